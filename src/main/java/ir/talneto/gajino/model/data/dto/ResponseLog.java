/*
 * Records one HTTP exchange (status, URL, headers, body, method, and send and receive times in
 * milliseconds) and renders it as JSON-shaped text in toString.
 */
package ir.talneto.gajino.model.data.dto;

import androidx.annotation.NonNull;

public class ResponseLog {

    public int statusCode;
    public String url;
    public String headers;
    public String body;
    public String method;
    public long sentRequestAtMillis;
    public long receivedResponseAtMillis;

    public ResponseLog(int statusCode, String url, String headers, String body, String method, long sentRequestAtMillis, long receivedResponseAtMillis) {
        this.statusCode = statusCode;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.method = method;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
    }

    @NonNull
    @Override
    public String toString() {
        // Only url and method are wrapped in quotes, and nothing is escaped. For the text to parse
        // as JSON, headers and body must already be valid JSON values, and url and method must
        // contain no quotes.
        return "{" +
                "\"statusCode\":" + statusCode +
                ", \"url\":\"" + url + '\"' +
                ", \"headers\":" + headers +
                ", \"body\":" + body +
                ", \"sentRequestAtMillis\":" + sentRequestAtMillis +
                ", \"receivedResponseAtMillis\":" + receivedResponseAtMillis +
                ", \"method\":\"" + method + '\"' +
                '}';
    }
}
