/*
 * Handles status 500 of the register-in-exam response by toasting the server's message, and ends
 * the status chain.
 */
package ir.talneto.gajino.chains.onlineexam.registerinexam;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.util.CommonUtils;

public class StatusUnknownErrorChain implements IChainResponse<Boolean> {
    private IChainResponse<Boolean> nextChain;

    StatusUnknownErrorChain() {}

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<Boolean> output, Bundle savedInstanceState) {
        if (output.status == 500) {
            // A null or empty message shows nothing, yet status 500 still counts as handled.
            if (!TextUtils.isEmpty(output.message))
                CommonUtils.showCustomToast(App.getInstance().getApplicationContext(), output.message);
        } else if (this.nextChain != null) {
            nextChain.handle(viewModel, output, savedInstanceState);
        } else {
            // As the last link in RegisterInExamChain, this is where any status other than 200,
            // 454 or 500 ends up; for example, status 404 throws here.
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainResponse<Boolean> nextChain) {
        this.nextChain = nextChain;
    }
}
