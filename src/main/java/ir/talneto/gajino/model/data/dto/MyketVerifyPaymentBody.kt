/*
 * Carries the values sent to verify a purchase, held in mutable properties.
 */
package ir.talneto.gajino.model.data.dto

class MyketVerifyPaymentBody(
    var packageName:String?
    ,var productId:Int
    ,var purchaseToken:String?
    ,var userId:Long) {
}
