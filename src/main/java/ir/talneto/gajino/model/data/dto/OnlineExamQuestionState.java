/*
 * Compact per-question status used by reports: an id, a question number and a state of 0, 1 or -1,
 * derived in the constructors from an OnlineExamQuestion.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class OnlineExamQuestionState implements Serializable {
    public long id;
    public int questionNumber;
    public int state = 0;// 0 no answer 1 correct -1 wrong

    public OnlineExamQuestionState() {
    }

    /**
     * selectedAnswerId 12 against answerId 12 gives 1, a selection of 7 gives -1, and 0 or below
     * gives 0; answer flags are ignored.
     */
    public OnlineExamQuestionState(OnlineExamQuestion question) {
        id = question.id;
        questionNumber = question.questionNumber;
        if (question.selectedAnswerId <= 0) {
            state = 0;
        } else if (question.selectedAnswerId == question.answerId) {
            state = 1;
        } else {
            state = -1;
        }
    }

    public OnlineExamQuestionState(OnlineExamQuestion question, boolean isAnswerSheet) {
        id = question.id;
        questionNumber = question.questionNumber;
        if(!isAnswerSheet)
        {
            // Outside an answer sheet, a positive selection or a marked answer with a non-negative
            // id gives 1, so -1 never occurs here.
            if (question.getSelectedAnswerId() < 0 && question.selectedAnswerId <= 0) {
                state = 0;
            } else {
                state = 1;
            }
        }
        else {
            if (question.selectedAnswerId <= 0) {
                state = 0;
            } else if (question.selectedAnswerId == question.answerId) {
                state = 1;
            } else {
                state = -1;
            }
        }

    }
}
