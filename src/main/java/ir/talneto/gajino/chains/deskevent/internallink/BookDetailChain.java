/*
 * Opens the single-book screen for desk-event links containing ebooklibrary/bookdetail, reading
 * the book id from the end of the link. Any other link goes to the next handler set through
 * setNextChain, and with none set an IllegalArgumentException is thrown.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import androidx.appcompat.app.AppCompatActivity;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.singlebook.SingleBookFragment;

public class BookDetailChain implements IChainEvent {


    private IChainEvent nextChain;

    @Override
    public void handle(DeskEventSingle deskEventSingle) {
        if (deskEventSingle.deskEventLink.contains("ebooklibrary/bookdetail")) {

            AppCompatActivity activity = App.getInstance().getCurrentActivity();

            // The id is the text after the last slash with the link's final character dropped, so
            // a link ending in /42x parses as 42; a non-numeric tail throws NumberFormatException.
            int bookId = Integer.parseInt(deskEventSingle.deskEventLink.substring(
                    deskEventSingle.deskEventLink.lastIndexOf("/") + 1,
                    deskEventSingle.deskEventLink.length() - 1));

            ((MainActivity) activity).pushFragment(SingleBookFragment.newInstance(bookId)
                    , SingleBookFragment.class.getSimpleName());
        }else {

            if (nextChain != null) {

                nextChain.handle(deskEventSingle);

            }else {
                throw new IllegalArgumentException("not valid arguments");
            }
        }

    }

    /**
     * Replaces any earlier successor; passing null makes this handler throw for every link it does
     * not match.
     */
    @Override
    public void setNextChain(IChainEvent nextChain) {

        this.nextChain = nextChain;

    }

}
