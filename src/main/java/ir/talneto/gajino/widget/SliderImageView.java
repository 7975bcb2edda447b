/*
 * An ImageView that keeps its measured width and forces its height to 0.306 of that width,
 * truncated, so a 1000px-wide view is 306px tall.
 */
package ir.talneto.gajino.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SliderImageView extends ImageView {

    public SliderImageView(Context context) {
        super(context);
    }

    public SliderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that getMeasuredWidth reflects the parent's width
        // constraint; heightMeasureSpec is then ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = (int)(getMeasuredWidth() * 0.306);
        setMeasuredDimension(width, height);
    }
}
