/*
 * Holds one tab's text, icon resource value and status flag as mutable fields.
 */
package ir.talneto.gajino.ui.videoservice

class TabItem {
     var text: String? = null
     var icon: Int = 0
     var isStatus = false


    fun TabItem(text: String?, status: Boolean) {
        this.text = text
        this.icon = icon
        this.isStatus = status
    }
}
