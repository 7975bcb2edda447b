/*
 * Groups several per-message status updates under one ticket and one customer so they can travel
 * as a single object. The constructor sets all three fields, and the setters can change them
 * afterwards.
 */
package ir.talneto.gajino.model.data.dto;

import java.util.List;

public class TicketBulkMessageAPIUpdateStatusDTO {

    private int ticketId;
    private long customerId;
    /**
     * The list reference is kept as given, so later changes to the caller's list show through
     * here.
     */
    private List<TicketMessageAPIUpdateStatusDTO> updateStatusList;

    public TicketBulkMessageAPIUpdateStatusDTO(int ticketId, long customerId, List<TicketMessageAPIUpdateStatusDTO> updateStatusList) {
        this.ticketId = ticketId;
        this.customerId = customerId;
        this.updateStatusList = updateStatusList;
    }

    public long getCustomerId() {
        return customerId;
    }

    public int getTicketId() {
        return ticketId;
    }

    public List<TicketMessageAPIUpdateStatusDTO> getUpdateStatusList() {
        return updateStatusList;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public void setUpdateStatusList(List<TicketMessageAPIUpdateStatusDTO> updateStatusList) {
        this.updateStatusList = updateStatusList;
    }
}
