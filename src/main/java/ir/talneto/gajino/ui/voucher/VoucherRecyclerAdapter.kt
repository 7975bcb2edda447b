/*
 * Binds each UserVoucher to an item_voucher row: title, package title, code, an end date turned
 * into a Persian calendar date, and a style chosen by voucherStatus. Status 1 gets the active look
 * at full opacity, while 2 gets the used look and 3 the expired look, both faded by disableItems.
 * Rows are recycled, so each status branch sets every view it changes, or a row keeps the look of
 * the voucher it showed before. The copy button puts the shown code on the clipboard only for
 * status 1.
 */
package ir.talneto.gajino.ui.voucher

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.planning.UserVoucher

import saman.zamani.persiandate.PersianDate

class VoucherRecyclerAdapter(val context: Context, val items: List<UserVoucher>) :
    RecyclerView.Adapter<VoucherRecyclerAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(items[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_voucher, parent, false)
        )
    }

    /**
     * Inner, so the click handler in bind can use the adapter's context for the clipboard service
     * and the toast.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(item: UserVoucher, position: Int) {

            itemView.findViewById<AppCompatTextView>(R.id.title_txt).text = item.voucherTitle
            itemView.findViewById<AppCompatTextView>(R.id.sub_title_txt).text = item.packageTitle
            itemView.findViewById<AppCompatTextView>(R.id.voucher_txt).text = item.voucherCode
            // creditEndDate is read as month/day/year followed by a space and more text; only the
            // part before the first space is split on slashes, and a missing part or non-numeric
            // text throws below.
            val endDate = item.creditEndDate.split(' ').get(0)
                .split('/')
            // initGrgDate takes year, month and day, so the parts go in as index 2, 0, 1: for text
            // shaped M/D/Y the year comes from the third part.
            val persianEndDate = PersianDate().initGrgDate(
                endDate.get(2).toInt(),
                endDate.get(0).toInt(),
                endDate.get(1).toInt()
            )
            itemView.findViewById<AppCompatTextView>(R.id.date_txt).text =
                "این کد تا تاریخ ${persianEndDate.shDay} ${persianEndDate.monthName()} ${persianEndDate.shYear} اعتبار دارد  "
            // شرط بررسی و تغییر استایل تگ ها بر حسب وضعیت کوپن کاربر
            when (item.voucherStatus) {
                // Active: only this branch shows voucher_status_active and writes the discount as
                // a percent, so a discount of 15 is shown as "15%".
                1 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_box)
                        .setBackgroundResource(R.drawable.voucher_box)
                    itemView.findViewById<AppCompatButton>(R.id.copy_voucher_btn)
                        .setBackgroundResource(R.drawable.voucher_copy_btn_bg)
                    itemView.findViewById<AppCompatButton>(R.id.copy_voucher_btn).setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.gajino_pink
                        )
                    )
                    itemView.findViewById<AppCompatTextView>(R.id.voucher_txt)
                        .setBackgroundResource(R.drawable.voucher_border_box)
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_status_active)
                        .visibility=View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_status_expired)
                        .visibility=View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_status_used)
                        .visibility=View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.voucher_discount_txt)
                        .text="${item.voucherDiscount.toString()}%"
                    // A recycled view may still be faded from a used or expired voucher
                    itemView.findViewById<AppCompatTextView>(R.id.sub_title_txt).alpha = 1f
                    itemView.findViewById<AppCompatTextView>(R.id.voucher_txt).alpha = 1f
                    itemView.findViewById<AppCompatTextView>(R.id.date_txt).alpha = 1f
                    itemView.findViewById<AppCompatButton>(R.id.copy_voucher_btn).alpha = 1f

                }
                // Expired keeps the active button background and pink text but swaps the box
                // background, shows the expired badge and fades the row.
                3 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_box)
                        .setBackgroundResource(R.drawable.voucher_box_expired)
                    itemView.findViewById<AppCompatButton>(R.id.copy_voucher_btn)
                        .setBackgroundResource(R.drawable.voucher_copy_btn_bg)
                    itemView.findViewById<AppCompatButton>(R.id.copy_voucher_btn)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.gajino_pink))
                    itemView.findViewById<AppCompatTextView>(R.id.voucher_txt)
                        .setBackgroundResource(R.drawable.voucher_border_box)
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_status_active)
                        .visibility=View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_status_expired)
                        .visibility=View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_status_used)
                        .visibility=View.GONE
                    disableItems()
                }
                // Used changes the box, button and code backgrounds and the button text color,
                // shows the used badge and fades the row.
                2 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_box)
                        .setBackgroundResource(R.drawable.voucher_box_used)
                    itemView.findViewById<AppCompatButton>(R.id.copy_voucher_btn)
                        .setBackgroundResource(R.drawable.voucher_copy_btn_used)
                    itemView.findViewById<AppCompatButton>(R.id.copy_voucher_btn)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.voucher_used_txt
                            )
                        )
                    itemView.findViewById<AppCompatTextView>(R.id.voucher_txt)
                        .setBackgroundResource(R.drawable.voucher_border_box_used)
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_status_active)
                        .visibility=View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_status_expired)
                        .visibility=View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.voucher_status_used)
                        .visibility=View.VISIBLE
                    disableItems()
                }
            }
            // Each bind replaces the previous listener, and the status check inside keeps used and
            // expired codes from being copied.
            itemView.findViewById<AppCompatButton>(R.id.copy_voucher_btn)
                .setOnClickListener {
                    if (item.voucherStatus == 1) {
                        // Reads the code back from the view, which bind filled with voucherCode
                        // above.
                        var text = itemView.findViewById<AppCompatTextView>(R.id.voucher_txt).text
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // MyData is only the clip's label; the copied content is the code text.
                        val clip = ClipData.newPlainText("MyData", text)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(context, "Text copied to clipboard", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
        }

        /**
         * Halves the opacity of the subtitle, code, date and copy button, while the title and
         * status badges stay fully opaque.
         */
        private fun disableItems() {
            itemView.findViewById<AppCompatTextView>(R.id.sub_title_txt).alpha = 0.5f
            itemView.findViewById<AppCompatTextView>(R.id.voucher_txt).alpha = 0.5f
            itemView.findViewById<AppCompatTextView>(R.id.date_txt).alpha = 0.5f
            itemView.findViewById<AppCompatButton>(R.id.copy_voucher_btn).alpha = 0.5f
        }
    }
}
