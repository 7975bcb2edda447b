/*
 * Groups a key, a numeric value and an OTP session id.
 */
package ir.talneto.gajino.model.data.dto

data class OTPSendCodeDTO(
    val key: String,
    val number: Double,
    val otpSessionId: String
)
