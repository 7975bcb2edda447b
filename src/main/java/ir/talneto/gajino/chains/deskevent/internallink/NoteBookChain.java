/*
 * Pushes the note screen for links containing notebook, or reloads the current fragment when the
 * note screen is already on top. Other links go to the successor, and IllegalArgumentException is
 * thrown if none is set.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.note.NoteFragment;
import ir.talneto.gajino.util.CommonUtils;

public class NoteBookChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if ((deskEventSingle.deskEventLink.contains("notebook"))) {

            MainActivity activity = (MainActivity) App.getInstance().getCurrentActivity();
            // The literal tag NoteFragment serves both for this check and for the push, so the two
            // must stay equal for the reload branch to be reached.
            if (!CommonUtils.isCurrentFragment(activity , "NoteFragment")){
                activity.pushFragment(NoteFragment.newInstance() , "NoteFragment");
            }else {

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
