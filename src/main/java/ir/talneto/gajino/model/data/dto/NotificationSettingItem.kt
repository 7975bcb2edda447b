/*
 * Pairs a notification setting's id and label with a changeable status.
 */
package ir.talneto.gajino.model.data.dto

data class NotificationSettingItem(
    val settingId : Int
    ,val displayText : String
    ,var status : Boolean
)
