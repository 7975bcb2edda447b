/*
 * Result of a Cafe Bazaar purchase check, holding the consumption and purchase states, the
 * developer payload, the kind and the purchase time.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class CafeBazaarVerifyPaymentResponse implements Serializable {
    public String consumptionState;
    public int purchaseState;
    public String developerPayload;
    /**
     * Boxed Long, so purchaseTime can be null. Unboxing a null value throws a
     * NullPointerException.
     */
    public Long purchaseTime;
    public String kind;

    public CafeBazaarVerifyPaymentResponse(String consumptionState, int purchaseState, String developerPayload, Long purchaseTime, String kind) {
        this.consumptionState = consumptionState;
        this.purchaseState = purchaseState;
        this.developerPayload = developerPayload;
        this.purchaseTime = purchaseTime;
        this.kind = kind;
    }
}
