/*
 * Source-retained IntDef for a progress layout's state; an int at its default 0 means
 * ShowProgress.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        ProgressLayoutStatus.ShowProgress,
        ProgressLayoutStatus.HideProgress,
        ProgressLayoutStatus.ErrorWithRetryButton,
        ProgressLayoutStatus.NoItems,
})
public @interface ProgressLayoutStatus {
    int ShowProgress = 0;
    int HideProgress = 1;
    // Only the error state is negative, at -1, leaving 0 to 2 for the others.
    int ErrorWithRetryButton = -1;
    int NoItems = 2;
}
