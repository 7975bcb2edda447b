/*
 * Keeps the dashboard screen's state as LiveData, filled by network calls. Each fetch method
 * queues a request through a service singleton. Its callback writes the outcome into a private
 * MutableLiveData, which callers read through a getter. Until the matching fetch method is called,
 * each value stays at its initial state. Each response replaces the value it writes, so observers
 * always see the latest result. `rate` is public and mutable, unlike the rest.
 */
package ir.talneto.gajino.ui.dashboard

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.AppSetting
import ir.talneto.gajino.model.data.dto.Auth
import ir.talneto.gajino.model.data.dto.DashBoardBean
import ir.talneto.gajino.model.data.dto.DashBoardBeanItem
import ir.talneto.gajino.model.data.dto.RateValue
import ir.talneto.gajino.model.data.entity.freemium.FreemiumItemUsage
import ir.talneto.gajino.model.remote.api.AuthorizationService
import ir.talneto.gajino.model.remote.api.FreemiumService
import ir.talneto.gajino.model.remote.api.GeneralService
import ir.talneto.gajino.model.remote.api.PackageService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

import javax.net.ssl.HttpsURLConnection

class DashBoardViewModel : ViewModel() {

    var lastSelected: DashBoardBeanItem? = null

    /**
     * These start with an explicit null, so an observer that attaches before any response still
     * receives null once.
     */
    private val _isEnableRateShow = MutableLiveData<Boolean>(null)
    private val _isHasRate= MutableLiveData<Boolean>(null)
    private val _isTrace= MutableLiveData<Boolean>(null)
    private val _isFreemium = MutableLiveData<Boolean>(null)
    private val _freemiumItemUsage = MutableLiveData<FreemiumItemUsage>(null)
    private val _WebViewVideoCourseUrl = MutableLiveData<String>(null)
    /**
     * Built with no initial value, so observers get nothing until setRating delivers a result.
     */
    val rate = MutableLiveData<Boolean>()
    private val _dashboard = MutableLiveData<DashBoardBean>(null)
    private val _userTypeForMarket= MutableLiveData<Boolean>(null)

    /**
     * The first request argument is always 1. A reply stores the server result, and a failure
     * resets the value to null.
     */
    fun addUserToMarket(type:Int) {
        val call = AuthorizationService.getInstance().webService.addUserToMarket(1,type)
        call.enqueue(object : WebResponseCallback<Boolean>(App.getInstance()) {
            override fun onFailure() {
                _userTypeForMarket.value = null
            }

            override fun onResponse(response: WebResponse<Boolean>?) {
                _userTypeForMarket.value = response!!.result
            }
        })

    }

    fun getAppSettings() {
        // If there is no Auth instance or no authorization, no request is sent and all four values
        // keep their current state.
        if (Auth.getInstance() != null && Auth.getInstance().authorization != null) {
            GeneralService.getInstance().webService.appSettings
                .enqueue(object : WebResponseCallback<AppSetting>(App.getInstance()) {
                    override fun onResponse(response: WebResponse<AppSetting>?) {
                        // Only an HTTP 200 reply updates the settings. Any other status, and any
                        // failure, leaves them unchanged.
                        if (response?.status==HttpsURLConnection.HTTP_OK) {
                            _isEnableRateShow.value = response!!.result!!.isEnableRateShow
                            _isHasRate.value = response.result!!.isHasRate
                            // postValue, unlike the setValue calls around it, delivers the URL on
                            // a later main-thread pass.
                            _WebViewVideoCourseUrl.postValue(response!!.result!!.webViewVideoCourseUrl)
                            _isTrace.value = response.result!!.AddTracingforUser
                        }
                    }

                    override fun onFailure() {}
                })
        }
    }


    fun getDashboard(): LiveData<DashBoardBean> {
        return _dashboard
    }


    fun getFreemiumItemUsage(): LiveData<FreemiumItemUsage> {
        return _freemiumItemUsage
    }



    /**
     * A failure clears the usage to null, while a null response leaves the earlier value in place.
     */
    fun getFreemiumItemUserUsage() {
        FreemiumService.getInstance().webService.getFreemiumItemUserUsage(1).enqueue(object : WebResponseCallback<FreemiumItemUsage>(
            App.getInstance()) {
            override fun onFailure() {
                _freemiumItemUsage.value = null
            }

            override fun onResponse(response: WebResponse<FreemiumItemUsage>?) {
                if (response != null) {
                    _freemiumItemUsage.value = response.result
                }
            }

        })
    }



    fun getHadPackage() {

        PackageService.getInstance().webService.getHadPackage(1).enqueue(object : WebResponseCallback<Boolean>(
            App.getInstance()) {
            override fun onFailure() {
                // A failure counts the user as non-freemium.
                _isFreemium.value = false
            }

            override fun onResponse(response: WebResponse<Boolean>?) {
                if (response != null) {
                    // Stores the negation of the result: true from the server (user had a package)
                    // gives isFreemium false, and false gives true.
                    _isFreemium.value=!response.result!!
                }
            }

        })

    }

    fun getUserTypeForMarket(): LiveData<Boolean> {

        return _userTypeForMarket
    }

    fun getWebViewVideoCourseUrl(): LiveData<String> {

        return _WebViewVideoCourseUrl
    }


    fun isEnableRateShow(): LiveData<Boolean> {

        return _isEnableRateShow
    }

    fun isFreemium(): LiveData<Boolean> {

        return _isFreemium
    }

    fun isHasRate(): LiveData<Boolean> {

        return _isHasRate
    }

    fun isTrace(): LiveData<Boolean> {

        return _isTrace
    }

    fun setDynamicDashboard() {
        GeneralService.getInstance().webService.getDynamicDashboard(1)
            .enqueue(object : WebResponseCallback<DashBoardBean?>(App.getInstance()) {
                override fun onResponse(response: WebResponse<DashBoardBean?>?) {

                        // A non-200 reply keeps the previous dashboard, but a failure clears it to
                        // null.
                        if (response?.status == HttpsURLConnection.HTTP_OK) {
                            _dashboard.value = response.result
                        }
                    }
                override fun onFailure() {
                    _dashboard.setValue(null);
                }
            })
    }


    fun setRating(rateValue: RateValue) {
        // The request is queued 3000 ms later on the main looper. Each call schedules its own
        // request with no cancelling, so two quick calls send two rates.
        Handler(Looper.getMainLooper()).postDelayed({
            GeneralService.getInstance().webService.setAppRate(rateValue).enqueue(object : WebResponseCallback<Boolean?>(
                App.getInstance()) {
                override fun onResponse(response: WebResponse<Boolean?>?) {
                    // Only HTTP 200 posts the result. Another status leaves `rate` unchanged, and
                    // a failure posts null.
                    if (response?.status==HttpsURLConnection.HTTP_OK) {
                        rate.postValue(response!!.result)
                    }
                }

                override fun onFailure() {
                    rate.postValue(null)
                }

            })

        }, 3000)
    }


}
