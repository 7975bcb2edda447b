package ir.talneto.gajino.util;

import android.app.Activity;

import ir.talneto.gajino.widget.RestApiFailedDialog;

/**
 * The one error screen for failed requests (type 0 no connection, 1 server error). Only one is
 * shown at a time; the next successful response dismisses it.
 */
public class FailureDialog {

    private static FailureDialog instance;

    private RestApiFailedDialog dialog;

    private FailureDialog() {
    }

    public static synchronized FailureDialog getInstance() {
        if (instance == null)
            instance = new FailureDialog();
        return instance;
    }

    /**
     * Does nothing without a live activity, or while the dialog already shows on that activity.
     */
    public void show(Activity activity, int type) {
        if (activity == null || activity.isFinishing())
            return;
        activity.runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                if (dialog.getOwnerActivity() == activity)
                    return;
                dialog.dismiss();
            }
            dialog = new RestApiFailedDialog(activity, type);
            dialog.setOwnerActivity(activity);
            dialog.show();
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }
}
