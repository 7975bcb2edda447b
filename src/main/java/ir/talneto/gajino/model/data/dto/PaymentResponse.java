/*
 * Holds a payment result as public fields: identifier and token strings, a package detail id and
 * an int status.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class PaymentResponse implements Serializable {

    public String rrn;
    public String orderId;
    public String token;
    public String tspToken;
    public long packageDetailId;
    public String hashCardNumber;
    public String terminalNo;
    public int status;
}
