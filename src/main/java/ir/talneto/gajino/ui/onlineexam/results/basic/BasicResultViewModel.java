/*
 * Fetches an exam's per-question results from the online exam service, folds them into one report
 * per book, and exposes that list with summed chart totals as report data. showBasicResult starts
 * each fetch. The response list is posted to mBooksResultReport, and a Transformations.map turns
 * it into report data and hides the progress flag. When a finished exam gets an empty response, a
 * retry is queued 10 seconds later on a background looper. That retry refetches only while the
 * page is running and the stored answers are empty, and the refetch can queue the next retry.
 */
package ir.talneto.gajino.ui.onlineexam.results.basic;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.dto.OnlineExamBasicResultDTO;
import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultBookReport;
import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultChart;
import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultReportData;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerEntity;
import ir.talneto.gajino.model.local.sharedprefs.ExamAnswerPrefs;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicResultViewModel extends AndroidViewModel {

    private Exam mExam;
    /**
     * Posted true when a fetch starts, and false when a report is mapped or the request fails.
     */
    private MutableLiveData<Boolean> mIsProgressVisible = new MutableLiveData<>();
    private MutableLiveData<ArrayList<BasicResultBookReport>> mBooksResultReport = new MutableLiveData<>();
    /**
     * Derived from mBooksResultReport in the constructor; its mapping runs only while it has an
     * active observer.
     */
    private LiveData<BasicResultReportData> mReportData = null;

    /**
     * Handler on a background looper, created on the first empty response and reused for later
     * retries; onCleared quits its looper.
     */
    private Handler mBasicResultCaller;

    private Runnable mBasicResultRunnable;

    /**
     * Set by the fragment in onResume and onPause; a queued retry checks it before refetching.
     */
    private boolean mIsPageRunning = false;

    public BasicResultViewModel(@NonNull Application application) {
        super(application);

        mReportData = Transformations.map(mBooksResultReport, input -> {
            mIsProgressVisible.postValue(false);
            return generateRptDataFromBooksReport(input);
        });
    }

    /**
     * Sums every book's correct, wrong and unanswered counts into one chart, so two books with 4
     * and 6 correct give a chart with 10 correct.
     */
    private BasicResultReportData generateRptDataFromBooksReport(ArrayList<BasicResultBookReport> bookReports) {

        BasicResultChart chartData = new BasicResultChart();
        for (BasicResultBookReport bookReport : bookReports) {
            chartData.addToCorrectCount(bookReport.getCorrectCount());
            chartData.addToUnansweredCount(bookReport.getUnansweredCount());
            chartData.addToWrongCount(bookReport.getWrongCount());
        }

        return new BasicResultReportData(bookReports, chartData);
    }

    private void loadAndProcessBasicResults() {

        mIsProgressVisible.postValue(true);

        Map<String, Object> formData = new HashMap<>();
        formData.put("examId", mExam.getId());
        formData.put("customerId", CommonUtils.getUserId(getApplication()));

        OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                .onlineExamBasicResult(1, PostRequest.getRequestBody(formData))
                .enqueue(new WebResponseCallback<List<OnlineExamBasicResultDTO>>(getApplication()) {
                    @Override
                    public void onResponse(WebResponse<List<OnlineExamBasicResultDTO>> response) {
                        // An empty result for a finished exam queues a retry instead of posting an
                        // empty list, and the progress flag stays visible meanwhile.
                        if (mExam.isDone() && response.result.isEmpty()) {

                            if (mBasicResultCaller == null) {
                                HandlerThread handlerThread = new HandlerThread("basic-result-invoker-thread");
                                handlerThread.start();
                                mBasicResultCaller = new Handler(handlerThread.getLooper());
                            }

                            mBasicResultRunnable = () -> {
                                ExamAnswerPrefs examAnswerPrefs = ExamAnswerPrefs.getInstance();
                                ExamCustomerAnswerEntity examCustomerAnswerEntity = examAnswerPrefs.getAnswerFromSP(BasicResultViewModel.this.getExam().id);
                                // The check runs on the background looper when the delay ends, so
                                // it reads the page flag and the stored answers as they are at
                                // that moment.
                                if (mIsPageRunning && BasicResultViewModel.this.getExam().hasDone && examCustomerAnswerEntity.getExamCustomerAnswerDetails().isEmpty())
                                    showBasicResult();
                            };
                            // One retry is queued per response; if the refetch gets another empty
                            // result it queues the next one, which gives a 10 second loop.
                            mBasicResultCaller.postDelayed(mBasicResultRunnable, 10 * 1000);
                            return;
                        }

                        // Step 1 collects every row of the same question, so a question with
                        // several rows is still counted once below.
                        Map<Integer, List<OnlineExamBasicResultDTO>> mapQuestionIdWithResultsList = new HashMap<>();

                        // 1. Grouping basic result data based to question id
                        for (OnlineExamBasicResultDTO basicResultDTO : response.result) {
                            if (!mapQuestionIdWithResultsList.containsKey(basicResultDTO.getQuestionId())) {
                                mapQuestionIdWithResultsList.put(basicResultDTO.getQuestionId(), new ArrayList<>());
                            }
                            mapQuestionIdWithResultsList.get(basicResultDTO.getQuestionId()).add(basicResultDTO);
                        }

                        // 2. Populating each quiz's result based to book
                        Map<Integer, BasicResultBookReport> mapBookIdWithResultsList = new HashMap<>();
                        for (int questionId : mapQuestionIdWithResultsList.keySet()) {
                            List<OnlineExamBasicResultDTO> basicResultDTOList = mapQuestionIdWithResultsList.get(questionId);

                            // The book comes from the first row of each question; a book already
                            // seen reuses its report, so counts build up per book id.
                            if (basicResultDTOList != null && basicResultDTOList.get(0) != null
                                    && !mapBookIdWithResultsList.containsKey(basicResultDTOList.get(0).getBookId())) {
                                BasicResultBookReport report = new BasicResultBookReport();
                                report.setTitle(basicResultDTOList.get(0).getBookTitle());
                                mapBookIdWithResultsList.put(basicResultDTOList.get(0).getBookId(), report);
                            }
                            BasicResultBookReport report = mapBookIdWithResultsList.get(basicResultDTOList.get(0).getBookId());

                            boolean hasAnswer = false;

                            // The first row with a non-null customer answer decides the question
                            // as correct or wrong by its flag, and later rows are ignored. Rows
                            // (no answer, answer 2 correct, answer 3 wrong) count as one correct.
                            for (OnlineExamBasicResultDTO dto : basicResultDTOList)
                                if (dto.getCustomerAnswerNumber() != null) {
                                    hasAnswer = true;
                                    if (dto.isCorrect())
                                        report.addCorrectAnswerCount();
                                    else
                                        report.addWrongAnswerCount();
                                    break;
                                }

                            // A question with no answered row counts as unanswered.
                            if (!hasAnswer)
                                report.addUnansweredCount();
                        }

                        // The order follows HashMap iteration over book ids, not the order of the
                        // response.
                        ArrayList<BasicResultBookReport> bookReportList = new ArrayList<>(mapBookIdWithResultsList.values());
                        mBooksResultReport.postValue(bookReportList);
                    }

                    @Override
                    public void onFailure() {
                        // A failure only hides progress; nothing is posted and no retry is queued.
                        mIsProgressVisible.postValue(false);
                    }
                });
    }

    public Exam getExam() {
        return mExam;
    }

    public void setExam(Exam exam) {
        mExam = exam;
    }

    public MutableLiveData<Boolean> getIsProgressVisible() {
        return mIsProgressVisible;
    }

    public void setIsProgressVisible(MutableLiveData<Boolean> isProgressVisible) {
        mIsProgressVisible = isProgressVisible;
    }

    public LiveData<BasicResultReportData> getReportData() {
        return mReportData;
    }

    public void setPageRunning(boolean pageRunning) {
        mIsPageRunning = pageRunning;

        // A retry can only be cancelled once one has been created, and the handler is created
        // before the first retry.
        if (!pageRunning && mBasicResultRunnable != null)
            mBasicResultCaller.removeCallbacks(mBasicResultRunnable);
    }

    public void showBasicResult() {
        loadAndProcessBasicResults();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Quitting the looper ends the background thread and drops any retry still waiting.
        if (mBasicResultCaller != null)
            mBasicResultCaller.getLooper().quit();
    }
}
