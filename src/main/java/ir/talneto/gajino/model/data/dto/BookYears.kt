/*
 * Serializable id and title pair describing one book year entry.
 */
package ir.talneto.gajino.model.data.dto

import java.io.Serializable

class BookYears(
    val id: Int,
    val title: String
)  : Serializable
