/*
 * Source-retained IntDef ordering an exam's date state from Past 0 through Next and InProgress to
 * Future 3; only lint enforces the set.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ExamDateStatus.Past, ExamDateStatus.Next, ExamDateStatus.InProgress, ExamDateStatus.Future})
public @interface ExamDateStatus {

    int Past = 0;
    int Next = 1;
    int InProgress = 2;
    int Future = 3;
}
