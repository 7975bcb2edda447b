/*
 * Opens the settings screen as a full fragment for the action "profile/setting/update", or reloads
 * it if it is already the current fragment. Other actions go to the next link, or cause an
 * IllegalArgumentException when there is none.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.profile.setting.SettingFragment;
import ir.talneto.gajino.util.CommonUtils;

public class SettingUpdateChainNotification implements IChainNotification {

    private IChainNotification nextChain;
    private MainActivity context;

    /**
     * Package-private, so it can only be built from this package.
     */
    SettingUpdateChainNotification(MainActivity context) {
        this.context = context;
    }


    @Override
    public void handle(String page, String action, NotificationExtraDataModel notificationExtraDataModel) {

        if (action.equals("profile/setting/update")) {
            // Using the class's simple name as the tag in both the check and the push keeps the
            // two in step if the class is renamed.
            if (!CommonUtils.isCurrentFragment(context, SettingFragment.class.getSimpleName())) {
                context.pushFullFragment(new SettingFragment(), SettingFragment.class.getSimpleName());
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
