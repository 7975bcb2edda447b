/*
 * Shows the answer sheet of one exam as a ViewPager with one OnlineExamQuestionFragment page per
 * question in the view model. onCreate reads examId from the arguments into the view model, and
 * onCreateView wires the views and starts loading provisional results. When results arrive, the
 * observer shows an empty state unless the results are non-empty and the "examFinished" argument
 * is true, in which case it builds the pager adapter. A back-pressed listener is registered with
 * MainActivity under the class's simple name in onActivityCreated and removed under the same key
 * in onDestroy.
 */
package ir.talneto.gajino.ui.onlineexam.quiz;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.OnBackPressedListener;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ProgressLayout;

import java.util.Objects;

public class OnlineExamAnswerSheetFragment extends BaseFragment {

    private AppCompatTextView txtEmptyState;
    private LinearLayoutCompat ll_empty_state;
    private ProgressLayout mProgressLayout;
    private Button mButton;
    private OnlineExamAnswerSheetViewModel mViewModel;
    private ViewPager mViewPager;


    private void closeQuiz() {
        requireActivity().onBackPressed();
    }

    /**
     * True only when the view model holds a non-null, non-empty question list.
     */
    private boolean hasQuestion() {
        return mViewModel.questions != null && !mViewModel.questions.isEmpty();
    }

    private void setAdapter() {
        // Pages read mViewModel.questions directly, so the questions must be loaded before this
        // adapter is attached.
        PagerItemAdapter adapter = new PagerItemAdapter(getParentFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    public void jumpToQuestion(int questionNo) {
        PagerAdapter adapter = mViewPager.getAdapter();
        // Throws a NullPointerException if called before the results observer has set the adapter.
        Objects.requireNonNull(adapter);
        ((PagerItemAdapter) adapter).selectQuestionByNumber(questionNo);
    }

    /**
     * The examFinished value is stored under the "examFinished" key, which observeServices reads.
     */
    public static OnlineExamAnswerSheetFragment newInstance(int examId, boolean examFinished) {
        OnlineExamAnswerSheetFragment fragment = new OnlineExamAnswerSheetFragment();
        Bundle args = new Bundle();
        args.putInt("examId", examId);
        args.putBoolean("examFinished", examFinished);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeServices() {
        mViewModel.provisionalResults.observe(getViewLifecycleOwner(), onlineExamProvisionalResults -> {
            // Results are shown only for a finished exam; an unfinished one always gets the empty
            // state, even with data. This line also expects the arguments to be present.
            if (onlineExamProvisionalResults == null || onlineExamProvisionalResults.isEmpty() || !getArguments().getBoolean("examFinished")) {
                new Shadow()
                        .setCornerRadius(UiUtil.getResponsiveSizeInDP(20))
                        .setBackgroundColor(getContext(), R.color.white)
                        .setAsBackgroundOf(ll_empty_state);
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                ll_empty_state.setVisibility(View.VISIBLE);
            } else {
                ll_empty_state.setVisibility(View.GONE);
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                // Attaches the adapter 100 ms later through a Handler on the current, main,
                // looper.
                new Handler().postDelayed(() -> setAdapter(), 100);
            }
        });
        // Starts the load; the observer registered just above handles the result and any later
        // reload.
        mViewModel.loadProvisionalResults();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) requireActivity()).addOnBackPressedListener(OnlineExamAnswerSheetFragment.class.getSimpleName(), this.onBackPressedListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes while
        // examId is copied from the arguments on every onCreate.
        mViewModel = new ViewModelProvider(this).get(OnlineExamAnswerSheetViewModel.class);
        if (getArguments() != null) {
            mViewModel.examId = getArguments().getInt("examId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_online_exam_answer_sheet, container, false);

        txtEmptyState = root.findViewById(R.id.txt_empty_state);
        ll_empty_state = root.findViewById(R.id.ll_empty_state);
        mViewPager = root.findViewById(R.id.view_pager_answers);
        mProgressLayout = root.findViewById(R.id.progress);

        mButton = root.findViewById(R.id.button);

        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setClipToPadding(false);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Saves the selected page in the view model, which outlives the view.
                mViewModel.position = position;
            }
        });

        observeServices();

        new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(getContext(), R.color.Razzmatazz)
                .setAsBackgroundOf(mButton);

        mButton.setOnClickListener(v -> {

            // The action is chosen by comparing the button's displayed text with two string
            // resources, so any other text makes a tap do nothing; ViewPager clamps a "next" past
            // the last page to the last page.
            if (mButton.getText().equals(getString(R.string.finish))) {
                saveExamAndFinish();
            } else if (mButton.getText().equals(getString(R.string.next_question))) {

                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });

        // Shows loading again and reloads; the results observer sets the status back to loaded.
        mProgressLayout.setOnRetryButtonListener(v -> {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.loadProvisionalResults();
        });

        // The button starts hidden, and nothing shown here makes it visible.
        mButton.setVisibility(View.GONE);
        return root;
    }

    /**
     * Always returns false; it is registered and removed under the class's simple name.
     */
    private final OnBackPressedListener onBackPressedListener = () -> false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) requireActivity()).removeOnBackPressedListener(OnlineExamAnswerSheetFragment.class.getSimpleName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: Answer Sheet", OnlineExamAnswerSheetFragment.class);
        UiUtil.setResponsiveSize(ll_empty_state);
    }

    /**
     * Finishing only leaves the screen through the activity's back handling.
     */
    public void saveExamAndFinish() {
        closeQuiz();
    }

    private class PagerItemAdapter extends FragmentStatePagerAdapter {

        PagerItemAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Finds the first question whose questionNumber matches: with questions numbered 1 to 10
         * at positions 0 to 9, number 4 selects position 3. An unmatched number leaves the current
         * page as it is.
         */
        public void selectQuestionByNumber(int number) {
            int position = -1;
            for (int i = 0; i < mViewModel.questions.size(); i++) {
                if (mViewModel.questions.get(i).questionNumber == number) {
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
            // Follows the current size of the view model's question list, which must not be null
            // once the adapter is attached.
            return mViewModel.questions.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page gets its question, the flag true and its own position.
            OnlineExamQuestionFragment fragment = OnlineExamQuestionFragment
                    .newInstance(
                            mViewModel.questions.get(position),
                            true,
                            position);
            return fragment;
        }
    }
}
