/*
 * Lets the user choose which question banks and difficulty levels an exam draws from and how many
 * questions it has, then saves those choices and opens the quiz. The view model fetches question
 * types and then difficulties, and each fetched item becomes a selectable text view whose tag
 * holds its model. Selection state lives on those views until the start action copies the selected
 * ids into the shared ExamSettings. Saving takes one or two requests: settings without an id first
 * save their chapters to get one, and the exam settings are then saved under that id. A positive
 * save result pushes a QuizFragment for that settings id.
 */
package ir.talneto.gajino.ui.quiz;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.CommonResponseModel;
import ir.talneto.gajino.model.data.dto.ExamSettings;
import ir.talneto.gajino.model.remote.api.ExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.util.ActionLiveData;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.OnEditTextChangeListener;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Every view model LiveData is observed with the view lifecycle owner, so a recreated view
 * receives the last posted values again and rebuilds its option rows from them.
 */
public class ExamSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the settings being edited and the network results; it outlives the view, so lists
     * loaded before a view recreation are reused instead of fetched again.
     */
    private ExamSettingsViewModel mViewModel;

    private ProgressLayout progressLayout;

    private LinearLayout questionBankLayout;
    private LinearLayout questionBankItemsLayout;
    private LinearLayout questionDifficultyLayout;
    private LinearLayout questionDifficultyItemsLayout;
    private LinearLayout questionNumberLayout;
    private EditText questionNumberTextView;

    private Button startButton;
    private ProgressBar progressBar;

    /**
     * Lowest question count accepted; the highest, 50, is written as a literal in onClick and
     * startSaveSettings.
     */
    private final int COUNT_MIN = 5;

    public ExamSettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds one option row for a question type or difficulty. The row starts selected with the
     * checked icon, so every fetched option counts as chosen until the user taps it off. Its tag
     * holds the model whose id startSaveSettings collects, and onClick uses that tag to tell
     * option rows from the fixed buttons.
     */
    private void addOptionTextView(LinearLayout container, CommonResponseModel responseModel) {
        Context context = getContext();
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(UiUtil.getPx(30));
        textView.setLayoutParams(layoutParams);
        // The font and color lookups below need a non-null context, so a detached fragment fails
        // here.
        Objects.requireNonNull(context);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.iran_sans_dn_bold));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.book_shelf_empty_text_2));
        textView.setTextColor(ContextCompat.getColor(context, R.color.old_lavender));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_red_selected_24dp, 0, 0, 0);
        textView.setCompoundDrawablePadding(UiUtil.getPx(8));
        textView.setText(responseModel.title);
        textView.setOnClickListener(this);
        textView.setTag(responseModel);
        textView.setSelected(true);
        container.addView(textView);
    }

    private void goToPackage() {
        AlertDialog fragment = new BuyPackageDialogFragment();

        // The dialog is shown only while an activity is attached and not finishing, so there is a
        // fragment manager to host it.
        if (getActivity() != null && !getActivity().isFinishing())
            fragment.show(requireActivity().getSupportFragmentManager(), "BuyPackageDialogFragment");
    }

    /**
     * Gives the three section cards their rounded shadow backgrounds, and the count field and
     * start button rounded backgrounds with their own fill colors.
     */
    private void initShadows() {
        new Shadow().setCornerRadius(30).setAsBackgroundOf(questionBankLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(questionDifficultyLayout);
        new Shadow().setCornerRadius(30).setAsBackgroundOf(questionNumberLayout);
        new Shadow().setCornerRadius(40).setBackgroundColor(getContext(), R.color.munsell).setAsBackgroundOf(questionNumberTextView);
        new Shadow().setCornerRadius(40).setBackgroundColor(getContext(), R.color.Razzmatazz).setAsBackgroundOf(startButton);
    }

    /**
     * The settings travel in the arguments bundle under the key read back in onCreate.
     * onCreateView reads questionCount from them, so a non-null settings object must be passed
     * here.
     */
    public static ExamSettingsFragment newInstance(ExamSettings settings) {
        ExamSettingsFragment fragment = new ExamSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ExamSettings", settings);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Options load in a chain: types first, then difficulties, then progressLayout is set to
     * STATUS_LOADED. If types fail, the chain stops and difficulties are never requested.
     */
    private void observeServices() {
        mViewModel.typesLiveData.observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                for (CommonResponseModel responseModel : list)
                    addOptionTextView(questionBankItemsLayout, responseModel);

                // Difficulties are requested only when none have been posted yet; on a recreated
                // view their observer redelivers the stored list, so no second request is made.
                if (mViewModel.difficultiesLiveData.getValue() == null)
                    mViewModel.loadQuestionDifficulties();
            } else
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
        });

        mViewModel.difficultiesLiveData.observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                for (CommonResponseModel responseModel : list)
                    addOptionTextView(questionDifficultyItemsLayout, responseModel);

                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            } else
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
        });

        // Reached only after saveExamChapterSettings: the returned id is copied into the settings
        // before the second save, which sends it as settingId.
        mViewModel.chapterSettingLiveData.observe(getViewLifecycleOwner(), examSettings -> {
            if (examSettings != null) {
                mViewModel.settings.id = examSettings.id;
                mViewModel.saveExamSettings();
            } else {
                setSaveLoading(false);
            }
        });

        // Failures post -1, so any result of zero or less only restores the button and leaves the
        // user on this screen.
        mViewModel.saveResultLiveData.observe(getViewLifecycleOwner(), resultId -> {
            setSaveLoading(false);

            if (resultId > 0) {
                ((MainActivity) requireActivity()).pushFullFragment(
                        QuizFragment.newExamInstance(mViewModel.settings.id, false),
                        QuizFragment.class.getSimpleName());
            }
        });

        // A null value ends the loading state. Any non-null value, true or false alike, runs the
        // same validation and save as the start button, and a rejected validation also ends
        // loading.
        mViewModel.hasPackageLiveData.observe(getViewLifecycleOwner(), hasPackage -> {
            if (hasPackage == null)
                setSaveLoading(false);
            else if (!startSaveSettings()) {
                setSaveLoading(false);
            }
        });
    }

    /**
     * While active, the button is disabled and its label cleared so the progress bar shows in its
     * place, which blocks further taps until a result arrives.
     */
    private void setSaveLoading(boolean active) {
        startButton.setEnabled(!active);
        startButton.setText(active ? "" : getString(R.string.start));
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds both id lists from the currently selected rows each time, so earlier selections
     * never accumulate. The checks run in order: at least one type, at least one difficulty, then
     * a count from COUNT_MIN to 50. The first failing check shows a toast. Returns true only when
     * a save request was sent.
     */
    private boolean startSaveSettings() {
        mViewModel.settings.questionTypes = new ArrayList<>();
        for (int i = 0, n = questionBankItemsLayout.getChildCount(); i < n; i++) {
            View view = questionBankItemsLayout.getChildAt(i);

            if (view.isSelected()) {
                CommonResponseModel responseModel = (CommonResponseModel) view.getTag();
                mViewModel.settings.questionTypes.add(responseModel.id);
            }
        }

        mViewModel.settings.questionDifficulties = new ArrayList<>();
        for (int i = 0, n = questionDifficultyItemsLayout.getChildCount(); i < n; i++) {
            View view = questionDifficultyItemsLayout.getChildAt(i);

            if (view.isSelected()) {
                CommonResponseModel responseModel = (CommonResponseModel) view.getTag();
                mViewModel.settings.questionDifficulties.add(responseModel.id);
            }
        }

        if (mViewModel.settings.questionTypes.isEmpty()) {
            showToast(R.string.choose_question_bank);
            return false;
        } else if (mViewModel.settings.questionDifficulties.isEmpty()) {
            showToast(R.string.choose_question_difficulty);
            return false;
        } else if (mViewModel.settings.questionCount < COUNT_MIN) {
            // The message has a star placeholder that is replaced with the limit, for example 5
            // here.
            showToast("تعداد سوال\u200cها حداقل باید * تا باشه"
                    .replace("*", String.valueOf(COUNT_MIN)));
            return false;
        } else if (mViewModel.settings.questionCount > 50) {
            showToast("تعداد سوال\u200cها حداکثر میتونه * تا باشه"
                    .replace("*", String.valueOf(50)));
            return false;
        } else {
            setSaveLoading(true);

            // An id above zero means one request is enough. Otherwise the chapter save runs first,
            // and its observer then chains the exam save.
            if (mViewModel.settings.id > 0) {
                mViewModel.saveExamSettings();
            } else {
                mViewModel.saveExamChapterSettings();
            }

            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Only option rows carry a tag, set in addOptionTextView; tapping one flips its selected
        // state and swaps the icon to match.
        if (view.getTag() != null) {
            view.setSelected(!view.isSelected());
            ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    view.isSelected() ? R.drawable.ic_check_red_selected_24dp : R.drawable.ic_check_unselected_24dp,
                    0,
                    0,
                    0);
        } else {
            switch (view.getId()) {
                case R.id.increase_question:
                    // The buttons keep the count between COUNT_MIN and 50. At 50, an increase
                    // shows the maximum message and leaves the count unchanged, and at 5 a
                    // decrease shows the minimum message in the same way.
                    if (mViewModel.settings.questionCount < 50) {
                        mViewModel.settings.questionCount += 1;
                        questionNumberTextView.setText(String.valueOf(mViewModel.settings.questionCount));
                    } else
                        showToast("تعداد سوال\u200cها حداکثر میتونه * تا باشه"
                                .replace("*", String.valueOf(50)));
                    break;
                case R.id.decrease_question:
                    if (mViewModel.settings.questionCount > COUNT_MIN) {
                        mViewModel.settings.questionCount -= 1;
                        questionNumberTextView.setText(String.valueOf(mViewModel.settings.questionCount));
                    } else
                        showToast("تعداد سوال\u200cها حداقل باید * تا باشه"
                                .replace("*", String.valueOf(COUNT_MIN)));
                    break;
                case R.id.start_button:
                    // Hides the keyboard in case the count was typed; questionCount is already
                    // current because the text listener updates it on every change.
                    UiUtil.hideKeyboard(questionNumberTextView);
                    startSaveSettings();
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(ExamSettingsViewModel.class);

        // The arguments replace the view model's settings on every onCreate, including after
        // recreation.
        if (getArguments() != null)
            mViewModel.settings = (ExamSettings) getArguments().getSerializable("ExamSettings");

        // A count below the minimum, for example 3, is raised to 5 so the field never opens below
        // the accepted range.
        if (mViewModel.settings != null && mViewModel.settings.questionCount < COUNT_MIN)
            mViewModel.settings.questionCount = COUNT_MIN;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_settings, container, false);

        ToolBar toolBar = view.findViewById(R.id.toolBar);
        progressLayout = view.findViewById(R.id.progress);

        questionBankLayout = view.findViewById(R.id.question_bank_layout);
        questionBankItemsLayout = view.findViewById(R.id.question_bank_items_layout);

        questionDifficultyLayout = view.findViewById(R.id.question_difficulty_layout);
        questionDifficultyItemsLayout = view.findViewById(R.id.question_difficulty_items_layout);

        questionNumberLayout = view.findViewById(R.id.question_number_layout);
        questionNumberTextView = view.findViewById(R.id.question_number_text_view);
        ImageView increaseQuestionIcon = view.findViewById(R.id.increase_question);
        ImageView decreaseQuestionIcon = view.findViewById(R.id.decrease_question);

        startButton = view.findViewById(R.id.start_button);
        progressBar = view.findViewById(R.id.progress_bar);

        toolBar.setTitle("تنظیمات آزمون");
        // The back icon forwards to the activity's back handling, which pops this screen.
        toolBar.addRightButton(R.drawable.ic_back, v -> Objects.requireNonNull(getActivity()).onBackPressed());

        // STATUS_LOADING is set before reloading, and the chain starts again from question types.
        progressLayout.setOnRetryButtonListener(v -> {
            // The layout is returned to its loading state before the request so the retry button
            // is not shown again while types reload.
            progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.loadQuestionTypes();
        });

        // Typed text updates questionCount at once without any bounds; values outside 5 to 50 are
        // rejected only when starting. Text that is not a number, such as an empty field, is
        // replaced with 1 and selected. That fires this listener again, which sets the count to 1,
        // and the next digit typed overwrites it.
        questionNumberTextView.addTextChangedListener(new OnEditTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                try {
                    mViewModel.settings.questionCount = Integer.parseInt(text.toString());
                } catch (NumberFormatException e) {
                    questionNumberTextView.setText(String.valueOf(1));
                    questionNumberTextView.selectAll();
                }
            }
        });

        increaseQuestionIcon.setOnClickListener(this);
        decreaseQuestionIcon.setOnClickListener(this);
        startButton.setOnClickListener(this);

        // Setting the text here runs the listener above, which parses the same value back into
        // questionCount.
        questionNumberTextView.setText(String.valueOf(mViewModel.settings.questionCount));
        initShadows();
        // Observers are attached before loading starts. The request is made only when no types are
        // stored, so a recreated view reuses the lists already held by the view model.
        observeServices();
        if (mViewModel.typesLiveData.getValue() == null)
            mViewModel.loadQuestionTypes();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any keyboard still opened by the count field when the fragment is destroyed.
        UiUtil.hideKeyboard(questionNumberTextView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this screen under a fixed analytics name once its view exists.
        CommonUtils.setCurrentAnalyticsScreen("Self Exam: Settings", ExamSettingsFragment.class);
    }

    /**
     * Each request posts its outcome to one LiveData: success posts the response's result, and
     * failure posts null, except the exam save, which posts -1. postValue can be called from any
     * thread and delivers the value on the main thread to the fragment's observers.
     */
    public static class ExamSettingsViewModel extends AndroidViewModel {
        /**
         * Shared with the fragment, which edits its fields directly; the save methods read
         * whatever it holds when they are called.
         */
        ExamSettings settings;
        MutableLiveData<List<CommonResponseModel>> difficultiesLiveData = new MutableLiveData<>();
        MutableLiveData<List<CommonResponseModel>> typesLiveData = new MutableLiveData<>();
        MutableLiveData<ExamSettings> chapterSettingLiveData = new MutableLiveData<>();
        MutableLiveData<Long> saveResultLiveData = new MutableLiveData<>();
        public ActionLiveData<Boolean> hasPackageLiveData = new ActionLiveData<>();

        public ExamSettingsViewModel(@NonNull Application application) {
            super(application);
        }

        void loadQuestionDifficulties() {
            ExamService.getInstance().getWebService().getQuestionDifficulty(1).enqueue(new WebResponseCallback<List<CommonResponseModel>>(getApplication()) {
                @Override
                public void onFailure() {
                    difficultiesLiveData.postValue(null);
                }

                @Override
                public void onResponse(WebResponse<List<CommonResponseModel>> responseModel) {
                    difficultiesLiveData.postValue(responseModel.result);
                }
            });
        }

        void loadQuestionTypes() {
            ExamService.getInstance().getWebService().getQuestionTypes(1).enqueue(new WebResponseCallback<List<CommonResponseModel>>(getApplication()) {
                @Override
                public void onFailure() {
                    typesLiveData.postValue(null);
                }

                @Override
                public void onResponse(WebResponse<List<CommonResponseModel>> responseModel) {
                    typesLiveData.postValue(responseModel.result);
                }
            });
        }

        void saveExamSettings() {
            Map<String, Object> postParams = new HashMap<>();
            // settingId comes either from the fragment arguments or from the id copied out of the
            // chapter save result.
            postParams.put("settingId", settings.id);
            postParams.put("questionCount", settings.questionCount);
            postParams.put("questionTypes", settings.questionTypes);
            postParams.put("questionDifficulties", settings.questionDifficulties);

            ExamService.getInstance().getWebService().saveExamSetting(1, PostRequest.getRequestBody(postParams)).enqueue(new WebResponseCallback<Long>(getApplication()) {
                @Override
                public void onFailure() {
                    saveResultLiveData.postValue(-1L);
                }

                @Override
                public void onResponse(WebResponse<Long> responseModel) {
                    saveResultLiveData.postValue(responseModel.result);
                }
            });
        }

        void saveExamChapterSettings() {
            Map<String, Object> postParams = new HashMap<>();
            // Only the chapter ids are sent; the returned ExamSettings supplies the id that
            // saveExamSettings then uses.
            postParams.put("chapters", settings.chapterIds);

            ExamService.getInstance().getWebService().saveChapterSetting(1, PostRequest.getRequestBody(postParams)).enqueue(new WebResponseCallback<ExamSettings>(getApplication()) {
                @Override
                public void onFailure() {
                    chapterSettingLiveData.postValue(null);
                }

                @Override
                public void onResponse(WebResponse<ExamSettings> responseModel) {
                    chapterSettingLiveData.postValue(responseModel.result);
                }
            });
        }
    }
}
