/*
 * A WebView whose constructors all pass the view a context created from the caller's context and a
 * freshly constructed Configuration, never the caller's context itself.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * <p>{@link WebView} that is always created with a configuration context.</p>
 */
public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    private static Context getFixedContext(Context context) {
        // createConfigurationContext returns a new Context derived from this one, with resources
        // built for the given configuration.
        return context.createConfigurationContext(new Configuration());
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

}
