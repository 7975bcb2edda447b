/*
 * One exam video, holding its duration both as an Int and as preformatted text, plus its playback
 * type.
 */
package ir.talneto.gajino.model.data.entity.video

data class ExamVideoEntity(
    val formattedDuration: String,
    val duration: Int,
    val examMediaId: Int,
    val examMediaTitle: String,
    val description: String,
    val thumbnailPath: String,
    val videoType: ExoVideoTypes
)
