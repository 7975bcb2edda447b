/*
 * Shows a ranked list of students, one row per RangeStudent with avatar, score, the rn value and
 * names. onCreateViewHolder inflates the row binding, and onBindViewHolder passes the item at that
 * position to the holder's bind. bind also compares the row's userId with the id of the Auth
 * singleton to mark the signed-in user's row. The list is fixed at construction, and nothing here
 * changes it.
 */
package ir.talneto.gajino.ui.profile.wallet

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.RangeStudentItemBinding
import ir.talneto.gajino.model.data.dto.Auth
import ir.talneto.gajino.model.data.dto.RangeStudent

class RangeStudentAdapter(private val item: List<RangeStudent>) : RecyclerView.Adapter<RangeStudentAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return item.size
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(item[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RangeStudentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return  ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: RangeStudentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once per holder at creation; the !! throws if Auth.getInstance() returns null, so a
         * signed-in Auth instance must exist before the list is laid out.
         */
        val user: Auth = Auth.getInstance()!!

        /**
         * Captured before any bind changes it, so this is the layout's own background, which lets
         * a recycled row that was highlighted go back to normal.
         */
        private val defaultBackground = binding.layout.background

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun bind(data: RangeStudent) {
            binding.apply {
                // fit() scales the image to the img view's size, so Picasso waits until the view
                // has been measured before loading.
                Picasso.get().load(data.avatarImgUrl).fit().into(img)
                score.text = data.score.toString()
                range.text = data.rn.toString()
                firstName.text = data.firstName
                lastName.text = data.lastName
                // Highlight the row of the signed-in user
                if (listOf(data.userId).contains(user.id.toInt())) {
                    // Only matching rows get the border background. Other rows get their
                    // original background back.
                    layout.setBackgroundResource(R.drawable.border_bg)
                } else {
                    layout.background = defaultBackground
                }
            }
        }
    }

}
