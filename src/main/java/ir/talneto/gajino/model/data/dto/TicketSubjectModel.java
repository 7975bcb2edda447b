/*
 * Serializable int key and string value pair, set through the constructor and held in public
 * fields.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class TicketSubjectModel implements Serializable {

    public int key;
    public String value;

    public TicketSubjectModel(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
