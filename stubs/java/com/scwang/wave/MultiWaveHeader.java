// Stand-in for scwang's MultiWaveHeader (not served here): only the members the app calls. It fills the view from the
// bottom up to the progress level (0..1, more is full) with one still wave in the theme's accent colour.
package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MultiWaveHeader extends View {
    private static final int WAVES_ACROSS = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress;

    public MultiWaveHeader(Context context) {
        this(context, null);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        // Only View receives the attribute set, so the library's own XML attributes for this
        // header, such as its colours and waves, have no effect here. The colour comes from the
        // theme's accent and the alpha is fixed.
        super(context, attrs);
        TypedValue accent = new TypedValue();
        int color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : Color.rgb(0x3F, 0x51, 0xB5);
        paint.setColor(color);
        paint.setAlpha(0x99);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float level = Math.max(0f, Math.min(1f, progress));
        if (width == 0 || height == 0 || level == 0f) return;
        float amplitude = height * 0.04f;
        float surface = height * (1f - level) + amplitude;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * WAVES_ACROSS * x / width;
            path.lineTo(x, surface + (float) (amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
