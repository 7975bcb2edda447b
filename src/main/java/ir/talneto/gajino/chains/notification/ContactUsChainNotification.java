/*
 * Opens TicketsFragment as a full fragment for the route "profile/contactus", or calls reload on
 * it when it is already the current fragment. Repeated notifications therefore refresh one screen
 * rather than stacking copies. Other routes pass to the next link, and a missing next link makes
 * handle throw IllegalArgumentException.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.util.Objects;

public class ContactUsChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    ContactUsChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        if (route.equals("profile/contactus")) {
            // pushFullFragment is used here rather than pushFragment, with a TicketsFragment built
            // by its plain constructor.
            if (!CommonUtils.isCurrentFragment(context,TicketsFragment.class.getSimpleName()))
                context.pushFullFragment(new TicketsFragment(),TicketsFragment.class.getSimpleName());
            else{
                ((TicketsFragment) Objects.requireNonNull(CommonUtils.getLastFragment(context))).reload();
            }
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
