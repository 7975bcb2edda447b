/*
 * Routes links containing ebooklibrary/booklibrary to the bookshelf screen. When that screen is
 * not already on top it is pushed and menu item 0 is activated; otherwise the visible shelf is
 * reloaded in place. Other links go to the successor, or raise IllegalArgumentException when none
 * is set.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import androidx.fragment.app.Fragment;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.util.Objects;

public class BookLibraryChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("ebooklibrary/booklibrary")) {

            MainActivity activity = ((MainActivity) App.getInstance().getCurrentActivity());
            // Checking the top fragment first keeps a repeated link from stacking a second
            // bookshelf.
            if (!CommonUtils.isCurrentFragment(activity , BookShelfFragment.class.getSimpleName())) {
                activity.pushFragment(BookShelfFragment.newInstance()
                        , BookShelfFragment.class.getSimpleName());
                activity.setActivateMenuID(0);

            }else {
                // The cast to BookShelfFragment follows from the tag check that just matched;
                // requireNonNull throws instead of calling reload on null.
                Fragment fragment = CommonUtils.getLastFragment(activity);
                ((BookShelfFragment)Objects.requireNonNull(fragment)).reload();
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
