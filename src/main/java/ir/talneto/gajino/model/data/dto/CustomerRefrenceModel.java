/*
 * Customer reference record holding the customer id, a row id, a reference id string, a reference
 * code and the customer's own code, with getters and setters.
 */
package ir.talneto.gajino.model.data.dto;

public class CustomerRefrenceModel {
    private long customerId;
    private String customerRefId;
    private long id;
    private String referenceCode;
    /**
     * The accessors for this field use the shorter name selfReference.
     */
    private String selfReferenceCode;

    public long getCustomerId() {
        return this.customerId;
    }

    public String getCustomerRefId() {
        return this.customerRefId;
    }

    public long getId() {
        return this.id;
    }

    public String getReferenceCode() {
        return this.referenceCode;
    }

    /**
     * The accessor name differs from the field: this returns selfReferenceCode.
     */
    public String getSelfReference() {
        return this.selfReferenceCode;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerRefId(String customerRefId) {
        this.customerRefId = customerRefId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    /**
     * Paired with getSelfReference. It writes selfReferenceCode even though the method name drops
     * "Code".
     */
    public void setSelfReference(String selfReferenceCode) {
        this.selfReferenceCode = selfReferenceCode;
    }
}
