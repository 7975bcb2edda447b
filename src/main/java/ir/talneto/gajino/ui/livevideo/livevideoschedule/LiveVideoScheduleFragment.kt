/*
 * Shows the live chats fetched through the view model, switching between a list layout and an
 * empty layout, and joins a live before opening it full screen when a row is clicked.
 * onViewCreated gets the view model, starts the fetch, then attaches the observers. Each list
 * result rebuilds the adapter. A click stores liveId and sets joinPending before calling
 * joinInLive, so the join observer opens a video only in answer to a click made here.
 */
package ir.talneto.gajino.ui.livevideo.livevideoschedule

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
import app.MainActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentLiveVideoScheduleBinding
import ir.talneto.gajino.model.data.entity.livechat.LiveChat
import ir.talneto.gajino.ui.livevideo.LiveVideoFragment
import ir.talneto.gajino.util.CommonUtils

class LiveVideoScheduleFragment : Fragment() {

    private lateinit var viewModel: LiveVideoScheduleViewModel
    private lateinit var binding: FragmentLiveVideoScheduleBinding
    private lateinit var liveChatList: List<LiveChat>
    /**
     * Read once in onCreateView and sent with every join request.
     */
    private var userId: Long = 0L
    /**
     * Id of the last clicked row. A second click before the reply overwrites it, so navigation
     * uses the latest click.
     */
    private var liveId: Long = 0L
    /**
     * Set by a row click and cleared by the first non-null join result, so a join value the
     * LiveData already holds opens nothing unless a click is waiting.
     */
    private var joinPending: Boolean = false

    private fun getLiveChatList() {
        viewModel.fetchLiveChatList()
    }

    private fun initObservers() {
        // A null result, which the view model sets on failure, becomes an empty list, so
        // handleView always has an initialized list to check.
        viewModel.liveChatList.observe(viewLifecycleOwner, { result ->
            liveChatList = ArrayList()
            if (result != null) liveChatList = result
            handleView()
        })

        viewModel.joinUser.observe(viewLifecycleOwner, { result ->
            run {
                // A non-null join result for a pending click opens the video using the liveId stored at click time.
                if (result != null && joinPending) {
                    joinPending = false

                    (requireActivity() as MainActivity).showFullFragment(
                        LiveVideoFragment.newInstance(liveId),
                        LiveVideoFragment::class.java.simpleName
                    )
                }
            }
        })
    }

    private fun handleView() {
        // A non-empty list fills the recycler and shows the schedule layout; an empty one shows
        // only the empty layout.
        if (liveChatList.isNotEmpty()) {
            initRecyclerView()
            binding.layoutEmpty.visibility = View.GONE
            binding.layoutSchedule.visibility = View.VISIBLE
        } else if (liveChatList.isEmpty()) {
            binding.layoutSchedule.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
        }
    }


    private fun initRecyclerView() {
        // A new adapter is built for every list result. The row id is converted to Long for both
        // the stored liveId and the request.
        val adapter = LiveVideoRecyclerAdapter(liveChatList) {
            liveId = it.id.toLong()
            joinPending = true
            joinUser(it.id.toLong())
        }
        binding.liveRecyclerview.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.liveRecyclerview.adapter = adapter
    }

    private fun joinUser(id: Long) {
        viewModel.joinInLive(userId, id)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_live_video_schedule,
            container,
            false
        )
        CommonUtils.setCurrentAnalyticsScreen(
            "LiveVideoSchedule Fragment",
            LiveVideoScheduleFragment::class.java
        )
        // Must run before any click, since joinUser sends this value.
        userId = CommonUtils.getUserId(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen(
            "LiveVideoScheduleFragment",
            LiveVideoScheduleFragment::class.java
        )
        // Scoped to this fragment, so the view model and its LiveData survive view recreation.
        viewModel = ViewModelProvider(this).get(LiveVideoScheduleViewModel::class.java)
        requireView().findViewById<AppCompatTextView>(R.id.tool_bar_title_text_view).text =
            "ویدئو های لایو"
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Starting the fetch before observing loses nothing, because LiveData hands an observer
        // the latest value when it attaches.
        getLiveChatList()
        initObservers()
    }

}
