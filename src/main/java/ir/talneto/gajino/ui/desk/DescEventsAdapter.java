/*
 * RecyclerView adapter that shows each DeskEventSingle as a fixed-width grey card with a title, a
 * subtitle, an icon and, for events with an end time, a live countdown of days, hours, minutes and
 * seconds. Each bind parses the event's end and current time strings, starts a one-second
 * CountDownTimer on the holder and records it in a shared SparseArray so cancelAllTimers can stop
 * every running countdown. Holders keep their timer and layout listener in fields, so a rebind can
 * cancel or remove the previous ones before adding new ones. Tapping a card closes the fragment's
 * search toolbar and then passes the event to DeskEventChainAction.
 */
package ir.talneto.gajino.ui.desk;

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

public class DescEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<DeskEventSingle> events;
    /**
     * Width in pixels forced onto every card's root layout on each bind.
     */
    private int eventWidth;
    /**
     * Running timers keyed by the hash of each holder's day TextView, so rebinding the same holder
     * overwrites its own entry instead of adding another.
     */
    private SparseArray<CountDownTimer> countDownTimers;
    /**
     * Used only by the click handler, to close the search toolbar before an event is handled.
     */
    private DeskFragment deskFragment;

    DescEventsAdapter(Context context, List<DeskEventSingle> events, int widthPX , DeskFragment deskFragment)
    {
        this.context = context;
        this.events = events;
        this.eventWidth = widthPX;
        this.countDownTimers = new SparseArray<>();
        this.deskFragment = deskFragment;
    }

    /**
     * Caches the card's views; timer and layoutListener live here so the next bind of this holder
     * can cancel or detach them.
     */
    private static class EventViewHolder extends RecyclerView.ViewHolder
    {
        private RelativeLayout rlRoot;
        private RelativeLayout rlRemainTime;
        private LinearLayoutCompat llRemainTime;
        private TextView txtEventRemainTime;
        private TextView txtEventRemainTimeDay;
        private TextView txtEventRemainTimeHour;
        private TextView txtEventRemainTimeMinute;
        private TextView txtEventRemainTimeSecond;
        private TextView txtEventTitle, txtEventDate;
        private ImageView imgDescIcon;
        private CountDownTimer timer;
        private View.OnLayoutChangeListener layoutListener;

        EventViewHolder(@NonNull View view)
        {
            super(view);
            rlRoot = view.findViewById(R.id.rl_root);
            rlRemainTime = view.findViewById(R.id.rl_remain_time);
            llRemainTime = view.findViewById(R.id.ll_remain_time);
            txtEventRemainTime =  view.findViewById(R.id.txt_event_remain_time);
            txtEventRemainTimeDay = view.findViewById(R.id.txt_event_remain_time_day);
            txtEventRemainTimeHour = view.findViewById(R.id.txt_event_remain_time_hour);
            txtEventRemainTimeMinute =  view.findViewById(R.id.txt_event_remain_time_minute);
            txtEventRemainTimeSecond =  view.findViewById(R.id.txt_event_remain_time_second);
            txtEventTitle = view.findViewById(R.id.txt_event_title);
            txtEventDate = view.findViewById(R.id.txt_event_date);
            imgDescIcon = view.findViewById(R.id.img_desc_icon);
        }
    }

    /**
     * Parses the "yyyy-MM-dd'T'HH:mm:ss" form in the default locale and time zone; a string that
     * does not parse yields the current moment instead of throwing.
     */
    @SuppressLint("SimpleDateFormat")
    private Date convertStringToDate(String stringDate)
    {
        Date date;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try
        {
            date = dateFormatter.parse(stringDate);
        } catch (ParseException e)
        {
            date = getCurrentDate();
        }
        return date;
    }

    /**
     * Formats now and parses it back, which drops the milliseconds, so the fallback date has
     * whole-second precision; it is null only if that reparse fails.
     */
    private Date getCurrentDate()
    {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String dateNow = dateFormatter.format(Calendar.getInstance().getTime());
        Date date;
        try
        {
            date = dateFormatter.parse(dateNow);
        } catch (ParseException e)
        {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * Walks the map by index through keyAt and cancels each stored timer; a null map is simply
     * ignored.
     */
    void cancelAllTimers()
    {
        if (countDownTimers == null)
            return;
        int len = countDownTimers.size();
        for (int i = 0; i < len; i++)
        {
            CountDownTimer cd = countDownTimers.get(countDownTimers.keyAt(i));
            if (cd != null)
                cd.cancel();
        }
    }

    @Override
    public int getItemCount()
    {
        // A null event list is shown as an empty list.
        return events != null ? events.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder creates nothing but EventViewHolder.
        final EventViewHolder viewHolder = (EventViewHolder) holder;

        if (!TextUtils.isEmpty(events.get(position).description1))
        {
            viewHolder.txtEventTitle.setVisibility(View.VISIBLE);
            viewHolder.txtEventTitle.setText(events.get(position).description1);
        } else
        {
            // INVISIBLE rather than GONE keeps the text's space, so cards keep the same layout
            // whether or not a title is present.
            viewHolder.txtEventTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(events.get(position).description2))
        {
            viewHolder.txtEventDate.setVisibility(View.VISIBLE);
            viewHolder.txtEventDate.setText(events.get(position).description2);

        } else
        {
            viewHolder.txtEventDate.setVisibility(View.INVISIBLE);
        }

        // A countdown needs the flag and both time strings; remaining time is measured against the
        // event's own currentDateTime, not the device clock.
        if (events.get(position).eventHasEndTime
                && !TextUtils.isEmpty(events.get(position).eventEndDateTime) && !TextUtils.isEmpty(events.get(position).currentDateTime))
        {
            // The holder may be recycled from another position, so its old timer must stop, or it
            // would keep writing another event's numbers into these views.
            if (viewHolder.timer != null)
            {
                viewHolder.timer.cancel();
                viewHolder.timer = null;
            }

            Date endDate = convertStringToDate(events.get(position).eventEndDateTime);
            Date currentDate = convertStringToDate(events.get(position).currentDateTime);

            long diffInMillisec = 0;

            if (currentDate != null)
            {
                // For example, end 10:00:00 and current 09:58:30 give 90000 ms; a current time
                // past the end gives 0, so the timer finishes at once and shows the end state.
                diffInMillisec = currentDate.after(endDate) ? 0 : endDate.getTime() - currentDate.getTime();
            }

            viewHolder.rlRemainTime.setVisibility(View.VISIBLE);
            viewHolder.llRemainTime.setVisibility(View.VISIBLE);
            viewHolder.txtEventRemainTime.setVisibility(View.GONE);

            // Ticks every 1000 ms, counting down from the difference computed at bind time.
            viewHolder.timer = new CountDownTimer(diffInMillisec, 1000)
            {
                @Override
                @SuppressLint({"DefaultLocale", "SetTextI18n"})
                public void onTick(long millisUntilFinished)
                {
                    // For example, 90061000 ms gives 1 day, 1 hour, 1 minute, 1 second; days are
                    // not wrapped, so more than 99 days prints three digits.
                    long _days = millisUntilFinished / (24 * 60 * 60 * 1000);
                    long _hours = (millisUntilFinished / (60 * 60 * 1000)) % 24;
                    long _minutes = (millisUntilFinished / (60 * 1000)) % 60;
                    long _seconds = (millisUntilFinished / 1000) % 60;

                    viewHolder.txtEventRemainTimeDay.setText(String.format("%02d", _days));
                    viewHolder.txtEventRemainTimeHour.setText(String.format("%02d", _hours));
                    viewHolder.txtEventRemainTimeMinute.setText(String.format("%02d", _minutes));
                    viewHolder.txtEventRemainTimeSecond.setText(String.format("%02d", _seconds));
                }

                @Override
                public void onFinish()
                {
                    // Either swaps the digit row for the event's end text, or hides the whole
                    // remaining-time block when no end text is wanted.
                    if (events.get(position).showTextAtEndTime)
                    {
                        viewHolder.llRemainTime.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(events.get(position).textForEndTime))
                        {
                            viewHolder.txtEventRemainTime.setVisibility(View.VISIBLE);
                            viewHolder.txtEventRemainTime.setText(events.get(position).textForEndTime);
                        }
                    } else
                    {
                        viewHolder.rlRemainTime.setVisibility(View.GONE);
                        viewHolder.txtEventRemainTime.setVisibility(View.GONE);
                    }
                }
            };

            viewHolder.timer.start();
            // Keying by the holder's own day view means one entry per holder, whichever position
            // it currently shows.
            countDownTimers.put(viewHolder.txtEventRemainTimeDay.hashCode(), viewHolder.timer);

        } else
        {
            if (viewHolder.timer != null)
            {
                viewHolder.timer.cancel();
                viewHolder.timer = null;
            }
            // Events without a countdown hide the block and leave no timer running on this holder.
            viewHolder.rlRemainTime.setVisibility(View.GONE);
        }

        Picasso.get().load(CommonUtils.getImageUrl(events.get(position).iconFullUrl)).into(viewHolder.imgDescIcon);
        // SRC_IN replaces the background's colours with grey while keeping its shape and
        // transparency.
        viewHolder.itemView.getBackground().setColorFilter(Color.parseColor("#c7c7c7"), PorterDuff.Mode.SRC_IN);

        // Every card gets the same pixel width passed to the constructor.
        ViewGroup.LayoutParams  params = viewHolder.rlRoot.getLayoutParams();
        params.width = eventWidth;
        viewHolder.rlRoot.setLayoutParams(params);

        // The previous listener is removed first, so rebinding a reused holder does not stack
        // listeners on the day view.
        viewHolder.txtEventRemainTimeDay.removeOnLayoutChangeListener(viewHolder.layoutListener);
        viewHolder.layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
        {
            // The day view's height sets the size of all four digit boxes, so they become squares;
            // a 48 px tall day view gives four 48×48 boxes.
            int size = Math.abs (bottom - top);

            viewHolder.txtEventRemainTimeDay.setWidth(size);
            viewHolder.txtEventRemainTimeDay.setHeight(size);

            viewHolder.txtEventRemainTimeHour.setWidth(size);
            viewHolder.txtEventRemainTimeHour.setHeight(size);


            viewHolder.txtEventRemainTimeMinute.setWidth(size);
            viewHolder.txtEventRemainTimeMinute.setHeight(size);


            viewHolder.txtEventRemainTimeSecond.setWidth(size);
            viewHolder.txtEventRemainTimeSecond.setHeight(size);

        };
        viewHolder.txtEventRemainTimeDay.addOnLayoutChangeListener(viewHolder.layoutListener);



        // The position is captured at bind time; the search toolbar closes before the event is
        // dispatched, and any exception is only printed, so a failing handler does not crash the
        // tap.
        viewHolder.itemView.setOnClickListener(v ->
        {
            try
            {
                deskFragment.closeSearchToolbar();
                new DeskEventChainAction().handle(events.get(position));
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_desc_event, parent, false);
        return new EventViewHolder(view);
    }
}
