/*
 * Holds a customer's answers to one exam as a Serializable value: an exam id, a customer id and a
 * list of per-question answer DTOs. Equality and hashing cover all three fields, and clone copies
 * the list. mapToEntity converts the whole structure into an ExamCustomerAnswerEntity by mapping
 * each detail through its own mapToEntity.
 */
package ir.talneto.gajino.model.data.dto;

import androidx.annotation.Nullable;

import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerDetailEntity;
import ir.talneto.gajino.model.data.entity.onlineexam.ExamCustomerAnswerEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineExamCustomerAnswerDTO implements Serializable {
    private long examId;
    private long customerId;
    private ArrayList<ExamCustomerAnswerDetailDTO> examCustomerAnswerAddDTOs;

    public OnlineExamCustomerAnswerDTO() {
    }

    public OnlineExamCustomerAnswerDTO(long examId, long customerId, ArrayList<ExamCustomerAnswerDetailDTO> examCustomerAnswerAddDTOs) {
        this.examId = examId;
        this.customerId = customerId;
        this.examCustomerAnswerAddDTOs = examCustomerAnswerAddDTOs;
    }

    @Override
    protected Object clone() {
        // A new list is created, so adding or removing items on the copy leaves this one alone,
        // but the detail objects themselves are shared; a null list here would throw.
        return new OnlineExamCustomerAnswerDTO(examId, customerId, new ArrayList<>(examCustomerAnswerAddDTOs));
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }

        OnlineExamCustomerAnswerDTO objDTO = (OnlineExamCustomerAnswerDTO) obj;

        // Two null lists count as equal; otherwise lists are compared element by element, in
        // order.
        return examId == objDTO.examId && customerId == objDTO.customerId
                && (objDTO.examCustomerAnswerAddDTOs == null ? examCustomerAnswerAddDTOs == null : objDTO.examCustomerAnswerAddDTOs.equals(examCustomerAnswerAddDTOs));
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR of its high and low halves, then combines the parts
        // with multiplier 31, so objects equal under equals get the same hash.
        return 31 * (31 * (int) (examId ^ (examId >>> 32)) + (int) (customerId ^ (customerId >>> 32)))
                + (examCustomerAnswerAddDTOs == null ? 0 : examCustomerAnswerAddDTOs.hashCode());
    }

    public long getCustomerId() {
        return customerId;
    }

    public ArrayList<ExamCustomerAnswerDetailDTO> getExamCustomerAnswerAddDTOs() {
        return examCustomerAnswerAddDTOs;
    }

    public long getExamId() {
        return examId;
    }

    public ExamCustomerAnswerEntity mapToEntity() {
        ArrayList<ExamCustomerAnswerDetailEntity> detailEntityArrayList = new ArrayList<>();
        // The list must be non-null here; the order of the details is kept.
        for (ExamCustomerAnswerDetailDTO examCustomerAnswerDetailDTO : examCustomerAnswerAddDTOs) {
            detailEntityArrayList.add(examCustomerAnswerDetailDTO.mapToEntity());
        }

        return new ExamCustomerAnswerEntity(examId, customerId, detailEntityArrayList);
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setExamCustomerAnswerAddDTOs(ArrayList<ExamCustomerAnswerDetailDTO> examCustomerAnswerAddDTOs) {
        this.examCustomerAnswerAddDTOs = examCustomerAnswerAddDTOs;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }
}
