/*
 * Groups ItemsChild records under a title; the list itself stays mutable.
 */
package ir.talneto.gajino.model.data.dto

import java.util.ArrayList

data class ItemsParent(
    val groupItemTitle: String,
    val items: ArrayList<ItemsChild>
)
