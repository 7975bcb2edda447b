/*
 * Holds one answer a customer chose for a question, with the time it was last changed, and maps it
 * to ExamCustomerAnswerDetailEntity for local storage.
 */
package ir.talneto.gajino.model.data.dto;

import androidx.annotation.Nullable;

import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerDetailEntity;

import java.io.Serializable;
import java.util.Date;

public class ExamCustomerAnswerDetailDTO implements Serializable {
    private long questionId;
    private long answerId;
    private Date modifiedDate;

    /**
     * Builds a new object with its own Date copy, so changing the clone's date leaves this one
     * unchanged; modifiedDate must not be null here or a NullPointerException is thrown.
     */
    @Override
    protected Object clone() {
        return new ExamCustomerAnswerDetailDTO(this.questionId, this.answerId, new Date(this.modifiedDate.getTime()));
    }

    public ExamCustomerAnswerDetailDTO(long questionId, long answerId, Date modifiedDate) {
        this.questionId = questionId;
        this.answerId = answerId;
        this.modifiedDate = modifiedDate;
    }

    /**
     * Private, so code outside the class must supply all three values.
     */
    private ExamCustomerAnswerDetailDTO() { }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Copies the date too, so the entity and this DTO never share one Date object.
     */
    public ExamCustomerAnswerDetailEntity mapToEntity() {
        // 2 is the save state passed for answers mapped from the DTO
        return new ExamCustomerAnswerDetailEntity(questionId, answerId, new Date(this.modifiedDate.getTime()), 2);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality uses only questionId and answerId; two answers that differ only in modifiedDate
        // are still equal.
        if(obj == null) return false;

        ExamCustomerAnswerDetailDTO temp = (ExamCustomerAnswerDetailDTO) obj;
        return temp.questionId == this.questionId && temp.answerId == this.answerId;
    }

    @Override
    public int hashCode() {
        // Folds each long's high and low 32 bits as Long.hashCode does, then combines them with
        // 31; questionId 5 and answerId 7 give 31*5+7 = 162.
        return 31 * (int) (questionId ^ (questionId >>> 32)) + (int) (answerId ^ (answerId >>> 32));
    }
}
