/*
 * Runs a phone-number login and tracks the signed-in user's state. loginMobile sends phoneNumber
 * through AuthenticationRepository and publishes the reply or a fixed server-error message.
 * confirmSms then posts the number, code and device details and publishes the Auth reply. Reading
 * userInfo or userStatus starts a request, and userInfo chains into loadHasStartedExam with the
 * fetched user's id. Set phoneNumber before loginMobile, and confirmCode before confirmSms.
 */
package ir.talneto.gajino.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import ir.talneto.gajino.model.data.dto.Auth
import ir.talneto.gajino.model.data.dto.HasStartedExamDTO
import ir.talneto.gajino.model.data.dto.HelloGajino
import ir.talneto.gajino.model.data.dto.User
import ir.talneto.gajino.model.data.dto.UserStatusModel
import ir.talneto.gajino.model.remote.api.AuthorizationService
import ir.talneto.gajino.model.remote.api.OnlineExamService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.model.repository.AuthenticationRepository
import ir.talneto.gajino.util.CommonUtils

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    val phoneNumberState = MutableLiveData<WebResponse<HelloGajino>>()
    val confirmSmsLiveData = MutableLiveData<WebResponse<Auth>>()
    /**
     * Receives null when the status request fails, otherwise the response as it came back.
     */
    val mUserStatusLiveData = MutableLiveData<WebResponse<UserStatusModel>>()

    val mHasStartedExam = MutableLiveData<HasStartedExamDTO>()

    /**
     * Star-projected, so observers only read it; loginMobile casts it to write the error message.
     */
    val showServerErrorToast: MutableLiveData<*> = MutableLiveData<Any?>()

    var phoneNumber: String? = null
    var confirmCode: String? = null
    var loginTimeOut: Long = 60
    var isWaiting: Boolean = true

    /**
     * Filled in when a userInfo request succeeds and cleared to null when one fails.
     */
    var user: User? = null




    /**
     * Reads phoneNumber and confirmCode as they are at call time; null values go into the request
     * map unchanged.
     */
    fun confirmSms() {
        val map = HashMap<String, String?>()
        map["phoneNumber"] = phoneNumber
        map["confirmCode"] = confirmCode
        map["deviceName"] = CommonUtils.getDeviceName()
        map["imei"] = CommonUtils.getDeviceUniqueId(getApplication())

        val requestBody = PostRequest.getRequestBody(map)
        val call = AuthorizationService.getInstance().webService.confirmSms(
                2,
                requestBody
        )
        call.enqueue(object : WebResponseCallback<Auth>(getApplication()) {
            override fun onFailure() {
                // Failure posts null, so observers must treat null as "no result" rather than skip
                // it.
                confirmSmsLiveData.postValue(null)
            }

            override fun onResponse(response: WebResponse<Auth>?) {
                // A null response leaves the previous value in place, so observers get no update
                // in that case.
                if (response != null) {
                    confirmSmsLiveData.value = response
                }
            }

            override fun onFailure(i: Int) {
                super.onFailure(i)
            }
        })
    }

    /**
     * Reading this property returns Unit but starts a fresh request on every read.
     */
    val userInfo: Unit
        get() {
            AuthorizationService.getInstance().webService.getBaseUserInfo(
                    1
            )
                    .enqueue(object : WebResponseCallback<User>(getApplication()) {
                        override fun onFailure() {
                            user = null
                        }

                        override fun onResponse(response: WebResponse<User>) {
                            CommonUtils.saveInfo(getApplication(), response.result)
                            // If the result or its id is missing, -1 is sent as the user id.
                            loadHasStartedExam(response.result?.id?:-1)
                            user = response.result

                        }
                    })
        }

    /**
     * Reading this property sends a new status request each time, with the same side-effect style
     * as userInfo.
     */
    val userStatus: Unit
        get() {
            AuthorizationService.getInstance().webService.getUserStatus(1).enqueue(object :WebResponseCallback<UserStatusModel>(getApplication()){
                override fun onFailure() {
                    mUserStatusLiveData.postValue(null)
                }

                override fun onResponse(response: WebResponse<UserStatusModel>) {
                   mUserStatusLiveData.postValue(response)
                }

            })
        }
     /**
      * Posts the DTO only when its isResultStatus is true; a false or missing flag and a failed
      * call both post null.
      */
     fun loadHasStartedExam(userId: Long) {
        val webService=OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM)
        webService.hasStartedExam(1,userId).enqueue(object : WebResponseCallback<HasStartedExamDTO>(getApplication()) {
            override fun onFailure() {
                mHasStartedExam.postValue(null)
            }

            override fun onResponse(response: WebResponse<HasStartedExamDTO>) {
                if (response.result?.isResultStatus == true) {
                    mHasStartedExam.postValue(response.result)
                } else {
                    mHasStartedExam.postValue(null)
                }
            }

        })
    }


    /**
     * Needed for the cast of showServerErrorToast inside the error lambda.
     */
    @Suppress("UNCHECKED_CAST")
    fun loginMobile() {
        val webService= AuthorizationService.getInstance().getWebService(WebBase.BASE_URL_LOGIN)
        val repository = AuthenticationRepository(
                webService,
                { it: WebResponse<HelloGajino> ->
                    phoneNumberState.value = it
                },
                {
                    (showServerErrorToast as MutableLiveData<Any?>).value="خطایی در سمت سرور پیش آمده است"
                }
        )
        // The !! throws a NullPointerException if phoneNumber was not set first.
        repository.sendNumber(phoneNumber!!)

    }
}
