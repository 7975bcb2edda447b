/*
 * Shows one mixed RecyclerView list holding both wallet score entries (WalletScoreDTO) and reward
 * entries (Result). getItemViewType sorts each item into a view type, and onCreateViewHolder picks
 * the layout for that type. The single ViewHolder class then fills either layout in onBind by
 * checking the item's runtime class. Tapping a ready reward goes out through
 * SetOnItemClickListener. onBindViewHolder copies that listener into the listener field, which the
 * click handler reads.
 */
package ir.talneto.gajino.ui.profile.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.Result
import ir.talneto.gajino.model.data.dto.WalletScoreDTO
import ir.talneto.gajino.util.CalendarTool
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.DateConverter

class UserScoreAndRewardsAdapter(
    var onItemClick: SetOnItemClickListener, var context: Context
) : ListAdapter<Any, UserScoreAndRewardsAdapter.ViewHolder>(UserScoreAndRewardsAdapter.DiffUtil()) {

    companion object {
        /**
         * Score view types use 100 and 101 so they stay apart from the reward type ids 1, 2 and 3
         * that getItemViewType returns for Result items.
         */
        const val TYPE_WALLET_SCORE_DTO: Int = 100
        const val TYPE_WALLET_SCORE_DTO_NEGATIVE: Int = 101
    }

    /**
     * Assigned from onItemClick on every bind, after onBind runs. The reward click lambda reads it
     * only when tapped, so it is assigned by then.
     */
    lateinit var listener: SetOnItemClickListener

    /**
     * Scores with scoreRuleId -1 get their own type, and Result items use their rewardTypeId
     * directly. Any other object falls back to super, which gives 0 and the reward layout. Because
     * types differ, RecyclerView reuses a holder only for items of the same type, so views hidden
     * for a type 2 or 3 reward never reach a type-1 row.
     */
    override fun getItemViewType(position: Int): Int {
        if (getItem(position) is WalletScoreDTO) {
            val entity = getItem(position) as WalletScoreDTO
            return if (entity.scoreRuleId == -1)
            //negetive scores
                TYPE_WALLET_SCORE_DTO_NEGATIVE
            else
            //positive scores
                TYPE_WALLET_SCORE_DTO
        }
        if (getItem(position) is Result) {
            val entity = getItem(position) as Result
            return entity.rewardTypeId
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val userScoreModel: Any = getItem(position)
        holder.onBind(userScoreModel)
        this.listener = onItemClick
    }

    /**
     * Types 1, 2, 3 and any unknown type inflate user_reward_item, and both score types inflate
     * item_wallet_score. Every branch returns the same ViewHolder class, which tells the layouts
     * apart at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> {
                var view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.user_reward_item, parent, false)
                ViewHolder(view)
            }
            2 -> {
                var view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.user_reward_item, parent, false)
                ViewHolder(view)
            }
            3 -> {
                var view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.user_reward_item, parent, false)
                ViewHolder(view)
            }
            TYPE_WALLET_SCORE_DTO -> {
                var view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_wallet_score, parent, false)
                ViewHolder(view)
            }
            TYPE_WALLET_SCORE_DTO_NEGATIVE -> {
                var view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_wallet_score, parent, false)
                ViewHolder(view)
            }
            else -> {
                var view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.user_reward_item, parent, false)
                ViewHolder(view)
            }
        }
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Saves btnGet's starting background once, when the holder is created, so a recycled
         * reward row that was given the accent background can be put back. It is null when the
         * layout has no btnGet.
         */
        private val btnGetBackground = itemView.findViewById<LinearLayout>(R.id.btnGet)?.background

        @SuppressLint("UseCompatLoadingForDrawables")
        fun onBind(userScoreModel: Any) {
            if (userScoreModel is WalletScoreDTO) {
                val entity = userScoreModel
                // A numeric score is shown truncated to an integer, so 12.7 shows as "12". Any
                // other value is shown with toString.
                if (entity.scoreValue is Number) {
                    val score = entity.scoreValue as Number
                    itemView.findViewById<AppCompatTextView>(R.id.textViewScore).text =
                        score.toInt().toString()
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.textViewScore).text =
                        entity.scoreValue.toString()
                }
                val collectedStar =
                    context.resources.getDrawable(R.drawable.ic_star)
                // setCompoundDrawables draws the drawable within its own bounds, which start
                // empty, so a 40 by 40 pixel box is set first to make the star visible.
                collectedStar.setBounds(0, 0, 40, 40)
                itemView.findViewById<AppCompatTextView>(R.id.textViewScore)
                    .setCompoundDrawables(collectedStar, null, null, null)

                itemView.findViewById<AppCompatTextView>(R.id.scoreRuleTitle).text =
                    entity.scoreRuleTitle
                // Entries of type 1 show no star, so the star just set is removed.
                if (entity.type == 1) {
                    itemView.findViewById<AppCompatTextView>(R.id.textViewScore)
                        .setCompoundDrawables(null, null, null, null)
                }
                // scoreDate is split into year, month and day at indexes 0, 1 and 2. CalendarTool
                // turns these into the iranianMonth and iranianDay shown as "month/day".
                val dateVal = CommonUtils.getCalendarParameters(entity.scoreDate)
                val dateConverter = DateConverter()
                dateConverter.gregorianToPersian(dateVal[0], dateVal[1], dateVal[2])
                val calendarTool = CalendarTool(dateVal[0], dateVal[1], dateVal[2])

                val selectedDay: String =
                    calendarTool.iranianMonth.toString() + "/" + calendarTool.iranianDay.toString()
                itemView.findViewById<AppCompatTextView>(R.id.textViewDate).text = selectedDay
                // A score below zero, such as -5, tints the row's layout with star_use_bg_color.
                if (entity.scoreValue is Number) {
                    val score = entity.scoreValue as Number
                    if (score.toInt() < 0) {
                        itemView.findViewById<ConstraintLayout>(R.id.layout).setBackgroundColor(
                            ContextCompat.getColor(context, R.color.star_use_bg_color))
                    }
                }

            }
            // Only reward types 1, 2 and 3 are filled in. A Result with any other rewardTypeId
            // keeps the layout's defaults.
            if (userScoreModel is Result) {
                val item: Result = userScoreModel
                when (item.rewardTypeId) {
                    1, 2, 3 -> {
                        itemView.findViewById<ImageView>(R.id.imgStar2).visibility = View.GONE
                        itemView.findViewById<AppCompatTextView>(R.id.title).text =
                            item.reward.rewardName
                        // Progress label of the form "( realDays / totalDays )", for example "( 3
                        // / 7 )".
                        val txtnum = "( " + item.reward.realDays + " / " + item.reward.totalDays + " )"
                        itemView.findViewById<AppCompatTextView>(R.id.txtNum).text =
                            txtnum

                        itemView.findViewById<AppCompatTextView>(R.id.score).text =
                            item.reward.score.toString()
                        itemView.findViewById<ContentLoadingProgressBar>(R.id.progressbar).max =
                            item.reward.totalDays
                        itemView.findViewById<ContentLoadingProgressBar>(R.id.progressbar).progress =
                            item.reward.realDays
                        // Rotating the bar 180 degrees makes it fill from the opposite side.
                        itemView.findViewById<ContentLoadingProgressBar>(R.id.progressbar).rotation =
                            180F
                        // A ready reward shows a full bar, with progress set to totalDays, and
                        // gets the accent button background. Its click handler reports rewardId
                        // and the reward's score to the listener.
                        if (item.ready) {
                            val txtnum2 =
                                "( " + item.reward.realDays + " / " + item.reward.totalDays + " )"
                            itemView.findViewById<AppCompatTextView>(R.id.txtNum).text =
                                txtnum2
                            itemView.findViewById<ContentLoadingProgressBar>(R.id.progressbar).max =
                                item.reward.totalDays

                            itemView.findViewById<ContentLoadingProgressBar>(R.id.progressbar).progress =
                                item.reward.totalDays

                            itemView.findViewById<ContentLoadingProgressBar>(R.id.progressbar).rotation =
                                180F

                            itemView.findViewById<LinearLayout>(R.id.btnGet)
                                .setBackgroundResource(R.drawable.bg_button_accent)

                            val btnGet = itemView.findViewById<LinearLayout>(R.id.btnGet)
                            btnGet.setOnClickListener {
                                listener.onRewardClickListener(item.rewardId, item.reward.score)
                            }

                        } else {
                            // A reward that is not ready gets the saved background back and no
                            // click handler, undoing whatever a previous ready item left on this
                            // recycled holder.
                            val btnGet = itemView.findViewById<LinearLayout>(R.id.btnGet)
                            btnGet.background = btnGetBackground
                            btnGet.setOnClickListener(null)
                        }
                        // Type 2 hides the progress area, both bar views and the day count,
                        // leaving the title and score.
                        if (item.rewardTypeId == 2) {
                            itemView.findViewById<RelativeLayout>(R.id.rlProgressBar).visibility =
                                View.GONE
                            itemView.findViewById<ContentLoadingProgressBar>(R.id.progressbar).visibility =
                                View.GONE
                            itemView.findViewById<ImageView>(R.id.imgStar2).visibility = View.GONE
                            itemView.findViewById<AppCompatTextView>(R.id.txtNum).visibility =
                                View.GONE
                        }
                        // Type 3 hides the progress, star, count and score, shows imgStar2
                        // instead, and puts the reward's titleButton text on the button.
                        if (item.rewardTypeId == 3) {
                            itemView.findViewById<RelativeLayout>(R.id.rlProgressBar).visibility =
                                View.GONE
                            itemView.findViewById<ContentLoadingProgressBar>(R.id.progressbar).visibility =
                                View.GONE

                            itemView.findViewById<ImageView>(R.id.star).visibility = View.GONE

                            itemView.findViewById<AppCompatTextView>(R.id.txtNum).visibility =
                                View.GONE
                            itemView.findViewById<AppCompatTextView>(R.id.score).visibility =
                                View.GONE
                            itemView.findViewById<ImageView>(R.id.imgStar2).visibility = View.VISIBLE

                            itemView.findViewById<AppCompatTextView>(R.id.rewardTxt).text =
                                item.reward.titleButton
                        }
                    }
                }
            }

        }
    }

    /**
     * onRewardClickListener receives the reward id and score when a ready reward's button is
     * tapped.
     */
    interface SetOnItemClickListener {
        fun onRewardClickListener(rewardId: Int, score: Any)
        fun onScoreClickListener(scoreRuleId: Int)
    }

    /**
     * Items match when they are equal, but their contents never count as the same, so every
     * matched item is rebound after each list submission.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return false
        }
    }
}
