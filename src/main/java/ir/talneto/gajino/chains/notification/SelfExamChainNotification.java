/*
 * Opens the self-exam screen for the exact action "selfexam/selectbook", or reloads it when it is
 * already shown. Any other action is passed down the chain.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.selfexam.SelfExamFragment;
import ir.talneto.gajino.util.CommonUtils;

public class SelfExamChainNotification implements IChainNotification {
    private IChainNotification nextChain;
    private MainActivity context;

    SelfExamChainNotification(MainActivity context) {
        this.context = context;
    }


    @Override
    public void handle(String page, String action, NotificationExtraDataModel notificationExtraDataModel) {
        // Exact, case-sensitive match that ignores page. Action must be non-null here, since
        // equals is called on it.
        if (action.equals("selfexam/selectbook")) {
            // The same tag string is used for the check and the push, so the check finds a
            // fragment that this branch added earlier.
            if (!CommonUtils.isCurrentFragment(context, "SelfExamFragment")) {
                context.pushFragment(SelfExamFragment.newInstance(), "SelfExamFragment");
            } else {
                CommonUtils.reloadCurrentFragment(context);
            }

        } else if (this.nextChain != null) {
            this.nextChain.handle(page, action, notificationExtraDataModel);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainNotification nextChain) {
        this.nextChain = nextChain;
    }
}
