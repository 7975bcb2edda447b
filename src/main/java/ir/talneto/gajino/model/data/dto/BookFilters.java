/*
 * Serializable set of book search filters: titles paired with ids for tag, publisher, author and
 * library entries, plus a year, an icon URL and an old-school-system flag.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class BookFilters implements Serializable {
    public String bookTitle;
    public String bookTypeTitle;
    public String bookTagTitle;
    public int bookTagId;
    public String bookPublisherTitle;
    public int bookPublisherId;
    public String seriesTitle;
    public int authorId;
    public String authorFullName;
    public int year;
    public int bookLibraryTypeId;
    public int bookLibraryId;
    public int bookLibrarySeriesId;
    public String iconUrl;
    public boolean isOldSchoolSystem;
}
