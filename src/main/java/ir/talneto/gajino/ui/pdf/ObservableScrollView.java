/*
 * A ScrollView subclass that adds no behaviour of its own; its three constructors pass straight
 * through, so it can be built in code or inflated from XML with attributes and a style.
 */
package ir.talneto.gajino.ui.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {


    public ObservableScrollView(final Context context) {
        super(context);
    }

    public ObservableScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

}
