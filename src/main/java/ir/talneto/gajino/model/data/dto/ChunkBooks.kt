/*
 * Describes a book page range, with both chunk fields untyped, so callers must cast them.
 */
package ir.talneto.gajino.model.data.dto

data class ChunkBooks(
    val startPage : Int,
    val endPage : Int,
    val totalBookPage : Int,
    val chunkBytes : Any,
    val chunkBytesBase64 : Any
)
