/*
 * Callback that copies a Boolean reply into its PaymentViewModel's track LiveData, or null on
 * failure.
 */
package ir.talneto.gajino.ui.payment;

import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

class TrackCallback extends WebResponseCallback<Boolean> {
    PaymentViewModel paymentViewModel;

    @Override
    public void onFailure() {
        paymentViewModel.track.setValue(null);
    }

    @Override
    public void onResponse(WebResponse<Boolean> webResponse) {
        paymentViewModel.track.setValue(webResponse.result);
    }

    /**
     * No context reaches the superclass, and paymentViewModel must be set before a reply arrives.
     */
    protected TrackCallback() {
        super(null);
    }
}
