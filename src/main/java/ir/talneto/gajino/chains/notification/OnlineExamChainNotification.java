/*
 * For the route "onlineexam", opens a new OnlineExamFragment as a full fragment, or reloads the
 * current fragment through CommonUtils when OnlineExamFragment is already showing. type and model
 * are only read to forward them. Unmatched routes pass to the next link, and a missing next link
 * makes handle throw IllegalArgumentException.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.onlineexam.OnlineExamFragment;
import ir.talneto.gajino.util.CommonUtils;

public class OnlineExamChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    OnlineExamChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        // route must be non-null, since equals is called on it.
        if (route.equals("onlineexam")) {
            if (!CommonUtils.isCurrentFragment(context,OnlineExamFragment.class.getSimpleName()))
                context.pushFullFragment(new OnlineExamFragment(),OnlineExamFragment.class.getSimpleName());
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
