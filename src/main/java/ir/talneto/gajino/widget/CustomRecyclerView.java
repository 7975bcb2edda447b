/*
 * A RecyclerView that can cap its own height. The cap in pixels comes from the layout attributes
 * read at construction or from setMaxHeight. Whenever the cap is positive, onMeasure swaps the
 * parent's height spec for an AT_MOST spec of that value.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;

public class CustomRecyclerView extends RecyclerView {

    /**
     * Height cap in pixels; zero or less means no cap and measuring is left unchanged.
     */
    private int mMaxHeight;

    /**
     * This constructor reads no attributes, so there is no cap until setMaxHeight is called.
     */
    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);

    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.CustomRecyclerView);
        // Reads index 0 of the styleable array, with the current field value (zero at
        // construction) as the fallback when the attribute is absent; a match_parent or
        // wrap_content value comes back negative and so sets no cap.
        mMaxHeight = array.getLayoutDimension(
                0, mMaxHeight);

        array.recycle();
    }

    @Override
    protected void onMeasure (int widthSpec, int heightSpec) {

        int finalHeightSpec = heightSpec;

        if (mMaxHeight > 0) {
            // AT_MOST lets the list be shorter than the cap, but the parent's own height
            // constraint is dropped here.
            finalHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, finalHeightSpec);
    }

    public void setMaxHeight(int maxHeightPx) {
        this.mMaxHeight = maxHeightPx;
        invalidate();
    }
}
