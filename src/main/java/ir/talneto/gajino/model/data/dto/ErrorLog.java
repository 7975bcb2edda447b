/*
 * Keeps an error's message, cause and stack trace as text and renders them as a JSON-like object
 * string.
 */
package ir.talneto.gajino.model.data.dto;

import androidx.annotation.NonNull;

public class ErrorLog {

    private String errorMessage;
    private String errorCause;
    private String stackTrace;

    public ErrorLog(String errorMessage, String errorCause, String stackTrace) {
        this.errorMessage = errorMessage;
        this.errorCause = errorCause;
        this.stackTrace = stackTrace;
    }

    @NonNull
    @Override
    public String toString() {
        // Each value is wrapped in quotes as given, so a null field prints as the word null inside
        // quotes rather than as a JSON null.
        return "{"
                + "\"errorMessage\" : " + "\"" + errorMessage + "\""
                + ", \"errorCause\" : " + "\"" + errorCause + "\""
                + ", \"stackTrace\" : " + "\"" + stackTrace + "\""
                + "}";
    }
}
