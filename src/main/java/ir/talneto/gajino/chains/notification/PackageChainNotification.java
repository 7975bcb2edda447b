/*
 * For the route "profile/package", shows a new BuyPackageDialogFragment through the activity's
 * support fragment manager under the tag "BuyPackageDialogFragment". It does not check whether
 * such a dialog is already showing. Other routes go to the next link, or IllegalArgumentException
 * is thrown when none is set.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;

public class PackageChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    PackageChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        if (route.equals("profile/package")) {
            BuyPackageDialogFragment buyPackageDialogFragment = new BuyPackageDialogFragment();
            // The dialog is shown with getSupportFragmentManager, not through pushFragment, so it
            // is not added the way the other links add screens.
            buyPackageDialogFragment.show(context.getSupportFragmentManager(), "BuyPackageDialogFragment");
        } else {
            if (nextChain != null)
                nextChain.handle(type, route, model);
            else
                throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainNotification nextChain) {
        this.nextChain = nextChain;
    }
}
