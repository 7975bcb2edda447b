/*
 * Sends links containing onlineexam to the online-exam screen. When that screen is not current it
 * is pushed and menu item 1 is activated; otherwise the existing instance is reloaded. Unmatched
 * links go to the next handler, ending with IllegalArgumentException when there is none.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import androidx.fragment.app.Fragment;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.onlineexam.OnlineExamFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.util.Objects;

public class OnlineExamChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        // Any link with onlineexam anywhere in it lands here, so a more specific handler placed
        // after this one would never see such links.
        if (deskEventSingle.deskEventLink.contains("onlineexam")) {

            MainActivity activity = (MainActivity) App.getInstance().getCurrentActivity();
            if (!CommonUtils.isCurrentFragment(activity , OnlineExamFragment.class.getSimpleName())){
                activity.pushFragment(OnlineExamFragment.newInstance(), OnlineExamFragment.class.getSimpleName());
                activity.setActivateMenuID(1);
            }else {
                // The cast to OnlineExamFragment rests on the tag check just made; requireNonNull
                // throws if no fragment is returned.
                Fragment fragment = CommonUtils.getLastFragment(activity);
                ((OnlineExamFragment)Objects.requireNonNull(fragment)).reload();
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
