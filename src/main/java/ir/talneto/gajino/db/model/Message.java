/*
 * Stores one chat message as a row of the Room table message, holding its text, a time string, the
 * sender id, the ticket id it belongs to and a status code. Room builds rows through the
 * seven-argument constructor and reads and writes columns through the getters and setters. App
 * code creates new messages with the shorter constructor, which leaves id and messageId at 0.
 */
package ir.talneto.gajino.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Queries against this entity must use the table name message, not the class name.
 */
@Entity(tableName = "message")
public class Message {

    @ColumnInfo(name = "content")
    private String content;

    /**
     * Local row key. With autoGenerate, Room assigns a fresh value when an entity with id 0 is
     * inserted, so messages built with the short constructor get their key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * This is kept apart from the local id. TicketRepository.updateMessageStatusById passes a
     * value of this kind to the DAO when it changes a status.
     */
    @ColumnInfo(name = "messageId")
    private long messageId;

    @ColumnInfo(name = "sender_id")
    private int senderId;

    @ColumnInfo(name = "status")
    private int status;

    @ColumnInfo(name = "ticket_id")
    private long ticketId;

    @ColumnInfo(name = "time")
    private String time;

    public Message(int id, long messageId, String content, String time, int senderId, long ticketId, int status) {
        this.id = id;
        this.messageId = messageId;
        this.content = content;
        this.time = time;
        this.senderId = senderId;
        this.ticketId = ticketId;
        this.status = status;
    }

    @Ignore
    public Message(String content, String time, int senderId, long ticketId, int status) {
        this.content = content;
        this.time = time;
        this.senderId = senderId;
        this.ticketId = ticketId;
        this.status = status;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public int getSenderId() {
        return this.senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTicketId() {
        return this.ticketId;
    }

    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
