/*
 * Serializable bookmark for one page, identified by a grade-field id and a page number, with a
 * title. The constructor sets all three.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class Bookmark implements Serializable {

    public int bookLibraryGradeFieldId;
    public int pageNumber;
    public String title;

    public Bookmark(int bookLibraryGradeFieldId, int pageNumber,String title) {
        this.bookLibraryGradeFieldId = bookLibraryGradeFieldId;
        this.pageNumber = pageNumber;
        this.title = title;
    }
}
