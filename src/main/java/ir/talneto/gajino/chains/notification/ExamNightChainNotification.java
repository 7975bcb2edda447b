/*
 * For the route "examnight", opens ExamNightFragment as a full fragment for model.i with a fixed
 * title. When that fragment is already current, CommonUtils reloads it instead. Other routes pass
 * to the next link, and a missing next link makes handle throw IllegalArgumentException.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.examnight.ExamNightFragment;
import ir.talneto.gajino.util.CommonUtils;

public class ExamNightChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    ExamNightChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        if (route.equals("examnight")) {
            if (!CommonUtils.isCurrentFragment(context,ExamNightFragment.class.getSimpleName()))
                context.pushFullFragment(ExamNightFragment.newInstance((int)model.i,"شب امتحان"),ExamNightFragment.class.getSimpleName());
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
