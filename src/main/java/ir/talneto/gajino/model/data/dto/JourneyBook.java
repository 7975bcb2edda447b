/*
 * Holds a book's id, title and color code as one serializable record.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class JourneyBook implements Serializable {
    public long bookId;
    public String bookTitle;
    public String colorCode;
}
