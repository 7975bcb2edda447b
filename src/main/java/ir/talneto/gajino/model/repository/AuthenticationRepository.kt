/*
 * Runs a two-step OTP login against AuthorizationApi. sendNumber opens a session under a fresh
 * random GUID signed with RSA. On a 200 reply with a body, sendOTPCode encrypts the mobile number
 * with the key from that reply, signs the result and posts it. Both requests are asynchronous
 * Retrofit enqueues: network failures and a failed first step go to onError, while any second-step
 * response, whatever its HTTP status, goes to onResult.
 */
package ir.talneto.gajino.model.repository

import android.util.Base64
import android.util.Log

import ir.talneto.gajino.model.data.dto.HelloGajino
import ir.talneto.gajino.model.data.dto.OTPSendCodeRequest
import ir.talneto.gajino.model.data.dto.StartOTPSessionDTO
import ir.talneto.gajino.model.remote.api.AuthorizationApi
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.security.GajinoSecurity

import java.util.UUID

import kotlin.ExperimentalUnsignedTypes
import kotlin.math.pow
import kotlin.math.sqrt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Results leave only through onResult and onError, and sendNumber ends in one of them unless a
 * step throws.
 */
class AuthenticationRepository constructor(
    private val authorizationApi: AuthorizationApi,
    private val onResult: (response: WebResponse<HelloGajino>) -> Unit,
    private val onError: () -> Unit,
) {
    private fun sendOTPCode(key: String, number: String, otpSessionId: String, nextRetryInSeconds: Double, guid: String) {
        val security = GajinoSecurity()
        // Raises the input to the power 1.5; for 4.0 this is sqrt(64.0) = 8.0.
        val nextRetry: Double = sqrt(nextRetryInSeconds.pow(3))

        // The mobile number and the derived value are encrypted with the session's public key
        val code =
            Base64.encodeToString(security.encrypt("$number#${nextRetry}", security.createPublicKey(key)), Base64.NO_WRAP)

        // The signature covers the ciphertext, the same GUID used to open the session and the
        // session id, joined by '#'.
        val signData = security.rsaSign("$code#$guid#$otpSessionId")

        authorizationApi.otpSendCode(1, guid, otpSessionId, signData, OTPSendCodeRequest(code))
            .enqueue(object : Callback<HelloGajino> {
                override fun onFailure(call: Call<HelloGajino>, t: Throwable) {
                    onError()
                }

                // Retrofit calls this for error statuses too, where body() is null, so onResult
                // can get a null result with a non-200 status.
                override fun onResponse(call: Call<HelloGajino>, response: Response<HelloGajino>) {
                    onResult(WebResponse<HelloGajino>().apply {
                        this.result = response.body()
                        this.status = response.code()
                    })
                }
            })
    }

    @ExperimentalUnsignedTypes
    fun sendNumber(mobile: String) {
        // A new GUID per call ties the session request and the later code request together.
        val guid = UUID.randomUUID().toString()
        Log.e("guidddddddddd", guid.toString())
        val signedGuid = GajinoSecurity().rsaSign(guid)

        Log.e("signedGuiddddddddddd", signedGuid.toString())
        authorizationApi.startOTPSession(1, guid, signedGuid!!)
            .enqueue(object : Callback<StartOTPSessionDTO> {
                override fun onFailure(call: Call<StartOTPSessionDTO>, t: Throwable) {
                    onError()
                }

                override fun onResponse(call: Call<StartOTPSessionDTO>, response: Response<StartOTPSessionDTO>) {
                    // Any other status, or an empty body, ends the flow in onError without a
                    // second request.
                    if (response.code() == 200 && response.body() != null)
                        // The reply's number field is passed on as nextRetryInSeconds.
                        sendOTPCode(response.body()!!.key!!, mobile, response.body()!!.otpSessionId!!, response.body()!!.number!!, guid)
                    else
                        onError()
                }
            })
    }
}
