/*
 * Holds one book category; only isSelected is mutable, so it can be toggled in place.
 */
package ir.talneto.gajino.model.data.entity.bookcategory

class BookCategory(
    val id: Int,
    val title: String,
    val code: String,
    val description:String,
    val iconUrl:String,
    var isSelected:Boolean,

    ) {
}
