package ir.talneto.gajino.app;

/**
 * Interface that certain frags will provide if they want to intercept onBackPressEvent
 */

public interface OnBackPressedListener {

    /**
     * Handles the back press event.
     */
    Boolean onBackPressed();
}
