/*
 * Gives RecyclerView a layout animation in three parts. init installs a slide-and-fade controller
 * unless XML already supplied one, and setLayoutManager turns a plain controller into a grid
 * controller when a GridLayoutManager arrives. attachLayoutAnimationParameters then fills in each
 * cell's row and column, which the grid controller uses to stagger cells. Without a grid manager,
 * or without a grid controller, the platform's index-only parameters are used.
 */
package ir.talneto.gajino.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide up and fade in one after another when it is first laid out and
 * whenever scheduleLayoutAnimation() is called. An android:layoutAnimation given in XML is used
 * instead of the built-in one. With a GridLayoutManager the cells are staggered by row and column.
 */
public class AnimatedRecyclerView extends RecyclerView {
    /**
     * Each item animates for 400 ms.
     */
    private static final long ITEM_DURATION = 400;
    /**
     * Delays are fractions of the item duration: 0.15 × 400 ms = 60 ms, so in a list the fifth
     * item starts 240 ms after the first. In a grid the value serves as both the column delay and
     * the row delay.
     */
    private static final float ITEM_DELAY = 0.15f;

    public AnimatedRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public AnimatedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This runs after super's constructor has read the attributes, so a layout animation set
        // in XML is already present and is kept. The one-argument constructor has no attributes
        // and always installs the built-in animation.
        if (getLayoutAnimation() == null)
            setLayoutAnimation(new LayoutAnimationController(itemAnimation(), ITEM_DELAY));
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only an existing controller is converted. Its animation is reused, but its delays are
        // replaced by ITEM_DELAY for both rows and columns.
        LayoutAnimationController controller = getLayoutAnimation();
        // A grid needs a grid controller, which reads the row and column of every cell.
        if (layout instanceof GridLayoutManager && controller != null
                && !(controller instanceof GridLayoutAnimationController))
            setLayoutAnimation(new GridLayoutAnimationController(controller.getAnimation(), ITEM_DELAY, ITEM_DELAY));
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        // Grid positions are only computed when the manager can give a span count and the
        // controller will read row and column.
        if (!(getLayoutManager() instanceof GridLayoutManager) || !(getLayoutAnimation() instanceof GridLayoutAnimationController)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
            return;
        }
        GridLayoutAnimationController.AnimationParameters animationParams;
        // The parameters object stored in the child's LayoutParams is reused between layouts; a
        // new one is made only when it is missing or of the list type.
        if (params.layoutAnimationParameters instanceof GridLayoutAnimationController.AnimationParameters) {
            animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
        } else {
            animationParams = new GridLayoutAnimationController.AnimationParameters();
            params.layoutAnimationParameters = animationParams;
        }
        int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
        animationParams.count = count;
        animationParams.index = index;
        animationParams.columnsCount = columns;
        // Rows are rounded up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        animationParams.rowsCount = (count + columns - 1) / columns;
        // Cells fill row by row, one span each: index 4 in 3 columns lands in row 1, column 1.
        animationParams.column = index % columns;
        animationParams.row = index / columns;
    }

    private Animation itemAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Each item starts 20% of its own height below its place and slides up while alpha goes
        // from 0 to 1. The shared decelerate interpolator slows both toward the end.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(ITEM_DURATION);
        return set;
    }
}
