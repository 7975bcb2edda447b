/*
 * Holds the invite screen's network state. Each public function enqueues one Retrofit call and
 * puts its result, or null on failure, into a LiveData that the fragment observes. The rule list
 * comes from the planning service, and the invitation text and link come from the
 * customer-reference service. Voucher calculation is a POST carrying the chosen rule and the
 * current user id. Callbacks assign value directly, which LiveData allows only on the main thread.
 */
package ir.talneto.gajino.ui.profile.invitefriendsnew

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.CustomerReferenceNewModel
import ir.talneto.gajino.model.data.entity.planning.InviteRule
import ir.talneto.gajino.model.remote.api.CustomerRefrenceService
import ir.talneto.gajino.model.remote.api.PlanningService
import ir.talneto.gajino.model.remote.api.PostRequest
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.util.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class InviteFriendsNewViewModel : ViewModel() {

    /**
     * The backing fields are private, but the getters expose them as MutableLiveData, so observers
     * receive these same instances.
     */
    private val _inviteRule = MutableLiveData<List<InviteRule>?>()
    val inviteRule: MutableLiveData<List<InviteRule>?> get() = _inviteRule

    private val _calculationCustomerReference  = MutableLiveData<Any?>()
    val calculationCustomerReference : MutableLiveData<Any?> get() = _calculationCustomerReference

    private val _customerReference  = MutableLiveData<CustomerReferenceNewModel?>()
    val customerReference : MutableLiveData<CustomerReferenceNewModel?> get() = _customerReference

    fun getInvitationCode(){
        CustomerRefrenceService.getInstance().webService.getSelfReferenceAndReferenceCodeVersion2(
            2,
            CommonUtils.getUserId(App.getInstance())
        )
            .enqueue(object : WebResponseCallback<CustomerReferenceNewModel>(App.getInstance()) {
                override fun onResponse(response: WebResponse<CustomerReferenceNewModel>?) {
                    // A null wrapper leaves the previous value untouched, so observers are not
                    // notified in that case.
                    if (response != null) {
                        _customerReference.value = response.result
                    }

                }

                override fun onFailure() {
                    _customerReference.value = null
                }
            })
    }
    fun getListInviteRule(){
        PlanningService.getInstance().webService.getListInvaitRule(1,CommonUtils.getUserId(
            App.getInstance())).enqueue(object : Callback<List<InviteRule>>{
            override fun onResponse(
                call: Call<List<InviteRule>>,
                response: Response<List<InviteRule>>
            ) {
                // body() is null for a non-successful HTTP status, so an error response reaches
                // observers as null, just like a network failure.
                _inviteRule.value = response.body()
            }

            override fun onFailure(call: Call<List<InviteRule>>, t: Throwable) {
                _inviteRule.value = null
            }
        })

    }

    fun setCalculationForCustomerReference(ruleId:Int){
        // The keys InviteRuleId and CustomerId make up the request, and PostRequest.getRequestBody
        // turns the map into the body that is sent.
        val request = HashMap<String,Any>()
        request["InviteRuleId"] = ruleId
        request["CustomerId"] = CommonUtils.getUserId(App.getInstance())
        PlanningService.getInstance().webService.setCalculationForCustomerReference(
            1,PostRequest.getRequestBody(request)).enqueue(object :  WebResponseCallback<Any>(App.getInstance()){
            override fun onResponse(response: WebResponse<Any>?) {
                _calculationCustomerReference.value = response!!.result
            }
            override fun onFailure() {
                // Failure sets null on the same LiveData, so observers fire even when no voucher
                // was computed.
                _calculationCustomerReference.value = null
            }

        })
    }

}
