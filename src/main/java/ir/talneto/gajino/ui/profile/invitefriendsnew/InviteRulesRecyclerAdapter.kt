/*
 * Shows each invite rule as a card with its title, discount, invite progress and one action button
 * chosen from the rule's state. The adapter inflates item_invite_rule rows, and bind picks which
 * button is visible. The invite button shows while the invitee count is below the target, and the
 * voucher button once the target is reached. A non-null voucher text overrides both and shows the
 * buy button instead. Invite and voucher clicks go out through the onInvite and onGetVoucher
 * callbacks, while the buy button opens BuyPackageDialogFragment itself.
 */
package ir.talneto.gajino.ui.profile.invitefriendsnew

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.planning.InviteRule
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment

class InviteRulesRecyclerAdapter(
    val context: Context,
    val items: List<InviteRule>
) :
    RecyclerView.Adapter<InviteRulesRecyclerAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: InviteRule, index: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.rule_title).text = item.title
            itemView.findViewById<AppCompatTextView>(R.id.voucher_discount_txt).text =
                "  ${item.voucherDiscount}%  تخفیف"
            itemView.findViewById<AppCompatTextView>(R.id.invite_count_txt).text =
                "${item.numberOfInvitees}/${item.inviteCount}"
            // Integer percent of the target reached: 3 of 5 invites gives 300 / 5 = 60, and 1 of 3
            // gives 33. inviteCount must be nonzero for this division.
            itemView.findViewById<ProgressBar>(R.id.invite_progress).progress =
                (item.numberOfInvitees * 100) / item.inviteCount
            if (item.numberOfInvitees < item.inviteCount) {
                itemView.findViewById<AppCompatButton>(R.id.invite_friend_btn).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatButton>(R.id.get_voucher_code_btn).visibility =
                    View.GONE
                itemView.findViewById<AppCompatButton>(R.id.buy_package_btn).visibility = View.GONE
            } else if (item.numberOfInvitees >= item.inviteCount) {
                itemView.findViewById<AppCompatButton>(R.id.invite_friend_btn).visibility =
                    View.GONE
                itemView.findViewById<AppCompatButton>(R.id.get_voucher_code_btn).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatButton>(R.id.buy_package_btn).visibility = View.GONE
            }

            // This runs after the count-based branch so that a voucher text can override its
            // button choice, hiding the progress views and showing the voucher text in their
            // place.
            if (item.voucherText != null) {
                itemView.findViewById<AppCompatButton>(R.id.invite_friend_btn).visibility =
                    View.GONE
                itemView.findViewById<AppCompatButton>(R.id.get_voucher_code_btn).visibility =
                    View.GONE
                itemView.findViewById<AppCompatButton>(R.id.buy_package_btn).visibility =
                    View.VISIBLE

                itemView.findViewById<ProgressBar>(R.id.invite_progress).visibility =
                    View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.invite_count_txt).visibility =
                    View.GONE

                itemView.findViewById<AppCompatButton>(R.id.voucher_txt).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatButton>(R.id.voucher_txt).text =
                    item.voucherText
            } else {
                itemView.findViewById<ProgressBar>(R.id.invite_progress).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.invite_count_txt).visibility =
                    View.VISIBLE

                itemView.findViewById<AppCompatButton>(R.id.voucher_txt).visibility =
                    View.GONE
            }

            // Listeners are reassigned on every bind, so a recycled row never acts on the previous
            // item's id or voucher.
            itemView.findViewById<Button>(R.id.invite_friend_btn).setOnClickListener {
                onInvite()
            }

            itemView.findViewById<Button>(R.id.get_voucher_code_btn).setOnClickListener {
                onGetVoucher(item.id)
            }

            itemView.findViewById<Button>(R.id.buy_package_btn).setOnClickListener {
                val buyPackageDialog =
                    BuyPackageDialogFragment.newInstanceWithVoucher(item.voucherText)

                // The adapter's context must be an AppCompatActivity, or this cast throws when the
                // buy button is tapped.
                val manager = (context as AppCompatActivity).supportFragmentManager
                buyPackageDialog.show(manager, "BuyPackageDialogFragment")
                // This changes only the model. The row keeps showing the buy button until it is
                // bound again, and then the count-based branch decides.
                item.voucherText = null
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater
            .from(parent.context).inflate(R.layout.item_invite_rule, parent, false)
        return ViewHolder(v)
    }

    /**
     * Defaults to a no-op for the host to replace. It is read at click time, so assigning it after
     * rows are bound still takes effect.
     */
    var onInvite: () -> Unit = {}

    /**
     * Receives the rule's id, not its list position.
     */
    var onGetVoucher: (voucherId : Int) -> Unit = {}
}
