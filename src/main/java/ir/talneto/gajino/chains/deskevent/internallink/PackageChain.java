/*
 * Shows the package-purchase dialog for links containing profile/package and forwards every other
 * link to the successor, throwing IllegalArgumentException when there is none.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import androidx.appcompat.app.AppCompatActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;

public class PackageChain implements IChainEvent{

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("profile/package")) {

            AppCompatActivity activity = App.getInstance().getCurrentActivity();
            // The dialog is built before the activity check, so it is created even when it cannot
            // be shown.
            AlertDialog buyPackageDialogFragment = new BuyPackageDialogFragment();
            // Unlike the other handlers, this one skips the dialog when the activity is null or
            // finishing, because show commits a fragment transaction on that activity's fragment
            // manager.
            if (activity != null && !activity.isFinishing()) {
                buyPackageDialogFragment
                        .show(activity.getSupportFragmentManager(), "BuyPackageDialogFragment");
            }
        }else {
            if (nextChain != null) {

                nextChain.handle(deskEventSingle);

            }else {
                throw new IllegalArgumentException("not valid arguments");
            }
        }


    }

    @Override
    public void setNextChain(IChainEvent nextChain) {

        this.nextChain = nextChain;

    }
}
