/*
 * Source-retained IntDef for an exam answer's send state; an int field left at its default 0 reads
 * as Sent, not Undefined.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        ExamAnswerStatus.Sent,
        ExamAnswerStatus.Unsent,
        ExamAnswerStatus.Undefined
})
public @interface ExamAnswerStatus {
    int Sent = 0;
    int Unsent = 1;
    int Undefined = 2;
}
