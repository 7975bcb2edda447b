/*
 * Serializable id-title pair; equality and hashCode are the default identity ones.
 */
package ir.talneto.gajino.model.data.dto

import java.io.Serializable

class BookPublishers(val id: Int, val title: String) : Serializable {

}
