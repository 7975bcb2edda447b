package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

/**
 * Four long values read from a notification payload.
 */
public class NotificationExtraDataModel implements Serializable {
    // short names match the keys of the notification payload
    public long ch;
    public long f;
    public long g;
    public long i;
}
