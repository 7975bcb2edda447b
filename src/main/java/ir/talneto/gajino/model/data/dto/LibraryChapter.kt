/*
 * Carries one chapter record as immutable data; as a data class, its equality, hashing, copy and
 * destructuring cover all thirteen properties.
 */
package ir.talneto.gajino.model.data.dto

data class LibraryChapter(
    val bookLibraryId: Int,
    val code: String,
    val description: String,
    val fileUrlPrefix: String,
    val fromPageInPdf: Int,
    val id: Int,
    val isActive: Boolean,
    val isShow: Boolean,
    val mainCode: String,
    val pageCount: Int,
    val priority: Int,
    val title: String,
    val toPageInPdf: Int
)
