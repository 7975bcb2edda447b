/*
 * Keeps max and progress as ints and invalidates after each setter. onDraw fits the largest square
 * into the padded area and centres it. It then strokes a full track circle, followed by the
 * progress arc, so the arc lies over the track. Stroke width and color always go to both paints
 * together, and init sets the defaults of 3dp and the primary color.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import ir.talneto.gajino.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max. The unfilled part of the
 * ring is drawn in the same color at 20% opacity.
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int max = 100;
    private int progress = 0;

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        trackPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // Runs after the paints get their stroke style. 3dp is rounded to pixels, for example 3 ×
        // 2.625 = 7.875 gives 8 px.
        setStrokeWidth(Math.round(3 * getResources().getDisplayMetrics().density));
        setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Kept at 1 or more so that the sweep in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against the max set at the time of the call, so set max first. With max 100, a
        // value of 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        // An alpha of 0x33 is 51 of 255, which is the track's 20% opacity.
        trackPaint.setColor(ColorUtils.setAlphaComponent(color, 0x33));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half its width keeps the outer edge of
        // the ring inside the square rather than clipped.
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        arcRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(arcRect, trackPaint);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise. For example, progress 25 of max
        // 100 sweeps 90 degrees, ending at 3 o'clock. The float factor keeps the division from
        // truncating.
        canvas.drawArc(arcRect, -90f, 360f * progress / max, false, progressPaint);
    }
}
