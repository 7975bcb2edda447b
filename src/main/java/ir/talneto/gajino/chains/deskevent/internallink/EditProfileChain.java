/*
 * Opens the profile editor full-size for links containing profile/editprofile, or reloads the
 * current fragment when the editor is already showing. Non-matching links are delegated to the
 * next handler, and an IllegalArgumentException signals that none is set.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.util.CommonUtils;

import ui.profile.editprofile.EditProfileFragment;

public class EditProfileChain implements IChainEvent{

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("profile/editprofile")) {


            MainActivity activity = (MainActivity) App.getInstance().getCurrentActivity();
            if (!CommonUtils.isCurrentFragment(activity, EditProfileFragment.class.getSimpleName())) {

                // The editor is given a newly constructed, empty User rather than data taken from
                // the event.
                activity.pushFullFragment(EditProfileFragment.newInstance(new User())
                        , EditProfileFragment.class.getSimpleName());

            }else {
                // The reload goes through CommonUtils rather than a typed cast, so it needs no
                // EditProfileFragment method.
                CommonUtils.reloadCurrentFragment(activity);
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
