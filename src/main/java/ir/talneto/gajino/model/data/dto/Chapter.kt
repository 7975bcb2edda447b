/*
 * One chapter with id, priority, title and bookmarks; serializing it also serializes each
 * bookmark.
 */
package ir.talneto.gajino.model.data.dto

import java.io.Serializable

data class Chapter(
    val bookMarks:ArrayList<BookmarkList.BookmarkModel>,
    val id:Int,
    val priority:Int,
    val title:String

) : Serializable
