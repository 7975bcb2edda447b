/*
 * Names a freemium item type and the most uses allowed for it.
 */
package ir.talneto.gajino.model.data.dto

class UserFreemuimCount(
        val title: String,
        val freemiumItemType: Int,
        val maxAllowedCount: Int
)
