/*
 * Serializable chat message for display, holding its id, text, inserted-date string, sender id and
 * status, all set through the constructor.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class ChatModel implements Serializable {
    public long id;
    public String message;
    public String insertedDate;
    public int senderId;
    public int status;

    public ChatModel(long id, String message, String insertedDate, int senderId,int status) {
        this.id = id;
        this.message = message;
        this.insertedDate = insertedDate;
        this.senderId = senderId;
        this.status = status;
    }
}
