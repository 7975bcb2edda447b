/*
 * Handles status 455 by showing a fixed error toast in place of the server's message. Any other
 * response goes to the next handler, or causes an exception if none is set.
 */
package ir.talneto.gajino.chains.login;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.HelloGajino;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.util.CommonUtils;

public class StatusInvalidTimeChain implements IChainResponse<HelloGajino> {
    private IChainResponse<HelloGajino> nextChain;

    StatusInvalidTimeChain() {}

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<HelloGajino> response, Bundle data) {

        if (response != null && response.status == 455) {
            // The text is a literal in the code; it does not come from the response or from the
            // app's string resources.
            CommonUtils.showCustomToast(App.getInstance().getApplicationContext(), "خطایی در سمت سرور گاجینو بوجود آمده است. لطفا با پشتیبانی تماس بگیرید.");
        } else if (nextChain != null) {
            nextChain.handle(viewModel, response, data);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainResponse<HelloGajino> nextChain) {
        this.nextChain = nextChain;
    }
}
