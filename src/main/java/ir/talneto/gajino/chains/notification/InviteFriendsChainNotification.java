/*
 * For the route "profile/customerreference", opens a new InviteFriendsFragment as a full fragment,
 * or reloads the current fragment through CommonUtils when InviteFriendsFragment is already
 * showing. model and type are not read on this path. Other routes go to the next link, and handle
 * throws IllegalArgumentException when no next link is set.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.profile.invitefriends.InviteFriendsFragment;
import ir.talneto.gajino.util.CommonUtils;

public class InviteFriendsChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    InviteFriendsChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        // route must be non-null, since equals is called on it.
        if (route.equals("profile/customerreference")) {
            if (!CommonUtils.isCurrentFragment(context,InviteFriendsFragment.class.getSimpleName()))
                context.pushFullFragment(new InviteFriendsFragment(),InviteFriendsFragment.class.getSimpleName());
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
