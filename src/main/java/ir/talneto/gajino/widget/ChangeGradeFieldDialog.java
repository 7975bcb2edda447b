/*
 * A dialog asks the user to confirm a grade and field change carried in a notification model, then
 * opens the screen that the notification points to. A tap on the change button sends a profile
 * update built from stored settings plus the model's values. A true result reloads the
 * application, then either opens a book detail page or fetches a book and opens its journey page,
 * depending on the landing string. The context must be a MainActivity, because every navigation
 * step casts it.
 */
package ir.talneto.gajino.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.model.data.dto.JourneyBook;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.model.data.dto.RegisterUserModel;
import ir.talneto.gajino.model.data.dto.RegisterUserModelBuilder;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.model.remote.api.AuthorizationApi;
import ir.talneto.gajino.model.remote.api.AuthorizationService;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.ui.journey.JourneyFragment;
import ir.talneto.gajino.ui.singlebook.SingleBookFragment;
import ir.talneto.gajino.util.Shadow;

import retrofit2.Call;

public class ChangeGradeFieldDialog extends Dialog implements View.OnClickListener {
    /**
     * Chooses where to go after a successful update; only "ebooklibrary/bookdetail" and "journey"
     * lead anywhere.
     */
    private String landing;
    private NotificationExtraDataModel model;
    private Context context;

    public ChangeGradeFieldDialog(@NonNull Context context, NotificationExtraDataModel model, String landing) {
        super(context);
        this.context = context;
        this.model = model;
        this.landing = landing;
    }

    /**
     * Fetches a journey book by id and copies only its id, title and color code into a new Book
     * for JourneyFragment. The dialog is dismissed on failure or a non-null result, but not when
     * the result is null.
     */
    private void getBookWithId(long itemId) {
        UserEducationApi userEducationApi = UserEducationService.getInstance().getWebService();
        Call<WebResponse<JourneyBook>> call = userEducationApi.getBookWithId(1, itemId);
        call.enqueue(new WebResponseCallback<JourneyBook>(App.getInstance()) {
            @Override
            public void onFailure() {
                dismiss();

            }

            @Override
            public void onResponse(WebResponse<JourneyBook> response) {
                if (response.result != null) {
                    dismiss();
                    Book book = new Book();
                    book.id = response.result.bookId;
                    book.title = response.result.bookTitle;
                    book.colorCode = response.result.colorCode;

                    ((MainActivity) ChangeGradeFieldDialog.this.context).pushFullFragment(JourneyFragment.newInstance(book, model.ch), "JourneyFragment");
                }
            }
        });

    }

    /**
     * Copies every profile field from SettingHelper except grade and field, which come from
     * model.g and model.f, so the update changes only those two values. Missing settings fall back
     * to 0, empty strings or male.
     */
    private void updateProfile() {
        long avatar = SettingHelper.getLong(context, SettingHelper.AVATAR_ID, 0);
        // Province and city are read as nullable Long values, unlike the avatar, which defaults to
        // 0.
        Long provinceId = SettingHelper.getLongGeneric(context, SettingHelper.PROVINCE_ID);
        Long cityId = SettingHelper.getLongGeneric(context, SettingHelper.CITY_ID);
        String firstName = SettingHelper.getString(context, SettingHelper.FIRST_NAME, "");
        String lastName = SettingHelper.getString(context, SettingHelper.LAST_NAME, "");
        long gradeId = model.g;
        long fieldId = model.f;
        String birthDay = SettingHelper.getString(context, SettingHelper.BIRTH_DAY, "");
        boolean isMale = SettingHelper.getBoolean(context, SettingHelper.GENDER, true);

        RegisterUserModel registerUserModel = new RegisterUserModelBuilder()
                .setAvatarId(avatar)
                .setFirstName(firstName)
                .setLastName(lastName)
                .setGradeId(gradeId)
                .setFieldId(fieldId)
                .setBirthDay(birthDay)
                .setGender(isMale)
                .setProvinceId(provinceId)
                .setCityId(cityId)
                .createRegisterUserModel();

        AuthorizationApi authorizationApi = AuthorizationService.getInstance().getWebService();
        Call<WebResponse<Boolean>> call = authorizationApi.updateProfile(2, registerUserModel);
        call.enqueue(new WebResponseCallback<Boolean>(App.getInstance()) {
            @Override
            public void onFailure() {
                dismiss();

            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                // Boolean.TRUE.equals keeps a null result from throwing. A false result leaves the
                // dialog open, while a null result closes it.
                if (Boolean.TRUE.equals(response.result)) {
                    ((MainActivity) ChangeGradeFieldDialog.this.context).reloadApplication();

                    // The dialog is dismissed before navigating; the journey branch leaves
                    // dismissing to getBookWithId once the book arrives.
                    if (landing.equals("ebooklibrary/bookdetail")) {
                        dismiss();
                        ((MainActivity) ChangeGradeFieldDialog.this.context).pushFragment(SingleBookFragment.newInstance((int) model.i), "SingleBookFragment");
                    } else if (landing.equals("journey")) {
                        // Passes the full long id; the book detail branch narrows model.i to int,
                        // so an id of 4294967297 would become 1.
                        getBookWithId(model.i);
                    }
                } else if (response.result == null) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_grade_field);

        RelativeLayout rlContent = findViewById(R.id.rl_content);
        ImageView imgClose = findViewById(R.id.img_close_dialog);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        TextView btnChange = findViewById(R.id.btn_change);

        imgClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        // Back presses and outside touches won't close the dialog; only the close icon, the cancel
        // button or a request outcome does.
        setCancelable(false);

        // The content panel and both buttons get backgrounds with the same corner radius of 40 but
        // different colors.
        new Shadow().setCornerRadius(40).setBackgroundColor(getContext(), R.color.white).setAsBackgroundOf(rlContent);
        new Shadow().setCornerRadius(40).setBackgroundColor(getContext(), R.color.default_button).setAsBackgroundOf(btnChange);
        new Shadow().setCornerRadius(40).setBackgroundColor(getContext(), R.color.wild_blue_yonder).setAsBackgroundOf(btnCancel);

    }

    /**
     * The close icon and cancel button both just dismiss; only the change button starts a request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change:
                updateProfile();
                break;

            case R.id.img_close_dialog:
                dismiss();
                break;

            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
