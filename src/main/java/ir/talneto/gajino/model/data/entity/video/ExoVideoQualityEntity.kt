/*
 * Pairs an integer bitrate with a text label.
 */
package ir.talneto.gajino.model.data.entity.video

data class ExoVideoQualityEntity(
    val bitrate: Int,
    val label: String
)
