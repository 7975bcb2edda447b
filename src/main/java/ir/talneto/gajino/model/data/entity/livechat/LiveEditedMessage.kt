/*
 * Pairs a message id with its message text; both are read-only.
 */
package ir.talneto.gajino.model.data.entity.livechat

class LiveEditedMessage(
    val id: Long,
    val message: String
)
