/*
 * Serializable answer option holding its id, its text, whether it is correct, and its question id.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class Answer implements Serializable {
    public long answerId;
    public boolean answerIsTrue;
    public String answers;
    public long questionId;
}
