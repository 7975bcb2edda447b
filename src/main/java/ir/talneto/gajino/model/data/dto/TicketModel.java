/*
 * Describes one support ticket: its owner and operator ids, status, text, subject, several dates
 * and the unread counts on each side. It holds only data with getters and setters and does no
 * validation or conversion. It is Serializable, and its nested TicketSubject is Serializable too,
 * so a whole ticket can be serialized together.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class TicketModel implements Serializable {
    private int createUserId;
    /**
     * An int code that this class does not interpret.
     */
    private int ticketStatus;
    /**
     * The dates are kept as raw strings and never parsed here, so their format depends on whatever
     * fills them.
     */
    private String deletedDate;
    private String modifiedDate;
    private String insertedDate;
    private int id;
    private String createdDate;
    /**
     * A nested object that stays null until set; readers of its id or text must check for that.
     */
    private TicketSubject ticketSubject;
    private String operatorReadDateTime;
    /**
     * Each side has its own unread count. Like every int field here, it reads 0 until set.
     */
    private int customerUnreadMessageCount;
    private String text;
    private int operatorUnreadMessageCount;
    /**
     * Reads 0 when no operator has been set, since nothing here separates "unset" from id 0.
     */
    private int operatorId;

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getCustomerUnreadMessageCount() {
        return customerUnreadMessageCount;
    }

    public String getDeletedDate() {
        return deletedDate;
    }

    public int getId() {
        return id;
    }

    public String getInsertedDate() {
        return insertedDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getOperatorReadDateTime() {
        return operatorReadDateTime;
    }

    public int getOperatorUnreadMessageCount() {
        return operatorUnreadMessageCount;
    }

    public String getText() {
        return text;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public TicketSubject getTicketSubject() {
        return ticketSubject;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerUnreadMessageCount(int customerUnreadMessageCount) {
        this.customerUnreadMessageCount = customerUnreadMessageCount;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertedDate(String insertedDate) {
        this.insertedDate = insertedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorReadDateTime(String operatorReadDateTime) {
        this.operatorReadDateTime = operatorReadDateTime;
    }

    public void setOperatorUnreadMessageCount(int operatorUnreadMessageCount) {
        this.operatorUnreadMessageCount = operatorUnreadMessageCount;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public void setTicketSubject(TicketSubject ticketSubject) {
        this.ticketSubject = ticketSubject;
    }

}
