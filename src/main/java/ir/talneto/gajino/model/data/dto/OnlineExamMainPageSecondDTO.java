/*
 * Holds the same four status groups as OnlineExamMainPageDTO, but with a single Exam per group
 * instead of a list, and with no Parcelable support, only getters and setters.
 */
package ir.talneto.gajino.model.data.dto;

public class OnlineExamMainPageSecondDTO {
    /**
     * Unset groups stay null; nothing here fills in defaults.
     */
    private Exam futureStatus;
    private Exam nextStatus;
    private Exam inProgressStatus;
    private Exam pastStatus;

    public Exam getFutureStatus() {
        return futureStatus;
    }

    public Exam getInProgressStatus() {
        return inProgressStatus;
    }

    public Exam getNextStatus() {
        return nextStatus;
    }

    public Exam getPastStatus() {
        return pastStatus;
    }

    public void setFutureStatus(Exam futureStatus) {
        this.futureStatus = futureStatus;
    }

    public void setInProgressStatus(Exam inProgressStatus) {
        this.inProgressStatus = inProgressStatus;
    }

    public void setNextStatus(Exam nextStatus) {
        this.nextStatus = nextStatus;
    }

    public void setPastStatus(Exam pastStatus) {
        this.pastStatus = pastStatus;
    }
}
