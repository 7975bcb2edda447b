/*
 * Loads the user's vouchers from the planning web service and publishes them through LiveData for
 * VoucherFragment. Each call to getUserVoucherList enqueues one request. Its callback sets the
 * LiveData value to the result list on success, or to null on failure.
 */
package ir.talneto.gajino.ui.voucher

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.planning.UserVoucher
import ir.talneto.gajino.model.remote.api.PlanningService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class VoucherViewModel : ViewModel() {

    private val _userVoucher =MutableLiveData<List<UserVoucher>>()
    /**
     * Exposes the same MutableLiveData object, so callers holding it can also set values.
     */
    val userVoucher = _userVoucher

    fun getUserVoucherList(gradeFieldId: Int,mobileNumber: String) {
        val requestBodyMap = HashMap<String, Any>()
        requestBodyMap["gradeFieldId"] = gradeFieldId
        requestBodyMap["mobileNumber"] = mobileNumber

        val call =
            PlanningService.getInstance().webService.getUserVoucherList(
                1,
                PostRequest.getRequestBody(
                    requestBodyMap
                )
            )
        call.enqueue(object : WebResponseCallback<List<UserVoucher>>(App.getInstance()) {
            override fun onFailure() {
                _userVoucher.value = null

            }

            override fun onResponse(response: WebResponse<List<UserVoucher>>?) {
                // A null response leaves the previous value in place, so observers are not
                // notified.
                response?.let {
                    _userVoucher.value = response.result as List<UserVoucher>
                }
            }
        })
    }
}
