/*
 * Builds a rounded-rectangle background drawable with an optional drop shadow and stroke, and can
 * install it on a view. Setters pass their dp-named arguments through UiUtil.getPx, store the
 * result and return this, so calls chain. generate then reads the stored fields into a
 * LayerDrawable, and setAsBackgroundOf calls generate and adds a software layer where the shadow
 * needs one. setElevation also overwrites the padding, so a custom setPadding must come after it.
 */
package ir.talneto.gajino.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public class Shadow {
    /**
     * Holds the fill shape from the last generate call; setAsBackgroundOf uses its paint for the
     * software layer.
     */
    private ShapeDrawable mShapeDrawable;
    /**
     * Corner radii in the order top-left, top-right, bottom-right, bottom-left, matching the pairs
     * built in generate.
     */
    private int[] mCorners;
    /**
     * As an ARGB int, -1 is opaque white, which is the fill used when no background color is set.
     */
    private int mBackgroundColor = -1;
    private int mElevation;
    /**
     * Insets left, top, right, bottom applied to each layer, leaving room around the shape for the
     * shadow to draw.
     */
    private int[] mPadding;
    private int mWidth, mHeight;
    private int mStrokeWidth;
    private int mStrokeColor;
    private int mShadowColor = Color.parseColor("#145f5f5f");

    public Shadow() {
        // Initializes mCorners and mPadding, which generate reads without null checks.
        setElevation(0);
        setCornerRadius(0);
    }

    /**
     * Returns a LayerDrawable holding the fill and, when there is a stroke, the stroke ring.
     * mShapeDrawable keeps the fill so setAsBackgroundOf can reach its paint.
     */
    public Drawable generate() {
        ShapeDrawable fillShape = null;
        ShapeDrawable strokeShape = null;
        // RoundRectShape takes an x and a y radius for each corner, so each corner value is
        // written twice.
        float[] outerRadii = new float[]{
                mCorners[0], mCorners[0],
                mCorners[1], mCorners[1],
                mCorners[2], mCorners[2],
                mCorners[3], mCorners[3],
        };
        fillShape=new ShapeDrawable();
        fillShape.getPaint().setColor(mBackgroundColor);
        fillShape.getPaint().setAntiAlias(true);
        if (mElevation > 0) {
            // The shadow has zero offset, so it spreads evenly around the fill by the elevation
            // radius.
            fillShape.getPaint().setShadowLayer(mElevation, 0, 0, mShadowColor);
        }
        fillShape.setShape(new RoundRectShape(outerRadii, null, null));
        mShapeDrawable = fillShape;
        if (mStrokeWidth > 0) {
            // The ring's inner edge sits mStrokeWidth inside the outer edge, so its radii shrink
            // by the same amount. For example, a 16px corner with a 4px stroke leaves a 12px inner
            // radius.
            float[] strokeInnerRadii = new float[]{
                    mCorners[0] - mStrokeWidth, mCorners[0] - mStrokeWidth,
                    mCorners[1] - mStrokeWidth, mCorners[1] - mStrokeWidth,
                    mCorners[2] - mStrokeWidth, mCorners[2] - mStrokeWidth,
                    mCorners[3] - mStrokeWidth, mCorners[3] - mStrokeWidth,
            };
            strokeShape=new ShapeDrawable();
            strokeShape.getPaint().setColor(mStrokeColor);
            strokeShape.getPaint().setAntiAlias(true);
            // With the same inset on all sides the shape becomes a ring of width mStrokeWidth.
            // Only the ring is painted with the stroke color, so the fill stays visible inside it.
            strokeShape.setShape(new RoundRectShape(outerRadii, new RectF(mStrokeWidth, mStrokeWidth, mStrokeWidth, mStrokeWidth), strokeInnerRadii));
        }

        // The stroke layer comes second, so it draws over the fill's edge.
        Drawable[]   layers =strokeShape != null ? new Drawable[]{fillShape, strokeShape}: new Drawable[]{fillShape};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Both layers get the same inset, so the ring lines up with the fill.
        layerDrawable.setLayerInset(0, mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
            if (strokeShape != null) {
                layerDrawable.setLayerInset(1, mPadding[0], mPadding[1], mPadding[2], mPadding[3]);
            }
        // Without both sizes, the drawable takes its bounds from whatever it is set on.
        if (mWidth > 0 && mHeight > 0) {
            layerDrawable.setBounds(0, 0, mWidth, mHeight);
        }
        return layerDrawable;
    }

    public void setAsBackgroundOf(View view) {
        Drawable drawable = generate();
        // The view is switched to a software layer only below API 28, and only when there is
        // an elevation. Other cases keep their current layer type.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            if (mElevation > 0) {
                // Before API 28, shadow layers on shapes are drawn only in software rendering, so
                // without this the elevation would not show.
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, mShapeDrawable.getPaint());
            }
        }
        ViewCompat.setBackground(view, drawable);
    }

    public Shadow setBackgroundColor(int mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
        return this;
    }


    /**
     * Sets all four corners to the same radius.
     */
    public Shadow setCornerRadius(int radiusDp) {
        int cornerPx = UiUtil.getPx(radiusDp);
        mCorners = new int[]{cornerPx, cornerPx, cornerPx, cornerPx};
        return this;
    }

    /**
     * The padding is set to the same dp value so the shadow fits inside the view's bounds. An
     * elevation of 0 also resets the padding to 0.
     */
    public Shadow setElevation(int elevationDp) {
        mElevation = UiUtil.getPx(elevationDp);
        setPadding(elevationDp);
        return this;
    }

    public Shadow setPadding(int spaceDp) {
        int spacePx = UiUtil.getPx(spaceDp);
        mPadding = new int[]{spacePx, spacePx, spacePx, spacePx};
        return this;
    }

    public Shadow setShadowColor(int mShadowColor) {
        this.mShadowColor = mShadowColor;
        return this;
    }

    public Shadow setSize(int widthDp, int heightDp) {
        mWidth = UiUtil.getPx(widthDp);
        mHeight = UiUtil.getPx(heightDp);
        return this;
    }

    public Shadow setStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
        return this;
    }

    /**
     * A width of 0 leaves the stroke layer out of generate.
     */
    public Shadow setStrokeWidth(int widthDp) {
        this.mStrokeWidth = UiUtil.getPx(widthDp);
        return this;
    }

    public Shadow setBackgroundColor(Context context, @ColorRes int colorRes) {
        // A null context leaves the current color unchanged.
        if (context != null) {
            mBackgroundColor = ContextCompat.getColor(context, colorRes);
        }
        return this;
    }

    public Shadow setShadowColor(Context context, @ColorRes int colorShadow) {
        mShadowColor = ContextCompat.getColor(context, colorShadow);
        return this;
    }

    public Shadow setStrokeColor(Context context, @ColorRes int colorStroke) {
        mStrokeColor = ContextCompat.getColor(context, colorStroke);
        return this;
    }

    /**
     * Arguments follow mCorners' order, clockwise from top-left.
     */
    public Shadow setCornerRadius(int leftTopDp, int rightTopDp, int rightBottomDp, int leftBottomDp) {
        mCorners = new int[]{
                UiUtil.getPx(leftTopDp),
                UiUtil.getPx(rightTopDp),
                UiUtil.getPx(rightBottomDp),
                UiUtil.getPx(leftBottomDp)
        };
        return this;
    }

    /**
     * Arguments follow LayerDrawable.setLayerInset's order: left, top, right, bottom.
     */
    public Shadow setPadding(int leftDp, int topDp, int rightDp, int bottomDp) {
        mPadding = new int[]{UiUtil.getPx(leftDp), UiUtil.getPx(topDp), UiUtil.getPx(rightDp), UiUtil.getPx(bottomDp)};
        return this;
    }
}
