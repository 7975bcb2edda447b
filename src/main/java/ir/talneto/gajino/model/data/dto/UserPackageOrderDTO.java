/*
 * Carries the result of a package purchase: the order and package ids, the charged and paid
 * amounts, and gateway details such as the card hash, terminal number and transaction ids. It only
 * holds values through getters and setters and does no checks or conversions.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class UserPackageOrderDTO implements Serializable {

    /**
     * amount and paidAmount are separate whole-number fields, and nothing here compares them or
     * gives them a unit.
     */
    private long amount;
    /**
     * Held as a String, not as a number, unlike the other id fields.
     */
    private String bankingPortalTypeId;
    private String hashCardNumber;
    /**
     * The ids mix int and long: orderId, payGateTranId and terminalNo are int, while
     * packageDetailId is long.
     */
    private int orderId;
    private long packageDetailId;
    private long paidAmount;
    private int payGateTranId;
    /**
     * Kept as an opaque string and never checked or parsed here.
     */
    private String rrn;
    private int terminalNo;

    public long getAmount() {
        return amount;
    }

    public String getBankingPortalTypeId() {
        return bankingPortalTypeId;
    }

    public String getHashCardNumber() {
        return hashCardNumber;
    }

    public int getOrderId() {
        return orderId;
    }

    public long getPackageDetailId() {
        return packageDetailId;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public int getPayGateTranId() {
        return payGateTranId;
    }

    public String getRrn() {
        return rrn;
    }

    public int getTerminalNo() {
        return terminalNo;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setBankingPortalTypeId(String bankingPortalTypeId) {
        this.bankingPortalTypeId = bankingPortalTypeId;
    }

    public void setHashCardNumber(String hashCardNumber) {
        this.hashCardNumber = hashCardNumber;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPackageDetailId(long packageDetailId) {
        this.packageDetailId = packageDetailId;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPayGateTranId(int payGateTranId) {
        this.payGateTranId = payGateTranId;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setTerminalNo(int terminalNo) {
        this.terminalNo = terminalNo;
    }
}
