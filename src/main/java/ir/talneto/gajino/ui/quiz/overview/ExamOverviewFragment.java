/*
 * Shows a summary of a quiz as a vertical list of lessons, each with a grid of its question
 * numbers, in one of two modes. newInstance puts the mode and the report list into the fragment
 * arguments, and onCreate reads them back into MODE and lessonReports. onCreateView then builds
 * the toolbar, the finish button and the list, so the list adapter sees the values from the
 * arguments. In overview mode the finish button pops this screen and asks the fragment tagged
 * "QuizFragment" to save and finish the exam; in answer-sheet mode the button is hidden.
 */
package ir.talneto.gajino.ui.quiz.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.QuestionReport;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.quiz.QuizFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class ExamOverviewFragment extends BaseFragment
{

    /**
     * The two mode codes are only compared for equality, here and in both adapters, so any two
     * distinct ints would work.
     */
    public static final int MODE_ANSWER_SHEET = 9823;
    public static final int MODE_OVERVIEW = 7293;

    private RecyclerView examOverviewRecyclerView;
    private Button finishExamButton;

    /**
     * Stays in overview mode when the fragment was created without arguments.
     */
    private int MODE = MODE_OVERVIEW;
    private List<QuestionReport> lessonReports;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        examOverviewRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the mode and list as they are when the view is built, and it creates
        // one nested number grid per report.
        OverviewRecyclerAdapter overviewRecyclerAdapter = new OverviewRecyclerAdapter(getActivity(), MODE, lessonReports);
        examOverviewRecyclerView.setAdapter(overviewRecyclerAdapter);
    }

    /**
     * Keeping the values in the arguments, not in fields, lets Android restore them when it
     * recreates the fragment. The parameter is an ArrayList because putSerializable needs a
     * Serializable value.
     */
    public static ExamOverviewFragment newInstance(int mode, ArrayList<QuestionReport> lessonReports) {
        ExamOverviewFragment fragment = new ExamOverviewFragment();
        Bundle args = new Bundle();
        args.putInt("extra_key_mode", mode);
        args.putSerializable("LessonReports", lessonReports);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These keys must match the ones written in newInstance, or the defaults are returned.
            MODE = getArguments().getInt("extra_key_mode");
            lessonReports = (List<QuestionReport>) getArguments().getSerializable("LessonReports");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_overview, container, false);
        ToolBar toolBar = view.findViewById(R.id.tool_bar_exam_overview);

        examOverviewRecyclerView = view.findViewById(R.id.exam_over_view_recyclerview);
        finishExamButton = view.findViewById(R.id.button);

        toolBar.addRightButton(R.drawable.ic_back, v -> {
            requireActivity().onBackPressed();
        });

        // Any other mode value leaves the toolbar title unset.
        switch (MODE) {
            case MODE_OVERVIEW:
                toolBar.setTitle(getString(R.string.quiz_overview));
                break;
            case MODE_ANSWER_SHEET:
                toolBar.setTitle(getString(R.string.answersheet_overview));
                break;
            default:
                break;
        }
        // The button is only shown in overview mode, so only that mode can end the exam from here.
        finishExamButton.setVisibility(MODE == MODE_OVERVIEW ? View.VISIBLE : View.GONE);

        new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(getContext(), R.color.Razzmatazz)
                .setAsBackgroundOf(finishExamButton);

        // The quiz fragment is looked up by tag on each click. If none is found, the click does
        // nothing.
        finishExamButton.setOnClickListener(v -> {
            QuizFragment quizFragment = (QuizFragment) requireActivity().getSupportFragmentManager()
                    .findFragmentByTag("QuizFragment");
            if (quizFragment != null) {
                getActivity().getSupportFragmentManager().popBackStack();
                // finish after the overview has been popped
                finishExamButton.postDelayed(() -> {
                    // quizFragment was captured before the pop, so the delayed call reaches the
                    // same instance found at click time, 200 ms later, on the button's message
                    // queue.
                    quizFragment.saveExamAndFinish();
                }, 200);
            }
        });

        // This must run after examOverviewRecyclerView is found above, because it sets the layout
        // manager and adapter on that view.
        initRecyclerView();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this screen to analytics each time its view is created.
        CommonUtils.setCurrentAnalyticsScreen("Self Exam: ExamOverview", ExamOverviewFragment.class);
    }

}
