/*
 * Dispatches on type, not route: a "deeplink" notification has its route handed to
 * CommonUtils.showCustomTab as the address to open, and model is ignored. Any other type goes to
 * the next link, or handle throws IllegalArgumentException when there is none.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.util.CommonUtils;

public class DeepLinkChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    DeepLinkChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        // type must be non-null, since equals is called on it.
        if (type.equals("deeplink")) {
            CommonUtils.showCustomTab(context, route);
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
