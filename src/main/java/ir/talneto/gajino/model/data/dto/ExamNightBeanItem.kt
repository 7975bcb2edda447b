/*
 * One exam night video record; all nine fields are non-null, and duration is a Double.
 */
package ir.talneto.gajino.model.data.dto

data class ExamNightBeanItem(
    val duration: Double,
    val examMediaId: Int,
    val examMediaTitle: String,
    val priority: Int,
    val semester: String,
    val streamType: Int,
    val thumbnailPath: String,
    val videoId: Int,
    val videoUrl: String
)
