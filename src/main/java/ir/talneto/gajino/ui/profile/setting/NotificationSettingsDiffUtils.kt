/*
 * Tells the ListAdapter that rows match by settingId and need rebinding only when status differs;
 * a change limited to displayText counts as unchanged.
 */
package ir.talneto.gajino.ui.profile.setting

import androidx.recyclerview.widget.DiffUtil
import ir.talneto.gajino.model.data.dto.NotificationSettingItem

class NotificationSettingsDiffUtils : DiffUtil.ItemCallback<NotificationSettingItem>() {
    override fun areItemsTheSame(oldItem: NotificationSettingItem, newItem: NotificationSettingItem): Boolean {
        return oldItem.settingId == newItem.settingId
    }

    override fun areContentsTheSame(oldItem: NotificationSettingItem, newItem: NotificationSettingItem): Boolean {
        return oldItem.status == newItem.status
    }

}
