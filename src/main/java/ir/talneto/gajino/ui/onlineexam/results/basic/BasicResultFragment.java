/*
 * Shows an exam's basic result as a list built from the view model's report data, and saves each
 * report's score when it is positive. On resume, a finished exam with no stored customer answers
 * is loaded at once. A finished exam that still has stored answers shows progress and polls those
 * answers on a background looper until they are empty, then loads. onPause stops the poll and
 * marks the page as not running.
 */
package ir.talneto.gajino.ui.onlineexam.results.basic;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import ir.talneto.gajino.R;
import ir.talneto.gajino.databinding.FragmentBasicResultBinding;
import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultReportData;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerEntity;
import ir.talneto.gajino.model.local.sharedprefs.ExamAnswerPrefs;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.onlineexam.detail.ExamDetailFragment;
import ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

public class BasicResultFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the exam and onCreateView reads it back.
     */
    private static final String KEY_EXAM = "exam";

    private BasicResultViewModel mViewModel = null;
    private OnlineExamViewModel onlineExamViewModel = null;
    private BasicResultAdapter mAdapter = null;

    private FragmentBasicResultBinding mBinding;

    Runnable resultCheckRunnable;

    /**
     * Thread behind the answer poll; onPause quits it so that no queued check runs after the page
     * leaves the screen.
     */
    private HandlerThread resultCheckThread;

    public static BasicResultFragment newInstance(Exam exam) {
        BasicResultFragment fragment = new BasicResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_EXAM, exam);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The score is (3 × correct − wrong) / (3 × total) as a whole percent, the same formula the
     * adapter shows. For example, 10 correct, 3 wrong and 2 unanswered give 27/45 = 60. With no
     * questions the float division gives NaN, which casts to 0.
     */
    void saveExamPercentage(BasicResultReportData data) {
        int totalQuestions = data.getChartData().getCorrectCount() + data.getChartData().getWrongCount() + data.getChartData().getUnansweredCount();
        int rate = (int) (((float) (data.getChartData().getCorrectCount() * 3 - data.getChartData().getWrongCount()) / (totalQuestions * 3)) * 100);

        // Only a positive score is saved; a zero or negative result is dropped.
        if (rate > 0)
            onlineExamViewModel.insertExamPercentage(mViewModel.getExam().id, rate);
    }

    public BasicResultAdapter getAdapter() {
        return mAdapter;
    }

    public void onBudgetingClicked() {

        ExamDetailFragment examDetailFragment = (ExamDetailFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(ExamDetailFragment.class.getSimpleName());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_basic_result, container, false);
        mViewModel = new ViewModelProvider(this).get(BasicResultViewModel.class);
        onlineExamViewModel = new ViewModelProvider(this).get(OnlineExamViewModel.class);
        if (getArguments() != null)
            mViewModel.setExam(getArguments().getParcelable(KEY_EXAM));
        mBinding.setViewModel(mViewModel);
        mBinding.setFragment(this);
        new Shadow()
                .setCornerRadius(UiUtil.getResponsiveSizeInDP(20))
                .setBackgroundColor(getContext(), R.color.white)
                .setAsBackgroundOf(mBinding.rlContent);
        return mBinding.getRoot();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the running flag also removes the view model's pending 10 second retry, if one
        // was queued.
        mViewModel.setPageRunning(false);
        if (resultCheckThread != null) {
            // Quitting the looper drops the waiting runnable, which ends the polling loop.
            resultCheckThread.quit();
            resultCheckThread = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExamAnswerPrefs examAnswerPrefs = ExamAnswerPrefs.getInstance();
        ExamCustomerAnswerEntity examCustomerAnswerEntity = examAnswerPrefs.getAnswerFromSP(mViewModel.getExam().id);
        // An exam that is not marked done takes neither branch, so no result is requested.
        if (mViewModel.getExam().hasDone && examCustomerAnswerEntity.getExamCustomerAnswerDetails().isEmpty())
            mViewModel.showBasicResult();
        else if (mViewModel.getExam().hasDone) {
            // The progress stays visible while polling; the view model hides it only when a report
            // is mapped or the request fails.
            mViewModel.getIsProgressVisible().postValue(true);

            HandlerThread handlerThread = new HandlerThread("basic-result-invoker-thread");
            handlerThread.start();
            resultCheckThread = handlerThread;

            Handler handler = new Handler(handlerThread.getLooper());
            // The check runs on a background looper, first after 1 second and then every 10
            // seconds, until the stored answers for this exam are empty or the fragment pauses.
            handler.postDelayed( resultCheckRunnable = () -> {
                // Rereads the stored answers on each pass instead of reusing the entity read when
                // onResume began.
                ExamCustomerAnswerEntity customerAnswerEntity = examAnswerPrefs.getAnswerFromSP(mViewModel.getExam().id);

                if (mViewModel.getExam().hasDone && customerAnswerEntity.getExamCustomerAnswerDetails().isEmpty())
                    mViewModel.showBasicResult();
                else {

                    handler.postDelayed(resultCheckRunnable, 10 * 1000);
                }
            }, 1000);
        }
        mBinding.setLifecycleOwner(this);
        mViewModel.setPageRunning(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvPrimaryWorkbook.setLayoutManager(llm);

        UiUtil.setResponsiveSize(mBinding.getRoot());

        // Observing here is what activates the view model's mapping, so progress is hidden on a
        // response only while this observer is active.
        mViewModel.getReportData().observe(getViewLifecycleOwner(), reportData -> {
            saveExamPercentage(reportData);
            // A new adapter is built for each report, because BasicResultAdapter copies the report
            // list once in its constructor.
            mAdapter = new BasicResultAdapter(reportData);

            mBinding.rvPrimaryWorkbook.setAdapter(mAdapter);
        });

        CommonUtils.setCurrentAnalyticsScreen("Online Exam: Basic Result", BasicResultFragment.class);
    }

}
