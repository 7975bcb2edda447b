/*
 * Draws a spotlight hint over the activity. The Builder adds this view to the decor view and fades
 * it in. Each onDraw recomputes the target's center from window coordinates, cuts a round hole
 * through the dim layer with an even-odd path, and lays out the title with a StaticLayout above or
 * below the hole. Lifting a finger removes the view from its parent, and nothing else holds it.
 */
package ir.talneto.gajino.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A one-time hint laid over the whole activity: the screen is dimmed except for a circle around
 * the target view, and the title is written beside the circle. Any touch removes it.
 */
@SuppressLint("ViewConstructor")
public class CircleOverlayView extends View {
    /**
     * The target is measured at every draw, so the hole follows it if it has moved by the time the
     * overlay redraws.
     */
    private final View target;
    private final String titleText;
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The path and the location arrays are reused and overwritten on each draw.
     */
    private final Path path = new Path();
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];

    private CircleOverlayView(Context context, View target, String titleText) {
        super(context);
        this.target = target;
        // A null title becomes an empty string, because StaticLayout is given this text directly.
        this.titleText = titleText == null ? "" : titleText;
        overlayPaint.setColor(Color.parseColor("#CC000000"));
        // With even-odd filling, the circle inside the full rectangle counts as outside, so it
        // stays unpainted and the target shows through.
        path.setFillType(Path.FillType.EVEN_ODD);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        // Subtracting the overlay's own window position turns window coordinates into this view's
        // coordinates. For example, a 100 px wide target at window x 300, under an overlay at x 0,
        // gives cx = 350.
        float cx = targetLocation[0] - ownLocation[0] + target.getWidth() / 2f;
        float cy = targetLocation[1] - ownLocation[1] + target.getHeight() / 2f;
        float margin = dp(12);
        // The radius is half the longer side plus 12 dp. A 100 × 40 px target at density 2 gets 50
        // + 24 = 74 px.
        float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + margin;

        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(path, overlayPaint);

        // The text column is the view width less four margins, centered, and at least 1 px so the
        // layout never gets zero or negative width.
        int textWidth = Math.max(1, getWidth() - (int) (margin * 4));
        StaticLayout layout = new StaticLayout(titleText, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
        // The title goes below a circle in the upper half of the screen and above one in the lower half.
        float top = cy < getHeight() / 2f ? cy + radius + margin : cy - radius - margin - layout.getHeight();
        // save and restore keep the translation from affecting anything drawn later on this
        // canvas.
        canvas.save();
        canvas.translate((getWidth() - textWidth) / 2f, top);
        layout.draw(canvas);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so views underneath get no touches while the hint is up; the
        // hint closes when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP)
            dismiss();
        return true;
    }

    private void dismiss() {
        // If the view is already detached, nothing happens.
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private String titleText;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Adds the overlay on top of the activity's window content and fades it in. Nothing is
         * shown when the activity or the target is missing.
         */
        public void show() {
            // A finishing activity is skipped as well.
            if (activity == null || target == null || activity.isFinishing())
                return;
            CircleOverlayView view = new CircleOverlayView(activity, target, titleText);
            // The overlay is added to the decor view after the existing content, so it draws on
            // top and receives touches first. It starts transparent and reaches full opacity over
            // 300 ms.
            view.setAlpha(0f);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.animate().alpha(1f).setDuration(300).start();
        }
    }
}
