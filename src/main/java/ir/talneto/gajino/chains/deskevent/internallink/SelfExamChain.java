/*
 * Pushes the self-exam screen and activates menu item 3 for links containing selfexam/selectbook,
 * or reloads the current fragment when it is already showing. Other links go to the next handler,
 * or cause IllegalArgumentException when none is set.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.selfexam.SelfExamFragment;
import ir.talneto.gajino.util.CommonUtils;

public class SelfExamChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("selfexam/selectbook")) {


            MainActivity activity = (MainActivity) App.getInstance().getCurrentActivity();
            // The tag DeskFragmentExam, not the class name, identifies this screen; the check and
            // the push share it, so both must change together.
            if (!CommonUtils.isCurrentFragment(activity , "DeskFragmentExam")){
                activity.pushFragment(SelfExamFragment.newInstance(), "DeskFragmentExam");
                activity.setActivateMenuID(3);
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
