/*
 * Source-retained IntDef letting lint restrict annotated ints to the two error kinds, 0 and 1;
 * nothing checks them at run time.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        ErrorType.NoInternetConnectionError,
        ErrorType.InternalServerError,
})
public @interface ErrorType {
    int NoInternetConnectionError = 0;
    int InternalServerError = 1;
}
