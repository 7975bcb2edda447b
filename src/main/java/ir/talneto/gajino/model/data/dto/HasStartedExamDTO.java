/*
 * Pairs an exam id with a boolean result status; examId is boxed, so it stays null until set,
 * while resultStatus starts false.
 */
package ir.talneto.gajino.model.data.dto;

public class HasStartedExamDTO {
    private Integer examId;
    private boolean resultStatus;

    public Integer getExamId() {
        return examId;
    }

    public void setExamId(Integer examId) {
        this.examId = examId;
    }

    public boolean isResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(boolean resultStatus) {
        this.resultStatus = resultStatus;
    }
}
