/*
 * Bundles seven ArrayLists of id-title option types into one Serializable object; every element
 * type and ArrayList are Serializable, so the whole graph can be serialized.
 */
package ir.talneto.gajino.model.data.dto

import java.io.Serializable
import java.util.ArrayList

class BookFilterData(
    val bookTypes: ArrayList<BookTypes>,
    val bookSeries: ArrayList<BookSeries>,
    val bookYears: ArrayList<BookYears>,
    val bookSizes: ArrayList<BookSizes>,
    val bookPublishers: ArrayList<BookPublishers>,
    val bookAuthors: ArrayList<BookAuthors>,
    val bookTags: ArrayList<BookTags>
) : Serializable {

}
