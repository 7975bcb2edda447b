/*
 * Serializable id-title pair compared by reference, since it is not a data class.
 */
package ir.talneto.gajino.model.data.dto

import java.io.Serializable

class BookTypes(val id: Int, val title: String) : Serializable {

}
