/*
 * Handles status 500 by showing the server's message as a toast when there is one. The login chain
 * builder places it last with no successor, so any status that no earlier handler matched ends in
 * the IllegalArgumentException below.
 */
package ir.talneto.gajino.chains.login;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.data.dto.HelloGajino;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.util.CommonUtils;

public class StatusUnknownErrorChain implements IChainResponse<HelloGajino>  {
    private IChainResponse<HelloGajino> nextChain;

    StatusUnknownErrorChain() {}

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<HelloGajino> response, Bundle data) {

        if (response != null && response.status == 500) {
            // A null or empty message shows nothing, yet the response is still treated as handled
            // and is not passed on.
            if (!TextUtils.isEmpty(response.message)) {
                CommonUtils.showCustomToast(App.getInstance().getApplicationContext(), response.message);
            }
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
