/*
 * Shows an online exam's budgeting text as a list, one row per line. newInstance stores the Exam
 * in the arguments and onCreate reads it back. onCreateView finds the views, shows the exam name,
 * then asks BudgetingViewModel for the text by exam id. When the text arrives, the progress layout
 * is marked loaded. Then either the empty-state label is shown, or the text is split into rows for
 * BudgetingRecyclerAdapter.
 */
package ir.talneto.gajino.ui.onlineexam.budgeting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.widget.ProgressLayout;

public class BudgetingFragment extends BaseFragment {
    private RecyclerView rvBudgeting;
    private TextView txtEmptyState;

    private TextView title, date, startTime, endTime, professionalQuestion, generalQuestions;

    private ProgressLayout progressLayout;
    private BudgetingViewModel mViewModel;
    private OnlineExamViewModel viewModel;
    private Exam exam;

    @SuppressLint("SetTextI18n")
    private void initViews(View view) {
        RelativeLayout examLayout = view.findViewById(R.id.rl_content);
        TextView examDate = view.findViewById(R.id.txt_exam_date);

        rvBudgeting = view.findViewById(R.id.rv_budgeting);
        progressLayout = view.findViewById(R.id.pb_budgeting);
        txtEmptyState = view.findViewById(R.id.txt_empty_state);

        // fragment_budgeting must contain a view with this id, or the setText below throws.
        title = view.findViewById(R.id.title);
        date = view.findViewById(R.id.date);

        // exam comes from the arguments, so this line needs the fragment to have been built
        // through newInstance.
        title.setText(exam.name);
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(BudgetingViewModel.class);
        // Both branches mark loading as finished. TextUtils.isEmpty treats null, which is posted
        // on failure, and "" alike, so initRv only gets text with at least one character.
        mViewModel.budgetingText.observe(getViewLifecycleOwner(), s -> {
            if (TextUtils.isEmpty(s)) {
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                txtEmptyState.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                txtEmptyState.setVisibility(View.GONE);
                initRv(s);
            }
        });
        // The request starts each time the view is created, for example on return from the back
        // stack, and each answer rebuilds the list.
        mViewModel.getBudgetingByExamId(exam.id);
    }

    private void initRv(String s) {
        // The regex \\n splits on newline characters: "Math 10\nPhysics 5" gives two rows.
        // String.split drops trailing empty pieces, so a final newline adds no row, but "A\n\nB"
        // gives three rows with an empty one in the middle.
        String[] budgetingArray = s.split("\\n");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvBudgeting.setLayoutManager(linearLayoutManager);
        RecyclerView.Adapter adapter = new BudgetingRecyclerAdapter(getContext(), budgetingArray);
        // Alpha goes to 0 before the adapter is set and then animates back to 1, so the new rows
        // fade in instead of appearing at once.
        rvBudgeting.setAlpha(0);
        rvBudgeting.setAdapter(adapter);
        rvBudgeting.animate().alpha(1.0f).start();
        adapter.notifyDataSetChanged();
    }

    public static BudgetingFragment newInstance(Exam exam) {
        BudgetingFragment fragment = new BudgetingFragment();
        Bundle args = new Bundle();
        args.putParcelable("exam", exam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Null when the arguments hold no exam; initViews and initViewModel then fail on
            // exam.name and exam.id.
            exam = getArguments().getParcelable("exam");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_budgeting, container, false);
        viewModel = new ViewModelProvider(this).get(OnlineExamViewModel.class);
        initViews(view);
        initViewModel();

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: Budgeting", BudgetingFragment.class);
    }

}
