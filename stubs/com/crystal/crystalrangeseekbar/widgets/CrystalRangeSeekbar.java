// Stand-in for the range seek bar library's CrystalRangeSeekbar: a two-thumb bar whose thumbs
// stay a fixed gap apart. Dragging moves the [min, min + gap] window within the bar's range;
// the change listener hears every move, the final-value listener the release.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Moves a fixed-width selection window by dragging: a press anywhere on the view starts the drag,
 * and the window follows the finger's offset from where it went down, whereas the library's seek
 * bar drags only when the press lands on a thumb.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumb;
    private float gap, max = 100, min;
    private float pendingGap, pendingMax = 100, pendingMin;
    private float selectedMin;
    private float downX, downMin;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = 10 * getResources().getDisplayMetrics().density;
    }

    /** Sets the fixed gap between the thumbs; takes effect on apply(). */
    public void setFixGap(float fixGap) {
        pendingGap = fixGap;
    }

    /** Sets the maximum value; takes effect on apply(). */
    public void setMaxValue(float maxValue) {
        pendingMax = maxValue;
    }

    /** Sets the minimum value; takes effect on apply(). */
    public void setMinValue(float minValue) {
        pendingMin = minValue;
    }

    /** Applies the gap, maximum and minimum set before, keeping the selection inside them. */
    public void apply() {
        gap = pendingGap;
        max = pendingMax;
        min = pendingMin;
        selectedMin = clamp(selectedMin);
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalListener = listener;
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    private Number selectedMax() {
        return Math.min(selectedMin + gap, max);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(value, max - gap));
    }

    private float xOf(float value) {
        return thumb + (getWidth() - 2 * thumb) * (max > min ? (value - min) / (max - min) : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumb * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float from = xOf(selectedMin);
        float to = xOf(selectedMax().floatValue());
        paint.setStrokeWidth(thumb / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumb, y, getWidth() - thumb, y, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(from, y, to, y, paint);
        canvas.drawCircle(from, y, thumb, paint);
        canvas.drawCircle(to, y, thumb, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downMin = selectedMin;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float width = getWidth() - 2 * thumb;
                selectedMin = clamp(downMin + (width > 0 ? (event.getX() - downX) / width * (max - min) : 0));
                invalidate();
                if (changeListener != null) {
                    changeListener.valueChanged(selectedMin, selectedMax());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (finalListener != null) {
                    finalListener.finalValue(selectedMin, selectedMax());
                }
                return true;
            default:
                return false;
        }
    }
}
