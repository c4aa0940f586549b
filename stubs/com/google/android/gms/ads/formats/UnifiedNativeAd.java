// Stand-in for the Google Mobile Ads UnifiedNativeAd: no native ad ever loads, so none exists.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
