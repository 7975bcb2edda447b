/*
 * Source-retained IntDef of ticket states, New 0, Read 1, Followup 2 and Done 3, enforced only by
 * lint.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        TicketStatus.New,
        TicketStatus.Read,
        TicketStatus.Followup,
        TicketStatus.Done
})
public @interface TicketStatus {
    int New = 0;
    int Read = 1;
    int Followup = 2;
    int Done = 3;
}
