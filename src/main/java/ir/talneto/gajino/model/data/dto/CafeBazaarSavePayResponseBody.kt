/*
 * Same fields as the request body plus a Type code, with response JSON instead.
 */
package ir.talneto.gajino.model.data.dto

class CafeBazaarSavePayResponseBody(
    val UUID: Int,
    val Type: Int,
    val CreateDate: String,
    val OrderId: Int,
    val ResponseJson: String
)
