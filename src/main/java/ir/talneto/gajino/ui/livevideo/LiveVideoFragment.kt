/*
 * Plays a live HLS stream and shows its chat beside it. Live details are loaded once to start the
 * player in a child fragment, while chat messages are polled with a row-version cursor and merged
 * into a list that the recycler adapter shares. Work starts in onViewCreated, which sends requests
 * to the view model. LiveData observers apply the results, and each live response re-arms a
 * Handler timer, so every fetch schedules the next one. onDestroyView cancels the pending poll,
 * and onDestroy reports that the user left the live.
 */
package ir.talneto.gajino.ui.livevideo

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentLiveVideoBinding
import ir.talneto.gajino.model.data.entity.livechat.LiveChatDetail
import ir.talneto.gajino.model.data.entity.livechat.LiveChatMessage
import ir.talneto.gajino.model.data.entity.livechat.LiveFullInformation
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.ExoViewType
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.ui.livevideo.livechat.LiveChatRecyclerAdapter
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.util.CommonUtils

/**
 * The full-screen callback from the player is accepted, but its body does nothing.
 */
class LiveVideoFragment : Fragment(), ExoVideoFragment.OnFullScreenClickedListener {
    private lateinit var binding: FragmentLiveVideoBinding
    private lateinit var viewModel: LiveVideoViewModel
    private var liveId: Long = 0
    private var userId: Long = 0
    private lateinit var liveDetail: LiveChatDetail
    /**
     * Cursor sent with every message request. It starts at 0 and is replaced by lastRowVersion on
     * each non-null live response.
     */
    private var rowVersion: Long = 0
    /**
     * The adapter is built on this same list instance, so every change made here must be followed
     * by a notify call.
     */
    private lateinit var liveMessages: ArrayList<LiveChatMessage>
    private lateinit var live: LiveFullInformation
    private lateinit var chatAdapter: LiveChatRecyclerAdapter
    /**
     * Seconds between polls. The default is 5 until the detail or a live response supplies a
     * value, and 0 stops polling.
     */
    private var intervalTime: Int = 5
    private lateinit var handler: Handler
    private lateinit var timedTask: Runnable


    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the queued runnable here keeps a pending getLiveMessages call from running
        // after the view is gone.
        stopRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving is reported only when the fragment itself is destroyed, not when only its view
        // is recreated.
        viewModel.leftFromLive(userId, liveId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_live_video, container, false)
        // Without arguments liveId stays 0, and that 0 is then sent in every request.
        if (arguments != null) {
            liveId = requireArguments().getLong("LIVE_ID")
        }
        userId = CommonUtils.getUserId(context)
        liveMessages = ArrayList()
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen(
            "LiveVideoFragment",
            LiveVideoFragment::class.java
        )
        // The view model is scoped to this fragment, so it outlives view recreation.
        viewModel = ViewModelProvider(this).get(LiveVideoViewModel::class.java)
        chatAdapter = LiveChatRecyclerAdapter(liveMessages)
        binding.chatRecycler.adapter = chatAdapter
        binding.chatRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Requests are sent before the observers attach. LiveData still hands an observer its
        // latest value once it becomes active.
        getLiveDetail()
        getLiveMessages()
        initObservers()
        onClick()
    }

    private fun initObservers() {
        viewModel.getLiveDetail().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                liveDetail = it
                // This sets the first poll delay before any live response has arrived.
                intervalTime = liveDetail.intervalTime
                val title = "${liveDetail.title} /\u0627\u0633\u062a\u0627\u062f ${liveDetail.masterName}"
                binding.txtLiveTitle.text = title
                playVideo(it.link)
            }
        })
        viewModel.getLive().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                live = it
                rowVersion = live.lastRowVersion
                if (live.liveChatMessages.isNotEmpty()) {
                    // Append only messages that are not already shown
                    for (m in live.liveChatMessages) {
                        if (liveMessages.isNotEmpty()) {
                            // The id list is rebuilt for each incoming message and includes
                            // messages added earlier in the same batch. For example, with shown
                            // ids 1 and 2 and a batch of 2, 3, 3, only one message with id 3 is
                            // appended.
                            val ids = liveMessages.map { liveMsg ->
                                liveMsg.id
                            }
                            if (!ids.contains(m.id)) {
                                liveMessages.add(m)
                            }

                        } else {
                            liveMessages.add(m)
                        }
                    }
                }
                // Deletions and edits are applied after the merge, and then the whole list is
                // redrawn.
                initChatRecycler()
                // This may already call updateLive. The second call below is harmless because
                // updateLive cancels the previous post first, so only one poll stays pending.
                checkIntervalTime()
                updateVisitorCount()
                checkFrozenUserAndActiveChat()
                if (live.intervalTime != 0) {
                    updateLive()
                }
            } else {
                // A null response still schedules a retry using the current intervalTime.
                updateLive()
            }
        })

        viewModel.getSendMessage().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // The sender's avatar and name come from local settings, not from the server
                // reply.
                val userAvatar =
                    SettingHelper.getString(context, SettingHelper.USER_AVATAR_IMAGE, null)
                val userFirstName =
                    SettingHelper.getString(context, SettingHelper.USER_FIRST_NAME, null)
                val userLastName =
                    SettingHelper.getString(context, SettingHelper.USER_LAST_NAME, null)

                it.avatarImageUrl = userAvatar
                it.userFullName = "$userFirstName $userLastName"
                liveMessages.add(it)
                // The new row is inserted at the last index, and the list scrolls so it is
                // visible.
                chatAdapter.notifyItemInserted(liveMessages.size - 1)
                binding.chatRecycler.scrollToPosition(liveMessages.size - 1)
            }
        })
    }

    private fun updateVisitorCount() {
        binding.txtViewCount.text = "${live.userCount} \u0646\u0641\u0631"
    }

    private fun checkFrozenUserAndActiveChat() {
        // Input is shown only when the user is not frozen and the chat is active. Any other
        // combination shows the disabled layout with an alert.
        if (!live.isUserFrozen && live.isActiveChat) {
            binding.enableInputLayout.visibility = VISIBLE
            binding.disableInputLayout.visibility = GONE
            binding.alertDisableChat.visibility = GONE
        } else {
            binding.alertDisableChat.visibility = VISIBLE
            binding.disableInputLayout.visibility = VISIBLE
            binding.enableInputLayout.visibility = GONE
            if (live.isUserFrozen) {
                binding.txtAlert.text = "\u0627\u0645\u06a9\u0627\u0646 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f"
            }
            // When both conditions hold, this text is set last and so replaces the frozen-user
            // text.
            if (!live.isActiveChat) {
                binding.txtAlert.text = "\u0627\u0645\u06a9\u0627\u0646 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f"
            }
            binding.disableTxtInput.isEnabled = false
            binding.disableBtnSend.isEnabled = false
        }
    }

    private fun checkEditedMessage() {
        for (msg in live.editedMessages) {
            // Edits are matched by id, and only the first match gets the new text. Ids that are
            // not shown are ignored.
            val m = liveMessages.filter {
                it.id == msg.id
            }
            if (m.isNotEmpty()) {
                m.first().message = msg.message
            }
        }
    }

    private fun checkDeletedMessage() {
        for (id in live.deletedMessagesId) {
            val m = liveMessages.filter {
                // Deleted ids are converted to Long before comparing, and only the first matching
                // message is removed.
                it.id == id.toLong()
            }
            if (m.isNotEmpty()) {
                liveMessages.remove(m.first())
            }
        }
    }

    // Schedules the next message poll after intervalTime seconds
    private fun updateLive() {
        // Each live response calls updateLive again, so polling runs as a chain of single fetches.
        // timedTask is posted to run one getLiveMessages call intervalTime seconds later; with 5
        // that is 5 * 1000 = 5000 ms.
        stopRefresh()
        // A new Handler is created on the current looper. Because LiveData observers run on the
        // main thread, the task also runs there.
        handler = Handler()
        timedTask = Runnable {
            getLiveMessages()
        }
        handler.postDelayed(timedTask, intervalTime.toLong() * 1000)
    }

    private fun stopRefresh() {
        // The handler is lateinit, so before the first updateLive there is nothing to cancel.
        if (::handler.isInitialized) {
            handler.removeCallbacks(timedTask)
        }
    }

    private fun checkIntervalTime() {
        // An interval of 0 stops polling. A new nonzero value restarts the timer with that delay.
        // The same value leaves the schedule to the observer's own updateLive call.
        if (live.intervalTime == 0) {
            stopRefresh()
        } else if (live.intervalTime != intervalTime) {
            stopRefresh()
            intervalTime = live.intervalTime
            updateLive()

        }
    }

    private fun onClick() {
        binding.imgCloseLive.setOnClickListener {
            binding.headerLayout.visibility = GONE
        }
        binding.btnSend.setOnClickListener {
            sendMessage()
        }
    }

    private fun sendMessage() {
        // Blank input is ignored. The field is cleared as soon as the request is sent, before any
        // result comes back.
        if (!binding.txtInput.text.isNullOrEmpty()) {
            viewModel.sendMessage(liveId, userId, binding.txtInput.text.toString())
            binding.txtInput.text = null
        }
    }

    private fun initChatRecycler() {
        checkDeletedMessage()
        checkEditedMessage()
        chatAdapter.notifyDataSetChanged()
    }

    private fun getLiveDetail() {
        viewModel.getLiveChatDetail(liveId)
    }

    private fun getLiveMessages() {
        viewModel.getLiveMessages(liveId, rowVersion)
    }


    private fun playVideo(link: String?) {
        // This finds the player currently in the container, if there is one.
        val frag = (childFragmentManager.findFragmentById(R.id.playerFrameLayout)
                as ExoVideoFragment?)
        frag?.setOnFullScreenClickedListener(this)
        // Remove the previous player before adding a new one
        frag?.let {
            val fragmentManager = childFragmentManager
            val currentFragment = fragmentManager.findFragmentById(R.id.playerFrameLayout)
            val currentPlayer = currentFragment as ExoVideoFragment
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(currentPlayer)
            transaction.commit()
            childFragmentManager.popBackStack()
        }


        // The link is force-unwrapped, so a null link throws a NullPointerException here.
        val videoFragment = ExoVideoFragment.newInstance(
            VideoFragmentConfiguration(
                videoTypes = ExoVideoTypes.HLS,
                viewType = ExoViewType.DEFAULT,
                url = link!!
            ), isLive = true
        )
        childFragmentManager.beginTransaction()
            .add(R.id.playerFrameLayout, videoFragment)
            .commit()
    }

    companion object {
        /**
         * The id is stored under the same key that onCreateView reads.
         */
        fun newInstance(id: Long): LiveVideoFragment {
            val args = Bundle().apply {
                putLong("LIVE_ID", id)
            }
            val fragment = LiveVideoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onFullScreenClicked() {}
}
