/*
 * Holds one book tag's numeric id, code and title.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class LibraryBookTag implements Serializable {
    public int bookTagId;
    public String bookTagCode;
    public String bookTagTitle;
}
