/*
 * Links Swipe_VideoPlayActivity's fields to views found by id in a source view and wires three
 * click targets to the activity's handler methods. The constructor does all of the work, looking
 * up each id, casting it to the declared widget type and assigning it to the target field. Clicks
 * go through debouncing listeners that forward to onStartButtonTap, onClickVideoPlayer and
 * onBackButtonPressed.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.prirara.videostatus.hukostatus.R;

public class Swipe_VideoPlayActivity_ViewBinding implements Unbinder {
    public Swipe_VideoPlayActivity_ViewBinding(final Swipe_VideoPlayActivity target, View source) {
        View view;
        // If create_button is missing, the lookup fails with a message naming both the field and
        // the method from the description string.
        view = Utils.findRequiredView(source, R.id.create_button,
                "field 'createVideoBtn' and method 'onStartButtonTap'");
        target.createVideoBtn = Utils.castView(view,
                R.id.create_button, "field 'createVideoBtn'", CardView.class);
        // The debouncing listener filters out rapid repeat taps before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onStartButtonTap();
            }
        });
        // Each required lookup fails when its id is absent or its view is not of the given class.
        target.Txt_Likes = Utils.findRequiredViewAsType(source, R.id.txt_likes, "field 'Txt_Likes'", TextView.class);
        target.Btn_Share = Utils.findRequiredViewAsType(source, R.id.cv_share, "field 'Btn_Share'", ImageButton.class);
        target.Like_layout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'Like_layout'", RelativeLayout.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'loaderView'", ProgressBar.class);
        target.pauseBtn = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'pauseBtn'", ImageView.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
        target.playerFrame = Utils.findRequiredViewAsType(source, R.id.fm_video_frame, "field 'playerFrame'", RelativeLayout.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.pv_video_player, "field 'playerView'", PlayerView.class);
        target.rlThumbBg = Utils.findRequiredViewAsType(source, R.id.rlThumbBg, "field 'rlThumbBg'", RelativeLayout.class);
        View view2;
        // bt_full_player is looked up only to attach a click handler, and no field stores it.
        view2 = Utils.findRequiredView(source, R.id.bt_full_player,
                "method 'onClickVideoPlayer'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickVideoPlayer();
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.ib_icon_back,
                "method 'onBackButtonPressed'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackButtonPressed();
            }
        });
    }

    /**
     * Does nothing, so the target's fields and the click listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
