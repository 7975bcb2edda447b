// Stand-in for mukesh's OtpView (not served here): only the members the app calls. A plain EditText that holds the typed
// code and tells its listener when the code is complete: as long as android:maxLength, or 4 characters without it.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {
    private static final int DEFAULT_LENGTH = 4;

    public interface OnOtpCompletionListener {
        void onOtpCompleted(String otp);
    }

    private OnOtpCompletionListener completionListener;

    public OtpView(Context context) {
        super(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        completionListener = listener;
    }

    private int codeLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) return ((InputFilter.LengthFilter) filter).getMax();
        }
        return DEFAULT_LENGTH;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The listener is still null while the super constructor sets the first text.
        if (completionListener != null && text.length() == codeLength()) {
            completionListener.onOtpCompleted(text.toString());
        }
    }
}
