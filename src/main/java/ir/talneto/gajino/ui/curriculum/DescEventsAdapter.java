/*
 * Renders desk events as fixed-width cards with two text lines, an icon, and optionally a live
 * day/hour/minute/second countdown to the event's end. Tapping a card hands its event to
 * DeskEventChainAction. The countdown runs from the event's own currentDateTime to its
 * eventEndDateTime, parsed from text, and falls back to the device time only when parsing fails.
 * Each holder owns at most one CountDownTimer and cancels it on every rebind. The adapter also
 * records timers in a SparseArray so that cancelAllTimers can stop them from outside, since a
 * CountDownTimer keeps ticking until cancelled.
 */
package ir.talneto.gajino.ui.curriculum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.chains.deskevent.DeskEventChainAction;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DescEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DeskEventSingle> events;
    /**
     * A width in pixels written into every card's root layout params on each bind.
     */
    private int eventWidth;

    /**
     * Keyed by the hashCode of each holder's day TextView, so rebinding a holder overwrites its
     * entry instead of adding another.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    public DescEventsAdapter(Context context, List<DeskEventSingle> events, int eventWidth) {
        this.context = context;
        this.events = events;
        this.eventWidth = eventWidth;

        countDownTimers = new SparseArray<>();

    }

    // convert yyyy-MM-ddTHH:mm:ss to Date, falling back to the current date
    private Date convertStringToDate(String date) {
        Date dateTime;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // DateFormat.parse(String) reads from the start of the text and may ignore trailing
            // characters, so only a prefix that does not match throws ParseException.
            dateTime = formatter.parse(date);
        } catch (ParseException e) {
            dateTime = getCurrentDate();
        }
        return dateTime;
    }

    // get current device date truncated to seconds
    private Date getCurrentDate() {
        // A fixed US English locale keeps the formatted text the same whatever the device locale
        // is.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en", "US"));
        String date = formatter.format(Calendar.getInstance().getTime());
        try {
            return formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    // cancel all running timers
    public void cancelAllTimers() {
        if (countDownTimers == null)
            return;
        // Keys are hash codes rather than 0..n, so entries are reached by index through keyAt.
        for (int i = 0; i < countDownTimers.size(); i++) {
            CountDownTimer cdt = countDownTimers.get(countDownTimers.keyAt(i));
            if (cdt != null)
                cdt.cancel();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return events != null ? events.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventViewHolder eventHolder = (EventViewHolder) holder;

        // INVISIBLE rather than GONE keeps the line's space, so cards without a description keep
        // the same layout.
        if (!TextUtils.isEmpty(events.get(position).description1)) {
            eventHolder.txtEventTitle.setVisibility(View.VISIBLE);
            eventHolder.txtEventTitle.setText(events.get(position).description1);
        } else
            eventHolder.txtEventTitle.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(events.get(position).description2)) {
            eventHolder.txtEventDate.setVisibility(View.VISIBLE);
            eventHolder.txtEventDate.setText(events.get(position).description2);
        } else
            eventHolder.txtEventDate.setVisibility(View.INVISIBLE);

        boolean hasEndTime = events.get(position).eventHasEndTime;
        // A countdown is shown only when the flag is set and both time strings are present.
        // Otherwise the else branch stops any timer and hides the block.
        if (hasEndTime &&
                !TextUtils.isEmpty(events.get(position).eventEndDateTime) &&
                !TextUtils.isEmpty(events.get(position).currentDateTime)) {

            //stop previous timer of view to avoid duplication in recycler view recycling item
            if (eventHolder.timer != null) {
                eventHolder.timer.cancel();
                eventHolder.timer = null;
            }

            Date endDate = convertStringToDate(events.get(position).eventEndDateTime);
            Date currentDate = convertStringToDate(events.get(position).currentDateTime);
            long remainTime = 0;
            // remainTime stays 0 when the current time is after the end, or when the fallback date
            // is null. For an end 90 seconds after the current time it is 90000.
            if (currentDate != null && !currentDate.after(endDate))
                remainTime = Objects.requireNonNull(endDate).getTime() - currentDate.getTime();

            // These visibilities are reset because a recycled holder may have had onFinish hide
            // the digits or show the end text.
            eventHolder.rlRemainTime.setVisibility(View.VISIBLE);
            eventHolder.llRemainTime.setVisibility(View.VISIBLE);
            eventHolder.txtEventRemainTime.setVisibility(View.GONE);

            // Ticks every 1000 ms. With remainTime 0, start() calls onFinish at once, so an event
            // already past its end goes straight to the end state.
            eventHolder.timer = new CountDownTimer(remainTime, 1000) {
                @Override
                @SuppressLint({"DefaultLocale", "SetTextI18n"})
                public void onTick(long millisUntilFinished) {
                    // For 90061000 ms left, the code gives 1 day, 90061000/3600000=25 %24=1 hour,
                    // 1501 %60=1 minute and 90061 %60=1 second, shown as 01 01 01 01.
                    eventHolder.txtEventRemainTimeDay.setText(String.format("%02d", millisUntilFinished / 86400000));
                    eventHolder.txtEventRemainTimeHour.setText(String.format("%02d", millisUntilFinished / 3600000 % 24));
                    eventHolder.txtEventRemainTimeMinute.setText(String.format("%02d", millisUntilFinished / 60000 % 60));
                    eventHolder.txtEventRemainTimeSecond.setText(String.format("%02d", millisUntilFinished / 1000 % 60));
                }

                @Override
                public void onFinish() {
                    // Uses the position captured at bind time. With showTextAtEndTime set, the
                    // digits are replaced by textForEndTime if there is any; otherwise the whole
                    // countdown area is hidden.
                    if (events.get(position).showTextAtEndTime) {
                        eventHolder.llRemainTime.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(events.get(position).textForEndTime)) {
                            eventHolder.txtEventRemainTime.setVisibility(View.VISIBLE);
                            eventHolder.txtEventRemainTime.setText(events.get(position).textForEndTime);
                        }
                    } else {
                        eventHolder.rlRemainTime.setVisibility(View.GONE);
                        eventHolder.txtEventRemainTime.setVisibility(View.GONE);
                    }
                }
            }.start();

            // save countDownTimer for stopping all running timers outside
            countDownTimers.put(eventHolder.txtEventRemainTimeDay.hashCode(), eventHolder.timer);

        } else {
            // Without a countdown, a timer left from an earlier bind must still be stopped, or it
            // would keep writing digits into this card.
            if (eventHolder.timer != null) {
                eventHolder.timer.cancel();
                eventHolder.timer = null;
            }
            eventHolder.rlRemainTime.setVisibility(View.GONE);
        }

        Picasso.get().load(CommonUtils.getImageUrl(events.get(position).iconFullUrl)).into(eventHolder.imgDescIcon);
        // Tints the item background with the fixed color via SRC_IN, which keeps the drawable's
        // shape and replaces its color.
        eventHolder.itemView.getBackground().setColorFilter(Color.parseColor("#c7c7c7"), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams lp = eventHolder.rlRoot.getLayoutParams();
        lp.width = eventWidth;
        eventHolder.rlRoot.setLayoutParams(lp);

        // Removes the listener from the previous bind before adding a new one, so listeners do not
        // pile up on a reused holder. The first bind passes null here.
        eventHolder.txtEventRemainTimeDay.removeOnLayoutChangeListener(eventHolder.layoutListener);
        eventHolder.layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Makes each digit box a square as wide as the day view is tall, for example 40 px
            // tall gives four boxes of 40×40.
            int w = Math.abs(bottom - top);
            eventHolder.txtEventRemainTimeDay.setWidth(w);
            eventHolder.txtEventRemainTimeDay.setHeight(w);
            eventHolder.txtEventRemainTimeHour.setWidth(w);
            eventHolder.txtEventRemainTimeHour.setHeight(w);
            eventHolder.txtEventRemainTimeMinute.setWidth(w);
            eventHolder.txtEventRemainTimeMinute.setHeight(w);
            eventHolder.txtEventRemainTimeSecond.setWidth(w);
            eventHolder.txtEventRemainTimeSecond.setHeight(w);
        };
        eventHolder.txtEventRemainTimeDay.addOnLayoutChangeListener(eventHolder.layoutListener);

        // The listener is replaced on every bind. Any exception from the chain action is printed
        // rather than allowed to crash the click.
        eventHolder.itemView.setOnClickListener(v -> {

            try {
                DeskEventChainAction chainAction = new DeskEventChainAction();
                chainAction.handle(events.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_desc_event, parent, false);
        return new EventViewHolder(view);
    }

    /**
     * Being static, the holder reaches adapter state only through onBindViewHolder, which keeps
     * the timer and listener fields per holder.
     */
    private static class EventViewHolder extends RecyclerView.ViewHolder {

        private TextView txtEventTitle;
        private TextView txtEventDate;
        private RelativeLayout rlRoot;
        private RelativeLayout rlRemainTime;
        private LinearLayoutCompat llRemainTime;
        private TextView txtEventRemainTime;
        private TextView txtEventRemainTimeDay;
        private TextView txtEventRemainTimeHour;
        private TextView txtEventRemainTimeMinute;
        private TextView txtEventRemainTimeSecond;

        private ImageView imgDescIcon;
        /**
         * The timer currently driving this holder's digits, or null when the card shows no
         * countdown.
         */
        private CountDownTimer timer;
        /**
         * Kept so the next bind can remove exactly the listener it added.
         */
        private View.OnLayoutChangeListener layoutListener;

        EventViewHolder(@NonNull View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rl_root);
            rlRemainTime = itemView.findViewById(R.id.rl_remain_time);
            llRemainTime = itemView.findViewById(R.id.ll_remain_time);
            txtEventRemainTime = itemView.findViewById(R.id.txt_event_remain_time);
            txtEventRemainTimeDay = itemView.findViewById(R.id.txt_event_remain_time_day);
            txtEventRemainTimeHour = itemView.findViewById(R.id.txt_event_remain_time_hour);
            txtEventRemainTimeMinute = itemView.findViewById(R.id.txt_event_remain_time_minute);
            txtEventRemainTimeSecond = itemView.findViewById(R.id.txt_event_remain_time_second);
            txtEventTitle = itemView.findViewById(R.id.txt_event_title);
            txtEventDate = itemView.findViewById(R.id.txt_event_date);
            imgDescIcon = itemView.findViewById(R.id.img_desc_icon);
        }
    }
}
