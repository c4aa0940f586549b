/*
 * Tests My Creation, which lists the videos in the Huko folder, and the save screen opened for a
 * finished video. Media scans are answered by Host.Scanner. Videos are written as zero-filled
 * files with chosen modification times, so size, extension and age decide what is listed. The save
 * screen is reached the way the app reaches it: UnityPlayerActivity.OnReplay starts an intent, and
 * the test builds SaveVideoActivity from that intent.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prirara.videostatus.hukostatus.Host;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.UnityPlayerActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16-17: My Creation over the saved-video folder, and the saved video opened by OnReplay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Scanner.class)
public class CreationTest {

    /** FileProvider keeps its roots in a static cache, but each test has its own external storage folder. */
    @Before
    public void freshFileProviderRoots() throws Exception {
        // Reflection reaches FileProvider's private static sCache map. Clearing it before each
        // test makes the provider rebuild its roots from the current test's storage folder.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void myCreationListsSavedVideosNewestFirstPlaysSharesAndBackFinishes() throws Exception {
        // The folder exists but is empty, so the no-video view must be shown.
        new File(DensityUtils.getSavedVideoDirectory(app())).mkdirs();
        assertEquals(View.VISIBLE, creation().findViewById(R.id.rv_no_video_view).getVisibility());
        // Modification times are in milliseconds. newer has the larger time, so it must come
        // first.
        File older = video("older.mp4", 2000, 1000);
        File newer = video("newer.mp4", 2000, 2000);
        // A 1024-byte .mp4 and a .txt file are both left out, so two rows remain.
        video("tiny.mp4", 1024, 3000);
        video("notes.txt", 2000, 3000);
        MyCreation creation = creation();
        RecyclerView list = creation.findViewById(R.id.rv_video_list);
        assertEquals(2, list.getChildCount());
        // adapter.videoPaths holds full paths, newest first.
        assertEquals(java.util.Arrays.asList(newer.getPath(), older.getPath()), creation.adapter.videoPaths);

        // A tap on row 0's thumbnail opens VideoPlayActivity for newer.mp4, with its create and
        // share buttons hidden.
        row(list, 0, R.id.iv_theme_image).performClick();
        Intent open = shadowOf(creation).getNextStartedActivity();
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        assertEquals(newer.getPath(), play.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(View.GONE, play.createVideoBtn.getVisibility());
        assertEquals(View.GONE, play.Btn_Share.getVisibility());

        // Share wraps a send intent in a chooser. The stream URI uses the FileProvider authority,
        // which is the package name plus ".provider".
        row(list, 1, R.id.cv_share).performClick();
        Intent send = shadowOf(creation).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app().getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("older.mp4"));
        creation.onBackPressed();
        assertTrue(creation.isFinishing());
    }

    @Test
    public void deleteAsksThenCancelKeepsAndYesRemovesFileAndRow() throws Exception {
        File older = video("older.mp4", 2000, 1000);
        File newer = video("newer.mp4", 2000, 2000);
        MyCreation creation = creation();
        RecyclerView list = creation.findViewById(R.id.rv_video_list);
        // Row 0 is newer.mp4, so Cancel must leave that file and both rows in place.
        row(list, 0, R.id.cv_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog dismissal the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(newer.exists());
        assertEquals(2, list.getChildCount());

        row(list, 0, R.id.cv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Yes removes only newer.mp4, takes the list down to one row and shows the success toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getChildCount());
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedVideoFromOnReplayPlaysTogglesSharesAndNextFinishes() throws Exception {
        File made = video("made.mp4", 2000, 1000);
        // saved() reaches the save screen through OnReplay, so the player must carry the same
        // path.
        SaveVideoActivity save = saved(made);
        assertEquals(made.getPath(), save.player.getCurrentMediaItem().playbackProperties.uri.toString());
        PlayerTest.toggles(save, save.player);
        save.findViewById(R.id.iv_more).performClick();
        assertEquals(Uri.fromFile(made), PlayerTest.shared(save).getParcelableExtra(Intent.EXTRA_STREAM));
        // cv_next finishes the screen once the looper has run.
        save.findViewById(R.id.cv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(save.isFinishing());
    }

    @Test
    public void appShareOnlyWhenThatAppIsInstalled() throws Exception {
        File made = video("made.mp4", 2000, 1000);
        // Only this one package gets a launcher activity, so the other app's share button must
        // start nothing.
        installLauncher("com.facebook.katana");
        SaveVideoActivity save = saved(made);
        save.findViewById(R.id.iv_whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(save).getNextStartedActivity());
        save.findViewById(R.id.iv_facebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The installed app's button targets its package directly and shares through the
        // FileProvider authority.
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(app().getPackageName() + ".provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void savedVideoCardFollowsTheLastThumbnailsOrientation() throws Exception {
        File made = video("made.mp4", 2000, 1000);
        // Expected sizes are the screen width minus 32 dp and the screen height minus 254 dp. For
        // example, at density 1.5, 32 dp becomes 48 px.
        int width = app().getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(app(), 32);
        int height = app().getResources().getDisplayMetrics().heightPixels - DensityUtils.dpToPx(app(), 254);
        // With selectedIndex equal to selectedCount, the card takes the full width and 9/16 of it
        // as height. Integer division applies, so a width of 300 gives 2700/16 = 168.
        EffectVideoApplication.selectedIndex = 64;
        EffectVideoApplication.selectedCount = 64;
        View card = saved(made).findViewById(R.id.cv_player_parent);
        assertEquals(width, card.getLayoutParams().width);
        assertEquals(width * 9 / 16, card.getLayoutParams().height);
        // With selectedCount at 128, the card uses the full height, and 9/16 of that becomes its
        // width.
        EffectVideoApplication.selectedCount = 128;
        card = saved(made).findViewById(R.id.cv_player_parent);
        assertEquals(height, card.getLayoutParams().height);
        assertEquals(height * 9 / 16, card.getLayoutParams().width);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A file in the saved-video folder (Huko), where finished videos are kept. */
    private static File video(String name, int size, long modified) throws Exception {
        // The file is placed under DensityUtils.getSavedVideoDirectory, the same folder the
        // screens read.
        File f = new File(DensityUtils.getSavedVideoDirectory(app()), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        // The modification time set here is what the newest-first ordering compares.
        f.setLastModified(modified);
        return f;
    }

    private static MyCreation creation() throws Exception {
        // Fresco needs a native library folder before the activity is created.
        Host.nativeLibraries(app());
        MyCreation creation = Robolectric.buildActivity(MyCreation.class, new Intent(app(), MyCreation.class)).setup().get();
        // Idling lets the list load and bind its rows before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return creation;
    }

    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The SaveVideoActivity that UnityPlayerActivity's OnReplay opens for the finished video. */
    private static SaveVideoActivity saved(File video) {
        EffectVideoApplication.effectItems.clear();
        UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        unity.OnReplay(video.getPath());
        // The save screen is built from the exact intent that OnReplay started.
        return Robolectric.buildActivity(SaveVideoActivity.class, shadowOf(unity).getNextStartedActivity()).setup().get();
    }

    private static void installLauncher(String pkg) {
        // Registers an activity with a MAIN and LAUNCHER filter, so the package appears installed
        // to launch-intent queries.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
