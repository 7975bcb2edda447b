/*
 * Fetches the current user's self reference from the reference web service. The outcome is exposed
 * as two LiveData streams: one carries the model and the other carries an error message.
 */
package ir.talneto.gajino.ui.profile.invitefriends;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.CustomerRefrenceModel;
import ir.talneto.gajino.model.remote.api.CustomerRefrenceService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

public class InviteFriendsViewModel extends ViewModel {
    private final MutableLiveData<CustomerRefrenceModel> _customerReference = new MutableLiveData<>();
    private final MutableLiveData<String> _customerReferenceError = new MutableLiveData<>();
    /**
     * Read-only views handed to the fragment; only this class posts to the mutable backing fields.
     */
    LiveData<CustomerRefrenceModel> customerReference = _customerReference;
    LiveData<String> customerReferenceError = _customerReferenceError;

    void getInvitationCode() {
        CustomerRefrenceService
                .getInstance()
                .getWebService(WebBase.BASE_URL_REFERENCE)
                .getSelfReferenceAndReferenceCode(1, CommonUtils.getUserId(App.getInstance()))
                .enqueue(new WebResponseCallback<CustomerRefrenceModel>(App.getInstance()) {
                    @Override
                    public void onFailure() {
                        // A connection failure posts a fixed message, which fires the fragment's
                        // error observer.
                        _customerReferenceError.postValue("اشکال در اتصال");
                    }

                    @Override
                    public void onResponse(WebResponse<CustomerRefrenceModel> response) {
                        // Only status 200 counts as success. Any other status posts the server's
                        // message as the error and leaves the earlier reference value as it was.
                        if (response.status == 200) {
                            _customerReference.postValue(response.result);
                        } else {
                            _customerReferenceError.postValue(response.message);
                        }
                    }
                });
    }
}
