/*
 * Plays an effect's preview video in a looping ExoPlayer and, on request, fetches the files an
 * effect needs before opening UnityPlayerActivity. onCreate reads the effect and a file path from
 * the intent. onResume builds the player, and onPause releases it so the next onResume builds a
 * fresh one. startCreation picks the green video if the effect has one, else the asset bundle. A
 * file already on disk launches the Unity screen at once; otherwise Fetch downloads it, and a
 * finished green video goes on to the asset-bundle step. The share button copies the video into a
 * fixed temporary file with an AsyncTask and then opens a share chooser.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import ch.halcyon.squareprogressbar.SquareProgressBar;
import ch.halcyon.squareprogressbar.utils.PercentStyle;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.ui.PlayerView;
import com.loopj.android.http.AsyncHttpClient;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

@SuppressLint({"ResourceType"})
public class VideoPlayActivity extends BaseActivity {

  // Static, so it is shared by every instance and outlives this activity. onCreate overwrites it
  // from the intent, and onResume, the player listener and the creation path all read it.
  public static EffectList_Class effectList4;
  CardView createVideoBtn;
  ImageButton Btn_Share;
  ProgressBar loaderView;
  ImageView pauseBtn;
  ImageView playBtn;
  FrameLayout playerFrame;
  PlayerView playerView;
  SimpleExoPlayer player;
  MediaSource mediaSource;
  com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
  DefaultHttpDataSourceFactory dataSourceFactory;
  ExtractorsFactory extractorsFactory;
  // Window index used when looping back after playback ends; nothing here changes it, so the loop
  // restarts window 0.
  int resumeWindow = 0;
  // Starts true, and initializePlayer sets it back to true as playback starts; onClickVideoPlayer
  // flips it after each tap.
  boolean isPlaying = true;
  // Set on the first STATE_READY while an effect is loaded, so the create and share buttons are
  // revealed once per instance even though the player is rebuilt after each pause.
  boolean isReady = false;
  // Reset to 0 before the loop seek; no code here saves the position across onPause, so a rebuilt
  // player starts from the beginning.
  long playbackPosition = 0;
  // Remote source and local destination of the current Fetch download; openAssets or
  // openGreenVideo sets them before startDownload reads them.
  String sourceUrl, localPath;
  private String storageDir;
  private String fileName;
  private Fetch downloadManager;
  private FetchListener downloadListener;
  // Written on the worker thread by DownloadVideoTask and read by its onPostExecute for the media
  // scan.
  private String downloadedPath;
  RelativeLayout rlThumbBg;
  SquareProgressBar squareProgressBar;
  // Holds the intent's saved file path until onResume replaces it with the effect's video URL
  // whenever an effect is present.
  String videoUrl = "";
  private ProgressDialog progressDialog;

  public VideoPlayActivity() {
    new AsyncHttpClient();
  }

  // Both storage permissions must be granted. checkSelfPermission returns 0 (PERMISSION_GRANTED)
  // when a permission is held, so any nonzero result makes this false.
  @SuppressLint("Range")
  private boolean hasStoragePermissions() {
    return (!(androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0))
        && (!(androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0));
  }

  // Hands videoUrl to DownloadVideoTask, which copies it to the temporary file and then shares it.
  private void downloadVideo() {
    new DownloadVideoTask().execute(videoUrl);
  }

  // A null green video selects the asset-bundle route; any non-null green video URL takes the
  // green-video route.
  public void startCreation() {
    if (effectList4.getGreen_video() == null) {
      openAssets();
    } else {
      openGreenVideo();
    }
  }

  // Each effect gets its own folder under the app's external files directory, named by its uniq
  // id, and the bundle is saved there as AssetBundle. If the bundle already exists, the download
  // is skipped: the Unity screen is launched with activities above it cleared, and this activity
  // finishes. Otherwise startDownload(false) fetches it and launches the Unity screen when done.
  public void openAssets() {
    storageDir = new ContextWrapper(this).getExternalFilesDir(null).getAbsolutePath()
        + "/"
        + effectList4.getUniq_id();
    sourceUrl = effectList4.getUnity_assets();
    localPath = storageDir + "/AssetBundle";
    File f = new File(localPath);
    if (f.exists()) {
      Intent intent =
          new Intent(VideoPlayActivity.this, com.prirara.videostatus.hukostatus.UnityPlayerActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    } else {
      startDownload(false);
    }
  }

  public void openGreenVideo() {
    storageDir = new ContextWrapper(this).getExternalFilesDir(null).getAbsolutePath();
    // The file name is the text after the last slash; for example, a/b/clip.mp4 gives clip.mp4.
    // String.split drops trailing empty strings, so a URL ending in a slash yields the segment
    // before it. The green video is stored directly in the files directory, not in the effect's
    // folder.
    String[] words = effectList4.getGreen_video().split("/");
    fileName = words[words.length - 1];
    sourceUrl = effectList4.getGreen_video();
    localPath = storageDir + "/" + fileName;
    File f = new File(localPath);
    // The green video's presence alone launches the Unity screen; the asset bundle is not checked
    // on this path.
    if (f.exists()) {
      Intent intent =
          new Intent(VideoPlayActivity.this, com.prirara.videostatus.hukostatus.UnityPlayerActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    } else {
      // Passing true makes completion go on to openAssets instead of launching directly.
      startDownload(true);
    }
  }

  // Checks for <external storage>/temp_huko/ followed by videoUrl and .mp4; for example, a
  // videoUrl of clip gives temp_huko/clip.mp4.
  protected boolean isVideoDownloaded() {
    File file = new File(Environment.getExternalStorageDirectory()
        + File.separator
        + "temp_huko/"
        + videoUrl
        + ".mp4");
    if (file.exists()) {
      return true;
    }
    return false;
  }

  // Pauses before finishing so the controls update; onPause releases the player afterwards.
  void exitPlayer() {
    pausePlayback();
    finish();
  }

  // Shows the play icon as brief feedback and hides it 1000 ms later. Does nothing when no player
  // exists, which is the case between onPause and the next onResume.
  void pausePlayback() {
    if (player != null) {
      pauseBtn.setVisibility(View.GONE);
      playBtn.setVisibility(View.VISIBLE);
      player.setPlayWhenReady(false);
      new Handler().postDelayed(new Runnable() {

        @Override public void run() {
          playBtn.setVisibility(View.GONE);
        }
      }, 1000);
    }
  }

  // Mirror of pausePlayback: the pause icon shows for 1000 ms while playback resumes.
  void startPlayback() {
    if (player != null) {
      playBtn.setVisibility(View.GONE);
      pauseBtn.setVisibility(View.VISIBLE);
      player.setPlayWhenReady(true);
      new Handler().postDelayed(new Runnable() {

        @Override public void run() {
          pauseBtn.setVisibility(View.GONE);
        }
      }, 1000);
    }
  }

  void initializePlayer() {

    // Runs only while the inherited active flag is set and no player exists, so repeated onResume
    // calls build at most one player.
    if (active && (player == null)) {
      try {
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
            new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelectionFactory);
        // The builder gets StubBandwidthMeter, which reports 0 and ignores listeners, in place of
        // a measuring meter.
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(new StubBandwidthMeter()).build();
      } catch (Exception e) {
        // A build failure is recorded as a Crashlytics key-value under this method's name and is
        // not rethrown.
        String message = "exp_player" + e.toString();
        Crashlytics.setString("VideoPlayActivity setExoPlayer() ", e.getMessage());
      }

      // Remote sources are fetched over HTTP with this user-agent string.
      dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

      extractorsFactory = new DefaultExtractorsFactory();

      Uri videoUri = Uri.parse(videoUrl); // Sets the url for Video

      //check if video present in device, play from local
      File file = new File(videoUri.toString());
      // The URL string is first tried as a file path. If such a file exists, it plays through
      // DefaultDataSourceFactory; otherwise it streams through the HTTP factory above.
      if (file.exists()) {
        mediaSource = new ProgressiveMediaSource.Factory(
            new DefaultDataSourceFactory(VideoPlayActivity.this, "ua"), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(videoUri));
      } else {
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(videoUri));
      }
      playerView.setPlayer(player);
      // The arguments resetPosition=true and resetState=false start playback from the default
      // position.
      player.prepare(mediaSource, true, false);

      // Fills the view with the video, cropping whatever overflows.
      player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
      player.setPlayWhenReady(true);
      isPlaying = true;
      // Each new player gets its own listener; since onPause discards the player, no listener
      // carries over.
      addPlayerListener();
    }
  }

  public void addPlayerListener() {
    player.addListener(new PlayerStateListener());
  }

  void onBackButtonPressed() {
    exitPlayer();
  }

  @Override public void onBackPressed() {
    exitPlayer();
  }

  // Decides from the isPlaying flag rather than asking the player. pausePlayback and startPlayback
  // do nothing without a player, yet the flag still flips.
  void onClickVideoPlayer() {

    if (isPlaying) {
      pausePlayback();
    } else {
      startPlayback();
    }
    isPlaying = !isPlaying;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_video_play);
    // Must follow setContentView, because the binding looks up views by id and throws for any that
    // is missing.
    ButterKnife.bind(this);
    // Keeps the screen on while this window is visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Replaces the process VM policy with one that has no detections enabled.
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());

    // Parceler unwraps the effect from the intent extra, and the result lands in the static field.
    effectList4 =
        (EffectList_Class) org.parceler.Parcels.unwrap(getIntent().getParcelableExtra(IntentKeys.EXTRA_EFFECT));

    videoUrl = getIntent().getStringExtra(IntentKeys.EXTRA_SAVED_FILE_PATH);
    squareProgressBar = findViewById(R.id.sprogressbar);
    // When EffectVideoApplication.hasSelection is false, the effect's thumbnail is loaded as a
    // bitmap into the square progress bar. Its width and height are then stored in the
    // application's selectedIndex and selectedCount.
    if (!EffectVideoApplication.hasSelection) {
      com.bumptech.glide.RequestBuilder<Bitmap> thumbRequest = Glide.with(this).asBitmap();
      thumbRequest.load(effectList4.getThumb_image());
      thumbRequest.into(
          new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
              squareProgressBar.setImageBitmap(resource);
              squareProgressBar.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
              EffectVideoApplication.selectedIndex = resource.getWidth();
              EffectVideoApplication.selectedCount = resource.getHeight();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
          });
    }

    // The progress bar and its backdrop stay hidden until a Fetch download reports onStarted.
    squareProgressBar.setVisibility(View.GONE);
    rlThumbBg.setVisibility(View.GONE);

    // A view holds one click listener, so this lambda replaces the onStartButtonTap listener the
    // binding put on the same button; the button hides itself after starting creation.
    createVideoBtn.setOnClickListener(v -> {
      startCreation();
      createVideoBtn.setVisibility(View.GONE);
    });

    // Starts the copy-and-share task only when isVideoDownloaded finds no copy; otherwise the tap
    // does nothing.
    Btn_Share.setOnClickListener(v -> {
      File file = new File(Environment.getExternalStorageDirectory()
          .toString() + File.separator + "temp_huko/temp_video.mp4");

      if (!isVideoDownloaded()) {
        downloadVideo();
      }
    });
  }

  // Managed dialog for id 1, built on the first showDialog(1) from DownloadVideoTask. It uses the
  // horizontal style so onProgressUpdate can set a percentage, and it cannot be cancelled, so it
  // stays until dismissDialog(1).
  @Override protected Dialog onCreateDialog(int id) {
    switch (id) {
      case 1: // we set this to 1
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait Video Downloading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
      default:
        return null;
    }
  }

  // Copies the URL to <external storage>/temp_huko/temp_video.mp4, overwriting any earlier copy,
  // then scans it and opens a share chooser; a failed copy shows the connection toast instead.
  class DownloadVideoTask extends AsyncTask<String, String, String> {
    @Override
    protected String doInBackground(String... f_url) {
      try {
        URL url = new URL(f_url[0]);
        URLConnection connection = url.openConnection();
        connection.connect();
        // mkdir creates only the last folder and its result is ignored; if the folder is still
        // missing, opening the output stream throws an IOException.
        File file1 = new File(Environment.getExternalStorageDirectory() + File.separator + "temp_huko");
        file1.mkdir();
        int lenghtOfFile = connection.getContentLength();
        // Both streams and the connection close however the copy ends.
        try (InputStream input = new BufferedInputStream(connection.getInputStream());
            OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory()
                + File.separator
                + "temp_huko/"
                + "temp_video.mp4")) {
          // Set as soon as both streams open, so it can hold the path even when the copy later
          // fails; the null return then tells onPostExecute not to use it.
          downloadedPath =
              Environment.getExternalStorageDirectory() + File.separator + "temp_huko/" + "temp_video.mp4";
          byte data[] = new byte[1024];
          long total = 0;
          int count;
          while ((count = input.read(data)) != -1) {
            total += count;
            // Percent of bytes so far, sent as a string to match the task's progress type. For
            // example, 512,000 of 1,024,000 bytes gives 50. total is a long, so total*100 does not
            // overflow for large files: 30,000,000 times 100 is 3,000,000,000, past the int range.
            publishProgress(""+(int)((total*100)/lenghtOfFile));
            output.write(data, 0, count);
          }
          output.flush();
        }
        return downloadedPath;

      } catch (MalformedURLException e) {
        e.printStackTrace();
        // Only a malformed URL is recorded in Crashlytics; other I/O failures are just printed.
        Crashlytics.setString("VideoPlayActivity downloadFile => doInBackGround() ", e.getMessage());
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Null after a failure; onPostExecute then shares nothing.
      return null;
    }
    @Override
    protected void onProgressUpdate(String... values) {
      super.onProgressUpdate(values);
      // Runs on the UI thread and parses the percent string back into the dialog's progress.
      progressDialog.setProgress(Integer.parseInt(values[0]));
    }
    @Override protected void onPreExecute() {
      super.onPreExecute();
      showDialog(1);
    }
    @Override
    protected void onPostExecute(String file_url) {
      super.onPostExecute(file_url);
      dismissDialog(1);
      if (file_url == null) {
        Toast.makeText(getApplicationContext(),
            "something went wrong with your internet connection! please try later.",
            Toast.LENGTH_LONG).show();
        return;
      }
      // Scans the copy so the media store supplies a content URI, then shares that URI from the
      // scan callback.
      MediaScannerConnection.scanFile(VideoPlayActivity.this,
          new String[] { downloadedPath }, new String[] { "*"
              + "/"
              + "*" }, (path, uri) -> {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("video/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, "Share Huko Status"));
          });
    }
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pauses, then stops and releases the player and clears the field, so the next onResume passes
    // the null check in initializePlayer and builds a new player.
    pausePlayback();
    if (player != null) {
      player.stop();
      player.release();
      player = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // When the inherited ready flag is unset, the player is built. With no effect, the saved file
    // path is played and the create and share buttons are hidden; with an effect, its video URL
    // replaces videoUrl first.
    if (!ready) {
      if (effectList4 == null) {
        createVideoBtn.setVisibility(View.GONE);
        Btn_Share.setVisibility(View.GONE);
        initializePlayer();
      } else {
        videoUrl = effectList4.getVedio_url();
        initializePlayer();
      }
    }
  }

  // Calls the inherited clearCache only when both storage permissions are granted.
  void onStartButtonTap() {

    if (hasStoragePermissions()) {
      clearCache();
    }
  }

  public void startDownload(final boolean isGreen) {

    // Each call builds a configuration allowing up to three downloads at once and obtains a Fetch
    // instance for it.
    FetchConfiguration.Builder downloadConfigBuilder = new FetchConfiguration.Builder(this);

    downloadConfigBuilder.setDownloadConcurrentLimit(3);
    final FetchConfiguration downloadConfig = downloadConfigBuilder.build();

    downloadManager = Fetch.Impl.getInstance(downloadConfig);

    // Downloads sourceUrl to localPath with high priority on any network type.
    final Request sourceDownloadRequest = new Request(sourceUrl, localPath);

    sourceDownloadRequest.setPriority(Priority.HIGH);
    sourceDownloadRequest.setNetworkType(NetworkType.ALL);
    sourceDownloadRequest.addHeader("clientKey", "");
    // The enqueue callbacks do nothing; progress, failure and completion arrive through the
    // listener added at the end.
    downloadManager.enqueue(sourceDownloadRequest, downloadResult -> {

    }, error -> {

    });

    // Kept in a field so its own callbacks can remove it after an error or on completion.
    downloadListener = new FetchListener() {
      @Override public void onAdded(Download download) {

      }

      @Override public void onError(Download download,
          com.tonyodev.fetch2.Error error, Throwable throwable) {

        Toast.makeText(getApplicationContext(),
            "something went wrong with your internet connection! please try later.",
            Toast.LENGTH_LONG).show();
        downloadManager.removeListener(downloadListener);
      }

      @Override public void onWaitingNetwork(Download download) {

      }

      // Fetch reports progress as a percentage, which is drawn straight onto the square bar.
      @Override public void onProgress(Download download, long downloadedBytes, long totalBytes) {
        int progress = download.getProgress();

        squareProgressBar.setProgress(progress);
      }

      // Reveals the bar over its backdrop with a centred white percent label, starting in
      // indeterminate mode.
      @Override public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {

        final PercentStyle percentStyle =
            new PercentStyle(Paint.Align.CENTER, 170f, true);
        percentStyle.setTextColor(getResources().getColor(R.color.colorWhite));

        squareProgressBar.setVisibility(View.VISIBLE);
        rlThumbBg.setVisibility(View.VISIBLE);

        squareProgressBar.setProgress(0);
        squareProgressBar.showProgress(true);
        squareProgressBar.setRoundedCorners(true);
        squareProgressBar.setIndeterminate(true);
        squareProgressBar.setPercentStyle(percentStyle);
        squareProgressBar.setColor("#FF1744");
        squareProgressBar.drawOutline(true);
      }

      @Override public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {

      }

      @Override public void onPaused(Download download) {

      }

      @Override public void onResumed(Download download) {

      }

      @Override public void onCancelled(Download download) {

      }

      @Override public void onRemoved(Download download) {

      }

      // Hides the bar and detaches the listener before chaining on. A green video is scanned
      // without opening, and openAssets follows: it either launches Unity if the bundle exists or
      // starts a second download with isGreen false. That download's completion scans the bundle
      // and launches the Unity screen once the scan ends.
      @Override public void onCompleted(Download download) {

        squareProgressBar.setVisibility(View.GONE);
        rlThumbBg.setVisibility(View.GONE);

        downloadManager.removeListener(downloadListener);
        if (isGreen == true) {
          scanFileThenOpen(localPath, false);

          openAssets();
        } else {
          scanFileThenOpen(localPath, true);
        }
      }

      @Override public void onQueued(Download download, boolean waitingOnNetwork) {

        int downloadId = sourceDownloadRequest.getId();
        int downloadId2 = download.getId();
      }
    };

    downloadManager.addListener(downloadListener);
  }

  // Scans the file into the media store. The launch waits for onScanCompleted, so the Unity screen
  // opens only after the scan finishes and only when open is true.
  public void scanFileThenOpen(final String localPath, final boolean open) {
    MediaScannerConnection.scanFile(getApplicationContext(), new String[] { localPath },
        new String[] { "*" + "/" + "*" }, new MediaScannerConnection.MediaScannerConnectionClient() {
          @Override public void onMediaScannerConnected() {

          }

          @Override public void onScanCompleted(String path, Uri uri) {
            if (open) {
              Intent intent = new Intent(VideoPlayActivity.this,
                  com.prirara.videostatus.hukostatus.UnityPlayerActivity.class);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              startActivity(intent);
              finish();
            }
          }
        });
  }

  class PlayerStateListener implements Player.EventListener {
    @Override public void onRepeatModeChanged(int errorCode) {

    }

    @Override public void onTracksChanged(TrackGroupArray trackGroup, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelection) {

    }

    @Override public void onPositionDiscontinuity(int i) {

    }

    @Override public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override public void onPlaybackParametersChanged(PlaybackParameters parameters) {

    }

    @Override public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override public void onLoadingChanged(boolean i) {

    }

    /**
     * Shows the loader while buffering and hides it once ready; on the first ready state with an
     * effect loaded, it also reveals the create and share buttons. Reaching the end seeks to
     * position 0 of window resumeWindow and plays again, which loops the video. Any exception is
     * recorded as a Crashlytics key rather than thrown.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      try {
        if (player != null) {
          // 2: buffering, 3: ready, 4: ended
          if (playbackState == Player.STATE_BUFFERING) {
            loaderView.setVisibility(View.VISIBLE);
          } else if (playbackState == Player.STATE_READY) {
            if (!isReady && effectList4 != null) {
              isReady = true;
              createVideoBtn.setVisibility(View.VISIBLE);
              Btn_Share.setVisibility(View.VISIBLE);
            }
            loaderView.setVisibility(View.GONE);
          } else if (playbackState == Player.STATE_ENDED) {
            if (player != null) {
              playbackPosition = 0;
              player.seekTo(resumeWindow, playbackPosition);
              player.setPlayWhenReady(true);
            }
          }
        }
      } catch (Exception e) {
        String x = e.getMessage();
        Crashlytics.setString("VideoPlayActivity onPlayerStateChanged() ", e.getMessage());
      }
    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
      String finalMessage = "onPlayerError: " + error.toString();
    }

    @Override public void onSeekProcessed() {

    }
  }

  // Reports 0 and ignores listeners; given to the player builder.
  class StubBandwidthMeter implements com.google.android.exoplayer2.upstream.BandwidthMeter {
    @Override
    public long getBitrateEstimate() {
      return 0;
    }

    @Override public void addEventListener(Handler eventHandler, com.google.android.exoplayer2.upstream.BandwidthMeter.EventListener eventListener) {

    }

    @Override public void removeEventListener(com.google.android.exoplayer2.upstream.BandwidthMeter.EventListener eventListener) {

    }

    @Override public TransferListener getTransferListener() {
      return null;
    }

  }
}
