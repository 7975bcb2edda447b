/*
 * Pairs a status with a messageId so that TicketRepository can pass both as the single argument
 * that an AsyncTask execute call takes.
 */
package ir.talneto.gajino.db.model;

public class UpdateMessage {
    private int status;
    private long messageId;

    public UpdateMessage(int status, long messageId) {
        this.status = status;
        this.messageId = messageId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public int getStatus() {
        return status;
    }

    public long getMessageId() {
        return messageId;
    }

}
