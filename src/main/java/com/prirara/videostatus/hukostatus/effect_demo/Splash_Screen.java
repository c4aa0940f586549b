/*
 * Shows a splash animation, checks storage and camera permissions, then gets the ad configuration
 * and uses it to decide how to leave for MainActivity. The configuration comes either from a
 * server POST parsed into the shared list EffectVideoApplication.effectItems, or from that list if
 * it is already filled. Item 0 of the list decides the exit path: show a Facebook or AdMob
 * interstitial and navigate when it closes or fails, or wait 3.5 seconds and navigate. A 10-second
 * Timer competes with these paths, and the timeoutFired flag it sets keeps an ad from starting
 * after the timer has already opened MainActivity. scheduleTimeout has to run before any config
 * decision because the decision code cancels timeoutTimer.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.videostatus.hukostatus.AdHelper;
import com.prirara.videostatus.hukostatus.R;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Screen extends AppCompatActivity {
    /**
     * Kept as a field so the listener's onAdLoaded can call show on the same instance it loaded.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd adMobInterstitial;
    /**
     * Both are set to this in onCreate before hasPermissions and requestPermissions read them.
     */
    private Context appContext;
    private Activity activity;
    {
        new AsyncHttpClient();
    }
    /**
     * Holds the "success" value of the last config response, and entries are parsed only when it
     * equals 1.
     */
    int serverSuccess = 0;
    /**
     * Created by scheduleTimeout and cancelled once the config settles which path leads to
     * MainActivity.
     */
    private Timer timeoutTimer;
    AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * Set to true by the timer task on the Timer's own thread and reset in onResume, then checked
     * before an interstitial is loaded so no ad starts after the timeout has already navigated.
     */
    boolean timeoutFired;

    /**
     * Builds a Facebook interstitial whose placement id is previewUrl of item 0 (the
     * fb_splash_inter value) and shows it as soon as it loads. Dismissal and load error both open
     * MainActivity and finish the splash. An exception thrown while building or loading is only
     * recorded as a Crashlytics key.
     */
    private void loadFacebookInterstitial() {
        try {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(Splash_Screen.this, EffectVideoApplication.effectItems.get(0).getPreviewUrl());
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // CLEAR_TOP and NO_ANIMATION make MainActivity replace anything above it
                    // without a transition, and finish removes the splash from the back stack.
                    Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The error text is stored as a Crashlytics custom key, and then the user is
                    // sent on exactly as after a dismissal, so a failed ad still leads out of the
                    // splash.
                    Crashlytics.setString("SpashScreen FB Add Mob Loading Fail Code= ", adError.getErrorMessage());
                    String error = "Interstitial ad failed to load: " + adError.getErrorMessage();
                    Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    facebookInterstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }


            });

            // Loading runs asynchronously, and the result comes back through the listener set
            // above.
            facebookInterstitial.loadAd();


        } catch (Exception e) {
            Crashlytics.setString("SpashScreen FB Add Loading", e.getMessage());

        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE and CAMERA are both granted, and either one
     * missing sends onCreate to the permission request.
     */
    private boolean hasPermissions() {
        int res = 0;
        int res1 = 0;

        res = androidx.core.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        res1 = androidx.core.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA);


        return res == PackageManager.PERMISSION_GRANTED && res1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * POSTs the app's package name as the form field "packagename" to get_config.php and turns the
     * JSON reply into EffectItem entries. It then applies the same on/off decision as onCreate's
     * cached path.
     */
    private void fetchAdConfig() {

        RequestParams rp = new RequestParams();
        rp.put("packagename", appContext.getPackageName());
        // The base address is read from the system property "huko.adservice", with the literal as
        // fallback.
        httpClient.post(System.getProperty("huko.adservice", "http://203.0.113.10") + "/new_adservice/get_config.php", rp, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {

                // A failure is only recorded, and nothing navigates from here, so the 10-second
                // timer is what leaves the splash.
                Crashlytics.setString("SpashScreen Add Mob Responce Fail", response);
            }


            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String str = response.toString();


                JSONObject jsonRootObject = null;
                try {
                    // getInt throws JSONException when "success" is absent, and the catch below
                    // handles it.
                    jsonRootObject = new JSONObject(String.valueOf(response));
                    serverSuccess = jsonRootObject.getInt("success");

                    // Any value other than 1 stores nothing and leaves navigation to the timer.
                    if (serverSuccess == 1) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("data");

                        // Each element of "data" becomes one EffectItem, and a missing key makes
                        // getString throw, which stops the loop at that element.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            Log.i("ARRAY : ", "" + jsonObject);

                            String admobAppId = jsonObject.getString("admob_appid");
                            String admobAdClick = jsonObject.getString("admob_adclick");
                            String splashInter = jsonObject.getString("splash_inter");
                            String splash_enable = jsonObject.getString("splash_enable");
                            String main_activity_banner_enable = jsonObject.getString("mainactivity_banner_enable");
                            String mainactivity_banner = jsonObject.getString("mainactivity_banner");
                            String backbtn_inter = jsonObject.getString("back_btn_inter");
                            String backbtn_click_enable = jsonObject.getString("back_btn_click_enable");
                            String sharebtn_inter = jsonObject.getString("share_btn_inter");
                            String sharebtn_iner_enable = jsonObject.getString("share_btn_inter_enable");
                            String my_creation_enable = jsonObject.getString("my_create_banner");
                            String my_creations_banner = jsonObject.getString("my_create_banner_enable");
                            String save_video_native = jsonObject.getString("save_video_native");
                            String save_video_native_enable = jsonObject.getString("save_video_native_enable");
                            String exit_dailog_native_enable = jsonObject.getString("exit_dailog_native_enable");
                            String exit_dailog_native = jsonObject.getString("exit_dailog_native");
                            String splash_check_from_inter = jsonObject.getString("splash_check_inter_from");
                            String fb_splash_inter = jsonObject.getString("fb_splash_inter");
                            String main_native_enable = jsonObject.getString("main_native_enable");
                            String main_native = jsonObject.getString("main_native");

                            // The setter names do not describe the values they receive. This
                            // screen relies on three of them: vedioUrl holds splash_enable, tag
                            // holds splash_check_inter_from, and previewUrl holds fb_splash_inter.
                            // thumbImage and unityAssets carry the AdMob app id and splash unit
                            // id.
                            EffectItem effectItem = new EffectItem();
                            effectItem.setThumbImage(admobAppId);
                            effectItem.setGreenVideo(admobAdClick);
                            effectItem.setUnityAssets(splashInter);// splash id
                            effectItem.setVedioUrl(splash_enable);
                            effectItem.setExtraInfo(mainactivity_banner);//mainactivity_banner id
                            effectItem.setCacheKey(main_activity_banner_enable);
                            effectItem.setSourceName(backbtn_inter);//inter back button
                            effectItem.setFormat(backbtn_click_enable);
                            effectItem.setUniqId(sharebtn_inter);//inter share button
                            effectItem.setTitle(sharebtn_iner_enable);
                            effectItem.setWidth(my_creation_enable);//my creations banner
                            effectItem.setHeight(my_creations_banner);
                            effectItem.setDuration(save_video_native);
                            effectItem.setCategory(save_video_native_enable);
                            effectItem.setLanguage(exit_dailog_native_enable);
                            effectItem.setAuthor(exit_dailog_native);//native exit dailog
                            effectItem.setTag(splash_check_from_inter);
                            effectItem.setPreviewUrl(fb_splash_inter);
                            effectItem.setFileName(main_native_enable);
                            effectItem.setOutputPath(main_native);//native main activity

                            // A list of exactly one item is replaced instead of grown. For
                            // example, a response with 3 entries starting from an empty list goes
                            // to size 1 after the first entry, and each later entry replaces it,
                            // so the list ends holding only the third.
                            if (EffectVideoApplication.effectItems.size() == 1) {
                                EffectVideoApplication.effectItems.clear();
                                EffectVideoApplication.effectItems.add(effectItem);
                            } else {
                                EffectVideoApplication.effectItems.add(effectItem);


                            }
                            // Called once for every parsed entry.
                            AdHelper.loadNativeAd(Splash_Screen.this);
                        }

                            // Only item 0 drives the decision below.
                            if (EffectVideoApplication.effectItems != null && EffectVideoApplication.effectItems.size() > 0) {


                                // vedioUrl carries splash_enable, and "on" means a splash
                                // interstitial should be shown.
                                if (EffectVideoApplication.effectItems.get(0).vedioUrl.equals("on")) {

                                    // Cancelling first stops the timer from opening MainActivity
                                    // on top of the ad, and purge drops the cancelled task from
                                    // the timer's queue.
                                    if (timeoutTimer != null) {
                                        timeoutTimer.cancel();
                                        timeoutTimer.purge();
                                    }
                                    // If the timer already fired, MainActivity is already
                                    // starting, so no ad is loaded.
                                    if (!timeoutFired){


                                        // tag carries splash_check_inter_from, and "fb" in any
                                        // letter case selects Facebook while any other value
                                        // selects AdMob.
                                        if (EffectVideoApplication.effectItems.get(0).getTag().equalsIgnoreCase("fb")) {
                                            loadFacebookInterstitial();
                                        } else {
                                            loadAdMobInterstitial();
                                        }
                                     }


                                } else if (EffectVideoApplication.effectItems.get(0).vedioUrl.equals("off") && !timeoutFired) {
                                    // This is the "off" branch when the timer has not yet fired:
                                    // it stops the timer and waits 3500 ms so the animation plays
                                    // before MainActivity opens. A value other than "on" or "off"
                                    // matches neither branch, so the 10-second timer still
                                    // navigates.
                                    timeoutTimer.cancel();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {

                                            // Unlike the ad callbacks, this intent does not add
                                            // CLEAR_TOP.
                                            Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, 3500);

                                }
                            }


                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and recorded, and the running timer still leaves
                    // the splash.
                    e.printStackTrace();
                    Crashlytics.setString("SpashScreen Add Mob Responce", e.getMessage());


                }


            }
        });

    }

    /**
     * The array order matters, because onRequestPermissionsResult reads index 0 as storage and
     * index 1 as camera. Request code 1 matches its case label.
     */
    private void requestPermissions() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };

        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    /**
     * Shows a non-cancelable dialog only when isNetworkAvailable is false. YES opens the system
     * Wi-Fi settings and NO finishes the splash, and the 10-second timer keeps running either way.
     */
    private void showNoInternetDialog() {

        if (!isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
            builder.setTitle(Html.fromHtml("INTERNET"));
            builder.setMessage("Please Connect Internet...");
            builder.setCancelable(false);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));


                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            builder.create().show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the splash layout is drawn without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splace__screen);
        LottieAnimationView animationView = findViewById(R.id.effect);
        // Loads the Lottie animation "wave.json" from the app's assets.
        animationView.setAnimation("wave.json");
        // These must be set before hasPermissions, which reads appContext.
        appContext = this;
        activity = this;

        try {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                if (hasPermissions()) {
                    // Started before the config branch so that timeoutTimer is non-null when that
                    // branch cancels it.
                    scheduleTimeout();
                    // An empty list means no config has been stored in this process yet, so it is
                    // fetched. The dialog is checked right after the request is sent, because the
                    // POST does not block.
                    if (EffectVideoApplication.effectItems.size() == 0) {

                        fetchAdConfig();
                        showNoInternetDialog();
                    } else {
                        // Config kept from an earlier fetch in the same process is reused without
                        // a network request.
                        AdHelper.loadNativeAd(Splash_Screen.this);

                        if (EffectVideoApplication.effectItems != null && EffectVideoApplication.effectItems.size() > 0) {


                            if (EffectVideoApplication.effectItems.get(0).vedioUrl.equals("on")) {

                                if (timeoutTimer != null) {
                                    timeoutTimer.cancel();
                                    timeoutTimer.purge();
                                }
                                if (!timeoutFired) {


                                    if (EffectVideoApplication.effectItems.get(0).getTag().equalsIgnoreCase("fb")) {
                                        loadFacebookInterstitial();
                                    } else {
                                        loadAdMobInterstitial();
                                    }
                                }


                            } else if (EffectVideoApplication.effectItems.get(0).vedioUrl.equals("off")) {
                                // The same "off" handling as in fetchAdConfig: stop the timer and
                                // open MainActivity after 3500 ms.
                                timeoutTimer.cancel();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 3500);

                            }
                        }

                        // The offline dialog is still offered even when cached config was used.
                        showNoInternetDialog();

                    }
                } else {
                    // Without both permissions nothing else starts here, and the timer and fetch
                    // wait for onRequestPermissionsResult.
                    requestPermissions();
                }


            }
        } catch (Exception e) {
            // Any exception during setup is recorded and the user goes straight to MainActivity.
            Crashlytics.setString("Get Add Mob Data", e.getMessage());

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();


        }

    }

    /**
     * Handles request code 1 from requestPermissions. Both grants start the timer and always fetch
     * config, without the cached-list check or the offline dialog used in onCreate. Any denial
     * finishes the splash.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 1:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    scheduleTimeout();
                    fetchAdConfig();

                } else {
                    finish();
                }


                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, including the first one after onCreate, so a true value left by
        // an earlier timeout does not block the ad path.
        timeoutFired = false;
    }
    /**
     * Initializes MobileAds with the app id in thumbImage and loads an interstitial for the unit
     * id in unityAssets, both taken from item 0. It shows the ad when loaded, and a load failure
     * or close opens MainActivity with CLEAR_TOP. Exceptions are only recorded to Crashlytics.
     */
    private void loadAdMobInterstitial() {
        try {
            MobileAds.initialize(Splash_Screen.this, EffectVideoApplication.effectItems.get(0).thumbImage);
            adMobInterstitial = new InterstitialAd(Splash_Screen.this);
            adMobInterstitial.setAdUnitId(EffectVideoApplication.effectItems.get(0).unityAssets);
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adMobInterstitial.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The numeric error code is stored as a string key before the user is sent on.
                    Crashlytics.setString("SpashScreen Add Mob Loading Fail CODE = ", "" + errorCode);
                    Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                    Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onAdClicked() {
                }

            });

        } catch (Exception e) {
            Crashlytics.setString("SpashScreen Add Mob Loading", e.getMessage());

        }

    }

    /**
     * Reports online only when an active network exists and is both available and connected, and
     * any exception reports false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            String s = e.getMessage();
            return false;
        }
    }
    /**
     * Starts a one-shot Timer that, after 10000 ms, marks timeoutFired and opens MainActivity from
     * the Timer's background thread. Each call creates a new Timer and overwrites the field.
     */
    public void scheduleTimeout() {
       /*Opens MainActivity after 10 seconds so the splash screen is not left waiting.*/

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timeoutFired = true;
                Intent intent = new Intent(Splash_Screen.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();

            }
        };
        timeoutTimer = new Timer();
        timeoutTimer.schedule(timerTask,10000);
    }

}
