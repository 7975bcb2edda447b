/*
 * Immutable data class describing one item with course and media ids, codes, ordering, duration
 * and active and free flags.
 */
package ir.talneto.gajino.model.data.dto

data class ItemsChild(
    val bannerCode: String,
    val courseId: Int,
    val coverCode: String,
    val description: String,
    val duration: Int,
    val id: Int,
    val isActive: Boolean,
    val isFree: Boolean,
    val mediaId: Int,
    val mediaUrl: String,
    val order: Int,
    val part: String,
    val title: String,
    val videoCode: String
)
