/*
 * Drives the music picker under Robolectric. UnityPlayerActivity.MusicPanel(seconds) starts
 * Music_AudioListActivity, whose local and popular tabs list tracks from the Tracks provider and
 * the stub server. Tapping a row previews it through MediaPlayer, and a row's Use button opens a
 * cut sheet whose trim button writes or toasts the chosen path. Before each test every track's
 * length is registered with ShadowMediaPlayer, so the times shown in sheets come from TRACKS.
 * Helpers run in a fixed order: panel builds the activities, tab finds a fragment, rows waits for
 * its list, and use and click act on a row's sheet.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore.Audio.Media;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prirara.videostatus.hukostatus.Host;
import com.prirara.videostatus.hukostatus.MusicPluginCallback;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.UnityPlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The music panel opened by Unity's MusicPanel call, on a device with a few tracks and the stub server's list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Scanner.class)
public class MusicPanelTest {
    /**
     * Each row is title, path and length in ms; both device() and Tracks.query read it, so editing
     * a row changes the MediaStore listing and the player's duration together. The lengths
     * straddle the bounds the panels are tested at: 11900 against 12000, and 419999 against
     * 420000.
     */
    private static final Object[][] TRACKS = {{"Short Clip", "/sdcard/Music/short.mp3", 11900},
            {"Song A", "/sdcard/Music/a.mp3", 30000}, {"Song B", "/sdcard/Music/b.mp3", 12000},
            {"Long Mix", "/sdcard/Music/long.mp3", 419999}, {"Too Long", "/sdcard/Music/too_long.mp3", 420000}};
    /**
     * Both controllers are replaced by each panel call, so they always refer to the latest panel;
     * tests use them to pause, resume or recreate it.
     */
    private ActivityController<UnityPlayerActivity> unity;
    private ActivityController<Music_AudioListActivity> lists;
    private File serverAudio;

    @Before
    public void device() throws Exception {
        // "media" is MediaStore's authority, so the app's MediaStore audio queries reach the
        // Tracks provider below.
        Robolectric.setupContentProvider(Tracks.class, "media");
        for (Object[] track : TRACKS) {
            duration((String) track[1], (Integer) track[2]);
        }
        // The popular tab streams these URLs; their registered lengths of 15 s and 20 s are what
        // the sheets later show as 00:15 and 00:20.
        String media = "http://127.0.0.1:" + Host.server().port() + "/media/";
        duration(media + "tone_440.mp3", 15000);
        duration(media + "tone_660.mp3", 20000);
        serverAudio = new File(Environment.getExternalStorageDirectory(), "ServerAudio");
    }

    @Test
    public void localTrackPreviewsAndItsUseWritesMusicpathThatUnityGetsOnResume() throws Exception {
        List<String> got = new ArrayList<>();
        Music_AudioListActivity panel = panel(12.9f);
        // The callback is registered before the track is used, and nothing reaches it until Unity
        // pauses and resumes.
        unity.get().my_Music_PluginMethod(new MusicPluginCallback() {
            public void onError(String s) {
                got.add("error " + s);
            }

            public void onSuccess(String s) {
                got.add(s);
            }
        });
        LocalAudioFragment local = tab(panel, LocalAudioFragment.class);
        RecyclerView list = rows(local);
        // At 12.9 s, Short Clip at 11900 ms is left out while Song B at 12000 ms stays, and Too
        // Long at 420000 ms is also dropped.
        assertEquals("[Song A, Song B, Long Mix]", names(list));
        list.getChildAt(0).performClick();
        assertTrue(local.mediaPlayer.isPlaying());
        View sheet = use(list, 0, local.audioCutFragment);
        assertEquals("00:30", text(sheet, R.id.tv_audio_end));
        click(sheet, R.id.bt_trim);
        assertEquals("/sdcard/Music/a.mp3", musicpath());
        assertTrue(panel.isFinishing());
        unity.pause().resume();
        assertEquals("[file:///sdcard/Music/a.mp3]", got.toString());
    }

    @Test
    public void rowTapsTogglePlayAndPauseAndDraggingTheCutSheetSeeksThePreview() throws Exception {
        LocalAudioFragment local = tab(panel(12), LocalAudioFragment.class);
        RecyclerView list = rows(local);
        // Playing row 1 and then tapping row 0 must stop the first player. Tapping the playing row
        // pauses it, so no row shows the pause icon, and a further tap resumes that same player
        // object.
        list.getChildAt(1).performClick();
        MediaPlayer first = local.mediaPlayer;
        list.getChildAt(0).performClick();
        assertFalse(first.isPlaying());
        assertTrue(local.mediaPlayer.isPlaying());
        assertEquals(0, playing(list));
        MediaPlayer second = local.mediaPlayer;
        list.getChildAt(0).performClick();
        assertFalse(second.isPlaying());
        assertEquals(-1, playing(list));
        list.getChildAt(0).performClick();
        assertTrue(second.isPlaying());
        assertEquals(0, playing(list));
        View sheet = use(list, 0, local.audioCutFragment);
        assertEquals("00:12", text(sheet, R.id.tv_cut_end));
        View bar = sheet.findViewById(R.id.rangeSeekbar);
        // Dragging from the left edge past the right edge moves the 12 s window to the track's
        // end: 30 s − 12 s gives 00:18 to 00:30.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1 + bar.getWidth(), 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1 + bar.getWidth(), 1, 0));
        assertEquals("00:18 00:30", text(sheet, R.id.tv_cut_start) + " " + text(sheet, R.id.tv_cut_end));
        // The seek is posted, so the looper runs before the preview position is read, which is
        // expected at 18 s.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, second.getCurrentPosition() / 1000);
    }

    @Test
    public void aSecondPanelListsEachTrackOnceAndOnlyThoseOfItsDuration() throws Exception {
        Music_AudioListActivity first = panel(11);
        assertEquals("[Short Clip, Song A, Song B, Long Mix]", names(rows(tab(first, LocalAudioFragment.class))));
        // Loading the first panel's popular tab as well means both lists were filled before the
        // second panel opens, so any duplication would show in the second panel.
        rows(tab(first, PopularAudioFragment.class));
        first.finish();
        // At 11 s Short Clip fits; the second panel at 12.9 s drops it, which shows the filter
        // follows the new panel's duration.
        Music_AudioListActivity second = panel(12.9f);
        assertEquals("[Song A, Song B, Long Mix]", names(rows(tab(second, LocalAudioFragment.class))));
        assertEquals("[Soft Tone, Bright Tone, ../Stray Tone]", names(rows(tab(second, PopularAudioFragment.class))));
    }

    @Test
    public void noTrackFittingTheDurationShowsTheEmptyView() throws Exception {
        // At 420 s even Long Mix at 419999 ms falls short and Too Long at 420000 ms is excluded,
        // so the list is empty.
        LocalAudioFragment local = tab(panel(420), LocalAudioFragment.class);
        RecyclerView list = rows(local);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, local.getView().findViewById(R.id.no_audio_view).getVisibility());
    }

    @Test
    public void popularTrackStreamsDownloadsIntoServerAudioAndItsUseWritesMusicpath() throws Exception {
        Music_AudioListActivity panel = panel(12);
        PopularAudioFragment popular = tab(panel, PopularAudioFragment.class);
        RecyclerView list = rows(popular);
        assertEquals("[Soft Tone, Bright Tone, ../Stray Tone]", names(list));
        list.getChildAt(0).performClick();
        Host.waitFor(popular.mediaPlayer::isPlaying);
        View sheet = use(list, 0, popular.audioCutFragment);
        assertEquals("00:15", text(sheet, R.id.tv_audio_end));
        // The streamed track is saved as "Soft Tone.mp3" in ServerAudio, byte-for-byte the served
        // tone_440.mp3.
        File track = downloaded("Soft Tone.mp3", "tone_440.mp3");
        click(sheet, R.id.bt_trim);
        assertEquals(track.getPath(), musicpath());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void aServerNameThatLeavesServerAudioIsNotWritten() throws Exception {
        PopularAudioFragment popular = tab(panel(12), PopularAudioFragment.class);
        RecyclerView list = rows(popular);
        // Row 2 is named "../Stray Tone", which would resolve beside ServerAudio rather than
        // inside it. Its sheet is opened and closed, then row 0 is downloaded.
        list.getChildAt(2).performClick();
        click(use(list, 2, popular.audioCutFragment), R.id.bt_close);
        list.getChildAt(0).performClick();
        use(list, 0, popular.audioCutFragment);
        // Downloads run one after another, so the refused one has ended when this one is written.
        downloaded("Soft Tone.mp3", "tone_440.mp3");
        assertEquals("[Soft Tone.mp3]", Arrays.toString(serverAudio.list()));
        assertFalse(new File(serverAudio.getParentFile(), "Stray Tone.mp3").exists());
    }

    @Test
    public void thePanelAndItsOpenCutSheetsSurviveRecreation() throws Exception {
        Music_AudioListActivity panel = panel(12);
        // A cut sheet is left open in each tab so recreation has dialogs to restore.
        for (Fragment tab : Arrays.asList(tab(panel, LocalAudioFragment.class), tab(panel, PopularAudioFragment.class))) {
            RecyclerView list = rows(tab);
            list.getChildAt(0).performClick();
            use(list, 0, tab instanceof LocalAudioFragment ? ((LocalAudioFragment) tab).audioCutFragment : ((PopularAudioFragment) tab).audioCutFragment);
        }
        // After recreation both lists reload with the same duration filter, and no cut sheet comes
        // back as a restored dialog.
        panel = lists.recreate().get();
        assertEquals("[Song A, Song B, Long Mix]", names(rows(tab(panel, LocalAudioFragment.class))));
        assertEquals("[Soft Tone, Bright Tone, ../Stray Tone]", names(rows(tab(panel, PopularAudioFragment.class))));
        assertTrue(panel.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
    }

    @Test
    public void theSearchAndItsOpenCutSheetSurviveRecreation() throws Exception {
        Music_AudioListActivity panel = panel(12);
        rows(tab(panel, LocalAudioFragment.class));
        tab(panel, LocalAudioFragment.class).getView().findViewById(R.id.search_btn).performClick();
        // The search screen is built from the intent the panel started, just as the platform would
        // deliver it.
        ActivityController<Music_SearchActivity> search = Robolectric.buildActivity(Music_SearchActivity.class, shadowOf(panel).getNextStartedActivity()).setup();
        RecyclerView list = type(search.get(), "SONG", 2);
        list.getChildAt(1).performClick();
        use(list, 1, search.get().cutFragment);
        search.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
    }

    @Test
    public void popularRowsPrepareOffTheMainThreadAndAPausedRowTappedAgainPlaysItsOwnTrack() throws Exception {
        PopularAudioFragment popular = tab(panel(12), PopularAudioFragment.class);
        RecyclerView list = rows(popular);
        String soft = "http://127.0.0.1:" + Host.server().port() + "/media/tone_440.mp3";
        // The second MediaInfo argument is a 3000 ms preparation delay. An unchanged clock across
        // the click shows the tap did not prepare the stream on the main thread.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(soft), new ShadowMediaPlayer.MediaInfo(15000, 3000));
        long tapped = SystemClock.uptimeMillis();
        list.getChildAt(0).performClick();
        assertEquals(tapped, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MediaPlayer soft1 = popular.mediaPlayer;
        assertTrue(soft1.isPlaying());
        // Pausing row 0 and then tapping row 1 must release the first player (END state). Tapping
        // row 0 again must load row 0's own URL, not row 1's.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(soft1).getState());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DataSource.toDataSource(soft), shadowOf(popular.mediaPlayer).getDataSource());
        assertTrue(popular.mediaPlayer.isPlaying());
    }

    @Test
    public void aPausedLocalRowTappedAgainAfterAnotherRowPlaysItsOwnTrack() throws Exception {
        LocalAudioFragment local = tab(panel(12), LocalAudioFragment.class);
        RecyclerView list = rows(local);
        // The taps play A, pause A, play B, then tap A, which must end with Song A's path playing.
        for (int row : new int[]{0, 0, 1, 0}) {
            list.getChildAt(row).performClick();
        }
        assertEquals(DataSource.toDataSource("/sdcard/Music/a.mp3"), shadowOf(local.mediaPlayer).getDataSource());
        assertTrue(local.mediaPlayer.isPlaying());
    }

    @Test
    public void theCutSheetOfATrackStillDownloadingEnablesUseOnlyOnceTheFileIsWhole() throws Exception {
        PopularAudioFragment popular = tab(panel(12), PopularAudioFragment.class);
        RecyclerView list = rows(popular);
        list.getChildAt(1).performClick();
        CountDownLatch busy = new CountDownLatch(1);
        // Holds AsyncTask's serial executor so anything queued on it behind this task waits. The
        // sheet's Use button is therefore read while the download cannot finish.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        View use = use(list, 1, popular.audioCutFragment).findViewById(R.id.bt_trim);
        boolean enabled = use.isEnabled();
        // The latch is released before the assertion so a failure does not leave the serial
        // executor blocked.
        busy.countDown();
        assertFalse(enabled);
        Host.waitFor(use::isEnabled);
        // Use becomes enabled only once the saved file is as long as the served tone_660.mp3.
        assertEquals(Files.size(new File("stubs/server/media", "tone_660.mp3").toPath()), new File(serverAudio, "Bright Tone.mp3").length());
    }

    @Test
    public void searchFiltersTheLocalListPlaysAndUseToastsThePath() throws Exception {
        Music_SearchActivity search = search(panel(12), LocalAudioFragment.class);
        // "SONG" matches Song A and Song B, so matching ignores case.
        RecyclerView list = type(search, "SONG", 2);
        assertEquals("[Song A, Song B]", names(list));
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.mediaPlayer.isPlaying());
        View sheet = use(list, 1, search.cutFragment);
        assertEquals("00:12", text(sheet, R.id.tv_audio_end));
        click(sheet, R.id.bt_trim);
        assertEquals("Audio Path ==>/sdcard/Music/b.mp3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popularSearchClearsToNothingAndDownloadsBeforeTheCut() throws Exception {
        Music_SearchActivity search = search(panel(12), PopularAudioFragment.class);
        assertEquals("[Soft Tone, Bright Tone, ../Stray Tone]", names(type(search, "tone", 3)));
        // Clearing the query empties the list and hides the clear button itself.
        search.findViewById(R.id.ivClearSearchText).performClick();
        Host.waitFor(() -> ((RecyclerView) search.findViewById(R.id.effect_recyclerview)).getChildCount() == 0);
        assertEquals(View.GONE, search.findViewById(R.id.ivClearSearchText).getVisibility());
        RecyclerView list = type(search, "bRiGhT", 1);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.mediaPlayer.isPlaying());
        View sheet = use(list, 0, search.cutFragment);
        assertEquals("00:20", text(sheet, R.id.tv_audio_end));
        // In the search flow the download carries no .mp3 suffix, unlike the tab flow's "Soft
        // Tone.mp3".
        File track = downloaded("Bright Tone", "tone_660.mp3");
        click(sheet, R.id.bt_trim);
        assertEquals("Audio Path ==>" + track + "    Start time==>0", ShadowToast.getTextOfLatestToast());
    }

    /** Unity calls MusicPanel(seconds); the panel opens from the intent it started. */
    private Music_AudioListActivity panel(float seconds) {
        // A new UnityPlayerActivity is built each call; MusicPanel starts the panel's intent,
        // which is then turned into a real activity.
        unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        unity.get().MusicPanel(seconds);
        lists = Robolectric.buildActivity(Music_AudioListActivity.class, shadowOf(unity.get()).getNextStartedActivity()).setup();
        return lists.get();
    }

    private static Music_SearchActivity search(Music_AudioListActivity panel, Class<? extends Fragment> from) throws Exception {
        // The tab's rows are loaded before its search button is tapped.
        rows(tab(panel, from));
        tab(panel, from).getView().findViewById(R.id.search_btn).performClick();
        return Robolectric.buildActivity(Music_SearchActivity.class, shadowOf(panel).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the first attached fragment of the type, or fails the test if the activity has none.
     */
    private static <T extends Fragment> T tab(AppCompatActivity panel, Class<T> type) {
        for (Fragment f : panel.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    private static RecyclerView rows(Fragment tab) throws Exception {
        RecyclerView list = tab.getView().findViewById(R.id.rv_localaudio_list);
        // Waits until every adapter item has a child view, so the child indexes that tests use
        // cover all rows on screen.
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static RecyclerView type(Music_SearchActivity search, String query, int rows) throws Exception {
        ((EditText) search.findViewById(R.id.search_edittext)).setText(query);
        RecyclerView list = search.findViewById(R.id.effect_recyclerview);
        // The caller gives the expected row count, so the wait ends only when the filter has
        // produced exactly that many rows.
        Host.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_audio_name));
        }
        return names.toString();
    }

    /** The row that shows the pause icon, or -1. */
    private static int playing(RecyclerView list) throws Exception {
        // A tap requests a new layout, and the pause icon only reflects the last tap once layout
        // has settled.
        Host.waitFor(() -> !list.isLayoutRequested());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.ic_action_pause).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row's Use button and returns the cut sheet's view. */
    private static View use(RecyclerView list, int row, DialogFragment sheet) throws Exception {
        Host.waitFor(() -> !list.isLayoutRequested());
        list.getChildAt(row).findViewById(R.id.cv_use).performClick();
        // The sheet's view must be laid out (width above 0) before its texts or seek bar are used.
        Host.waitFor(() -> sheet.getView() != null && sheet.getView().getWidth() > 0);
        return sheet.getView();
    }

    private static void click(View sheet, int id) throws Exception {
        sheet.findViewById(id).performClick();
        // Runs posted work so the button's effects, such as the write, finish or toast, are
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private File downloaded(String name, String served) throws Exception {
        File file = new File(serverAudio, name);
        // The served files are read from stubs/server/media relative to the working directory. The
        // wait ends on a matching length, then the contents are compared byte for byte.
        byte[] bytes = Files.readAllBytes(new File("stubs/server/media", served).toPath());
        Host.waitFor(() -> file.length() == bytes.length);
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(file.toPath())));
        return file;
    }

    private static String musicpath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "musicpath");
        // The file is decoded with the platform's default charset.
        return new String(Files.readAllBytes(file.toPath()));
    }

    private static void duration(String source, int millis) {
        // A zero preparation delay makes these sources ready as soon as they are prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** The device's MediaStore: the tracks with their lengths. */
    public static class Tracks extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Media.DURATION, Media.DATA, Media.DISPLAY_NAME, Media.ALBUM, Media.ALBUM_ID});
            for (Object[] track : TRACKS) {
                cursor.addRow(new Object[]{track[2], track[1], track[0], "Album", 1});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void searchRowsTappedInTurnReleaseTheLastPlayerAndPlayAgainAfterLeavingAndReturning() throws Exception {
        Music_AudioListActivity panel = panel(12);
        rows(tab(panel, LocalAudioFragment.class));
        tab(panel, LocalAudioFragment.class).getView().findViewById(R.id.search_btn).performClick();
        ActivityController<Music_SearchActivity> screen = Robolectric.buildActivity(Music_SearchActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup();
        Music_SearchActivity search = screen.get();
        RecyclerView list = type(search, "SONG", 2);
        tap(list, 0);
        MediaPlayer first = search.mediaPlayer;
        tap(list, 0);
        tap(list, 1);
        // Tapping row 1 after pausing row 0 must release the first player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        tap(list, 0);
        assertEquals(DataSource.toDataSource("/sdcard/Music/a.mp3"), shadowOf(search.mediaPlayer).getDataSource());
        assertTrue(search.mediaPlayer.isPlaying());
        // After the screen goes through stop and restart, a tap must still play, so the player
        // survives or is rebuilt across that cycle.
        screen.pause().stop().restart().start().resume();
        tap(list, 0);
        assertTrue(search.mediaPlayer.isPlaying());
    }

    @Test
    public void aRowPausedBeforeTheSearchChangesDoesNotResumeForTheRowNowAtItsPlace() throws Exception {
        Music_SearchActivity search = search(panel(12), LocalAudioFragment.class);
        RecyclerView list = type(search, "SONG", 2);
        tap(list, 0);
        tap(list, 0);
        // Once "song b" is typed, Song B sits at row 0, where paused Song A was, and the tap must
        // play Song B rather than resume Song A.
        list = type(search, "song b", 1);
        tap(list, 0);
        assertEquals(DataSource.toDataSource("/sdcard/Music/b.mp3"), shadowOf(search.mediaPlayer).getDataSource());
        assertTrue(search.mediaPlayer.isPlaying());
    }

    @Test
    public void aSlowPopularStreamHoldsNeitherTheTapNorTheUseOnTheMainThread() throws Exception {
        String bright = "http://127.0.0.1:" + Host.server().port() + "/media/tone_660.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bright), new ShadowMediaPlayer.MediaInfo(20000, 3000));
        Music_SearchActivity search = search(panel(12), PopularAudioFragment.class);
        RecyclerView list = type(search, "bright", 1);
        long before = SystemClock.uptimeMillis();
        list.getChildAt(0).performClick();
        // With a 3000 ms preparation delay, both the row tap and the Use tap must return before
        // the clock advances that far.
        assertTrue(SystemClock.uptimeMillis() - before < 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(search.mediaPlayer.isPlaying());
        Host.waitFor(() -> !list.isLayoutRequested());
        before = SystemClock.uptimeMillis();
        list.getChildAt(0).findViewById(R.id.cv_use).performClick();
        assertTrue(SystemClock.uptimeMillis() - before < 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Host.waitFor(() -> search.cutFragment.getView() != null && search.cutFragment.getView().getWidth() > 0);
        assertEquals("00:20", text(search.cutFragment.getView(), R.id.tv_audio_end));
    }

    /** Taps a row and lets its player get ready. */
    private static void tap(RecyclerView list, int row) throws Exception {
        // Waits for layout so the tapped row is current, and idles afterwards so its player gets
        // ready.
        Host.waitFor(() -> !list.isLayoutRequested());
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
