// Stand-in for the image cropper's fragment callback: what a host of an embedded crop screen
// implements. The stand-in has no crop fragment; the crop runs in UCropActivity instead.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {

    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
