/*
 * Lets a user fill in or edit profile details (name, avatar, gender, birthday, level, grade,
 * field, province and city) in one scrollable form. With no User argument, submitting calls
 * registerUserInfo and success opens OnboardingFragment. With a User, it edits that profile, and
 * success refreshes other fragments and pops the back stack. Each user choice is written into
 * public EditProfileViewModel fields. LiveData observers registered in initViewModel either open a
 * picker or fill the form when lists or the user arrive. checkChanges compares the view model
 * against the loaded User to decide whether the save button shows, and startUpdateProfile
 * validates the fields before calling the view model.
 */
package ir.talneto.gajino.ui.profile.editprofile;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.app.MainActivity;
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
import ir.talneto.gajino.ui.login.OnboardingFragment;
import ir.talneto.gajino.ui.profile.ProfileFragment;
import ir.talneto.gajino.util.CalendarTool;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.OnEditTextChangeListener;
import ir.talneto.gajino.widget.PersianDatePicker;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.List;
import java.util.Objects;

/**
 * Implements View.OnClickListener itself, so every tappable row and the action button share the
 * one onClick switch keyed on view id.
 */
public class EditProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Row containers for each form field; setBackgrounds gives each the same shadow and vertical
     * padding, and setActionLoading enables or disables them together.
     */
    private RelativeLayout firstNameLayout, lastNameLayout, provinceLayout,
            cityLayout, fieldLayout, gradeLayout, levelLayout, genderLayout, birthdayLayout;

    private ScrollView scrollView;
    private ProgressLayout progressLayout, avatarProgressLayout;
    private EditText firstNameEditText, lastNameEditText;
    private TextView genderTextView, birthdayTextView, levelTextView, gradeTextView,
            fieldTextView, provinceTextView, cityTextView;

    private Button actionButton;
    private RelativeLayout rlRoot;
    private RecyclerView avatarRecyclerView;
    /**
     * Each list-backed row swaps its arrow for its progress bar while a list loads (arrow
     * INVISIBLE, bar VISIBLE), and the matching on*Loaded or on*Selected handler swaps them back.
     */
    private ProgressBar actionProgressBar, gradeProgressBar, fieldProgressBar, provinceProgressBar, cityProgressBar;
    private ImageView gradeArrowImageView, fieldArrowImageView, provinceArrowImageView, cityArrowImageView;
    /**
     * Holds both the loaded lists (as LiveData) and the current selections; this fragment reads
     * and writes its public fields directly instead of going through setters.
     */
    private EditProfileViewModel mViewModel;
    private AvatarRecyclerAdapter adapter;
    /**
     * Null selects the register mode throughout the class; non-null selects edit mode and is the
     * baseline isChanged compares against. onUserLoaded replaces it when the passed user has id 0.
     */
    private User mUser;
    /**
     * A quarter of the device width, set in initRecyclerView and handed to every
     * AvatarRecyclerAdapter; for a 1080 px wide screen it is 270 px.
     */
    private int itemSize; //avatar size

    /**
     * Set when a grade or field pick replaces an earlier selection with a different id; it only
     * decides whether an extra toast appears after a successful edit.
     */
    boolean educationChanged = false;
    /**
     * Separates a province load started by tapping the row, which should open the picker, from the
     * background load in initViewModel, which should only match the user's saved province.
     */
    private boolean provinceClicked;
    /**
     * Kept as one instance because removeOnGlobalLayoutListener needs the same object that was
     * added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EditProfileFragment.
     */
    public static EditProfileFragment newInstance(User user) {
        // A null user is accepted and yields the register mode, because onCreate then leaves mUser
        // null.
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable("User", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so loaded lists outlive a recreated view; that is why
        // loadAvatars and onClick check getValue() before starting a new load.
        mViewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        if (getArguments() != null) {
            mUser = (User) getArguments().getSerializable("User");
        }
        // Built once here, before any view exists, so onLastNameFocusChanged and onDestroy add and
        // remove the very same listener object.
        mGlobalLayoutListener = () -> scrollForKeyboard();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        ToolBar toolBar = view.findViewById(R.id.tool_bar);
        // Edit mode gets a back button; register mode gets a dark toolbar on the accent color and
        // no back button.
        if (mUser != null) {
            toolBar.setTitle(getString(R.string.edit_profile));
            toolBar.addRightButton(R.drawable.ic_back, this::onBackClicked);
        } else {
            toolBar.setDark(true);
            toolBar.setTitle(getString(R.string.edit_profile_register));
            toolBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
        }

        // Calling this directly locks the activity to portrait as soon as the view is created, not
        // only when a pager reports visibility.
        setUserVisibleHint(true);

        TextView tvTitle1 = view.findViewById(R.id.register_title_text_view);
        TextView tvTitle2 = view.findViewById(R.id.register_title_2_text_view);
        rlRoot = view.findViewById(R.id.rl_root);
        scrollView = view.findViewById(R.id.scroll_view);

        firstNameLayout = view.findViewById(R.id.first_name_layout);
        lastNameLayout = view.findViewById(R.id.last_name_layout);
        genderLayout = view.findViewById(R.id.gender_layout);
        birthdayLayout = view.findViewById(R.id.birthday_layout);
        levelLayout = view.findViewById(R.id.level_layout);
        gradeLayout = view.findViewById(R.id.grade_layout);
        fieldLayout = view.findViewById(R.id.field_layout);
        provinceLayout = view.findViewById(R.id.province_layout);
        cityLayout = view.findViewById(R.id.city_layout);
        avatarRecyclerView = view.findViewById(R.id.avatar_recycler_view);
        avatarProgressLayout = view.findViewById(R.id.avatar_progress);
        firstNameEditText = view.findViewById(R.id.first_name_edit_text);
        lastNameEditText = view.findViewById(R.id.last_name_edit_text);
        genderTextView = view.findViewById(R.id.gender_text_view);
        birthdayTextView = view.findViewById(R.id.birthday_text_view);
        levelTextView = view.findViewById(R.id.level_text_view);
        gradeTextView = view.findViewById(R.id.grade_text_view);
        fieldTextView = view.findViewById(R.id.field_text_view);
        provinceTextView = view.findViewById(R.id.province_text_view);
        cityTextView = view.findViewById(R.id.city_text_view);
        actionProgressBar = view.findViewById(R.id.action_progress_bar);
        gradeProgressBar = view.findViewById(R.id.grade_progress_bar);
        fieldProgressBar = view.findViewById(R.id.field_progress_bar);
        provinceProgressBar = view.findViewById(R.id.province_progress_bar);
        cityProgressBar = view.findViewById(R.id.city_progress_bar);
        gradeArrowImageView = view.findViewById(R.id.grade_arrow_image_view);
        fieldArrowImageView = view.findViewById(R.id.field_arrow_image_view);
        provinceArrowImageView = view.findViewById(R.id.province_arrow_image_view);
        cityArrowImageView = view.findViewById(R.id.city_arrow_image_view);
        actionButton = view.findViewById(R.id.action);
        progressLayout = view.findViewById(R.id.progress);

        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        fieldLayout.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // Button label and the two register titles depend on the mode; setActionLoading later
        // restores the same label after a request.
        actionButton.setText(mUser != null ? R.string.save_changes : R.string.ok);
        tvTitle1.setVisibility(mUser != null ? View.GONE : View.VISIBLE);
        tvTitle2.setVisibility(mUser != null ? View.GONE : View.VISIBLE);

        // Every keystroke copies the text into the view model, which is what startUpdateProfile
        // validates. setText in initViews also fires this, so filled-in values reach the view
        // model the same way.
        firstNameEditText.addTextChangedListener(new OnEditTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.firstName = s.toString();
                checkChanges();
            }
        });

        lastNameEditText.addTextChangedListener(new OnEditTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.lastName = s.toString();
                checkChanges();
            }
        });

        // The keyboard scroll listener is only attached while the last name box has focus.
        lastNameEditText.setOnFocusChangeListener(this::onLastNameFocusChanged);

        avatarProgressLayout.setOnRetryButtonListener(this::onAvatarRetry);

        // Order matters here. initRecyclerView computes itemSize before any adapter is built, and
        // initViewModel registers the observers before the loads below can post results.
        initRecyclerView();
        setBackgrounds();
        initViewModel();
        // Three paths. With no user, avatars load and several rows are hidden. A user with id 0
        // triggers getUserBaseInfo, and onUserLoaded then loads avatars and fills the views. Any
        // other user fills the form at once.
        if (mUser == null) {
            loadAvatars();
            progressLayout.setStatus(1);
            genderLayout.setVisibility(View.GONE);
            birthdayLayout.setVisibility(View.GONE);
            fieldLayout.setVisibility(View.GONE);
            provinceLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
        } else {
            if (mUser.id == 0) {
                progressLayout.setStatus(0);
                mViewModel.getUserBaseInfo();
            } else {
                loadAvatars();
                initViews();
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUser == null) {
            CommonUtils.setCurrentAnalyticsScreen("Login: EditUserInfo", EditProfileFragment.class);
        } else {
            CommonUtils.setCurrentAnalyticsScreen("Profile: EditUserInfo", EditProfileFragment.class);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity != null)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onClick(View view) {
        // Rows with a cached list open their picker directly; otherwise they start a load, and the
        // observer for that list opens the picker when it arrives.
        switch (view.getId()) {
            case R.id.gender_layout: {
                showGenders();
                break;
            }
            case R.id.birthday_layout: {
                showDatePicker();
                break;
            }
            case R.id.level_layout: {
                // Level has no spinner; the mLevels observer in initViewModel shows the picker
                // once a non-empty list arrives.
                if (mViewModel.mLevels.getValue() == null)
                    mViewModel.loadLevels();
                else showLevels();
                break;
            }
            case R.id.grade_layout: {
                if (mViewModel.mGrades.getValue() == null) {
                    gradeProgressBar.setVisibility(View.VISIBLE);
                    gradeArrowImageView.setVisibility(View.INVISIBLE);
                    mViewModel.loadGrades();
                } else showGrades();
                break;
            }
            case R.id.field_layout: {
                if (mViewModel.mFields.getValue() == null) {
                    fieldProgressBar.setVisibility(View.VISIBLE);
                    fieldArrowImageView.setVisibility(View.INVISIBLE);
                    mViewModel.loadFields();
                } else showFields();
                break;
            }
            case R.id.province_layout: {
                // Set before the branch so onProvincesLoaded knows this load came from a tap and
                // should open the picker.
                provinceClicked = true;
                if (mViewModel.mProvinces.getValue() == null) {
                    provinceProgressBar.setVisibility(View.VISIBLE);
                    provinceArrowImageView.setVisibility(View.INVISIBLE);
                    mViewModel.loadProvinceAndCities();
                } else showProvinces();
                break;
            }
            case R.id.city_layout: {
                // Cities come from the selected Province object rather than from LiveData, so a
                // province with a null or empty Cities list makes this tap do nothing.
                List<City> cities = mViewModel.selectedProvince.Cities;
                if (cities != null && !cities.isEmpty()) showCities();
                break;
            }
            case R.id.action: {
                startUpdateProfile();
                break;
            }
        }
    }

    /**
     * Reapplies the portrait lock each time the fragment resumes, in case another screen changed
     * the orientation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener in case the last name box still had focus, then hides the
        // keyboard.
        rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        UiUtil.hideKeyboard(firstNameEditText);
    }

    private void initViewModel() {
        // In edit mode provinces load up front so onProvincesLoaded can swap the id-and-name
        // placeholder from setViewModelValues for the full Province carrying its Cities.
        // provinceClicked is still false here, so no picker opens.
        if (mUser != null)
            mViewModel.loadProvinceAndCities();
        // Observers use the view lifecycle owner, so they stop with the view and a recreated view
        // registers fresh ones.
        mViewModel.userMutableLiveData.observe(getViewLifecycleOwner(), this::onUserLoaded);
        mViewModel.mAvatars.observe(getViewLifecycleOwner(), this::onAvatarsLoaded);
        mViewModel.mLevels.observe(getViewLifecycleOwner(), commonResponseModels -> {
            if (commonResponseModels != null && !commonResponseModels.isEmpty())
                showLevels();
        });
        mViewModel.mProvinces.observe(getViewLifecycleOwner(), this::onProvincesLoaded);
        mViewModel.mGrades.observe(getViewLifecycleOwner(), this::onGradesLoaded);
        mViewModel.mFields.observe(getViewLifecycleOwner(), this::onFieldsLoaded);
        mViewModel.mIsRegistered.observe(getViewLifecycleOwner(), this::onUpdateResult);
    }

    private void initViews() {
        setViewModelValues();
        // Grades below 10 hide the field row. For example, gradeId 9 hides it and 10 shows it,
        // matching the grade/field rule checked in startUpdateProfile.
        fieldLayout.setVisibility(mUser.gradeId < 10 ? View.GONE : View.VISIBLE);
        firstNameEditText.setText(mUser.firstName);
        lastNameEditText.setText(mUser.lastName);
        // genders[0] is shown for true and genders[1] for false; onGenderSelected uses the same
        // mapping in reverse.
        genderTextView.setText(mViewModel.genders[mUser.gender ? 0 : 1]);
        gradeTextView.setText(mViewModel.selectedGrade.title);
        fieldTextView.setText(mViewModel.selectedField.title);
        if (mViewModel.selectedProvince != null && !TextUtils.isEmpty(mViewModel.selectedProvince.Name)) {
            provinceTextView.setText(mViewModel.selectedProvince.Name);
            cityLayout.setVisibility(View.VISIBLE);
        }
        if (mViewModel.selectedCity != null && !TextUtils.isEmpty(mViewModel.selectedCity.Name))
            cityTextView.setText(mViewModel.selectedCity.Name);
        // getCalendarParameters yields year, month and day in slots 0 to 2. A year above 1900
        // counts as a real birthday and is shown through CalendarTool; anything else shows the
        // dashed placeholder.
        int[] iranDate = CommonUtils.getCalendarParameters(mUser.birthDay);
        int year = iranDate[0];
        int month = iranDate[1];
        int day = iranDate[2];

        if (year > 1900) {
            CalendarTool calendarTool = new CalendarTool(year, month, day);
            birthdayTextView.setText(calendarTool.getIranianDate());
        } else {
            birthdayTextView.setText("--/--/----");
        }
        progressLayout.setStatus(1);
    }

    /**
     * Copies the user into the view model so isChanged starts out false. The grade, field,
     * province and city objects carry only id and name; the province gets its Cities later, in
     * onProvincesLoaded. The genders are rebuilt in every case because they come from string
     * resources.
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
            mViewModel.selectedProvince = new Province();
            mViewModel.selectedProvince.Id = mUser.provinceId;
            mViewModel.selectedProvince.Name = mUser.provinceName;
            mViewModel.selectedCity = new City();
            mViewModel.selectedCity.Id = mUser.cityId;
            mViewModel.selectedCity.Name = mUser.cityName;
            // An avatarId of 0 or less leaves selectedAvatar as it was; onAvatarsLoaded sets it
            // once the list arrives.
            if (mUser.avatarId > 0) {
                mViewModel.selectedAvatar = new Avatar();
                mViewModel.selectedAvatar.setId(mUser.avatarId);
                mViewModel.selectedAvatar.setAvatarImgUrl(mUser.avatarImgUrl);
            }
            mViewModel.birthDay = mUser.birthDay;
        }
        mViewModel.genders = new String[]{getString(R.string.boy), getString(R.string.girl)};
    }

    private void initRecyclerView() {
        Activity activity = getActivity();
        assert activity != null;
        int mWidth = UiUtil.getDeviceWidth((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        // Layout math for centering: with a width of 1080, itemSize is 270 and side padding is 540
        // − 135 = 405. That lets the first and last avatars reach the center where
        // LinearSnapHelper snaps them.
        itemSize = mWidth / 4; //avatar size
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, true);
        avatarRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyItemChanged calls on each selection change redraw at
        // once without the default change animation.
        avatarRecyclerView.setItemAnimator(null);
        int px = mWidth / 2 - itemSize / 2;
        avatarRecyclerView.setPadding(px, 0, px, 0);
        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(avatarRecyclerView);
        // Height is one avatar plus the small extra from UiUtil.getPx(5).
        avatarRecyclerView.getLayoutParams().height = itemSize + UiUtil.getPx(5);
        // Selection follows the snapped avatar. When scrolling stops, the centered child's adapter
        // position becomes the selected index and selectedAvatar. While dragging or settling, the
        // index is set to −100 and selectedAvatar to null, so saving mid-scroll fails the avatar
        // check in startUpdateProfile.
        avatarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null || adapter.getItemCount() == 0)
                    return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    // getChildAdapterPosition returns −1 when no snap view is found; in that case
                    // selectedAvatar is left unchanged below.
                    int pos = avatarRecyclerView.getChildAdapterPosition(snapView);
                    adapter.setSelectedIndex(pos);
                    adapter.notifyItemChanged(pos);
                    if (pos != -1) {
                        // The position indexes mAvatars directly because every adapter here is
                        // built from that same list.
                        mViewModel.selectedAvatar = Objects.requireNonNull(mViewModel.mAvatars.getValue()).get(pos);
                    }
                    checkChanges();
                } else {
                    // while scrolling no avatar is selected
                    View snapView = snapHelper.findSnapView(layoutManager);
                    int pos = avatarRecyclerView.getChildAdapterPosition(snapView);
                    adapter.setSelectedIndex(-100);
                    adapter.notifyItemChanged(pos);
                    mViewModel.selectedAvatar = null;
                }
            }
        });
    }

    private void showProvinces() {
        List<Province> provinces = mViewModel.mProvinces.getValue();
        assert provinces != null;
        // Names are copied into an array in list order, so the index the picker returns maps
        // straight back to provinces.get(index).
        String[] items = new String[provinces.size()];
        int i = 0;
        for (Province province : provinces) {
            items[i] = province.Name;
            i++;
        }
        new AlertDialog().setMode(4)
                .setBottomSheet(true)
                .setRtl(null)
                .setListItems(items)
                .setOnActionListener((action, which) -> onProvinceSelected(provinces, items, action, which)).show(getParentFragmentManager());
    }

    private boolean onGradeSelected(List<CommonResponseModel> grades, String[] items, int action, Object which) {
        // The picker reports the chosen row index boxed in which.
        int index = (int) which;
        // The flag is only set when an earlier grade existed and its id differs; the first pick in
        // register mode leaves it false.
        if (mViewModel.selectedGrade != null && mViewModel.selectedGrade.id != grades.get(index).id)
            educationChanged = true;
        mViewModel.selectedGrade = grades.get(index);
        gradeTextView.setText(items[index]);
        // Fields depend on the grade, so they are reloaded. The spinner goes on the field row if
        // it is visible, otherwise on the grade row. onFieldsLoaded applies the same visibility
        // test to stop the spinner on the same row.
        if (fieldLayout.getVisibility() == View.VISIBLE) {
            fieldProgressBar.setVisibility(View.VISIBLE);
            fieldArrowImageView.setVisibility(View.INVISIBLE);
        } else {
            gradeProgressBar.setVisibility(View.VISIBLE);
            gradeArrowImageView.setVisibility(View.INVISIBLE);
        }
        mViewModel.loadFields();
        checkChanges();
        return true;
    }

    private boolean onProvinceSelected(List<Province> provinces, String[] items, int action, Object which) {
        int index = (int) which;
        mViewModel.selectedProvince = provinces.get(index);
        provinceTextView.setText(items[index]);
        provinceProgressBar.setVisibility(View.INVISIBLE);
        provinceArrowImageView.setVisibility(View.VISIBLE);
        // The old city is replaced with an empty City so a city from the previous province is not
        // kept; the city row then shows only if the new province has cities.
        mViewModel.selectedCity = new City();
        cityTextView.setText("");
        if (mViewModel.selectedProvince.Cities != null && !mViewModel.selectedProvince.Cities.isEmpty())
            cityLayout.setVisibility(View.VISIBLE);
        else cityLayout.setVisibility(View.GONE);
        checkChanges();
        return true;
    }

    private void onUserLoaded(User user) {
        // A null user only ends the loading state; the form keeps whatever it had.
        if (user == null)
            progressLayout.setStatus(1);
        else {
            // The fetched user becomes the new baseline, and avatars load only after this point,
            // so their selection can match mUser.avatarId.
            mUser = user;
            loadAvatars();
            initViews();
        }
    }

    private void onAvatarsLoaded(List<Avatar> avatars) {
        // Three outcomes: a null list ends loading, an empty list shows the no-item message, and a
        // non-empty list builds the adapter and picks a selection.
        if (avatars == null)
            avatarProgressLayout.setStatus(1);
        else if (avatars.isEmpty())
            avatarProgressLayout.setStatus(2, getString(R.string.no_item));
        else {
            adapter = new AvatarRecyclerAdapter(avatarRecyclerView, avatars, itemSize);
            int position = -1;
            // Edit mode selects the user's avatar by id. For example, with ids [3, 7, 9] and
            // avatarId 7, position becomes 1; an id not in the list leaves −1.
            if (mUser != null) {
                int index = 0;
                for (Avatar avt : avatars) {
                    if (avt.getId() == mUser.avatarId) {
                        position = index;
                        break;
                    }
                    index++;
                }
            }
            // Register mode always preselects the first avatar so the avatar check passes without
            // scrolling.
            if (mUser == null) {
                mViewModel.selectedAvatar = avatars.get(0);
                position = 0;
            }
            adapter.setSelectedIndex(position);
            avatarRecyclerView.setAdapter(adapter);
            // With −1 the adapter shows no selection, nothing is scrolled and selectedAvatar keeps
            // its previous value.
            if (position > -1) {
                mViewModel.selectedAvatar = avatars.get(position);
                avatarRecyclerView.scrollToPosition(position);
            }
            checkChanges();
            avatarProgressLayout.setStatus(1);
        }
    }

    private void onProvincesLoaded(List<Province> provinces) {
        // The spinner is hidden for every result, including null, so a failed load does not leave
        // the row stuck loading.
        provinceProgressBar.setVisibility(View.INVISIBLE);
        provinceArrowImageView.setVisibility(View.VISIBLE);
        if (provinces != null && !provinces.isEmpty()) {
            // After a tap the picker opens. Otherwise the user's provinceId is matched with
            // equals, and the match replaces the placeholder province so its Cities become
            // available to the city row.
            if (provinceClicked) showProvinces();
            else if (mUser != null && mUser.provinceId != null)
                for (int i = 0; i < provinces.size(); i++) {
                    if (mUser.provinceId.equals(provinces.get(i).Id)) {
                        mViewModel.selectedProvince = provinces.get(i);
                        break;
                    }
                }
        }
    }

    private void onGradesLoaded(List<CommonResponseModel> grades) {
        gradeProgressBar.setVisibility(View.INVISIBLE);
        gradeArrowImageView.setVisibility(View.VISIBLE);
        // A null or empty list only clears the spinner; no picker opens.
        if (grades != null && !grades.isEmpty())
            showGrades();
    }

    private void onFieldsLoaded(List<CommonResponseModel> fields) {
        // This test runs before the visibility update at the end, so the spinner is cleared on
        // whichever row showed it in onGradeSelected.
        if (fieldLayout.getVisibility() == View.VISIBLE) {
            fieldProgressBar.setVisibility(View.INVISIBLE);
            fieldArrowImageView.setVisibility(View.VISIBLE);
        } else {
            gradeProgressBar.setVisibility(View.INVISIBLE);
            gradeArrowImageView.setVisibility(View.VISIBLE);
        }
        if (fields != null) {
            // A hidden field row means any earlier field no longer applies, so it is cleared
            // before the new list is considered.
            if (fieldLayout.getVisibility() != View.VISIBLE) {
                mViewModel.selectedField = new CommonResponseModel();
                fieldTextView.setText("");
            }
            // No fields leave an empty selection, which fails the field id check on save. A single
            // field is chosen silently. Several open the picker. For example, with one field the
            // row stays hidden; with three, the picker opens and the row shows.
            if (fields.isEmpty()) {
                mViewModel.selectedField = new CommonResponseModel();
            } else if (fields.size() == 1)
                mViewModel.selectedField = fields.get(0);
            else showFields();
            fieldLayout.setVisibility(fields.size() <= 1 ? View.GONE : View.VISIBLE);
        }
    }

    private void onLastNameFocusChanged(View anyView, boolean hasFocus) {
        // Registered only once the last-name box gains focus, and removed when it loses focus.
        rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        if (hasFocus)
            rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    private void onAvatarRetry(View anyView) {
        // Starts the same loading state loadAvatars uses before asking the view model again;
        // onAvatarsLoaded handles the reply.
        avatarProgressLayout.setStatus(0);
        mViewModel.getAvatars();
    }

    // scrolls the form up when the soft keyboard is shown
    private void scrollForKeyboard() {
        // The gap between the root view and rlRoot grows when the keyboard shrinks the layout. For
        // example, a gap of 700 px at density 3 exceeds 200 dp (600 px), so the form scrolls to y
        // = 200 px.
        int heightDiff = rlRoot.getRootView().getHeight() - rlRoot.getHeight();
        // Layout callbacks can arrive after the fragment is detached; this guard skips them then.
        if (getActivity() != null && isAdded()) {
            if (heightDiff > UiUtil.dpToPx(200)) {
                scrollView.scrollTo(0, 200);
            }
        }
    }

    private void loadAvatars() {
        // A cached list (for example, after the view is recreated) builds the adapter directly;
        // this path does not go through onAvatarsLoaded's selection logic.
        if (mViewModel.mAvatars.getValue() == null) {
            avatarProgressLayout.setStatus(0);
            mViewModel.getAvatars();
        } else {
            adapter = new AvatarRecyclerAdapter(avatarRecyclerView,
                    mViewModel.mAvatars.getValue(), itemSize);
            avatarRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * While a request runs, every input and the button are disabled and the button text is blanked
     * so the progress bar can show; false restores the mode-specific label.
     */
    private void setActionLoading(boolean loading) {
        firstNameEditText.setEnabled(!loading);
        lastNameEditText.setEnabled(!loading);
        gradeLayout.setEnabled(!loading);
        fieldLayout.setEnabled(!loading);
        provinceLayout.setEnabled(!loading);
        cityLayout.setEnabled(!loading);
        levelLayout.setEnabled(!loading);
        genderLayout.setEnabled(!loading);
        birthdayLayout.setEnabled(!loading);
        actionButton.setEnabled(!loading);
        actionButton.setText(!loading ? (mUser != null ? getString(R.string.save_changes) : getString(R.string.ok)) : "");
        actionProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void startUpdateProfile() {
        String message;

        // Checks run in order and only the first failing one is shown as a toast. An id of 0
        // counts as not chosen for avatar, grade and field. The birthday is only required in edit
        // mode, where its row is visible, and a year below 1900 counts as missing.
        if (mViewModel.selectedAvatar == null || mViewModel.selectedAvatar.getId() == 0)
            message = "آواتار خودتو انتخاب کن";
        else if (TextUtils.isEmpty(mViewModel.firstName))
            message = "اسمت رو وارد کن";
        else if (TextUtils.isEmpty(mViewModel.lastName))
            message = "فامیلیت رو وارد کن";
        else if ((mUser != null) && (TextUtils.isEmpty(mViewModel.birthDay) || (CommonUtils.getCalendarParameters(mViewModel.birthDay))[0] < 1900))
            message = "تاریخ تولدت رو وارد کن";
        else if (mViewModel.selectedGrade == null || mViewModel.selectedGrade.id == 0)
            message = "پایه تحصیلیت رو انتخاب کن";
        else if (mViewModel.selectedField == null || mViewModel.selectedField.id == 0)
            message = "رشته تحصیلیت رو انتخاب کن";
        else message = null;

        if (message != null) {
            showToast(message);
            return;
        }

        // Loading starts before the grade/field rule below, so the failing branch must turn it off
        // again; on success onUpdateResult turns it off when the reply arrives.
        setActionLoading(true);
        UiUtil.hideKeyboard(firstNameEditText);
        // Grade and field must agree: grade id 9 or below needs field id 1, and grade id 10 or
        // above needs field id above 1. For example, grade 11 with field 1 is rejected with
        // choose_grade_field, and grade 8 with field 1 passes.
        if ((mViewModel != null && mViewModel.selectedGrade != null && mViewModel.selectedField != null) && ((mViewModel.selectedGrade.id <= 9 && mViewModel.selectedField.id == 1) || (mViewModel.selectedGrade.id >= 10 && mViewModel.selectedField.id > 1))) {
            if (mUser != null)
                mViewModel.updateProfile();
            else mViewModel.registerUserInfo(1);
        } else {
            setActionLoading(false);
            showToast(R.string.choose_grade_field);
        }
    }

    private void checkChanges() {
        // Register mode skips the check, so the action button keeps its initial visibility there.
        if (mUser == null)
            return;
        boolean changed = isChanged();
        actionButton.setVisibility(changed ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns at the first difference. Names are read from the EditTexts; province and city count
     * only when the selection has a non-null Id; and a null selectedAvatar, as during an avatar
     * scroll, counts as unchanged.
     */
    private boolean isChanged() {
        if (!firstNameEditText.getText().toString().equals(mUser.firstName)) {
            return true;
        }
        if (!lastNameEditText.getText().toString().equals(mUser.lastName)) {
            return true;
        }
        if (mViewModel.gender != mUser.gender) {
            return true;
        }
        if (mViewModel.selectedGrade.id != mUser.gradeId) {
            return true;
        }
        if (mViewModel.selectedField.id != mUser.fieldId) {
            return true;
        }
        if (mViewModel.selectedProvince != null && mViewModel.selectedProvince.Id != null && !mViewModel.selectedProvince.Id.equals(mUser.provinceId)) {
            return true;
        }
        if (mViewModel.selectedCity != null && mViewModel.selectedCity.Id != null && !mViewModel.selectedCity.Id.equals(mUser.cityId)) {
            return true;
        }
        // Only the first 10 characters of each birthday string are compared, so values that differ
        // only after that prefix count as equal. A birthday set when the user had none counts as a
        // change.
        if (!TextUtils.isEmpty(mViewModel.birthDay) && !TextUtils.isEmpty(mUser.birthDay)) {
            if (!(mViewModel.birthDay.substring(0, 10).equals(mUser.birthDay.substring(0, 10)))) {
                return true;
            }
        } else if (!TextUtils.isEmpty(mViewModel.birthDay)) {
            return true;
        }
        if (mViewModel.selectedAvatar == null || mViewModel.selectedAvatar.getId() == mUser.avatarId) {
            return false;
        }
        return true;
    }

    private void setBackgrounds() {
        // All rows get the same shadow with corner radius 30; the action button also gets the
        // Razzmatazz fill.
        new Shadow().setCornerRadius(30).setAsBackgroundOf(firstNameLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(lastNameLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(genderLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(birthdayLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(levelLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(gradeLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(fieldLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(provinceLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(cityLayout);
        new Shadow().setCornerRadius(30).setBackgroundColor(getResources().getColor(R.color.Razzmatazz)).setAsBackgroundOf(actionButton);
        Activity activity = getActivity();
        assert activity != null;
        // The dimension resource sets top and bottom padding only; left and right padding is 0.
        int padding = (int) activity.getResources().getDimension(R.dimen.edit_profile_item_padding);
        firstNameLayout.setPadding(0, padding, 0, padding);
        lastNameLayout.setPadding(0, padding, 0, padding);
        genderLayout.setPadding(0, padding, 0, padding);
        birthdayLayout.setPadding(0, padding, 0, padding);
        levelLayout.setPadding(0, padding, 0, padding);
        gradeLayout.setPadding(0, padding, 0, padding);
        fieldLayout.setPadding(0, padding, 0, padding);
        provinceLayout.setPadding(0, padding, 0, padding);
        cityLayout.setPadding(0, padding, 0, padding);
    }

    private void showGrades() {
        List<CommonResponseModel> grades = mViewModel.mGrades.getValue();
        assert grades != null;
        String[] items = new String[grades.size()];
        int i = 0;
        for (CommonResponseModel grade : grades) {
            items[i] = grade.title;
            i++;
        }
        // Unlike the other pickers, this one adds a message line in the cadet color above the
        // list.
        new AlertDialog().setMode(4)
                .setListItems(items)
                .setMessage("* هر اشتراک فقط روی یک پایه و رشته فعال میشه، از صحت انتخاب خودت مطمئن باش!")
                .setRtl(null)
                .setMessageColor(ContextCompat.getColor(getContext(), R.color.cadet))
                .setBottomSheet(true)
                .setOnActionListener((action, which) -> onGradeSelected(grades, items, action, which))
                .show(getParentFragmentManager());
    }

    private void showFields() {
        List<CommonResponseModel> fields = mViewModel.mFields.getValue();
        assert fields != null;
        String[] items = new String[fields.size()];
        int i = 0;
        for (CommonResponseModel field : fields) {
            items[i] = field.title;
            i++;
        }
        new AlertDialog().setMode(4)
                .setBottomSheet(true)
                .setRtl(null)
                .setListItems(items)
                .setOnActionListener((action, which) -> onFieldSelected(fields, items, action, which)).show(getParentFragmentManager());
    }

    private boolean onFieldSelected(List<CommonResponseModel> fields, String[] items, int action, Object which) {
        int index = (int) which;
        // Same rule as in onGradeSelected: the flag is set only when an earlier field is replaced
        // by one with a different id.
        if (mViewModel.selectedField != null && mViewModel.selectedField.id != fields.get(index).id)
            educationChanged = true;
        mViewModel.selectedField = fields.get(index);
        fieldTextView.setText(items[index]);
        checkChanges();
        return true;
    }

    private void showLevels() {
        List<CommonResponseModel> levels = mViewModel.mLevels.getValue();
        assert levels != null;
        String[] items = new String[levels.size()];
        int i = 0;
        for (CommonResponseModel level : levels) {
            items[i] = level.title;
            i++;
        }
        new AlertDialog().setMode(4)
                .setBottomSheet(true)
                .setRtl(null)
                .setListItems(items)
                .setOnActionListener((action, which) -> onLevelSelected(levels, items, action, which)).show(getParentFragmentManager());
    }

    private boolean onLevelSelected(List<CommonResponseModel> levels, String[] items, int action, Object which) {
        int index = (int) which;
        // isChanged does not compare selectedLevel, so picking a level alone does not reveal the
        // save button.
        mViewModel.selectedLevel = levels.get(index);
        levelTextView.setText(items[index]);
        checkChanges();
        return true;
    }

    private void onUpdateResult(Boolean success) {
        // Loading ends for both outcomes; a false result leaves the form editable with no message.
        setActionLoading(false);
        if (success) {
            // The chosen avatar's image URL is stored in SettingHelper under USER_AVATAR_IMAGE.
            if (mViewModel != null && mViewModel.selectedAvatar != null)
                SettingHelper.putString(Objects.requireNonNull(getContext()), SettingHelper.USER_AVATAR_IMAGE, mViewModel.selectedAvatar.getAvatarImgUrl());

            if (mUser != null) {
                // Edit mode refreshes the profile and curriculum fragments, found by their simple
                // class names as tags, and casts the host to MainActivity to refresh its toolbar.
                ProfileFragment profileFragment = (ProfileFragment) (Objects.requireNonNull(getActivity())).getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName());
                if (profileFragment != null) {
                    profileFragment.loadUserInfo();
                }

                CurriculumFragment curriculumFragment = (CurriculumFragment) getActivity().getSupportFragmentManager().findFragmentByTag(CurriculumFragment.class.getSimpleName());
                if (curriculumFragment != null) {
                    curriculumFragment.reload();
                }

                if (mViewModel != null && mViewModel.selectedAvatar != null)
                    ((MainActivity) getActivity()).updateToolbar();

                // popBackStack is queued rather than run at once, so showToast below still runs
                // while this fragment is attached.
                getActivity().getSupportFragmentManager().popBackStack();

                if (educationChanged)
                    showToast("پایه رشته با موفقیت تغییر یافت");
            } else {
                // Register mode saves Auth with statusCode 0 and casts the host to LoginActivity
                // to replace this screen with OnboardingFragment.
                Auth auth = Auth.getInstance();
                auth.statusCode = 0;
                auth.save(getContext());
                OnboardingFragment onboardingFragment = new OnboardingFragment();
                ((LoginActivity) Objects.requireNonNull(getActivity())).replaceFragment(onboardingFragment, OnboardingFragment.class.getSimpleName());
            }
        }
    }

    private void onBackClicked(View anyView) {
        // Delegates to the activity, so the back button behaves like the system back key.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    private void showGenders() {
        new AlertDialog().setMode(4)
                .setBottomSheet(true)
                .setListItems(mViewModel.genders)
                .setOnActionListener((action, which) -> onGenderSelected(action, which)).show(getParentFragmentManager());
    }

    private boolean onGenderSelected(int action, Object which) {
        int index = (int) which;
        // Index 0 maps to true, the inverse of how initViews picks the gender label.
        mViewModel.gender = index == 0;
        genderTextView.setText(mViewModel.genders[index]);
        checkChanges();
        return true;
    }

    private void showDatePicker() {
        // The picker starts on today's Persian date and the maximum year is the current Persian
        // year, so future years cannot be picked.
        PersianCalendar persianCalendar = new PersianCalendar();
        int year = persianCalendar.getPersianYear();
        int month = persianCalendar.getPersianMonth();
        int day = persianCalendar.getPersianDay();
        int[] iranDate = CommonUtils.getCalendarParameters(mViewModel.birthDay);
        // A stored birthday with a year above 1900 replaces today's date as the starting point.
        if (iranDate[0] > 1900) {
            CalendarTool calendarTool = new CalendarTool(iranDate[0], iranDate[1], iranDate[2]);
            persianCalendar.setPersianDate(calendarTool.getIranianYear(), calendarTool.getIranianMonth(), calendarTool.getIranianDay());
        }
        // typeFace is a static field, so this font applies to every PersianDatePickerDialog
        // created afterwards, not just this one.
        PersianDatePickerDialog.typeFace = ResourcesCompat.getFont(Objects.requireNonNull(getContext()), R.font.iran_sans_dn_bold);
        PersianDatePicker picker = new PersianDatePicker(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        picker.setLayoutParams(layoutParams);
        // Forced left-to-right so the wheels keep a fixed order inside the right-to-left bottom
        // sheet.
        picker.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        picker.setDisplayPersianDate(persianCalendar);
        picker.setMinYear(1300);
        picker.setMaxYear(year);

        new AlertDialog().setMode(10)
                .setView(picker)
                .setBottomSheet(true)
                .setPositiveAction("تایید", true)
                .setNegativeAction("انصراف")
                .setOnActionListener((action, which) -> onBirthdayPicked(picker, action, which)).show(getParentFragmentManager());
    }

    private boolean onBirthdayPicked(PersianDatePicker picker, int action, Object which) {
        // 1 is the positive action
        if (action == 1) {
            // The picked date is stored through getISO8601StringForDate, and that string is what
            // isChanged and startUpdateProfile read back.
            mViewModel.birthDay = CommonUtils.getISO8601StringForDate(picker.getDisplayPersianDate().getTime());
            Log.i("EditProfile", "showDatePicker: " + mViewModel.birthDay);
            String date = picker.getDisplayPersianDate().getPersianShortDateTime();
            // Only the text before the first space of the short date-time string is shown.
            birthdayTextView.setText(date.substring(0, date.indexOf(" ")));
            checkChanges();
        }
        return true;
    }

    private void showCities() {
        List<City> cities = mViewModel.selectedProvince.Cities;
        assert cities != null;
        // Names are copied in list order, so the picker index maps straight back to
        // cities.get(index).
        String[] items = new String[cities.size()];
        int i = 0;
        for (City city : cities) {
            items[i] = city.Name;
            i++;
        }
        new AlertDialog().setMode(4)
                .setBottomSheet(true)
                .setRtl(null)
                .setListItems(items)
                .setOnActionListener((action, which) -> onCitySelected(cities, items, action, which)).show(getParentFragmentManager());
    }

    private boolean onCitySelected(List<City> cities, String[] items, int action, Object which) {
        int index = (int) which;
        mViewModel.selectedCity = cities.get(index);
        cityTextView.setText(items[index]);
        // Keeps the city row visible and resets its arrow and spinner before checkChanges
        // recomputes the save button.
        cityLayout.setVisibility(View.VISIBLE);
        cityProgressBar.setVisibility(View.INVISIBLE);
        cityArrowImageView.setVisibility(View.VISIBLE);
        checkChanges();
        return true;
    }

}
