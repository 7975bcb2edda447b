/*
 * Wraps the single request signature string sent when starting an OTP session.
 */
package ir.talneto.gajino.model.data.dto

data class StartOTPSessionRequestDTO(
    val requestSign: String
)
