// Stand-in for yarolegovich's DiscreteScrollView (not served here): only the members the app calls. A RecyclerView that
// keeps one item centred: it snaps to the nearest item, pads the ends so the first and last items can be centred, hands
// each item's distance from the centre to the item transformer, and tells listeners about scrolls and the centred item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are centred with a plain LinearLayoutManager, a snap helper and end padding, where the
 * library lays out its items with its own layout manager.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        /**
         * @param scrollPosition how far the current item has left the centre, -1..1 (its sign gives the direction)
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<ScrollStateChangeListener<ViewHolder>> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener<ViewHolder>> onItemChangedListeners = new ArrayList<>();
    /**
     * Nothing here overrides setLayoutManager, so a later call simply swaps the manager. The
     * library instead rejects any layout manager set from outside by throwing an exception.
     */
    private final LinearLayoutManager layoutManager;
    private DiscreteScrollItemTransformer itemTransformer;
    private SnapHelper snapHelper;
    /** The item nearest the centre, followed while scrolling. */
    private int currentPosition = NO_POSITION;
    /** The centred item last told to the OnItemChangedListeners. */
    private int reportedPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        addItemDecoration(new EndPadding());
        setSlideOnFling(false);
        addOnScrollListener(new OnScrollListener() {
            private int lastState = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                boolean started = lastState == SCROLL_STATE_IDLE;
                lastState = newState;
                if (newState == SCROLL_STATE_IDLE) {
                    currentPosition = centredPosition();
                    ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null) {
                        for (ScrollStateChangeListener<ViewHolder> listener : scrollStateChangeListeners)
                            listener.onScrollEnd(holder, currentPosition);
                    }
                    reportCurrentItem();
                } else if (started) {
                    ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null) {
                        for (ScrollStateChangeListener<ViewHolder> listener : scrollStateChangeListeners)
                            listener.onScrollStart(holder, currentPosition);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                transformItems();
                reportScroll();
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation == DSVOrientation.HORIZONTAL
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
    }

    /** With true a fling may travel past several items, with false it moves one item at most. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        transformItems();
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<ViewHolder> listener) {
        scrollStateChangeListeners.add(listener);
    }

    public void addOnItemChangedListener(OnItemChangedListener<ViewHolder> listener) {
        onItemChangedListeners.add(listener);
    }

    /** Scrolls smoothly until the item is centred. */
    @Override
    public void smoothScrollToPosition(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            currentPosition = centredPosition();
            reportCurrentItem();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidateItemDecorations();
    }

    private boolean isHorizontal() {
        return layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    /** The child's distance from the centre in its own sizes. */
    private float offsetFromCentre(View child) {
        float size = isHorizontal() ? child.getWidth() : child.getHeight();
        if (size == 0) return 0;
        float childCentre = isHorizontal() ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
        float centre = (isHorizontal() ? getWidth() : getHeight()) / 2f;
        return (childCentre - centre) / size;
    }

    private int centredPosition() {
        int best = NO_POSITION;
        float bestOffset = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = Math.abs(offsetFromCentre(child));
            if (offset < bestOffset) {
                bestOffset = offset;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }

    private void transformItems() {
        if (itemTransformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, offsetFromCentre(child));
        }
    }

    private void reportScroll() {
        ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
        Adapter<?> adapter = getAdapter();
        if (current == null || adapter == null) return;
        float offset = offsetFromCentre(current.itemView);
        if (Math.abs(offset) >= 1f) {
            // The current item has passed a whole item, so its neighbour takes over.
            currentPosition = centredPosition();
            return;
        }
        // Left of the centre the next item comes in from the right, which is the following one unless the layout is RTL.
        boolean following = offset < 0 != (isHorizontal() && getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        int newPosition = following ? currentPosition + 1 : currentPosition - 1;
        if (offset == 0 || newPosition < 0 || newPosition >= adapter.getItemCount()) return;
        ViewHolder newCurrent = findViewHolderForAdapterPosition(newPosition);
        for (ScrollStateChangeListener<ViewHolder> listener : scrollStateChangeListeners)
            listener.onScroll(-offset, currentPosition, newPosition, current, newCurrent);
    }

    private void reportCurrentItem() {
        if (currentPosition == NO_POSITION || currentPosition == reportedPosition) return;
        reportedPosition = currentPosition;
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        for (OnItemChangedListener<ViewHolder> listener : onItemChangedListeners)
            listener.onCurrentItemChanged(holder, currentPosition);
    }

    /** Room before the first item and after the last, so that either can sit in the centre. */
    private class EndPadding extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            boolean first = position == 0;
            boolean last = position == state.getItemCount() - 1;
            if (!first && !last) return;
            boolean horizontal = isHorizontal();
            // The layout manager knows the size while the list is still being measured.
            int parentSize = horizontal ? layoutManager.getWidth() : layoutManager.getHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int itemSize = horizontal ? params.width : params.height;
            if (itemSize <= 0) {
                int spec = MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
                view.measure(spec, spec);
                itemSize = horizontal ? view.getMeasuredWidth() : view.getMeasuredHeight();
            }
            int inset = Math.max(0, (parentSize - itemSize) / 2);
            if (horizontal) {
                if (first) outRect.left = inset;
                if (last) outRect.right = inset;
            } else {
                if (first) outRect.top = inset;
                if (last) outRect.bottom = inset;
            }
        }
    }
}
