/*
 * Shows live chat messages in a RecyclerView, one item_live_chat row per LiveChatMessage, where
 * each row layout holds both a user variant and an admin variant. The list is read from the public
 * items property, and assigning a new list does not notify the adapter, so the caller must request
 * the refresh. Binding picks the variant from userType: 1 shows the user layout and 2 the admin
 * layout, then fills that variant's message, name and avatar.
 */
package ir.talneto.gajino.ui.livevideo.livechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.entity.livechat.LiveChatMessage
import ir.talneto.gajino.util.Shadow

class LiveChatRecyclerAdapter(var items : List<LiveChatMessage> ) : RecyclerView.Adapter<LiveChatRecyclerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
       val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       // attachToRoot is false because RecyclerView attaches the row itself.
       val v = LayoutInflater.from(parent.context).inflate(R.layout.item_live_chat,parent,false)
        return ViewHolder(v)
    }

    class ViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){

        fun bind(item : LiveChatMessage) = with(itemView){


            // For a userType other than 1 or 2 none of the three when blocks runs, so a recycled
            // row keeps the visibility, texts and image of the message it showed before.
            when (item.userType) {
                1 ->  itemView.findViewById<ConstraintLayout>(R.id.user_layout).visibility = View.VISIBLE
                2 ->   itemView.findViewById<ConstraintLayout>(R.id.user_layout).visibility = View.GONE
            }


            when (item.userType) {
                1 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.admin_layout).visibility = View.GONE
                }
                2 -> {
                    itemView.findViewById<ConstraintLayout>(R.id.admin_layout).visibility = View.VISIBLE
                }
            }


            when (item.userType){
                1 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.txt_user_message).text = item.message
                    itemView.findViewById<AppCompatTextView>(R.id.txt_user_name).text = item.userFullName
                    // fit() makes Picasso wait until the image view is measured and scale the
                    // image to that size.
                    Picasso.get().load(item.avatarImageUrl).fit().into(itemView.findViewById<AppCompatImageView>(R.id.avatar_user_image_view))

                    // A new Shadow with corner radius 50 is built on every bind and set as the
                    // avatar view's background.
                    val cornerRadius = 50
                    Shadow().setCornerRadius(cornerRadius)
                        .setAsBackgroundOf(itemView.findViewById<AppCompatImageView>(R.id.avatar_user_image_view))
                }

                2 -> {
                    itemView.findViewById<AppCompatTextView>(R.id.txt_admin_message).text = item.message
                    itemView.findViewById<AppCompatTextView>(R.id.txt_admin_name).text = item.userFullName
                    Picasso.get().load(item.avatarImageUrl).fit().into(itemView.findViewById<AppCompatImageView>(R.id.avatar_admin_image_view))

                    val cornerRadius = 50
                    Shadow().setCornerRadius(cornerRadius)
                        .setAsBackgroundOf(itemView.findViewById<AppCompatImageView>(R.id.avatar_admin_image_view))
                }
            }



        }
    }

}
