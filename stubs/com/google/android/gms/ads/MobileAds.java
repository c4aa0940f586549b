// Stand-in for the Google Mobile Ads MobileAds entry point: there is no ad network to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
