package com.prirara.videostatus.hukostatus.effect_demo;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.d.b_2;
import com.facebook.drawee.d.c_2;
import com.facebook.drawee.d.d_2;
import com.facebook.drawee.g.a_2;
import com.facebook.drawee.j.e_2;

/**
 * Drawee view that fits its aspect ratio to the loaded image, for both still and animated results.
 */
public class WrapContentDraweeView extends e_2 {

  private final d_2 imageListener = new c_2<d.d.d.h.e_2>() {
    @Override
    public void a(String id, d.d.d.h.e_2 imageInfo) {
      applyAspectRatio(imageInfo);
    }

    @Override
    public void a(String id, d.d.d.h.e_2 imageInfo, Animatable arg2) {
      applyAspectRatio(imageInfo);
    }
  };

  public WrapContentDraweeView(final Context context) {
    super(context);
  }

  public WrapContentDraweeView(final Context context, final a_2 hierarchy) {
    super(context, hierarchy);
  }

  public WrapContentDraweeView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public WrapContentDraweeView(
      final Context context,
      final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
  }


  public WrapContentDraweeView(
      final Context context,
      final AttributeSet attrs,
      final int defStyleAttr,
      final int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Adds the aspect-ratio listener and caller context, and passes the current controller to the
   * builder before building the new one.
   */
  @Override
  public void a(final Uri uri, final Object callerContext) {
      final b_2 controller = (com.facebook.drawee.b.a.e_2) getControllerBuilder();
      controller.a(imageListener);
    controller.a_6(callerContext);
    final b_2 uriController = ((com.facebook.drawee.b.a.e_2) controller).a(uri);
    uriController.a_7(getController());
      setController(((com.facebook.drawee.b.a.e_2) uriController).build());
  }

  void applyAspectRatio(final d.d.d.h.e_2 imageInfo) {
    if (imageInfo != null) {
      // Float division, e.g. 1080x1920 gives 0.5625. A height of 0 yields Infinity or NaN rather
      // than throwing.
      final float ratio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
      setAspectRatio(ratio);
    }
  }
}
