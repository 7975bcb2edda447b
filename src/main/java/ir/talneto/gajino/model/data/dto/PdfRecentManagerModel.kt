/*
 * Records a book and the page last reached in it, with equality and hashing over all four fields.
 */
package ir.talneto.gajino.model.data.dto

data class PdfRecentManagerModel(
    var bookLibraryGradeFieldId :Int,
    var bookTitle : String?,
    var imgAddress :String?,
    var pageNumber :Int
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PdfRecentManagerModel) return false

        if (bookLibraryGradeFieldId != other.bookLibraryGradeFieldId) return false
        if (bookTitle != other.bookTitle) return false
        if (imgAddress != other.imgAddress) return false
        if (pageNumber != other.pageNumber) return false

        return true
    }

    /**
     * Every field is a var, so reassigning any one of them changes this hash; a null title or
     * image address adds 0.
     */
    override fun hashCode(): Int {
        var result = bookLibraryGradeFieldId
        result = 31 * result + (bookTitle?.hashCode() ?: 0)
        result = 31 * result + (imgAddress?.hashCode() ?: 0)
        result = 31 * result + pageNumber
        return result
    }
}
