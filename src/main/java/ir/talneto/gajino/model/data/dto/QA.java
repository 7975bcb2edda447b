/*
 * Pairs a question id with an answer id, and its only constructor takes both.
 */
package ir.talneto.gajino.model.data.dto;

public class QA {
    public QA(long questionId, long answerId) {
        this.questionId = questionId;
        this.answerId = answerId;
    }

    public long questionId;
    public long answerId;
}
