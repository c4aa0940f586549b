/*
 * Connects VideoPlayActivity's fields to its layout views by id and wires three click listeners:
 * create_button to onStartButtonTap, bt_full_player to onClickVideoPlayer and ib_icon_back to
 * onBackButtonPressed. Every lookup is required, so a missing view or a view of the wrong type
 * throws during binding. The target fields have package access, which is why this class sits in
 * the same package as the activity.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.prirara.videostatus.hukostatus.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.create_button, "field 'createVideoBtn' and method 'onStartButtonTap'");
    target.createVideoBtn = Utils.castView(view, R.id.create_button, "field 'createVideoBtn'", CardView.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps run
    // the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartButtonTap();
      }
    });
    target.Btn_Share=Utils.findRequiredViewAsType(source,R.id.cv_share,"field 'Btn_Share'",ImageButton.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'loaderView'", ProgressBar.class);
    target.pauseBtn = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'pauseBtn'", ImageView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
    target.playerFrame = Utils.findRequiredViewAsType(source, R.id.fm_video_frame,
        "field 'playerFrame'", FrameLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv_video_player,
        "field 'playerView'", PlayerView.class);
    target.rlThumbBg=Utils.findRequiredViewAsType(source, R.id.rlThumbBg,
        "field 'rlThumbBg'", RelativeLayout.class);
    // This view is not stored; only its listener refers back to the activity.
    view = Utils.findRequiredView(source, R.id.bt_full_player, "method 'onClickVideoPlayer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickVideoPlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_icon_back, "method 'onBackButtonPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
  }

  /**
   * Leaves the fields and listeners in place; nothing is released here.
   */
  @Override
  public void unbind() {

  }
}
