/*
 * Starts the app the way Android does, with no server running. It checks that the launcher intent
 * opens the splash screen, which asks for permissions, and that MainActivity binds its main views.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app started as Android starts it, with no server running. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsSplashAndMainActivityBindsItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application from the manifest, so its class must be
        // EffectVideoApplication.
        assertTrue(app instanceof EffectVideoApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must resolve to Splash_Screen.
        assertEquals(Splash_Screen.class.getName(), launch.getComponent().getClassName());

        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class, launch).setup().get();
        // Without storage and camera permission the splash asks for them.
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(splash).getLastRequestedPermission().requestedPermissions[1]);

        // Fresco's SoLoader needs a native library folder, which Robolectric leaves unset.
        app.getApplicationInfo().nativeLibraryDir = java.nio.file.Files.createTempDirectory("lib").toString();
        // MainActivity is built directly, not through the splash screen, once Fresco's native
        // library folder is set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted during setup before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.search_btn);
        assertNotNull(main.drawerLayout);
        assertNotNull(main.findViewById(com.prirara.videostatus.hukostatus.R.id.effect_recyclerview));
    }
}
