// Stand-in for the image cropper's fragment result: a result code (a) and its data Intent (b),
// the same pair the crop activity returns.
package com.yalantis.ucrop;

import android.content.Intent;

public class j_2 {

    public final int a;
    public final Intent b;

    public j_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
