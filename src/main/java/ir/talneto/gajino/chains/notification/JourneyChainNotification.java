/*
 * Handles the route "journey" when a model is present. If model.g and model.f equal the stored
 * GRADE_ID and FIELD_ID settings, it requests a book by model.i from UserEducationService and
 * pushes JourneyFragment once the response arrives; otherwise it shows ChangeGradeFieldDialog with
 * the model and route. handle returns before any network result. Every other input is forwarded to
 * the next link or ends in IllegalArgumentException.
 */
package ir.talneto.gajino.chains.notification;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.MainActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.model.data.dto.JourneyBook;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.ui.journey.JourneyFragment;
import ir.talneto.gajino.widget.ChangeGradeFieldDialog;

import java.util.Objects;

public class JourneyChainNotification implements IChainNotification {
    private MainActivity context;
    private IChainNotification nextChain;

    JourneyChainNotification(MainActivity context) {
        this.context = context;
    }

    /**
     * This is asynchronous, so the push happens later in the callback, not inside handle.
     * Nothing is shown when result is null or the call fails, because onFailure is empty.
     */
    private void getBookWithId(NotificationExtraDataModel model) {
        // The callback is built with App.getInstance() rather than the activity field, and it
        // captures model so that model.ch can be read when the response arrives.
        UserEducationService.getInstance().getWebService().getBookWithId(1, model.i).enqueue(new WebResponseCallback<JourneyBook>(App.getInstance()) {
            @Override
            public void onResponse(WebResponse<JourneyBook> response) {
                if (response.result != null) {
                    // Only id, title and colorCode are copied from the JourneyBook result into a
                    // new Book; every other Book field keeps its default.
                    Book book = new Book();
                    book.id = response.result.bookId;
                    book.title = response.result.bookTitle;
                    book.colorCode = response.result.colorCode;
                    // model.ch is passed unchanged as JourneyFragment's second argument.
                    context.pushFragment(JourneyFragment.newInstance(book, model.ch)
                            , JourneyFragment.class.getSimpleName());
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        // model is checked before route, so the g, f and i reads below never see null.
        if (model!=null && route.equals("journey")) {
            long gradeId = SettingHelper.getLong(context, SettingHelper.GRADE_ID, 0);
            long fieldId = SettingHelper.getLong(context, SettingHelper.FIELD_ID, 0);

            if (model.g == gradeId && model.f == fieldId) {
                getBookWithId(model);
            } else {
                Dialog dialog = new ChangeGradeFieldDialog(context, model, route);
                // requireNonNull makes a missing window fail at once; the window's default
                // background is replaced with a transparent one.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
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
