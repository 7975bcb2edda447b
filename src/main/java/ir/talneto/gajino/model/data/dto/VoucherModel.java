/*
 * Holds a package detail id, a voucher code and a final price. These are fixed by the constructor,
 * and the class has no setters.
 */
package ir.talneto.gajino.model.data.dto;

public class VoucherModel {
    private long packageDetailId;
    private String voucherGeneratedCode;
    private long finalPrice;

    public VoucherModel(long packageDetailId, String voucherGeneratedCode, long finalPrice) {
        this.packageDetailId = packageDetailId;
        this.voucherGeneratedCode = voucherGeneratedCode;
        this.finalPrice = finalPrice;
    }

    public long getFinalPrice() {
        return finalPrice;
    }

    public long getPackageDetailId() {
        return packageDetailId;
    }

    public String getVoucherGeneratedCode() {
        return voucherGeneratedCode;
    }
}
