package ir.talneto.gajino.ui.profile.ticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.TicketModel;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows support tickets. The list passed in is kept by reference, not copied, so the caller and
 * getTickets() see every insert, append and clear made here.
 */
public class TicketsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TicketModel> tickets;
    private TicketsRecyclerAdapter.onClick onClickListener;

    TicketsRecyclerAdapter(Context context, List<TicketModel> tickets, TicketsRecyclerAdapter.onClick onClickListener) {
        this.context = context;
        this.tickets = tickets;
        this.onClickListener = onClickListener;
    }

    /**
     * Puts the ticket at the top of the list. Creates the list if it is null, then redraws every
     * row.
     */
    void insertTicket(TicketModel ticketModel) {
        if (tickets == null) tickets = new ArrayList<>();
        tickets.add(0, ticketModel);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing tickets. Creates the list if it is null.
     */
    void addTickets(List<TicketModel> models) {
        if (tickets == null) tickets = new ArrayList<>();
        tickets.addAll(models);
        notifyDataSetChanged();
    }

    void clearTickets() {
        // Read the size before clearing, because notifyItemRangeRemoved needs the number of rows
        // that were removed.
        int size = tickets.size();
        tickets.clear();
        notifyItemRangeRemoved(0, size);
    }

    List<TicketModel> getTickets() {
        return tickets;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (tickets != null && !tickets.isEmpty())
            return tickets.size();
        else
            return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;
        TicketModel ticketModel = tickets.get(position);

        if (ticketModel != null) {
            if (ticketModel.getTicketSubject() != null && !TextUtils.isEmpty(ticketModel.getTicketSubject().text))
                ticketViewHolder.txtTicketTopic.setText("موضوع: " + ticketModel.getTicketSubject().text);
            else
                ticketViewHolder.txtTicketTopic.setText("موضوع: -");

            if (!TextUtils.isEmpty(ticketModel.getInsertedDate()))
                ticketViewHolder.txtTicketDate.setText(CommonUtils.convertTime(ticketModel.getInsertedDate()));

            // The badge appears only for a count above zero. Zero or a negative count hides it.
            if (ticketModel.getOperatorUnreadMessageCount() > 0) {
                ticketViewHolder.txtNewMessageCount.setText(ticketModel.getOperatorUnreadMessageCount() + " پیام جدید");
                ticketViewHolder.txtNewMessageCount.setVisibility(View.VISIBLE);
            } else
                ticketViewHolder.txtNewMessageCount.setVisibility(View.GONE);

            // Ticket status: 0 new, 1 read, 2 reopened, 3 resolved
            switch (ticketModel.getTicketStatus()) {
                case 0:
                    ticketViewHolder.txtTicketStatus.setText("جدید");
                    ticketViewHolder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.default_button));
                    break;
                case 1:
                    ticketViewHolder.txtTicketStatus.setText("خوانده شده");
                    ticketViewHolder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.default_button));
                    break;
                case 2:
                    ticketViewHolder.txtTicketStatus.setText("پیگیری مجدد");
                    ticketViewHolder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.default_button));
                    break;
                case 3:
                    ticketViewHolder.txtTicketStatus.setText("رسیدگی شد");
                    ticketViewHolder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.default_button));
                    break;
                // An unknown status gets empty text and keeps whatever text color the recycled
                // view had.
                default:
                    ticketViewHolder.txtTicketStatus.setText("");
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        @SuppressLint("InflateParams") View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_ticket_list, parent, false);

        return new TicketViewHolder(itemView);
    }

    public interface onClick {
        void onItemClick(int position, TicketModel ticket);
    }

    private class TicketViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTicketStatus;
        private TextView txtTicketDate;
        private TextView txtTicketTopic;
        private TextView txtNewMessageCount;

        TicketViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayoutCompat llContent = itemView.findViewById(R.id.ll_content);
            txtTicketStatus = itemView.findViewById(R.id.txt_ticket_status);
            txtTicketDate = itemView.findViewById(R.id.txt_ticket_date);
            txtTicketTopic = itemView.findViewById(R.id.txt_ticket_topic);
            txtNewMessageCount = itemView.findViewById(R.id.txt_new_message_count);

            // The shadow backgrounds are built once per holder, not on every bind.
            new Shadow().setCornerRadius(35).setBackgroundColor(context, R.color.white).setAsBackgroundOf(llContent);
            new Shadow().setCornerRadius(35).setBackgroundColor(context, R.color.default_button).setAsBackgroundOf(txtNewMessageCount);

            // The position is read when the click happens, so the listener reports the row's
            // current place even after inserts.
            itemView.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                onClickListener.onItemClick(pos, tickets.get(pos));
            });
        }
    }
}
