/*
 * Drives the two effect players under Robolectric against the stub server, always starting from
 * main(). main() installs a single config EffectItem with every switch "off" and waits for the
 * effect list to fill. tap() or search() then capture the intent that the main or search screen
 * starts, and each player activity is built from that intent. Assertions compare player URIs, like
 * counts and downloaded files with the static list MainActivity.effectList2 and the bytes under
 * stubs/server/media. Edits a test makes to that list before building a player are what the player
 * reads.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.prirara.videostatus.hukostatus.Host;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.UnityPlayerActivity;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-15: the swipe player, its share and create, and VideoPlayActivity, through the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Scanner.class)
public class PlayerTest {
    /**
     * Exact toast text the failure tests wait for; it is compared with equals, so any change in
     * wording breaks them.
     */
    static final String FAILED = "something went wrong with your internet connection! please try later.";

    @Test
    public void swipePlayerPlaysShowsLikesSwipesTogglesLoopsAndBackFinishes() throws Exception {
        MainActivity main = main();
        Swipe_VideoPlayActivity swipe = swipe(tap(main, 0));
        // The player must be loaded with the tapped item's own video URL, not a URL built some
        // other way.
        assertEquals(item(0).getVedio_url(), swipe.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(item(0).getLikes(), swipe.Txt_Likes.getText().toString());
        // Waits for the first thumbnail so that the inequality on the next wait can only be met by
        // the second page's image.
        Host.waitFor(() -> swipe.downloadProgressBar.getDrawable() != null);
        Drawable thumb = swipe.downloadProgressBar.getDrawable();
        swipe.itemPicker.smoothScrollToPosition(1);
        Host.waitFor(() -> swipe.downloadProgressBar.getDrawable() != thumb);
        assertEquals(item(1).getVedio_url(), swipe.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Item 1's stub like count is checked only for its thousands form; the exact rounding is
        // pinned in likesShowAsIsUpTo999AndInThousandsFrom1000.
        assertTrue(swipe.Txt_Likes.getText().toString().endsWith(" k"));
        toggles(swipe, swipe.player);
        swipe.player.setPlayWhenReady(false);
        // State 4 is ExoPlayer's ended state. Delivering it with playback paused must set
        // playWhenReady back to true, which is how the player loops.
        swipe.new PlayerEventListener().onPlayerStateChanged(false, 4);
        assertTrue(swipe.player.getPlayWhenReady());
        swipe.onBackPressed();
        assertTrue(swipe.isFinishing());
    }

    @Test
    public void pickerPageRequestsTheServedThumbnailUrl() throws Exception {
        Swipe_VideoPlayActivity swipe = swipe(tap(main(), 0));
        WrapContentDraweeView page = swipe.itemPicker.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        // Builds a fresh controller for the item's thumb URL and compares requests, so the page
        // must ask Fresco for exactly the served URL.
        assertTrue(page.getController().isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(item(0).getThumb_image()).build()));
    }

    @Test
    public void swipeShareDownloadsTheVideoAndOpensAChooser() throws Exception {
        MainActivity main = main();
        Swipe_VideoPlayActivity swipe = swipe(tap(main, 0));
        swipe.Btn_Share.performClick();
        // The progress dialog must already be showing right after the click, before the download
        // has finished.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        Intent send = shared(swipe);
        File temp = new File(Environment.getExternalStorageDirectory(), "temp_huko/temp_video.mp4");
        assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The temp file must hold the same bytes as video_red.mp4, which is what item 0's video
        // URL serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/video_red.mp4")), Files.readAllBytes(temp.toPath()));
        // By the time the chooser has started, the progress dialog must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void createWritesComPrefDownloadsGreenVideoAndBundleThenOpensUnity() throws Exception {
        MainActivity main = main();
        Swipe_VideoPlayActivity swipe = swipe(tap(main, 0));
        swipe.createVideoBtn.performClick();
        File files = swipe.getExternalFilesDir(null);
        // ComPref is checked straight after the click with no wait, so its four newline-separated
        // lines must be written synchronously.
        assertEquals("fx101\nLove\nGreenfrm101_1\nGreenfrmName101_green_screen", new String(Files.readAllBytes(new File(files, "ComPref").toPath())));
        // The downloads run in the background, so the test waits for the Unity start before it
        // checks any downloaded file.
        Host.waitFor(() -> shadowOf(swipe).peekNextStartedActivity() != null);
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(swipe).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/green_screen.mp4")), Files.readAllBytes(new File(files, "green_screen.mp4").toPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/bundle_one.unity3d")), Files.readAllBytes(new File(files, "fx101/AssetBundle").toPath()));
        // The progress bar must be hidden again once both downloads are done.
        assertEquals(View.GONE, swipe.downloadProgressBar.getVisibility());
        assertTrue(swipe.isFinishing());
    }

    @Test
    public void videoPlayerFromSearchPlaysTogglesLoopsSharesAndBackFinishes() throws Exception {
        MainActivity main = main();
        // The single row that "heart" finds opens VideoPlayActivity on item 0's video.
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, search(main, "heart")).setup().get();
        assertEquals(item(0).getVedio_url(), play.player.getCurrentMediaItem().playbackProperties.uri.toString());
        toggles(play, play.player);
        play.player.setPlayWhenReady(false);
        // Same looping check as the swipe player, but through this activity's PlayerStateListener.
        play.new PlayerStateListener().onPlayerStateChanged(false, 4);
        assertTrue(play.player.getPlayWhenReady());
        play.Btn_Share.performClick();
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_huko/temp_video.mp4")),
                shared(play).getParcelableExtra(Intent.EXTRA_STREAM));
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }

    @Test
    public void likesShowAsIsUpTo999AndInThousandsFrom1000() throws Exception {
        MainActivity main = main();
        // Like counts are changed in the shared list before the activity is built. 999 must show
        // unchanged, and 1000 must show as "1.0 k".
        item(0).setLikes("999");
        item(1).setLikes("1000");
        Swipe_VideoPlayActivity swipe = swipe(tap(main, 0));
        assertEquals("999", swipe.Txt_Likes.getText().toString());
        swipe.itemPicker.smoothScrollToPosition(1);
        Host.waitFor(() -> swipe.Txt_Likes.getText().toString().equals("1.0 k"));
    }

    @Test
    public void withAdSwitchesOnEveryThirdBackResetsTheCounterAndShareStillDownloads() throws Exception {
        MainActivity main = main();
        Intent open = tap(main, 0);
        // Switches this config entry's format and title to "on" and greenVideo to "3", after tap()
        // but before any player is built.
        EffectVideoApplication.effectItems.get(0).setFormat("on");
        EffectVideoApplication.effectItems.get(0).setGreenVideo("3");
        EffectVideoApplication.effectItems.get(0).setTitle("on");
        // Clears the stored counter so the first back starts from the default of 0.
        main.getSharedPreferences("adcount", Context.MODE_PRIVATE).edit().clear().commit();
        // Starting from a cleared counter, three backs store 2, then 3, then 1, so the third back
        // wraps the counter.
        for (int expected : new int[] {2, 3, 1}) {
            Swipe_VideoPlayActivity swipe = swipe(open);
            swipe.onBackPressed();
            assertTrue(swipe.isFinishing());
            assertEquals(expected, main.getSharedPreferences("adcount", Context.MODE_PRIVATE).getInt("adcount", 0));
        }
        Swipe_VideoPlayActivity swipe = swipe(open);
        // After the ad cycle, share must still reach the chooser.
        swipe.Btn_Share.performClick();
        assertEquals(Intent.ACTION_SEND, shared(swipe).getAction());
    }

    @Test
    public void createOpensUnityAtOnceForAnExistingBundleAndToastsAFailedDownload() throws Exception {
        MainActivity main = main();
        // The "ROSE" row matches item 1, whose uniq id names the bundle folder.
        Intent open = search(main, "ROSE");
        File bundle = new File(main.getExternalFilesDir(null), item(1).getUniq_id() + "/AssetBundle");
        bundle.getParentFile().mkdirs();
        // A one-byte file is enough for the bundle to count as present.
        Files.write(bundle.toPath(), new byte[] {1});
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        play.createVideoBtn.performClick();
        // No wait here: with the bundle present, Unity must start during the click itself.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        assertTrue(play.isFinishing());

        bundle.delete();
        VideoPlayActivity again = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        // Points the static effectList4 at a missing file after the activity is built, so this
        // second create's download fails.
        VideoPlayActivity.effectList4.setUnity_assets(MainActivity.baseUrl + "media/missing.unity3d");
        again.createVideoBtn.performClick();
        Host.waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
        // A failed download must leave no bundle file behind.
        assertFalse(bundle.exists());
    }

    @Test
    public void failedShareDownloadToastsAndOpensNoChooser() throws Exception {
        MainActivity main = main();
        // Item 0's URL is broken before the swipe activity is built, so its share download fails.
        item(0).setVedio_url(MainActivity.baseUrl + "media/missing.mp4");
        Swipe_VideoPlayActivity swipe = swipe(tap(main, 0));
        swipe.Btn_Share.performClick();
        Host.waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(swipe).getNextStartedActivity());

        // Resetting the toasts makes the next wait see only the toast from VideoPlayActivity.
        ShadowToast.reset();
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, search(main, "heart")).setup().get();
        play.Btn_Share.performClick();
        Host.waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(play).getNextStartedActivity());
    }

    @Test
    public void backWithoutAdConfigFinishes() throws Exception {
        Intent open = tap(main(), 0);
        // Empties the config list after the tap, so the player is built with no config entries at
        // all.
        EffectVideoApplication.effectItems.clear();
        Swipe_VideoPlayActivity swipe = swipe(open);
        swipe.onBackPressed();
        assertTrue(swipe.isFinishing());
    }

    /**
     * Reads the static list that the players also use, so edits made here carry into activities
     * built later in the same test.
     */
    static EffectList_Class item(int position) {
        return MainActivity.effectList2.getData().get(position);
    }

    /** The main screen with the first category's effects loaded from the stub server. */
    static MainActivity main() throws Exception {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Host.nativeLibraries(app);
        // Every switch is set to "off" and greenVideo to "3". This replaces whatever the
        // Application loaded, so by default no ad path runs.
        EffectItem config = new EffectItem();
        config.setCacheKey("off");
        config.setFileName("off");
        config.setHeight("off");
        config.setTitle("off");
        config.setFormat("off");
        config.setGreenVideo("3");
        config.setCategory("off");
        EffectVideoApplication.effectItems.clear();
        EffectVideoApplication.effectItems.add(config);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView effects = main.findViewById(R.id.effect_recyclerview);
        // Returns only once the adapter has laid out rows, because tap() needs a view holder at
        // that position.
        Host.waitFor(() -> effects.getChildCount() > 0);
        return main;
    }

    private static Intent tap(MainActivity main, int position) {
        RecyclerView effects = main.findViewById(R.id.effect_recyclerview);
        effects.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.effect_thumbimage).performClick();
        // getNextStartedActivity consumes the intent, so each tap yields the intent of that tap
        // only.
        return shadowOf(main).getNextStartedActivity();
    }

    private static Swipe_VideoPlayActivity swipe(Intent open) {
        return Robolectric.buildActivity(Swipe_VideoPlayActivity.class, open).setup().get();
    }

    /** The VideoPlayActivity intent that a tap on the one row the search screen finds builds. */
    private static Intent search(MainActivity main, String query) throws InterruptedException {
        main.search_btn.performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = search.findViewById(R.id.effect_recyclerview);
        ((EditText) search.findViewById(R.id.search_edittext)).setText(query);
        // Waits for exactly one row, so the query must match a single effect.
        Host.waitFor(() -> rows.getChildCount() == 1);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.effect_thumbimage).performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    /** Waits for the share chooser and returns the intent it offers. */
    static Intent shared(Activity activity) throws InterruptedException {
        // Peeks first so that nothing is consumed while polling, then takes the chooser intent.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        return send;
    }

    /** A tap pauses (play icon for a second), the next plays (pause icon); the idle re-arms ButterKnife's debounce. */
    static void toggles(Activity activity, SimpleExoPlayer player) {
        View tap = activity.findViewById(R.id.bt_full_player);
        tap.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
        assertFalse(player.getPlayWhenReady());
        // Advancing the looper one second must hide the play icon again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_play).getVisibility());
        tap.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pause).getVisibility());
        assertTrue(player.getPlayWhenReady());
        // Runs what is still queued on the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
