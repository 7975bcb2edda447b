/*
 * Serializable id-title pair; two equal-looking instances still compare unequal.
 */
package ir.talneto.gajino.model.data.dto

import java.io.Serializable

class BookSizes(val id: Int, val title: String) : Serializable {

}
