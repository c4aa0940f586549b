/*
 * Connects SaveVideoActivity's layout to its fields and click handlers. ButterKnife.bind in
 * onCreate constructs it with the activity and its root view after setContentView, so each lookup
 * resolves in activity_save. A missing id or a view of the wrong type makes the required-view
 * lookups throw during onCreate. Four views are stored into fields and seven get click listeners
 * that call the matching onClick method.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.prirara.videostatus.hukostatus.R;

public class SaveVideoActivity_ViewBinding implements Unbinder {
    public SaveVideoActivity_ViewBinding(final SaveVideoActivity target, View source) {
        target.pauseBtn = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'pauseBtn'", ImageView.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
        target.playerCardView = Utils.findRequiredViewAsType(source, R.id.cv_player_parent, "field 'playerCardView'", CardView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.pv_video_player, "field 'playerView'", PlayerView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        // DebouncingOnClickListener lets one click through and ignores further clicks from any of
        // these listeners until the main thread re-enables it on its next pass.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        // The cv_next view calls onClickHome, which, like onClickBack, ends in onBackPressed and
        // closes the activity.
        View view3 = Utils.findRequiredView(source, R.id.cv_next, "method 'onClickHome'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHome();
            }
        });
        // This full-size view drives the play and pause toggle in onClickVideoPlayer.
        View view1 = Utils.findRequiredView(source, R.id.bt_full_player, "method 'onClickVideoPlayer'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoPlayer();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_whatsapp, "method 'onClickWhatsapp'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWhatsapp();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.iv_facebook, "method 'onClickFacebook'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFacebook();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.iv_instagram, "method 'onClickInstagram'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInstagram();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.iv_more, "method 'onClickMore'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMore();
            }
        });
    }
    /**
     * Does nothing, so the fields and listeners set in the constructor stay in place after unbind.
     */
    @Override
    public void unbind() {
    }
}
