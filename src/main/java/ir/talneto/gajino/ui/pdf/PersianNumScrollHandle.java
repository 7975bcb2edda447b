/*
 * Scroll handle for the PDF viewer that restyles itself on each page change, with a bold font and
 * a rounded coloured background, and shows the page number as plain digits.
 */
package ir.talneto.gajino.ui.pdf;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.Shadow;

public class PersianNumScrollHandle extends DefaultScrollHandle {
    public PersianNumScrollHandle(Context context) {
        super(context);
    }

    @Override
    public void setPageNum(int pageNum) {
        super.setPageNum(pageNum);
        // The font and the background are applied again on every page update, so each scroll step
        // sets the typeface and builds a new Shadow.
        textView.setTypeface(ResourcesCompat.getFont(getContext(),R.font.iran_sans_dn_bold));

        new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(getContext(), R.color.Razzmatazz)
                .setAsBackgroundOf(this);

        String pageNumString = String.valueOf(pageNum);
        // The text is set only when it differs; staying on page 3 leaves "3" as it is.
        if (!textView.getText().equals(pageNumString)) {
            textView.setText(pageNumString);
        }
    }
}
