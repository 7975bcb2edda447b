/*
 * Restyles the PDF viewer's default scroll handle as a square badge with white bold page text on a
 * shadowed colored background. It reports each show and hide call to at most one listener. The
 * listener can be replaced or cleared with null at any time.
 */
package ir.talneto.gajino.ui.pdf;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.Util;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.Shadow;

/**
 * Round page-number handle for the PDF view. It tells an optional listener whenever it is shown
 * or hidden.
 */
public class CircleScrollHandle extends DefaultScrollHandle {

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean active);
    }

    /**
     * The same value sets the width and the height, and half of it, 20, is passed as the corner
     * radius.
     */
    private static final int SIZE_DP = 40;
    private OnVisibilityChangeListener visibilityListener;

    public CircleScrollHandle(Context context) {
        super(context);
    }

    public void setVisibilityListener(OnVisibilityChangeListener listener) {
        visibilityListener = listener;
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        // super sets up the handle's layout params first, so they exist before this method resizes
        // them.
        super.setupLayout(pdfView);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = Util.getDP(getContext(), SIZE_DP);
        layoutParams.height = Util.getDP(getContext(), SIZE_DP);
        setLayoutParams(layoutParams);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold));
        // The background is set after sizing, on this handle itself.
        new Shadow()
                .setCornerRadius(SIZE_DP / 2)
                .setBackgroundColor(getContext(), R.color.Razzmatazz)
                .setAsBackgroundOf(this);
    }

    @Override
    public void show() {
        super.show();
        // The listener is told on every call, even when the handle was already in that state.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }
}
