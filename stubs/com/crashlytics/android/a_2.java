// Stand-in for the Crashlytics crash reporter's key/value call (a(key, value)): writes the key
// and value to the log.
package com.crashlytics.android;

public class a_2 {

    public static void a(String key, String value) {
        Crashlytics.setString(key, value);
    }
}
