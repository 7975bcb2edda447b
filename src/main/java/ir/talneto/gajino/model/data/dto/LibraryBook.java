package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

/**
 * A book of the store. The list calls fill the short fields; GetBookInfo fills the detail fields
 * too (edition, pageCount, volumeOfFile, fullDescription, filePreviewUrl). isSelected is list
 * state of the multi-select store.
 */
public class LibraryBook implements Serializable {
    public int bookLibraryId;
    public int bookLibraryGradeFieldId;
    public String bookTitle;
    public String bookPublisherTitle;
    public String seriesTitle;
    public String gradeFieldTitle;
    public String iconUrl;
    public boolean isSelected;
    public String edition;
    public String filePreviewUrl;
    public String fullDescription;
    public boolean isInteractive;
    public boolean isOldSchoolSystem;
    public int pageCount;
    /**
     * Size in megabytes as text; "0" when unknown.
     */
    public String volumeOfFile;
}
