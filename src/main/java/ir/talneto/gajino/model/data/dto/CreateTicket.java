/*
 * Data holder for a new ticket: status, creating user, subject, operator, unread counts for both
 * sides, and an operator read time string. The constructor takes only status, creator, subject and
 * read time. operatorId and both unread counts stay 0 until their setters are called.
 */
package ir.talneto.gajino.model.data.dto;

public class CreateTicket {
    private int createUserId;
    /**
     * The unread counts for the customer side and the operator side are tracked separately.
     */
    private int customerUnreadMessageCount;
    private int operatorId;
    private int operatorUnreadMessageCount;
    private int ticketStatus;
    private int ticketSubjectId;
    /**
     * Kept as a String, so whoever builds the object decides its date format.
     */
    private String operatorReadDateTime;

    /**
     * The argument order differs from the field order: ticketStatus comes first, then
     * createUserId, ticketSubjectId and operatorReadDateTime.
     */
    public CreateTicket(int ticketStatus, int createUserId, int ticketSubjectId, String operatorReadDateTime) {
        this.ticketStatus = ticketStatus;
        this.createUserId = createUserId;
        this.ticketSubjectId = ticketSubjectId;
        this.operatorReadDateTime = operatorReadDateTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getCreateUserId() {
        return this.createUserId;
    }

    public int getOperatorId() {
        return this.operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public int getCustomerUnreadMessageCount() {
        return this.customerUnreadMessageCount;
    }

    public void setCustomerUnreadMessageCount(int customerUnreadMessageCount) {
        this.customerUnreadMessageCount = customerUnreadMessageCount;
    }

    public int getOperatorUnreadMessageCount() {
        return this.operatorUnreadMessageCount;
    }

    public void setOperatorUnreadMessageCount(int operatorUnreadMessageCount) {
        this.operatorUnreadMessageCount = operatorUnreadMessageCount;
    }

    public int getTicketStatus() {
        return this.ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public int getTicketSubjectId() {
        return this.ticketSubjectId;
    }

    public void setTicketSubjectId(int ticketSubjectId) {
        this.ticketSubjectId = ticketSubjectId;
    }

    public String getOperatorReadDateTime() {
        return this.operatorReadDateTime;
    }

    public void setOperatorReadDateTime(String operatorReadDateTime) {
        this.operatorReadDateTime = operatorReadDateTime;
    }
}
