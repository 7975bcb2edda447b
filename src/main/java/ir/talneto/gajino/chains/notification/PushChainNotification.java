/*
 * Catches notifications of type "push" and hands type, route and model to a newly built
 * PushNotificationDecidePushChainNotification. Any further handling happens there, and this link
 * does not forward such notifications to its own next link. Other types go down the chain or end
 * in IllegalArgumentException.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;

public class PushChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    PushChainNotification(MainActivity context){
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        if (type.equals("push")){
            //decide push notification
            PushNotificationDecidePushChainNotification pushNotificationDecidePushChainNotification =
                    new PushNotificationDecidePushChainNotification(context);
            pushNotificationDecidePushChainNotification.handle(type, route, model);
        } else {
            if (nextChain!= null)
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
