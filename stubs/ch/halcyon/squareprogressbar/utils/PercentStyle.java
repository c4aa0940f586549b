// Stand-in for the square progress bar library's percent style: how the percent text is drawn
// (alignment, text size, whether a "%" sign follows the number, and its colour).
package ch.halcyon.squareprogressbar.utils;

import android.graphics.Color;
import android.graphics.Paint;

public class PercentStyle {
    public final Paint.Align align;
    public final float textSize;
    public final boolean percentSign;
    public int color = Color.BLACK;

    public PercentStyle(Paint.Align align, float textSize, boolean percentSign) {
        this.align = align;
        this.textSize = textSize;
        this.percentSign = percentSign;
    }

    /** Sets the text colour. */
    public void setTextColor(int color) {
        this.color = color;
    }
}
