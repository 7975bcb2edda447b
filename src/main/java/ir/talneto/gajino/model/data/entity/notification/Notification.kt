/*
 * Holds a notification; only message can be replaced, and createDate is kept as a String.
 */
package ir.talneto.gajino.model.data.entity.notification

class Notification(
    val id: Int,
    val title: String,
    var message: String,
    val createDate: String
)
