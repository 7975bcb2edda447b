/*
 * Holds one answer option with its number, text, correctness and whether the user chose it.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class OnlineExamAnswer implements Serializable {
    public long id;
    public long questionId;
    public int answerNumber;
    public String text;
    public boolean isCorrect;
    public boolean userAnswerdThis;
}
