/*
 * Runs a question-by-question quiz screen in one of several modes, chosen by whichever id argument
 * is positive: a mini quiz for a subject, a chapter quiz, a timed self exam, or a read-only answer
 * sheet for a Quiz passed in. The static factory methods fill the argument Bundle, and onCreate
 * copies it into the nested view model. onViewCreated then starts a load chain: a package check,
 * then an active-mini-quiz check for mini quizzes, then loadQuiz. Each step reports through
 * LiveData that observeServices reacts to. Once questions arrive, a ViewPager shows one
 * QuestionFragment per question, and answers and marks come back through setSelectedAnswer and
 * setQuestionMarked. Leaving or finishing goes through saveAnswers, and its result decides between
 * the report screen and closeQuiz.
 */
package ir.talneto.gajino.ui.quiz;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.MainActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.OnBackPressedListener;
import ir.talneto.gajino.model.data.dto.QA;
import ir.talneto.gajino.model.data.dto.Question;
import ir.talneto.gajino.model.data.dto.QuestionReport;
import ir.talneto.gajino.model.data.dto.Quiz;
import ir.talneto.gajino.model.remote.api.ExamService;
import ir.talneto.gajino.model.remote.api.PackageApi;
import ir.talneto.gajino.model.remote.api.PackageService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.curriculum.CurriculumFragment;
import ir.talneto.gajino.ui.journey.JourneyFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.ui.planningservice.planningserviceexamreport.PlanningServiceExamReportFragment;
import ir.talneto.gajino.ui.quiz.overview.ExamOverviewFragment;
import ir.talneto.gajino.ui.selfexam.SelfExamFragment;
import ir.talneto.gajino.util.ActionLiveData;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class QuizFragment extends BaseFragment {

    /**
     * Static, so the flag is shared by every QuizFragment. It is set in
     * newExamInstanceForPlanningService and cleared in newExamInstance and newQuizInstance.
     */
    private static boolean examForPlanningService;
    /**
     * Set in onCreate, so getInstance returns the most recently created QuizFragment, not
     * necessarily the one on screen.
     */
    private static QuizFragment instance;
    private ProgressLayout mProgressLayout;
    private ToolBar mToolbar;
    private QuizFragmentViewModel mViewModel;
    private ViewPager mViewPager;
    /**
     * Ticks once per second while a self exam is shown. startTimer replaces it, and onDestroy
     * cancels it.
     */
    private Timer mTimer;
    /**
     * Finish button whose visible text doubles as its state: the click listener compares the text
     * against string resources to pick the action.
     */
    private Button mButton;
    /**
     * Formats with "HH:mm:ss" in UTC, so elapsed milliseconds read as a duration rather than a
     * local clock time.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Same value as the SettingId argument. goToReport passes it to the planning-service report.
     */
    private Long planningExamSettingId;
    /**
     * Only newExamInstanceForPlanningService puts this argument, so it is null for every other
     * mode.
     */
    private String selectedDay;


    private ImageButton nextImageButton;
    private ImageButton previousImageButton;
    private AppCompatTextView timerHoursTextView;
    private AppCompatTextView timerMinutesTextView;
    private AppCompatTextView timerSecondsTextView;
    /**
     * Registered with MainActivity under the key "QuizFragment". Returning true consumes the back
     * press. In every branch the rule is the same: ask before leaving while questions are loaded
     * and the screen is not a read-only answer sheet.
     */
    private OnBackPressedListener onBackPressedListener = () -> {
        if (isSelfExam()) {
            if (hasQuestion() && !mViewModel.answerSheetMode) {
                showExitConfirm();
                return true;
            }
        } else if (isMiniQuiz()) {
            // For a mini quiz the curriculum screen is pushed by closeQuiz once the user confirms
            // leaving in the exit dialog.
            if (hasQuestion() && !mViewModel.answerSheetMode) {
                showExitConfirm();
                return true;
            }
        } else {
            if (hasQuestion() && !mViewModel.answerSheetMode) {
                showExitConfirm();
                return true;
            }
        }
        // False lets the activity handle back as usual, for example while loading, after an empty
        // result, or in answer-sheet mode.
        return false;
    };

    /**
     * Pushes the screen to return to: the curriculum for a mini quiz, or the self-exam list for a
     * self exam outside the planning service. It then pops the back stack down to and including
     * the entry named after this class, so it relies on the fragment having been added under that
     * name.
     */
    private void closeQuiz() {
        if (isMiniQuiz()) {
            ((MainActivity) requireActivity()).pushFragment(CurriculumFragment.newInstance(), CurriculumFragment.class.getSimpleName());
        } else if (isSelfExam() && !examForPlanningService) {
            ((MainActivity) requireActivity()).pushFragment(SelfExamFragment.newInstance(), SelfExamFragment.class.getSimpleName());
        } else if (isSelfExam()) {
        }

        if (getParentFragmentManager() != null) {
            getParentFragmentManager().popBackStack(QuizFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static QuizFragment getInstance() {
        return instance;
    }

    /**
     * Shows the purchase dialog only while this fragment is resumed and not being removed.
     */
    private void goToPackage() {
        AlertDialog dialog = new BuyPackageDialogFragment();
        if (isResumed() && !isRemoving()) {
            dialog.show(requireActivity().getSupportFragmentManager(), "BuyPackageDialogFragment");
        }
    }


    /**
     * closeQuiz runs first so the quiz leaves the back stack before the report is pushed on top.
     * The planning-service report is keyed by setting id, while ReportFragment receives the whole
     * loaded Quiz.
     */
    private void goToReport() {
        closeQuiz();
        if (!examForPlanningService) {
            ((MainActivity) requireActivity()).pushFullFragment(ReportFragment.newInstance(mViewModel.quizLiveData.getValue()), ReportFragment.class.getSimpleName());
        } else if (examForPlanningService) {
            ((MainActivity) requireActivity()).pushFullFragmentWithoutAnimation(PlanningServiceExamReportFragment.newInstance(planningExamSettingId), PlanningServiceExamReportFragment.class.getSimpleName());
        }
    }

    /**
     * Gates the exit confirmation. A null quiz or an empty question list lets back and the toolbar
     * button leave directly.
     */
    private boolean hasQuestion() {
        return mViewModel.quizLiveData.getValue() != null && !mViewModel.quizLiveData.getValue().questions.isEmpty();
    }

    /**
     * onCreate reads every id with getLong, which gives 0 for absent keys, so only the id that the
     * factory method stored is positive. loadQuiz checks subject id, then chapter id, then setting
     * id.
     */
    private boolean isChapterQuiz() {
        return mViewModel.chapterId > 0;
    }

    private boolean isMiniQuiz() {
        return mViewModel.miniQuizSubjectId > 0;
    }

    private boolean isSelfExam() {
        return mViewModel.settingId > 0;
    }

    /**
     * No id is stored, so every mode predicate is false. onCreate sees the Quiz, sets
     * answerSheetMode and publishes it, so no network load happens. The static planning flag keeps
     * whatever value the last exam factory left.
     */
    public static QuizFragment newAnswerSheetInstance(Quiz quiz) {
        QuizFragment fragment = new QuizFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Quiz", quiz);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears the static flag. Because it is shared, the most recent factory call decides the flag
     * for any live QuizFragment.
     */
    public static QuizFragment newExamInstance(long settingId, boolean continueExam) {
        QuizFragment fragment = new QuizFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("SettingId", settingId);
        bundle.putBoolean("ContinueExam", continueExam);
        examForPlanningService = false;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the shared flag, which changes the exit dialog (finish only), keeps closeQuiz from
     * pushing the self-exam list, and sends goToReport to the planning-service report.
     */
    public static QuizFragment newExamInstanceForPlanningService(long settingId, boolean continueExam, String selectedDay) {
        QuizFragment fragment = new QuizFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("SettingId", settingId);
        bundle.putBoolean("ContinueExam", continueExam);
        bundle.putString("SelectedDay", selectedDay);
        examForPlanningService = true;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only mini quizzes pass Color. onCreate uses it for the status bar and keeps it in the view
     * model. This factory leaves the static planning flag untouched.
     */
    public static QuizFragment newMiniQuizInstance(long subjectId, String title, int color) {
        QuizFragment fragment = new QuizFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("SubjectId", subjectId);
        bundle.putString("Title", title);
        bundle.putInt("Color", color);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static QuizFragment newQuizInstance(long chapterId, String title) {
        QuizFragment fragment = new QuizFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ChapterId", chapterId);
        bundle.putString("Title", title);
        examForPlanningService = false;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Observers are tied to the view lifecycle, so they detach when the view is destroyed and are
     * added again by each onCreateView.
     */
    private void observeServices() {

        mViewModel.quizLiveData.observe(getViewLifecycleOwner(), quiz -> {
            // Builds the pager only when there is at least one question. A null quiz, from a
            // failed load or no mode id, shows the error with its retry button.
            if (quiz != null && quiz.questions != null && quiz.questions.size() > 0) {
                setAdapter();
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            } else if (quiz != null) {
                // A loaded but empty quiz is not an error: a chapter quiz says its questions are
                // coming soon, and other modes show the generic empty text.
                mProgressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(isChapterQuiz() ? R.string.questions_upload_soon : R.string.no_item));
            } else {
                mProgressLayout.setStatus(ProgressLayout.STATUS_FAILED, getString(R.string.error));
            }
        });

        // A null save result (request failure) or false does nothing, so the user stays on the
        // quiz. Example: a chapter quiz saved with saveAnswers(true) goes to the report; a mini
        // quiz finished the same way, or any save with false, goes through closeQuiz.
        mViewModel.saveResultLiveData.observe(getViewLifecycleOwner(), saved -> {
            if (saved != null && saved) {
                if (mViewModel.finishExam && (isSelfExam() || isChapterQuiz())) {
                    goToReport();
                    if (isChapterQuiz()) {
                        // The journey screen is found by its tag and reloaded so it reflects the
                        // finished chapter quiz. If it is not in the fragment manager, nothing
                        // happens.
                        JourneyFragment fragment = ((JourneyFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("JourneyFragment"));
                        if (fragment != null) {
                            fragment.reload();
                        }
                    }
                } else {
                    closeQuiz();
                }
            }
        });

        mViewModel.activeMiniQuizLiveData.observe(getViewLifecycleOwner(), hasActiveMiniQuiz -> {
            // Null means the check failed, so no quiz is loaded and the error offers a retry.
            if (hasActiveMiniQuiz == null) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_FAILED, getString(R.string.error));
            } else if (hasActiveMiniQuiz) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_unfinished_exam);
                Button cancel = dialog.findViewById(R.id.no);
                Button yes = dialog.findViewById(R.id.yes);
                // The dialog stays cancelable with the back key, but touches outside it do not
                // dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                yes.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
                                               mViewModel.continueExam = true;
                                               mViewModel.loadQuiz();
                                               dialog.dismiss();
                                           }

                                       }

                );
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
                        mViewModel.continueExam = false;
                        mViewModel.loadQuiz();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else {
                // No unfinished mini quiz, so a fresh one is started without asking.
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
                mViewModel.continueExam = false;
                mViewModel.loadQuiz();
            }
        });
        // The package result itself is not read here. Any posted value, including null from a
        // failure, moves the chain on. The toolbar back button reads the stored value later.
        mViewModel.hasPackageLiveData.observe(getViewLifecycleOwner(), b -> {
            if (isMiniQuiz()) {
                mViewModel.loadHasActiveMiniQuiz();
            } else {
                mViewModel.loadQuiz();
            }
        });
    }

    /**
     * Runs on each posted quiz that has questions, building a new adapter over the activity's
     * fragment manager. startTimer cancels any earlier timer, so repeated calls never leave two
     * timers running.
     */
    private void setAdapter() {
        PagerItemAdapter adapter = new PagerItemAdapter(requireActivity().getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        if (isSelfExam()) {
            startTimer();
        }
        updateButton();
        updateOverViewMenuButton();
    }

    /**
     * answerSheetMarks is only allocated when loadQuiz gets a response. For an answer sheet built
     * from arguments it stays null, which the guard tolerates.
     */
    private void setQuestionAnswerSheetMode(int position, boolean effectedByUser) {
        if (mViewModel != null && mViewModel.answerSheetMarks != null)
            mViewModel.answerSheetMarks[position] = effectedByUser;
    }

    /**
     * Each mode gets its own dialog. Self exam: "continue" saves without finishing and the save
     * observer closes the quiz; "finish" saves with finish, which leads to the report.
     * Planning-service self exam: only finish is offered. Mini quiz: yes saves progress without
     * finishing; no just dismisses. Other modes: "continue" leaves without saving, and "finish"
     * saves and finishes.
     */
    private void showExitConfirm() {
        if (isSelfExam() && !examForPlanningService) {
            Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_exit_selfexam);
            Button yes = dialog.findViewById(R.id.finish);
            Button cancel = dialog.findViewById(R.id.continue_text);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewModel.saveAnswers(false);
                    dialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewModel.saveAnswers(true);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (isSelfExam() && examForPlanningService) {
            Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_exit_selfexam);
            Button yes = dialog.findViewById(R.id.finish);
            Button cancel = dialog.findViewById(R.id.continue_text);
            cancel.setVisibility(View.GONE);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewModel.saveAnswers(true);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (isMiniQuiz()) {
            Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_exit);
            Button yes = dialog.findViewById(R.id.yes);
            Button cancel = dialog.findViewById(R.id.no);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewModel.saveAnswers(false);
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_exit_selfexam);
            Button yes = dialog.findViewById(R.id.finish);
            Button cancel = dialog.findViewById(R.id.continue_text);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeQuiz();
                    dialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveExamAndFinish();
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * The task runs on the Timer's own thread, so the display update is posted to the UI thread.
     * The task cancels the timer itself once the fragment is detached. elapsedMillis lives in the
     * view model and only ever grows by 1000 per tick.
     */
    private void startTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() == null || !isAdded()) {
                    mTimer.cancel();
                } else {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(onTimerUpdate);
                    }
                    mViewModel.elapsedMillis += 1000;
                }
            }
        }, 1000, 1000);
    }

    /**
     * Derives navigation state from currentQuestionIndex. Example with 10 questions: index 9 shows
     * the finish button (outside answer-sheet mode) and disables next; index 0 hides it and
     * disables previous. With a single question, index 0 is both first and last, the last branch
     * wins, and previous stays enabled.
     */
    private void updateButton() {
        if (mViewModel.quizLiveData.getValue() != null) {
            int position = mViewModel.currentQuestionIndex;
            boolean isFirst = position == 0;
            boolean isLast = position == mViewModel.quizLiveData.getValue().questions.size() - 1;
            if (position < mViewModel.quizLiveData.getValue().questions.size()) {

                long selectedAnswerId = mViewModel.quizLiveData.getValue().questions.get(position).selectedAnswerId;
            }
            if (isLast && isMiniQuiz()) {
                if (!mViewModel.answerSheetMode) {
                    mButton.setVisibility(View.VISIBLE);
                    mButton.setText(R.string.finish);
                }
                nextImageButton.setEnabled(false);
                previousImageButton.setEnabled(true);
            } else if (isLast) {
                if (!mViewModel.answerSheetMode) {
                    mButton.setVisibility(View.VISIBLE);
                    mButton.setText(R.string.finish_and_view_report);
                }
                nextImageButton.setEnabled(false);
                previousImageButton.setEnabled(true);
            } else if (isFirst) {
                mButton.setVisibility(View.GONE);
                nextImageButton.setEnabled(true);
                previousImageButton.setEnabled(false);
            } else {
                mButton.setVisibility(View.GONE);
                nextImageButton.setEnabled(true);
                previousImageButton.setEnabled(true);
            }

        }
    }

    /**
     * The check for an existing left button keeps repeated setAdapter calls from adding a second
     * overview button. A mini quiz always opens the overview in answer-sheet mode; other modes
     * follow answerSheetMode.
     */
    private void updateOverViewMenuButton() {
        if (hasQuestion() && mToolbar.getLeftToolBarButton(0) == null) {
            mToolbar.addLeftButton(R.drawable.ic_binoculars, 5, view -> {
                if (hasQuestion()) {
                    ArrayList<QuestionReport> allBookReports = mViewModel.quizLiveData.getValue().getAllBookReports();
                    if (!isMiniQuiz()) {
                        ((MainActivity) requireActivity()).showFullFragment(ExamOverviewFragment.newInstance(mViewModel.answerSheetMode ? ExamOverviewFragment.MODE_ANSWER_SHEET : ExamOverviewFragment.MODE_OVERVIEW, allBookReports), "ExamOverviewFragment");
                    } else {
                        ((MainActivity) requireActivity()).showFullFragment(ExamOverviewFragment.newInstance(ExamOverviewFragment.MODE_ANSWER_SHEET, allBookReports), "ExamOverviewFragment");
                    }

                }

            });
        }
    }

    /**
     * update comes from dateFormat as "HH:mm:ss". Example: 754000 ms formats as "00:12:34",
     * giving hours "00", minutes "12" and seconds "34".
     */
    private void updateTimer(String update) {
        String minute = update.split(":")[1];
        String second = update.split(":")[2];
        String hour = update.split(":")[0];
        timerHoursTextView.setText(hour);
        timerMinutesTextView.setText(minute);
        timerSecondsTextView.setText(second);
    }

    /**
     * A position change fires onPageSelected, which updates currentQuestionIndex and the buttons.
     */
    public void jumpToQuestion(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Registered under the same key that onDestroy removes.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) requireActivity()).addOnBackPressedListener("QuizFragment", onBackPressedListener);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A color of 0, which includes every mode but the mini quiz, leaves the status bar as it
        // is. The color is applied before super.onCreate runs.
        int color = getArguments() != null ? getArguments().getInt("Color") : 0;
        if (color != 0)
            setStatusBarColorForCurrentFragment(color);
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the loaded quiz, marks and elapsed time survive
        // configuration changes.
        mViewModel = new ViewModelProvider(this).get(QuizFragmentViewModel.class);
        mViewModel.color = color;
        dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        instance = this;
        // Every key is read whatever the mode. Absent keys give 0, false or null, which is what
        // the mode predicates rely on.
        if (getArguments() != null) {
            mViewModel.miniQuizSubjectId = getArguments().getLong("SubjectId");
            mViewModel.chapterId = getArguments().getLong("ChapterId");
            mViewModel.settingId = getArguments().getLong("SettingId");
            mViewModel.continueExam = getArguments().getBoolean("ContinueExam");
            mViewModel.title = getArguments().getString("Title");
            planningExamSettingId = getArguments().getLong("SettingId");
            selectedDay = getArguments().getString("SelectedDay");
            Quiz quiz = (Quiz) getArguments().getSerializable("Quiz");
            // setValue runs synchronously before the view exists, so onViewCreated finds the quiz
            // and goes straight to setAdapter.
            if (quiz != null) {
                mViewModel.answerSheetMode = true;
                mViewModel.quizLiveData.setValue(quiz);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quiz, container, false);
        mToolbar = root.findViewById(R.id.toolbar);
        mViewPager = root.findViewById(R.id.view_pager_questions);
        mProgressLayout = root.findViewById(R.id.progress);


        LinearLayout linearLayout = root.findViewById(R.id.linear);
        timerHoursTextView = root.findViewById(R.id.timerHoursTextView);
        timerMinutesTextView = root.findViewById(R.id.timerMinutesTextView);
        timerSecondsTextView = root.findViewById(R.id.timerSecondsTextView);
        mButton = root.findViewById(R.id.button);
        previousImageButton = root.findViewById(R.id.previousImageButton);
        nextImageButton = root.findViewById(R.id.nextImageButton);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());

        // An answer sheet hides the toolbar and the navigation container, and gives the pager
        // wrap-content parameters with no margins.
        if (mViewModel.answerSheetMode) {
            linearLayout.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            mViewPager.setLayoutParams(params);
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "Answer Sheet Page", QuizFragment.class.getSimpleName());
        } else if (isSelfExam()) {
            linearLayout.setVisibility(View.VISIBLE);
            mToolbar.setTitleLogo(0, R.drawable.ic_clock_exam, 0, 0);
            mToolbar.setTitleTextSize(12);
            mToolbar.setTitle(("آزمون خودسنجی"));
        } else if (isChapterQuiz()) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "Chapter Quiz Page", QuizFragment.class.getSimpleName());
            if (mViewModel.title != null) {
                mToolbar.setTitleTextSizeRes(R.dimen.toolbar_long_title_text_size);
                mToolbar.setTitle(mViewModel.title);
            } else {
                mToolbar.setTitle(getString(R.string.chapter_quiz));
            }
        } else if (isMiniQuiz()) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "Two options Learning Page", QuizFragment.class.getSimpleName());
            if (mViewModel.title != null) {
                mToolbar.setTitleTextSizeRes(R.dimen.toolbar_long_title_text_size);
                mToolbar.setTitle(mViewModel.title);
            } else {
                mToolbar.setTitle(getString(R.string.two_options_quiz));
            }
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            mToolbar.setTitle(getString(R.string.quiz));
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "Quiz Page", QuizFragment.class.getSimpleName());
        }

        // A mini quiz passes 0 as the icon. The click mirrors the back listener, with one
        // addition: a self exam whose package check returned false (not null) pops the whole
        // activity back stack.
        mToolbar.addRightButton(isMiniQuiz() ? 0 : R.drawable.ic_back, view -> {
            if (hasQuestion() && !mViewModel.answerSheetMode) {
                showExitConfirm();
            } else if (isSelfExam() && mViewModel.hasPackageLiveData.getValue() != null && !mViewModel.hasPackageLiveData.getValue()) {
                requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else
                requireActivity().onBackPressed();
        });
        // Two pages on each side of the current one stay alive, and the rest are destroyed and
        // saved as state.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setClipToPadding(false);
        // Keeps currentQuestionIndex in step with the pager, since updateButton reads the index
        // rather than the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mViewModel.currentQuestionIndex = position;
                updateButton();

            }
        });

        new Shadow()
                .setCornerRadius(20)
                .setBackgroundColor(getContext(), R.color.white)
                .setAsBackgroundOf(linearLayout);

        new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(getContext(), R.color.Razzmatazz)
                .setAsBackgroundOf(mButton);

        // The action follows the text that updateButton set. "finish" (mini quiz) saves with
        // finish directly, and "finish and view report" goes through saveExamAndFinish. Any other
        // text does nothing.
        mButton.setOnClickListener(v -> {
            if (mButton.getText().equals(getString(R.string.finish_and_view_report))) {
                saveExamAndFinish();
            } else if (mButton.getText().equals(getString(R.string.finish))) {
                mViewModel.saveAnswers(true);
            }


        });
        // ViewPager clamps the requested page to the valid range, so pressing next on the last
        // page stays there.
        nextImageButton.setOnClickListener(v -> {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        });

        previousImageButton.setOnClickListener(v -> {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        });


        // A retry restarts the whole chain from the package check, whichever step failed.
        mProgressLayout.setOnRetryButtonListener(view -> {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.loadHasPackage();
        });

        // The finish button starts hidden and previous disabled, matching the first question,
        // until setAdapter calls updateButton.
        observeServices();
        mButton.setVisibility(View.GONE);
        previousImageButton.setEnabled(false);

        return root;
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled here rather than when the view goes away. Until then the tick
        // task checks isAdded itself.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        ((MainActivity) requireActivity()).removeOnBackPressedListener("QuizFragment");
    }

    private Runnable onTimerUpdate = () -> {
        // Example: after 3661 ticks, elapsedMillis is 3661000, which formats as "01:01:01" for
        // hours, minutes and seconds.
        updateTimer(dateFormat.format(new Date(mViewModel.elapsedMillis)));
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen name is the fixed prefix followed directly by the title, with no separator.
        CommonUtils.setCurrentAnalyticsScreen("Self Exam: Quiz" + mViewModel.title, QuizFragment.class);
        // A first view starts the network chain. A recreated view whose view model already holds
        // the quiz, or an answer sheet, reuses it without reloading.
        if (mViewModel.quizLiveData.getValue() == null) {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.loadHasPackage();
        } else {
            setAdapter();
        }
    }

    /**
     * Changes the Question object in place without posting a new value, so quiz observers are not
     * notified.
     */
    void setQuestionMarked(int position, boolean isMarked) {
        if (mViewModel.quizLiveData.getValue() != null) {
            mViewModel.quizLiveData.getValue().questions.get(position).isMarked = isMarked;
        }
    }

    /**
     * Every branch calls saveAnswers(true) once a quiz is loaded. Navigation afterwards is decided
     * by the saveResultLiveData observer.
     */
    public void saveExamAndFinish() {
        if (isMiniQuiz()) {
            if (mViewModel.quizLiveData.getValue() != null) {
                mViewModel.saveAnswers(true);
            }
        } else if (isSelfExam()) {
            if (mViewModel.quizLiveData.getValue() != null) {
                mViewModel.saveAnswers(true);
            }
        } else {
            if (mViewModel.quizLiveData.getValue() != null) {
                mViewModel.saveAnswers(true);
            }

        }
    }

    /**
     * For a mini quiz, the answer also sets the page's check mark: answer id 42 gives true, and 0
     * gives false. Buttons are refreshed only when the answered page is the one shown.
     */
    void setSelectedAnswer(int position, long answerId) {
        if (mViewModel.quizLiveData.getValue() != null && position < mViewModel.quizLiveData.getValue().questions.size()) {
            mViewModel.quizLiveData.getValue().questions.get(position).selectedAnswerId = answerId;
        }
        if (isMiniQuiz()) {
            setQuestionAnswerSheetMode(position, answerId > 0);
        }
        if (mViewPager != null && position == mViewPager.getCurrentItem()) {
            updateButton();
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible question page is resumed, and
     * neighbours kept by the offscreen limit stay started.
     */
    private class PagerItemAdapter extends FragmentStatePagerAdapter {


        PagerItemAdapter(@NonNull FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Dereferences the quiz without a check. setAdapter is only reached once a quiz with
            // questions, or an answer-sheet quiz, is present.
            return mViewModel.quizLiveData.getValue().questions.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The || short-circuits in answer-sheet mode, so the marks array, which may be null
            // there, is never indexed.
            boolean checkAnswer = mViewModel.answerSheetMode || mViewModel.answerSheetMarks[position];
            return QuestionFragment.newInstance(mViewModel.quizLiveData.getValue().questions.get(position), checkAnswer);
        }

    }

    /**
     * Holds the mode ids, progress and load results, so they outlive view and configuration
     * changes. Every network callback publishes with postValue, which may be called from any
     * thread and delivers on the main thread.
     */
    public static class QuizFragmentViewModel extends AndroidViewModel {

        public long chapterId;
        public String title = "";
        MutableLiveData<Quiz> quizLiveData = new MutableLiveData<>();
        MutableLiveData<Boolean> saveResultLiveData = new MutableLiveData<>();
        ActionLiveData<Boolean> activeMiniQuizLiveData = new ActionLiveData<>();

        public ActionLiveData<Boolean> hasPackageLiveData = new ActionLiveData<>();
        /**
         * One flag per question telling the page to show its answer check. It is reallocated on
         * each successful load and null before the first one.
         */
        boolean[] answerSheetMarks;
        long miniQuizSubjectId;
        long settingId;
        boolean continueExam;
        boolean answerSheetMode;
        /**
         * Counts up from 0 for the life of this view model. Reloading the quiz does not reset it.
         */
        long elapsedMillis;
        int currentQuestionIndex;
        boolean finishExam;
        int color;


        public QuizFragmentViewModel(@NonNull Application application) {
            super(application);
        }

        /**
         * The first positive id picks the request, and a self exam further chooses between
         * continuing and starting by continueExam. With no positive id, null is posted, which the
         * quiz observer shows as a failure.
         */
        void loadQuiz() {
            Call<WebResponse<Quiz>> call = null;
            if (miniQuizSubjectId > 0)
                call = ExamService.getInstance().getWebService().startMiniQuiz(1, miniQuizSubjectId, continueExam);
            else if (chapterId > 0) {
                call = ExamService.getInstance().getWebService().getChapterQuiz(1, chapterId);
            } else if (settingId > 0) {
                if (continueExam) {
                    call = ExamService.getInstance().getWebService().continueActiveExam(1, settingId);
                } else {
                    call = ExamService.getInstance().getWebService().startNewExam(1, settingId);
                }
            } else {
                quizLiveData.postValue(null);
                return;
            }

            call.enqueue(new WebResponseCallback<Quiz>(getApplication()) {
                @Override
                public void onFailure() {
                    quizLiveData.postValue(null);
                }

                @Override
                public void onResponse(WebResponse<Quiz> webResponse) {

                    if (webResponse.result != null) {
                        // init runs on the result before its questions are counted and read.
                        webResponse.result.init();
                        answerSheetMarks = new boolean[webResponse.result.questions.size()];
                        // Only a mini quiz restores marks from answers already on the server, so a
                        // resumed quiz shows its checks. Example: selected ids 7, 0, 3 give true,
                        // false, true. Other modes start all false.
                        if (miniQuizSubjectId > 0) {
                            int index = 0;
                            for (Question question : webResponse.result.questions) {
                                answerSheetMarks[index++] = question.selectedAnswerId > 0;
                            }
                        }
                    }

                    // A null result is posted too, and the observer treats it as a failure with a
                    // retry.
                    quizLiveData.postValue(webResponse.result);
                }

                @Override
                public void onFailure(int httpStatusCode) {
                    // Only delegates to the base callback. Nothing is posted here directly.
                    super.onFailure(httpStatusCode);
                }
            });
        }

        void loadHasActiveMiniQuiz() {
            ExamService.getInstance().getWebService().hasActiveMiniQuiz(1, miniQuizSubjectId).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
                @Override
                public void onFailure() {
                    activeMiniQuizLiveData.postValue(null);
                }

                @Override
                public void onResponse(WebResponse<Boolean> webResponse) {
                    activeMiniQuizLiveData.postValue(webResponse.result);
                }
            });
        }

        /**
         * Dereferences the loaded quiz, so it must only run after a quiz is present. Only answered
         * questions are sent: selections 5, 0, 9 give two entries. finishExam is stored so the
         * save observer can tell finishing from pausing.
         */
        void saveAnswers(boolean finish) {
            finishExam = finish;
            ArrayList<QA> questionAnswers = new ArrayList<>();
            for (Question question : quizLiveData.getValue().questions) {
                long answeredId = question.selectedAnswerId;
                if (answeredId > 0) {
                    questionAnswers.add(new QA(question.questionId, answeredId));
                }
            }

            Map<String, Object> map = new HashMap<>();
            map.put("questionAnswers", questionAnswers);
            map.put("finishExam", finishExam);
            Call<WebResponse<Boolean>> call;
            if (miniQuizSubjectId > 0) {
                call = ExamService.getInstance().getWebService().saveMiniQuiz(1, quizLiveData.getValue().settingId, PostRequest.getRequestBody(map));
            } else {
                // A self exam uses its argument setting id. A chapter quiz, whose setting id is 0,
                // falls back to the one in the loaded quiz.
                call = ExamService.getInstance().getWebService().saveExam(1, settingId > 0 ? settingId : quizLiveData.getValue().settingId, PostRequest.getRequestBody(map));
            }
            call.enqueue(new WebResponseCallback<Boolean>(getApplication()) {
                @Override
                public void onFailure() {
                    // A failure posts null, which the save observer ignores, so the user stays on
                    // the quiz and can try again.
                    saveResultLiveData.postValue(null);
                }

                @Override
                public void onResponse(WebResponse<Boolean> webResponse) {
                    saveResultLiveData.postValue(webResponse.result);
                }
            });
        }

        /**
         * First step of the load chain. Any result, including null on failure, triggers the next
         * request through the hasPackageLiveData observer.
         */
        void loadHasPackage() {
            ((PackageApi) PackageService.getInstance().getWebService()).hasPackage(1).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
                @Override
                public void onFailure() {
                    hasPackageLiveData.postValue(null);
                }

                @Override
                public void onResponse(WebResponse<Boolean> webResponse) {
                    hasPackageLiveData.postValue(webResponse.result);
                }
            });
        }

    }
}
