/*
 * Holds one feedback entry's id, question text, answer text and content type id.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class FeedbackItem implements Serializable {
    public long id;
    public String feedBackQuestion;
    public String answerText;

    public int contentTypeId;
}
