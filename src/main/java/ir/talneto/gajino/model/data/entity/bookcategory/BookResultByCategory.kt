/*
 * Groups a series's id and title with its list of LibraryBook entries.
 */
package ir.talneto.gajino.model.data.entity.bookcategory

import ir.talneto.gajino.model.data.dto.LibraryBook

class BookResultByCategory(
    val seriesTitle: String,
    val seriesId: Int,
    val booksList: ArrayList<LibraryBook>
) {
}
