/*
 * Holds one customer's answers to one exam: the exam and customer ids, a list of per-question
 * answer details, and flags for whether the exam is finished and whether all answers were sent.
 * The answer prefs store the object as JSON, and mapToDTO turns it into a DTO for sending that
 * carries only the ids and the details. Equality and hashing cover the two ids and the detail
 * list, and leave out the finish flag, the end time and the sent flag.
 */
package ir.talneto.gajino.model.data.entity.onlineexam;

import androidx.annotation.Nullable;

import ir.talneto.gajino.model.data.dto.ExamCustomerAnswerDetailDTO;
import ir.talneto.gajino.model.data.dto.OnlineExamCustomerAnswerDTO;

import java.util.ArrayList;
import java.util.Date;

public class ExamCustomerAnswerEntity {
    private long examId;

    private long customerId;

    /**
     * Order matters for equality, because ArrayList.equals compares the lists element by element.
     */
    private ArrayList<ExamCustomerAnswerDetailEntity> examCustomerAnswerDetails;

    private boolean isExamFinished;

    private Date examEndTime;

    private boolean isAllAnswersSent;

    /**
     * Leaves both flags false and examEndTime null; the four-argument constructor also sets the
     * finish flag.
     */
    public ExamCustomerAnswerEntity(long examId, long customerId, ArrayList<ExamCustomerAnswerDetailEntity> examCustomerAnswerDetails) {
        this.examId = examId;
        this.customerId = customerId;
        this.examCustomerAnswerDetails = examCustomerAnswerDetails;
    }

    @Override
    protected Object clone()throws CloneNotSupportedException{
        // The list is new, so adding or removing details on the copy leaves the original alone,
        // but the copy shares its detail objects and its end-time Date with the original.
        ExamCustomerAnswerEntity copy = new ExamCustomerAnswerEntity(examId,customerId,new ArrayList<>(this.examCustomerAnswerDetails),isExamFinished);
        copy.examEndTime = examEndTime;
        copy.isAllAnswersSent = isAllAnswersSent;
        return  copy;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null)
            return false;

        ExamCustomerAnswerEntity examCustomerAnswerEntity = ((ExamCustomerAnswerEntity) obj);

        // Details compare through their own equals, so lists that hold the same question/answer
        // pairs in the same order match even when their dates or statuses differ.
        return examCustomerAnswerEntity.examId == this.examId && examCustomerAnswerEntity.customerId == this.customerId
                && (examCustomerAnswerEntity.examCustomerAnswerDetails == null ? this.examCustomerAnswerDetails == null : examCustomerAnswerEntity.examCustomerAnswerDetails.equals(this.examCustomerAnswerDetails));
    }

    @Override
    public int hashCode() {
        // Combines the exam id, the customer id and the list hash as 31*(31*a+b)+c; for example,
        // examId 1, customerId 2 and a null list give 31*33+0 = 1023.
        return 31 * (31 * (int) (examId ^ (examId >>> 32)) + (int) (customerId ^ (customerId >>> 32)))
                + (examCustomerAnswerDetails == null ? 0 : examCustomerAnswerDetails.hashCode());
    }

    public long getCustomerId() {
        return customerId;
    }

    public ArrayList<ExamCustomerAnswerDetailEntity> getExamCustomerAnswerDetails() {
        return examCustomerAnswerDetails;
    }

    public Date getExamEndTime() {
        return examEndTime;
    }

    public long getExamId() {
        return examId;
    }

    public boolean isAllAnswersSent() {
        return isAllAnswersSent;
    }

    public boolean isExamFinished() {
        return isExamFinished;
    }

    public OnlineExamCustomerAnswerDTO mapToDTO(){
        ArrayList<ExamCustomerAnswerDetailDTO> examCustomerAnswerDetailDTOS = new ArrayList<>();

        // Details are mapped in list order; status, the finish flag, the end time and the sent
        // flag do not reach the DTO.
        for (ExamCustomerAnswerDetailEntity detail : this.examCustomerAnswerDetails) {
            examCustomerAnswerDetailDTOS.add(detail.mapToDTO());
        }

        return new OnlineExamCustomerAnswerDTO(examId,customerId,examCustomerAnswerDetailDTOS);
    }

    public void setAllAnswersSent(boolean allAnswersSent) {
        isAllAnswersSent = allAnswersSent;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setExamCustomerAnswerDetails(ArrayList<ExamCustomerAnswerDetailEntity> examCustomerAnswerDetails) {
        this.examCustomerAnswerDetails = examCustomerAnswerDetails;
    }

    public void setExamEndTime(Date examEndTime) {
        this.examEndTime = examEndTime;
    }

    public void setExamFinished(boolean examFinished) {
        isExamFinished = examFinished;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public ExamCustomerAnswerEntity(long examId, long customerId, ArrayList<ExamCustomerAnswerDetailEntity> examCustomerAnswerDetails, boolean isExamFinished) {
        this.examId = examId;
        this.customerId = customerId;
        this.examCustomerAnswerDetails = examCustomerAnswerDetails;
        this.isExamFinished = isExamFinished;
    }
}
