/*
 * Describes one exam with its date and time range, question counts, status, vendor and
 * registration state, and can travel between Android components as a Parcelable. Two exams are
 * equal when their ids match, and hashCode returns that id, so sets and maps treat any copies with
 * the same id as one exam. The Parcel constructor and writeToParcel must keep the same field
 * order, since a Parcel holds values by position only. The formatted date getters turn the raw
 * date strings into Persian dates through CommonUtils and return an empty string when no date is
 * set.
 */
package ir.talneto.gajino.model.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import ir.talneto.gajino.util.CommonUtils;

public class Exam implements Parcelable {
    public int id;
    public String name;
    public String happeningFromDate;
    public String happeningToDate;
    public String happeningFromTime;
    public String happeningToTime;
    public String generalQuestionCountStrnig;
    public String specificQuestionCountString;
    public String description;
    public int examStatus;
    public String examStatusDescription;
    public int vendorId;
    public boolean isRegistered;
    public boolean hasDone;
    public boolean hasContinue;
    /**
     * Private, unlike most fields, so outside code reaches it only through getLessonsCount and
     * setLessonsCount.
     */
    private  int lessonsCount;
    private String lessonsCountString;
    public String timeToStartExamString;
    /**
     * Boxed, so it can hold null; callers must check for null before unboxing the getter's result.
     */
    public Integer examMediaGroupId;
    public boolean hasTestExam;

    public String timeToStartExam;

    /**
     * Only id is compared, so an exam fetched again with a changed status or name still equals the
     * old instance.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        Exam exam = (Exam) obj;
        return this.id == exam.id;
    }

    @Override
    public int hashCode() {
        // Uses id directly, so equal exams share a hash as equals requires; for example id 42
        // gives hash 42.
        return id;
    }

    public Exam() {
    }

    /**
     * Reads values in the same order writeToParcel writes them, with examStatusDescription before
     * examStatus in both; moving one read without its matching write shifts every later value into
     * the wrong field.
     */
    protected Exam(Parcel in) {
        id = in.readInt();
        name = in.readString();
        happeningFromDate = in.readString();
        happeningToDate = in.readString();
        happeningFromTime = in.readString();
        happeningToTime = in.readString();
        generalQuestionCountStrnig = in.readString();
        specificQuestionCountString = in.readString();
        description = in.readString();
        examStatusDescription = in.readString();
        examStatus = in.readInt();
        vendorId = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isRegistered = in.readByte() != 0;
        hasDone = in.readByte() != 0;
        setLessonsCount(in.readInt());
        setLessonsCountString(in.readString());


    }

    /**
     * Fields not written here, such as hasContinue, timeToStartExamString, timeToStartExam,
     * examMediaGroupId and hasTestExam, do not survive a round trip and come back as 0, false or
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(happeningFromDate);
        dest.writeString(happeningToDate);
        dest.writeString(happeningFromTime);
        dest.writeString(happeningToTime);
        dest.writeString(generalQuestionCountStrnig);
        dest.writeString(specificQuestionCountString);
        dest.writeString(description);
        dest.writeString(examStatusDescription);
        dest.writeInt(examStatus);
        dest.writeInt(vendorId);
        dest.writeByte((byte) (isRegistered ? 1 : 0));
        dest.writeByte((byte) (hasDone ? 1 : 0));
        dest.writeInt(getLessonsCount());
        dest.writeString(getLessonsCountString());


    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed by the Parcelable contract; Android uses it to rebuild Exam objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<Exam> CREATOR = new Creator<Exam>() {
        @Override
        public Exam createFromParcel(Parcel in) {
            return new Exam(in);
        }

        @Override
        public Exam[] newArray(int size) {
            return new Exam[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHappeningFromDate() {
        return happeningFromDate;
    }

    public void setHappeningFromDate(String happeningFromDate) {
        this.happeningFromDate = happeningFromDate;
    }

    public String getHappeningToDate() {
        return happeningToDate;
    }

    public void setHappeningToDate(String happeningToDate) {
        this.happeningToDate = happeningToDate;
    }

    public String getHappeningFromTime() {
        return happeningFromTime;
    }

    public void setHappeningFromTime(String happeningFromTime) {
        this.happeningFromTime = happeningFromTime;
    }

    public String getHappeningToTime() {
        return happeningToTime;
    }

    public void setHappeningToTime(String happeningToTime) {
        this.happeningToTime = happeningToTime;
    }

    /**
     * A null or whitespace-only date returns an empty string without calling
     * CommonUtils.getPersianDate, so the conversion only sees non-blank input; for example "  "
     * gives "".
     */
    public String getFormattedHappeningFromDate() {
        if (happeningFromDate == null || happeningFromDate.trim().isEmpty())
            return "";
        else
            return CommonUtils.getPersianDate(happeningFromDate);
    }

    /**
     * Applies the same rule as getFormattedHappeningFromDate to happeningToDate.
     */
    public String getFormattedHappeningToDate() {
        if (happeningToDate == null || happeningToDate.trim().isEmpty())
            return "";
        else
            return CommonUtils.getPersianDate(happeningToDate);
    }

    public String getGeneralQuestionCountStrnig() {
        return generalQuestionCountStrnig;
    }

    public void setGeneralQuestionCountStrnig(String generalQuestionCountStrnig) {
        this.generalQuestionCountStrnig = generalQuestionCountStrnig;
    }

    public String getSpecificQuestionCountString() {
        return specificQuestionCountString;
    }

    public void setSpecificQuestionCountString(String specificQuestionCountString) {
        this.specificQuestionCountString = specificQuestionCountString;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public String getExamStatusDescription() {
        return examStatusDescription;
    }

    public void setExamStatusDescription(String examStatusDescription) {
        this.examStatusDescription = examStatusDescription;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    /**
     * Reads the hasDone field; its setter is named setHasDone, not setDone.
     */
    public boolean isDone() {
        return hasDone;
    }

    public void setHasDone(boolean hasDone) {
        this.hasDone = hasDone;
    }

    public Integer getExamMediaGroupId() {
        return examMediaGroupId;
    }

    public void setExamMediaGroupId(Integer examMediaGroupId) {
        this.examMediaGroupId = examMediaGroupId;
    }
    public int getLessonsCount() {
        return lessonsCount;
    }

    public void setLessonsCount(int lessonsCount) {
        this.lessonsCount = lessonsCount;
    }

    public String getLessonsCountString() {
        return lessonsCountString;
    }

    public void setLessonsCountString(String lessonsCountString) {
        this.lessonsCountString = lessonsCountString;
    }
}
