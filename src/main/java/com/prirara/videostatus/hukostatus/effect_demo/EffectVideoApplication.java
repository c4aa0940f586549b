/*
 * Application entry point that turns on multidex, starts Crashlytics, and at start-up posts the
 * package name to a remote config endpoint. A successful JSON reply is copied, one object per
 * array entry, into EffectItem instances kept in the static effectItems list. Each reply field
 * goes into a fixed EffectItem setter. The static selection fields are global state any screen can
 * read or set; the adapter sets hasSelection when a saved video is tapped.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectVideoApplication extends Application {
    /**
     * Set in onCreate before fetchEffectData runs, because the request reads the package name from
     * it.
     */
    private static Context appContext;
    /**
     * Process-wide list filled by the network callback; the size check in onSuccess decides how
     * entries are kept.
     */
    public static ArrayList<EffectItem> effectItems = new ArrayList<>();


    public static int selectedIndex;
    public static int selectedCount;
    /**
     * A boxed Boolean that stays null until first assigned, so reading it as a primitive before
     * then throws NullPointerException.
     */
    public static Boolean hasSelection;

    private AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Holds the "success" value of the last reply; only 1 causes the data array to be read.
     */
    int serverStatus = 0;

    private void fetchEffectData() {
        RequestParams request = new RequestParams();
        request.put("packagename", appContext.getPackageName());
        // The base address comes from the system property huko.adservice when it is set, otherwise
        // from a built-in default, and the config path is appended to it.
        this.httpClient.post(System.getProperty("huko.adservice", "http://203.0.113.10") + "/new_adservice/get_app_config.php", request, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are only recorded as a Crashlytics key, and effectItems is left as it
                // was.
                Crashlytics.setString("EffectVideoApplication getData_SnapTube() jLoop ", responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                response.toString();
                try {
                    JSONObject jObjSuccess = new JSONObject(String.valueOf(response));
                    // getInt throws JSONException if "success" is missing or not numeric, which
                    // lands in the catch below.
                    EffectVideoApplication.this.serverStatus = jObjSuccess.getInt("success");
                    if (EffectVideoApplication.this.serverStatus == 1) {
                        JSONArray jLoop = jObjSuccess.getJSONArray("data");
                        for (int loop = 0; loop < jLoop.length(); loop++) {
                            JSONObject jObjdata = jLoop.getJSONObject(loop);
                            Log.i("ARRAY : ", "" + jObjdata);

                            // Every key is required. getString throws on the first missing one,
                            // which ends the loop there, and entries already added stay in the
                            // list.
                            String admob_appid = jObjdata.getString("admob_appid");
                            String admob_adclick = jObjdata.getString("admob_adclick");
                            String splash_inter = jObjdata.getString("splash_inter");
                            String splash_enable = jObjdata.getString("splash_enable");
                            String mainactivity_banner_enable = jObjdata.getString("mainactivity_banner_enable");
                            String mainactivity_banner =jObjdata.getString("mainactivity_banner");
                            String back_btn_inter = jObjdata.getString("back_btn_inter");
                            String back_btn_click_enable = jObjdata.getString("back_btn_click_enable");
                            String share_btn_inter = jObjdata.getString("share_btn_inter");
                            String share_btn_inter_enable = jObjdata.getString("share_btn_inter_enable");
                            String my_create_banner = jObjdata.getString("my_create_banner");
                            String my_create_banner_enable = jObjdata.getString("my_create_banner_enable");
                            String save_video_native = jObjdata.getString("save_video_native");
                            String save_video_native_enable = jObjdata.getString("save_video_native_enable");
                            String exit_dailog_native_enable = jObjdata.getString("exit_dailog_native_enable");
                            String exit_dailog_native = jObjdata.getString("exit_dailog_native");
                            String splash_check_inter_from = jObjdata.getString("splash_check_inter_from");
                            String fb_splash_inter = jObjdata.getString("fb_splash_inter");
                            String main_native_enable = jObjdata.getString("main_native_enable");
                            String main_native = jObjdata.getString("main_native");


                            // Each reply string is stored through the setter on its line, so a
                            // reply field is found in the item under that setter's name; for
                            // example, admob_appid is stored through setThumbImage.
                            EffectItem effectItem = new EffectItem();
                            effectItem.setThumbImage(admob_appid);
                            effectItem.setGreenVideo(admob_adclick);
                            effectItem.setUnityAssets(splash_inter);
                            effectItem.setVedioUrl(splash_enable);
                            effectItem.setExtraInfo(mainactivity_banner);
                            effectItem.setCacheKey(mainactivity_banner_enable);
                            effectItem.setSourceName(back_btn_inter);
                            effectItem.setFormat(back_btn_click_enable);
                            effectItem.setUniqId(share_btn_inter);
                            effectItem.setTitle(share_btn_inter_enable);
                            effectItem.setWidth(my_create_banner);
                            effectItem.setHeight(my_create_banner_enable);
                            effectItem.setDuration(save_video_native);
                            effectItem.setCategory(save_video_native_enable);
                            effectItem.setLanguage(exit_dailog_native_enable);
                            effectItem.setAuthor(exit_dailog_native);
                            effectItem.setTag(splash_check_inter_from);
                            effectItem.setPreviewUrl(fb_splash_inter);
                            effectItem.setFileName(main_native_enable);
                            effectItem.setOutputPath(main_native);

                            // Starting from an empty list, the list never grows past one item. The
                            // first entry is added, and each later one sees size 1, so it clears
                            // the list and takes its place; the last array entry wins. A list
                            // already holding two or more items just keeps appending.
                            if (effectItems.size() == 1) {
                                effectItems.clear();
                                effectItems.add(effectItem);
                            } else {
                                effectItems.add(effectItem);
                            }
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Crashlytics.setString("EffectVideoApplication getData_SnapTube() ", e2.getMessage());
                }

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before any class in them is loaded, which is why it
        // runs this early.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Crashlytics is started before the fetch whose callbacks log to it.
        Fabric.with(this, new Crashlytics());
        fetchEffectData();

    }
}
