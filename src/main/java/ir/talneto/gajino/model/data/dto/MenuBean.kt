/*
 * Wraps a mutable ArrayList of MenuBeanItem; val fixes only the reference, not the list's
 * contents.
 */
package ir.talneto.gajino.model.data.dto

import java.util.ArrayList

data class MenuBean (
    val menu: ArrayList<MenuBeanItem>
)
