/*
 * Source-retained IntDef of seventeen response status codes in two bands: small values 0 to 2 and
 * three-digit values 200 to 500. All values differ, so a switch over them has no clashing cases.
 */
package ir.talneto.gajino.annotations;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        ResponseStatusType.Success,
        ResponseStatusType.Warning,
        ResponseStatusType.Fail,
        ResponseStatusType.ErrorState,
        ResponseStatusType.NotAcceptable,
        ResponseStatusType.UnKnownError,
        ResponseStatusType.InvalidToken,
        ResponseStatusType.TokenRequired,
        ResponseStatusType.InvalidSign,
        ResponseStatusType.SignNotSet,
        ResponseStatusType.PaymentRequired,
        ResponseStatusType.InvalidMobileNumber,
        ResponseStatusType.InvalidActivationCode,
        ResponseStatusType.PackageNotFound,
        ResponseStatusType.InvalidTime,
        ResponseStatusType.LimitReached,
        ResponseStatusType.CodeSentBefore
})
public @interface ResponseStatusType {
    // Success is 200 but Fail is 0, so an int left at its default reads as Fail, never Success.
    int Success = 200;
    int Warning = 2;
    int Fail = 0;
    int InvalidToken = 498;
    int TokenRequired = 499;
    int ErrorState = 1;

    int NotAcceptable = 406;
    int PaymentRequired = 402;
    int InvalidSign = 451;
    int SignNotSet = 450;
    int UnKnownError = 500;


    // These four plus CodeSentBefore run 452 to 456 in a row; LimitReached at 429 sits outside
    // that run.
    int InvalidMobileNumber = 452;
    int InvalidActivationCode = 453;
    int PackageNotFound = 454;
    int InvalidTime = 455;
    int LimitReached = 429;
    int CodeSentBefore = 456;
}
