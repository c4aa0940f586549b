/*
 * Calls UnityPlayerActivity's script-facing methods in the order a script would. These cover the
 * image pick and crop, the music panel, replay, home, cancel, clear and export. Results reach the
 * got list through callbacks registered with myPluginMethod or my_Music_PluginMethod. The crop
 * helper runs a real UCropActivity from the intent the host started and returns its result to the
 * host, the way the system would. Each test checks the started intents, the toasts and exactly
 * what arrived at the callbacks.
 */
package com.prirara.videostatus.hukostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.prirara.videostatus.hukostatus.effect_demo.MainActivity;
import com.prirara.videostatus.hukostatus.effect_demo.SaveVideoActivity;
import com.prirara.videostatus.hukostatus.musicpanel.Music_AudioListActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** What a Unity script calls on its host, played the way the script calls it. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostTest {
    /**
     * JUnit makes a new instance for each test, so this list only holds values from the current
     * test. Successes are added as they are; errors get an "error " prefix.
     */
    private final List<String> got = new ArrayList<>();

    @Test
    public void imagePikClickCropsTheGalleryPickAndHandsTheDownloadsCopyToTheCallback() throws Exception {
        UnityPlayerActivity unity = unity().get();
        // The callback is registered first because the cropped file's URI is delivered to it.
        unity.myPluginMethod(callback());
        unity.ImagePikClick("photo", "1", "2");
        // Running the looper for 200 ms lets any delayed start of the picker happen before the
        // test reads the started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        IntentForResult pick = shadowOf(unity).getNextStartedActivityForResult();
        assertEquals("image/*", ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // picture(true) supplies an existing 200x120 PNG as the gallery result.
        shadowOf(unity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(true)));
        crop(unity);
        // The callback receives a file URI string, and its path gives the saved copy.
        File copy = new File(Uri.parse(got.get(0)).getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), copy.getParentFile());
        // The name must be a run of digits followed by _SampleCropImage.jpg.
        assertTrue(copy.getName().matches("\\d+_SampleCropImage\\.jpg"));
        Bitmap cropped = BitmapFactory.decodeFile(copy.getPath());
        // The 60x120 result is half as wide as it is high, matching the "1" and "2" passed to
        // ImagePikClick. It keeps the source's full 120-pixel height.
        assertEquals(60, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
    }

    @Test
    public void emptyPicksAndCropErrorsShowTheirToasts() throws Exception {
        UnityPlayerActivity unity = unity().get();
        unity.myPluginMethod(callback());
        // Request code 1 is used here for the pick result. A result with no data URI must bring
        // the cannot-retrieve-selected-image toast.
        unity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(unity.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        // The picked file is already deleted, so the crop fails when it reads it and returns an
        // error intent.
        unity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picture(false)));
        Intent error = crop(unity);
        // The toast must show the message of the Throwable inside the crop's error intent.
        assertEquals(UCrop.getError(error).getMessage(), ShadowToast.getTextOfLatestToast());
        // Result code 96 with no error in the intent falls back to the unexpected-error toast.
        unity.onActivityResult(69, 96, new Intent());
        assertEquals(unity.getString(R.string.toast_unexpected_error), ShadowToast.getTextOfLatestToast());
        // RESULT_OK for the crop request with no output URI gives the
        // cannot-retrieve-cropped-image toast.
        unity.onActivityResult(69, Activity.RESULT_OK, new Intent());
        assertEquals(unity.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());
        // None of these failure paths may reach the callback, in success or in error form.
        assertTrue(got.isEmpty());
    }

    @Test
    public void musicPanelGetsWholeSecondsAndAMusicpathWrittenLaterReachesTheCallbackOnResume() throws Exception {
        // musicpath is a plain text file in the app's external files folder. One written before
        // start-up is stale and must be gone once the activity is set up.
        File musicpath = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "musicpath");
        Files.write(musicpath.toPath(), "/stale.mp3".getBytes());
        ActivityController<UnityPlayerActivity> controller = unity();
        UnityPlayerActivity unity = controller.get();
        assertFalse(musicpath.exists());
        unity.my_Music_PluginMethod(new MusicPluginCallback() {
            public void onError(String s) {
                got.add("error " + s);
            }

            public void onSuccess(String s) {
                got.add(s);
            }
        });
        // 12.9 is passed and 12 is expected in DURATION, so the fraction is cut off, not rounded.
        unity.MusicPanel(12.9f);
        Intent panel = shadowOf(unity).getNextStartedActivity();
        assertEquals(Music_AudioListActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(12, panel.getIntExtra("DURATION", -1));
        Files.write(musicpath.toPath(), "/sdcard/Music/song.mp3\nsecond".getBytes());
        // The file is read on resume, so a pause and resume deliver the path written while the
        // panel was open.
        controller.pause().resume();
        // Exactly one success value arrives, and no error.
        assertEquals("[file:///sdcard/Music/song.mp3]", got.toString());
    }

    @Test
    public void aRotationKeepsThePlayerActivityAndTheMusicpathItWaitsFor() throws Exception {
        ActivityController<UnityPlayerActivity> controller = unity();
        UnityPlayerActivity unity = controller.get();
        File musicpath = new File(unity.getExternalFilesDir(null), "musicpath");
        Files.write(musicpath.toPath(), "/sdcard/Music/song.mp3".getBytes());
        Configuration rotated = new Configuration(unity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates an activity on a configuration change unless it handles that
        // change itself. assertSame shows this activity is kept.
        controller.configurationChange(rotated);
        assertSame(unity, controller.get());
        // The kept activity does not run its start-up clearing again, so the path it is waiting
        // for survives.
        assertTrue(musicpath.exists());
    }

    @Test
    public void unityCallsReplayGoHomeFinishAndExportHoldsBack() throws Exception {
        UnityPlayerActivity unity = unity().get();
        // The player's view must sit directly inside unity_player_layout.
        assertEquals(unity.findViewById(R.id.unity_player_layout), unity.mUnityPlayer.getView().getParent());
        // After three seconds rl1 is expected to be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, unity.findViewById(R.id.rl1).getVisibility());
        // OnReplay passes the path on unchanged as finalvideo_url to SaveVideoActivity and
        // finishes the host.
        unity.OnReplay("/sdcard/Huko/final.mp4");
        Intent replay = shadowOf(unity).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("/sdcard/Huko/final.mp4", replay.getStringExtra("finalvideo_url"));
        assertTrue(unity.isFinishing());
        // Each of these calls finishes its activity, so a fresh one is built before the next call.
        unity = unity().get();
        unity.BackToHome();
        assertEquals(MainActivity.class.getName(), shadowOf(unity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unity.isFinishing());
        unity = unity().get();
        unity.CancelDownload();
        assertTrue(unity.isFinishing());
        unity = unity().get();
        unity.DataClear();
        assertTrue(unity.isFinishing());
        unity = unity().get();
        // After ClickOnExport a back press is held back. Without it, back finishes the activity.
        unity.ClickOnExport();
        unity.onBackPressed();
        assertFalse(unity.isFinishing());
        unity = unity().get();
        unity.onBackPressed();
        assertTrue(unity.isFinishing());
    }

    /**
     * setup() runs create, start, post-create, resume and visible, in that order.
     */
    private static ActivityController<UnityPlayerActivity> unity() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /** Runs the crop screen the host started and hands its result back; returns that result. */
    private static Intent crop(UnityPlayerActivity unity) throws Exception {
        // Takes the crop request the host started; it must use request code 69.
        IntentForResult request = shadowOf(unity).getNextStartedActivityForResult();
        assertEquals(69, request.requestCode);
        // The crop screen is built from the host's own intent and does its work in the background.
        // Host.waitFor idles the looper until the screen finishes itself, for up to 15 seconds.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        Host.waitFor(cropper::isFinishing);
        Intent result = shadowOf(cropper).getResultIntent();
        // Returns the crop screen's result code and intent to the host, as the system would.
        shadowOf(unity).receiveResult(request.intent, shadowOf(cropper).getResultCode(), result);
        return result;
    }

    /** A 200x120 picture from the gallery, or one that is gone by the time the crop reads it. */
    private static Uri picture(boolean exists) throws Exception {
        // Written to the JVM temp folder as a full-quality PNG.
        File file = File.createTempFile("gallery", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // When exists is true, the || skips the delete. Otherwise the delete must succeed, so the
        // URI points at a missing file.
        assertTrue(exists || file.delete());
        return Uri.fromFile(file);
    }

    /**
     * Both callback methods write into the same got list, so successes and errors share one order.
     */
    private PluginCallback callback() {
        return new PluginCallback() {
            public void onError(String s) {
                got.add("error " + s);
            }

            public void onSuccess(String s) {
                got.add(s);
            }
        };
    }
}
