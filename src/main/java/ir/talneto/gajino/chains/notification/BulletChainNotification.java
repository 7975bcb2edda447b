/*
 * Swallows notifications whose type is "bullet": for that type, handle returns with no action and
 * the chain stops here. Every other type is forwarded to the next link, or an
 * IllegalArgumentException is thrown when no next link is set.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;

public class BulletChainNotification implements IChainNotification{
    private IChainNotification nextChain;

    BulletChainNotification(MainActivity context) {
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        // type must be non-null here; route and model are only passed along.
        if (!type.equals("bullet")) {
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
