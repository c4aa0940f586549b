package com.prirara.videostatus.hukostatus;

import android.annotation.SuppressLint;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.prirara.videostatus.hukostatus.effect_demo.MainActivity;
import com.prirara.videostatus.hukostatus.effect_demo.SaveVideoActivity;
import com.prirara.videostatus.hukostatus.musicpanel.Music_AudioListActivity;
import com.unity3d.player.UnityPlayer;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragmentCallback;
import com.yalantis.ucrop.UCropFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;

public class UnityPlayerActivity extends AppCompatActivity implements UCropFragmentCallback {
     private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
     private static final String TAG = "UnityPlayerActivity";
     /**
      * Static and shared across instances; onResume calls it without a null check once a musicpath
      * file exists, so my_Music_PluginMethod must register it first.
      */
     public static MusicPluginCallback musiccallback;
     String Final_Imageurl;
     /**
      * Crop ratio parts stored by ImagePikClick and read by basisConfig.
      */
     float aspectratioH;
     float aspectratioW;
     BufferedReader bufferedReader;
     boolean ClickOnExport = false;
     private PluginCallback callback;
     File fdelete;
     private FrameLayout frameLayout;
     /**
      * Set by ClickOnExport and reset in onCreate; while true, onBackPressed ignores the back key.
      */
     private boolean isExporting = false;
     private boolean BackTextChangePanel = false;

     private boolean mShowLoader;
     protected UnityPlayer mUnityPlayer;
     /**
      * Request code for the gallery chooser, which lets onActivityResult tell that answer apart
      * from uCrop's REQUEST_CROP.
      */
     private int requestMode = 1;
     private RelativeLayout rl1;

     private UCrop advancedConfig(UCrop uCrop) {
          UCrop.Options options = new UCrop.Options();
          // Crop output is re-encoded as JPEG at quality 90.
          options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
          options.setCompressionQuality(90);
          options.a(false);
          uCrop.withOptions(options);
          return uCrop;
     }

     private UCrop basisConfig(UCrop uCrop) {
          try {
               float aspectRatioX = this.aspectratioW;
               float aspectRatioY = this.aspectratioH;
               // A ratio is applied only when both parts are positive: 16 and 9 fixes a 16:9 crop
               // box, while 0 for either part leaves the crop free.
               if (aspectRatioX > 0.0f && aspectRatioY > 0.0f) {
                    uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
               }
          } catch (NumberFormatException e) {
               Log.i(TAG, String.format("Number please: %s", e.getMessage()));
               Crashlytics.setString("UnityPlayerActivityuCrop ", e.getMessage());
          }
          return uCrop;
     }

     private void copyFileToDownloads(Uri uri) throws IOException {
          String downloadsDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
          String filename = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), uri.getLastPathSegment());
          File saveFile = new File(downloadsDirectoryPath, filename);
          // Treating uri.getPath() as a file path works because startCrop hands uCrop a file: URI
          // as output; try-with-resources closes both streams.
          try (FileInputStream inStream = new FileInputStream(new File(uri.getPath()));
               FileOutputStream outStream = new FileOutputStream(saveFile)) {
               FileChannel inChannel = inStream.getChannel();
               FileChannel outChannel = outStream.getChannel();
               inChannel.transferTo(0, inChannel.size(), outChannel);
          }
          this.Final_Imageurl = "file://" + downloadsDirectoryPath + "/" + filename;
          this.callback.onSuccess(this.Final_Imageurl);
     }

     private void handleCropError(Intent result) {
          // Shows uCrop's own error text when the result carries one, otherwise a generic toast.
          Throwable cropError = UCrop.getError(result);
          if (cropError != null) {
               Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
          } else {
               Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
          }
     }

     private void handleCropResult(Intent result) {
          Uri resultUri = UCrop.getOutput(result);
          if (resultUri != null) {
               try {
                    // Any exception, an unset callback included, lands in the catch: the user gets
                    // a toast, and the callback receives the message only if it is set.
                    copyFileToDownloads(resultUri);
               } catch (Exception e) {
                    Crashlytics.setString("UnityPlayerActivity handleCropResult", e.getMessage());
                    Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
                    if (this.callback != null) this.callback.onError(e.getMessage());
               }
          } else {
               Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
          }
     }

     private void pickFromGallery() {
          // Limits the chooser to JPEG and PNG, and uses requestMode as its request code so the
          // answer is routed to startCrop.
          Intent intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*").addCategory("android.intent.category.OPENABLE");
          intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
          startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), this.requestMode);
     }

     private void startCrop(Uri uri) {
          // Every crop writes the same cache file, SampleCropImage.jpg, overwriting the last one;
          // basisConfig runs before advancedConfig.
          advancedConfig(basisConfig(UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), String.format("%s.jpg", SAMPLE_CROPPED_IMAGE_NAME)))))).start(this);
     }

     public void BackToHome() {
          startActivity(new Intent(this, MainActivity.class));
          finish();
     }

     public void CancelDownload() {
          finish();
     }

     public void ClickOnExport() {
          this.isExporting = true;
     }

     @SuppressLint({"LongLogTag"})
     public void DataClear() {
          finish();
     }

     public void ImagePikClick(String name, String ratioWidth, String ratioHeight) {
          // A non-numeric ratio makes parseFloat throw here, before the chooser is scheduled.
          this.aspectratioH = Float.parseFloat(ratioHeight);
          this.aspectratioW = Float.parseFloat(ratioWidth);
          // new Handler() binds to the calling thread's looper, so this needs a thread with a
          // looper; the chooser opens 200 ms later.
          new Handler().postDelayed(new Runnable() {
               public void run() {
                    UnityPlayerActivity.this.pickFromGallery();
               }
          }, 200);
     }

     public void MusicPanel(float duration) {
          Intent intent = new Intent(this, Music_AudioListActivity.class);
          // The duration is truncated toward zero, so 12.8 is sent as 12.
          intent.putExtra("DURATION", (int) duration);
          startActivity(intent);
     }

     public void OnReplay(String Videourl) {
          Intent saveVideoIntent = new Intent(this, SaveVideoActivity.class);
          saveVideoIntent.putExtra("finalvideo_url", Videourl);
          startActivity(saveVideoIntent);
          finish();
     }

     public void TextChangePanel() {
          this.BackTextChangePanel = true;
     }

     public boolean dispatchKeyEvent(KeyEvent event) {
          // Only ACTION_MULTIPLE goes straight to Unity here; ordinary presses reach it through
          // onKeyDown and onKeyUp.
          if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
               return this.mUnityPlayer.injectEvent(event);
          }
          return super.dispatchKeyEvent(event);
     }

     /**
      * Needs setContentView and mUnityPlayer in place first, since it finds views in the layout
      * and attaches the player's view. The rl1 overlay hides after delay ms, which is 3000 from
      * onCreate.
      */
     public void initUI(long delay) {
          this.frameLayout = findViewById(R.id.unity_player_layout);
          this.rl1 = findViewById(R.id.rl1);
          this.frameLayout.addView(this.mUnityPlayer.getView());
          this.mUnityPlayer.requestFocus();
          new Handler().postDelayed(new Runnable() {
               public void run() {
                    UnityPlayerActivity.this.rl1.setVisibility(View.GONE);
               }
          }, delay);
     }

     public void loadingProgress(boolean showloader) {
          this.mShowLoader = showloader;
     }

     public void myPluginMethod(PluginCallback callback1) {
          this.callback = callback1;
     }

     public void my_Music_PluginMethod(MusicPluginCallback callback1) {
          musiccallback = callback1;
     }

     /**
      * On RESULT_OK the gallery answer goes to startCrop and the crop answer to handleCropResult.
      * A crop error is checked separately because it arrives with UCrop.RESULT_ERROR, not
      * RESULT_OK.
      */
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
          if (resultCode == RESULT_OK) {
               if (requestCode == this.requestMode) {
                    Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                         startCrop(selectedUri);
                    } else {
                         Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
               } else if (requestCode == UCrop.REQUEST_CROP) {
                    handleCropResult(data);
               }
          }
          if (resultCode == UCrop.RESULT_ERROR) {
               handleCropError(data);
          }
     }

     /**
      * During an export, back does nothing; otherwise the activity finishes after the default
      * handling.
      */
     public void onBackPressed() {
          if (!this.isExporting) {
               super.onBackPressed();
               finish();
          }
     }

     public void onConfigurationChanged(Configuration newConfig) {
          super.onConfigurationChanged(newConfig);
          this.mUnityPlayer.configurationChanged(newConfig);
     }

     protected void onCreate(Bundle savedInstanceState) {
          // Window features must be requested before content is set, so this comes ahead of
          // super.onCreate and setContentView.
          requestWindowFeature(Window.FEATURE_NO_TITLE);
          super.onCreate(savedInstanceState);
          getWindow().setFormat(PixelFormat.RGBX_8888);
          ContextWrapper cw1 = new ContextWrapper(this);
          // Removes any leftover musicpath file, so onResume reports only a selection made after
          // this screen opened.
          this.fdelete = new File(cw1.getExternalFilesDir(null).getAbsoluteFile() + "/musicpath");
          if (this.fdelete.exists()) {
               if (this.fdelete.delete()) {
                    System.out.println("file Deleted :" + cw1.getExternalFilesDir(null).getAbsoluteFile() + "/musicpath");
               } else {
                    System.out.println("file not Deleted :" + cw1.getExternalFilesDir(null).getAbsoluteFile() + "/musicpath");
               }
          }
          this.isExporting = false;
          this.BackTextChangePanel = false;
          // The player must be created before setContentView and initUI, which attaches its view.
          this.mUnityPlayer = new UnityPlayer(this);
          setContentView(R.layout.activity_unity_player);
          initUI(3000);
     }

     public void onCropFinish(UCropFragment.UCropResult result) {
          // Routes crop results the same way as onActivityResult when uCrop runs as a fragment;
          // any other result code is ignored.
          switch (result.mResultCode) {
               case RESULT_OK:
                    handleCropResult(result.mResultData);
                    return;
               case UCrop.RESULT_ERROR:
                    handleCropError(result.mResultData);
                    return;
               default:
                    return;
          }
     }

     protected void onDestroy() {
          // Unity is destroyed before the superclass tears down the activity.
          this.mUnityPlayer.destroy();
          super.onDestroy();
     }

     public boolean onGenericMotionEvent(MotionEvent event) {
          return this.mUnityPlayer.injectEvent(event);
     }

     public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Back is handled natively first. The event still goes to Unity, and its return value
          // comes from injectEvent.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
               onBackPressed();
          }
          return this.mUnityPlayer.injectEvent(event);
     }

     public boolean onKeyUp(int keyCode, KeyEvent event) {
          return this.mUnityPlayer.injectEvent(event);
     }

     public void onLowMemory() {
          super.onLowMemory();
          this.mUnityPlayer.lowMemory();
     }

     protected void onNewIntent(Intent intent) {
          // Only replaces the stored intent; nothing here reacts to it.
          setIntent(intent);
     }

     protected void onPause() {
          super.onPause();
          this.mUnityPlayer.pause();
     }

     protected void onResume() {
          super.onResume();
          this.mUnityPlayer.resume();
          if (this.fdelete.exists()) {
               String fileUrlName = new ContextWrapper(this).getExternalFilesDir(null).getAbsolutePath();
               try {
                    this.bufferedReader = new BufferedReader(new FileReader(fileUrlName + File.separator + "musicpath"));
                    String line = bufferedReader.readLine();
                    musiccallback.onSuccess("file://" + line);
                    while (true) {
                         String line2 = this.bufferedReader.readLine();
                         if (line2 != null) {
                              System.out.println(line2);
                         } else {
                              this.bufferedReader.close();
                              return;
                         }
                    }
               } catch (IOException e) {
                    e.printStackTrace();
                    Crashlytics.setString(TAG, e.getMessage());
               }
          }
     }

     protected void onStart() {
          super.onStart();
          this.mUnityPlayer.start();
     }

     protected void onStop() {
          super.onStop();
          this.mUnityPlayer.stop();
     }

     public boolean onTouchEvent(MotionEvent event) {
          return this.mUnityPlayer.injectEvent(event);
     }

     public void onTrimMemory(int level) {
          super.onTrimMemory(level);
          // Only the critical trim level makes Unity free memory; lower levels go to the
          // superclass alone.
          if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
               this.mUnityPlayer.lowMemory();
          }
     }

     public void onWindowFocusChanged(boolean hasFocus) {
          super.onWindowFocusChanged(hasFocus);
          this.mUnityPlayer.windowFocusChanged(hasFocus);
     }
}
