/*
 * Groups a UUID, creation date, order id and raw request JSON string.
 */
package ir.talneto.gajino.model.data.dto

class CafeBazaarSavePayRequestBody(
    val UUID: Int,
    val CreateDate: String,
    val OrderId: Int,
    val RequestJson: String
)
