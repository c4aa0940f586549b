// Stand-in for the square progress bar library's SquareProgressBar: an image framed by a square
// outline that is drawn clockwise from the top centre in proportion to the progress (0-100),
// with the percent text drawn over it in the percent style.
package ch.halcyon.squareprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import ch.halcyon.squareprogressbar.utils.PercentStyle;

/**
 * Draws the image and the progress square in one view: the stub extends ImageView, so the image,
 * its scale type and the padding that keeps the image inside the outline's stroke all belong to
 * this view, whereas the library's SquareProgressBar is a RelativeLayout that holds a separate
 * ImageView under its progress view.
 */
public class SquareProgressBar extends ImageView {
    private static final float STROKE_DP = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stroke;
    private int progress;
    private boolean showProgress;
    private boolean outline;
    private boolean indeterminate;
    private PercentStyle percentStyle;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke = STROKE_DP * getResources().getDisplayMetrics().density;
        int inset = (int) stroke;
        setPadding(inset, inset, inset, inset);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(stroke);
        linePaint.setColor(Color.GREEN);
    }

    public void setImageScaleType(ScaleType scaleType) {
        setScaleType(scaleType);
    }

    /** Progress in percent, kept within 0-100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Shows or hides the percent text. */
    public void showProgress(boolean show) {
        showProgress = show;
        invalidate();
    }

    /** Draws or hides a faint full outline behind the progress. */
    public void drawOutline(boolean draw) {
        outline = draw;
        invalidate();
    }

    public void setRoundedCorners(boolean rounded) {
        linePaint.setPathEffect(rounded ? new CornerPathEffect(stroke * 2) : null);
        invalidate();
    }

    /** While indeterminate and still at 0 %, a short segment runs around the square. */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public void setPercentStyle(PercentStyle style) {
        percentStyle = style;
        invalidate();
    }

    /** Colour of the progress outline, e.g. "#FF1744". */
    public void setColor(String color) {
        linePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = stroke / 2;
        float w = getWidth() - half;
        float h = getHeight() - half;
        Path square = new Path();
        square.moveTo(getWidth() / 2f, half);
        square.lineTo(w, half);
        square.lineTo(w, h);
        square.lineTo(half, h);
        square.lineTo(half, half);
        square.close();
        PathMeasure measure = new PathMeasure(square, false);
        float length = measure.getLength();
        int color = linePaint.getColor();
        if (outline) {
            linePaint.setAlpha(60);
            canvas.drawPath(square, linePaint);
            linePaint.setColor(color);
        }
        Path part = new Path();
        if (indeterminate && progress == 0) {
            float start = (SystemClock.uptimeMillis() % 1500) / 1500f * length;
            measure.getSegment(start, Math.min(length, start + length / 4), part, true);
            measure.getSegment(0, Math.max(0, start + length / 4 - length), part, true);
            postInvalidateOnAnimation();
        } else {
            measure.getSegment(0, length * progress / 100, part, true);
        }
        canvas.drawPath(part, linePaint);
        if (showProgress && percentStyle != null) {
            textPaint.setColor(percentStyle.color);
            textPaint.setTextSize(percentStyle.textSize);
            textPaint.setTextAlign(percentStyle.align);
            float x = percentStyle.align == Paint.Align.LEFT ? stroke
                    : percentStyle.align == Paint.Align.RIGHT ? getWidth() - stroke : getWidth() / 2f;
            float y = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
            canvas.drawText(progress + (percentStyle.percentSign ? "%" : ""), x, y, textPaint);
        }
    }
}
