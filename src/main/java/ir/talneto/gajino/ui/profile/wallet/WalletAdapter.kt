/*
 * Shows a list of WalletScoreDTO rows through data binding on item_wallet_score. Each bind first
 * fills in a missing date label on the DTO, then hands the DTO to the layout.
 */
package ir.talneto.gajino.ui.profile.wallet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.ItemWalletScoreBinding
import ir.talneto.gajino.model.data.dto.WalletScoreDTO
import ir.talneto.gajino.util.CalendarTool
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.DateConverter

class WalletAdapter(private val scores: ArrayList<WalletScoreDTO>) :
    RecyclerView.Adapter<WalletAdapter.ScoreViewHolder>() {

    private fun getItem(position: Int): WalletScoreDTO {
        return scores[position]

    }

    override fun getItemCount(): Int = scores.size

    /**
     * Each row's id is its scoreRuleId.
     */
    override fun getItemId(position: Int): Long = scores[position].scoreRuleId.toLong()

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_wallet_score,
            parent,
            false
        )
        // The cast holds because ItemWalletScoreBinding is the binding generated for
        // item_wallet_score.
        return ScoreViewHolder(binding as ItemWalletScoreBinding)
    }

    inner class ScoreViewHolder(
        val binding: ItemWalletScoreBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(entity: WalletScoreDTO) {
            // The label is built only when scoreDateName is empty, scoreDate has more than four
            // characters and the parsed year is above 1900. It is made of iranianDay, a slash,
            // iranianMonthStr and a trailing space. It is written back into the DTO, so later
            // binds of the same entity skip the conversion.
            if ((entity.scoreDateName.isNullOrEmpty())
                && entity.scoreDate != null && entity.scoreDate!!.length > 4
            ) {
                val dateVal = CommonUtils.getCalendarParameters(entity.scoreDate)
                val year = dateVal[0]
                val month = dateVal[1]
                val day = dateVal[2]
                if (year > 1900) {
                    val dateConverter = DateConverter()
                    dateConverter.gregorianToPersian(year, month, day)
                    val calendarTool = CalendarTool(year, month, day)
                    entity.scoreDateName =
                        calendarTool.iranianDay.toString() + "/" + calendarTool.iranianMonthStr
                            .toString() + " "
                }
            }
            // Setting entity lets the layout's binding expressions read the DTO, including the
            // date label set above.
            binding.entity = entity
        }
    }

}
