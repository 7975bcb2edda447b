/*
 * Shows the tickets screen full-size for links containing contactus, and leaves it alone when it
 * is already current. Links without that substring are forwarded to the successor, and an
 * IllegalArgumentException is thrown if none was set.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment;
import ir.talneto.gajino.util.CommonUtils;

public class HelpDeskChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        // This broad match also catches profile/contactus, so whichever of this handler and
        // ContactUsChain comes first in the chain receives such links.
        if (deskEventSingle.deskEventLink.contains("contactus")) {


            MainActivity activity = (MainActivity) App.getInstance().getCurrentActivity();
            if (!CommonUtils.isCurrentFragment(activity, TicketsFragment.class.getSimpleName())) {
                activity.pushFullFragment(
                        TicketsFragment.newInstance()
                        , TicketsFragment.class.getSimpleName());
            }

        } else {
            if (nextChain != null) {
                nextChain.handle(deskEventSingle);
            } else {
                throw new IllegalArgumentException("not valid arguments");
            }
        }

    }

    @Override
    public void setNextChain(IChainEvent nextChain) {

        this.nextChain = nextChain;

    }

}
