/*
 * Gathers one library book's grade, field and title data together with its chapters, bookmarks and
 * page numbers.
 */
package ir.talneto.gajino.model.data.dto

data class BookmarkResult(


    val bookLibraryGradeFieldId:Int,
    val bookLibraryId:Int,
    val bookLibraryIsInteractive:Boolean,
    val bookLibraryTitle:String,
    val chapters:java.util.ArrayList<Chapter>,
    val bookMarks:java.util.ArrayList<BookmarkList.BookmarkModel>,
    val fieldTitle:String,
    val gradeTitle:String,
    val pageNumbers:List<Int>,
    val userBookLibraryId:String

)
