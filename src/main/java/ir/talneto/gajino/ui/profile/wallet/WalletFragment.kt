/*
 * Shows the user's star wallet in two tabs: a ranking tab with the top three students and the
 * user's own rank, and a second tab listing reward statuses and score entries. onCreateView
 * inflates the data-bound layout, gets WalletViewModel, wires tab switching and list layout
 * managers, and registers a back-press hook with MainActivity. onViewCreated then observes the
 * view model's LiveData and starts the loads (getUserScores, init, getStudent). Results come back
 * through those observers, which rebuild lists, fill the podium and open dialogs. binding and
 * viewModel are set in onCreateView, and onViewCreated depends on them.
 */
package ir.talneto.gajino.ui.profile.wallet

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.MainActivity

import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

import ir.talneto.gajino.R
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.databinding.FragmentWalletBinding
import ir.talneto.gajino.model.data.dto.Auth
import ir.talneto.gajino.model.data.dto.TopStudent
import ir.talneto.gajino.model.data.dto.UserScoreModel
import ir.talneto.gajino.ui.AlertDialog
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.ui.payment.TermsAlertDialog
import ir.talneto.gajino.ui.profile.invitefriends.InviteFriendsFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.Shadow

class WalletFragment : Fragment() {

    private lateinit var binding: FragmentWalletBinding
    /**
     * Holds reward statuses first, then score entries, in that order. It is cleared and refilled
     * on every setUserScore call, so entries never pile up across reloads.
     */
    private val userScoreAndRewards = ArrayList<Any>()
    /**
     * While this is null, showHistory leaves recyclerView's current adapter in place.
     */
    private var scoreAdapter: WalletAdapter? = null
    private var rewardAdapter: RewardAdapter? = null
    private lateinit var viewModel: WalletViewModel
    private lateinit var rangeAdapter: RangeStudentAdapter
    /**
     * Assigned only in the students observer; reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topStudents: List<TopStudent>
    private lateinit var adapter: UserRewardAdapter
    /**
     * Adds up every scoreValue that is a Number, truncating each one with toInt; values of any
     * other type are skipped. Example: 3, 2.7 and a String give 3 + 2 = 5.
     */
    private fun setUserScore(model: UserScoreModel) {
        var totalScore = 0
        for (i in 0 until model.userScores.size) {
            if (model.userScores[i].scoreValue is Number)
                totalScore += (model.userScores[i].scoreValue as Number).toInt()
        }

        // Called only from an observer tied to viewLifecycleOwner, so the view is present when
        // this runs.
        view!!.findViewById<AppCompatTextView>(R.id.txtScore)
            .setText("$totalScore ${getString(R.string.star_)}")

        userScoreAndRewards.clear()
        for (i in 0 until model.userRewardStatuses.size) {
            userScoreAndRewards.add(model.userRewardStatuses[i])
        }
        for (i in 0 until model.userScores.size) {
            userScoreAndRewards.add(model.userScores[i])
        }
        // A new adapter is built on each call, so the submitted list is always shown in full. A
        // reward tap passes rewardId and score to sendReward, and the result arrives through the
        // applyReward observer.
        val adapter: ListAdapter<Any, UserScoreAndRewardsAdapter.ViewHolder> = UserScoreAndRewardsAdapter(object :
            UserScoreAndRewardsAdapter.SetOnItemClickListener {
            override fun onRewardClickListener(rewardId: Int, score: Any) {
                viewModel.sendReward(rewardId,score)
            }


            override fun onScoreClickListener(position: Int) {

            }

        }, requireContext())
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.userRewardRecycler.adapter = adapter
        binding.userRewardRecycler.layoutManager = layoutManager

        adapter.submitList(userScoreAndRewards)
    }

    private fun showHistory() {
        if (scoreAdapter != null) {
            binding.recyclerView.adapter = scoreAdapter
        }
    }

    /**
     * Runs right after showHistory on the same recyclerView, so when both adapters are set this
     * one is what stays visible.
     */
    private fun showRewards() {
        if (rewardAdapter != null) {
            binding.recyclerView.adapter = rewardAdapter
        }
    }

    private fun showTermsAndCondition(content: String) {
        // Blank text skips the dialog entirely.
        if (content.isBlank())
            return

        val dialog = TermsAlertDialog.Builder(context)
            .setContent(content)
            .create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The != true test also passes when activity is null, so only a finishing activity stops
        // the dialog.
        if (activity?.isFinishing != true)
            dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet, container, false)
        viewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        binding.setViewModel(viewModel)


        // The layout must define at least one tab, or !! throws. The selection happens before the
        // listener is attached, so onTabSelected does not run for it, and the lists are hidden by
        // hand below.
        val tab: TabLayout.Tab = binding.tabLayout.getTabAt(0)!!
        tab.select()
        binding.recyclerView.visibility = View.GONE
        binding.historyrecyclerView.visibility = View.GONE
        binding.userRewardRecycler.visibility = View.GONE
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 is the ranking view, and any other position shows the reward lists.
                val isRankingTab = tab?.position == 0
                if (isRankingTab) {
                    with(binding) {
                        topstudent.visibility = View.VISIBLE
                        binding.historyrecyclerView.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.userRewardRecycler.visibility = View.GONE
                        binding.rangeStudentRecycler.visibility = View.VISIBLE
                    }
                } else {
                    binding.historyrecyclerView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.userRewardRecycler.visibility = View.VISIBLE
                    binding.topstudent.visibility = View.GONE
                    binding.rangeStudentRecycler.visibility = View.GONE
                    showHistory()
                    showRewards()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Lets LiveData-bound expressions in the layout refresh while this fragment is alive.
        binding.lifecycleOwner = this


        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager

        val userRewardLayoutManager = LinearLayoutManager(activity)
        userRewardLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.userRewardRecycler.layoutManager = userRewardLayoutManager

        val rangeStudentLayoutManager = LinearLayoutManager(activity)
        rangeStudentLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rangeStudentRecycler.layoutManager = rangeStudentLayoutManager

        // Clears this fragment's view models when back is pressed
        val mainActivity = activity
        // Registered under the fragment's simple class name, which acts as the key in
        // MainActivity.
        val onBackPressedListener = OnBackPressedListener {
            viewModelStore.clear()
            false
        }

        if (mainActivity is MainActivity) {
            mainActivity.addOnBackPressedListener(
                WalletFragment::class.java.simpleName,
                onBackPressedListener
            )
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Portrait orientation is forced again on every resume.
        CommonUtils.setPortraitOrientation(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtils.setCurrentAnalyticsScreen("Profile: Score", WalletFragment::class.java)

        // Draws a yellow rounded background with a shadow behind the icon view.
        Shadow().apply {
            setShadowColor(ContextCompat.getColor(requireContext(), R.color.shadow))
            setCornerRadius(10)
            setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gajino_yellow
                )
            )
            setAsBackgroundOf(view.findViewById<AppCompatImageView>(R.id.icon))
        }

        // Each emission opens a new BuyPackageDialogFragment, unless the activity is finishing.
        viewModel.showBuyPackage.observe(viewLifecycleOwner) {
            val dialog: AlertDialog = BuyPackageDialogFragment()
            if (activity?.isFinishing != true)
                dialog.show(requireActivity().supportFragmentManager, "BuyPackageDialogFragment")
        }

        viewModel.showInviteFriends.observe(viewLifecycleOwner) {
            (activity as? MainActivity)?.showFullFragment(
                InviteFriendsFragment.newInstance(),
                InviteFriendsFragment::class.java.simpleName
            )
        }
        viewModel.userScore.observe(viewLifecycleOwner) {
            setUserScore(it)
        }
        // The kind of result depends on voucherCode's runtime type. An Int is shown as a star
        // count, and a String is shown as a code the button copies. For any other type, the dialog
        // opens with its layout defaults and the button has no listener.
        viewModel.applyReward.observe(viewLifecycleOwner) { response ->
            val dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            // dialog.window is assumed non-null once the dialog is built.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.dialog_stars)

            val starText = dialog.findViewById<TextView>(R.id.starText)
            val txtDesc = dialog.findViewById<TextView>(R.id.txtDesc)
            if (response.voucherCode is Int) {
                starText.text = "${response.voucherCode}ستاره دریافت کردی! "
                dialog.findViewById<Button>(R.id.letsgo).setOnClickListener {
                    dialog.dismiss()
                }
            } else if (response.voucherCode is String) {
                starText.text="تبریک!"
                txtDesc.visibility = View.VISIBLE
                txtDesc.text="کد تخفیف شما: ${response.voucherCode}"

                dialog.findViewById<Button>(R.id.letsgo).text="کپی کردن کد"
                dialog.findViewById<Button>(R.id.letsgo).setOnClickListener {
                    val clipboard =
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("کد تخفیف", response.voucherCode as String)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(context, "کد تخفیف در کلیپبورد کپی شد", Toast.LENGTH_LONG).show()
                    dialog.dismiss()
                    // Reloads scores after the copy, so reward statuses update.
                    viewModel.getUserScores()
                }
            }

            dialog.show()

            // Scores are reloaded as soon as the dialog opens, whatever the voucher type.
            viewModel.getUserScores()
        }

        // Started before the later observers are attached. Its result reaches setUserScore through
        // the userScore observer registered above.
        viewModel.getUserScores()
        viewModel.walletTermsLiveData.observe(viewLifecycleOwner) { walletTerms ->
            val text = walletTerms?.text ?: "خطا در دریافت اطلاعات"
            showTermsAndCondition(text)
        }
        viewModel.closePageEvent.observe(viewLifecycleOwner) {
            activity?.onBackPressed()
        }
        // init runs before getStudent, and students is observed in between.
        viewModel.init()
        viewModel.students.observe(viewLifecycleOwner) {

            // Finds the range entry whose userId equals the signed-in user's id converted with
            // toInt, and returns its rn. Auth.getInstance() must be non-null, or !! throws.
            fun calculateMyScore() =
                (it.rangeStudents.find { item ->
                    Auth.getInstance()!!.id.toInt() == item.userId
                })?.rn

            // If the user is not in rangeStudents, the text shows 0.
            val myScore = calculateMyScore() ?: 0
            val string = "${requireContext().getString(R.string.my_score_desc)} $myScore"
            binding.txtMyScore.text = string
            // A new adapter is built for each emission, so the list always matches the latest
            // data.
            rangeAdapter = RangeStudentAdapter(it.rangeStudents)
            binding.rangeStudentRecycler.adapter = rangeAdapter
            // Fills the three podium slots from topStudents[0], [1] and [2]; slots without a
            // matching entry are left as they are.
            topStudents = it.topStudents
            // Slot mapping: index 0 fills img1, starTxt1, firstname1 and lastname1; index 1 fills
            // img, starTxt, firstname and lastname; index 2 fills img2, starTxt2, firstname2 and
            // lastname2. Example: a two-entry list updates the first two slots and leaves slot 2
            // showing earlier data.
            if (topStudents.size > 0) {
            Picasso.get().load(topStudents[0].avatarImgUrl).fit().into(binding.img1)
            binding.starTxt1.text = topStudents[0].score.toString()
            binding.firstname1.text = topStudents[0].firstName
            binding.lastname1.text = topStudents[0].lastName
            }


            if (topStudents.size > 1) {
            Picasso.get().load(topStudents[1].avatarImgUrl).fit().into(binding.img)
            binding.starTxt.text = topStudents[1].score.toString()
            binding.firstname.text = topStudents[1].firstName
            binding.lastname.text = topStudents[1].lastName
            }

            if (topStudents.size > 2) {
            Picasso.get().load(topStudents[2].avatarImgUrl).fit().into(binding.img2)
            binding.starTxt2.text = topStudents[2].score.toString()
            binding.firstname2.text = topStudents[2].firstName
            binding.lastname2.text = topStudents[2].lastName
            }
        }
        // Its result is delivered to the students observer registered above.
        viewModel.getStudent()

    }

    companion object {
        @JvmStatic
        fun newInstance() = WalletFragment()
    }
}
