/*
 * Groups a library book's full detail with its authors, tags, like state and a hasBookBefore flag.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.List;

public class LibraryBookInfo implements Serializable {
    public LibraryBook fullDetail;
    public List<Author> authors;
    public List<LibraryBookTag> tags;
    public boolean hasBookBefore;
    public LikeDislike likeDislike;
}
