// Stand-in for the image cropper's fragment, of which only its result is used: a result code and
// its data Intent, the same pair the crop activity returns.
package com.yalantis.ucrop;

import android.content.Intent;

public class UCropFragment {

    private UCropFragment() {
    }

    public static class UCropResult {

        public final int mResultCode;
        public final Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            this.mResultCode = resultCode;
            this.mResultData = data;
        }
    }
}
