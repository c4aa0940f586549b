// Stand-in for the Crashlytics crash reporter: nothing is sent anywhere; keys and values are
// written to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void setString(String key, String value) {
        Log.i("Crashlytics", key + ": " + value);
    }
}
