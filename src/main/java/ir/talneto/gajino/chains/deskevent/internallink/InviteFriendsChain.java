/*
 * Handles links containing profile/customerreference by pushing the invite-friends screen
 * full-size, or by reloading the current fragment when that screen is already on top. Any other
 * link moves down the chain, and an IllegalArgumentException is thrown at its end.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.profile.invitefriends.InviteFriendsFragment;
import ir.talneto.gajino.util.CommonUtils;

public class InviteFriendsChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("profile/customerreference")) {

            MainActivity activity = (MainActivity) App.getInstance().getCurrentActivity();
            if (!CommonUtils.isCurrentFragment(activity, InviteFriendsFragment.class.getSimpleName())) {

                // The new fragment is built with the no-argument constructor, so the link carries
                // no data into it.
                activity.pushFullFragment(new InviteFriendsFragment()
                        , InviteFriendsFragment.class.getSimpleName());

            } else {
                CommonUtils.reloadCurrentFragment(activity);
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
