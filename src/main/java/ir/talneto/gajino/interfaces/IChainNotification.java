/*
 * Chain link for notifications, given a customer id, the message text and extra data, with a
 * settable next handler.
 */
package ir.talneto.gajino.interfaces;

import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;

public interface IChainNotification {
    public void handle(String customerId, String message, NotificationExtraDataModel extraData);

    public void setNextChain(IChainNotification nextChain);
}
