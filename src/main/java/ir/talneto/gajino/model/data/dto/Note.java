/*
 * Holds a note's id and its text as a serializable record.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class Note implements Serializable {
    public long id;
    public String text;
}
