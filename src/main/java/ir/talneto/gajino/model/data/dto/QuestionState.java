package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class QuestionState implements Serializable {
    public long questionId;
    public boolean isMarked;
    /**
     * Derived only by the Question constructor below. The no-arg constructor leaves it at 0.
     */
    public int state; // -1 = invalid, 0 = empty, 1 = valid
    public int questionNumber;

    public QuestionState() {
    }

    public QuestionState(Question question) {
        this.questionId = question.questionId;
        this.questionNumber = question.questionNumber;
        this.isMarked = question.isMarked;
        // A selected id of 0 means no answer, whatever answerId holds. Selected 7 with correct 7
        // gives 1, and selected 7 with correct 9 gives -1.
        if (question.selectedAnswerId == 0) {
            this.state = 0;
        } else {
            if (question.selectedAnswerId == question.answerId) {
                this.state = 1;
            } else {
                this.state = -1;
            }
        }
    }
}
