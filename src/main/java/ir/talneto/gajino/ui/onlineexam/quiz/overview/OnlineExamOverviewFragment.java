/*
 * Shows a per-lesson list of question-number grids, either as the quiz overview or as the answer
 * sheet, depending on a mode that newInstance stores in the arguments. onCreate restores the mode,
 * the lesson reports and the current question number. onCreateView sets the title and the finish
 * button, and initRecyclerView fills the list and scrolls to the lesson holding the current
 * question. The finish button pops this fragment and, 200 ms later, calls into the quiz or
 * answer-sheet fragment found under it.
 */
package ir.talneto.gajino.ui.onlineexam.quiz.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.OnlineExamQuestionReport;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamAnswerSheetFragment;
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamQuizFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.ToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OnlineExamOverviewFragment extends BaseFragment {

    private RecyclerView examOverviewRecyclerView;
    private Button finishExamButton;

    private static final String BUNDLE_KEY_LESSON_REPORT = "LessonReports";
    private static final String BUNDLE_KEY_QUESTION_NUMBER = "QuestionNumber";


    /**
     * The two mode values only need to differ from each other and match what callers pass to
     * newInstance; MODE stays overview when no arguments are set.
     */
    public static final int MODE_OVERVIEW = 7293;
    public static final int MODE_ANSWER_SHEET = 9823;
    private int MODE = MODE_OVERVIEW;

    private List<OnlineExamQuestionReport> lessonReports;

    private OnlineExamQuizFragment quizFragment;
    private OnlineExamAnswerSheetFragment sheetFragment;

    /**
     * Starts at 1 and is replaced by the argument in onCreate.
     */
    private int mQuestionNumber = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This literal key must match the one written in newInstance.
            MODE = getArguments().getInt("extra_key_mode");
            lessonReports = (List<OnlineExamQuestionReport>)
                    getArguments().getSerializable(BUNDLE_KEY_LESSON_REPORT);
            mQuestionNumber = getArguments().getInt(BUNDLE_KEY_QUESTION_NUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_overview, container, false);

        ToolBar toolBar = view.findViewById(R.id.toolBar);
        examOverviewRecyclerView = view.findViewById(R.id.exam_over_view_recyclerview);
        finishExamButton = view.findViewById(R.id.button);

        // back button
        toolBar.addRightButton(R.drawable.ic_back, v -> requireActivity().onBackPressed());


        switch (MODE) {
            case MODE_OVERVIEW:
                toolBar.setTitle(getString(R.string.quiz_overview));
                break;
            case MODE_ANSWER_SHEET:
                toolBar.setTitle(getString(R.string.answersheet_overview));
                break;
        }
        // The finish button is visible only in overview mode.
        finishExamButton.setVisibility(MODE != MODE_OVERVIEW ? View.GONE : View.VISIBLE);
        new Shadow().setCornerRadius(30).setBackgroundColor(getContext(), R.color.Razzmatazz).setAsBackgroundOf(finishExamButton);
        finishExamButton.setOnClickListener(v -> {
            switch (MODE) {
                case MODE_OVERVIEW: {
                    // Uses the fragment found by its class-name tag. Otherwise it takes the one in
                    // root_container, but only if that one is an OnlineExamQuizFragment.
                    quizFragment = (OnlineExamQuizFragment) requireActivity().getSupportFragmentManager()
                            .findFragmentByTag(OnlineExamQuizFragment.class.getSimpleName());

                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.root_container);

                    if (quizFragment == null) {
                        if (fragment instanceof OnlineExamQuizFragment) {
                            quizFragment = (OnlineExamQuizFragment)
                                    getActivity().getSupportFragmentManager().findFragmentById(R.id.root_container);

                        }
                    }

                    if (quizFragment != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        // popBackStack runs asynchronously, so posting the call on the button 200
                        // ms later lets the pop finish before the quiz fragment shows its exit
                        // confirmation.
                        finishExamButton.postDelayed(quizFragment::showExitConfirm, 200);
                    }
                    break;
                }
                case MODE_ANSWER_SHEET: {
                    sheetFragment = (OnlineExamAnswerSheetFragment) requireActivity().getSupportFragmentManager()
                            .findFragmentByTag("OnlineExamAnswerSheetFragment");

                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.root_container);

                    if (sheetFragment == null) {
                        if (fragment instanceof OnlineExamAnswerSheetFragment) {
                            sheetFragment = (OnlineExamAnswerSheetFragment)
                                    getActivity().getSupportFragmentManager().findFragmentById(R.id.root_container);

                        }
                    }

                    if (sheetFragment != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        // Same pattern for the answer sheet: pop this fragment first, then save
                        // and finish through the sheet fragment.
                        finishExamButton.postDelayed(sheetFragment::saveExamAndFinish, 200);
                    }
                    break;
                }
            }

        });

        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        examOverviewRecyclerView.setLayoutManager(layoutManager);
        OnlineExamOverviewRecyclerAdapter overviewRecyclerAdapter =
                new OnlineExamOverviewRecyclerAdapter(getActivity(), MODE, lessonReports);
        examOverviewRecyclerView.setAdapter(overviewRecyclerAdapter);
        overviewRecyclerAdapter.notifyDataSetChanged();
        // find the lesson that contains the current question
        int position = -1;
        // The inner break leaves only the inner loop, so if several lessons contain
        // mQuestionNumber, the last one is chosen. Example: with question 12 only in the third
        // lesson, position becomes 2 and the list scrolls there. With no match it stays -1 and no
        // scroll happens.
        for (int i = 0; i < lessonReports.size(); i++) {
            for (int j = 0; j < lessonReports.get(i).questionStates.size(); j++) {
                if (lessonReports.get(i).questionStates.get(j).questionNumber == mQuestionNumber) {
                    position = i;
                    break;
                }
            }
        }

        if (position != -1) {
            RecyclerView.LayoutManager llm = Objects.requireNonNull(examOverviewRecyclerView.getLayoutManager());
            llm.scrollToPosition(position);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this screen's name to analytics once the view exists.
        CommonUtils.setCurrentAnalyticsScreen("Online Exam Overview", OnlineExamOverviewFragment.class);
    }

    /**
     * Builds the fragment with its arguments. The reports travel as a Serializable list, so every
     * report in it must be serializable when the bundle is saved.
     */
    public static OnlineExamOverviewFragment newInstance(int
                                                                 mode, ArrayList<OnlineExamQuestionReport> lessonReports, int questionNo) {
        OnlineExamOverviewFragment fragment = new OnlineExamOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_key_mode", mode);
        bundle.putSerializable(BUNDLE_KEY_LESSON_REPORT, lessonReports);
        bundle.putInt(BUNDLE_KEY_QUESTION_NUMBER, questionNo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
