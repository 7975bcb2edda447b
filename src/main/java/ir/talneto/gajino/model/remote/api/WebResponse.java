package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.entity.star.StarResult;

/**
 * The envelope around every wrapped reply: result holds the payload, status is the status inside
 * the body (not the HTTP code), and starResult is set when the call earned stars.
 */
public class WebResponse<T> {
    public T result;
    public int status;
    public String message;
    public StarResult starResult;
    /**
     * Version of the data sent in result, for replies that are cached by version (FAQ).
     */
    public int version;
    /**
     * Untyped extra payload; a Boolean for AddErrorReport.
     */
    public Object data;
}
