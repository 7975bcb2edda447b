/*
 * Serializable id-title pair; not a data class, so equality is by reference.
 */
package ir.talneto.gajino.model.data.dto

import java.io.Serializable

class BookAuthors(val id: Int, val title: String) : Serializable {


}
