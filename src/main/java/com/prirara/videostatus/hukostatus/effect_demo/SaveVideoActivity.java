/*
 * Plays a finished video and offers ways to share it. onCreate reads the path from the
 * "finalvideo_url" extra into videoPath, may start a native ad load, and sizes the player card.
 * onResume then builds a fresh player for that path through setupPlayer, and onPause releases it
 * and sets player to null, so a player exists only between those two calls. The share buttons send
 * the same file either to one named app through a FileProvider Uri or, for the generic option,
 * through a media-scanner Uri. Tapping the video toggles playback with the isPlaying flag, and
 * each toggle flashes a play or pause icon for one second.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;

import java.io.File;

@SuppressLint("ResourceType")
public class SaveVideoActivity extends BaseActivity {

    Handler hideHandler = new Handler();
    Handler showHandler = new Handler();
    CardView playerCardView;
    PlayerView playerView;
    int seekPosition = 0;
    ImageView pauseBtn;
    ImageView playBtn;

    DefaultTrackSelector trackSelector;
    /**
     * Null whenever the activity is not between onResume and onPause; pausePlayback and
     * startPlayback both check for this before touching it.
     */
    SimpleExoPlayer player;
    DefaultHttpDataSourceFactory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    MediaSource mediaSource;

    EffectList_Class effectClass=new EffectList_Class();
    boolean isPlaying = true;

    long playbackPosition = 0;

    Handler handler2 = new Handler();

    /**
     * Set in onCreate and read by setupPlayer and the share methods; onCreate runs before
     * onResume, so setupPlayer sees the value taken from the intent.
     */
    String videoPath = "";

    @SuppressLint("LongLogTag")
    public void shareVideoWithPackage(String string) {
        File file = new File(this.videoPath);
        // The authority is the app's package name plus ".provider", which must match a
        // FileProvider declared with that authority; the resulting content Uri is what lets the
        // receiving app read the file.
        Uri packageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        // The share intent is only sent when the target app has a launcher entry. Otherwise, or
        // when starting the chooser throws, a toast asks to install the app.
        if (getPackageManager().getLaunchIntentForPackage(string) != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(string);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, packageUri);
                intent.putExtra(Intent.EXTRA_TEXT, " ");
                intent.setType("video/*");
                startActivity(Intent.createChooser(intent, "Share File Using!"));
            } catch (Exception ex) {
                // Crashlytics.setString records the message as a custom key attached to the next
                // report rather than as an event of its own.
                Crashlytics.setString("SaveVideoActivity ShareVideoWithPackage() ", ex.getMessage());
                String str = ex + "";
                Toast.makeText(this, "Please Install This Application", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please Install This Application", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadNativeAd() {
        // The initialization string comes from the thumbImage field of the first effect item and
        // the ad unit id from its duration field; onCreate calls this only after checking that the
        // list is non-null, non-empty and that the first item's category is "on".
        MobileAds.initialize(this, EffectVideoApplication.effectItems.get(0).thumbImage);
        AdLoader.Builder builder = new AdLoader.Builder(this, EffectVideoApplication.effectItems.get(0).duration);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The template view is made visible only in this callback, so if no ad loads,
                // nothing here shows it.
                SaveVideoActivity.this.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
                // A style built with no options set, so the template keeps its default look.
                com.google.android.ads.nativetemplates.NativeTemplateStyle styles = new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder().build();
                TemplateView template = (TemplateView) SaveVideoActivity.this.findViewById(R.id.admobnativetemplate);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    // Pauses playback and briefly shows the play icon
    void pausePlayback() {
        // The null check makes this a no-op when no player exists, such as after onPause has
        // released it.
        if (player != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);

            // Hides the play icon one second later on a new main-thread Handler; pauseBtn was
            // already hidden above, so only the play icon flashes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playBtn.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    // Starts playback and briefly shows the pause icon
    void startPlayback() {
        if (player != null) {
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
    }

    void setupPlayer() {

        try {
            // If building the player fails, only the message is recorded and player keeps its
            // earlier value, which is null after onPause.
            trackSelector = new DefaultTrackSelector(new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(NullBandwidthMeter.INSTANCE).build();
        } catch (Exception exception) {
            Crashlytics.setString("SaveVideoActivity setExoPlayer() ", exception.getMessage());
        }

        // This HTTP factory, with user agent "exoplayer_video", is used only for paths that do not
        // name an existing local file.
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();

        // local file or remote url
        Uri parse = Uri.parse(videoPath);
        File _file = new File(parse.toString());

        // A path naming an existing file gets a DefaultDataSourceFactory, which reads local files;
        // anything else, such as an http or https URL, does not exist as a File and goes to the
        // HTTP source. For example "/storage/emulated/0/out.mp4", if present, is read locally.
        if (_file.exists()) {
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ua"), new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(parse));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(this.videoPath)));

        }

            // Passing true as resetPosition to prepare starts from the default position, and
            // play-when-ready begins playback once enough is buffered.
            playerView.setPlayer(player);
            // prepare the player with the source.
            player.prepare(mediaSource, true, false);
            player.setPlayWhenReady(true);
            // Resets the toggle flag to match the freshly started player.
            isPlaying = true;

        // Each setupPlayer call builds a new player, so the listener has to be attached to each
        // one anew.
        addPlayerListener();
    }

    public void addPlayerListener() {
        SimpleExoPlayer simpleExoPlayer = player;
        simpleExoPlayer.addListener(new PlayerEventListener());
    }

    // Sizes the player card to the screen width with a 16:9 ratio
    void sizePlayerToWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Leaves 32dp of side margin; on a 1080px-wide screen where dpToPx returns 96, the width
        // is 984 and the height 984 * 9 / 16 = 553, since integer division drops the .5.
        int playerWidth = displayMetrics.widthPixels - DensityUtils.dpToPx(this, 32.0F);
        int playerHeight = playerWidth * 9 / 16;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playerCardView.getLayoutParams();
        params.width = playerWidth;
        params.height = playerHeight;

        playerCardView.setLayoutParams(params);
    }

    // Sizes the player card to the screen height with a 9:16 ratio
    void sizePlayerToHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Reserves 254dp of height for the rest of the screen; on a 2340px-tall screen where
        // dpToPx returns 762, the height is 1578 and the width 1578 * 9 / 16 = 887.
        int playerHeight = displayMetrics.heightPixels - DensityUtils.dpToPx(this, 254.0F);
        int playerWidth = playerHeight * 9 / 16;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playerCardView.getLayoutParams();
        params.width = playerWidth;
        params.height = playerHeight;

        playerCardView.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // Pausing first stops output and flashes the play icon before the activity finishes;
        // onClickBack and onClickHome both end up here.
        pausePlayback();
        finish();
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickFacebook() {
        shareVideoWithPackage("com.facebook.katana");
    }

    void onClickHome() {
        onBackPressed();
    }

    void onClickInstagram() {
        shareVideoWithPackage("com.instagram.android");
    }

    void onClickMore() {
        String url = videoPath;
        MediaScannerConnection.scanFile(this, new String[]{url}, new String[]{"*/*"},
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {

                    }

                    // If the scan fails, the Uri passed here is null and the share carries no
                    // stream.
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(shareIntent, "Share Huko Status"));
                    }
                });
    }

    void onClickVideoPlayer() {
        // isPlaying starts as true, and setupPlayer sets it back to true. It is flipped only
        // here, so the flag and the player's actual state can drift apart after other pauses.
        if (isPlaying) {
            pausePlayback();
        } else {
            startPlayback();
        }
        isPlaying = !isPlaying;
    }

    void onClickWhatsapp() {
        shareVideoWithPackage("com.whatsapp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        // ButterKnife.bind must follow setContentView so the generated binding finds the views by
        // id; after it, pauseBtn, playBtn, playerCardView and playerView are set.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Replaces the VM policy with one that detects nothing, dropping any checks an earlier
        // policy had set.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Get selected effect and video url
        EffectList_Class selectedEffect = org.parceler.Parcels.unwrap(getIntent().getParcelableExtra(IntentKeys.EXTRA_EFFECT));
        // Null if the intent lacks this extra; setupPlayer reads it on the onResume that follows.
        videoPath = getIntent().getStringExtra("finalvideo_url");

        // The nested checks guard get(0) in order: null list, then empty list, then the flag on
        // the first item.
        if (EffectVideoApplication.effectItems != null) {
            if (EffectVideoApplication.effectItems.size() > 0) {
                if (EffectVideoApplication.effectItems.get(0).category.equals("on")) {
                    loadNativeAd();
                }
            }
        }

        try {
            // Together the two conditions mean selectedIndex < selectedCount: with index 2 and
            // count 5 the card is sized from the height as a 9:16 portrait frame, while with index
            // 5 and count 5 it falls through to the width-based 16:9 frame.
            if(EffectVideoApplication.selectedIndex<=EffectVideoApplication.selectedCount &&
                    EffectVideoApplication.selectedIndex!=EffectVideoApplication.selectedCount)
            {
                sizePlayerToHeight();
            } else {
                sizePlayerToWidth();
            }
        } catch (Exception e) {
            e.getMessage();
            Crashlytics.setString("SaveVideoActivity onCreate() inner ", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideHandler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        showHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs while player is still non-null, so the play icon flashes before the release below.
        pausePlayback();
        if (player != null) {
            // Releasing here and building anew in onResume means each resume starts a new player
            // from the default position.
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Registered on each new player by addPlayerListener; every callback except
     * onPlayerStateChanged has an empty body.
     */
    class PlayerEventListener implements Player.EventListener {


        @Override
        public void onRepeatModeChanged(int reason) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray groups, com.google.android.exoplayer2.trackselection.TrackSelectionArray selections) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            try {
                if (player == null && playbackState != Player.STATE_IDLE && playbackState == Player.STATE_IDLE) {
                    playbackPosition = 0;
                    player.seekTo(seekPosition, playbackPosition);
                    player.setPlayWhenReady(true);
                }


            } catch (Exception e) {
                e.toString();
                Crashlytics.setString("SaveVideoActivity onPlayerStateChange() ", e.getMessage());
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onLoadingChanged(boolean z) {
        }

        @Override
        public void onPositionDiscontinuity(int i) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean z) {
        }

        @Override
        public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        }
    }
}
