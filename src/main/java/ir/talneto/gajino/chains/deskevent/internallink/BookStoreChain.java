/*
 * Routes links containing ebooklibrary/bookstore to the store screen. A new BookStoreFragment is
 * pushed unless one is already current, in which case that instance is reloaded with a null
 * argument. Unmatched links are forwarded to the successor, and without one an
 * IllegalArgumentException ends the chain.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import androidx.fragment.app.Fragment;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.bookstore.BookStoreFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.util.Objects;

public class BookStoreChain implements IChainEvent {

    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("ebooklibrary/bookstore")) {

            MainActivity activity = ((MainActivity) App.getInstance().getCurrentActivity());
            // Unlike the library and exam handlers, this push activates no menu item.
            if (!CommonUtils.isCurrentFragment(activity , BookStoreFragment.class.getSimpleName())) {
                activity.pushFragment(BookStoreFragment.newInstance()
                        , BookStoreFragment.class.getSimpleName());
            }else {
                // The cast relies on the current-fragment check above; requireNonNull throws if no
                // last fragment is returned.
                Fragment fragment = CommonUtils.getLastFragment(activity);
                ((BookStoreFragment)Objects.requireNonNull(fragment)).reload(null);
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
