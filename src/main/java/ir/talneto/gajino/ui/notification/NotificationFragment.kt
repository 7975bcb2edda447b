/*
 * Shows the user's notifications in a vertical list. Once its view exists it gets a
 * NotificationViewModel, asks it to fetch notifications for the stored grade, phone number and
 * user id, and observes the LiveData result. Each non-null list goes into the notifications field
 * and then to a new NotificationItemRecyclerAdapter. The close icon sends a back press to the host
 * activity.
 */
package ir.talneto.gajino.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentNotificationBinding
import ir.talneto.gajino.model.data.entity.notification.Notification
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.util.CommonUtils

class NotificationFragment : Fragment() {

    private lateinit var binding: FragmentNotificationBinding
    private lateinit var viewModel: NotificationViewModel
    private lateinit var notifications: ArrayList<Notification>

    private fun initObservers() {
        // Missing settings fall back to grade 0 and an empty phone number, and the request is
        // still sent with those values.
        val gradeId = SettingHelper.getLong(context, SettingHelper.GRADE_FIELD_ID, 0)
        val phoneNumber = SettingHelper.getString(context, SettingHelper.USER_PHONE_NUMBER, "")
        val userId = CommonUtils.getUserId(requireContext()).toString()

        viewModel.getUserNotification(userId, gradeId, phoneNumber)
        // Observing with viewLifecycleOwner ties the subscription to this view's lifecycle. A null
        // value, which the view model posts on failure, leaves the current list in place.
        viewModel.notification.observe(viewLifecycleOwner) {
            if (it != null) {
                notifications = it as ArrayList<Notification>
                initRecyclerView()
            }
        }
    }

    private fun initRecyclerView() {
        // Each emission builds a fresh adapter and layout manager, which replace whatever the list
        // showed before.
        val notificationAdapter = NotificationItemRecyclerAdapter(notifications)
        requireView().findViewById<RecyclerView>(R.id.notification_recycler).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.notification_recycler).adapter = notificationAdapter
    }

    private fun onClick() {
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model must exist before initObservers runs, because that method calls it
        // directly.
        viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text = ""
        onClick()
        initObservers()
    }
}
