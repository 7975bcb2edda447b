/*
 * Carries data sent to save a payment, with the request as JSON text.
 */
package ir.talneto.gajino.model.data.dto

class MyketSavePayRequestBody(
    val UUID: Int,
    val CreateDate: String,
    val OrderId: Int,
    val RequestJson: String,
)
