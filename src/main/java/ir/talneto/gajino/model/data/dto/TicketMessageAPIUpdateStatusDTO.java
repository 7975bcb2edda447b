/*
 * Carries a new status for one ticket message along with its sender. Instances are usually
 * gathered into the list that TicketBulkMessageAPIUpdateStatusDTO holds.
 */
package ir.talneto.gajino.model.data.dto;

public class TicketMessageAPIUpdateStatusDTO {

    private long messageId;
    private int senderId;
    /**
     * A plain int code, and nothing in this class limits which values it may take.
     */
    private int messageStatus;

    public TicketMessageAPIUpdateStatusDTO(long messageId, int senderId, int messageStatus) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.messageStatus = messageStatus;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }
}
