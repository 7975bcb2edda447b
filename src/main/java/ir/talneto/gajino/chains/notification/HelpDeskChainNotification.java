/*
 * Matches the bare route "contactus", which is separate from the "profile/contactus" route matched
 * by ContactUsChainNotification. It opens TicketsFragment through newInstance as a full fragment,
 * unless that fragment is already current, in which case CommonUtils reloads it. Unmatched routes
 * go to the next link or end in IllegalArgumentException.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment;
import ir.talneto.gajino.util.CommonUtils;

public class HelpDeskChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    HelpDeskChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        if (route.equals("contactus")) {
            if (!CommonUtils.isCurrentFragment(context,TicketsFragment.class.getSimpleName()))
                context.pushFullFragment(TicketsFragment.newInstance(),TicketsFragment.class.getSimpleName());
            else
                CommonUtils.reloadCurrentFragment(context);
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
