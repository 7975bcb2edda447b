/*
 * Holds the answer to a voucher check: whether it succeeded, a message, the final price, the
 * discount, and a token string.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class VoucherResult implements Serializable {
    private int finalPrice;
    /**
     * Boxed, so it is null when never set, and code that unboxes it must check for null first.
     */
    private Boolean success;
    private String message;
    private int offPrice;
    /**
     * Exposed through a getter only, so nothing shown in this class sets it.
     */
    private String tokenForCafeBazaar;

    public int getFinalPrice() {
        return finalPrice;
    }

    public String getMessage() {
        return message;
    }

    public int getOffPrice() {
        return offPrice;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getTokenForCafeBazaar() {
        return tokenForCafeBazaar;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOffPrice(int offPrice) {
        this.offPrice = offPrice;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
