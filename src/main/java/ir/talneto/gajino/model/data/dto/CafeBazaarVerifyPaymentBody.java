/*
 * Request body for verifying a Cafe Bazaar purchase, holding the package name, product id,
 * purchase token and user id, all set by the constructor.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class CafeBazaarVerifyPaymentBody implements Serializable {
    public String PackageName;
    public int ProductId;
    public String PurchaseToken;
    public long UserId;

    public CafeBazaarVerifyPaymentBody(String packageName, int productId, String purchaseToken, long userId) {
        PackageName = packageName;
        ProductId = productId;
        PurchaseToken = purchaseToken;
        UserId = userId;
    }
}
