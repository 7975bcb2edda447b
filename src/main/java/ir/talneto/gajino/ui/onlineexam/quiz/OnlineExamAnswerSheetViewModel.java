/*
 * Fetches the provisional results of one online exam for the signed-in user and rebuilds the flat
 * result rows into questions with ordered answers. Calling loadProvisionalResults sends examId and
 * the user id; a successful response passes through addQuestionsFromResults, which groups rows by
 * question id with group, builds each question and its answers, and sorts both. The questions list
 * is shared state that accumulates across loads, and provisionalResults tells observers when a
 * load has finished.
 */
package ir.talneto.gajino.ui.onlineexam.quiz;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.OnlineExamAnswer;
import ir.talneto.gajino.model.data.dto.OnlineExamProvisionalResultDTO;
import ir.talneto.gajino.model.data.dto.OnlineExamQuestion;
import ir.talneto.gajino.model.data.dto.OnlineExamQuestionReport;
import ir.talneto.gajino.model.remote.api.OnlineExamApi;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OnlineExamAnswerSheetViewModel extends AndroidViewModel {

    /**
     * Must be set before loadProvisionalResults, which sends it as the examId request parameter.
     */
    int examId;
    int position;
    public String title;
    /**
     * Appended to, not replaced, on each non-empty response, then re-sorted as a whole by question
     * number.
     */
    public ArrayList<OnlineExamQuestion> questions = new ArrayList<>();
    /**
     * Receives the raw rows after each response, or null when the request fails.
     */
    MutableLiveData<List<OnlineExamProvisionalResultDTO>> provisionalResults = new MutableLiveData<>();

    public OnlineExamAnswerSheetViewModel(@NonNull Application application) {
        super(application);


    }

    /**
     * Returns the id of the first answer flagged correct, or 0 when none is flagged or the list is
     * empty, so 0 means no correct answer.
     */
    private long getQuestionCorrectAnswerId(List<OnlineExamAnswer> answers) {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isCorrect) {
                return answers.get(i).id;
            }
        }
        return 0;
    }

    /**
     * Same scan for the answer the user picked; 0 means the question was left unanswered.
     */
    private long getQuestionSelectedAnswerId(List<OnlineExamAnswer> answers) {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).userAnswerdThis) {
                return answers.get(i).id;
            }
        }
        return 0;
    }

    /**
     * Each row is one answer of one question, with the question fields repeated on every row. For
     * example, rows (q7,a1), (q7,a2), (q3,a5) give question 7 with two answers and question 3 with
     * one, after which question 3 comes first if its questionNumber is lower.
     */
    private void addQuestionsFromResults(List<OnlineExamProvisionalResultDTO> result) {


        for (Map.Entry<Integer, List<OnlineExamProvisionalResultDTO>> entry : group(result).entrySet()) {

            final OnlineExamQuestion question = new OnlineExamQuestion();
            question.id = entry.getKey();

            ArrayList<OnlineExamAnswer> answers = new ArrayList<>();

            for (int i = 0; i < entry.getValue().size(); i++) {
                OnlineExamProvisionalResultDTO resultRow = (entry.getValue().get(i));

                final OnlineExamAnswer answer = new OnlineExamAnswer();
                answer.id = resultRow.getAnswerId();
                answer.isCorrect = resultRow.isCorrect();
                answer.questionId = resultRow.getQuestionId();
                answer.text = resultRow.getAnswerText();
                answer.answerNumber = resultRow.getAnswerNumber();
                answer.userAnswerdThis = resultRow.isCustomeranswer();
                // Only a non-empty description is copied, so a blank one on a later row cannot
                // erase one taken from an earlier row.
                if (!TextUtils.isEmpty(resultRow.getAnswerDescription())) {
                    question.answerDescription = resultRow.getAnswerDescription();

                }
                // These question fields are copied from every row, so the last row of the group
                // decides them if rows differ.
                question.text = resultRow.getQuestionText();
                question.questionNumber = resultRow.getQuestionNumber();
                question.bookId = resultRow.getBookId();
                question.bookTitle = resultRow.getBookTitle();
                question.isLtr = resultRow.isLtr();


                answers.add(answer);
            }
            question.answers = answers;
            // Derived only after every answer of the group has been collected.
            question.answerId = getQuestionCorrectAnswerId(question.answers);
            question.selectedAnswerId = getQuestionSelectedAnswerId(question.answers);
            question.selectedAnswerId = getQuestionSelectedAnswerId(question.answers);

            questions.add(question);
        }


        // The HashMap gives no order across groups, so this sort sets the final question order,
        // ascending by questionNumber.
        Collections.sort(questions, (o1, o2) -> o1.questionNumber - o2.questionNumber);

        // Answers keep their row order from the response until this sort puts them in ascending
        // answerNumber order.
        for (OnlineExamQuestion onlineExamQuestion : questions) {
            Collections.sort(onlineExamQuestion.answers, (o1, o2) -> o1.answerNumber - o2.answerNumber);
        }

    }


    // Orders reports by the number of their first question; reports without questions compare as equal
    private static int compareByFirstQuestionNumber(final OnlineExamQuestionReport lhs, final OnlineExamQuestionReport rhs) {
        if (lhs.questionStates.size() == 0 || rhs.questionStates.size() == 0) {
            return 0;
        }
        final int a = lhs.questionStates.get(0).questionNumber;
        final int b = rhs.questionStates.get(0).questionNumber;
        if (a == b) {
            return 0;
        }
        if (a > b) {
            return 1;
        }
        return -1;
    }

    /**
     * Within each group, rows keep their input order; across groups there is no order.
     */
    private Map<Integer, List<OnlineExamProvisionalResultDTO>> group(List<OnlineExamProvisionalResultDTO> list) {
        Map<Integer, List<OnlineExamProvisionalResultDTO>> map = new HashMap<>(list.size());
        for (OnlineExamProvisionalResultDTO element : list) {

            final Integer questionId = element.getQuestionId();

            List<OnlineExamProvisionalResultDTO> mapElement = null;
            if (map.containsKey(questionId)) {
                mapElement = map.get(questionId);
            } else {
                mapElement = new ArrayList<>();
            }
            mapElement.add(element); // modifies in-place
            map.put(questionId, mapElement); // maybe redundant
        }
        return map;
    }


    void loadProvisionalResults() {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("examId", examId);
        parameters.put("customerId", CommonUtils.getUserId(getApplication()));

        OnlineExamApi webService = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        Call<WebResponse<List<OnlineExamProvisionalResultDTO>>> call = webService.onlineExamProvisionalResult(1, PostRequest.getRequestBody(parameters));

        call.enqueue(new WebResponseCallback<List<OnlineExamProvisionalResultDTO>>(getApplication()) {
            @Override
            public void onFailure() {
                // A null value lets observers tell a failed request apart from an empty result.
                provisionalResults.postValue(null);

            }

            @Override
            public void onResponse(final WebResponse<List<OnlineExamProvisionalResultDTO>> response) {

                // A null or empty result leaves questions untouched but is still posted below.
                if (response.result != null && !response.result.isEmpty()) {
                    addQuestionsFromResults(response.result);
                }
                // Posted after questions are rebuilt, so observers reacting to it see the filled
                // list; postValue also accepts calls from threads other than the main one.
                provisionalResults.postValue(response.result);

            }
        });

    }
}
