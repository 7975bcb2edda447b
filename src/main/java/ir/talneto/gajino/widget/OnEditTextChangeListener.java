package ir.talneto.gajino.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Simple common TextWatcher
 * <p>
 * <p>
 * only onTextChanged has to be implemented
 */
public abstract class OnEditTextChangeListener implements TextWatcher {

    /**
     * Redeclared abstract so that subclasses must implement onTextChanged.
     */
    @Override
    public abstract void onTextChanged(CharSequence s, int start, int before, int count);

    /**
     * Deliberately empty, so subclasses need not override the other two callbacks.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
