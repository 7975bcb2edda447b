/*
 * A ViewPager that sizes its height to one chosen page. The caller passes that page to
 * measureCurrentView, which stores it and requests a layout. onMeasure then measures the page with
 * unbounded height and measures the pager again with exactly that height. With no stored page it
 * measures like a plain ViewPager.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DynamicHeightViewPager extends ViewPager {

    private View mCurrentView;

    public DynamicHeightViewPager(Context context) {
        super(context);
    }

    public DynamicHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void measureCurrentView(View currentView) {
        mCurrentView = currentView;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(mCurrentView != null){
            // UNSPECIFIED lets the page report its full content height, while the width comes from
            // the pager's own width spec.
            mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = Math.max(0, mCurrentView.getMeasuredHeight());
            // EXACTLY forces the second pass to take the page's height whatever the parent
            // offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
