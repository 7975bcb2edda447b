/*
 * Describes one item of a lesson plan, pointing into a book by id and start page, with chapter
 * ids, a question count, PDF and media URLs and a settingId.
 */
package ir.talneto.gajino.model.data.entity.planning

import java.io.Serializable

data class LessonPlaningItem(
    val id: Int,
    val itemType: Int,
    val title: String,
    val specification: String,
    val description: String,
    val bookId: Int,
    val startPage: Int,
    val pdfUrl: String,
    val chapterIds: ArrayList<Int>,
    val questionCount: Int,
    val mediaUrl: String,
    val mediaStartTime: String,
    val hasResult: Boolean,
    val settingId: Long
) : Serializable
