/*
 * Handles a desk event whose link contains profile/setting/update by opening the settings screen
 * in the current main activity, or by reloading that screen if it is already the current one. Any
 * other link goes to the handler set through setNextChain, and with no next handler the event is
 * rejected with an IllegalArgumentException.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.profile.setting.SettingFragment;
import ir.talneto.gajino.util.CommonUtils;

// profile/setting/update
public class SettingUpdateChain implements IChainEvent {
    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle data) {

        // This is a substring match, so the path may appear anywhere in the link, including after
        // a prefix or before extra segments.
        if (data.deskEventLink.contains("profile/setting/update")) {

            // The current activity must be a MainActivity here; any other activity type makes this
            // cast throw.
            MainActivity mainActivity = (MainActivity) App.getInstance().getCurrentActivity();

            // The check is by simple class name, so a new settings screen is pushed only when a
            // settings fragment is not already current.
            boolean isContain = CommonUtils.isCurrentFragment(mainActivity, SettingFragment.class.getSimpleName());

            if (!isContain)
                mainActivity.pushFullFragment(new SettingFragment(), SettingFragment.class.getSimpleName());
            else
                CommonUtils.reloadCurrentFragment(mainActivity);
        } else if (nextChain != null) {
            nextChain.handle(data);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainEvent nextChain) {
        this.nextChain = nextChain;
    }
}
