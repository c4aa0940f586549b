/*
 * Plays effect preview videos in a swipeable picker, keeping at most one ExoPlayer that is
 * released and rebuilt whenever the picker scrolls, and shows the like count and thumbnail of the
 * selected item from MainActivity.effectList2. Sharing downloads the current video into a temp
 * file on an AsyncTask, media-scans it and opens a share chooser. Creating writes a ComPref file
 * for the selected item, then opens UnityPlayerActivity at once or first downloads a green video
 * and/or asset bundle through Fetch. The first entry of EffectVideoApplication.effectItems
 * switches the banner, the share interstitial and the back-press interstitial on or off. The
 * pendingAction field tells each ad's close callback whether to continue a share (1) or a back
 * press (2).
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.halcyon.squareprogressbar.SquareProgressBar;
import ch.halcyon.squareprogressbar.utils.PercentStyle;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.prirara.videostatus.hukostatus.AdHelper;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.UnityPlayerActivity;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.adapter.VideoAdapter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The activity listens to its own picker's scroll and item-change events and receives the
 * adapter's video-click callback, so onScroll is where the playing video is swapped.
 */
@SuppressLint("ResourceType")
public class Swipe_VideoPlayActivity extends BaseActivity implements DiscreteScrollView.ScrollListener<VideoAdapter.VideoViewHolder>, DiscreteScrollView.OnItemChangedListener<VideoAdapter.VideoViewHolder>, VideoAdapter.OnVideoClickCallback {

    File tempVideoFile;
    RelativeLayout Like_layout;
    /**
     * Set to true the first time the player reaches the ready state while the selected list entry
     * is non-null.
     */
    boolean hasLoadedVideo = false;
    @BindView(R.id.pause_icon)
    ImageView pauseBtn;
    @BindView(R.id.play_icon)
    ImageView playBtn;
    @BindView(R.id.loader_progress)
    ProgressBar loaderView;
    SquareProgressBar downloadProgressBar;
    @BindView(R.id.player_frame)
    RelativeLayout playerFrame;
    @BindView(R.id.CreatbtnA)
    CardView createVideoBtn;
    @BindView(R.id.Sharebtn)
    ImageButton Btn_Share;
    @BindView(R.id.item_picker)
    DiscreteScrollView itemPicker;
    @BindView(R.id.downloadbar)
    PlayerView playerView;
    /**
     * Source URL and destination file for startDownload; openUnityAssets or openGreenVideo must
     * set both before startDownload reads them.
     */
    String assetUrl, localPath;
    @BindView(R.id.thumb_bg)
    RelativeLayout rlThumbBg;
    SimpleExoPlayer player;
    MediaSource mediaSource;
    com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
    DefaultHttpDataSourceFactory mediaDataSourceFactory;
    com.google.android.exoplayer2.extractor.ExtractorsFactory extractorsFactory;
    private ProgressDialog downloadDialog;
    SharedPreferences.Editor prefsEditor;
    /**
     * Window index and position used by the ended-state handler to seek back to the start, so
     * previews loop.
     */
    int currentWindow = 0;
    /**
     * Mirrors whether playback was last requested; the click handlers flip it, and preparePlayer
     * resets it to true for each new player.
     */
    boolean playing = true;
    @BindView(R.id.text_likes)
    TextView Txt_Likes;
    long playbackPosition = 0;
    private Fetch fetchInstance;
    private FetchListener fetchListener;
    /**
     * URL that the share download fetches; it starts as the intent's URL and follows the picker on
     * every scroll.
     */
    private String currentVideoUrl;
    private int itemPosition;
    /**
     * URL passed in the launching intent; isVideoDownloaded builds its file name from this value,
     * which does not change after a swipe.
     */
    private String videoUrl = "";
    /**
     * Index into MainActivity.effectList2 items for the item now shown; create, resume and the
     * player-ready check all read the item at this index.
     */
    private int selectedPosition;
    private String fileName, storageDirectory, downloadedVideoPath;
    /**
     * In-memory copy of the "adcount" preference that finishWithAd compares against the configured
     * threshold.
     */
    private int adCounter;
    /**
     * Set to 1 by the share button and to 2 by finishWithAd; each interstitial's onAdClosed acts
     * only on its own value, so closing an ad resumes the matching action.
     */
    private int pendingAction;
    /**
     * This activity's own interstitial, used only for sharing; the back press shows the
     * interstitial held by AdHelper instead.
     */
    private InterstitialAd interstitialAd;

    @SuppressLint("Range")
    private boolean hasStoragePermissions() {
        // True only when both the read and the write external-storage permissions are granted; a
        // missing one makes onStartButtonTap skip the cache clearing.
        return androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before anything below uses the annotated fields, and the first
        // preparePlayer call needs playerView, which ButterKnife binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipeactivity_video_play);
        ButterKnife.bind(this);

        // Keeps the display awake for as long as this window is visible, so the looping preview is
        // not interrupted by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The container must be looked up before computeBannerAdSize reads its width.
        adViewContainer = findViewById(R.id.ad_view_container);

        // show interstital Ads .
        if (EffectVideoApplication.effectItems != null && EffectVideoApplication.effectItems.size() > 0) {
            // The share handler touches interstitialAd only under this same non-empty check, so
            // without ad config the field stays unset and is never read there.
            setupInterstitialAd();

            //Show Banner Ads false hua to yaha aage exicute hi nahi hoga.
            if(EffectVideoApplication.effectItems.get(0).height.equals("on")) {

                // In onCreate the container has not been laid out, so its width is 0 and
                // computeBannerAdSize falls back to the full screen width.
                loadBannerAd(computeBannerAdSize());

            }
        }

        // Installs a VM policy with no detections enabled, which replaces any VM-level StrictMode
        // checks set earlier for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent intent = getIntent();
        // item_pos defaults to 0 when missing; item_videourl is used without a null check, so the
        // intent must supply it.
        itemPosition = intent.getIntExtra("item_pos", 0);
        videoUrl = intent.getStringExtra("item_videourl");

        // The picker starts on the item named by the intent, and later scrolls overwrite this
        // index.
        selectedPosition = itemPosition;

        preparePlayer(Uri.parse(videoUrl));

        downloadProgressBar = findViewById(R.id.sprogressbar);

        itemPicker = findViewById(R.id.item_picker);

        VideoAdapter videoAdapter = new VideoAdapter(Swipe_VideoPlayActivity.this, MainActivity.effectList2.getItems());
        // The adapter wraps the same list that every lookup by selectedPosition and newCurrent
        // indexes, so picker positions and list indices must stay aligned.
        itemPicker.setAdapter(new VideoAdapter(Swipe_VideoPlayActivity.this, MainActivity.effectList2.getItems()));
        itemPicker.addScrollListener(Swipe_VideoPlayActivity.this);
        itemPicker.addOnItemChangedListener(Swipe_VideoPlayActivity.this);
        // Starts the picker on the item chosen by the intent instead of the first entry.
        itemPicker.scrollToPosition(itemPosition);

        // Counts under 1000 are shown as stored; larger counts are divided by 1000 and formatted
        // to one decimal, e.g. "1560" gives 1.56 and shows "1.6 k". A non-numeric count makes
        // parseInt throw here.
        if (Integer.parseInt(((EffectList_Class) MainActivity.effectList2.getItems().get(itemPosition)).getLikes()) < 1000) {
            Txt_Likes.setText(((EffectList_Class) MainActivity.effectList2.getItems().get(itemPosition)).getLikes());
        } else {
            double x = (Double.parseDouble(((EffectList_Class) MainActivity.effectList2.getItems().get(itemPosition)).getLikes()) / 1000);
            DecimalFormat df = new DecimalFormat("0.0");
            String formate = df.format(x);

            Txt_Likes.setText(formate + " k");
        }

        currentVideoUrl = videoUrl;

        // Loads the item's thumbnail as a bitmap into the square progress bar and records its
        // pixel width and height in EffectVideoApplication.selectedIndex and selectedCount.
        Glide.with(Swipe_VideoPlayActivity.this).asBitmap()
                .load(((EffectList_Class) MainActivity.effectList2.getItems().get(itemPosition)).getThumb_image())
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                        downloadProgressBar.setImageBitmap(resource);
                        downloadProgressBar.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

                        EffectVideoApplication.selectedIndex = resource.getWidth();
                        EffectVideoApplication.selectedCount = resource.getHeight();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

        // The progress bar and thumbnail background stay hidden until a Fetch download starts; the
        // listener's onStarted shows them and onCompleted hides them again.
        downloadProgressBar.setVisibility(View.GONE);
        rlThumbBg.setVisibility(View.GONE);

        // After the config file is written and the open or download begins, the button is hidden
        // so a second tap cannot start another run; the player's ready state shows it again.
        createVideoBtn.setOnClickListener(view -> {
            saveConfigAndOpen();
            createVideoBtn.setVisibility(View.GONE);

        });

        /*share btn Onclick ...*/
        Btn_Share.setOnClickListener(view -> {
            // Marks the pending action as a share so that the interstitial's close callback goes
            // on to download and share.
            pendingAction = 1;

            if (EffectVideoApplication.effectItems != null && EffectVideoApplication.effectItems.size() > 0) {
                // With "on" the ad is shown if loaded, otherwise the download starts at once; with
                // "off" the download starts without an ad; any other value leaves the tap without
                // effect.
                if (EffectVideoApplication.effectItems.get(0).title.equals("on")) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        new File(Environment.getExternalStorageDirectory().toString()+ File.separator+"temp_huko/"+"temp_video.mp4");
                        // Download and share run only when isVideoDownloaded finds no existing
                        // file.
                        if (!isVideoDownloaded()) {

                            downloadVideo();

                        }
                    }
                } else if (EffectVideoApplication.effectItems.get(0).title.equals("off")) {

                    new File(Environment.getExternalStorageDirectory().toString()+ File.separator+"temp_huko/"+"temp_video.mp4");
                    if (!isVideoDownloaded()) {

                        downloadVideo();

                    }
                }
            }
        });
        /*end share ...*/

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 is the dialog DownloadVideoTask opens with showDialog(1) and closes with
        // dismissDialog(1); the reference is kept so onProgressUpdate can set its bar, and it
        // cannot be cancelled, so the user waits for the download.
        switch (id) {
            case 1:
                downloadDialog = new ProgressDialog(this);
                downloadDialog.setMessage("Please Wait Video Downloading...");
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setCancelable(false);
                downloadDialog.show();
                return downloadDialog;
            default:
                return null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing first updates the play/pause icons; the player is then released completely, and
        // onResume builds a fresh one that starts the video from the beginning.
        pausePlayback();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onVideoClick() {
        // Toggles between pause and resume based on the last requested state, then flips that
        // state.
        if (playing) {
            pausePlayback();
        } else {
            resumePlayback();
        }
        playing = !playing;
    }


    @Override
    public void onScroll(float offset, int adapterPosition, int newCurrent, VideoAdapter.VideoViewHolder holder, VideoAdapter.VideoViewHolder newCurrentHolder) {
        // While dragging, the picker is made fully visible and the action buttons are hidden; the
        // next ready state of the new player hides the picker and shows the buttons again.
        itemPicker.setAlpha(1);
        createVideoBtn.setVisibility(View.GONE);
        Btn_Share.setVisibility(View.GONE);
        Like_layout.setVisibility(View.GONE);

        // Every later lookup by create, resume and the ready-state check uses this index.
        selectedPosition = newCurrent;

        if (holder != null && newCurrentHolder != null) {
            final float v = Math.abs(offset);
        }

        // Each scroll callback releases the current player, so preparePlayer, which only builds
        // when player is null, creates a new one for newCurrent; during a single drag the player
        // may be rebuilt many times.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        String aValueAsString = "" + adapterPosition;
        String newCurrentAsString = "" + newCurrent;

        // Same thousands formatting as in onCreate, e.g. "2300" shows "2.3 k".
        if (Integer.parseInt(((EffectList_Class) MainActivity.effectList2.getItems().get(newCurrent)).getLikes()) < 1000) {

            Txt_Likes.setText(((EffectList_Class) MainActivity.effectList2.getItems().get(newCurrent)).getLikes());
        } else {

            double x = (Double.parseDouble(((EffectList_Class) MainActivity.effectList2.getItems().get(newCurrent)).getLikes()) / 1000);
            DecimalFormat df = new DecimalFormat("0.0");
            String formate = df.format(x);

            Txt_Likes.setText(formate + " k");
        }

        // Keeps the share target in step with the video now playing.
        currentVideoUrl = ((EffectList_Class) MainActivity.effectList2.getItems().get(newCurrent)).getVedio_url();

        preparePlayer(Uri.parse(((EffectList_Class) MainActivity.effectList2.getItems().get(newCurrent)).getVedio_url()));

        // Replaces the progress bar's image and the recorded thumbnail size with those of the
        // newly selected item.
        Glide.with(Swipe_VideoPlayActivity.this).asBitmap()
                .load(((EffectList_Class) MainActivity.effectList2.getItems().get(newCurrent)).getThumb_image())
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                       downloadProgressBar.setImageBitmap(resource);
                        downloadProgressBar.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

                        EffectVideoApplication.selectedIndex = resource.getWidth();
                        EffectVideoApplication.selectedCount = resource.getHeight();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    @Override
    public void onCurrentItemChanged(VideoAdapter.VideoViewHolder currentItemHolder, int adapterPosition) {
    }

    public void startDownload(final boolean isG) {

        // Fetch allows up to three downloads in parallel; this method enqueues one request from
        // assetUrl to localPath, so a caller must set both fields first.
        FetchConfiguration.Builder fetchConfiguration = new FetchConfiguration.Builder(this);
        fetchConfiguration.setDownloadConcurrentLimit(3);
        FetchConfiguration fetchConfig = fetchConfiguration.build();

        fetchInstance = Fetch.Impl.getInstance(fetchConfig);

        final Request request = new Request(assetUrl, localPath);

        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        request.addHeader("clientKey", "");

        // The enqueue callbacks are left empty; progress and outcome are reported only through
        // fetchListener, which is attached after the request is enqueued.
        fetchInstance.enqueue(request, downloadResult -> { }, error -> { /*Error*/ });

        fetchListener = new FetchListener() {
            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                // Centered white percentage text drawn over the thumbnail while the download runs.
                PercentStyle config = new PercentStyle(Paint.Align.CENTER, 170.0F, true);
                config.setTextColor(getResources().getColor(R.color.colorWhite));

                downloadProgressBar.setVisibility(View.VISIBLE);
                rlThumbBg.setVisibility(View.VISIBLE);
                downloadProgressBar.setProgress(0);
                downloadProgressBar.showProgress(true);
                downloadProgressBar.setRoundedCorners(true);
                downloadProgressBar.setIndeterminate(true);
                downloadProgressBar.setPercentStyle(config);
                downloadProgressBar.setColor("#FF1744");
                downloadProgressBar.drawOutline(true);
            }

            @Override
            public void onCompleted(final Download download) {

                downloadProgressBar.setVisibility(View.GONE);
                rlThumbBg.setVisibility(View.GONE);

                // The listener detaches itself once the download ends, whether it succeeds here or
                // fails in onError.
                fetchInstance.removeListener(fetchListener);

                // With isG true a green video was fetched: it is only scanned, and openUnityAssets
                // then opens the player or downloads the asset bundle, e.g. green video, then
                // AssetBundle, then UnityPlayerActivity. With isG false the finished file is
                // scanned and the player opens once the scan completes.
                if (isG) {
                    scanAndOpen(localPath, false);
                    openUnityAssets();
                } else {
                    scanAndOpen(localPath, true);
                }
            }

            @Override
            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                // The failure message is recorded as a Crashlytics key before the user sees a
                // connection toast; no retry is attempted.
                Crashlytics.setString("Swipe_VideoPlayActivity downloadFile(boolean isG) => FetchListener() ", error.getThrowable().getMessage());
                fetchInstance.removeListener(fetchListener);
                Toast.makeText(getApplicationContext(), "something went wrong with your internet connection! please try later.", Toast.LENGTH_LONG).show();
            }


            @Override
            public void onProgress(Download download, long downloadedBytes, long totalBytes) {
                // Fetch reports progress as a percentage, which is passed straight to the square
                // bar.
                final int progressVal = download.getProgress();

                downloadProgressBar.setProgress(progressVal);
            }



            @Override
            public void onAdded(Download download) { }

            @Override
            public void onWaitingNetwork(Download download) { }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) { }

            @Override
            public void onRemoved(Download download) { }

            @Override
            public void onResumed(Download download) { }

            @Override
            public void onPaused(Download download) { }

            @Override
            public void onCancelled(Download download) { }

            @Override
            public void onQueued(Download download, boolean waitingOnNetwork) {
                int downloadId = request.getId();
                int downloadIdS = download.getId();
            }
        };

        fetchInstance.addListener(fetchListener);
    }



    public void scanAndOpen(String path, final boolean open) {
        // Registers the file with the media scanner; only when open is true, once the scan
        // completes, is UnityPlayerActivity started on top with CLEAR_TOP and this activity
        // finished.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, new String[]{"*/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {

            @Override
            public void onMediaScannerConnected() { }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (open) {
                    Intent intent = new Intent(Swipe_VideoPlayActivity.this, UnityPlayerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Swipe_VideoPlayActivity.this.finish();
                }
            }
        });

    }

    void preparePlayer(Uri uri) {
        // Nothing happens unless the inherited active flag is set and no player exists, so callers
        // must release the old player before asking for a new one.
        if (active) {
            if (player == null) {
                try {

                    trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory());
                    // The builder gets the stub bandwidth meter defined below, which reports no
                    // listener and a zero estimate.
                    player = new SimpleExoPlayer.Builder(Swipe_VideoPlayActivity.this).setTrackSelector(trackSelector).setBandwidthMeter(new NullBandwidthMeter()).build();

                } catch (Exception e) {
                    Crashlytics.setString("Swipe_VideoPlayActivity setExoPlayer() ", e.getMessage());
                    String exp_player = "exp_player" + e.toString();
                }

                mediaDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
                extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                // A URI string that names an existing local file is read through the default data
                // source; anything else is fetched over HTTP with the "exoplayer_video" user
                // agent.
                if (new File(uri.toString()).exists()) {
                    mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ua"), new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
                } else {
                    mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
                }
                playerView.setPlayer(player);
                // resetPosition true makes each new player start at the beginning of the media.
                player.prepare(mediaSource, true, false);
                player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                player.setPlayWhenReady(true);
                playing = true;
                // Every new player gets its own event listener, which drives the loader, picker
                // visibility, buttons and looping.
                addPlayerListener();
            }
        }
    }

    public void addPlayerListener() {
        player.addListener(new PlayerEventListener());
    }

    void pausePlayback() {
        // Without a player there is nothing to pause and the icons are left unchanged.
        if (player == null) {
            return;
        }
        // The play icon flashes for one second to show that playback stopped, then the delayed
        // runnable hides it.
        pauseBtn.setVisibility(View.GONE);
        playBtn.setVisibility(View.VISIBLE);
        player.setPlayWhenReady(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playBtn.setVisibility(View.GONE);
            }
        }, 1000);
    }

    void resumePlayback() {
        if (player == null) {
            return;
        }
        // Mirror of pausePlayback: the pause icon flashes for one second while playback resumes.
        playBtn.setVisibility(View.GONE);
        pauseBtn.setVisibility(View.VISIBLE);
        player.setPlayWhenReady(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseBtn.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onCreate the player already exists, so this call does nothing; after onPause
        // released it, the player is rebuilt from the URL of the item at selectedPosition.
        if (!ready) {
            if (MainActivity.effectList2.getItems().get(selectedPosition) == null) {

                // With no item at the selected index the action buttons are hidden and no player
                // is built.
                createVideoBtn.setVisibility(View.GONE);
                Btn_Share.setVisibility(View.GONE);
                Like_layout.setVisibility(View.GONE);

            } else {
                preparePlayer(Uri.parse(((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getVedio_url()));
            }
        }
    }

    void onClickVideoPlayer() {
        if (playing) {
            pausePlayback();
        } else {
            resumePlayback();
        }
        playing = !playing;
    }

    void onStartButtonTap() {
        // Cache clearing runs only when both storage permissions are granted; otherwise the tap
        // does nothing.
        if (hasStoragePermissions()) {
            clearCache();
        }
    }

    void onBackButtonPressed() {
        // Both back paths go through the ad counter logic instead of finishing directly.
        finishWithAd();
    }

    @Override
    public void onBackPressed() {
        finishWithAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*controll admob Interstitial Ad */
    void finishWithAd() {
        // Any value other than "on" or "off" leaves the back press doing nothing and the activity
        // open. Without an ad config there is no ad to count toward, so back finishes.
        if (EffectVideoApplication.effectItems == null || EffectVideoApplication.effectItems.isEmpty()) {
            // Without ad config there is no ad, so back pauses playback and finishes at once.
            pausePlayback();
            finish();
        } else if (EffectVideoApplication.effectItems.get(0).format.equals("on")) {
            // The counter persists across launches under "adcount", starting at 1, and is compared
            // with the configured greenVideo number. With "3": the first back press stores 2 and
            // finishes, the second stores 3 and finishes, the third matches, resets to 1 and shows
            // the ad. A non-numeric value makes parseInt throw.
            SharedPreferences appPrefs = getApplicationContext().getSharedPreferences("adcount", Context.MODE_PRIVATE);
            prefsEditor = appPrefs.edit();
            adCounter = appPrefs.getInt("adcount", 1);
            if (adCounter == Integer.parseInt(EffectVideoApplication.effectItems.get(0).greenVideo)) {
                pendingAction = 2;
                adCounter = 1;
                prefsEditor.putInt("adcount", adCounter);
                prefsEditor.commit();

                // The counter is already reset before this check, so an ad that is not loaded is
                // skipped and the next one needs a full count cycle.
                if (AdHelper.getInterstitialAd().isLoaded())
                {
                    AdHelper.getInterstitialAd().show();
                    // The listener is attached after show(); closing the ad is what finishes the
                    // activity, and the shared ad is reloaded for the next back press.
                    AdHelper.getInterstitialAd().setAdListener(new AdListener()
                    {
                        @Override
                        public void onAdLoaded()
                        {
                        }

                        @Override
                        public void onAdFailedToLoad(int i)
                        {
                        }

                        @Override
                        public void onAdOpened()
                        {
                        }

                        @Override
                        public void onAdLeftApplication()
                        {
                        }

                        @Override
                        public void onAdClicked()
                        {
                        }


                        @Override
                        public void onAdClosed()
                        {
                            // Acts only on a back-press ad, so a close triggered while a share is
                            // pending does not finish the activity.
                            if (pendingAction == 2 )
                            {
                                pausePlayback();
                                finish();
                                AdHelper.loadInterstitialAd(Swipe_VideoPlayActivity.this);
                            }
                        }
                    });

                } else {
                    pausePlayback();
                    finish();
                }

            } else {
                adCounter++;
                prefsEditor.putInt("adcount", adCounter);
                prefsEditor.commit();

                pausePlayback();
                finish();
            }

        } else if (EffectVideoApplication.effectItems.get(0).format.equals("off")) {
            pausePlayback();
            finish();
        }
    }

    /**
     * Loads a new interstitial.
     */
    private void loadInterstitialAd()
    {
        // Reloads this activity's share interstitial after one has closed, so a later share can
        // show an ad again; the request marks a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")  //please_put_your_test_device_key.
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public void setupInterstitialAd()
    {
        // The ad unit id comes from the first config entry's uniqId, and loading starts
        // immediately so the ad may be ready by the first share tap.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(EffectVideoApplication.effectItems.get(0).uniqId);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
            }

            @Override
            public void onAdFailedToLoad(int i)
            {
            }

            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onAdLeftApplication()
            {
            }

            @Override
            public void onAdClicked()
            {
            }

            @Override
            public void onAdClosed()
            {
                // Only a share-triggered close continues here: the video is downloaded and shared
                // if no file is found, and a new ad is requested in either case.
                if (pendingAction == 1)
                {
                    tempVideoFile = new File(Environment.getExternalStorageDirectory().toString()+ File.separator+"temp_huko/"+"temp_video.mp4");
                    if (!isVideoDownloaded())
                    {

                        downloadVideo();
                    }
                    loadInterstitialAd();
                }
            }
        });
    }

    /**
     * a new task to download the video, and then start the share intent.
     */
    private void downloadVideo()
    {
        // Downloads the video currently shown, not the one passed in the intent, because
        // currentVideoUrl follows every scroll.
        new DownloadVideoTask().execute(currentVideoUrl);
    }

    /**
     * Every share overwrites the same temp_huko/temp_video.mp4. Progress is total*100/length, so
     * 512000 of 2048000 bytes publishes "25". An error is logged and returns null, and
     * onPostExecute then shows the connection toast instead of scanning and sharing.
     */
    class DownloadVideoTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Creates the temp_huko folder if it is missing; the result is ignored, so an
                // existing folder is fine.
                new File(Environment.getExternalStorageDirectory()+File.separator+"temp_huko").mkdir();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();
                // download the file; both streams and the connection close however the copy ends
                try (InputStream input = new BufferedInputStream(connection.getInputStream());
                     // Output stream
                     OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory()
                             + File.separator+"temp_huko/"+ "temp_video.mp4")) {
                    // Stored before copying because onPostExecute scans this path, not the value
                    // it receives.
                    downloadedVideoPath = Environment.getExternalStorageDirectory()
                            + File.separator+"temp_huko/"+ "temp_video.mp4";
                    byte data[] = new byte[1024];
                    long total = 0;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream,
                    // publishing a percentage after each chunk.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                }
                // Reached only when the copy finished without an exception; the catch branches
                // fall through to return null.
                return downloadedVideoPath;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Crashlytics.setString("Swipe_VideoPlayActivity downloadFile doInBackground() ", e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.setString("Swipe_VideoPlayActivity downloadFile doInBackground() ", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread; the dialog exists because onPreExecute opened it with
            // showDialog(1) before the background work began.
            downloadDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Opens the horizontal progress dialog created by onCreateDialog(1).
            showDialog(1);
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // The dialog is closed on both success and failure, before the null check.
            dismissDialog(1);
            if (file_url == null) {
                Toast.makeText(getApplicationContext(), "something went wrong with your internet connection! please try later.", Toast.LENGTH_LONG).show();
                return;
            }

            MediaScannerConnection.scanFile(Swipe_VideoPlayActivity.this,
                    new String[]{downloadedVideoPath},
                    new String[]{"*/*"},
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("video/*");
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(i, "Share Huko Status"));
                        }
                    });
        }
    }

    /**
     * Checks whether a file named after {@link #videoUrl} already exists in temp_huko.
     */
    protected boolean isVideoDownloaded() {
        // Existence of this one file is the only test; any other file in temp_huko, including the
        // shared temp_video.mp4, is not checked.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator+"temp_huko/"+videoUrl+".mp4");
        if (f.exists())
            return true;
        return false;
    }


    public void saveConfigAndOpen() {
        // gflag and gvideoname describe the item's green video; with none, gflag stays false and
        // the name stays empty.
        Boolean gflag = false;
        String[] _gvideoname = null;
        String gvideoname = "";

        if (((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getGreen_video() == null) {
            gflag = false;
        } else {
            gflag = true;
            _gvideoname = ((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getGreen_video().split("/");
            // Takes the last path segment and strips ".mp4", e.g. ".../clips/rain.mp4" gives
            // "rain"; replace removes every occurrence of ".mp4" in that segment.
            gvideoname = _gvideoname[_gvideoname.length - 1].replace(".mp4", "");

        }

        String rootPath = null;
        ContextWrapper contextWrapper = new ContextWrapper(Swipe_VideoPlayActivity.this);
        // ComPref is written in the app's own external files directory, the same root under which
        // openUnityAssets and openGreenVideo keep their downloads.
        rootPath = contextWrapper.getExternalFilesDir(null).getAbsolutePath();
        // Writes four lines, overwriting any earlier file: uniq id, category, "Greenfrm<id>_<1 or
        // 0>" and "GreenfrmName<id>_<name>"; an item with id 7 and green video rain.mp4 gives
        // "Greenfrm7_1" and "GreenfrmName7_rain".
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(new File(rootPath + File.separator + "ComPref")))) {

            bufferedWriter.write(((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getUniq_id());
            bufferedWriter.newLine();
            bufferedWriter.write(((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getCatagory());
            bufferedWriter.newLine();
            bufferedWriter.write("Greenfrm" + ((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getId() + "_" + (gflag ? "1" : "0"));
            bufferedWriter.newLine();
            bufferedWriter.write("GreenfrmName" + ((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getId() + "_" + gvideoname);
        } catch (IOException ex) {
            ex.printStackTrace();
            Crashlytics.setString("Swipe_VideoPlayActivity checkData() inner ", ex.getMessage());
        }

        // Items without a green video go straight to the asset bundle; items with one fetch the
        // green video first.
        if (((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getGreen_video() == null) {
            openUnityAssets();
        } else {
            openGreenVideo();
        }
    }

    public void openUnityAssets() {
        ContextWrapper contextWrapper = new ContextWrapper(Swipe_VideoPlayActivity.this);
        // Each item's bundle lives at <external files>/<uniq_id>/AssetBundle, so items with
        // different uniq ids do not overwrite each other.
        storageDirectory = contextWrapper.getExternalFilesDir(null).getAbsolutePath() + "/" + ((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getUniq_id();
        assetUrl = ((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getUnity_assets();
        localPath = storageDirectory + "/" + "AssetBundle";
        File file = new File(localPath);

        // An existing bundle opens UnityPlayerActivity immediately and finishes this activity;
        // otherwise the download's completion opens it after the media scan.
        if (file.exists()) {
            Intent intent = new Intent(Swipe_VideoPlayActivity.this, UnityPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Swipe_VideoPlayActivity.this.finish();
        } else {
            startDownload(false);
        }
    }

    public void openGreenVideo() {
        ContextWrapper contextWrapper = new ContextWrapper(Swipe_VideoPlayActivity.this);
        storageDirectory = contextWrapper.getExternalFilesDir(null).getAbsolutePath();
        // The green video is stored under its URL's last path segment directly in the external
        // files directory, e.g. ".../clips/rain.mp4" becomes <external files>/rain.mp4.
        String[] split = ((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getGreen_video().split("/");
        fileName = split[split.length - 1];
        assetUrl = ((EffectList_Class) MainActivity.effectList2.getItems().get(selectedPosition)).getGreen_video();
        localPath = storageDirectory + "/" + fileName;
        File file = new File(localPath);

        // When the file is present the player is started but this activity is not finished; a
        // missing file is downloaded with isG true, which then continues through openUnityAssets.
        if (file.exists()) {
            try {
                Intent intent = new Intent(Swipe_VideoPlayActivity.this, UnityPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "file already exist, we are ready to go next", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Crashlytics.setString("Swipe_VideoPlayActivity DownloadGVid() ", e.getMessage());
                String exp = e.getMessage().toString();
            }
        } else {
            startDownload(true);
            Toast.makeText(getApplicationContext(), "file not on storage", Toast.LENGTH_LONG).show();
        }

    }

    // Bandwidth meter stub that reports no transfer listener and no estimate.
    class NullBandwidthMeter implements BandwidthMeter {

        @Override
        public TransferListener getTransferListener() {
            return null;
        }

        @Override
        public void addEventListener(Handler eventHandler, BandwidthMeter.EventListener eventListener) {
        }

        @Override
        public void removeEventListener(BandwidthMeter.EventListener eventListener) {
        }

        @Override
        public long getBitrateEstimate() {
            // Returning 0 gives the player no bandwidth estimate from this meter.
            return 0;
        }
    }

    /**
     * One instance is added to each new player; only state changes are acted on, and the other
     * callbacks are empty.
     */
    class PlayerEventListener implements Player.EventListener {

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Any exception while switching the UI is caught and logged to Crashlytics instead of
            // propagating out of the player callback.
            try {
                if (player != null) {
                    // 2 = buffering, 3 = ready, 4 = ended
                    if (playbackState == Player.STATE_BUFFERING) {
                        // While buffering, the picker is made visible and the loader shown, and
                        // the action buttons stay hidden until the video is ready.
                        itemPicker.setAlpha(1);
                        loaderView.setVisibility(View.VISIBLE);
                        createVideoBtn.setVisibility(View.GONE);
                        Btn_Share.setVisibility(View.GONE);
                        Like_layout.setVisibility(View.GONE);
                    } else if (playbackState == Player.STATE_READY) {
                        // Once frames are ready the picker is hidden and the loader removed,
                        // leaving the player view visible along with the create, share and like
                        // controls.
                        itemPicker.setAlpha(0);
                        if (!hasLoadedVideo && MainActivity.effectList2.getItems().get(selectedPosition) != null) {
                            hasLoadedVideo = true;
                        }

                        loaderView.setVisibility(View.GONE);
                        createVideoBtn.setVisibility(View.VISIBLE);
                        Btn_Share.setVisibility(View.VISIBLE);
                        Like_layout.setVisibility(View.VISIBLE);
                    } else if (playbackState == Player.STATE_ENDED) {
                        if (player != null) {
                            playbackPosition = 0;
                            // When playback ends it seeks back to position 0 of the current window
                            // and keeps playing, so each preview loops.
                            player.seekTo(currentWindow, playbackPosition);
                            player.setPlayWhenReady(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                Crashlytics.setString("Swipe_VideoPlayActivity onPlayerStateChange() inner ", e.getMessage());
            }

        }

        @Override
        public void onRepeatModeChanged(int i) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters i) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
            String vceplayback = "onPlayerError: " + error.toString();
        }
    }

    /*admob banner ads*/
    private PublisherAdView bannerAdView;
    /**
     * Holds the banner; computeBannerAdSize reads its width and loadBannerAd replaces its
     * children.
     */
    FrameLayout adViewContainer;


    private AdSize computeBannerAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display =getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Adaptive banner width is the container width in pixels converted to density-independent
        // pixels.
        float adWidthPixels = adViewContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Divides pixels by density to get dp, e.g. 1080 px at density 2.75 gives 392.7, truncated
        // to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    /** Loads a banner ad. */
    private void loadBannerAd(AdSize adSize) {
        // Create a banner ad. The ad size and ad unit ID must be set before calling
        // loadAd.
        bannerAdView = new PublisherAdView(this);
        // The ad unit id comes from the first config entry's width field.
        bannerAdView.setAdUnitId(EffectVideoApplication.effectItems.get(0).width);

        //define background color of ads container
        bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));

        // Clearing the container first means it holds only this one banner view.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerAdView);

        bannerAdView.setAdSizes(adSize);

        // The request registers a test device id before loading.
        PublisherAdRequest adRequest =
                new PublisherAdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        bannerAdView.loadAd(adRequest);
    }
    /*end admob banner ads*/



}
