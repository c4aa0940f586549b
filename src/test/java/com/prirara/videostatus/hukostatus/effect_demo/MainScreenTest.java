/*
 * Drives the main screen, search and drawer through their views against the StubServer from Host.
 * It covers categories, likes, pull-to-refresh, search filtering, the exit and policy dialogs,
 * effects opened from a notification key, ads and drawer links. Before each test it waits until
 * the application reports serverStatus 1, sets Fresco's native folder and starts the Firebase init
 * provider. Screens are then built and left until their grid has rows. Expected names, counts and
 * likes come from the server's data, and likes() reads that data directly to see increments. State
 * is shared through statics such as MainActivity.effectList2 and
 * EffectVideoApplication.effectItems, and through the ComPref file.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.provider.FirebaseInitProvider;
import com.prirara.videostatus.hukostatus.Host;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3-11: the main screen, search and drawer, driven through their views against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application, cast so the test can read its serverStatus field.
     */
    private EffectVideoApplication app;

    @BeforeClass
    public static void serve() throws Exception {
        // Starting the server here puts it up before the first test's application is created.
        Host.server();
    }

    @Before
    public void configLoaded() throws Exception {
        // Host.server() starts the server only once but sets the system properties and
        // MainActivity.baseUrl on every call. Calling it again before each test restores those
        // values.
        Host.server();
        app = (EffectVideoApplication) RuntimeEnvironment.getApplication();
        // No screen is built until serverStatus reaches 1.
        Host.waitFor(() -> app.serverStatus == 1);
        Host.nativeLibraries(app);
        // Registers Firebase's init provider under the app's authority, as the manifest would on a
        // device.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
    }

    private MainActivity main(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView grid = main.findViewById(R.id.effect_recyclerview);
        // Grid rows only appear after background loading posts back. waitFor keeps idling the main
        // looper until they do.
        Host.waitFor(() -> grid.getChildCount() > 0);
        return main;
    }

    private MainActivity main() throws Exception {
        return main(new Intent(app, MainActivity.class));
    }

    /** Taps the category at position and waits until the grid shows its effects. */
    private static void category(MainActivity main, int position, String firstEffect) throws Exception {
        RecyclerView categories = main.findViewById(R.id.cat_recyclerview);
        categories.getChildAt(position).performClick();
        // effectList2 is static and backs the grid. When its first name matches, the tapped
        // category's data has arrived.
        Host.waitFor(() -> MainActivity.effectList2.getData().get(0).getName().equals(firstEffect));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(Activity screen, int list, int id) {
        RecyclerView rows = screen.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The likes the server holds for the effect at index of the category. */
    private static int likes(String category, int index) {
        // Reads the frames endpoint directly, bypassing the app, and takes the Likes field of
        // entry index in its data array. Any failure is rethrown as an AssertionError, so the
        // method can be used inside waitFor's BooleanSupplier.
        try (InputStream in = new URL(MainActivity.baseUrl + "frames?Catagory=" + category).openStream()) {
            return new JSONObject(new String(in.readAllBytes())).getJSONArray("data").getJSONObject(index).getInt("Likes");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the frames in which the drawer slides (Robolectric draws none). */
    private static void settle(MainActivity main) {
        // Ten 100 ms steps make one second. After each step, computeScroll advances the drawer's
        // scroller, since no frames are drawn.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.drawerLayout.computeScroll();
        }
    }

    private static String comPref(MainActivity main) throws Exception {
        // ComPref is a text file in the app's external files folder; the tests compare its whole
        // content.
        return new String(Files.readAllBytes(new File(main.getExternalFilesDir(null), "ComPref").toPath()));
    }

    @Test
    public void categoryTapLoadsItsEffectsAndHighlightsIt() throws Exception {
        MainActivity main = main();
        category(main, 1, "Cake Sparkle");
        // Small counts show as plain numbers, while large ones are shortened with a " k" suffix.
        assertEquals("[12, 3.4 k]", texts(main, R.id.effect_recyclerview, R.id.txt_likes).toString());
        RecyclerView categories = main.findViewById(R.id.cat_recyclerview);
        // btn_clickcatid marks the selected category: it is hidden on row 0 and shown on the
        // tapped row 1.
        assertEquals(View.GONE, categories.getChildAt(0).findViewById(R.id.btn_clickcatid).getVisibility());
        assertEquals(View.VISIBLE, categories.getChildAt(1).findViewById(R.id.btn_clickcatid).getVisibility());
    }

    @Test
    public void effectTapSendsItsLikeAndOpensTheSwipePlayerAtIt() throws Exception {
        MainActivity main = main();
        category(main, 2, "Disco Lights");
        // The server's count is read before the tap, which must raise it by exactly one.
        int before = likes("Party", 1);
        RecyclerView grid = main.findViewById(R.id.effect_recyclerview);
        grid.getChildAt(1).findViewById(R.id.effect_thumbimage).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Swipe_VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // The swipe player opens at the tapped grid position and gets that effect's video URL from
        // the server's media path.
        assertEquals(1, next.getIntExtra("item_pos", -1));
        assertEquals(MainActivity.baseUrl + "media/video_blue.mp4", next.getStringExtra("item_videourl"));
        // The like is sent in the background, so the test waits on the server's count instead of
        // the UI.
        Host.waitFor(() -> likes("Party", 1) == before + 1);
    }

    @Test
    public void pullToRefreshReshufflesTheGrid() throws Exception {
        MainActivity main = main();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
        long t = SystemClock.uptimeMillis();
        // A touch goes down at y 10, moves to 60 and then 900, and lifts at 900. This long
        // downward drag is what starts the refresh.
        int[] ys = {10, 60, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int e = 0; e < 4; e++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[e], 100, ys[e], 0));
        }
        assertTrue(swipe.isRefreshing());
        // Robolectric never reports the end of the spinner's view animation, where the layout calls its listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener field is private, so reflection is used to call onRefresh directly.
        listener.setAccessible(true);
        // Two effects swap alike for clock seeds close together: give the shuffle four, then refresh until the order changes.
        MainActivity.effectList2.getData().addAll(new ArrayList<>(MainActivity.effectList2.getData()));
        // The list has been doubled to four entries, so a reshuffle is likely to change the order
        // the grid shows.
        main.effectAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> first = texts(main, R.id.effect_recyclerview, R.id.txt_likes);
        // Refreshes up to 20 times, sleeping 2 ms first so each shuffle gets a different clock
        // seed. It stops at the first changed order.
        for (int i = 0; i < 20 && first.equals(texts(main, R.id.effect_recyclerview, R.id.txt_likes)); i++) {
            Thread.sleep(2);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<String> shuffled = texts(main, R.id.effect_recyclerview, R.id.txt_likes);
        assertNotEquals(first, shuffled);
        // Same values in a different order, so the entries were reordered and not replaced by
        // other data.
        assertTrue(shuffled.containsAll(first));
        // The refresh must end with the spinner cleared.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void searchFiltersByNameClearsAndATapWritesComPrefLikesAndPlays() throws Exception {
        MainActivity main = main();
        category(main, 2, "Disco Lights");
        SearchActivity search = search(main);
        EditText query = search.findViewById(R.id.search_edittext);
        RecyclerView list = search.findViewById(R.id.effect_recyclerview);
        // Matching ignores case: both "disco" and "LIGHTS" find Disco Lights.
        query.setText("disco");
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals("999", texts(search, R.id.effect_recyclerview, R.id.txt_likes).get(0));
        // The clear button empties the field and the list, then hides itself.
        search.findViewById(R.id.ivClearSearchText).performClick();
        Host.waitFor(() -> list.getChildCount() == 0);
        assertEquals("", query.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.ivClearSearchText).getVisibility());

        int before = likes("Party", 0);
        query.setText("LIGHTS");
        Host.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.effect_thumbimage).performClick();
        // The tap writes ComPref with four lines for effect 105, the same content the notification
        // key 105 produces.
        assertEquals("fx105\nParty\nGreenfrm105_1\nGreenfrmName105_green_screen", comPref(main));
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The effect travels as a Parceler-wrapped EffectList_Class under EXTRA_EFFECT, and its
        // video URL goes under EXTRA_SAVED_FILE_PATH.
        assertEquals("Disco Lights", ((EffectList_Class) Parcels.unwrap(play.getParcelableExtra(IntentKeys.EXTRA_EFFECT))).getName());
        assertEquals(MainActivity.baseUrl + "media/video_red.mp4", play.getStringExtra(IntentKeys.EXTRA_SAVED_FILE_PATH));
        // Search finishes itself after starting the player.
        assertTrue(search.isFinishing());
        Host.waitFor(() -> likes("Party", 0) == before + 1);
    }

    private static SearchActivity search(MainActivity main) {
        // The search button must start SearchActivity, which is then built from that same intent.
        main.search_btn.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, open).setup().get();
    }

    @Test
    public void emptyOrUnmatchedSearchListsNothing() throws Exception {
        SearchActivity search = search(main());
        RecyclerView list = search.findViewById(R.id.effect_recyclerview);
        // An empty query lists nothing, not every effect.
        assertEquals(0, list.getChildCount());
        EditText query = search.findViewById(R.id.search_edittext);
        // "o" matches two effects; "xyz" matches none.
        query.setText("o");
        Host.waitFor(() -> list.getChildCount() == 2);
        query.setText("xyz");
        Host.waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void backOpensTheExitDialogNoStaysYesFinishes() throws Exception {
        MainActivity main = main();
        // Back opens an exit dialog instead of finishing; No closes it and keeps the activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithNoAdConfigStillOpensTheExitDialog() throws Exception {
        MainActivity main = main();
        // Even with the ad configuration list emptied, back must still show a usable exit dialog.
        EffectVideoApplication.effectItems.clear();
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).isShown());
    }

    @Test
    public void firstRunCountsOnceAndEveryLaunchShowsThePolicyAndMakesTheHukoFolder() throws Exception {
        // The Huko folder sits at the root of external storage.
        File huko = new File(Environment.getExternalStorageDirectory(), "Huko");
        MainActivity first = main();
        // On the first launch updateSuccess reaches 1, and the install_pref_vd preference is then
        // set.
        Host.waitFor(() -> first.updateSuccess == 1);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("install_pref_vd", false));
        // Deleting the folder lets the second launch show that it is made again on every start.
        assertTrue(huko.isDirectory() && huko.delete());

        MainActivity second = main();
        // The second launch leaves updateSuccess at 0, so the first-run count happens only once.
        assertEquals(0, second.updateSuccess);
        assertTrue(huko.isDirectory());
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining the policy dialog finishes the activity.
        policy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void notificationEffectWritesComPrefShowsItsThumbnailAndPreviewOpensTheSwipePlayer() throws Exception {
        // Key 102 belongs to the category loaded first, so its dialog and ComPref content are
        // ready as soon as the grid fills.
        MainActivity main = main(new Intent(app, MainActivity.class).putExtra("customKey", 102));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("fx102\nLove\nGreenfrm102_0\nGreenfrmName102_", comPref(main));
        Host.waitFor(() -> ((ImageView) dialog.findViewById(R.id.thubmnail)).getDrawable() != null);
        dialog.findViewById(R.id.btn_preview).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Swipe_VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // The preview opens the swipe player at that effect's position in its category, with its
        // video URL.
        assertEquals(1, next.getIntExtra("item_pos", -1));
        assertEquals(MainActivity.baseUrl + "media/video_blue.mp4", next.getStringExtra("item_videourl"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notificationEffectOfALaterCategoryShowsWhenItsCategoryLoadsAndCancelCloses() throws Exception {
        // Effect 105 is in a later category, so right after start the latest dialog has no
        // btn_cancel.
        MainActivity main = main(new Intent(app, MainActivity.class).putExtra("customKey", 105));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // Loading that category writes ComPref and shows the effect's dialog.
        category(main, 2, "Disco Lights");
        assertEquals("fx105\nParty\nGreenfrm105_1\nGreenfrmName105_green_screen", comPref(main));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bannerAndNativeAdsSwitchedOnNeverFillAndTheScreenStillLists() throws Exception {
        // Setting cacheKey and fileName to "on" on the first config item switches on the banner
        // and native ads.
        EffectVideoApplication.effectItems.get(0).setCacheKey("on");
        EffectVideoApplication.effectItems.get(0).setFileName("on");
        MainActivity main = main();
        // The banner is a PublisherAdView placed first in ad_view_container.
        assertTrue(((FrameLayout) main.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof PublisherAdView);
        Dialog nativeAd = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last shown dialog that contains main_layout_dialog.
            nativeAd = d.findViewById(R.id.main_layout_dialog) != null ? d : nativeAd;
        }
        // With no fill, that dialog is not showing, and the grid still lists both effects.
        assertFalse(nativeAd.isShowing());
        assertEquals(2, MainActivity.effectList2.getData().size());
    }

    @Test
    public void drawerRowsOpenMyCreationTheShareChooserAndTheirLinks() throws Exception {
        MainActivity main = main();
        RecyclerView rows = main.findViewById(R.id.drawer_fragment);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            Intent in = shadowOf(main).getNextStartedActivity();
            // Each row gives one string. An explicit intent gives its short class name and its
            // favourite extra, and a chooser gives its shared text. Any other intent gives its
            // action and data URI.
            opened.add(in.getComponent() != null ? in.getComponent().getShortClassName() + " " + in.getExtras().get("favourite")
                    : in.getAction().equals(Intent.ACTION_CHOOSER)
                    ? ((Intent) in.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                    : in.getAction() + " " + in.getDataString());
        }
        // Expected in row order: My Creation with favourite false, the share text, then four VIEW
        // links.
        assertEquals("[.effect_demo.MyCreation false, Install This Reel Creator App \n"
                + " https://play.google.com/store/apps/details?id=com.prirara.videostatus.hukostatus, "
                + "android.intent.action.VIEW http://play.google.com/store/apps/details?id=com.prirara.videostatus.hukostatus, "
                + "android.intent.action.VIEW https://www.facebook.com/examplepage/, "
                + "android.intent.action.VIEW https://www.instagram.com/examplepage/, "
                + "android.intent.action.VIEW https://reelcreator.example/privacy-policy.html]", opened.toString());
    }

    @Test
    public void aTapOnTheMenuButtonInTheOpenDrawerClosesIt() throws Exception {
        MainActivity main = main();
        main.openDrawer();
        // The drawer's slide has to finish before the tap, or the button would not be where the
        // drawer shows it.
        settle(main);
        View button = main.findViewById(R.id.ib_menu_drawer);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The tap goes to the button's centre, in window coordinates.
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        // The touch goes through the decor view, so the open drawer handles it the way it would on
        // a device.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        settle(main);
        // The tap must close the drawer and start no activity.
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
