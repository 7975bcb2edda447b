/*
 * Serializable link between an author, with their id and full name, and a book library entry.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class Author implements Serializable {
    public String authorFullName;
    public int authorId;
    public int bookLibraryAuthorId;
    public int bookLibraryId;
}
