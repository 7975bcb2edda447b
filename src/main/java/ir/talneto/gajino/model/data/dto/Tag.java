/*
 * Serializable pair of a tag's id and title, held in public fields.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class Tag implements Serializable {

    public String title;
    public long id;
}
