/*
 * For the route "notebook", pushes NoteFragment under the tag "DeskFragmentNote", and checks for
 * that same tag with isCurrentFragment. When that tag is already current, CommonUtils reloads the
 * current fragment instead of pushing again. Other routes go to the next link, or
 * IllegalArgumentException is thrown when none is set.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.note.NoteFragment;
import ir.talneto.gajino.util.CommonUtils;

public class NoteBookChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    NoteBookChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        if (route.equals("notebook")) {
            // The tag is a fixed string, not the class's simple name, so this check and the push
            // below must use the same literal.
            if (!CommonUtils.isCurrentFragment(context,"DeskFragmentNote"))
                context.pushFragment(NoteFragment.newInstance(),"DeskFragmentNote");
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
