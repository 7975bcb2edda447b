/*
 * Turns links containing journey into a journey screen for a book and chapter. handle parses both
 * ids from the link, then getBookWithId fetches the book asynchronously and, when a result
 * arrives, builds a minimal Book and pushes the journey fragment. The push happens in the callback
 * after handle has returned, using whichever activity is current at that point. Unmatched links
 * are passed on, or raise IllegalArgumentException when there is no successor.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.model.data.dto.JourneyBook;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.ui.journey.JourneyFragment;

public class JourneyChain implements IChainEvent {

    private IChainEvent nextChain;


    /**
     * The request is enqueued, so the caller is not blocked; the chapter id is only carried
     * through to the fragment.
     */
    private void getBookWithId(final int id ,int chapterId){

        UserEducationApi api = UserEducationService.getInstance().getWebService();

        api.getBookWithId(1, id).enqueue(new WebResponseCallback<JourneyBook>(App.getInstance()) {

            @Override
            public void onResponse(WebResponse<JourneyBook> response) {

                // A response with a null result pushes nothing, and the empty onFailure below also
                // leaves the screen unchanged.
                if (response.result != null) {

                    // Only the id, title and color code are copied from the JourneyBook into the
                    // Book the fragment receives.
                    Book book = new Book();
                    book.id =   response.result.bookId;
                    book.title =   response.result.bookTitle;
                    book.colorCode =   response.result.colorCode;


                    MainActivity activity = ((MainActivity) App.getInstance().getCurrentActivity());
                    activity.pushFullFragment(JourneyFragment.newInstance(book, chapterId)
                            , JourneyFragment.class.getSimpleName());
                }

            }

            @Override
            public void onFailure() {
            }

        });
    }
    @Override
    public void handle(DeskEventSingle deskEventSingle) {

        if (deskEventSingle.deskEventLink.contains("journey")) {

            // The book id lies between the first and last slash, so journey/12/5x gives 12; any
            // extra segment puts a slash into that text and parsing throws NumberFormatException.
            int bookId = Integer.parseInt(deskEventSingle.deskEventLink.substring(
                    deskEventSingle.deskEventLink.indexOf("/") + 1,
                    deskEventSingle.deskEventLink.lastIndexOf("/")));

            // The chapter id is the text after the last slash minus the final character, which
            // gives 5 for journey/12/5x.
            int chapterId = Integer.parseInt(deskEventSingle.deskEventLink.substring(
                    deskEventSingle.deskEventLink.lastIndexOf("/") + 1,
                    deskEventSingle.deskEventLink.length() - 1));

            getBookWithId(bookId,chapterId);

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
