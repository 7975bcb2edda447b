package ir.talneto.gajino.ui.profile.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.ChatModel;
import ir.talneto.gajino.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds messages newest first: prependMessage inserts at index 0, matching the reversed layout in
 * ChatFragment.
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChatModel> chatModels;
    private Context context;
    private updateStatus updateMessageStatus;
    /**
     * Index of the oldest unread incoming message in the newest run. It is set to -1 after the
     * user sends a message.
     */
    private int unreadMessagePosition;

    ChatRecyclerAdapter(Context _context, List<ChatModel> list, updateStatus updateMessageStatus) {
        context = _context;
        chatModels = list;
        this.updateMessageStatus = updateMessageStatus;
    }

    /**
     * date must match the pattern exactly, including milliseconds, or no Date is produced for
     * formatting.
     */
    private String getTime(String date) {
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", new Locale("en", "US"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", new Locale("fa", "IR"));
        Date fullDate = null;
        try {
            fullDate = parseFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeFormat.format(fullDate);
    }

    void prependMessage(ChatModel newMessage) {
        if (chatModels == null) {
            chatModels = new ArrayList<>();
        }
        chatModels.add(0, newMessage);
        unreadMessagePosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Reverses the caller's list in place, then puts the whole batch ahead of the existing items,
     * treating it as newer.
     */
    void prependMessages(List<ChatModel> messages) {
        if (chatModels == null) {
            chatModels = new ArrayList<>();
        }
        if (messages != null && !messages.isEmpty()) {
            Collections.reverse(messages);
            // Walks from the newest message while messages are incoming and not at status 2. For
            // senders [other, other, self] the result is 1. If the first message does not qualify,
            // the previous value is kept.
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).senderId != CommonUtils.getUserId(context) && messages.get(i).status != 2) {
                    unreadMessagePosition = i;
                } else break;
            }
            chatModels.addAll(0, messages);
            notifyDataSetChanged();
        }
    }

    int getUnreadMessagePosition() {
        return unreadMessagePosition;
    }

    /**
     * Changes only the data, with no notify call; pos must be within the list.
     */
    void markMessageSeen(int pos) {
        if (chatModels != null && !chatModels.isEmpty()) {
            chatModels.get(pos).status = 2;
        }
    }

    @Override
    public int getItemCount() {
        if (chatModels != null && !chatModels.isEmpty())
            return chatModels.size();
        return 0;
    }

    /**
     * Type 0 is the user's own message and type 1 is anyone else's. Type 1 uses the unread layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (chatModels.get(position).senderId == CommonUtils.getUserId(context))
            return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        ChatModel item = chatModels.get(position);
        // Fires on every rebind until the item's status becomes 2.
        if (item.senderId != CommonUtils.getUserId(context) && item.status != 2) {
            updateMessageStatus.onMessageSeen(item, position);
        }

        if (item.senderId != CommonUtils.getUserId(context) && item.status != 2 && unreadMessagePosition == position)
            chatHolder.llUnreadMessage.setVisibility(View.VISIBLE);
        else chatHolder.llUnreadMessage.setVisibility(View.GONE);

        (chatHolder).txtMessageContent.setText(item.message);
        chatHolder.txtMessageTime.setText(getTime(item.insertedDate));

        // Other status values leave whatever icon the recycled holder last showed.
        switch (item.status) {
            case 0: // sending
                chatHolder.imgMessageStatus.setImageResource(R.drawable.ic_check_sending);
                break;
            case 1: // send
                chatHolder.imgMessageStatus.setImageResource(R.drawable.ic_check_send);
                break;
            case 2: // received
                chatHolder.imgMessageStatus.setImageResource(R.drawable.ic_check_seen);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.item_ticket_unread_message, parent, false);
        } else v = LayoutInflater.from(context).inflate(R.layout.item_ticket_send, parent, false);
        return new ChatViewHolder(v);
    }

    private class ChatViewHolder extends RecyclerView.ViewHolder {
        private LinearLayoutCompat llUnreadMessage;
        private TextView txtMessageContent, txtMessageTime;
        private ImageView imgMessageStatus;

        ChatViewHolder(@NonNull View itemView) {
            super(itemView);

            llUnreadMessage = itemView.findViewById(R.id.ll_unread_message);
            txtMessageContent = itemView.findViewById(R.id.txt_message_content);
            txtMessageTime = itemView.findViewById(R.id.txt_message_time);
            imgMessageStatus = itemView.findViewById(R.id.img_message_status);

            itemView.setOnClickListener(view -> {

            });
        }
    }

    public interface updateStatus {
        void onMessageSeen(ChatModel item, int currentPos);
    }
}
