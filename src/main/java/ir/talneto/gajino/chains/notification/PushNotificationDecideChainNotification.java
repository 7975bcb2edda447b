/*
 * Routes a notification: when both page and action are present, it builds a new chain of push,
 * then deep-link, then bullet handlers and passes the notification to its head. Otherwise it
 * defers to its own next link, or rejects the input.
 */
package ir.talneto.gajino.chains.notification;

import android.text.TextUtils;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;

public class PushNotificationDecideChainNotification implements IChainNotification {

    private IChainNotification nextChain;
    private MainActivity context;


    public PushNotificationDecideChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String page, String action, NotificationExtraDataModel notificationExtraDataModel) {

        // TextUtils.isEmpty treats null and "" alike, so a notification missing either field skips
        // the inner chain.
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(page)) {

            // New handler objects are made on every call, so no state carries between
            // notifications. The linking order decides which handler gets the first chance.
            IChainNotification chainPush1 = new PushChainNotification(context);
            IChainNotification chainPush2 = new DeepLinkChainNotification(context);
            IChainNotification chainPush3 = new BulletChainNotification(context);

            chainPush1.setNextChain(chainPush2);
            chainPush2.setNextChain(chainPush3);

            chainPush1.handle(page, action, notificationExtraDataModel);

        } else if (this.nextChain != null) {
            this.nextChain.handle(page, action, notificationExtraDataModel);
        } else {
            // Reached only when a field is empty and no next link was set.
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainNotification nextChain) {
        this.nextChain = nextChain;
    }
}
