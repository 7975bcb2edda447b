/*
 * Holds one book entry with its chapters plus two UI flags, selected and checked, that are set
 * apart from the book data. It is Serializable and can be copied with clone, which copies fields
 * shallowly, so a clone shares the chapters list with its source.
 */
package ir.talneto.gajino.model.data.dto;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class DeskBookModel implements Serializable, Cloneable {
    private Integer bookId;
    private String title;
    private String iconURL;
    private String imageUrl;

    public boolean isSelected() {
        return selected;
    }

    private String colorCode;
    private boolean selected;
    /**
     * Stays null until setChapters is called; no empty list is created here.
     */
    private List<BookChapter> chapters = null;

    public Boolean getUpdatedUserAttainments() {
        return updatedUserAttainments;
    }

    public void setUpdatedUserAttainments(Boolean updatedUserAttainments) {
        this.updatedUserAttainments = updatedUserAttainments;
    }

    /**
     * Boxed, so the setter can store null, but it starts as false rather than null.
     */
    private Boolean updatedUserAttainments= false;

    private int questionId;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Kept apart from selected; each flag has its own accessors and neither changes the other.
     */
    private boolean checked = false;


    /**
     * Object.clone copies each field as is, so both copies point to the same chapters list and
     * BookChapter objects, and a change to one list shows in the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public List<BookChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<BookChapter> chapters) {
        this.chapters = chapters;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds multi-line text with each field after bookId on its own indented line;
        // questionId, checked and updatedUserAttainments are left out.
        return "\n" +
                "DeskBookModel{" +
                "bookId=" + bookId +
                "\n           , title='" + title + '\'' +
                "\n           , iconURL='" + imageUrl + '\'' +
                "\n           , colorCode='" + colorCode + '\'' +
                "\n           , chapters=" + chapters +
                "\n           , selected=" + selected +
                "}";
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
