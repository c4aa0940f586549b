package com.prirara.videostatus.hukostatus.effect_demo;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folder and size helpers: the app's cache folder, the Huko folder where finished videos are kept,
 * a video check by file extension, and dp to pixel conversion.
 */
public class DensityUtils {

    public static String getCacheDirectory(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getSavedVideoDirectory(Context context) {
        return Environment.getExternalStorageDirectory() + File.separator + "Huko";
    }

    public static boolean isVideoFile(String path) {
        String name = path.toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv") || name.endsWith(".webm");
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
