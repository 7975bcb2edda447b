/*
 * Lists notification settings as switches and reports each toggle by writing the new state into
 * the item and passing that item to onSwitchChange. As a ListAdapter it receives whole lists
 * through submitList and uses NotificationSettingsDiffUtils to decide which rows to rebind.
 */
package ir.talneto.gajino.ui.profile.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.NotificationSettingItem

class NotificationSettingsAdapter(val onSwitchChange : (NotificationSettingItem) -> Unit) : ListAdapter<NotificationSettingItem,
        NotificationSettingsAdapter.ViewHolder>(NotificationSettingsDiffUtils()) {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val switchButton: SwitchCompat = itemView.findViewById(R.id.switchButton)
        fun onBind(item: NotificationSettingItem) {
            switchButton.text = item.displayText
            // Detaching the listener before setting isChecked keeps a recycled row from reporting
            // a change when the saved status is applied.
            switchButton.setOnCheckedChangeListener(null)
            switchButton.isChecked = item.status
            switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
                item.status = isChecked
                onSwitchChange(item)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification_setting, parent, false)
        )
    }
}
