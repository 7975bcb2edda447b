/*
 * Adapts View.OnClickListener to one shared callback. Each instance stores a callbackId, and
 * onClick forwards that id with the view to Listener._internalCallbackOnClick, so one listener can
 * tell which bound view was clicked.
 */
package ir.talneto.gajino.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    final Listener listener;
    final int callbackId;

    public OnClickListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(callbackId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(@SuppressWarnings("unused") int callbackId, View viewArg);
    }
}
