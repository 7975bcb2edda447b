/*
 * Immutable data class grouping a document's identifiers, addresses, page counters and titles;
 * tags is typed Any, so callers must check its runtime type.
 */
package ir.talneto.gajino.model.data.dto

data class GetDocumentResponseModel(
    val rootAPI: String,
    val baseAddress: String,
    val id: Int,
    val name: String,
    val getClientURL: String,
    val url: String,
    val fromPage: Int,
    val totalPage: Int,
    val currentPage: Int,
    val physicalAddress: String,
    val chapterTitle: String,
    val subjectTitle: String,
    val bookName: String,
    val viewCount: Int,
    val tags: Any
)
