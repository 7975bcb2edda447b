/*
 * For the route "profile/editprofile", opens EditProfileFragment as a full fragment built from a
 * newly constructed User. When EditProfileFragment is already on top, CommonUtils reloads the
 * current fragment instead. Unmatched routes pass down the chain, ending in
 * IllegalArgumentException if no next link is set.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.util.CommonUtils;

import ui.profile.editprofile.EditProfileFragment;

public class EditProfileChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    EditProfileChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        if (route.equals("profile/editprofile")) {
            if (!CommonUtils.isCurrentFragment(context,EditProfileFragment.class.getSimpleName()))
                context.pushFullFragment(EditProfileFragment.newInstance(new User()),EditProfileFragment.class.getSimpleName());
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
