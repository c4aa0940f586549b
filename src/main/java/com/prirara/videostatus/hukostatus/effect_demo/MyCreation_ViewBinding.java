/*
 * Binds MyCreation's recycler view, empty-title text, no-video view and back button to its fields;
 * ButterKnife.bind(this) in MyCreation reaches this class by name. Each lookup is required and
 * throws if its id is missing, so the layout set in MyCreation.onCreate must contain all four
 * views. unbind does nothing.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirara.videostatus.hukostatus.R;

public class MyCreation_ViewBinding implements Unbinder {
    public MyCreation_ViewBinding(final MyCreation target, View source) {
        target.downloadedVideoRecyclerView =  Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'downloadedVideoRecyclerView'", RecyclerView.class);
        target.emptyTitleText =  Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'emptyTitleText'", TextView.class);
        target.videoErrorView =  Utils.findRequiredViewAsType(source, R.id.rv_no_video_view, "field 'videoErrorView'", RelativeLayout.class);
        target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageButton.class);
    }

    @Override
    public void unbind() {
    }
}
