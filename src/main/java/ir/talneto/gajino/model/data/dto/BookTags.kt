/*
 * Id-title pair, Serializable so it can be written as part of its parent object.
 */
package ir.talneto.gajino.model.data.dto

import java.io.Serializable

class BookTags(val id: Int, val title: String) : Serializable {

}
