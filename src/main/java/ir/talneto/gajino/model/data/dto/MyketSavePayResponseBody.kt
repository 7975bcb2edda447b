/*
 * Carries a saved payment record, adding a type code and response JSON text.
 */
package ir.talneto.gajino.model.data.dto

class MyketSavePayResponseBody(
    val UUID: Int,
    val Type: Int,
    val CreateDate: String,
    val OrderId: Int,
    val ResponseJson: String
)
