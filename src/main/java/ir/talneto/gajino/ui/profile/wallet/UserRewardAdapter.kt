/*
 * Shows the user's rewards, one row per Result, inflated from user_reward_item and filled through
 * findViewById in the holder. Only rows with rewardTypeId 1 get content: a title, a score and a
 * progress bar of realDays out of totalDays. A ready reward shows a full bar and a claim button
 * that opens a dialog. Confirming the dialog calls onclick with the rewardId and then removes the
 * item from items. Because items is the caller's own MutableList, that removal also changes the
 * caller's list.
 */
package ir.talneto.gajino.ui.profile.wallet

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.Result

class UserRewardAdapter(
    private val context: Context,
    private val items: MutableList<Result>,
    private val onclick: ((Int) -> Unit)
) : RecyclerView.Adapter<UserRewardAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position],onclick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_reward_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(data : Result ,onclick : ((Int) -> Unit)) {

            // bind leaves the views alone for any other rewardTypeId.
            if (data.rewardTypeId == 1){
                view.findViewById<AppCompatTextView>(R.id.title).text = data.reward.rewardName
                view.findViewById<AppCompatTextView>(R.id.score).text = data.reward.score.toString()
                view.findViewById<ContentLoadingProgressBar>(R.id.progressbar).max = data.reward.totalDays
                view.findViewById<ContentLoadingProgressBar>(R.id.progressbar).progress = data.reward.realDays
                // Rotating the bar 180 degrees draws its fill from the opposite end.
                view.findViewById<ContentLoadingProgressBar>(R.id.progressbar).rotation =
                    180f
                // A ready reward overrides the progress with totalDays, so the bar shows as full:
                // totalDays 30 and realDays 12 becomes 30 of 30.
                if (data.ready){
                    view.findViewById<ContentLoadingProgressBar>(R.id.progressbar).max =
                        data.reward.totalDays
                    view.findViewById<ContentLoadingProgressBar>(R.id.progressbar).progress =
                        data.reward.totalDays
                    view.findViewById<ContentLoadingProgressBar>(R.id.progressbar).rotation =
                        180f
                    view.findViewById<LinearLayout>(R.id.btnGet)
                        .setBackgroundResource(R.drawable.bg_button_accent)
                    val button = view.findViewById<LinearLayout>(R.id.btnGet)
                    button.setOnClickListener {
                        // Each click builds a new Dialog on the adapter's context, which must be
                        // able to show windows, such as an Activity.
                        val dialog = Dialog(context)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setCancelable(true)
                        // A transparent window background lets the dialog_stars layout show its
                        // own shape without the default dialog frame.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.setContentView(R.layout.dialog_stars)
                        val stars = dialog.findViewById<TextView>(R.id.starText)
                        // The reward's score is placed before the fixed message text.
                        stars.text = "${data.reward.score}ستاره دریافت کردی!"
                        dialog.findViewById<Button>(R.id.letsgo).setOnClickListener {
                            dialog.dismiss()
                            // The callback gets the rewardId, not the position, and it runs before
                            // the item is removed from the list.
                            onclick.invoke(data.rewardId)
                            // The removal uses the position captured when this row was bound, and
                            // notifyItemRemoved animates that slot out without rebinding the rest.
                            items.removeAt(position)
                            notifyItemRemoved(position)
                        }
                        dialog.show()

                    }
                } else {
                    // A recycled row may still carry a ready reward's claim button.
                    view.findViewById<LinearLayout>(R.id.btnGet).background = null
                    view.findViewById<LinearLayout>(R.id.btnGet).setOnClickListener(null)
                }
            }
        }
    }
}
