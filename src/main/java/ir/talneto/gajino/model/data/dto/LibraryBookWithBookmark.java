/*
 * Describes one library book entry with its publisher, series, icon and like data.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class LibraryBookWithBookmark implements Serializable {
    public String bookLibraryTitle;
    public int bookLibraryId;
    public int bookLibraryGradeFieldId;
    public String bookPublisherTitle;
    public String serieTitle;
    public String iconUrl;
    /**
     * The counts and the user's like flags are boxed, so each may be null when no value is given.
     */
    public Integer likeCount;
    public Integer dislikeCount;
    public Boolean isUserLiked;
    public Boolean isUserDisLiked;
    public Integer userBookLibraryId;
    public boolean isInteractive;
}
