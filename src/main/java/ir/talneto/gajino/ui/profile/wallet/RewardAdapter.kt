/*
 * Lists wallet rewards with two row layouts, picked by each item's scoreRuleId: -1 gets the soon
 * layout and holder, and any other value gets the active one. Because the view type is the rule id
 * itself, each distinct id is its own view type, and holders are recycled only among rows with the
 * same id. onCreateViewHolder and onBindViewHolder must agree on the -1 test, since bind casts the
 * holder to the class created for that type. The data-binding layouts display the fields through
 * their entity variable.
 */
package ir.talneto.gajino.ui.profile.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.ItemWalletRewardActiveBinding
import ir.talneto.gajino.databinding.ItemWalletRewardSoonBinding
import ir.talneto.gajino.model.data.dto.WalletScoreDTO

class RewardAdapter(private val context: Context, private val rewards: ArrayList<WalletScoreDTO>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private fun getItem(position: Int): WalletScoreDTO {
        return rewards[position]
    }

    override fun getItemCount(): Int = rewards.size
    /**
     * The item id reuses scoreRuleId, so two rows with the same rule id, such as two -1 rows,
     * report the same id.
     */
    override fun getItemId(position: Int): Long = rewards[position].scoreRuleId.toLong()

    // A score rule id of -1 marks a reward that is not available yet
    override fun getItemViewType(position: Int): Int =
        rewards[position].scoreRuleId

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity : WalletScoreDTO = getItem(position)
        // The casts hold only because onCreateViewHolder built a RewardSoonViewHolder for type -1
        // and a RewardActiveViewHolder otherwise; changing one branch without the other throws
        // ClassCastException.
        when (getItemViewType(position)) {
            -1 -> (holder as RewardSoonViewHolder).bind(entity)
            else -> (holder as RewardActiveViewHolder).bind(entity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -1-> {
                val binding = DataBindingUtil.inflate<ItemWalletRewardSoonBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_wallet_reward_soon, parent, false
                )
                RewardSoonViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ItemWalletRewardActiveBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_wallet_reward_active, parent, false
                )
                RewardActiveViewHolder(binding)
            }

        }
    }

    private fun dialog(){
    }


    inner class RewardActiveViewHolder(val binding: ItemWalletRewardActiveBinding) : RecyclerView.ViewHolder(binding.root){

        fun bind(entity : WalletScoreDTO) {
               // Setting the entity variable lets the layout's binding expressions fill the card;
               // they are applied on the next frame, not at once.
               binding.entity = entity
            binding.cardView.setOnClickListener { }
        }

    }

    inner class RewardSoonViewHolder(val binding: ItemWalletRewardSoonBinding): RecyclerView.ViewHolder(binding.root){

        fun bind(entity : WalletScoreDTO) {
            binding.entity = entity
        }
    }

}
