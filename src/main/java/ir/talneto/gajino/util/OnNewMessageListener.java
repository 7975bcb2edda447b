package ir.talneto.gajino.util;

/**
 * Receives the code read from an incoming login SMS.
 */
public interface OnNewMessageListener {
    void onNewMessage(String code);
}
