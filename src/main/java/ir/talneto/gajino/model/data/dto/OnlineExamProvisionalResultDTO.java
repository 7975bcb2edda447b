/*
 * Carries one question of an online exam result in full: question and answer text, answer ids and
 * numbers, an explanation, book data, correctness and a text-direction flag. Like the basic result
 * DTO, it is a Parcelable whose constructor reads fields in exactly the sequence writeToParcel
 * writes them, with a flag byte in front of each nullable Integer. getQuestionText is the only
 * accessor that transforms its value; all others return or store the field as is.
 */
package ir.talneto.gajino.model.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineExamProvisionalResultDTO implements Parcelable {

    /**
     * Android looks this field up by name when unparceling; createFromParcel runs the protected
     * constructor below.
     */
    public static final Creator<OnlineExamProvisionalResultDTO> CREATOR = new Creator<OnlineExamProvisionalResultDTO>() {
        @Override
        public OnlineExamProvisionalResultDTO createFromParcel(Parcel in) {
            return new OnlineExamProvisionalResultDTO(in);
        }

        @Override
        public OnlineExamProvisionalResultDTO[] newArray(int size) {
            return new OnlineExamProvisionalResultDTO[size];
        }
    };
    /**
     * Stored and parceled as a byte, 1 for true and 0 for false, right after examSheetId.
     */
    private boolean customeranswer;
    private int examId;
    private int questionId;
    private int answerId;
    private int examSheetId;
    private int answerNumber;
    private int questionNumber;
    private String answerDescription;
    private String bookTitle;
    private String questionText;
    private String answerText;
    /**
     * These are nullable boxed fields; each travels with a presence byte so that null survives the
     * round trip, whereas the int fields fall back to 0 when unset.
     */
    private Integer examCustomerId;
    private Integer customerId;
    private Integer bookId;
    private boolean isCorrect;
    private boolean isLtr;

    protected OnlineExamProvisionalResultDTO(Parcel in) {
        examId = in.readInt();
        questionId = in.readInt();
        questionNumber = in.readInt();
        // Strings are read with readString, which returns null when null was written, so the text
        // fields can come back null.
        questionText = in.readString();
        answerText = in.readString();
        answerId = in.readInt();
        answerNumber = in.readInt();
        isCorrect = in.readByte() != 0;
        // A flag of 0 means the writer saw null and skipped the int; reading the int anyway would
        // consume the next field.
        if (in.readByte() == 0) {
            customerId = null;
        } else {
            customerId = in.readInt();
        }
        if (in.readByte() == 0) {
            bookId = null;
        } else {
            bookId = in.readInt();
        }
        bookTitle = in.readString();
        answerDescription = in.readString();
        if (in.readByte() == 0) {
            examCustomerId = null;
        } else {
            examCustomerId = in.readInt();
        }
        examSheetId = in.readInt();
        // isLtr is the last value in the stream. A new field has to be added at the same
        // position in both methods.
        customeranswer = in.readByte() != 0;
        isLtr = in.readByte() != 0;
    }

    public String getAnswerDescription() {
        return answerDescription;
    }

    public int getAnswerNumber() {
        return answerNumber;
    }

    public String getAnswerText() {
        return answerText;
    }

    public int getAnswerId() {
        return answerId;
    }

    public Integer getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public Integer getExamCustomerId() {
        return examCustomerId;
    }

    public int getExamId() {
        return examId;
    }

    public int getExamSheetId() {
        return examSheetId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    /**
     * Null text is returned as an empty string. Otherwise the text is encoded with the platform
     * default charset and decoded as UTF-8, which leaves it unchanged when the default is UTF-8.
     * If that throws, the stack trace is printed and the stored text is returned unchanged.
     */
    public String getQuestionText() {
        try {
            if (questionText == null) return "";
            return new String(questionText.getBytes(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return questionText;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isCustomeranswer() {
        return customeranswer;
    }

    public boolean isLtr() {
        return isLtr;
    }

    public void setAnswerDescription(String answerDescription) {
        this.answerDescription = answerDescription;
    }

    public void setAnswerNumber(int answerNumber) {
        this.answerNumber = answerNumber;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setCustomeranswer(boolean customeranswer) {
        this.customeranswer = customeranswer;
    }

    public void setExamCustomerId(Integer examCustomerId) {
        this.examCustomerId = examCustomerId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExamSheetId(int examSheetId) {
        this.examSheetId = examSheetId;
    }

    public void setLtr(boolean ltr) {
        isLtr = ltr;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: examId, questionId, questionNumber, questionText, answerText, answerId,
        // answerNumber, isCorrect, customerId, bookId, bookTitle, answerDescription,
        // examCustomerId, examSheetId, customeranswer, isLtr.
        dest.writeInt(examId);
        dest.writeInt(questionId);
        dest.writeInt(questionNumber);
        dest.writeString(questionText);
        dest.writeString(answerText);
        dest.writeInt(answerId);
        dest.writeInt(answerNumber);
        dest.writeByte((byte) (isCorrect ? 1 : 0));
        // customerId 5 is written as byte 1 then int 5; null is written as a lone byte 0, matching
        // the check in the constructor.
        if (customerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(customerId);
        }
        if (bookId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bookId);
        }
        dest.writeString(bookTitle);
        dest.writeString(answerDescription);
        if (examCustomerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(examCustomerId);
        }
        dest.writeInt(examSheetId);
        // Booleans go out as single bytes and are read back with != 0, so any nonzero byte would
        // read as true.
        dest.writeByte((byte) (customeranswer ? 1 : 0));
        dest.writeByte((byte) (isLtr ? 1 : 0));
    }
}
