/*
 * Source-retained IntDef of two user states numbered 1 and 2, so a default 0 matches neither.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        UserStatus.UserStateIsOk,
        UserStatus.UserAcademicYearNotFound
})
public @interface UserStatus {
    int UserStateIsOk = 1;
    int UserAcademicYearNotFound = 2;
}
