/*
 * Draws a pie chart in which each entry of an int array becomes a filled wedge sized by its share
 * of the total, labelled with its integer percentage. setValues stores the values and colors,
 * recomputes totalSum and calls invalidate. onSizeChanged fits a square into the view and stores
 * it in rect. onDraw then walks the values and draws the wedges one after another clockwise from
 * angle 0, all inside that square. Until setValues has been called, onDraw draws nothing.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import ir.talneto.gajino.R;

public class SimplePieChart extends View {

    private Paint paint;
    private Paint textPaint;

    /**
     * The largest square centred in the view, recomputed in onSizeChanged; every wedge is drawn
     * inside it.
     */
    private RectF rect;
    private int[] values;
    private int[] colors;
    /**
     * Sum of the current values, recomputed by setValues and used as the denominator of each
     * slice's share.
     */
    private int totalSum;

    public SimplePieChart(Context context) {
        this(context, null);
    }

    public SimplePieChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        rect = new RectF();
        paint = new Paint();
        textPaint = new Paint();

        init();
    }

    /**
     * Each wedge's sweep is its share of totalSum times 360. For example, values {1, 3} give a
     * total of 4, so the first wedge sweeps 90 degrees from 0 and the second sweeps 270 degrees
     * from 90, with labels at 45 and 225 degrees.
     */
    private void drawSlices(Canvas canvas) {

        if (values == null)
            return;

        // Half of the smaller side, which matches half the side of the square rect, so labels line
        // up with the drawn circle.
        int radius = Math.min(getWidth(),getHeight())/2;
        // Labels sit at four fifths of the radius, using integer division; for example, radius 200
        // gives 200 - 40 = 160.
        final float labelRadius = radius - (radius/5);
        float start = 0;

        for (int i = 0; i < values.length; i++) {

            float value = values[i];
            float percent = (value / totalSum);

            // A zero share draws neither a wedge nor a label, and start stays where it is.
            if (percent == 0)
                continue;

            float angle = percent * 360;

            paint.setColor(colors[i]);
            canvas.drawArc(rect, start, angle, true, paint);
            double labelAngle = start + (angle/2);

            // A unit vector towards the wedge's middle angle; canvas angles run clockwise from 3
            // o'clock because screen y grows downward.
            float x = (float) Math.cos(Math.toRadians(labelAngle));
            float y = (float) Math.sin(Math.toRadians(labelAngle));

            // The share is truncated to a whole number, so 0.666 becomes "66", followed by the
            // suffix character.
            String text = String.valueOf((int)(percent * 100)) + "\u066a";

            Rect textBounds = new Rect();
            textPaint.getTextBounds(text,0,text.length(),textBounds);

            // Shifting left by half the width and down by half the height centres the text on the
            // label point, since drawText takes a baseline y.
            canvas.drawText(text,
                    rect.centerX() + (x * labelRadius) - (textBounds.width()/2),
                    rect.centerY() + (y * labelRadius) + (textBounds.height()/2),
                    textPaint);

            // The next wedge starts where this one ended.
            start += angle;
        }

    }

    private void draw2(Canvas canvas){
        float width = getHeight()/2;
        float height = getHeight()/2;
        int start = 0;
        for (int i = 0; i < values.length; i++) {

            float value = values[i];
            float percent = ((float) start / totalSum)*360;
            float angle = (value/totalSum)*360;

            paint.setColor(colors[i]);
            canvas.drawArc(rect,percent,angle,true,paint);

            double labelAngle = values[i]/2 + start;

            float x = (float) Math.cos(Math.toRadians(labelAngle));
            float y = (float) Math.sin(Math.toRadians(labelAngle));

            float add = 70;
            canvas.drawText(String.valueOf(values[i]),
                    width + (x * (width - add)),
                    height + (y * (height - add)),
                    textPaint);

            start += values[i];
        }
    }

    private void init() {

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_regular));
        // The text size is in raw pixels, so labels do not scale with screen density.
        textPaint.setTextSize(40);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSlices(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Centres a square whose side is the smaller dimension; for example, w=800 and h=400 give
        // a rect from (200,0) to (600,400).
        if (w > h) {
            rect.set((w / 2) - (h / 2), 0, (w / 2) + (h / 2), h);
        } else {
            rect.set(0, (h / 2) - (w / 2), w, (h / 2) + (w / 2));
        }

    }

    /**
     * values must not be null because it is iterated here, and colors needs an entry for every
     * index of values; the arrays are stored as given, not copied.
     */
    public void setValues(int[] values, int[] colors) {
        this.values = values;
        this.colors = colors;

        totalSum = 0;
        for (int i : values) {
            totalSum += i;
        }

        invalidate();
    }

}
