/*
 * Carries a book id and a starting page, copied from constructor parameters into mutable
 * properties with capitalized names.
 */
package ir.talneto.gajino.model.data.entity.planning

class BookResult(id: Long, fromPageInBook: Long) {
    var Id = id
    var FromPageInBook = fromPageInBook
}
