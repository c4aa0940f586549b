/*
 * Launches the app from its package's launcher intent under Robolectric with the stub server
 * running. It lets the splash screen finish its server call and its delayed handoff, then builds
 * the main activity the splash started and checks the category and effect rows it shows. Static
 * app state (EffectVideoApplication.effectItems, MainActivity.effectList2) is cleared before the
 * launch and read after it, so the test shares that state with the app's own code.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirara.videostatus.hukostatus.Host;
import com.prirara.videostatus.hukostatus.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user would (README): the stub server, then the launcher activity, followed
 * from the splash to the main screen, printing what the main screen lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void appStartsFromSplashToMainScreenWithTheServersLists() throws Exception {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow application reports a permission as denied until it is granted, so
        // both are granted before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Host.nativeLibraries(app);
        // The list is static and outlives any one activity, so it is emptied to keep items from an
        // earlier test in the same JVM out of the main screen.
        EffectVideoApplication.effectItems.clear();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class, launch).setup().get();
        Host.waitFor(() -> splash.serverSuccess == 1);
        // Advances the paused main looper's clock by 3.5 s so delayed work the splash posted up to
        // then runs; the next started activity is read only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView categories = main.findViewById(R.id.cat_recyclerview);
        RecyclerView effects = main.findViewById(R.id.effect_recyclerview);
        // Child views exist only after an adapter is set and a layout pass has run, so reading
        // texts earlier would give an empty list.
        Host.waitFor(() -> effects.getAdapter() != null && effects.getChildCount() > 0);
        List<String> shown = texts(categories, R.id.txt_catname);
        System.out.println("Categories: " + shown);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < MainActivity.effectList2.getData().size(); i++) {
            names.add(MainActivity.effectList2.getData().get(i).getName());
        }
        System.out.println("Effects of " + shown.get(0) + ": " + names + ", likes " + texts(effects, R.id.txt_likes));
        assertEquals("[Love, Birthday, Party]", shown.toString());
        assertEquals("[Heart Glow, Rose Rain]", names.toString());
        List<String> likes = texts(effects, R.id.txt_likes);
        // The first row shows likes exactly as the data holds them, while the second row's text
        // must match a one-decimal thousands form such as 1.2 k.
        assertEquals(MainActivity.effectList2.getData().get(0).getLikes(), likes.get(0));
        assertTrue(likes.get(1).matches("1\\.[0-9] k"));
    }

    /**
     * Collects the text of the given view id from each laid-out child, in child order; rows that
     * are not laid out are not visited.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }
}
