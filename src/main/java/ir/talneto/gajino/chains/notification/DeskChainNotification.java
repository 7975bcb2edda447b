/*
 * Handles the route "library/desk" by pushing CurriculumFragment under the tag
 * "CurriculumFragment". It does so only when the last fragment's name is neither that tag nor the
 * empty string; in both of those cases the notification is consumed with no visible effect. Other
 * routes go to the next link, or IllegalArgumentException is thrown when no link follows.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.curriculum.CurriculumFragment;
import ir.talneto.gajino.util.CommonUtils;

public class DeskChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    DeskChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        if (route.equals("library/desk")) {
            // getLastFragmentName is called twice and must not return null, because equals is
            // invoked on its result each time.
            if (!CommonUtils.getLastFragmentName(context).equals("CurriculumFragment") && !CommonUtils.getLastFragmentName(context).equals(""))
                context.pushFragment(CurriculumFragment.newInstance(),"CurriculumFragment");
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
