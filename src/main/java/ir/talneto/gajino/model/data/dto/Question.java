/*
 * Holds one quiz question with its book and chapter data, answers, correct and selected answer
 * ids, and a marked flag.
 */
package ir.talneto.gajino.model.data.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    public int questionNumber;
    public long questionId;
    public long answerId;
    public long selectedAnswerId;
    /**
     * Gson fills bookName from either a bookName key or a bookTitle key.
     */
    @SerializedName(value = "bookName", alternate = {"bookTitle"})
    public String bookName;
    public String iconURL;
    public long bookId;
    public long chapterId;
    public String chapterTitle;
    public long subjectId;
    public String subjectTitle;
    public String question;
    public String imageUrl;
    public Boolean isLtr;
    public String answerText;
    public List<Answer> answers;
    public boolean isMarked;
    public long answerdId;

    /**
     * Searches answers linearly by answerId and returns the list position, or -1 when none
     * matches. The answers list must be non-null.
     */
    public int getAnswerIndexById(long answerId) {
        for (int i = 0; i < answers.size(); i++) {
            if (answerId == answers.get(i).answerId) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Builds a new snapshot on each call, so later changes to this question don't reach states
     * taken earlier.
     */
    public QuestionState getState() {
        return new QuestionState(this);
    }
}
