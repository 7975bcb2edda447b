/*
 * Shows a profile form (names, gender, birthday, level, grade, field, province, city, avatar) in
 * two modes: edit, when a User arrives in the arguments, and registration, when none does. Values
 * the user picks are mirrored into fields of EditProfileViewModel, and each edit calls
 * checkChanges, which compares those fields with the stored User to show or hide the save button.
 * Pick lists load lazily through the view model's LiveData, and their observers open a
 * bottom-sheet list dialog once the data arrives. Saving validates the mirrored values and calls
 * updateProfile or registerUserInfo. The result observer then stores display values in settings
 * and either refreshes other screens and pops back, or restarts MainActivity.
 */
package ui.profile.editprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.MainViewModel;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.data.dto.Avatar;
import ir.talneto.gajino.model.data.dto.City;
import ir.talneto.gajino.model.data.dto.CommonResponseModel;
import ir.talneto.gajino.model.data.dto.Province;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.curriculum.CurriculumFragment;
import ir.talneto.gajino.ui.profile.ProfileFragment;
import ir.talneto.gajino.ui.profile.editprofile.AvatarRecyclerAdapter;
import ir.talneto.gajino.ui.profile.editprofile.EditProfileViewModel;
import ir.talneto.gajino.util.CalendarTool;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.MetrixGeneralData;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.OnEditTextChangeListener;
import ir.talneto.gajino.widget.PersianDatePicker;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every tappable row and the save button share this fragment as their click listener, and onClick
 * dispatches on the view id.
 */
public class EditProfileFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mGenderLayout, mBirthdayLayout, mLevelLayout, mGradeLayout, mFieldLayout, mProvinceLayout, mCityLayout, mFirstNameLayout, mLastNameLayout;
    private RecyclerView mAvatarRecyclerView;
    private ProgressLayout mProgressLayout, mAvatarProgressLayout;
    private TextView mGenderTextView, mBirthdayTextView, mLevelTextView, mGradeTextView, mFieldTextView, mProvinceTextView, mCityTextView;
    private EditText mFirstNameEditText, mLastNameEditText;
    private RelativeLayout mRlRoot;
    private ScrollView mScrollView;


    private ProgressBar mUpdateProgressBar, mGradeProgressBar, mFieldProgressBar, mProvinceProgressBar, mCityProgressBar;
    private Button mUpdateButton;
    /**
     * Null means registration mode; a User with id 0 triggers a base-info fetch whose observer
     * replaces this field; otherwise it is the baseline that isChanged compares against.
     */
    private User mUser;

    private EditProfileViewModel mViewModel;
    private AvatarRecyclerAdapter mAvatarRecyclerAdapter;
    private ImageView mGradeArrowImageView, mFieldArrowImageView, mProvinceArrowImageView, mCityArrowImageView;
    /**
     * A quarter of the device width, set in initRecyclerView; every AvatarRecyclerAdapter built
     * later receives it, so initRecyclerView must run first.
     */
    private int mAvatarItemSize;
    private MainViewModel mainViewModel;
    /**
     * Tells the provinces observer whether the load came from a tap on the province row (open the
     * list) or from the startup load in edit mode (only match the user's saved province).
     */
    private boolean provinceClicked;
    /**
     * Built in onCreate; added while the last-name field has focus and removed on blur, pause and
     * destroy, so at most one copy sits on the observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    public static final String PERSIAN_STRING =
            "\u0627" + " \u0622" + " \u0628" + " \u067E" + " \u062A" + " \u062B" + " \u062C" +
                    " \u0686" + " \u062D" + " \u062E" + " \u062F" + " \u0630" + " \u0631" + " \u0632" +
                    " \u0698" + " \u0633" + " \u0634" + " \u0635" + " \u0636" + " \u0637" + " \u0638" +
                    " \u0639" + " \u063A" + " \u0641" + " \u0642" + " \u06A9" + " \u06AF" + " \u0644" +
                    " \u0645" + " \u0646" + " \u0648" + " \u0647" + " \u06CC";
    /**
     * Rejects any inserted text that holds a UTF-16 surrogate, the form taken by characters
     * outside the Basic Multilingual Plane, which covers most emoji.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Only the newly inserted range source[start, end) is scanned; text already in dest is
            // not checked again.
            for (int index = start; index < end; index++) {

                int type = Character.getType(source.charAt(index));

                // One surrogate anywhere drops the whole insertion, so pasting "ab" followed by an
                // emoji inserts nothing, not just "ab".
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            // Null tells the framework to keep the inserted text unchanged.
            return null;
        }
    };
    /**
     * Set when the user picks a grade or field whose id differs from the current one; after a
     * successful edit it decides whether the extra toast is shown.
     */
    boolean selectionChanged = false;

    /**
     * In registration mode there is no baseline User, so the button is left as it is (visible)
     * instead of being toggled by isChanged.
     */
    private void checkChanges() {
        if (mUser == null)
            return;
        mUpdateButton.setVisibility(isChanged() ? View.VISIBLE : View.GONE);
    }

    /**
     * Initial the avatar list
     */
    private void initRecyclerView() {
        // Example with a width of 1080 px: items are 270 px, half the width is 540 px, and the
        // padding becomes 540 - 135 = 405 px, so the first or last item's centre lines up with the
        // screen centre at 405 + 135 = 540.
        int deviceWidth = UiUtil.getDeviceWidth((WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE));
        mAvatarItemSize = deviceWidth / 4;
        int sideSize = deviceWidth / 2;
        // The third argument reverses the layout, so item 0 sits at the right edge and the list
        // grows leftward.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        mAvatarRecyclerView.setLayoutManager(layoutManager);
        // Without an animator, the notifyItemChanged calls below redraw the selection at once
        // instead of running the default change animation.
        mAvatarRecyclerView.setItemAnimator(null);
        int sidePadding = sideSize - mAvatarItemSize / 2;
        mAvatarRecyclerView.setPadding(sidePadding, 0, sidePadding, 0);

        // Makes a fling settle with the nearest item centred; the scroll listener below reads that
        // centred item as the chosen avatar.
        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(mAvatarRecyclerView);

        // Height is one item plus UiUtil.getPx(25) of extra room under it.
        mAvatarRecyclerView.getLayoutParams().height = mAvatarItemSize + UiUtil.getPx(25);
        mAvatarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll events can arrive before avatars have loaded; without this guard the
                // lookups below would act on a missing adapter.
                if (mAvatarRecyclerAdapter == null || mAvatarRecyclerAdapter.getItemCount() == 0)
                    return;
                // When scrolling stops, the child the snap helper centres becomes the selection
                // and the view model's selectedAvatar.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    int index = mAvatarRecyclerView.getChildAdapterPosition(snapView);
                    mAvatarRecyclerAdapter.setSelectedIndex(index);
                    mAvatarRecyclerAdapter.notifyItemChanged(index);
                    // getChildAdapterPosition yields -1 when no child is found, so the list lookup
                    // is skipped in that case.
                    if (index != -1)
                        mViewModel.selectedAvatar = mViewModel.mAvatars.getValue().get(index);
                    checkChanges();
                } else {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    int index = mAvatarRecyclerView.getChildAdapterPosition(snapView);
                    mAvatarRecyclerAdapter.setSelectedIndex(-100);
                    mAvatarRecyclerAdapter.notifyItemChanged(index);
                    mViewModel.selectedAvatar = null;
                }
            }
        });
    }

    private void initViewModel() {
        // In edit mode provinces load at startup with provinceClicked still false, so their
        // observer only swaps the stub province for the full one holding Cities.
        if (mUser != null) {
            mViewModel.loadProvinceAndCities();
        }

        // Fired after getUserBaseInfo, which onCreateView calls when the passed User has id 0; the
        // full user then replaces mUser and fills the form.
        mViewModel.userMutableLiveData.observe(getViewLifecycleOwner(), user -> {
            if (user == null)
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            else {
                mUser = user;
                loadAvatars();
                initViews();
            }
        });

        // Builds the avatar adapter and picks the starting selection: the user's saved avatar in
        // edit mode, or the first avatar in registration mode.
        mViewModel.mAvatars.observe(getViewLifecycleOwner(), avatars -> {
            if (avatars == null)
                mAvatarProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            else if (avatars.isEmpty())
                mAvatarProgressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.no_item));
            else {
                mAvatarRecyclerAdapter = new AvatarRecyclerAdapter(mAvatarRecyclerView, avatars, mAvatarItemSize);
                // Stays -1 if the user's avatarId matches no avatar in the list; nothing is then
                // highlighted, and selectedAvatar keeps whatever setViewModelValues put there.
                int index = -1;
                if (mUser != null)
                    for (int i = 0; i < avatars.size(); i++) {
                        if (avatars.get(i).getId() == mUser.avatarId) {
                            index = i;
                            break;
                        }

                    }
                if (mUser == null) {
                    mViewModel.selectedAvatar = avatars.get(0);
                    index = 0;
                }
                mAvatarRecyclerAdapter.setSelectedIndex(index);
                mAvatarRecyclerView.setAdapter(mAvatarRecyclerAdapter);

                // Scrolling to the chosen index puts it in view; for example, a saved avatar at
                // index 3 is shown and made selectedAvatar.
                if (index > -1) {
                    mViewModel.selectedAvatar = avatars.get(index);
                    mAvatarRecyclerView.scrollToPosition(index);
                }
                // Run after selectedAvatar is settled, so the save button reflects the avatar
                // comparison in isChanged.
                checkChanges();
                mAvatarProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            }
        });

        // Levels are fetched only when the level row is tapped, so a non-empty result opens the
        // list right away.
        mViewModel.mLevels.observe(getViewLifecycleOwner(), levels -> {
            if (levels != null && !levels.isEmpty())
                showLevels();
        });

        mViewModel.mProvinces.observe(getViewLifecycleOwner(), provinces -> {
            // The spinner is swapped back for the arrow before the empty check, so a failed or
            // empty load does not leave the row spinning.
            mProvinceProgressBar.setVisibility(View.INVISIBLE);
            mProvinceArrowImageView.setVisibility(View.VISIBLE);
            if (provinces == null || provinces.isEmpty())
                return;
            if (provinceClicked)
                showProvinces();
            else if (mUser != null && mUser.provinceId != null) {
                for (int i = 0; i < provinces.size(); i++) {
                    if (mUser.provinceId.equals(provinces.get(i).Id)) {
                        mViewModel.selectedProvince = provinces.get(i);
                        break;
                    }
                }
            }
        });

        // Grades load only on a tap of the grade row, so a non-empty result opens the list
        // straight away.
        mViewModel.mGrades.observe(getViewLifecycleOwner(), grades -> {
            mGradeProgressBar.setVisibility(View.INVISIBLE);
            mGradeArrowImageView.setVisibility(View.VISIBLE);
            if (grades != null && !grades.isEmpty())
                showGrades();
        });

        mViewModel.mFields.observe(getViewLifecycleOwner(), fields -> {
            // The spinner being hidden here is the one showGrades or onClick showed, chosen by the
            // same field-row visibility test.
            if (mFieldLayout.getVisibility() == View.VISIBLE) {
                mFieldProgressBar.setVisibility(View.INVISIBLE);
                mFieldArrowImageView.setVisibility(View.VISIBLE);
            } else {
                mGradeProgressBar.setVisibility(View.INVISIBLE);
                mGradeArrowImageView.setVisibility(View.VISIBLE);
            }
            if (fields == null)
                return;

            // With the field row hidden, any earlier field choice is cleared before the new list
            // is applied.
            if (mFieldLayout.getVisibility() != View.VISIBLE) {
                mViewModel.selectedField = new CommonResponseModel();
                mFieldTextView.setText("");
            }
            // No fields leaves a blank field model; exactly one is chosen automatically; two or
            // more open the picker.
            if (fields.isEmpty())
                mViewModel.selectedField = new CommonResponseModel();
            else if (fields.size() == 1)
                mViewModel.selectedField = fields.get(0);
            else
                showFields();
            // The field row is shown only when there is a real choice; for a grade with a single
            // field the row stays hidden.
            mFieldLayout.setVisibility(fields.size() > 1 ? View.VISIBLE : View.GONE);

        });

        mViewModel.mIsRegistered.observe(getViewLifecycleOwner(), registered -> {
            // Loading ends on any result, including false, so the form becomes editable again.
            setActionLoading(false);
            if (registered == null || !registered) {
                return;
            }
            // Sets the reset-user-star LiveData that MainActivity exposes through its Companion.
            MainActivity.Companion.getResetUserStar().setValue(true);
            mViewModel.loadHasPackage();
            mViewModel.hasPackageLiveData.observe(getViewLifecycleOwner(), hasPackage -> {
                if (hasPackage) {
                    SettingHelper.putBoolean(requireContext(), SettingHelper.HAS_PACKAGE, false);
                }
                if (mViewModel != null && mViewModel.selectedAvatar != null) {
                    // The chosen avatar URL, names and grade title are written to SettingHelper;
                    // the avatar URL only when one is selected.
                    SettingHelper.putString(requireContext(), SettingHelper.USER_AVATAR_IMAGE, mViewModel.selectedAvatar.getAvatarImgUrl());
                }
                SettingHelper.putString(requireContext(), SettingHelper.USER_FIRST_NAME, mViewModel.firstName);
                SettingHelper.putString(requireContext(), SettingHelper.USER_LAST_NAME, mViewModel.lastName);
                SettingHelper.putString(requireContext(), SettingHelper.USER_GRADE, mViewModel.selectedGrade.title);
                // Edit mode: profile and curriculum fragments found by tag are asked to reload,
                // the toolbar is refreshed when an avatar is set, and this fragment is popped.
                if (mUser != null) {
                    final ProfileFragment profileFragment =
                            (ProfileFragment) requireActivity().getSupportFragmentManager()
                                    .findFragmentByTag("ProfileFragment");
                    if (profileFragment != null) {
                        profileFragment.loadUserInfo();
                    }
                    final CurriculumFragment curriculumFragment =
                            (CurriculumFragment) getActivity().getSupportFragmentManager()
                                    .findFragmentByTag("CurriculumFragment");
                    if (curriculumFragment != null)
                        curriculumFragment.reload();
                    if (mViewModel != null && mViewModel.selectedAvatar != null) {
                        ((MainActivity) getActivity()).updateToolbar();
                    }
                    getActivity().getSupportFragmentManager().popBackStack();
                    // The extra toast appears only when the grade or field selection changed
                    // during this visit.
                    if (selectionChanged) {
                        showToast("\u067e\u0627\u06cc\u0647 \u0631\u0634\u062a\u0647 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062a\u063a\u06cc\u06cc\u0631 \u06cc\u0627\u0641\u062a");
                    }
                } else {
                    // Registration mode: the shared Auth singleton's statusCode is reset to 0 and
                    // saved before the activity is replaced.
                    Auth.getInstance().statusCode = 0;
                    Auth.getInstance().save(getContext());
                    // After a 100 ms delay the current activity finishes and a new MainActivity
                    // starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                            Intent mainActivityIntent = new Intent(getActivity(), MainActivity.class);
                            startActivity(mainActivityIntent);
                        }
                    }, 100);
                }
            });
        });

        // Any error from the view model is shown as a toast and unlocks the form so the user can
        // retry.
        mViewModel.error.observe(getViewLifecycleOwner(), error -> {
            showToast(error);
            setActionLoading(false);
        });
    }

    /**
     * Requires a non-null mUser, as it reads it directly; called from onCreateView when the user
     * is complete and from the user observer after a fetch.
     */
    private void initViews() {

        // Must come first: the text views below read selectedGrade and selectedField, which this
        // call creates from mUser.
        setViewModelValues();

        // Grade ids below 10 hide the field row, matching the save rule that such grades go with
        // field id 1.
        mFieldLayout.setVisibility(mUser.gradeId < 10 ? View.GONE : View.VISIBLE);
        mFirstNameEditText.setText(mUser.firstName);
        mFirstNameEditText.setFilters(new InputFilter[]{EMOJI_FILTER});
        mLastNameEditText.setText(mUser.lastName);
        mLastNameEditText.setFilters(new InputFilter[]{EMOJI_FILTER});
        // The filter arrays set last are the ones in force: the emoji filter plus a 15-character
        // limit on each name.
        mLastNameEditText.setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(15)});
        mFirstNameEditText.setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(15)});
        // Index 0 of genders is shown when gender is true, index 1 when false, the same mapping
        // showGenders uses when writing the value back.
        mGenderTextView.setText(mViewModel.genders[mUser.gender ? 0 : 1]);
        mGradeTextView.setText(mViewModel.selectedGrade.title);
        mFieldTextView.setText(mViewModel.selectedField.title);
        // The city row is shown only when a province name is known.
        if (mViewModel.selectedProvince != null && !TextUtils.isEmpty(mViewModel.selectedProvince.Name)) {
            mProvinceTextView.setText(mViewModel.selectedProvince.Name);
            mCityLayout.setVisibility(View.VISIBLE);
        }
        if (mViewModel.selectedCity != null && !TextUtils.isEmpty(mViewModel.selectedCity.Name)) {
            mCityTextView.setText(mViewModel.selectedCity.Name);
        }

        // The first three elements are year, month and day; a year of 1900 or less counts as no
        // birthday and shows the dashed placeholder.
        int[] gregorianDate = CommonUtils.getCalendarParameters(mUser.birthDay);
        int year = gregorianDate[0];
        int month = gregorianDate[1];
        int day = gregorianDate[2];

        if (year > 1900) {
            // For example, year 2005, month 3, day 10 is converted to the Iranian calendar by
            // CalendarTool and that date is shown.
            CalendarTool calendarTool = new CalendarTool(year, month, day);
            mBirthdayTextView.setText(calendarTool.getIranianDate());
        } else
            mBirthdayTextView.setText("--/--/----");


        mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
    }

    /**
     * Drives the save button: the first difference found returns true. The selected level is not
     * compared, so changing only the level does not show the button.
     */
    private boolean isChanged() {
        if (!mFirstNameEditText.getText().toString().equals(mUser.firstName))
            return true;
        if (!mLastNameEditText.getText().toString().equals(mUser.lastName))
            return true;
        if (mViewModel.gender != mUser.gender)
            return true;
        if (mViewModel.selectedGrade.id != mUser.gradeId)
            return true;
        if (mViewModel.selectedField.id != mUser.fieldId)
            return true;
        // Province and city count as changed only when a selection with a non-null Id differs from
        // the user's saved id.
        if (mViewModel.selectedProvince != null && mViewModel.selectedProvince.Id != null && !mViewModel.selectedProvince.Id.equals(mUser.provinceId))
            return true;
        if (mViewModel.selectedCity != null && mViewModel.selectedCity.Id != null && !mViewModel.selectedCity.Id.equals(mUser.cityId))
            return true;
        // Only the first 10 characters are compared, the date part of an ISO 8601 string such as
        // 2005-03-10, so time or zone differences are ignored; both strings need at least 10
        // characters.
        if (!TextUtils.isEmpty(mViewModel.birthDay) && !TextUtils.isEmpty(mUser.birthDay)) {

            if (!mViewModel.birthDay.substring(0, 10).equals(mUser.birthDay.substring(0, 10)))
                return true;
        } else if (!TextUtils.isEmpty(mViewModel.birthDay))
            return true;

        return mViewModel.selectedAvatar != null && mViewModel.selectedAvatar.getId() != mUser.avatarId;
    }

    /**
     * Stores the User under the "User" key that onCreate reads back; passing null leads to
     * registration mode.
     */
    public static EditProfileFragment newInstance(User oldUserInfo) {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable("User", oldUserInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Locks every input and the button while a save or register request runs; the button text is
     * cleared so the progress bar shows in its place.
     */
    private void setActionLoading(boolean isLoading) {
        mFirstNameEditText.setEnabled(!isLoading);
        mLastNameEditText.setEnabled(!isLoading);
        mGradeLayout.setEnabled(!isLoading);
        mFieldLayout.setEnabled(!isLoading);
        mProvinceLayout.setEnabled(!isLoading);
        mCityLayout.setEnabled(!isLoading);
        mLevelLayout.setEnabled(!isLoading);
        mGenderLayout.setEnabled(!isLoading);
        mBirthdayLayout.setEnabled(!isLoading);
        mUpdateButton.setEnabled(!isLoading);

        // With loading off, the label returns to the mode's own text: save_changes when editing,
        // ok when registering.
        mUpdateButton.setText(isLoading ? "" : getString(mUser != null ? R.string.save_changes : R.string.ok));
        mUpdateProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void setBackgrounds() {
        // Each form row gets a Shadow background with corner radius 30.
        new Shadow().setCornerRadius(30).setAsBackgroundOf(mFirstNameLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(mLastNameLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(mGenderLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(mBirthdayLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(mLevelLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(mGradeLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(mFieldLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(mProvinceLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(mCityLayout);
        // The save button uses the same rounded shadow, filled with the Razzmatazz color.
        new Shadow().setCornerRadius(30).setBackgroundColor(getResources().getColor(R.color.Razzmatazz)).setAsBackgroundOf(mUpdateButton);

        // All rows receive the same top and bottom padding from the edit_profile_item_padding
        // dimension and no side padding.
        int margin = (int) requireActivity().getResources().getDimension(R.dimen.edit_profile_item_padding);
        mFirstNameLayout.setPadding(0, margin, 0, margin);
        mLastNameLayout.setPadding(0, margin, 0, margin);
        mGenderLayout.setPadding(0, margin, 0, margin);
        mBirthdayLayout.setPadding(0, margin, 0, margin);
        mLevelLayout.setPadding(0, margin, 0, margin);
        mGradeLayout.setPadding(0, margin, 0, margin);
        mFieldLayout.setPadding(0, margin, 0, margin);
        mProvinceLayout.setPadding(0, margin, 0, margin);
        mCityLayout.setPadding(0, margin, 0, margin);

    }

    /**
     * Copies the stored user into the view model as the starting values; only a User with id above
     * 0 counts as complete.
     */
    private void setViewModelValues() {
        if (mUser != null && mUser.id > 0) {
            mViewModel.firstName = mUser.firstName;
            mViewModel.lastName = mUser.lastName;
            mViewModel.gender = mUser.gender;
            mViewModel.selectedGrade = new CommonResponseModel();
            mViewModel.selectedGrade.id = mUser.gradeId;
            mViewModel.selectedGrade.title = mUser.gradeName;
            mViewModel.selectedField = new CommonResponseModel();
            mViewModel.selectedField.id = mUser.fieldId;
            mViewModel.selectedField.title = mUser.fieldName;
            // The province and city here carry only Id and Name; the province's Cities list is
            // filled only when the provinces observer swaps in the loaded entry.
            mViewModel.selectedProvince = new Province();
            mViewModel.selectedProvince.Id = mUser.provinceId;
            mViewModel.selectedProvince.Name = mUser.provinceName;
            mViewModel.selectedCity = new City();
            mViewModel.selectedCity.Id = mUser.cityId;
            mViewModel.selectedCity.Name = mUser.cityName;
            // An avatar is set only when the user has one (avatarId above 0); otherwise
            // selectedAvatar stays as it was.
            if (mUser.avatarId > 0) {
                mViewModel.selectedAvatar = new Avatar();
                mViewModel.selectedAvatar.setId(mUser.avatarId);
                mViewModel.selectedAvatar.setAvatarImgUrl(mUser.avatarImgUrl);
                mViewModel.selectedAvatar.setTitle(mUser.avatarTitle);
            }
            mViewModel.birthDay = mUser.birthDay;
        }
        // Set in both modes, since the gender dialog and initViews index into this array.
        mViewModel.genders = new String[]{getString(R.string.boy), getString(R.string.girl)};
    }

    private void showCities() {
        // Assumes the province was swapped for a loaded entry; onClick opens this dialog only when
        // Cities is non-empty.
        final List<City> cities = mViewModel.selectedProvince.Cities;
        // The name array is parallel to the list, so the index returned by the dialog maps
        // straight back to the City.
        String[] cityNames = new String[cities.size()];
        int index = 0;
        for (City city : cities)
            cityNames[index++] = city.Name;

        new AlertDialog()
                .setMode(AlertDialog.MODE_SELECT_LIST)
                .setListItems(cityNames)
                .setRtl(null)
                .setBottomSheet(true)
                .setOnActionListener((which, option) -> {
                    int selectedItem = (int) option;
                    if (mViewModel.selectedCity != null || mViewModel.selectedCity.Id != null && mViewModel.selectedCity.Id.equals(mUser.cityId)) {
                        mViewModel.selectedCity = cities.get(selectedItem);
                        mCityTextView.setText(cityNames[selectedItem]);
                    } else
                        mCityTextView.setText("");
                    // After a pick the city row, spinner and arrow are restored and the save
                    // button re-evaluated.
                    mCityLayout.setVisibility(View.VISIBLE);
                    mCityProgressBar.setVisibility(View.INVISIBLE);
                    mCityArrowImageView.setVisibility(View.VISIBLE);
                    checkChanges();
                    return true;
                })
                .show(getParentFragmentManager());
    }

    private void showDatePicker() {
        // Starts as today's Persian date; its year caps the picker, so no future year can be
        // chosen.
        PersianCalendar initDate = new PersianCalendar();
        int maxYear = initDate.getPersianYear();
        int maxMonth = initDate.getPersianMonth();
        int maxDay = initDate.getPersianDay();
        int[] gregorianDate = CommonUtils.getCalendarParameters(mViewModel.birthDay);
        // A stored birthday with a year above 1900 replaces today as the date first shown.
        if (gregorianDate[0] > 1900) {
            CalendarTool calendarTool = new CalendarTool(gregorianDate[0], gregorianDate[1], gregorianDate[2]);
            initDate.setPersianDate(calendarTool.getIranianYear(), calendarTool.getIranianMonth(), calendarTool.getIranianDay());
        }
        // Sets a static field on PersianDatePickerDialog, so the bold font applies to that class
        // globally, not just this picker.
        PersianDatePickerDialog.typeFace = ResourcesCompat.getFont(requireContext(), R.font.iran_sans_dn_bold);
        PersianDatePicker persianDatePicker = new PersianDatePicker(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        persianDatePicker.setLayoutParams(params);
        // Forced left-to-right so the picker columns keep a fixed order whatever the app's layout
        // direction.
        persianDatePicker.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        persianDatePicker.setDisplayPersianDate(initDate);
        // Years can be chosen from 1300 up to the current Persian year.
        persianDatePicker.setMinYear(1300);
        persianDatePicker.setMaxYear(maxYear);
        new AlertDialog()
                .setMode(AlertDialog.MODE_CUSTOM_VIEW)
                .setView(persianDatePicker)
                .setBottomSheet(true)
                .setPositiveAction("\u062a\u0627\u06cc\u06cc\u062f", true)
                .setNegativeAction("\u0627\u0646\u0635\u0631\u0627\u0641")
                .setOnActionListener((which, option) -> {
                    if (which == AlertDialog.ACTION_POSITIVE) {
                        // Stored as an ISO 8601 string, the format isChanged cuts to its first 10
                        // characters and getCalendarParameters parses.
                        mViewModel.birthDay = CommonUtils.getISO8601StringForDate(persianDatePicker.getDisplayPersianDate().getTime());
                        Log.i("EditProfile", "showDatePicker: " + mViewModel.birthDay);
                        String persianDate = persianDatePicker.getDisplayPersianDate().getPersianShortDateTime();
                        // Shows only the text before the first space of the short date-time
                        // string, which is the date part.
                        mBirthdayTextView.setText(persianDate.substring(0,
                                persianDate.indexOf(" ")));
                        checkChanges();
                    }
                    return true;
                })
                .show(getParentFragmentManager());

    }

    /**
     * Field list comes from the LiveData value; the dialog index maps straight into it.
     */
    private void showFields() {
        final List<CommonResponseModel> fields = mViewModel.mFields.getValue();
        String[] fieldNames = new String[fields.size()];
        int index = 0;
        for (CommonResponseModel field : fields)
            fieldNames[index++] = field.title;

        new AlertDialog()
                .setMode(AlertDialog.MODE_SELECT_LIST)
                .setBottomSheet(true)
                .setRtl(null)
                .setListItems(fieldNames)
                .setOnActionListener((which, option) -> {
                    int selectedItem = (int) option;
                    // Flags a change only when a field was already selected and the new id
                    // differs.
                    if (mViewModel.selectedField != null && mViewModel.selectedField.id != fields.get(selectedItem).id)
                        selectionChanged = true;
                    mViewModel.selectedField = fields.get(selectedItem);
                    mFieldTextView.setText(fieldNames[selectedItem]);
                    checkChanges();

                    return true;
                })
                .show(getParentFragmentManager());

    }

    /**
     * Picking index 0 sets gender to true, index 1 to false.
     */
    private void showGenders() {
        new AlertDialog()
                .setMode(AlertDialog.MODE_SELECT_LIST)
                .setBottomSheet(true)
                .setListItems(mViewModel.genders)
                .setOnActionListener((which, option) -> {
                    int selectedItem = (int) option;
                    mViewModel.gender = selectedItem == 0;
                    mGenderTextView.setText(mViewModel.genders[selectedItem]);
                    checkChanges();
                    return true;
                })
                .show(getParentFragmentManager());

    }

    /**
     * After a grade is picked, fields are reloaded because the field list depends on the grade.
     */
    private void showGrades() {
        final List<CommonResponseModel> grades = mViewModel.mGrades.getValue();
        String[] gradeNames = new String[grades.size()];
        int index = 0;
        for (CommonResponseModel grade : grades)
            gradeNames[index++] = grade.title;

        new AlertDialog()
                .setMode(AlertDialog.MODE_SELECT_LIST)
                .setListItems(gradeNames)
                .setMessage("* \u0647\u0631 \u0627\u0634\u062a\u0631\u0627\u06a9 \u0641\u0642\u0637 \u0631\u0648\u06cc \u06cc\u06a9 \u067e\u0627\u06cc\u0647 \u0648 \u0631\u0634\u062a\u0647 \u0641\u0639\u0627\u0644 \u0645\u06cc\u0634\u0647\u060c \u0627\u0632 \u0635\u062d\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u062e\u0648\u062f\u062a \u0645\u0637\u0645\u0626\u0646 \u0628\u0627\u0634!")
                .setRtl(null)
                .setMessageColor(ContextCompat.getColor(getContext(), R.color.cadet))
                .setBottomSheet(true)
                .setOnActionListener((which, option) -> {
                    int selectedItem = (int) option;
                    // Marks the grade as changed when its id differs from the previous selection.
                    if (mViewModel.selectedGrade != null && mViewModel.selectedGrade.id != grades.get(selectedItem).id) {
                        selectionChanged = true;
                    }
                    mViewModel.selectedGrade = grades.get(selectedItem);
                    mGradeTextView.setText(gradeNames[selectedItem]);
                    // The spinner goes on the field row when it is visible, otherwise on the grade
                    // row; the fields observer hides the same one.
                    if (mFieldLayout.getVisibility() == View.VISIBLE) {
                        mFieldProgressBar.setVisibility(View.VISIBLE);
                        mFieldArrowImageView.setVisibility(View.INVISIBLE);
                    } else {
                        mGradeProgressBar.setVisibility(View.VISIBLE);
                        mGradeArrowImageView.setVisibility(View.INVISIBLE);
                    }
                    mViewModel.loadFields();
                    checkChanges();
                    return true;
                })
                .show(getParentFragmentManager());

    }

    /**
     * Picked level is stored in the view model and shown, but it is not part of isChanged or of
     * the save checks.
     */
    private void showLevels() {
        final List<CommonResponseModel> levels = mViewModel.mLevels.getValue();
        String[] levelNames = new String[levels.size()];
        int index = 0;
        for (CommonResponseModel level : levels)
            levelNames[index++] = level.title;

        new AlertDialog()
                .setMode(AlertDialog.MODE_SELECT_LIST)
                .setBottomSheet(true)
                .setRtl(null)
                .setListItems(levelNames)
                .setOnActionListener((which, option) -> {
                    int selectedItem = (int) option;
                    mViewModel.selectedLevel = levels.get(selectedItem);
                    mLevelTextView.setText(levelNames[selectedItem]);
                    checkChanges();
                    return true;
                })
                .show(getParentFragmentManager());

    }

    /**
     * Opened from a tap or from the provinces observer when provinceClicked is set.
     */
    private void showProvinces() {
        final List<Province> provinces = mViewModel.mProvinces.getValue();
        String[] provinceNames = new String[provinces.size()];
        int index = 0;
        for (Province province : provinces)
            provinceNames[index++] = province.Name;

        new AlertDialog()
                .setMode(AlertDialog.MODE_SELECT_LIST)
                .setBottomSheet(true)
                .setRtl(null)
                .setListItems(provinceNames)
                .setOnActionListener((which, option) -> {
                    int selectedItem = (int) option;
                    mViewModel.selectedProvince = provinces.get(selectedItem);
                    mProvinceTextView.setText(provinceNames[selectedItem]);
                    mProvinceProgressBar.setVisibility(View.INVISIBLE);
                    mProvinceArrowImageView.setVisibility(View.VISIBLE);
                    // A new province clears the city to a blank City so a city from the old
                    // province is not kept.
                    mViewModel.selectedCity = new City();
                    mCityTextView.setText("");
                    // The city row is shown only when the chosen province has cities to pick.
                    if (mViewModel.selectedProvince.Cities == null || mViewModel.selectedProvince.Cities.isEmpty())
                        mCityLayout.setVisibility(View.GONE);
                    else
                        mCityLayout.setVisibility(View.VISIBLE);
                    checkChanges();

                    return true;
                })
                .show(getParentFragmentManager());

    }

    /**
     * Avatars already held in the view model are reused without a new request; otherwise a load
     * starts and the avatars observer builds the adapter.
     */
    private void loadAvatars() {
        if (mViewModel.mAvatars.getValue() == null) {
            mAvatarProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.getAvatars();
        } else {
            mAvatarRecyclerAdapter = new AvatarRecyclerAdapter(mAvatarRecyclerView,
                    mViewModel.mAvatars.getValue(), mAvatarItemSize);
            mAvatarRecyclerView.setAdapter(mAvatarRecyclerAdapter);
        }
    }

    private void startUpdateProfile() {
        String nameError = null;
        // Names are null until setViewModelValues copies them or a text listener writes them, so a
        // fresh registration with untouched fields fails here first.
        boolean isRegistrationMode = mViewModel.firstName == null || mViewModel.lastName == null;
        if (isRegistrationMode)
            nameError = "\u0627\u0633\u0645 \u0648 \u0641\u0627\u0645\u06cc\u0644\u06cc\u062a \u0631\u0648 \u0648\u0627\u0631\u062f \u06a9\u0646";
        else {
            // Both names must consist only of characters in the Unicode Arabic block U+0600 to
            // U+06FF once spaces are removed; for example "Ali" fails while two Arabic-script
            // words with a space between them pass.
            Pattern persianStringPattern = Pattern.compile("^[\u0600-\u06FF]+$");
            Matcher persianFirstNameCheck = persianStringPattern.matcher(mViewModel.firstName.replace(" ", ""));
            Matcher persianLastNameCheck = persianStringPattern.matcher(mViewModel.lastName.replace(" ", ""));
            // Checks run in order and only the first failing one is reported: avatar, first name,
            // last name, birthday, grade, field.
            if (mViewModel.selectedAvatar == null || mViewModel.selectedAvatar.getId() == 0)
                nameError = "\u0622\u0648\u0627\u062a\u0627\u0631 \u062e\u0648\u062f\u062a\u0648 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646";
            else if (TextUtils.isEmpty(mViewModel.firstName))
                nameError = "\u0627\u0633\u0645\u062a \u0631\u0648 \u0648\u0627\u0631\u062f \u06a9\u0646";
            else if (!persianFirstNameCheck.matches())
                nameError = "\u0627\u0633\u0645\u062a \u0631\u0648 \u0641\u0627\u0631\u0633\u06cc \u0648\u0627\u0631\u062f \u06a9\u0646";
            else if (TextUtils.isEmpty(mViewModel.lastName))
                nameError = "\u0641\u0627\u0645\u06cc\u0644\u06cc\u062a \u0631\u0648 \u0648\u0627\u0631\u062f \u06a9\u0646";
            else if (!persianLastNameCheck.matches()) {
                nameError = "\u0641\u0627\u0645\u06cc\u0644\u06cc\u062a \u0631\u0648 \u0641\u0627\u0631\u0633\u06cc \u0648\u0627\u0631\u062f \u06a9\u0646";
            } else if (mUser != null &&
                    (TextUtils.isEmpty(mViewModel.birthDay) ||
                            CommonUtils.getCalendarParameters(mViewModel.birthDay)[0] < 1900))
                nameError = "\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f\u062a \u0631\u0648 \u0648\u0627\u0631\u062f \u06a9\u0646";
            else if (mViewModel.selectedGrade == null || mViewModel.selectedGrade.id == 0)
                nameError = "\u067e\u0627\u06cc\u0647 \u062a\u062d\u0635\u06cc\u0644\u06cc\u062a \u0631\u0648 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646";
            else if (mViewModel.selectedField == null || mViewModel.selectedField.id == 0)
                nameError = "\u0631\u0634\u062a\u0647 \u062a\u062d\u0635\u06cc\u0644\u06cc\u062a \u0631\u0648 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646";
        }

        // A validation message is shown and the method returns before any loading state is set.
        if (nameError != null) {
            showToast(nameError);
            return;
        } else {
            setActionLoading(true);
            UiUtil.hideKeyboard(mFirstNameEditText);
            // Grade and field must agree: grade ids up to 9 need field id 1, grade ids from 10
            // need a field id above 1. For example grade 7 with field 1 passes, while grade 11
            // with field 1 fails.
            if (mViewModel != null && mViewModel.selectedGrade != null && mViewModel.selectedField != null)
                if ((mViewModel.selectedGrade.id <= 9 && mViewModel.selectedField.id == 1)
                        || (mViewModel.selectedGrade.id >= 10 && mViewModel.selectedField.id > 1)) {
                    if (mUser != null) {
                        if (mViewModel.selectedCity == null && mViewModel.selectedCity.Id == null && !mViewModel.selectedCity.Id.equals(mUser.cityId))
                            mCityTextView.setText("");
                        // Edit mode sends the update; registration mode calls registerUserInfo
                        // with the value 1.
                        mViewModel.updateProfile();
                    } else
                        mViewModel.registerUserInfo(1);
                    //****************************************** Metrix Event **********************************************/
                    // Sent only after a save or register request has been started, never on a
                    // validation failure.
                    MetrixGeneralData.newInstance().sendEventForMetrix("xncqv", "xaprs", requireContext());
                    // Returning keeps the form locked until the registration observer or the error
                    // observer unlocks it.
                    return;
                }
        }
        // Reached only when the grade and field pair fails the rule above: the form is unlocked
        // and a toast asks for a matching grade and field.
        setActionLoading(false);
        showToast(R.string.choose_grade_field);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.gender_layout:
                showGenders();
                break;
            case R.id.birthday_layout:
                showDatePicker();
                break;
            case R.id.level_layout:
                // Lists are loaded on first tap and open as soon as they arrive.
                if (mViewModel.mLevels.getValue() != null)
                    showLevels();
                else
                    mViewModel.loadLevels();
                break;
            case R.id.grade_layout:
                // A cached grade list opens at once; otherwise the grade row shows a spinner and
                // the grades observer opens the list later.
                if (mViewModel.mGrades.getValue() != null)
                    showGrades();
                else {
                    mGradeProgressBar.setVisibility(View.VISIBLE);
                    mGradeArrowImageView.setVisibility(View.INVISIBLE);
                    mViewModel.loadGrades();
                }
                break;
            case R.id.field_layout:
                // A cached field list opens at once; otherwise the field row spins until the
                // fields observer runs.
                if (mViewModel.mFields.getValue() != null)
                    showFields();
                else {
                    mFieldProgressBar.setVisibility(View.VISIBLE);
                    mFieldArrowImageView.setVisibility(View.INVISIBLE);
                    mViewModel.loadFields();
                }
                break;
            case R.id.province_layout:
                // Set before any load so the provinces observer knows to open the list rather than
                // match silently.
                provinceClicked = true;
                if (mViewModel.mProvinces.getValue() != null)
                    showProvinces();
                else {
                    mProvinceProgressBar.setVisibility(View.VISIBLE);
                    mProvinceArrowImageView.setVisibility(View.INVISIBLE);
                    mViewModel.loadProvinceAndCities();
                }
                break;
            case R.id.city_layout:
                // Tapping the city row does nothing until the selected province carries a
                // non-empty Cities list.
                if (mViewModel.selectedProvince.Cities != null && !mViewModel.selectedProvince.Cities.isEmpty()) {
                    showCities();
                }
                break;
            case R.id.action:
                startUpdateProfile();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are obtained with this fragment as owner, so they are scoped to this
        // fragment and kept across its configuration changes.
        mViewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        if (getArguments() != null) {
            mUser = (User) getArguments().getSerializable("User");
        }

        // Treats a gap of more than 200 dp between the root view and this layout as the keyboard
        // being open, and then scrolls the form to y = 200. For example a 2000 px window with a
        // 1300 px layout gives a 700 px gap.
        mGlobalLayoutListener = () -> {
            int heightDiff = mRlRoot.getRootView().getHeight() - (mRlRoot.getHeight()) ;
            if (getActivity() != null && isAdded() && heightDiff > UiUtil.dpToPx(200)) {
                mScrollView.scrollTo(0,200);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        ToolBar toolBar = root.findViewById(R.id.toolbar);
        // Edit mode shows a back button; registration mode uses a dark toolbar in the accent color
        // with no back button.
        if (mUser != null) {
            toolBar.setTitle(getString(R.string.edit_profile));
            toolBar.addRightButton(R.drawable.ic_back, v -> requireActivity().onBackPressed());
        } else {
            toolBar.setDark(true);
            toolBar.setTitle(getString(R.string.edit_profile_register));
            toolBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
        }
        // Calling it with true locks the activity to portrait through the override below.
        setUserVisibleHint(true);

        TextView registerTitleTextView = root.findViewById(R.id.register_title_text_view);
        TextView registerTitle2TextView = root.findViewById(R.id.register_title_2_text_view);

        mRlRoot = root.findViewById(R.id.rl_root);
        mScrollView = root.findViewById(R.id.scroll_view);
        mFirstNameLayout = root.findViewById(R.id.first_name_layout);
        mLastNameLayout = root.findViewById(R.id.last_name_layout);
        mGenderLayout = root.findViewById(R.id.gender_layout);
        mBirthdayLayout = root.findViewById(R.id.birthday_layout);
        mLevelLayout = root.findViewById(R.id.level_layout);
        mGradeLayout = root.findViewById(R.id.grade_layout);
        mFieldLayout = root.findViewById(R.id.field_layout);
        mProvinceLayout = root.findViewById(R.id.province_layout);
        mCityLayout = root.findViewById(R.id.city_layout);

        mAvatarRecyclerView = root.findViewById(R.id.avatar_recycler_view);
        mAvatarProgressLayout = root.findViewById(R.id.avatar_progress);

        mFirstNameEditText = root.findViewById(R.id.first_name_edit_text);
        mLastNameEditText = root.findViewById(R.id.last_name_edit_text);
        mGenderTextView = root.findViewById(R.id.gender_text_view);
        mBirthdayTextView = root.findViewById(R.id.birthday_text_view);
        mLevelTextView = root.findViewById(R.id.level_text_view);
        mGradeTextView = root.findViewById(R.id.grade_text_view);
        mFieldTextView = root.findViewById(R.id.field_text_view);
        mProvinceTextView = root.findViewById(R.id.province_text_view);
        mCityTextView = root.findViewById(R.id.city_text_view);

        mUpdateProgressBar = root.findViewById(R.id.action_progress_bar);

        mGradeProgressBar = root.findViewById(R.id.grade_progress_bar);
        mFieldProgressBar = root.findViewById(R.id.field_progress_bar);
        mProvinceProgressBar = root.findViewById(R.id.province_progress_bar);
        mCityProgressBar = root.findViewById(R.id.city_progress_bar);

        mGradeArrowImageView = root.findViewById(R.id.grade_arrow_image_view);
        mFieldArrowImageView = root.findViewById(R.id.field_arrow_image_view);
        mProvinceArrowImageView = root.findViewById(R.id.province_arrow_image_view);
        mCityArrowImageView = root.findViewById(R.id.city_arrow_image_view);

        mUpdateButton = root.findViewById(R.id.action);

        mProgressLayout = root.findViewById(R.id.progress);

        mGenderLayout.setOnClickListener(this);
        mBirthdayLayout.setOnClickListener(this);
        mLevelLayout.setOnClickListener(this);
        mGradeLayout.setOnClickListener(this);
        mFieldLayout.setOnClickListener(this);
        mProvinceLayout.setOnClickListener(this);
        mCityLayout.setOnClickListener(this);
        mUpdateButton.setOnClickListener(this);

        // Button text depends on mode: save_changes when editing, ok when registering.
        mUpdateButton.setText(mUser != null ? R.string.save_changes : R.string.ok);

        // Both register titles are shown only in registration mode.
        registerTitleTextView.setVisibility(mUser != null ? View.GONE : View.VISIBLE);
        registerTitle2TextView.setVisibility(mUser != null ? View.GONE : View.VISIBLE);

        // Every keystroke copies the name into the view model, which startUpdateProfile validates,
        // and re-checks the save button.
        mFirstNameEditText.addTextChangedListener(new OnEditTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.firstName = s.toString();
                checkChanges();
            }
        });
        mLastNameEditText.addTextChangedListener(new OnEditTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.lastName = s.toString();
                checkChanges();
            }
        });


        // The keyboard listener is attached only once the last-name field gains focus, and
        // removed first so repeated focus does not stack copies.
        mLastNameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            mRlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            if (hasFocus) {
                mRlRoot.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            }
        });
        // Retry restarts the avatar request with the loading state shown.
        mAvatarProgressLayout.setOnRetryButtonListener(v -> {
            mAvatarProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.getAvatars();
        });

        // The recycler view is set up before initViewModel so mAvatarItemSize is ready when the
        // avatars observer builds an adapter.
        initRecyclerView();
        setBackgrounds();

        // Observers are registered before any load starts below, so results from those loads reach
        // them.
        initViewModel();

        // Registration mode hides gender, birthday, field, province and city, leaving names,
        // level, grade and avatar.
        if (mUser == null) {
            // Register mode
            loadAvatars();
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            mGenderLayout.setVisibility(View.GONE);
            mBirthdayLayout.setVisibility(View.GONE);
            mFieldLayout.setVisibility(View.GONE);
            mProvinceLayout.setVisibility(View.GONE);
            mCityLayout.setVisibility(View.GONE);
        } else {
            // A User with id 0 is incomplete: the form stays loading until the user observer gets
            // the full record and calls initViews.
            if (mUser.id == 0) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
                mViewModel.getUserBaseInfo();
            } else {
                loadAvatars();
                initViews();
            }
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        UiUtil.hideKeyboard(mFirstNameEditText);
    }

    /**
     * Locks the activity to portrait on every resume and puts back the keyboard listener that
     * onPause removed if the last-name field still has focus.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Activity activity = getActivity();
        if (activity != null)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mLastNameEditText.hasFocus())
            mRlRoot.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed while the view is still attached, so it leaves the window's observer.
        mRlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * Analytics screen name depends on mode: a login screen when registering, a profile screen
     * when editing.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUser == null) {
            CommonUtils.setCurrentAnalyticsScreen("Login: EditUserInfo", EditProfileFragment.class);
        } else {
            CommonUtils.setCurrentAnalyticsScreen("Profile: EditUserInfo", EditProfileFragment.class);
        }
    }

    /**
     * The activity can be null when this runs before the fragment is attached, so orientation is
     * set only when it exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleHint) {
        super.setUserVisibleHint(isVisibleHint);
        if (isVisibleHint) {
            final Activity activity = getActivity();
            if (activity != null)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
