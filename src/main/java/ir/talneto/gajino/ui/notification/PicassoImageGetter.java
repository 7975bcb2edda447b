/*
 * Supplies images for HTML text by loading each source URL with Picasso. getDrawable returns a
 * placeholder drawable at once. When Picasso delivers the bitmap, the placeholder wraps it and
 * takes its intrinsic size. If a text view was given, the placeholder then resets that view's text
 * so the spans are laid out again at the real size.
 */
package ir.talneto.gajino.ui.notification;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.appcompat.widget.AppCompatTextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.talneto.gajino.app.App;

public class PicassoImageGetter implements Html.ImageGetter {

    /**
     * Stays null when the no-argument constructor is used; then no re-layout is triggered once an
     * image loads.
     */
    private AppCompatTextView textView = null;

    public PicassoImageGetter(AppCompatTextView textView) {
        this.textView = textView;
    }

    public PicassoImageGetter() {
    }

    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder bitmapDrawablePlaceHolder = new BitmapDrawablePlaceHolder();

        Picasso.get()
                .load(source)
                .into(bitmapDrawablePlaceHolder);

        return bitmapDrawablePlaceHolder;
    }

    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        /**
         * Stays null until the bitmap arrives, and for good if loading fails, in which case draw
         * paints nothing.
         */
        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, w, h);
            // Both bounds are set: the inner drawable's so it paints at full size, and the
            // placeholder's so the text layout reserves that space.
            setBounds(0, 0, w, h);
            if (textView != null) {
                // Setting the same text again makes the view measure the image spans anew; without
                // it the image keeps the size it had when the text was first set.
                textView.setText(textView.getText());
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            setDrawable(new BitmapDrawable(App.getInstance().getResources(), bitmap));
        }
    }
}
