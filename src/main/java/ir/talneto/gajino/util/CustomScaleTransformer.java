package ir.talneto.gajino.util;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * Shrinks the cards of a DiscreteScrollView as they move away from the centre: the centred item
 * (position 0) is full size, its neighbours (position -1 or 1 and beyond) 80%.
 */
public class CustomScaleTransformer implements DiscreteScrollItemTransformer {
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = MIN_SCALE + (1f - MIN_SCALE) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
