/*
 * One dashboard entry with title, description, icon, link type and URL, and an Int priority.
 */
package ir.talneto.gajino.model.data.dto

data class DashBoardBeanItem(
    val description: String,
    val iconUrl: String,
    val id: Int,
    val linkType: Int,
    val linkUrl: String,
    val priority: Int,
    val title: String
)
