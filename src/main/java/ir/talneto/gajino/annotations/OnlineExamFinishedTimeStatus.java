/*
 * Source-retained IntDef of the ways an online exam's time can end; only lint checks it.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        OnlineExamFinishedTimeStatus.None,
        OnlineExamFinishedTimeStatus.ShowBasicResult,
        OnlineExamFinishedTimeStatus.FinishExam,
        OnlineExamFinishedTimeStatus.TimeoutOutsideOfApp,
        OnlineExamFinishedTimeStatus.TimeoutDuringExam,
})
public @interface OnlineExamFinishedTimeStatus {
    // None is -1 so that zero stays a real state, FinishExam; an int field left at its default
    // therefore reads as FinishExam.
    int None = -1;
    int FinishExam = 0;
    int ShowBasicResult = 1;
    int TimeoutOutsideOfApp = 2;
    int TimeoutDuringExam = 3;
}
