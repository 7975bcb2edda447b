/*
 * FAQ record with a root id, an optional parent id and an optional answer.
 */
package ir.talneto.gajino.model.data.dto

data class FAQ(
    val id: Int,
    val rootId: Int,
    val title: String,
    val parentId: Int?,
    val answer: String?
)
