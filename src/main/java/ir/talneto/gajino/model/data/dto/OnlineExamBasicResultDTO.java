/*
 * Carries one question's result in an online exam: exam, sheet and question ids, the question
 * number, the correct answer number, whether the answer was right, and optional customer, book and
 * answer fields. It is passed between Android components as a Parcelable. writeToParcel emits the
 * fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. Boxed Integer fields may be null, so each one is preceded in the stream
 * by a one-byte presence flag; primitives and the String are written directly.
 */
package ir.talneto.gajino.model.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineExamBasicResultDTO implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel;
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls.
     */
    public static final Creator<OnlineExamBasicResultDTO> CREATOR = new Creator<OnlineExamBasicResultDTO>() {
        @Override
        public OnlineExamBasicResultDTO createFromParcel(Parcel in) {
            return new OnlineExamBasicResultDTO(in);
        }

        @Override
        public OnlineExamBasicResultDTO[] newArray(int size) {
            return new OnlineExamBasicResultDTO[size];
        }
    };
    private int examId;
    private int correctAnswerNumber;
    private int examSheetId;
    private int questionId;
    private int questionNumber;
    private String bookTitle;
    /**
     * These boxed ids and this answer number may be null, unlike the int fields above, which
     * default to 0 when unset.
     */
    private Integer examCustomerId;
    private Integer customerAnswerNumber;
    private Integer customerId;
    private Integer bookId;
    private boolean isCorrect;

    /**
     * Reads must stay in exactly the order writeToParcel writes, because Parcel data carries no
     * field names; one misplaced read shifts every later value.
     */
    protected OnlineExamBasicResultDTO(Parcel in) {
        examId = in.readInt();
        questionId = in.readInt();
        questionNumber = in.readInt();
        isCorrect = in.readByte() != 0;
        // A zero flag byte means null was written and no int follows; any other value means the
        // next int is the id.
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
        if (in.readByte() == 0) {
            examCustomerId = null;
        } else {
            examCustomerId = in.readInt();
        }
        examSheetId = in.readInt();
        if (in.readByte() == 0) {
            customerAnswerNumber = null;
        } else {
            customerAnswerNumber = in.readInt();
        }
        correctAnswerNumber = in.readInt();
    }

    public Integer getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public int getCorrectAnswerNumber() {
        return correctAnswerNumber;
    }

    public Integer getCustomerAnswerNumber() {
        return customerAnswerNumber;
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

    public boolean isCorrect() {
        return isCorrect;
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

    public void setCorrectAnswerNumber(int correctAnswerNumber) {
        this.correctAnswerNumber = correctAnswerNumber;
    }

    public void setCustomerAnswerNumber(Integer customerAnswerNumber) {
        this.customerAnswerNumber = customerAnswerNumber;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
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

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable Integer becomes either one byte 0, or byte 1 followed by the int. For example,
     * customerId 42 gives 1 then 42, while null gives just 0; the Parcel constructor reads the
     * same shape back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(examId);
        dest.writeInt(questionId);
        dest.writeInt(questionNumber);
        dest.writeByte((byte) (isCorrect ? 1 : 0));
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
        // writeString accepts null, so bookTitle needs no presence flag.
        dest.writeString(bookTitle);
        if (examCustomerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(examCustomerId);
        }
        dest.writeInt(examSheetId);
        if (customerAnswerNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(customerAnswerNumber);
        }
        dest.writeInt(correctAnswerNumber);
    }
}
