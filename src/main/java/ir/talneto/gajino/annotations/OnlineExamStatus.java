/*
 * Source-retained IntDef of an online exam's states, numbered Created 0 to Done 5 in listing
 * order, so numeric order follows the listed sequence and a default 0 reads as Created.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        OnlineExamStatus.Created,
        OnlineExamStatus.InProgress,
        OnlineExamStatus.ReadyForSendAnswers,
        OnlineExamStatus.WaitingForResult,
        OnlineExamStatus.ResultHasBeenNotified,
        OnlineExamStatus.Done,
})
public @interface OnlineExamStatus {
    int Created = 0;
    int InProgress = 1;
    int ReadyForSendAnswers = 2;
    int WaitingForResult = 3;
    int ResultHasBeenNotified = 4;
    int Done = 5;
}
