/*
 * Wraps one OTP code string as a request object.
 */
package ir.talneto.gajino.model.data.dto

data class OTPSendCodeRequest(val otpCode:String)
