/*
 * Holds a live chat's title, master name, link, interval and active flag; as a plain class,
 * equality is by identity.
 */
package ir.talneto.gajino.model.data.entity.livechat

class LiveChatDetail(
    val id: Int,
    val title: String,
    val isActiveChat: Boolean,
    val masterName: String,
    val link: String,
    val intervalTime: Int
)
