/*
 * Reserves a gap of lineHeight pixels below each item but the last in getItemOffsets, then paints
 * a bar into that gap in onDraw. Both steps share isLast and lineHeight, so the bar exactly fills
 * the reserved space.
 */
package ir.talneto.gajino.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;

/**
 * Draws a 1dp light-gray line under every item except the last, across the list's padded width.
 */
public class CustomLineItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int lineHeight;

    public CustomLineItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.light_gray));
        // One dp rounded to whole pixels and never below 1; for example, density 2.75 gives 3 and
        // density 0.75 gives 1.
        lineHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isLast(view, parent, state))
            outRect.bottom = lineHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state))
                continue;
            // Adding translationY keeps the line with its item while an item animation moves it.
            float top = child.getBottom() + child.getTranslationY();
            canvas.drawRect(left, top, right, top + lineHeight, paint);
        }
    }

    /**
     * Compares the adapter position with the last index of the state's item count. A view with no
     * adapter position (-1) counts as last only when that count is 0.
     */
    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
