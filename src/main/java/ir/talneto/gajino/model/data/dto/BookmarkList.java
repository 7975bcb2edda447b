/*
 * Serializable per-book bookmark summary with library and grade-field ids, titles and an
 * interactive flag. Its three lists start empty, so callers can add to them without null checks.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class BookmarkList implements Serializable {
    public int userBookLibraryId;
    public int bookLibraryId;
    public int bookLibraryGradeFieldId;
    public String bookLibraryTitle;
    public String fieldTitle;
    public String gradeTitle;
    public boolean bookLibraryIsInteractive;
    public ArrayList<BookmarkModel> bookMarks = new ArrayList<>();
    public ArrayList<Chapter> chapters = new ArrayList<>();
    public ArrayList<Integer> pageNumbers = new ArrayList<>();

    /**
     * This is an inner, non-static class, so each BookmarkModel keeps a reference to its enclosing
     * BookmarkList.
     */
    public class BookmarkModel implements Serializable{
        public int id;
        public int pageNumber;
        public String title;
    }
}
