/*
 * Referral data holding a customer reference id, an invite link and invite text, in private fields
 * behind getters and setters. No constructor is declared, so the default one leaves all three null
 * until they are set.
 */
package ir.talneto.gajino.model.data.dto;

public class CustomerReferenceNewModel {
    private String customerRefId;
    private String inviteLink;
    private String inviteText;

    public String getCustomerRefId() {
        return customerRefId;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public String getInviteText() {
        return inviteText;
    }

    public void setCustomerRefId(String customerRefId) {
        this.customerRefId = customerRefId;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }
}
