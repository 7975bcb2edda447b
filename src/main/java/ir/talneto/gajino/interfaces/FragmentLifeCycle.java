package ir.talneto.gajino.interfaces;

/**
 * Implemented by the pages of a view pager so the host can tell a page when it is shown or left,
 * and hand it the back press first.
 */
public interface FragmentLifeCycle {
    void onPauseFragment();

    void onResumeFragment();

    /**
     * Returns true when the page handled the back press itself.
     */
    boolean onBackPressed();
}
