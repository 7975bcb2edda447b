/*
 * Handles the route "ebooklibrary/booklibrary" whatever the type and model. It pushes a new
 * BookShelfFragment unless that fragment is already current; in that case it calls reload on the
 * last fragment instead of stacking a duplicate. Other routes go to the next link, and the call
 * throws IllegalArgumentException when none is set.
 */
package ir.talneto.gajino.chains.notification;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.util.Objects;

public class BookLibraryChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    BookLibraryChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        // route must not be null, since equals is called on it; model is never read on this path.
        if (route.equals("ebooklibrary/booklibrary")) {
            if (!CommonUtils.isCurrentFragment(context,BookShelfFragment.class.getSimpleName()))
                context.pushFragment(BookShelfFragment.newInstance(),BookShelfFragment.class.getSimpleName());
            else
                ((BookShelfFragment) Objects.requireNonNull(CommonUtils.getLastFragment(context))).reload();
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
