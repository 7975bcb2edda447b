/*
 * Groups messages, deleted message ids, edited messages and chat state in one object;
 * editedMessages holds LiveChatMessage items, not LiveEditedMessage, and only isUserFrozen and
 * isActiveChat are mutable.
 */
package ir.talneto.gajino.model.data.entity.livechat

class LiveFullInformation(
    val liveChatMessages: List<LiveChatMessage>,
    var isUserFrozen: Boolean,
    val deletedMessagesId: List<Long>,
    val editedMessages: List<LiveChatMessage>,
    val userCount: Int,
    var isActiveChat: Boolean,
    val lastRowVersion: Long,
    val intervalTime: Int,
)
