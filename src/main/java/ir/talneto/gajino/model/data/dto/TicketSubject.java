/*
 * Serializable id and text pair that TicketModel nests as a ticket's subject, set once through the
 * constructor.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class TicketSubject implements Serializable {
    public int id;
    public String text;

    public TicketSubject(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
