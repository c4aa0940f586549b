package com.prirara.videostatus.hukostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.prirara.videostatus.hukostatus.effect_demo.MainActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import server.StubServer;

/** The host's part in tests: the stub backend, Fresco's library folder, waiting on async work. */
public final class Host {
    private static StubServer server;

    /** Starts the stub server once and points every host the app names at it. */
    public static synchronized StubServer server() throws java.io.IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        String url = "http://127.0.0.1:" + server.port();
        System.setProperty("huko.adservice", url);
        System.setProperty("huko.counter", url);
        System.setProperty("huko.musicapi", url);
        MainActivity.baseUrl = url + "/";
        return server;
    }

    /** Fresco's SoLoader needs a native library folder, which Robolectric leaves unset. */
    public static void nativeLibraries(Application app) throws Exception {
        app.getApplicationInfo().nativeLibraryDir = java.nio.file.Files.createTempDirectory("lib").toString();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The host's media scanner: reports each scanned file back on the main thread, as a device does. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            for (String p : paths) {
                new Handler(Looper.getMainLooper()).post(() -> l.onScanCompleted(p, Uri.fromFile(new File(p))));
            }
        }
    }
}
