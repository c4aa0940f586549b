package com.prirara.videostatus.hukostatus.effect_demo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.prirara.videostatus.hukostatus.R;

/**
 * Sets VideoPlayActivity's view fields and click handlers by id. The field and method names must
 * match the activity's members.
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    View view;
    // create_button gets onStartButtonTap here. onCreate then sets its own listener on the same
    // view, which replaces this one.
    view = c_2.a(source, R.id.create_button, "field 'createVideoBtn' and method 'onStartButtonTap'");
    target.createVideoBtn = c_2.a(view, R.id.create_button, "field 'createVideoBtn'", CardView.class);
    view.setOnClickListener(new b_2() {
      @Override public void a(View p0) {
        target.onStartButtonTap();
      }
    });
    target.Btn_Share=c_2.b(source,R.id.cv_share,"field 'Btn_Share'",ImageButton.class);
    target.loaderView = c_2.b(source, R.id.pb_loader, "field 'loaderView'", ProgressBar.class);
    target.pauseBtn = c_2.b(source, R.id.iv_pause, "field 'pauseBtn'", ImageView.class);
    target.playBtn = c_2.b(source, R.id.iv_play, "field 'playBtn'", ImageView.class);
    target.playerFrame = c_2.b(source, R.id.fm_video_frame,
        "field 'playerFrame'", FrameLayout.class);
    target.playerView = c_2.b(source, R.id.pv_video_player,
        "field 'playerView'", PlayerView.class);
    target.rlThumbBg=c_2.b(source, R.id.rlThumbBg,
        "field 'rlThumbBg'", RelativeLayout.class);
    // These two views only get click handlers and are not stored.
    view = c_2.a(source, R.id.bt_full_player, "method 'onClickVideoPlayer'");
    view.setOnClickListener(new b_2() {
      @Override public void a(View p0) {
        target.onClickVideoPlayer();
      }
    });
    view = c_2.a(source, R.id.ib_icon_back, "method 'onBackButtonPressed'");
    view.setOnClickListener(new b_2() {
      @Override public void a(View p0) {
        target.onBackButtonPressed();
      }
    });
  }

  /**
   * Does nothing, so the fields keep their views after unbinding.
   */
  @Override
  public void a() {

  }
}
