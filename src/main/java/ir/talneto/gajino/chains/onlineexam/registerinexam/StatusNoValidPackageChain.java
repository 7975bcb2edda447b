/*
 * Handles status 454 of the register-in-exam response by showing the package purchase dialog on
 * whichever activity App reports as current. Any other status goes to the next link.
 */
package ir.talneto.gajino.chains.onlineexam.registerinexam;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainResponse;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;

public class StatusNoValidPackageChain implements IChainResponse<Boolean> {
    private IChainResponse<Boolean> nextChain;

    StatusNoValidPackageChain() {}

    @Override
    public void handle(AndroidViewModel viewModel, WebResponse<Boolean> output, Bundle savedInstanceState) {
        // Output must be non-null here. RegisterInExamChain only starts this chain with a non-null
        // response.
        if (output.status == 454) {
            AppCompatActivity activity = App.getInstance().getCurrentActivity();
            // With no current activity, or a finishing one, nothing is shown, yet the chain still
            // stops here because 454 was matched.
            if (activity != null) {
                AlertDialog buyPackageDialogFragment = new BuyPackageDialogFragment();
                if (!activity.isFinishing()) {
                    buyPackageDialogFragment.show(activity.getSupportFragmentManager(), "BuyPackageDialogFragment");
                }

            }

        } else if (this.nextChain != null) {
            this.nextChain.handle(viewModel, output, savedInstanceState);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainResponse<Boolean> nextChain) {
        this.nextChain = nextChain;
    }
}
