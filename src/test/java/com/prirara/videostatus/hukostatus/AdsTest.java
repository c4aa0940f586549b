/*
 * Runs AdHelper's native and interstitial loading under Robolectric and drives the two video-ad
 * activities through their lifecycles. Pausing either activity must stop and drop a player the
 * test injects, hide img_older and leave ad_img showing for one second.
 */
package com.prirara.videostatus.hukostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.prirara.videostatus.hukostatus.effect_demo.EffectItem;
import com.prirara.videostatus.hukostatus.effect_demo.EffectVideoApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** AdHelper through the ad stand-ins, and the two video-ad activities. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adHelperLoadsThroughTheStandInsAndNoFillLeavesNoAd() {
        Application app = RuntimeEnvironment.getApplication();
        // Three identifier strings go into fields of one EffectItem. Clearing the shared static
        // list first makes this item its only entry, at index 0.
        EffectItem config = new EffectItem();
        config.setThumbImage("app-id");
        config.setAuthor("native-id");
        config.setSourceName("inter-id");
        EffectVideoApplication.effectItems.clear();
        EffectVideoApplication.effectItems.add(config);

        AdHelper.loadNativeAd(app);
        AdHelper.loadInterstitialAd(app);
        // Idling the main looper runs any callbacks the two loads posted before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // No ad fills in this environment, so the native slot stays null and the interstitial
        // reports that it is not loaded.
        assertNull(AdHelper.getNativeAd());
        assertFalse(AdHelper.getInterstitialAd().isLoaded());
    }

    @Test
    public void videoAdActivitiesOpenAndPause() {
        // Each activity goes through its full lifecycle; the test passes as long as no step
        // throws.
        Robolectric.buildActivity(HeliVideoAdDialog.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(HeliVideoAdDialog2.class).setup().pause().stop().destroy();
    }

    @Test
    public void pauseDropsASetPlayerAndShowsTheAdImageForOneSecond() {
        ActivityController<HeliVideoAdDialog> c1 = Robolectric.buildActivity(HeliVideoAdDialog.class).setup();
        ActivityController<HeliVideoAdDialog2> c2 = Robolectric.buildActivity(HeliVideoAdDialog2.class).setup();
        HeliVideoAdDialog one = c1.get();
        HeliVideoAdDialog2 two = c2.get();
        // The players are injected after setup and are already set to play, so pause has something
        // to stop.
        SimpleExoPlayer p1 = one.player = player(one);
        SimpleExoPlayer p2 = two.player = player(two);
        // New ImageViews start as VISIBLE, so any GONE state seen later comes only from the pause
        // handling.
        one.ad_img = new ImageView(one);
        one.img_older = new ImageView(one);
        two.ad_img = new ImageView(two);
        two.img_older = new ImageView(two);

        c1.pause();
        c2.pause();
        assertNull(one.player);
        assertNull(two.player);
        // Neither player may still be set to play once its reference has been cleared.
        assertFalse(p1.getPlayWhenReady() || p2.getPlayWhenReady());
        assertEquals(View.GONE, one.img_older.getVisibility());
        assertEquals(View.GONE, two.img_older.getVisibility());
        assertEquals(View.VISIBLE, one.ad_img.getVisibility());
        assertEquals(View.VISIBLE, two.ad_img.getVisibility());
        // Advancing the main looper's clock by one second runs the delayed step that hides ad_img
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, one.ad_img.getVisibility());
        assertEquals(View.GONE, two.ad_img.getVisibility());
    }

    /**
     * Builds a real ExoPlayer that is already set to play when ready.
     */
    private static SimpleExoPlayer player(Context context) {
        SimpleExoPlayer p = new SimpleExoPlayer.Builder(context).build();
        p.setPlayWhenReady(true);
        return p;
    }
}
