/*
 * Stores the selection as fractions of the absolute range and turns them into whole numbers only
 * when they are read or drawn. toScreenX and screenToNormalized map between fractions and x over
 * the padded width, less one thumb radius at each end. A touch picks the nearer thumb on down,
 * moves it on each move, and releases it on up or cancel. Every change invalidates, and onDraw
 * lays out the track, selected span, thumbs and labels from the same mapping.
 */
package ir.talneto.gajino.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import ir.talneto.gajino.R;

/**
 * A horizontal bar with two thumbs that pick a whole-number range between the range values, the
 * smaller value on the left. Each thumb shows its value above it. The thumbs cannot cross.
 */
public class CustomRangeSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private final float textGap;

    private int absoluteMinValue = 0;
    private int absoluteMaxValue = 100;
    // Selected values as fractions of the range, from 0 (absolute minimum) to 1 (absolute maximum).
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * Null while no drag is under way; otherwise true for the minimum thumb and false for the
     * maximum thumb.
     */
    private Boolean draggingMinThumb;

    public CustomRangeSeekBar(Context context) {
        this(context, null);
    }

    public CustomRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius also insets both ends of the track, so a thumb at either end stays inside the
        // padding.
        thumbRadius = dp(10);
        lineHeight = dp(4);
        textGap = dp(6);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.light_gray));
        rangePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        textPaint.setColor(ContextCompat.getColor(context, R.color.textPrimary));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Sets the bounds of the bar and selects the whole range.
     */
    public void setRangeValues(int minValue, int maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public Integer getSelectedMinValue() {
        return toValue(normalizedMinValue);
    }

    public Integer getSelectedMaxValue() {
        return toValue(normalizedMaxValue);
    }

    /**
     * The value is kept within the range and not above the selected maximum.
     */
    public void setSelectedMinValue(int value) {
        // For example, with range 0..100 and the maximum selected at 60, asking for 80 gives
        // fraction 0.8, which is lowered to 0.6, so 60 is selected.
        normalizedMinValue = Math.max(0d, Math.min(toNormalized(value), normalizedMaxValue));
        invalidate();
    }

    /**
     * The value is kept within the range and not below the selected minimum.
     */
    public void setSelectedMaxValue(int value) {
        normalizedMaxValue = Math.min(1d, Math.max(toNormalized(value), normalizedMinValue));
        invalidate();
    }

    private Integer toValue(double normalized) {
        // Rounds to the nearest whole number; with range 0..10, fraction 0.26 gives 2.6, which
        // becomes 3.
        return (int) Math.round(absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private double toNormalized(int value) {
        // With equal bounds every value maps to fraction 0 instead of dividing by zero.
        if (absoluteMaxValue == absoluteMinValue)
            return 0d;
        return (value - absoluteMinValue) / (double) (absoluteMaxValue - absoluteMinValue);
    }

    private float toScreenX(double normalized) {
        // For example, with width 300, padding 10 on each side and radius 20, fraction 0 maps to
        // 30, 0.5 to 150 and 1 to 270.
        return (float) (getPaddingLeft() + thumbRadius + normalized * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius));
    }

    private double screenToNormalized(float screenX) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout, or when the view is narrower than the padding and two radii, every touch
        // maps to fraction 0.
        if (width <= 0)
            return 0d;
        return Math.max(0d, Math.min(1d, (screenX - getPaddingLeft() - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes a default of 200dp only when unconstrained; under AT_MOST it takes the whole
        // offered width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) dp(200) : MeasureSpec.getSize(widthMeasureSpec);
        // Fits one line of label, the gap and the thumb diameter, plus vertical padding. Only an
        // EXACTLY height from the parent overrides it.
        int height = (int) Math.ceil(textPaint.getFontSpacing() + textGap + 2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Thumbs rest on the bottom padding, and the labels go above them.
        float centerY = getHeight() - getPaddingBottom() - thumbRadius;
        float minX = toScreenX(normalizedMinValue);
        float maxX = toScreenX(normalizedMaxValue);
        canvas.drawRect(toScreenX(0d), centerY - lineHeight / 2, toScreenX(1d), centerY + lineHeight / 2, trackPaint);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, rangePaint);
        canvas.drawCircle(minX, centerY, thumbRadius, rangePaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, rangePaint);
        // textY is a baseline; subtracting the descent puts the lowest part of the glyphs textGap
        // above the top of the thumb.
        float textY = centerY - thumbRadius - textGap - textPaint.descent();
        canvas.drawText(String.valueOf(getSelectedMinValue()), minX, textY, textPaint);
        // When both values round to the same number, only one label is drawn, so the two labels do
        // not print over each other.
        if (!getSelectedMaxValue().equals(getSelectedMinValue()))
            canvas.drawText(String.valueOf(getSelectedMaxValue()), maxX, textY, textPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it takes no touches.
        if (!isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                double touched = screenToNormalized(event.getX());
                // The nearer thumb is taken; when both sit together, the side of the touch decides.
                double toMin = Math.abs(touched - normalizedMinValue);
                double toMax = Math.abs(touched - normalizedMaxValue);
                // For example, with both thumbs at 0.5, a touch at 0.3 ties the distances and lies
                // left of the minimum, so the minimum thumb is taken; a touch at 0.7 takes the
                // maximum thumb.
                draggingMinThumb = toMin < toMax || (toMin == toMax && touched < normalizedMinValue);
                // Keeps a scrolling parent from taking the drag.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the touch point at once, before any move.
                moveThumb(touched);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no drag begun by a down here is consumed without moving anything.
                if (draggingMinThumb != null)
                    moveThumb(screenToNormalized(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the thumb ends the drag and hands touch interception back to the
                // parent.
                draggingMinThumb = null;
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Actions not handled above go to View's default handling.
        return super.onTouchEvent(event);
    }

    private void moveThumb(double normalized) {
        // Callers set draggingMinThumb first, because unboxing a null here would throw. Each
        // branch clamps against the other thumb, so min never exceeds max.
        if (draggingMinThumb)
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        else
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
