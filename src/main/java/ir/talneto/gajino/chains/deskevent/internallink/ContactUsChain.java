/*
 * Handles links containing profile/contactus by showing the tickets screen full-size, or by
 * reloading it when it is already the current fragment. Anything else travels to the next handler,
 * and the chain throws IllegalArgumentException when no next handler exists.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import androidx.fragment.app.Fragment;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.util.Objects;

public class ContactUsChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("profile/contactus")) {

            MainActivity activity = ((MainActivity) App.getInstance().getCurrentActivity());
            if (!CommonUtils.isCurrentFragment(activity , TicketsFragment.class.getSimpleName())) {
                // As for the other profile screens, pushFullFragment is used rather than
                // pushFragment, and a fresh TicketsFragment is built with its constructor.
                activity.pushFullFragment(new TicketsFragment()
                        , TicketsFragment.class.getSimpleName());
            }else {
                // The cast follows from the tag check that just matched TicketsFragment.
                Fragment fragment = CommonUtils.getLastFragment(activity);
                ((TicketsFragment)Objects.requireNonNull(fragment)).reload();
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
