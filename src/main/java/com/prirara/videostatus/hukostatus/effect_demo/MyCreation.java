/*
 * Screen listing the user's saved videos in a two-column staggered grid. onCreate inflates the
 * layout, binds views, builds the grid and adapter, then loads files from the saved-video
 * directory. setupRecyclerView must run before loadVideos, because loadVideos hands the paths to
 * the adapter. Tapping a row opens the player for a result, and a RESULT_OK return with
 * REQUEST_CODE reloads the list so changes made there show.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.prirara.videostatus.hukostatus.R;

import java.io.File;
import java.util.ArrayList;

public class MyCreation extends BaseActivity {

    ImageButton back_btn;

    CreationListAdapter adapter;
    RecyclerView downloadedVideoRecyclerView;
    TextView emptyTitleText;
    RelativeLayout videoErrorView;
    /**
     * This list is handed to the adapter itself, so adapter deletes shrink it, and loadVideos
     * clears the same object the adapter shows.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Request code that BaseActivity.launchVideoPlayer uses when the caller is this screen, and
     * that onActivityResult checks.
     */
    public static int REQUEST_CODE = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);
        // Needs setContentView first, since the binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        Fresco.initialize(this);

        setupRecyclerView();

        loadVideos();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    void loadVideos() {
        videoPaths.clear();
        File file = new File(DensityUtils.getSavedVideoDirectory(MyCreation.this));
        try{
            // A missing directory leaves the grid untouched and the empty view hidden.
            if (file.exists()) {

                for (File video : file.listFiles()) {
                    // Keeps only paths that DensityUtils treats as video and that are larger than
                    // 1024 bytes, so a 1000-byte file is skipped.
                    if (DensityUtils.isVideoFile(video.getPath()) && video.length() > (long) 1024) {
                        videoPaths.add(video.getPath());
                    }
                }

                // With no match, the grid is hidden and the error view is shown instead; the
                // adapter is not told.
                if (videoPaths.size() == 0) {
                    showEmptyView();
                } else {
                    adapter.setVideoPaths(videoPaths);
                }
            }
        }catch (Exception e){
            e.toString();
            // Errors while listing are only recorded in Crashlytics, and the screen keeps whatever
            // it showed before.
            Crashlytics.setString("MyCreation Downloaded Video fetching",e.getMessage());
        }

    }

    void setupRecyclerView() {

        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout move items between the two columns to close gaps left as rows change.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        downloadedVideoRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new CreationListAdapter(this);

        downloadedVideoRecyclerView.addItemDecoration(new SpacingItemDecoration(getApplicationContext(),8));
        downloadedVideoRecyclerView.setAdapter(adapter);

        downloadedVideoRecyclerView.setAdapter(adapter);
    }

    public void showEmptyView() {
        videoErrorView.setVisibility(View.VISIBLE);
        downloadedVideoRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            loadVideos();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
