/*
 * Pairs a package id with an amount paid for it. Both are ints that read 0 until set.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class UserPackagePaymentExceptionDTO implements Serializable {
    private int packageId;
    /**
     * An int here, while the order DTO stores its paid amount as a long.
     */
    private int paidAmount;

    public int getPackageId() {
        return packageId;
    }

    public int getPaidAmount() {
        return paidAmount;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPaidAmount(int paidAmount) {
        this.paidAmount = paidAmount;
    }
}
