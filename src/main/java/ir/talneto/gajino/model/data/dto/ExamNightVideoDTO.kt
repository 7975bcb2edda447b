/*
 * Immutable description of one video; streamType defaults to null, so callers and parsers may omit
 * it.
 */
package ir.talneto.gajino.model.data.dto

data class ExamNightVideoDTO(
    val duration: Int,
    val id: Int,
    val title: String,
    val bookTitle: String,
    val semester: String,
    val rootPath: String,
    val thumbnailUrl: String,
    val streamType: Int? = null
)
