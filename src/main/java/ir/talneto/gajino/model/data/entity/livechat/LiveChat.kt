/*
 * Holds one live chat's listing fields; statusLive is the only property that can be reassigned
 * after construction.
 */
package ir.talneto.gajino.model.data.entity.livechat

class LiveChat(
    val id: Int,
    val title: String,
    val masterName: String,
    val broadcastDateTime: String,
    val currentDate: String,
    val statusLiveDescription: String,
    var statusLive: Int,
    val priority: Int,
    val description: String
)
