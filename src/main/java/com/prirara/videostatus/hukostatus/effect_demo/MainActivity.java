/*
 * Main screen of an effect-video browser. onCreate runs a first-install step, shows the privacy
 * dialog and sets up ads from the flags in EffectVideoApplication.effectItems.get(0). It then
 * derives baseUrl and starts fetchCategories, which loads the first category through fetchEffects
 * and wires category clicks to further fetchEffects calls. Each effect load replaces the static
 * effectList2, which the grid adapter, the search intent, reshuffleEffects, saveNotificationPrefs
 * and showNotificationDialog all read. baseUrl must be set before any request is built, because
 * every service URL is baseUrl plus a path.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.ads.nativetemplates.TemplateView1;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.videostatus.hukostatus.AdHelper;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.model.CategoryList;
import com.prirara.videostatus.hukostatus.effect_demo.model.adapter.CategoryAdapter;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectListResponse;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.adapter.EffectAdapter;

import cz.msebera.android.httpclient.Header;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import i.a.a.a.PrivacyPolicyDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that shows a horizontal category strip over a two-column effect grid, refreshed by a
 * swipe gesture that reshuffles the current effects.
 */
public class MainActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Last successfully parsed effect list, replaced on each category load; it stays null until
     * the first effects response succeeds.
     */
    public static EffectListResponse effectList2;
    /**
     * Prefix for every service request URL; it holds the empty string until onCreate derives its
     * value.
     */
    public static String baseUrl = "";
    int updateSuccess;
    FloatingActionButton search_btn;
    boolean loading;
    /**
     * Separate clients are used for categories and likes, for effect frames, and for the download
     * counter.
     */
    AsyncHttpClient httpClient = new AsyncHttpClient();
    AsyncHttpClient frameClient = new AsyncHttpClient();
    RecyclerView categoryRecycler, effectRecycler;
    CategoryAdapter categoryAdapter;
    EffectAdapter effectAdapter;
    DrawerLayout drawerLayout;
    public ImageView thumbnailView, previewButton, cancelButton;
    RelativeLayout rl_pleasewait;
    /**
     * Overwritten by whichever categories, effects or like response arrives last, so it only
     * reflects the most recent of them.
     */
    private boolean requestSuccess = false;
    /**
     * Id of the effect to open from a notification; 1900 means nothing is pending.
     * saveNotificationPrefs resets it to 1900 once the effect is found.
     */
    private int effectId;
    private SwipeRefreshLayout swipeRefresh;
    private PublisherAdView bannerAdView;
    private FrameLayout adContainer;

    private Context appContext;
    AsyncHttpClient counterClient = new AsyncHttpClient();
    /**
     * Grid position of the last clicked effect, recorded in the click handler set up by
     * fetchEffects.
     */
    private int selectedPosition;
    /**
     * Index into effectList2's data of the effect that saveNotificationPrefs found; it is -1 when
     * the search fails, and showNotificationDialog reads it.
     */
    int selectedIndex = 0;

    /**
     * Shows a non-cancelable dialog at once and loads a native ad into it in the background; the
     * ad template is made visible only when an ad arrives, and the dialog closes itself if loading
     * fails.
     */
    private void showNativeAdDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        final ViewGroup viewGroup = findViewById(android.R.id.content);

        final View dialogView = LayoutInflater.from(this).inflate(R.layout.nativetemplet_medium_dilog, viewGroup, false);
        dialog.setView(dialogView);
        dialog.setCancelable(false);

        RelativeLayout mainLayoutDialog = dialogView.findViewById(R.id.main_layout_dialog);

        ImageButton btnClose = dialogView.findViewById(R.id.btn_close);
        final AlertDialog alertDialog = dialog.create();
        // The app id is taken from the first config item's thumbImage and the ad unit from its
        // getOutputPath, so effectItems must be non-empty; the only shown caller checks this
        // first.
        MobileAds.initialize(this, EffectVideoApplication.effectItems.get(0).thumbImage);
        AdLoader adLoader = new AdLoader.Builder(this, EffectVideoApplication.effectItems.get(0).getOutputPath())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mainLayoutDialog.setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.admobnativetemplate_dialog).setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        TemplateView adTemplatelayout = dialogView.findViewById(R.id.admobnativetemplate_dialog);
                        adTemplatelayout.setStyles(styles);
                        adTemplatelayout.setNativeAd(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    // On failure the dialog is dismissed and the error code is recorded as a
                    // Crashlytics key, so the user is never left with an empty dialog.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        String error = "" + errorCode;
                        alertDialog.dismiss();
                        Crashlytics.setString("MainActivity NativeBanner dialog ", "" + errorCode);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
        // Close is the only way out of the dialog, because it is built and created as
        // non-cancelable.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Confirms leaving the app when back is pressed. btnShare is bound to btn_yes and finishes the
     * activity, while btnRate is bound to btn_no and only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, viewGroup, false);
        Button btnShare = dialogView.findViewById(R.id.btn_yes);
        Button btnRate = dialogView.findViewById(R.id.btn_no);
        dialogBuilder.setView(dialogView);
        // The native ad is shown only when the config is loaded, its getLanguage() equals "on"
        // and AdHelper already holds a loaded ad. Nothing is loaded here.
        if (EffectVideoApplication.effectItems.size() > 0 && EffectVideoApplication.effectItems.get(0).getLanguage().equalsIgnoreCase("on")) {
            if (AdHelper.getNativeAd() != null) {
                dialogView.findViewById(R.id.admobnativetemplate1).setVisibility(View.VISIBLE);
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();
                TemplateView1 adTemplatelayout = dialogView.findViewById(R.id.admobnativetemplate1);
                adTemplatelayout.setStyles(styles);
                adTemplatelayout.setNativeAd(AdHelper.getNativeAd());
            }
        }
        AlertDialog alertDialog = dialogBuilder.create();
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                MainActivity.this.finish();
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Converts the container width from pixels to dp for an adaptive banner. For example, a
     * container not yet laid out falls back to a 1080 px screen; with density 2.625 that gives
     * (int)(1080 / 2.625) = 411 dp.
     */
    private AdSize buildBannerAdSize() {
        // Calculate the banner width in dp from the ad container's width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // During onCreate the container has not been measured yet, so its width is 0 there and the
        // fallback below applies.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates toward zero, so a fractional dp width is rounded down.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    /**
     * Builds and shows the terms dialog on every onCreate, not only on first install; any
     * exception while building it is recorded and the activity carries on without it.
     */
    private void showPrivacyPolicy() {
        try {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, "https://privacy.example/privacy-policy.html",
                    "https://privacy.example/privacy-policy.html");
            // The cancel callback finishes the activity. The accept callback does nothing.
            dialog.setOnClickListener(new PrivacyPolicyDialog.OnClickListener() {
                @Override
                public void onAccept(boolean accepted) {
                }

                @Override
                public void onCancel() {
                    MainActivity.this.finish();
                }
            });

            dialog.addPolicyLine("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
            dialog.addPolicyLine("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
            dialog.addPolicyLine("1. Your prior permission.");
            dialog.addPolicyLine("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
            dialog.addPolicyLine("3. By requests from public and governmental authorities.");
            dialog.addPolicyLine("2. Ad Networks and Cross Promotion Ads\n" +
                    "\n" +
                    "We welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc…). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n" +
                    "\n" +
                    "We promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\n" +
                    "\n" +
                    "We display ads to cross promote apps and games of third parties.\n" +
                    "\n" +
                    "We do not gather or share any of your personal identification information to display ads.");
            dialog.addPolicyLine("Privacy Policy Changes.");
            dialog.addPolicyLine("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
            dialog.setTitleTextColor(Color.parseColor("#222222"));
            dialog.setAcceptButtonColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent));
            dialog.setTitle("Terms of Service");
            dialog.setTermsOfServiceSubtitle("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.");
            dialog.show();
        } catch (Exception e) {
            // e.getMessage() becomes the stored value, so an exception without a message is
            // recorded with a null value.
            Crashlytics.setString("MainActivity Privacy Policy Dialog ", e.getMessage());
        }
    }

    /**
     * Opens the navigation drawer from the start edge, which is left in left-to-right layouts.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Requests the category list; on a successful response it builds the horizontal strip and
     * immediately loads the effects of the first category.
     */
    void fetchCategories() {
        RequestParams rp = new RequestParams();
        // The path segment is spelled "catagories" and has to match the service's route exactly.
        String url = baseUrl + "catagories";
        httpClient.get(url, rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Crashlytics.setString("MainActivityCategory J-Loop", responseString);
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseString) {
                String json_string = responseString.toString();
                try {
                    JSONObject object = new JSONObject(String.valueOf(responseString));
                    // getBoolean throws JSONException when "success" is missing or not a boolean;
                    // the catch below records it and no list is shown.
                    requestSuccess = object.getBoolean("success");

                    if (requestSuccess) {
                        final CategoryList catList = new Gson().fromJson(object.toString(), CategoryList.class);
                        categoryRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        categoryAdapter = new CategoryAdapter(MainActivity.this, catList.getCategories());
                        categoryRecycler.setAdapter(categoryAdapter);
                        categoryAdapter.notifyDataSetChanged();
                        // Each category tap starts a new effects request, which replaces
                        // effectList2 and rebuilds the grid adapter.
                        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                            @Override
                            public void onCategoryClick(View v, int position) {
                                fetchEffects(catList.getCategories().get(position).getName());
                            }
                        });
                        // Assumes the response holds at least one category; the first one is
                        // loaded so the grid is not empty on launch.
                        fetchEffects(catList.getCategories().get(0).getName());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Crashlytics.setString("MainActivityCategory Response", e.getMessage());
                }

            }
        });

    }

    /**
     * Back never finishes the activity directly; only the exit dialog's yes button does.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    void onClickMenuDrawer() {
        closeDrawer();
    }

    /**
     * Looks for the notification's effect in the newly loaded list. If it is found, this shows its
     * preview dialog and writes a ComPref file that describes it.
     */
    void saveNotificationPrefs() {
        int flag = 0;
        String greenName = "";
        // Cleared before the lookup, so the shared selection flag is false whether or not an
        // effect is found.
        EffectVideoApplication.hasSelection = false;

        // Finds the list position of the effect with id effectId. If no item matches, the effect
        // is in another category: nothing is shown and the next category load looks again.
        selectedIndex = -1;
        for (int i = 0; i < MainActivity.effectList2.getData().size(); i++) {
            if (MainActivity.effectList2.getData().get(i).getId() == effectId) {
                selectedIndex = i;
                break;
            }
        }//end of for loop
        if (selectedIndex < 0) {
            return;
        }
        // Reset before the dialog opens, so later category loads skip this method and the same
        // dialog cannot show twice.
        effectId = 1900;
        showNotificationDialog(MainActivity.this);
        // Takes the file name of the green video URL without ".mp4". For example,
        // ".../clips/abc.mp4" gives sp's last element "abc.mp4", so flag is 1 and greenName is
        // "abc"; with no green video, flag stays 0 and greenName stays "".
        if (MainActivity.effectList2.getData().get(selectedIndex).getGreen_video() != null) {
            flag = 1;
            String[] sp = MainActivity.effectList2.getData().get(selectedIndex).getGreen_video().split("/");
            greenName = sp[sp.length - 1];
            greenName = greenName.replace(".mp4", "");
        }
        // Without external storage ComPref is not written, and the caller still lists the effects.
        File filesDir = new ContextWrapper(this).getExternalFilesDir(null);
        if (filesDir == null) {
            return;
        }
        String path = filesDir.getAbsolutePath();
        try {
            // FileWriter without an append flag truncates, so each call replaces ComPref entirely.
            // It holds four lines: uniq_id, category, "Greenfrm<id>_<flag>" and
            // "GreenfrmName<id>_<greenName>". For id 7 with "abc.mp4" the last two are
            // "Greenfrm7_1" and "GreenfrmName7_abc".
            BufferedWriter writer = new BufferedWriter(new FileWriter(new File(path + File.separator + "ComPref")));
            writer.write(MainActivity.effectList2.getData().get(selectedIndex).getUniq_id());
            writer.newLine();
            writer.write(MainActivity.effectList2.getData().get(selectedIndex).getCatagory());
            writer.newLine();
            writer.write("Greenfrm" + MainActivity.effectList2.getData().get(selectedIndex).getId() + "_" + flag);
            writer.newLine();
            writer.write("GreenfrmName" + MainActivity.effectList2.getData().get(selectedIndex).getId() + "_" + greenName);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.setString("MainActivityOpen notification Function ", e.getMessage());
        }
    }

    /**
     * Reorders the current effects at random in place and tells the grid adapter to redraw them;
     * the clock seed gives a different order on each refresh.
     */
    public void reshuffleEffects() {
        try {
            // Shuffling
            Collections.shuffle(MainActivity.effectList2.getData(), new Random(System.currentTimeMillis()));
            effectAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Before the first effects load, effectList2 and effectAdapter are null; the resulting
            // exception is caught here and the refresh just does nothing.
            Crashlytics.setString("MainActivity", e.getMessage());
        }
    }

    /**
     * Posts the package name to the download counter endpoint; onCreate calls it only once per
     * install.
     */
    public void updateDownloadCount() {
        RequestParams rp = new RequestParams();
        rp.put("packagename", "com.example.app");
        // The host comes from the system property "huko.counter" when it is set, and otherwise
        // from the fixed default, with the endpoint path appended.
        counterClient.post(System.getProperty("huko.counter", "http://counter.example") + "/prank_adservice/updatedownloadcount.php", rp, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Crashlytics.setString("MainActivity Update Counter jLoop", responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject responseString) {
                        String json_string = responseString.toString();
                        try {
                            JSONObject object = new JSONObject(String.valueOf(responseString));
                            // getInt throws if "success" is missing or not numeric; the catch only
                            // prints the trace.
                            updateSuccess = object.getInt("success");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
        );

    }

    /**
     * The order matters: the first-install work and privacy dialog come first, then banner setup,
     * then baseUrl, then fetchCategories, which needs baseUrl, and only then the views and
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // ButterKnife binds annotated fields and runs before any of them are used below.
        ButterKnife.bind(this);
        // Fresco must be initialized before any of its views are inflated or used.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        appContext = this;
        adContainer = findViewById(R.id.ad_view_container);
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            // "install_pref_vd" is false only on the first start after install; setting it below
            // means the topic subscription and the counter post run once.
            boolean previouslyInstalled = prefs.getBoolean("install_pref_vd", false);
            if (!previouslyInstalled) {

                FirebaseMessaging.getInstance().subscribeToTopic("new_status")
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The subscription outcome only selects a message string here; no
                                // further work depends on whether it succeeded.
                                String msg = getString(R.string.msg_subscribed);
                                if (!task.isSuccessful()) {
                                    msg = getString(R.string.msg_subscribe_failed);
                                }

                            }
                        });

                updateDownloadCount();

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("install_pref_vd", true);
                editor.apply();
            }
            // Show Privacy Policy Dialog Box
            showPrivacyPolicy();
            // Create The Directory if it does not exist
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Huko");
            if (!file.exists()) {
                file.mkdirs();
            }

        } catch (Exception e) {
            Crashlytics.setString("MainActivity", e.getMessage());
        }
        // A banner is requested only when the config is loaded and the first item's getCacheKey()
        // equals "on", ignoring case.
        if (EffectVideoApplication.effectItems != null) {
            if (EffectVideoApplication.effectItems.size() > 0) {
                if (EffectVideoApplication.effectItems.get(0).getCacheKey().equalsIgnoreCase("on")) {
                    loadBannerAd(buildBannerAdSize());

                }
            }
        }
        // Decrypt the base URL of the service
        m.a.a.b_2 cipher = m.a.a.b_2.a("YOUR_KEY", "YOUR_SALT", new byte[16]);
        String encData = "62AB296956A45BB3432F4F50BDC4456CDBD6E7DFD7FEA4CE781672A5713B4C41331C6A860C7F52B8E0D5019985E24155";
        byte[] data = cipher.d(encData);
        String deString = cipher.b(data);
        try {
            baseUrl = AesDecryptor.decrypt(deString);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.setString("MainActivity", e.getMessage());
        }
        // The request is only queued here; the views it fills are looked up on the next lines,
        // before its response can be handled.
        fetchCategories();
        categoryRecycler = findViewById(R.id.cat_recyclerview);
        effectRecycler = findViewById(R.id.effect_recyclerview);
        swipeRefresh = findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // Intents without "customKey" yield 1900, which means no notification effect to open.
        effectId = getIntent().getIntExtra("customKey", 1900);
        String effectt = "" + effectId;

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                intent.putExtra("effectListClass", effectList2);
                startActivity(intent);
            }
        });
        effectRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down shows the search button and scrolling up hides it; the visibility
                // checks avoid restarting an animation already under way.
                if (dy > 0 && search_btn.getVisibility() != View.VISIBLE) {
                    search_btn.show();
                } else if (dy < 0 && search_btn.getVisibility() == View.VISIBLE) {
                    search_btn.hide();
                }
            }
        });

        // The native ad dialog shows only when the first config item's getFileName() equals "on",
        // while the interstitial is loaded whenever the config is non-empty.
        if (EffectVideoApplication.effectItems != null) {
            if (EffectVideoApplication.effectItems.size() > 0) {
                if (EffectVideoApplication.effectItems.get(0).getFileName().equalsIgnoreCase("on")) {
                    showNativeAdDialog();
                }
                AdHelper.loadInterstitialAd(this);
            }
        }
        AudienceNetworkAds.initialize(this);

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Swipe Refresh Listener
    @Override
    public void onRefresh() {
        try {
            reshuffleEffects();
            swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            Crashlytics.setString("MainActivitySwipeRefresh Refresing ", e.getMessage());
        }
    }


    /**
     * Creates a new banner view, takes its ad unit from the first config item's getExtraInfo(),
     * and replaces whatever the container held, so repeated calls never stack banners.
     */
    private void loadBannerAd(AdSize bannerAdSize) {
        bannerAdView = new PublisherAdView(this);
        bannerAdView.setAdUnitId(EffectVideoApplication.effectItems.get(0).getExtraInfo());
        bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        // Set the ad size.
        bannerAdView.setAdSizes(bannerAdSize);
        String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";


        // Create an ad request with a test device.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addTestDevice(deviceId).build();


        // Start loading the ad in the background.

        bannerAdView.loadAd(adRequest);


    }

    /**
     * Shows a non-cancelable preview of the effect at selectedIndex. Its precondition is that
     * effectList2 is loaded and selectedIndex points into it, which saveNotificationPrefs ensures
     * before calling.
     */
    public void showNotificationDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.notification_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        // These public fields are reassigned on each call, so they always refer to the views of
        // the latest dialog.
        thumbnailView = dialog.findViewById(R.id.thubmnail);
        previewButton = dialog.findViewById(R.id.btn_preview);
        cancelButton = dialog.findViewById(R.id.btn_cancel);


        // The thumbnail is loaded in the background as a bitmap and placed into the view when
        // ready; until then the dialog shows the layout's own image.
        RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(this)
                .asBitmap();
        requestBuilder.load(effectList2.getData().get(selectedIndex).getThumb_image());
        requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
                thumbnailView.setImageBitmap(bitmap);
                thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Preview opens the player with the list position and video URL of the selected effect,
        // then cancels the dialog.
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Swipe_VideoPlayActivity.class);
                intent.putExtra("item_pos", selectedIndex);
                intent.putExtra("item_videourl", effectList2.getData().get(selectedIndex).getVedio_url());
                MainActivity.this.startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.show();
    }
//end of show notification dialog func

    /* Effect Helpers */
    void fetchEffects(String category) {
        RequestParams rp = new RequestParams();
        // The category name is appended to the query string as it is.
        String url = baseUrl + "frames?Catagory=" + category;
        frameClient.get(url, rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Crashlytics.setString("MainActivity Fetch EffectList jLoop", responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseString) {
                String json_string = responseString.toString();
                try {
                    JSONObject object = new JSONObject(String.valueOf(responseString));
                    requestSuccess = object.getBoolean("success");
                    if (requestSuccess) {
                        effectList2 = new Gson().fromJson(object.toString(), EffectListResponse.class);
                        try {
                            loading = false;
                            // Only a load that follows a notification launch, while effectId is
                            // not 1900, looks for that effect. A failed lookup keeps effectId, so
                            // the next category load tries again.
                            if (effectId != 1900) {
                                saveNotificationPrefs();
                            }
                            // Two columns; with GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS, items can
                            // move between columns to close gaps left by items of uneven height.
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                            effectRecycler.setLayoutManager(staggeredGridLayoutManager);
                            effectAdapter = new EffectAdapter(MainActivity.this, effectList2.getData());
                            effectRecycler.setAdapter(effectAdapter);
                            // A tap sends the like request and opens the player straight away,
                            // without waiting for the like response.
                            effectAdapter.setOnEffectClickListener((v, position) -> {
                                selectedPosition = position;
                                likeEffect(effectList2.getData().get(position).getId());
                                Intent intent = new Intent(MainActivity.this, Swipe_VideoPlayActivity.class);
                                intent.putExtra("item_pos", position);
                                intent.putExtra("item_videourl", effectList2.getData().get(position).getVedio_url());
                                MainActivity.this.startActivity(intent);

                            });

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Crashlytics.setString("MainActivity Fetch Effect list Response ", e.getMessage());
                }

            }
        });

    }


    /**
     * Sends a like for the given effect id; the only effect of the response is to overwrite
     * requestSuccess.
     */
    void likeEffect(int effectId) {
        RequestParams rp = new RequestParams();
        // The parameter shadows the effectId field, so a like never changes the pending
        // notification id.
        String url = baseUrl + "like?U_id=" + effectId;
        httpClient.get(url, rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Crashlytics.setString("MainActivity Like jLoop", responseString);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseString) {
                String json_string = responseString.toString();
                try {
                    JSONObject object = new JSONObject(String.valueOf(responseString));
                    requestSuccess = object.getBoolean("success");
                    if (requestSuccess) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Crashlytics.setString("MainActivity Like ", e.getMessage());
                }

            }
        });
    }

}// end of Main Activity Class
