/*
 * Groups exams for the online exam main page into four lists (future, next, in progress and past)
 * and moves them between Android components as a Parcelable. writeToParcel writes the four lists
 * in that order, and the Parcel constructor reads them back in the same order, so both must change
 * together.
 */
package ir.talneto.gajino.model.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OnlineExamMainPageDTO implements Parcelable {
    /**
     * Android finds this field by name to recreate the object; it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<OnlineExamMainPageDTO> CREATOR = new Creator<OnlineExamMainPageDTO>() {
        @Override
        public OnlineExamMainPageDTO createFromParcel(Parcel in) {
            return new OnlineExamMainPageDTO(in);
        }

        @Override
        public OnlineExamMainPageDTO[] newArray(int size) {
            return new OnlineExamMainPageDTO[size];
        }
    };
    /**
     * These fields are public and are also exposed by getters; both routes reach the same list
     * instances.
     */
    public List<Exam> futureStatus;
    public List<Exam> nextStatus;
    public List<Exam> inProgressStatus;
    public List<Exam> pastStatus;

    public OnlineExamMainPageDTO() {
    }

    public List<Exam> getFutureStatus() {
        return futureStatus;
    }

    public List<Exam> getInProgressStatus() {
        return inProgressStatus;
    }

    public List<Exam> getNextStatus() {
        return nextStatus;
    }

    public List<Exam> getPastStatus() {
        return pastStatus;
    }

    public void setFutureStatus(List<Exam> futureStatus) {
        this.futureStatus = futureStatus;
    }

    public void setInProgressStatus(List<Exam> inProgressStatus) {
        this.inProgressStatus = inProgressStatus;
    }

    public void setNextStatus(List<Exam> nextStatus) {
        this.nextStatus = nextStatus;
    }

    public void setPastStatus(List<Exam> pastStatus) {
        this.pastStatus = pastStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is flattened through Exam's own writeToParcel, so Exam has to be Parcelable
        // with a CREATOR for the reads below.
        dest.writeTypedList(futureStatus);
        dest.writeTypedList(nextStatus);
        dest.writeTypedList(inProgressStatus);
        dest.writeTypedList(pastStatus);
    }

    protected OnlineExamMainPageDTO(Parcel in) {
        futureStatus = in.createTypedArrayList(Exam.CREATOR);
        nextStatus = in.createTypedArrayList(Exam.CREATOR);
        inProgressStatus = in.createTypedArrayList(Exam.CREATOR);
        pastStatus = in.createTypedArrayList(Exam.CREATOR);
    }
}
