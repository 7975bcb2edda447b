/*
 * Sends links containing library/desk to the curriculum screen and activates menu item 4, doing
 * nothing when that screen is already on top. Other links are handed to the successor, and an
 * IllegalArgumentException is raised if there is none.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.curriculum.CurriculumFragment;
import ir.talneto.gajino.util.CommonUtils;

public class DeskChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("library/desk")) {


            MainActivity activity = (MainActivity) App.getInstance().getCurrentActivity();

            // The last fragment's tag is compared with the literal CurriculumFragment, the same
            // tag used on push, so renaming one without the other would stack duplicates.
            if (!CommonUtils.getLastFragmentName(activity).equals("CurriculumFragment")) {
                activity.pushFragment(CurriculumFragment.newInstance(),
                        "CurriculumFragment");
                activity.setActivateMenuID(4);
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
