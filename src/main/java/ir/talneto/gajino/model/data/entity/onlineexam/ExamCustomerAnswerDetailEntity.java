/*
 * Records one chosen answer for one question, together with the time it was changed and a send
 * status. Equality and hashing use only the question and answer ids, so one choice compares equal
 * whatever its date or status. The date is filled in lazily on its first read, and both clone and
 * mapToDTO read it.
 */
package ir.talneto.gajino.model.data.entity.onlineexam;

import androidx.annotation.Nullable;

import ir.talneto.gajino.model.data.dto.ExamCustomerAnswerDetailDTO;

import java.util.Date;

public class ExamCustomerAnswerDetailEntity {
    private long questionId;

    private long answerId;

    private Date modifiedDate;

    // Statuses 1 and 2 mark answers that are not sent yet
    private int status;

    public ExamCustomerAnswerDetailEntity() {
    }

    @Override
    protected Object clone() {
        // Copies the date into a new Date so that the clone and the original don't share one
        // mutable timestamp.
        return new ExamCustomerAnswerDetailEntity(questionId,answerId,new Date(this.getModifiedDate().getTime()),status);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null)
            return false;

        ExamCustomerAnswerDetailEntity examCustomerAnswerDetailEntity = ((ExamCustomerAnswerDetailEntity) obj);

        // Date and status play no part in the comparison, so a sent copy and an unsent copy of one
        // answer are equal.
        if (examCustomerAnswerDetailEntity.answerId == this.answerId && examCustomerAnswerDetailEntity.questionId == this.questionId)
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id into 32 bits by xoring its two halves, then mixes the results; for
        // questionId 5 and answerId 7 this gives 31*5+7 = 162. It uses the same two fields as
        // equals, so equal entities hash alike.
        return 31 * (int) (questionId ^ (questionId >>> 32)) + (int) (answerId ^ (answerId >>> 32));
    }

    public long getAnswerId() {
        return answerId;
    }

    public Date getModifiedDate() {
        // A missing date is set to the current time on first read and then kept, so later reads
        // return the same moment.
        if (modifiedDate == null)
            modifiedDate = new Date();
        return modifiedDate;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The DTO carries the ids and a copy of the date but not the status.
     */
    public ExamCustomerAnswerDetailDTO mapToDTO(){
        return new ExamCustomerAnswerDetailDTO(questionId,answerId,new Date(this.getModifiedDate().getTime()));
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ExamCustomerAnswerDetailEntity(long questionId, long answerId, Date modifiedDate,int status) {
        this.questionId = questionId;
        this.answerId = answerId;
        this.modifiedDate = modifiedDate;
        this.status = status;
    }
}
