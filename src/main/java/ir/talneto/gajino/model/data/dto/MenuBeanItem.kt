/*
 * Holds one menu entry: its active flag, title and URL.
 */
package ir.talneto.gajino.model.data.dto

data class MenuBeanItem(
    val isActived: Boolean,
    val title: String,
    val url: String
)
