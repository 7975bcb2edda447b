/*
 * Serializable model of one exam question, holding its answer choices, the book it comes from, the
 * stored correct answer id and the user's selection. Lookup methods scan the answers list
 * linearly, and getState turns the question into an OnlineExamQuestionState for reports.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineExamQuestion implements Serializable {
    public long id;
    public String text;
    public String answerDescription;
    public String bookTitle;
    public int bookId;
    public long answerId;
    public int questionNumber;
    public long examSheetId;
    public ArrayList<OnlineExamAnswer> answers;
    public long selectedAnswerId;
    public Boolean isLtr;

    public OnlineExamQuestion() {
        try {
            if (text != null) {
                text = new String(text.getBytes(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list position of the answer with that id, or -1 if none matches; answers must be
     * non-null.
     */
    public int getAnswerIndexById(long answerId) {
        for (int i = 0; i < answers.size(); i++) {
            if (answerId == answers.get(i).id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the id of the first answer flagged correct, or -1 when none is; answers must be
     * non-null.
     */
    public long getCorrectAnswerId() {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isCorrect) {
                return answers.get(i).id;
            }
        }
        return -1;
    }

    /**
     * A positive selectedAnswerId wins; otherwise the first answer the user marked is used, and a
     * null list or no mark gives -1. For example, selectedAnswerId 0 with the second answer marked
     * returns that answer's id.
     */
    public long getSelectedAnswerId() {
        if (selectedAnswerId > 0) {
            return selectedAnswerId;
        }
        for (int i = 0; answers != null && i < answers.size(); i++) {
            if (answers.get(i).userAnswerdThis) {
                return answers.get(i).id;
            }
        }
        return -1;
    }

    public OnlineExamQuestionState getState() {
        return new OnlineExamQuestionState(this);
    }

    public OnlineExamQuestionState getState(boolean isAnswerSheet) {
        return new OnlineExamQuestionState(this, isAnswerSheet);
    }
}
