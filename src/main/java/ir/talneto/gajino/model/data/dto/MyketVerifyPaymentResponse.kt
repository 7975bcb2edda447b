/*
 * Holds a purchase verification result; only purchase state is never null.
 */
package ir.talneto.gajino.model.data.dto

class MyketVerifyPaymentResponse(
    var consumptionState:String?,
    var purchaseState:Int,
    var developerPayload:String?,
    var purchaseTime:Long?,
    var kind:String?,
) {
}
