/*
 * Adapts VideoFeedbackView.OnModeChangeListener to one shared Listener. Each instance carries a
 * callbackId, and onModeChange forwards that id with the new mode, so one implementer can serve
 * several widgets and tell their events apart.
 */
package ir.talneto.gajino.generated.callback;

import ir.talneto.gajino.widget.VideoFeedbackView;

public final class OnModeChangeListener implements VideoFeedbackView.OnModeChangeListener {
    final Listener listener;
    final int callbackId;

    public OnModeChangeListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onModeChange(int mode) {
        listener._internalCallbackOnModeChange(callbackId, mode);
    }

    public interface Listener {
        void _internalCallbackOnModeChange(@SuppressWarnings("unused") int callbackId, int modeArg);
    }
}
