/*
 * Routes a notification whose route is "ebooklibrary/bookdetail" and whose model is present. When
 * model.g and model.f equal the stored GRADE_ID and FIELD_ID settings, it opens SingleBookFragment
 * for model.i; otherwise it shows ChangeGradeFieldDialog with the model and route. Any other input
 * is passed to the next link set through setNextChain, and with no next link the call throws.
 */
package ir.talneto.gajino.chains.notification;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.MainActivity;

import ir.talneto.gajino.interfaces.IChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.singlebook.SingleBookFragment;
import ir.talneto.gajino.widget.ChangeGradeFieldDialog;

import java.util.Objects;

public class BookDetailChainNotification implements IChainNotification{
    private MainActivity context;
    private IChainNotification nextChain;

    /**
     * Package-private, so instances are built and joined into a chain from inside this package.
     */
    BookDetailChainNotification(MainActivity context) {
        this.context = context;
    }

    @Override
    public void handle(String type, String route, NotificationExtraDataModel model) {
        // The null check on model comes first, so the g, f and i reads below never see null; route
        // must be non-null because equals is called on it.
        if (model!=null && route.equals("ebooklibrary/bookdetail")) {
            long gradeId = SettingHelper.getLong(context, SettingHelper.GRADE_ID, 0);
            long fieldId = SettingHelper.getLong(context, SettingHelper.FIELD_ID, 0);

            if (model.g == gradeId && model.f == fieldId) {
                // The cast narrows model.i to the int that newInstance takes.
                context.pushFragment(SingleBookFragment.newInstance((int) model.i), SingleBookFragment.class.getSimpleName());
            } else {
                Dialog dialog = new ChangeGradeFieldDialog(context, model, route);
                // requireNonNull makes a missing dialog window fail at once; the window's default
                // background is replaced with a transparent one.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        } else {
            // With no next link, an unmatched notification ends in IllegalArgumentException, so
            // the last link must match every input that reaches it.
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
