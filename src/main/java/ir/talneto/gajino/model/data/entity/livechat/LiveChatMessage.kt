/*
 * Holds one chat message; message, userFullName and avatarImageUrl can be reassigned after the
 * object is built.
 */
package ir.talneto.gajino.model.data.entity.livechat

class LiveChatMessage(
    val id: Long,
    val userId: Long,
    var message: String,
    val userType: Int,
    var userFullName: String,
    var avatarImageUrl: String,
    val rowVersion: Long
)
