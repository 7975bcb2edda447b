package ir.talneto.gajino.model.data.dto;

/**
 * Body of Ticket/InsertMessage. The names match ChatModel, which the server sends back.
 */
public class CreateMessage {
    private int status;
    private int ticketId;
    private int senderId;
    private String message;

    public CreateMessage(int status, int ticketId, int senderId, String message) {
        this.status = status;
        this.ticketId = ticketId;
        this.senderId = senderId;
        this.message = message;
    }
}
