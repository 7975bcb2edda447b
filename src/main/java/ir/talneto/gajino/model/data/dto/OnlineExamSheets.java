/*
 * Holds one exam sheet with its questions. Its init method prepares those questions for display by
 * numbering them and resolving each one's correct answer.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineExamSheets implements Serializable {

    public long vendorId;
    public long vendorExamSheetId;
    public long examId;

    public ArrayList<OnlineExamQuestion> questions;

    /**
     * The questions list must be non-null, but each question's answers may be null. Numbering
     * starts at 1 in list order, and when several answers are flagged correct, the last one's id
     * ends up in answerId.
     */
    public void init() {
        int i =1;
        for (OnlineExamQuestion question : this.questions) {
            question.questionNumber = i;
            question.selectedAnswerId= question.getSelectedAnswerId();
            if (question.answers != null) {
                for (OnlineExamAnswer answer : question.answers) {
                    if (answer.isCorrect){
                        question.answerId=answer.id;
                    }
                }
            }
            i++;
        }


    }

}
