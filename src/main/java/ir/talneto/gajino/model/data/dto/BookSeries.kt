/*
 * Id-title pair marked Serializable, with no data-class equals or copy.
 */
package ir.talneto.gajino.model.data.dto

import java.io.Serializable

class BookSeries(val id: Int, val title: String) : Serializable {

}
