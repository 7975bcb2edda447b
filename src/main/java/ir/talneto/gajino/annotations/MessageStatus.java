/*
 * Source-retained IntDef with message states New 0, Deliver 1 and Read 2, checked only by lint.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({MessageStatus.New, MessageStatus.Deliver, MessageStatus.Read})
public @interface MessageStatus {
    int New = 0;
    int Deliver = 1;
    int Read = 2;
}
