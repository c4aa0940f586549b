/*
 * A Fresco image view that sizes itself to its image. Each load made through setImageURI attaches
 * a listener that, when an intermediate or final image is set, sets the view's aspect ratio to the
 * image's width over height. setImageURI builds the controller itself so that the listener, the
 * caller context and the previous controller all go into the build.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class WrapContentDraweeView extends SimpleDraweeView {

  /**
   * One listener per view, shared by every load, so the aspect ratio follows whichever image was
   * set last.
   */
  private final ControllerListener imageListener = new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
    @Override
    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
      // Intermediate images update the ratio too, so a preview image sizes the view before the
      // final one arrives.
      applyAspectRatio(imageInfo);
    }

    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable arg2) {
      applyAspectRatio(imageInfo);
    }
  };

  public WrapContentDraweeView(final Context context) {
    super(context);
  }

  public WrapContentDraweeView(final Context context, final GenericDraweeHierarchy hierarchy) {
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
   * The current controller is passed as the old one so the builder can reuse it instead of
   * creating a new one; the resulting controller carries the aspect-ratio listener.
   */
  @Override
  public void setImageURI(final Uri uri, final Object callerContext) {
      final AbstractDraweeControllerBuilder controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) getControllerBuilder();
      controller.setControllerListener(imageListener);
    controller.setCallerContext(callerContext);
    final AbstractDraweeControllerBuilder uriController = ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controller).setUri(uri);
    uriController.setOldController(getController());
      setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) uriController).build());
  }

  /**
   * Width divided by height as floats; for example, 1080 by 1920 gives 0.5625, a portrait shape. A
   * null info leaves the ratio unchanged.
   */
  void applyAspectRatio(final com.facebook.imagepipeline.image.ImageInfo imageInfo) {
    if (imageInfo != null) {
      final float ratio = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
      setAspectRatio(ratio);
    }
  }
}
