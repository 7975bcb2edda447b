/*
 * Groups error, user and response logs and renders them as JSON-like text.
 */
package ir.talneto.gajino.model.data.dto;

import androidx.annotation.NonNull;

public class CrashlyticsLog {
    private ErrorLog error;
    private UserLog user;
    private ResponseLog response;

    public CrashlyticsLog(ErrorLog error, UserLog user, ResponseLog response) {
        this.error = error;
        this.user = user;
        this.response = response;
    }

    @NonNull
    @Override
    public String toString() {
        // Each part is inserted through its own toString, and the response part goes under the key
        // request. A null part prints as null.
        return "{" +
                "\"error\":" + error +
                ", \"user\":" + user +
                ", \"request\":" + response +
                '}';
    }
}
