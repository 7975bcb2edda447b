/*
 * Runs a timed online exam screen: it asks the view model to start or continue the exam, pages
 * through the returned questions in a ViewPager, and counts down the exam duration shown as hours,
 * minutes and seconds. When quiz data arrives, the pager is built, the countdown and a repeating
 * five-minute spent-time counter are started, and the navigation and overview buttons are
 * refreshed. The current page, exam id and spent time are kept in SettingHelper so a resumed exam
 * picks up where it stopped, while answers go through the view model's saveAnswer. Ending the
 * exam, from the confirm dialog or by the countdown running out, calls the view model's endExam.
 * The exam result observer then picks a dialog or navigation path from examFinishedStatus and from
 * whether the hosting OnlineExamFragment can be found.
 */
package ir.talneto.gajino.ui.onlineexam.quiz;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.OnBackPressedListener;
import ir.talneto.gajino.model.data.dto.OnlineExamQuestionReport;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.onlineexam.OnlineExamFragment;
import ir.talneto.gajino.ui.onlineexam.detail.ExamDetailFragment;
import ir.talneto.gajino.ui.onlineexam.dialogs.ExamFinishedAlertDialog;
import ir.talneto.gajino.ui.onlineexam.dialogs.ExitExamAlertDialog;
import ir.talneto.gajino.ui.onlineexam.quiz.overview.OnlineExamOverviewFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Fragment for one exam attempt; its view model outlives view recreation, so onCreateView reuses
 * quiz data already loaded instead of fetching it again.
 */
public class OnlineExamQuizFragment extends BaseFragment {
    /**
     * Host list fragment, looked up when the exam result arrives so it can be reloaded before this
     * screen is popped.
     */
    private OnlineExamFragment onlineExamFragment = null;
    private OnlineExamQuizViewModel mViewModel;

    private ToolBar mToolbar;
    /**
     * Countdown over the whole exam duration; closeQuiz and endExamTime cancel it and set it to
     * null, so later null checks skip it.
     */
    private CountDownTimer mExamTotalTimer;
    /**
     * Repeating five-minute counter that adds 1000 ms per tick to the view model's
     * syncIntervalMillis and restarts itself when it finishes.
     */
    private CountDownTimer mCountDownTimer;

    private ViewPager mViewPager;
    private ProgressLayout mProgressLayout;
    private AppCompatTextView timerHoursTextView;
    private AppCompatTextView timerMinutesTextView;
    private AppCompatTextView timerSecondsTextView;
    private Button mButton;
    private ImageButton previousImageButton;
    private ImageButton nextImageButton;
    /**
     * Selects how the exam result observer finishes: -1 by default and 3 after the countdown runs
     * out; 2 and 3 show the finished dialog, other values navigate directly.
     */
    private int examFinishedStatus = -1;
    private ExamFinishedAlertDialog mExamFinishedAlertDialog;
    /**
     * Set when onPause dismisses a showing finished dialog, so onResume can show it again.
     */
    private boolean isExamFinishedDialogPaused = false;
    /**
     * True only after startTimer has parsed a duration; while false the back listener lets every
     * press through.
     */
    private boolean isTimerValid = false;
    private boolean isExit = false;
    private OnBackPressedListener onBackPressedListener;

    /**
     * Returning true consumes the back press and shows the exit confirmation; returning false lets
     * the activity handle it. With no valid timer or no questions loaded, the press passes
     * straight through.
     */
    public OnlineExamQuizFragment() {
        onBackPressedListener = () -> {
            if (!isTimerValid) {
                return false;
            } else if (hasQuestion()) {
                showExitConfirm();
                return true;
            } else {
                return false;
            }
        };
    }

    /**
     * Puts the screen into loading, hides the finish button and stops the exam countdown, leaving
     * the spent-time counter running.
     */
    private void closeQuiz() {
        mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        mButton.setVisibility(View.GONE);
        if (mExamTotalTimer != null) {
            mExamTotalTimer.cancel();
            mExamTotalTimer = null;
        }
    }

    /**
     * Called when the countdown runs out: stops the timer as closeQuiz does, then sets status 3
     * before endExam so the result observer shows the finished dialog with exit as a button.
     */
    private void endExamTime(String message) {
        mButton.setVisibility(View.GONE);
        if (mExamTotalTimer != null) {
            mExamTotalTimer.cancel();
            mExamTotalTimer = null;
        }
        mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        examFinishedStatus = 3;
        mViewModel.endExam(message);
        isExit = true;
    }

    /**
     * Each tick adds 1000 ms to syncIntervalMillis. On finish, the number of whole five-minute
     * blocks is passed to syncTime as count * 5, and start() begins another round, so the timer
     * runs until cancelled. Example: 301000 ms gives count 1 and syncTime(5), while 250000 ms
     * gives count 0 and no sync.
     */
    private void getSpentTimeInExam() {
        long totalTimeCountInMilli = 5 * 60 * 1000;
        long oneTimeCountInMilli = 1000;
        mCountDownTimer = new CountDownTimer(totalTimeCountInMilli, oneTimeCountInMilli) {
            public void onTick(long timeleft) {
                mViewModel.syncIntervalMillis = mViewModel.syncIntervalMillis + 1000;
            }

            public void onFinish() {
                int count = (int) (mViewModel.syncIntervalMillis / (5 * 60 * 1000));
                if (count > 0) {
                    mViewModel.syncTime(count * 5);
                }
                start();
            }
        }.start();
    }

    /**
     * Questions are null before loading and after the result observer clears them, which turns off
     * the back interception and the overview button.
     */
    private boolean hasQuestion() {
        return mViewModel.questions != null && !mViewModel.questions.isEmpty();
    }

    /**
     * Registers observers bound to the view lifecycle; it runs once per onCreateView, so observers
     * of an earlier view are dropped with that view's owner.
     */
    private void observeServices() {
        mViewModel.quizLiveData.observe(getViewLifecycleOwner(), quiz -> {
            if (quiz != null) {
                // With questions present, pager setup is posted to run 300 ms later, while the
                // progress layout switches to loaded at once; an empty sheet list shows the empty
                // state instead.
                if (quiz.examSheets != null && !quiz.examSheets.isEmpty()) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> setAdapter(), 300);
                    mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                } else
                    mProgressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.questions_upload_soon));
            } else {
                // A null quiz means loading failed: an error toast is shown and the back stack
                // entry named by this class's simple name is popped inclusively.
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                showToast("مشکلی پیش آمده است. لطفا با پشتیبانی تماس بگیرید");
                {
                    FragmentManager fm = getParentFragmentManager();
                    String tag = OnlineExamQuizFragment.class.getSimpleName();
                    fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        });

        mViewModel.finishedLiveData.observe(getViewLifecycleOwner(), aBoolean -> {

        });

        mViewModel.messageLiveData.observe(getViewLifecycleOwner(), message -> {
            showToast(message);
        });

        // The exam result arrives after endExam. The quiz is closed, the exam is marked done, and
        // the host OnlineExamFragment is searched first by the tag "OnlineExamFragment" in the
        // activity manager, then as the fragment in root_container.
        mViewModel.examLiveData.observe(getViewLifecycleOwner(), exam -> {
            closeQuiz();
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            if (exam != null) {
                exam.setHasDone(true);
                onlineExamFragment = (OnlineExamFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("OnlineExamFragment");
                if (onlineExamFragment == null) {
                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.root_container);
                    if (fragment instanceof OnlineExamFragment) {
                        onlineExamFragment = (OnlineExamFragment) fragment;
                    }
                }

                // With the host found, statuses 2 and 3 show the finished dialog. Its positive
                // action reloads the host, pops this screen and pushes the exam detail; its
                // negative action only reloads and pops. Status 2 passes false and status 3 passes
                // true to setShowExitAsButton.
                if (onlineExamFragment != null) {
                    String tag = OnlineExamQuizFragment.class.getSimpleName();
                    if (examFinishedStatus == 2) {
                        mExamFinishedAlertDialog = new ExamFinishedAlertDialog.Builder(getContext())
                                .setTitle(getString(R.string.good_job))
                                .setContent(getString(R.string.exam_finished))
                                .setShowExitAsButton(false)
                                .setOnPositiveClickListener(() -> {
                                    onlineExamFragment.reload();
                                    getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    ((MainActivity) requireActivity()).pushFullFragment(ExamDetailFragment.newInstance(exam, true), ExamDetailFragment.class.getSimpleName());
                                    if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                        mExamFinishedAlertDialog.dismiss();
                                    }
                                })
                                .setOnNegativeClickListener(() -> {
                                    onlineExamFragment.reload();
                                    getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                        mExamFinishedAlertDialog.dismiss();
                                    }
                                })
                                .create();

                        // The dialog window gets a transparent background, and show is skipped
                        // when the activity is gone or finishing.
                        Objects.requireNonNull(mExamFinishedAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mExamFinishedAlertDialog.show();
                        }
                    } else if (examFinishedStatus == 3) {
                        mExamFinishedAlertDialog = new ExamFinishedAlertDialog.Builder(getContext())
                                .setTitle(getString(R.string.good_job))
                                .setShowExitAsButton(true)
                                .setContent(getString(R.string.exam_finished))
                                .setOnPositiveClickListener(() -> {
                                    onlineExamFragment.reload();
                                    getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    ((MainActivity) requireActivity()).pushFullFragment(ExamDetailFragment.newInstance(exam, true), ExamDetailFragment.class.getSimpleName());
                                    if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                        mExamFinishedAlertDialog.dismiss();
                                    }
                                })
                                .setOnNegativeClickListener(() -> {
                                    onlineExamFragment.reload();
                                    getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                        mExamFinishedAlertDialog.dismiss();
                                    }
                                })
                                .create();
                        Objects.requireNonNull(mExamFinishedAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mExamFinishedAlertDialog.show();
                        }
                    } else if (examFinishedStatus == -1) {
                        onlineExamFragment.reload();
                        getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        ((MainActivity) requireActivity()).pushFullFragment(ExamDetailFragment.newInstance(exam, true), ExamDetailFragment.class.getSimpleName());
                    } else {
                        // Any other status first dismisses a finished dialog still on screen.
                        // Status 0 only reloads and pops, status 1 also opens the exam detail, and
                        // other values do nothing further.
                        if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                            mExamFinishedAlertDialog.dismiss();
                        }
                        switch (examFinishedStatus) {
                            case 0:
                                onlineExamFragment.reload();
                                getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                break;
                            case 1:
                                onlineExamFragment.reload();
                                getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                ((MainActivity) requireActivity()).pushFullFragment(ExamDetailFragment.newInstance(exam, true), ExamDetailFragment.class.getSimpleName());
                                break;
                        }
                    }
                } else {
                    // With no host, the questions are cleared before onBackPressed so the back
                    // listener sees none and lets the press leave the screen instead of asking to
                    // confirm the exit.
                    if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                        mExamFinishedAlertDialog.dismiss();
                    }
                    if (examFinishedStatus == 0) {
                        mViewModel.questions = null;
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    } else if (examFinishedStatus == -1 || examFinishedStatus == 1) {
                        mViewModel.questions = null;
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                            ((MainActivity) getActivity()).pushFullFragment(ExamDetailFragment.newInstance(exam, true), ExamDetailFragment.class.getSimpleName());
                        }
                    } else if (examFinishedStatus == 2) {
                        String tag = OnlineExamQuizFragment.class.getSimpleName();
                        mExamFinishedAlertDialog = new ExamFinishedAlertDialog.Builder(getContext())
                                .setTitle(getString(R.string.good_job))
                                .setContent(getString(R.string.exam_finished))
                                .setShowExitAsButton(false)
                                .setOnPositiveClickListener(() -> {
                                    getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    ((MainActivity) requireActivity()).pushFullFragment(ExamDetailFragment.newInstance(exam, true), ExamDetailFragment.class.getSimpleName());
                                    if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                        mExamFinishedAlertDialog.dismiss();
                                    }
                                })
                                .setOnNegativeClickListener(() -> {
                                    getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                        mExamFinishedAlertDialog.dismiss();
                                    }
                                })
                                .create();

                        Objects.requireNonNull(mExamFinishedAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mExamFinishedAlertDialog.show();
                        }
                        return;
                    } else if (examFinishedStatus == 3) {
                        String tag = OnlineExamQuizFragment.class.getSimpleName();
                        mExamFinishedAlertDialog = new ExamFinishedAlertDialog.Builder(getContext())
                                .setTitle(getString(R.string.good_job))
                                .setContent(getString(R.string.exam_finished))
                                .setShowExitAsButton(true)
                                .setOnPositiveClickListener(() -> {
                                    getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    ((MainActivity) requireActivity()).pushFullFragment(ExamDetailFragment.newInstance(exam, true), ExamDetailFragment.class.getSimpleName());
                                    if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                        mExamFinishedAlertDialog.dismiss();
                                    }
                                })
                                .setOnNegativeClickListener(() -> {
                                    getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                        mExamFinishedAlertDialog.dismiss();
                                    }
                                })
                                .create();
                        Objects.requireNonNull(mExamFinishedAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mExamFinishedAlertDialog.show();
                        }
                    }
                }
            } else {
                // With no exam object, only status 2 shows the finished dialog; every other status
                // reloads and pops through the host, or backs out when no host is found.
                if (examFinishedStatus == 2) {
                    String tag = OnlineExamQuizFragment.class.getSimpleName();
                    mExamFinishedAlertDialog = new ExamFinishedAlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.good_job))
                            .setContent(getString(R.string.exam_finished))
                            .setShowExitAsButton(false)
                            .setOnPositiveClickListener(() -> {
                                getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                ((MainActivity) requireActivity()).pushFullFragment(ExamDetailFragment.newInstance(exam, true), ExamDetailFragment.class.getSimpleName());
                                if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                    mExamFinishedAlertDialog.dismiss();
                                }
                            })
                            .setOnNegativeClickListener(() -> {
                                getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
                                    mExamFinishedAlertDialog.dismiss();
                                }
                            })
                            .create();
                    Objects.requireNonNull(mExamFinishedAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mExamFinishedAlertDialog.show();
                    }
                } else {

                    OnlineExamFragment mFragment = (OnlineExamFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("OnlineExamFragment");
                    // In this branch the host is looked up in the parent manager under the
                    // container id, not root_container.
                    Fragment fragment = getParentFragmentManager().findFragmentById(R.id.container);
                    if (mFragment == null) {
                        if (fragment instanceof OnlineExamFragment) {
                            mFragment = (OnlineExamFragment) getParentFragmentManager().findFragmentById(R.id.container);
                        }
                    }
                    // With a host, the list is reloaded and this entry popped; without one, the
                    // questions are cleared so the following back press is not intercepted.
                    if (mFragment != null) {
                        String tag = OnlineExamQuizFragment.class.getSimpleName();
                        mFragment.reload();
                        getParentFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        mViewModel.questions = null;
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }
            }
        });

        // A successful sync resets the stored spent time and removes whole five-minute blocks from
        // syncIntervalMillis, keeping the remainder for the next round: 301000 ms becomes 1000 ms.
        mViewModel.syncLiveData.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null && aBoolean) {
                if (getContext() != null) {
                    SettingHelper.putLong(getContext(), SettingHelper.SPENT_TIME_IN_EXAM, 0);
                    mViewModel.syncIntervalMillis = mViewModel.syncIntervalMillis - (((int) (mViewModel.syncIntervalMillis / (5 * 60 * 1000))) * (5 * 60 * 1000));
                }
            }
        });
    }

    /**
     * The keys "id" and "continueExam" are read back in onCreate into the view model's examId and
     * isResumed.
     */
    public static OnlineExamQuizFragment newInstance(long examId, boolean isResumed) {
        OnlineExamQuizFragment onlineExamQuizFragment = new OnlineExamQuizFragment();
        Bundle args = new Bundle();
        args.putLong("id", examId);
        args.putBoolean("continueExam", isResumed);
        onlineExamQuizFragment.setArguments(args);
        return onlineExamQuizFragment;
    }

    /**
     * Runs once quiz data exists. It builds the pager and restores the last viewed question stored
     * for this exam, then starts the exam countdown and, only if none exists yet, the spent-time
     * counter. The stored index is -1 after onCreate sees a different exam id, which leaves the
     * pager on its first page.
     */
    private void setAdapter() {
        PagerItemAdapter pagerAdapter = new PagerItemAdapter(getParentFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        Context context = getContext();
        int filePosition = SettingHelper.getInt(context, SettingHelper.CURRENT_QUESTION, -1);
        if (context != null && filePosition != -1) {
            mViewPager.setCurrentItem(SettingHelper.getInt(getContext(), SettingHelper.CURRENT_QUESTION, 0));
        }

        startTimer();
        if (mCountDownTimer == null) getSpentTimeInExam();
        updateButton();
        updateOverViewMenuButton();
    }

    /**
     * Reads the duration from examDuration as HH:mm:ss text. A missing value or a parse error
     * clears isTimerValid, shows an error toast and backs out; a negative total shows the same
     * toast and backs out.
     */
    private void startTimer() {
        // Any earlier countdown is cancelled first, so a second setAdapter call does not leave two
        // timers updating the display.
        if (mExamTotalTimer != null) {
            mExamTotalTimer.cancel();
        }
        if (mViewModel.quizLiveData != null && mViewModel.quizLiveData.getValue() != null && mViewModel.quizLiveData.getValue().examDuration != null) {
            long totalTimeCountInMilli;
            try {
                Date mDate = new SimpleDateFormat("HH:mm:ss").parse(mViewModel.quizLiveData.getValue().examDuration);
                Calendar calendar = GregorianCalendar.getInstance();
                calendar.setTime(mDate);

                int hour = calendar.get(Calendar.HOUR);
                if (hour == 12)
                    hour = 12;
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // Example: "01:30:00" gives hour 1, minute 30 and second 0, so 3600000 + 1800000 +
                // 0 = 5400000 ms.
                totalTimeCountInMilli = (hour * 60 * 60 * 1000) + (minute * 60 * 1000) + (second * 1000);
                isTimerValid = true;
            } catch (Exception e) {
                isTimerValid = false;
                showToast("مشکلی در دریافت اطلاعات آزمون پیش آمده.  مجددا تلاش کنید");
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return;
            }

            if (totalTimeCountInMilli < 0) {
                showToast("مشکلی در دریافت اطلاعات آزمون پیش آمده.  مجددا تلاش کنید");
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return;
            }

            long oneTimeCountInMilli = 1000;
            mExamTotalTimer = new CountDownTimer(totalTimeCountInMilli, oneTimeCountInMilli) {
                @SuppressLint("DefaultLocale")
                public void onTick(long timeleft) {

                    // Once the fragment is detached, the timer cancels itself instead of touching
                    // views.
                    if (getActivity() == null) {
                        if (mExamTotalTimer != null) {
                            mExamTotalTimer.cancel();
                        }
                        return;
                    }

                    if (getActivity() != null) {
                        // Remaining time is split into two-digit fields. For 5399000 ms: 5399 % 60
                        // = 59 seconds, 89 % 60 = 29 minutes and 1 hour, shown as 01:29:59. Hours
                        // wrap modulo 24.
                        String second = ((timeleft / 1000) % 60) + "";
                        second = String.format("%02d", Long.parseLong(second));
                        String minute = (((timeleft / (1000 * 60)) % 60)) + "";
                        minute = String.format("%02d", Long.parseLong(minute));
                        String hour = (((timeleft / (1000 * 60 * 60)) % 24)) + "";
                        hour = String.format("%02d", Long.parseLong(hour));
                        updateTimer(hour, minute, second);
                    }
                }

                // Running out of time ends the exam through endExamTime, which sets status 3.
                public void onFinish() {
                    endExamTime("Time Finished");
                }
            }.start();
        } else {
            isTimerValid = false;
            showToast("مشکلی در دریافت اطلاعات آزمون پیش آمده.  مجددا تلاش کنید");
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Chooses button states from currentIndex: the last page shows the finish button and disables
     * next, the first page disables previous, and pages in between enable both. The last-page
     * check comes first, so a one-question exam (index 0 of size 1) shows finish with previous
     * enabled. Questions must be loaded whenever quiz data is present.
     */
    private void updateButton() {
        if (mViewModel.quizLiveData.getValue() != null) {
            boolean isLastIndex = mViewModel.currentIndex == mViewModel.questions.size() - 1;
            boolean isFirstIndex = mViewModel.currentIndex == 0;
            if (isLastIndex) {
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(R.string.finish);
                nextImageButton.setEnabled(false);
                previousImageButton.setEnabled(true);
            } else if (isFirstIndex) {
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
     * Adds the overview button only when questions exist and the first left slot is empty, so
     * repeated setAdapter calls do not stack duplicates. A click builds the exam report and opens
     * the overview at the current page's question number, not its position.
     */
    private void updateOverViewMenuButton() {
        if (hasQuestion()) {
            if (mToolbar.getLeftToolBarButton(0) == null) {
                mToolbar.addLeftButton(R.drawable.ic_binoculars, 5, v -> {
                    if (hasQuestion()) {
                        ArrayList<OnlineExamQuestionReport> examReport = mViewModel.getExamReport();
                        MainActivity mainActivity = (MainActivity) requireActivity();
                        int questionNumber = ((PagerItemAdapter) Objects.requireNonNull(mViewPager.getAdapter())).getQuestionNumber(mViewPager.getCurrentItem());
                        Fragment fragment = OnlineExamOverviewFragment.newInstance(OnlineExamOverviewFragment.MODE_OVERVIEW, examReport, questionNumber);
                        String tag = OnlineExamOverviewFragment.class.getName();
                        mainActivity.showFullFragment(fragment, tag);
                    }
                });
            }
        }
    }

    private void updateTimer(String hour, String minute, String second) {
        timerHoursTextView.setText(hour);
        timerMinutesTextView.setText(minute);
        timerSecondsTextView.setText(second);
    }

    /**
     * Stores the chosen answer on the in-memory question at that pager position and passes the
     * question id and answer to the view model's saveAnswer. The buttons are refreshed only when
     * the answered page is the visible one.
     */
    void selectAnswer(int position, long answerId) {
        if (mViewModel.quizLiveData.getValue() != null) {
            mViewModel.questions.get(position).selectedAnswerId = answerId;
            mViewModel.saveAnswer(mViewModel.questions.get(position).id, answerId);
            if (mViewPager != null && position == mViewPager.getCurrentItem()) {
                updateButton();
            }
        }
    }

    /**
     * Takes a question number, as shown in the overview, and moves to the first page carrying it;
     * the adapter must already be set.
     */
    public void jumpToQuestion(int questionNumber) {
        ((PagerItemAdapter) Objects.requireNonNull(mViewPager.getAdapter())).goToQuestionNumber(questionNumber);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Copies the arguments into the view model. When the exam id differs from the one stored in
     * SettingHelper, the stored id is replaced and the saved question index and spent time are
     * reset to -1 and 0, so progress from another exam is not restored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(OnlineExamQuizViewModel.class);
        if (getArguments() != null) {
            mViewModel.examId = getArguments().getLong("id");
            mViewModel.isResumed = getArguments().getBoolean("continueExam");
            if (getContext() != null && mViewModel.examId != SettingHelper.getLong(getContext(), SettingHelper.CURRENT_EXAM_ID, -1)) {
                SettingHelper.putLong(getContext(), SettingHelper.CURRENT_EXAM_ID, mViewModel.examId);
                SettingHelper.putInt(getContext(), SettingHelper.CURRENT_QUESTION, -1);
                SettingHelper.putLong(getContext(), SettingHelper.SPENT_TIME_IN_EXAM, 0);
            }
        }
    }

    /**
     * Binds views and listeners, registers the observers, then either reuses quiz data the view
     * model already holds or shows loading and starts or continues the exam.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_online_exam_quiz, container, false);
        mToolbar = mRootView.findViewById(R.id.toolbar);
        mViewPager = mRootView.findViewById(R.id.view_pager_online_questions);
        mProgressLayout = mRootView.findViewById(R.id.progress);
        LinearLayout timerLinearLayout = mRootView.findViewById(R.id.timerLinearLayout);
        timerHoursTextView = mRootView.findViewById(R.id.timerHoursTextView);
        timerMinutesTextView = mRootView.findViewById(R.id.timerMinutesTextView);
        timerSecondsTextView = mRootView.findViewById(R.id.timerSecondsTextView);
        mButton = mRootView.findViewById(R.id.button);
        previousImageButton = mRootView.findViewById(R.id.previousImageButton);
        nextImageButton = mRootView.findViewById(R.id.nextImageButton);

        mToolbar.setTitle("آزمون آنلاین");
        // Toolbar back asks for confirmation when questions are loaded and otherwise leaves
        // directly.
        mToolbar.addRightButton(R.drawable.ic_back, v -> {
            if (hasQuestion()) {
                showExitConfirm();
            } else {
                requireActivity().onBackPressed();
            }
        });

        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setClipToPadding(false);
        // Every page change records the index in the view model and in SettingHelper, which
        // setAdapter reads back to restore the position.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mViewModel.currentIndex = position;
                if (getContext() != null) {
                    SettingHelper.putInt(getContext(), SettingHelper.CURRENT_QUESTION, position);
                }
                updateButton();
            }
        });

        Shadow shadow = new Shadow()
                .setCornerRadius(20)
                .setBackgroundColor(getContext(), R.color.white);
        shadow.setAsBackgroundOf(timerLinearLayout);

        shadow = new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(getContext(), R.color.Razzmatazz);
        shadow.setAsBackgroundOf(mButton);

        // The finish button, shown only on the last page, ends the exam through the same
        // confirmation as back.
        mButton.setOnClickListener(v -> {
            showExitConfirm();
        });

        nextImageButton.setOnClickListener(view -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1));

        previousImageButton.setOnClickListener(view -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1));

        // Retry repeats the first load through the view model and shows loading meanwhile.
        mProgressLayout.setOnRetryButtonListener(v -> {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            isExit = true;
            mViewModel.startOrContinueExam();
        });

        observeServices();

        // The finish button starts hidden; updateButton shows it once the last page is reached.
        mButton.setVisibility(View.GONE);
        if (mViewModel.quizLiveData.getValue() != null) {
            setAdapter();
        } else {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.startOrContinueExam();
        }

        return mRootView;
    }

    /**
     * Stops the exam countdown and unregisters the back listener added in onViewCreated under the
     * same key.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExamTotalTimer != null) {
            mExamTotalTimer.cancel();
            mExamTotalTimer = null;
        }
        ((MainActivity) requireActivity()).removeOnBackPressedListener(OnlineExamQuizFragment.class.getSimpleName());
    }

    /**
     * Persists the spent-time counter and stops it while paused. It also hides a showing finished
     * dialog and remembers to reshow it on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        SettingHelper.putLong(requireContext(), SettingHelper.SPENT_TIME_IN_EXAM, mViewModel.syncIntervalMillis);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mExamFinishedAlertDialog != null && mExamFinishedAlertDialog.isShowing()) {
            isExamFinishedDialogPaused = true;
            mExamFinishedAlertDialog.dismiss();
        }
    }

    /**
     * Restarts the spent-time counter for a full five-minute round, reshows a dialog hidden by
     * onPause, and reloads syncIntervalMillis from SettingHelper, using 1000 when nothing is
     * stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
        if (isExamFinishedDialogPaused && mExamFinishedAlertDialog != null) {
            isExamFinishedDialogPaused = false;
            mExamFinishedAlertDialog.show();
        }
        mViewModel.syncIntervalMillis = SettingHelper.getLong(requireContext(), SettingHelper.SPENT_TIME_IN_EXAM, 1000);
    }

    /**
     * Registers the back listener with MainActivity, keyed by the class simple name; onDestroy
     * removes it with the same key.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: Quiz", OnlineExamQuizFragment.class);
        ((MainActivity) requireActivity()).addOnBackPressedListener(OnlineExamQuizFragment.class.getSimpleName(), onBackPressedListener);
    }

    /**
     * Confirming closes the quiz and calls endExam with an empty message. examFinishedStatus is
     * left unchanged, so the result observer takes the -1 path unless the countdown has already
     * run out. Declining does nothing.
     */
    public void showExitConfirm() {
        Dialog mAlertDialog = new ExitExamAlertDialog.Builder(getContext())
                .setOnPositiveClickListener(s -> {
                    closeQuiz();
                    mViewModel.endExam("");
                })
                .setOnNegativeClickListener(data -> {

                }).create();
        if (mAlertDialog.getWindow() != null) {
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Pages one OnlineExamQuestionFragment per loaded question;
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
     */
    private class PagerItemAdapter extends FragmentStatePagerAdapter {
        PagerItemAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * Maps a pager position to the question number stored on that question.
         */
        int getQuestionNumber(int position) {
            return mViewModel.questions.get(position).questionNumber;
        }

        /**
         * Searches linearly for the first question with that number; an unknown number leaves the
         * page unchanged.
         */
        void goToQuestionNumber(int questionNumber) {
            int position = -1;
            for (int i = 0; i < mViewModel.questions.size(); i++) {
                if (mViewModel.questions.get(i).questionNumber == questionNumber) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                mViewPager.setCurrentItem(position);
            }
        }

        @Override
        public int getCount() {
            return mViewModel.questions.size();
        }

        /**
         * Pages are created on demand from the question at that position, with false and the
         * position passed through to the page.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            return OnlineExamQuestionFragment.newInstance(mViewModel.questions.get(position), false, position);
        }
    }
}
