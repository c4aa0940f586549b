/*
 * Extra names for passing an effect and a saved file path.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

public class IntentKeys {
    public static String EXTRA_EFFECT = "effect";
    public static String EXTRA_SAVED_FILE_PATH = "saved_file_path";
}
