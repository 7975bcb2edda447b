/*
 * Binds a list of desk-event records to fixed-width cards that show two text lines, an icon loaded
 * with Picasso and, for events with an end time, a live day/hour/minute/second countdown. On each
 * bind, the event's end and current timestamps are parsed and a CountDownTimer is started on the
 * holder. The timer is also stored in a map, so cancelAllTimers can reach every timer the adapter
 * started. Tapping a card does one of two things: it opens a VideoServiceCategoryFragment through
 * MainActivity for link type 1 links that contain "&", or it hands the event to
 * DeskEventChainAction.
 */
package ir.talneto.gajino.ui.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.chains.deskevent.DeskEventChainAction;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.VideoServiceCategoryFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DescEventDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context                   context;
    private List<DeskEventSingle>     events;
    /**
     * Applied as the root layout width of every card on bind, replacing whatever width the item
     * layout declares.
     */
    private int                       eventWidth;
    /**
     * Keyed by the hashCode of the holder's day TextView, so rebinding the same holder overwrites
     * its entry with the new timer instead of adding another.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    public DescEventDashboardAdapter(Context context, List<DeskEventSingle> events, int width) {
        this.context = context;
        this.events = events;
        this.eventWidth = width;
        countDownTimers = new SparseArray<>();
    }

    /**
     * The pattern has no zone, so the text is read in the device's default time zone. Unparseable
     * text falls back to the current device time, which getCurrentDate truncates to whole seconds.
     */
    private Date convertStringToDate(String strDate) {
        SimpleDateFormat sdf     = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date             newDate = null;
        try {
            newDate = sdf.parse(strDate);
        } catch (ParseException e) {
            newDate = getCurrentDate();
        }
        return newDate;
    }

    /**
     * Formatting and reparsing the current time drops its milliseconds, matching the second
     * precision of parsed server timestamps. A null result leaves the countdown duration at zero.
     */
    private Date getCurrentDate() {
        SimpleDateFormat sdf         = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en", "US"));
        Date             currentDate = Calendar.getInstance().getTime();
        String           format      = sdf.format(currentDate);
        try {
            currentDate = sdf.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
            currentDate = null;
        }
        return currentDate;
    }

    /**
     * Each stored timer is cancelled, but the entries stay in the map, so cancelled timers remain
     * referenced until a rebind overwrites them.
     */
    public void cancelAllTimers() {
        if(countDownTimers == null)
            return;
        int size = countDownTimers.size();
        for(int i = 0 ; i < size ; i++) {
           CountDownTimer countDownTimer = countDownTimers.get(countDownTimers.keyAt(i));
           if(countDownTimer != null)
               countDownTimer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return events != null ? events.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever creates EventViewHolder instances.
        EventViewHolder eventHolder = (EventViewHolder) holder;
        //txtEventTitle
        if (!TextUtils.isEmpty(events.get(position).description1)) {
            // Empty text hides the title with INVISIBLE rather than GONE, so the view still
            // reserves its space in the card layout.
            eventHolder.txtEventTitle.setVisibility(View.VISIBLE);
            eventHolder.txtEventTitle.setText(events.get(position).description1);
        } else
            eventHolder.txtEventTitle.setVisibility(View.INVISIBLE);

        //txtEventDate
        if (!TextUtils.isEmpty(events.get(position).description2)) {
            eventHolder.txtEventDate.setVisibility(View.VISIBLE);
            eventHolder.txtEventDate.setText(events.get(position).description2);
        } else
            eventHolder.txtEventDate.setVisibility(View.INVISIBLE);

        //timer counter
        if (events.get(position).eventHasEndTime && !TextUtils.isEmpty(events.get(position).eventEndDateTime) && !TextUtils.isEmpty(events.get(position).currentDateTime)) {
            // A recycled holder may still carry a running timer from its previous position.
            // Cancelling it first stops two timers from writing into the same digit views.
            if (eventHolder.timer != null) {
                eventHolder.timer.cancel();
                eventHolder.timer = null;
            }
            Date endDate     = convertStringToDate(events.get(position).eventEndDateTime);
            Date currentDate = convertStringToDate(events.get(position).currentDateTime);
            // If the end is two hours after the current time, duration is 7,200,000 ms. If the
            // current time is already past the end, duration stays 0, and CountDownTimer then goes
            // straight to onFinish.
            long duration    = 0;
            if (currentDate != null && !currentDate.after(endDate))
                duration = endDate.getTime() - currentDate.getTime();

            // A previous onFinish on this recycled holder may have hidden these views, so they are
            // shown again before the new countdown starts.
            eventHolder.rlRemainTime.setVisibility(View.VISIBLE);
            eventHolder.llRemainTime.setVisibility(View.VISIBLE);
            eventHolder.txtEventRemainTime.setVisibility(View.GONE);
            eventHolder.timer = new CountDownTimer(duration, 1000) {
                @Override
                @SuppressLint({"DefaultLocale", "SetTextI18n"})
                public void onTick(long millisUntilFinished) {
                    // For 90,061,000 ms: days 90061000/86400000 = 1, hours 25 % 24 = 1, minutes
                    // 1501 % 60 = 1, seconds 90061 % 60 = 1, shown as 01 01 01 01. Days are not
                    // wrapped, so 100 or more days shows three digits.
                    eventHolder.txtEventRemainTimeDay.setText(String.format("%02d", (millisUntilFinished / 86400000)));
                    eventHolder.txtEventRemainTimeHour.setText(String.format("%02d", (millisUntilFinished / 3600000) % 24));
                    eventHolder.txtEventRemainTimeMinute.setText(String.format("%02d", (millisUntilFinished / 60000) % 60));
                    eventHolder.txtEventRemainTimeSecond.setText(String.format("%02d", (millisUntilFinished / 1000) % 60));

                }

                @Override
                public void onFinish() {
                    // Uses the position captured at bind time. With showTextAtEndTime, only the
                    // digits are hidden and textForEndTime replaces them when it is non-empty.
                    // Otherwise the whole remaining-time area is hidden.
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
            };
            eventHolder.timer.start();
            // Registering the timer lets cancelAllTimers stop it later, even after the holder has
            // been recycled.
            countDownTimers.put(eventHolder.txtEventRemainTimeDay.hashCode(), eventHolder.timer);
        } else {
            // Events without a usable end time must not keep a countdown inherited from the
            // holder's previous binding.
            if (eventHolder.timer != null) {
                eventHolder.timer.cancel();
                eventHolder.timer = null;
            }
            eventHolder.rlRemainTime.setVisibility(View.GONE);
        }

        //desc img
        Picasso.get().load(CommonUtils.getImageUrl(events.get(position).iconFullUrl)).into(eventHolder.imgDescIcon);

        //root layout params
        ViewGroup.LayoutParams params = eventHolder.rlRoot.getLayoutParams();
        // Setting the width on every bind keeps recycled cards the same size whatever their
        // earlier layout was.
        params.width = eventWidth;
        eventHolder.rlRoot.setLayoutParams(params);

        // The flag lives on the holder, so each recycled holder gets the layout listener once. The
        // listener makes all four digit boxes square, sized to the day view's height: a day view
        // laid out 40 px tall turns every box into 40 by 40.
        if (!eventHolder.squareListenerAdded) {
        eventHolder.squareListenerAdded = true;
        eventHolder.txtEventRemainTimeDay.addOnLayoutChangeListener(
                (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    int diameter = Math.abs(bottom - top);
                    eventHolder.txtEventRemainTimeDay.setWidth(diameter);
                    eventHolder.txtEventRemainTimeDay.setHeight(diameter);
                    eventHolder.txtEventRemainTimeHour.setWidth(diameter);
                    eventHolder.txtEventRemainTimeHour.setHeight(diameter);
                    eventHolder.txtEventRemainTimeMinute.setWidth(diameter);
                    eventHolder.txtEventRemainTimeMinute.setHeight(diameter);
                    eventHolder.txtEventRemainTimeSecond.setWidth(diameter);
                    eventHolder.txtEventRemainTimeSecond.setHeight(diameter);

                });
        }

        // The lambda reads the event through the position captured at bind time. Any exception,
        // such as a NullPointerException from a null deskEventLink, is caught and printed, so a
        // tap never crashes the list.
        eventHolder.itemView.setOnClickListener(v -> {
            try {
                DeskEventSingle eventSingle = events.get(position);
                // Only link type 1 links containing "&" open the category fragment, and only when
                // the view's context is MainActivity. A link type 1 link without "&", and every
                // other type, goes to DeskEventChainAction.
                if (eventSingle.deskEventLinkType == 1 && eventSingle.deskEventLink.contains("&")) {
                    if (v.getContext() instanceof MainActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deskEventLink", eventSingle.deskEventLink);
                        Fragment fragment = new VideoServiceCategoryFragment();
                        fragment.setArguments(bundle);
                        ((MainActivity) v.getContext()).showFullFragment(fragment, VideoServiceCategoryFragment.class.toString());
                    }
                } else {
                    DeskEventChainAction action = new DeskEventChainAction();
                    action.handle(events.get(position));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        });

    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the item view to RecyclerView, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_desc_event_new, parent, false);
        return new EventViewHolder(view);
    }

    /**
     * Besides the cached views, the holder carries the running timer and the listener flag. Both
     * outlive recycling, which is why onBindViewHolder checks them before reusing the holder.
     */
    private static class EventViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout       rlRoot;
        private RelativeLayout       rlRemainTime;
        private TextView             txtEventTitle;
        private TextView             txtEventDate;
        private ImageView            imgDescIcon;
        private LinearLayoutCompat   llRemainTime;
        private TextView             txtEventRemainTime;
        private TextView             txtEventRemainTimeDay;
        private TextView             txtEventRemainTimeHour;
        private TextView             txtEventRemainTimeMinute;
        private TextView             txtEventRemainTimeSecond;
        private CountDownTimer       timer;
        private boolean              squareListenerAdded;

        EventViewHolder(@NonNull View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rl_root);
            rlRemainTime = itemView.findViewById(R.id.rl_remain_time);
            txtEventTitle = itemView.findViewById(R.id.txt_event_title);
            txtEventDate = itemView.findViewById(R.id.txt_event_date);
            imgDescIcon = itemView.findViewById(R.id.img_desc_icon);
            llRemainTime = itemView.findViewById(R.id.ll_remain_time);
            txtEventRemainTime = itemView.findViewById(R.id.txt_event_remain_time);
            txtEventRemainTimeDay = itemView.findViewById(R.id.txt_event_remain_time_day);
            txtEventRemainTimeHour = itemView.findViewById(R.id.txt_event_remain_time_hour);
            txtEventRemainTimeMinute = itemView.findViewById(R.id.txt_event_remain_time_minute);
            txtEventRemainTimeSecond = itemView.findViewById(R.id.txt_event_remain_time_second);
        }
    }


}
