/*
 * Covers the Application's config fetch and each route the splash takes, against the stub server.
 * serve() starts the server once for the class. Before each test the Application's startup fetch
 * must reach serverStatus 1, and after each test Host.server() is called again. config() serves a
 * regex-edited copy of data.tsv from a second server on a free port and points huko.adservice at
 * it. mainActivityStarted() tells the ad route from the plain route by the FLAG_ACTIVITY_CLEAR_TOP
 * flag on the MainActivity intent.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirara.videostatus.hukostatus.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.StubServer;

/** Jobs 1 and 2: the Application's config fetch and every route of the splash, through the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Granted before each splash is built; permissionsGrantedFetchConfigRefusedFinishes instead
     * answers the permission request by hand.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private EffectVideoApplication app;

    @BeforeClass
    public static void serve() throws Exception {
        Host.server();
    }

    @Before
    public void startupFetchDone() throws Exception {
        app = (EffectVideoApplication) RuntimeEnvironment.getApplication();
        Host.waitFor(() -> app.serverStatus == 1);
    }

    @After
    public void liveServer() throws Exception {
        Host.server();
    }

    private Splash_Screen splash(boolean clearConfig) {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // With clearConfig set, the splash starts with an empty config list.
        if (clearConfig) {
            EffectVideoApplication.effectItems.clear();
        }
        return Robolectric.buildActivity(Splash_Screen.class, launch()).setup().get();
    }

    private Intent launch() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Points the config service at a second stub server whose data has the regex from replaced by to. */
    private static void config(String from, String to) throws Exception {
        Path dir = Files.createTempDirectory("srv");
        // from is a regular expression, so to may refer back to its groups as $1.
        Files.writeString(dir.resolve("data.tsv"), Files.readString(Paths.get("stubs/server/data.tsv")).replaceAll(from, to));
        // The directory property is set only while StubServer.start(0) runs, and port 0 lets it
        // pick any free port. Afterwards huko.adservice stays pointed at the new server.
        System.setProperty("huko.server.dir", dir.toString());
        System.setProperty("huko.adservice", "http://127.0.0.1:" + StubServer.start(0).port());
        System.clearProperty("huko.server.dir");
    }

    private static String mainActivityStarted(Splash_Screen splash) throws Exception {
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The ad route starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and the plain route
        // starts it without that flag.
        return (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 ? "ad" : "plain";
    }

    @Test
    public void applicationStartFillsEffectItemsFromTheAppConfig() throws Exception {
        EffectVideoApplication.effectItems.clear();
        // Calls onCreate again so the fetch reruns into the emptied list.
        app.onCreate();
        Host.waitFor(() -> !EffectVideoApplication.effectItems.isEmpty());
        EffectItem config = EffectVideoApplication.effectItems.get(0);
        assertEquals(1, EffectVideoApplication.effectItems.size());
        // Each field must hold the stub value served for it.
        assertEquals("off", config.vedioUrl);
        assertEquals("admob", config.getTag());
        assertEquals("stub-admob-app-id", config.thumbImage);
        assertEquals("stub-splash-inter-id", config.unityAssets);
        assertEquals("stub-fb-splash-inter-id", config.getPreviewUrl());
        assertEquals("stub-main-native-id", config.getOutputPath());
    }

    @Test
    public void failedOrSuccessZeroConfigFillsNothingAndTheTimeoutOpensMainActivity() throws Exception {
        String failing = System.getProperty("huko.adservice") + "/none";
        // Rewrites package=com to package=none.com in the served config.
        config("package=com", "package=none.com");
        // The first pass uses a service URL with /none appended, and the second pass uses the
        // rewritten server.
        for (String service : new String[] {failing, System.getProperty("huko.adservice")}) {
            System.setProperty("huko.adservice", service);
            ShadowLog.clear();
            EffectVideoApplication.effectItems.clear();
            // Both statuses are set to -1 first, so a later 0 can only come from this run;
            // serverSuccess is set before setup runs onCreate.
            app.serverStatus = -1;
            app.onCreate();
            shadowOf(app).grantPermissions(PERMISSIONS);
            ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class, launch());
            controller.get().serverSuccess = -1;
            Splash_Screen splash = controller.setup().get();
            // Done when both statuses read 0 or at least two Crashlytics logs appear, whichever
            // comes first.
            Host.waitFor(() -> app.serverStatus == 0 && splash.serverSuccess == 0
                    || ShadowLog.getLogsForTag("Crashlytics").size() >= 2);
            assertTrue(EffectVideoApplication.effectItems.isEmpty());
            assertEquals("plain", mainActivityStarted(splash));
        }
    }

    @Test
    public void permissionsGrantedFetchConfigRefusedFinishes() throws Exception {
        EffectVideoApplication.effectItems.clear();
        Splash_Screen granted = Robolectric.buildActivity(Splash_Screen.class, launch()).setup().get();
        // Answers the request the splash actually made, reusing its request code.
        int code = shadowOf(granted).getLastRequestedPermission().requestCode;
        granted.onRequestPermissionsResult(code, PERMISSIONS, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        Host.waitFor(() -> !EffectVideoApplication.effectItems.isEmpty());
        // Advances the main looper 3.5 seconds so the delayed start can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("plain", mainActivityStarted(granted));

        Splash_Screen refused = Robolectric.buildActivity(Splash_Screen.class, launch()).setup().get();
        // With one permission denied, the splash must finish.
        refused.onRequestPermissionsResult(code, PERMISSIONS, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
    }

    @Test
    public void splashOnShowsAdMobOrFacebookInterstitialWhoseFailureOpensMainActivity() throws Exception {
        for (String network : new String[] {"admob", "fb"}) {
            // Turns splash_enable on and sets inter_from to the network; $1 keeps the text between
            // the two keys.
            config("splash_enable=off(.*)inter_from=admob", "splash_enable=on$1inter_from=" + network);
            ShadowLog.clear();
            Splash_Screen splash = splash(true);
            assertEquals("ad", mainActivityStarted(splash));
            assertTrue(splash.isFinishing());
            List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Crashlytics");
            // Only the fb pass may end with a log that starts "SpashScreen FB".
            assertEquals(network.equals("fb"), log.get(log.size() - 1).msg.startsWith("SpashScreen FB"));
        }
    }

    @Test
    public void noNetworkShowsInternetDialogYesOpensWifiSettingsNoFinishes() throws Exception {
        // A null active network makes the splash show the internet dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Splash_Screen yes = splash(true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Connect Internet...", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click handling queued on the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(yes).getNextStartedActivity().getAction());

        Splash_Screen no = splash(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(no.isFinishing());
    }

    @Test
    public void configAlreadyLoadedOpensMainActivityOnceThoughTheTenSecondTimeoutPasses() throws Exception {
        // Setting vedioUrl to "on" on the already loaded config selects the ad route.
        EffectVideoApplication.effectItems.get(0).setVedioUrl("on");
        Splash_Screen splash = splash(false);
        assertEquals("ad", mainActivityStarted(splash));
        // Sleeps in real time past the ten-second timeout; no second MainActivity start may
        // follow.
        Thread.sleep(10500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
