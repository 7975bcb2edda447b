/*
 * Handles the route "ebooklibrary/bookstore" by pushing a new BookStoreFragment, or by calling
 * reload(null) on the last fragment when BookStoreFragment is already current. Repeated
 * notifications therefore refresh one screen instead of stacking copies. Unmatched routes are
 * forwarded to the next link, or IllegalArgumentException is thrown when no next link exists.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.bookstore.BookStoreFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.util.Objects;

public class BookStoreChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    BookStoreChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        if (route.equals("ebooklibrary/bookstore")) {
            if (!CommonUtils.isCurrentFragment(context,BookStoreFragment.class.getSimpleName()))
                context.pushFragment(BookStoreFragment.newInstance(),BookStoreFragment.class.getSimpleName());
            else
                ((BookStoreFragment) Objects.requireNonNull(CommonUtils.getLastFragment(context))).reload(null);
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
