/*
 * Handles status 200 of the register-in-exam response. A false result shows a fixed toast through
 * the application context, a true result does nothing, and any other status moves on to the next
 * link.
 */
package ir.talneto.gajino.chains.onlineexam.registerinexam;

import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.util.CommonUtils;

public class StatusSuccessChain implements IChainResponse<Boolean> {
    private IChainResponse<Boolean> nextChain;

    StatusSuccessChain() {}

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<Boolean> output, Bundle savedInstanceState) {
        // Status 200 is matched whatever the result is, so later handlers never see a successful
        // response.
        if (output.status == 200) {
            if (!output.result) {
                // The application context is used, so the toast does not depend on a live
                // activity.
                CommonUtils.showCustomToast(App.getInstance().getApplicationContext(), "\u0634\u0645\u0627 \u0645\u062c\u0627\u0632 \u0628\u0647 \u0648\u0631\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646 \u0622\u0632\u0645\u0648\u0646 \u0646\u06cc\u0633\u062a\u06cc\u062f. \u0644\u0637\u0641\u0627 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u062a\u0645\u0627\u0633 \u0628\u0627 \u0645\u0627 \u067e\u06cc\u063a\u0627\u0645 \u062e\u0648\u062f \u0631\u0627 \u062b\u0628\u062a \u06a9\u0646\u06cc\u062f");
            }
        } else if (this.nextChain != null) {
            this.nextChain.handle(viewModel, output, savedInstanceState);
        } else {
            // Only reached if this link is used without a successor; RegisterInExamChain always
            // gives it one.
            throw new IllegalArgumentException("not valid arguments");
        }

    }

    @Override
    public void setNextChain(IChainResponse<Boolean> nextChain) {
        this.nextChain = nextChain;
    }
}
