/*
 * Drives one online exam session. startOrContinueExam asks the server to start a new attempt or to
 * continue an earlier one, depending on isResumed. fetchQuestions then flattens the returned
 * sheets into the questions list, restores answers saved in ExamAnswerPrefs and sorts everything
 * before the quiz is posted to quizLiveData. saveAnswer and endExam read the quiz back from
 * quizLiveData to find the locally stored answers, so both need a successful start first. syncTime
 * and endExam report server results through their own LiveData fields, and getExamReport groups
 * the loaded questions by book for the overview screens.
 */
package ir.talneto.gajino.ui.onlineexam.quiz;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.dto.OnlineExamQuestion;
import ir.talneto.gajino.model.data.dto.OnlineExamQuestionReport;
import ir.talneto.gajino.model.data.dto.OnlineExamQuiz;
import ir.talneto.gajino.model.data.dto.OnlineExamSheets;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerDetailEntity;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerEntity;
import ir.talneto.gajino.model.local.sharedprefs.ExamAnswerPrefs;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import retrofit2.Call;

public class OnlineExamQuizViewModel extends AndroidViewModel {

    public long chapterId;
    public String title;
    /**
     * Filled only by fetchQuestions, which appends to it; getExamReport reads it afterwards.
     */
    public ArrayList<OnlineExamQuestion> questions = new ArrayList<>();
    Exam exam;
    long examId;
    /**
     * Selects the continue call over the start call in startOrContinueExam; it must be set before
     * that call.
     */
    boolean isResumed;
    int currentIndex;
    long syncIntervalMillis = 1000;

    /**
     * Holds the quiz from the last start or continue response, or null after a failure.
     * saveAnswer, getAvailableQuestionIndex and endExam pass its value to the prefs lookup and
     * throw NullPointerException while it is still unset.
     */
    MutableLiveData<OnlineExamQuiz> quizLiveData = new MutableLiveData<>();
    MutableLiveData<Exam> examLiveData = new MutableLiveData<>();
    MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> finishedLiveData = new MutableLiveData<>();
    /**
     * Receives the server's Boolean from syncTime, or null when the call fails, so observers can
     * tell a failed call from a false result.
     */
    MutableLiveData<Boolean> syncLiveData = new MutableLiveData<>();

    private ExamAnswerPrefs prefs;

    public OnlineExamQuizViewModel(@NonNull Application application) {
        super(application);
        prefs = ExamAnswerPrefs.getInstance();
    }

    /**
     * Sends the elapsed time in minutes together with the exam and user ids. The answer arrives
     * asynchronously and is delivered through postValue, so it can be observed on the main thread.
     */
    void syncTime(long timeInMinutes) {
        Map<String,Object> requestBody = new HashMap<>();
        requestBody.put("examId", examId);
        requestBody.put("customerId", CommonUtils.getUserId(getApplication().getBaseContext()));
        requestBody.put("timeInMinutes", timeInMinutes);

        OnlineExamService
                .getInstance()
                .getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                .syncTimeOnlineExam(1, PostRequest.getRequestBody(requestBody))
                .enqueue(new WebResponseCallback<Boolean>(getApplication()) {


                    @Override
                    public void onFailure() {
                        syncLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<Boolean> response) {
                        syncLiveData.postValue(response.result);
                    }
                });

    }


    /**
     * The continue request passes the ids as call arguments, while the start request sends them in
     * a body built from a map.
     */
    void startOrContinueExam() {
        Call<WebResponse<OnlineExamQuiz>> call;
        if (isResumed) {
            call = OnlineExamService
                    .getInstance()
                    .getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                    .continueOnlineExam(1, examId, CommonUtils.getUserId(getApplication()));
        } else {
            Map<String, Object> requestBody = new HashMap<>();
            requestBody.put("examId", examId);
            requestBody.put("customerId", CommonUtils.getUserId(getApplication()));
            call = OnlineExamService
                    .getInstance()
                    .getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                    .startOnlineExam(1,
                            PostRequest.getRequestBody(requestBody)
                    );
        }
        call.enqueue(new WebResponseCallback<OnlineExamQuiz>(getApplication()) {
            @Override
            public void onFailure() {
                quizLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<OnlineExamQuiz> response) {
                // Questions are loaded before the quiz is posted, so observers reacting to
                // quizLiveData already find them filled and sorted. A null result is still posted
                // so the screen can react to it.
                if (response.result != null) {
                    fetchQuestions(response.result);
                }

                quizLiveData.postValue(response.result);
            }
        });
    }

    /**
     * Runs from the start or continue callback. Restoring and sorting happen inside the sheet
     * loop, over every question gathered so far. With sheet A of 3 questions and sheet B of 2,
     * they run once over A's 3 questions and again over all 5 after B is appended.
     */
    private void fetchQuestions(OnlineExamQuiz onlineExamQuiz) {

        // if there are no sheets return
        if (onlineExamQuiz.examSheets == null || onlineExamQuiz.examSheets.isEmpty()) return;

        for (OnlineExamSheets examSheet : onlineExamQuiz.examSheets) {
            // skip sheets without questions
            if (examSheet.questions == null || examSheet.questions.isEmpty()) continue;

            // add questions to single list
            questions.addAll(examSheet.questions);

            // if there is no sp skip restoring
            ExamCustomerAnswerEntity answerEntity = prefs.getAnswerFromSP(onlineExamQuiz);
            // With nothing saved locally, no answers are restored, but questions are still
            // added and sorted.

            // restore selected answers
            if (answerEntity != null && answerEntity.getExamCustomerAnswerDetails().size() > 0) {
                // Each saved detail sets selectedAnswerId on every question with a matching id. If
                // the saved details hold the same question id twice, the later detail wins because
                // it is applied last.
                for (int j = 0; j < answerEntity.getExamCustomerAnswerDetails().size(); j++) {
                    long answerQuestionId = answerEntity.getExamCustomerAnswerDetails().get(j).getQuestionId();
                    for (int i = 0; i < questions.size(); i++) {
                        OnlineExamQuestion question = questions.get(i);
                        if (question.id == answerQuestionId) {
                            question.selectedAnswerId = answerEntity.getExamCustomerAnswerDetails().get(j).getAnswerId();
                            questions.set(i, question);
                        }
                    }
                }
            }

            // sort questions by questionNumber
            Collections.sort(questions, (o1, o2) -> o1.questionNumber - o2.questionNumber);

            // sort answers by answerNumber
            for (OnlineExamQuestion question : questions) {
                // Orders the options of each question by answerNumber, so option order does not
                // depend on the order the server sent them in.
                Collections.sort(question.answers, (o1, o2) -> o1.answerNumber - o2.answerNumber);
            }
        }

    }

    /**
     * Stores one answer locally. If a detail for this question is already saved, it is removed and
     * a fresh one with the current time is appended, so a re-answered question moves to the end of
     * the detail list. Nothing is saved when prefs hold no entry for this quiz.
     */
    void saveAnswer(long questionId, long answerId) {
        ExamCustomerAnswerEntity customerAnswerEntity = prefs.getAnswerFromSP(Objects.requireNonNull(quizLiveData.getValue()));
        if (customerAnswerEntity == null) {
            return;
        }
        // The index comes from a second read of the prefs, so it matches the order in
        // customerAnswerEntity only as long as nothing writes in between.
        int exist = getAvailableQuestionIndex(questionId);
        if (exist != -1) {
            customerAnswerEntity.getExamCustomerAnswerDetails().remove(exist);
            customerAnswerEntity.getExamCustomerAnswerDetails().add(new ExamCustomerAnswerDetailEntity(questionId, answerId, new Date(), 1));
        } else {
            customerAnswerEntity.getExamCustomerAnswerDetails().add(new ExamCustomerAnswerDetailEntity(questionId, answerId, new Date(), 1));
        }
        prefs.saveAnswerToSP(customerAnswerEntity, quizLiveData.getValue());

    }

    /**
     * Returns the position of the first saved detail for questionId, or -1 when no entry is stored
     * or the question has no saved answer.
     */
    private int getAvailableQuestionIndex(long questionId) {


        ExamCustomerAnswerEntity customerAnswerEntity = prefs.getAnswerFromSP(Objects.requireNonNull(quizLiveData.getValue()));
        if (customerAnswerEntity == null) return -1;

        for (int i = 0; i < customerAnswerEntity.getExamCustomerAnswerDetails().size(); i++)
            if (customerAnswerEntity.getExamCustomerAnswerDetails().get(i).getQuestionId() == questionId)
                return i;

        return -1;
    }

    /**
     * Ends the exam on the server, sending the user id, the device's current time and the given
     * reason string.
     */
    void endExam(String type) {

        Map<String, Object> requestBody = new HashMap<>();

        requestBody.put("examId", examId);
        requestBody.put("customerId", CommonUtils.getUserId(getApplication()));
        requestBody.put("clientTime", new Date());
        requestBody.put("reason", type);

        OnlineExamService
                .getInstance()
                .getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                .endOnlineExam(2, PostRequest.getRequestBody(requestBody))
                .enqueue(new WebResponseCallback<Exam>(getApplication()) {
                    @Override
                    public void onFailure() {
                        examLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<Exam> response) {
                        // The server message is posted only when status equals 1, but the result
                        // is stored and posted whatever the status.
                        if (response.status == 1) {
                            messageLiveData.postValue(response.message);
                        }
                        exam = response.result;
                        examLiveData.postValue(response.result);

                        // mark the saved answers as finished once the server responded
                        ExamCustomerAnswerEntity answerEntity = prefs.getAnswerFromSP(Objects.requireNonNull(quizLiveData.getValue()));
                        if (answerEntity == null) {
                            return;
                        }
                        answerEntity.setExamFinished(true);
                        prefs.saveAnswerToSP(answerEntity, quizLiveData.getValue());

                    }
                });


    }


    /**
     * Groups the questions by bookId into one report per book. The TreeMap orders the groups by
     * ascending bookId, and the final sort reorders the reports by the questionNumber of each
     * one's first question. Example: book 5 with questions 1 and 2 and book 3 with question 3
     * leave the map as 3 then 5. After the sort they come out as 5 (first question 1) then 3
     * (first question 3).
     */
    ArrayList<OnlineExamQuestionReport> getExamReport() {

        final TreeMap<Integer, ArrayList<OnlineExamQuestion>> answeredLessonNumberMap = new TreeMap<>();

        // The first pass creates one empty list per distinct bookId, so the second pass always
        // finds a list to add to.
        for (OnlineExamQuestion question : questions) {
            if (answeredLessonNumberMap.containsKey(question.bookId)) {
                continue;
            }
            answeredLessonNumberMap.put(question.bookId, new ArrayList<>());
        }
        for (OnlineExamQuestion question : questions) {
            if (answeredLessonNumberMap.get(question.bookId) != null) {
                answeredLessonNumberMap.get(question.bookId).add(question);
            }
        }

        ArrayList<OnlineExamQuestionReport> report = new ArrayList<>();
        for (int reportTitle : answeredLessonNumberMap.keySet()) {
            if (answeredLessonNumberMap.get(reportTitle) == null) {
                continue;
            }
            if (answeredLessonNumberMap.get(reportTitle).size() <= 0) {
                continue;
            }
            // The report title is the bookTitle of the first question in the group.
            report.add(new OnlineExamQuestionReport(answeredLessonNumberMap.get(reportTitle),
                    answeredLessonNumberMap.get(reportTitle).get(0).bookTitle,
                    null, false));
        }

        // Collections.sort is stable, so reports whose first question numbers are equal keep their
        // bookId order. Empty groups were skipped above, so the zero branch does not apply to
        // reports built here.
        Collections.sort(report, (o1, o2) -> {
            if (o1.questionStates.size() != 0 && o2.questionStates.size() != 0) {
                return Integer.compare(o1.questionStates.get(0).questionNumber, o2.questionStates.get(0).questionNumber);
            } else {
                return 0;
            }
        });

        return report;
    }
}
