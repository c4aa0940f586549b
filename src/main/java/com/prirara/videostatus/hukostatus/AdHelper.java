/*
 * Keeps one interstitial ad and one unified native ad in static fields, so any screen can start a
 * load and later read the result through the getters. Both loaders read their identifiers from the
 * first entry of EffectVideoApplication.effectItems, so that list must be non-empty before either
 * load runs, or get(0) throws. Loads finish asynchronously, so a getter may return null or a
 * not-yet-loaded ad.
 */
package com.prirara.videostatus.hukostatus;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prirara.videostatus.hukostatus.effect_demo.EffectVideoApplication;

public class AdHelper {

     private static InterstitialAd interstitialAd;
     private static UnifiedNativeAd nativeAd;

     public static UnifiedNativeAd getNativeAd() {
          return nativeAd;
     }

     public static void loadNativeAd(Context context) {
          // Cleared first, so getNativeAd returns null until this request succeeds; on failure it
          // stays null because the failure listener is empty.
          nativeAd = null;
          MobileAds.initialize(context, EffectVideoApplication.effectItems.get(0).thumbImage);
          AdLoader adLoader = new AdLoader.Builder(context, EffectVideoApplication.effectItems.get(0).author).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
               private UnifiedNativeAd loadedAd;

               public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    this.loadedAd = nativeAd;
                    AdHelper.nativeAd = this.loadedAd;
               }
          }).withAdListener(new AdListener() {
               public void onAdFailedToLoad(int errorCode) {
               }
          }).build();
          adLoader.loadAd(new AdRequest.Builder().build());
     }

     public static void loadInterstitialAd(Context context) {
          // Each call replaces the shared instance, whose ad unit id is the first effect item's
          // sourceName field.
          interstitialAd = new InterstitialAd(context);
          interstitialAd.setAdUnitId(EffectVideoApplication.effectItems.get(0).sourceName);
          interstitialAd.loadAd(new AdRequest.Builder().build());
     }

     public static InterstitialAd getInterstitialAd() {
          return interstitialAd;
     }

}
