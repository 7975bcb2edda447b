/*
 * An EditText that draws a ruled line under each text row, below the text itself. It draws enough
 * rows to fill the visible height, and more when the text has more lines.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ir.talneto.gajino.util.UiUtil;

public class LineEditText extends AppCompatEditText {

    private Rect mRect;
    private Paint mPaint;
    private int fromX;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.parseColor("#acaec4"));
        fromX = UiUtil.getPx(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: a view 400 px tall with 48 px lines gives 8 rows.
        int height = ((getHeight()) / getLineHeight());
        int count = (getLineCount() > height) ? getLineCount() : height;

        Rect r = mRect;
        Paint paint = mPaint;
        // getLineBounds fills r with the first line's bounds and returns its baseline; r.right
        // then serves as the end of every row.
        int baseline = getLineBounds(0, r);

        for (int i = 0; i < count; i++) {

            // One pixel below each baseline, stepping down one line height per row.
            canvas.drawLine(fromX, baseline + 1, r.right, baseline + 1, paint);
            baseline += getLineHeight();
        }

        // The lines are drawn first so the text paints over them.
        super.onDraw(canvas);

    }
}
