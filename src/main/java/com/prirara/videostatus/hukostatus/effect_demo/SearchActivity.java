/*
 * Lets the user search a list of effects passed in by the launching activity and pick one. The
 * list arrives as a serialized EffectListResponse, is shown in a two-column staggered grid, and is
 * filtered by the adapter's Filter as each character is typed. Picking an item sends a like
 * request for its id and overwrites a ComPref file in the app's external files directory with
 * details of the choice. It then clears EffectVideoApplication.hasSelection, hands the item and
 * its video URL to playEffect, and closes the search screen.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.crashlytics.android.Crashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.adapter.EffectSearchAdapter;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;
import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectListResponse;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    /**
     * Holds the getData() list from the intent; the adapter is built on this list.
     */
    private List<EffectList_Class> effectList3 = new ArrayList<>();
    private List<EffectList_Class> tempArrayList = new ArrayList<>();

    private EditText searchEditText;
    private ImageView clearSearchButton;
    private RecyclerView recyclerView;
    private ImageButton backButton;

    private EffectSearchAdapter effectAdapter;

    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Set from the "success" field of the like response, and written only in likeEffect's success
     * callback.
     */
    private boolean liked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_search);

        searchEditText = findViewById(R.id.search_edittext);
        recyclerView = findViewById(R.id.effect_recyclerview);
        clearSearchButton = findViewById(R.id.ivClearSearchText);
        backButton = findViewById(R.id.btn_back);

        // The launching intent must carry this extra; its getData() list is what gets shown and
        // filtered.
        EffectListResponse effectListResponse = (EffectListResponse) getIntent().getSerializableExtra("effectListClass");

        String myTempList = effectListResponse.getData().toString();
        effectList3 = effectListResponse.getData();

        // Two vertical columns; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the manager move items
        // between columns to close gaps left by uneven item heights.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);

        effectAdapter = new EffectSearchAdapter(SearchActivity.this, effectList3);
        recyclerView.setAdapter(effectAdapter);
        // Uses the list and position the adapter passes in, which after filtering can differ from
        // effectList3, so every lookup below indexes that list.
        effectAdapter.setOnItemClickListener((view, position,
                                              effectList) -> {
            likeEffect(effectList.get(position).getId());

            String green_video = effectList.get(position).getGreen_video();
            String greenehoosefrom = "1";
            String greenhoosefromName = "";
            // A missing green video gives flag "0" and an empty name; otherwise the flag stays "1"
            // and the name is taken from the URL.
            if (green_video == null) {
                greenehoosefrom = "0";
            } else {
                // Keeps the last path segment and strips ".mp4": ".../green/clip12.mp4" gives
                // "clip12". String.split drops trailing empty parts, so a URL ending in "/" yields
                // the segment before it.
                String[] greenurl_splitArr = effectList.get(position).getGreen_video().split("/");
                greenhoosefromName = greenurl_splitArr[greenurl_splitArr.length - 1];
                greenhoosefromName = greenhoosefromName.replace(".mp4", "");
            }


            ContextWrapper contextWrapper = new ContextWrapper(SearchActivity.this);
            String Rootpath = contextWrapper.getExternalFilesDir(null).getAbsolutePath();
            try {
                // FileWriter without append replaces the file on each pick. It holds four lines:
                // uniq_id, catagory, then for id 7 with a green video named clip12 "Greenfrm7_1"
                // and "GreenfrmName7_clip12", with no newline after the last.
                BufferedWriter bw = new BufferedWriter(new FileWriter(new File(Rootpath + File.separator + "ComPref")));
                bw.write(effectList.get(position).getUniq_id());
                bw.newLine();
                bw.write(effectList.get(position).getCatagory());
                bw.newLine();
                bw.write("Greenfrm" + effectList.get(position).getId() + "_" + greenehoosefrom);
                bw.newLine();

                bw.write("GreenfrmName" + effectList.get(position).getId() + "_" + greenhoosefromName);
                bw.close();
            } catch (IOException e) {
                // On a write error the failure is recorded and the pick still goes on to
                // playEffect.
                e.printStackTrace();
                Crashlytics.setString(SearchActivity.class.getSimpleName(), e.getMessage());
            }

            EffectVideoApplication.hasSelection = false;
            playEffect(effectList.get((position)), effectList.get(position).getVedio_url());
            // Closing after playEffect removes the search screen, so going back from the next
            // screen does not return here.
            finish();
        });
        searchEditText.setHint("Search");
        searchEditText.setTextSize(16);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filter.filter works off the main thread and publishes its result to the adapter
                // later, so the grid can lag a keystroke behind the text.
                effectAdapter.getFilter().filter(charSequence);

                // The clear button is shown only while the box holds text.
                if (charSequence.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // This fires on both gaining and losing focus: the keyboard is shown with the focus and
            // hidden when it goes.
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which resets the filter and hides this
                // button.
                searchEditText.setText("");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The click handler calls this and finishes the activity at once, without waiting for the
     * reply.
     */
    void likeEffect(int id) {
        RequestParams are = new RequestParams();
        // The id goes straight into the query string: id 7 gives baseUrl followed by
        // "like?U_id=7", and the RequestParams are empty.
        String tempurl = MainActivity.baseUrl + "like?U_id=" + id;
        httpClient.get(tempurl, are, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Crashlytics.setString("SearchActivity Like jLoop", responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String response2 = response.toString();
                try {
                    // Parses the response's text into a new object; getBoolean throws
                    // JSONException when "success" is missing or cannot be read as a boolean, and
                    // liked then keeps its earlier value.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    liked = jsonObject.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Crashlytics.setString("SearchActivity Like jLoop Response", e.getMessage());
                }
            }

        });
    }
}
