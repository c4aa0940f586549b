// Stand-in for the square progress bar library's percent style: how the percent text is drawn
// (alignment, text size, whether a "%" sign follows the number, and its colour).
package ch.halcyon.squareprogressbar.c;

import android.graphics.Color;
import android.graphics.Paint;

public class b_2 {
    public final Paint.Align align;
    public final float textSize;
    public final boolean percentSign;
    public int color = Color.BLACK;

    public b_2(Paint.Align align, float textSize, boolean percentSign) {
        this.align = align;
        this.textSize = textSize;
        this.percentSign = percentSign;
    }

    /** Sets the text colour. */
    public void a(int color) {
        this.color = color;
    }
}
