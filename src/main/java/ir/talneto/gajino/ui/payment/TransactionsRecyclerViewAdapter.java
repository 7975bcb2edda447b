/*
 * Binds each package purchase record in the supplied list to one transaction card inflated from
 * item_transactions_list. onCreateViewHolder inflates a card and the private view holder looks up
 * its views once. onBindViewHolder then fills in the title, the prices, a formatted purchase time,
 * an optional discount row and a status colour and label. The context given at construction is
 * used both to inflate cards and to resolve colours. The list is held by reference and read on
 * every count and every bind.
 */
package ir.talneto.gajino.ui.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.PackageHistory;
import ir.talneto.gajino.util.CalendarTool;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.DateConverter;
import ir.talneto.gajino.util.Shadow;

import java.util.List;

public class TransactionsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Must not be null: getItemCount and onBindViewHolder read it directly on every call.
     */
    private List<PackageHistory> packageHistories;

    TransactionsRecyclerViewAdapter(Context context, List<PackageHistory> packageHistories) {
        this.context = context;
        this.packageHistories = packageHistories;
    }

    @Override
    public int getItemCount() {
        return packageHistories.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder returns a TransactionsViewHolder for every
        // view type.
        TransactionsViewHolder h = (TransactionsViewHolder) holder;
        PackageHistory packageHistory = packageHistories.get(position);

        h.packageTypeTitleText.setText("اشتراک " + packageHistory.getPackageTitle());
        h.packageTypeTitleAmount.setText(CommonUtils.formatPrice(packageHistory.getBasePrice(), true));
        h.paidAmountTextView.setText(CommonUtils.formatPrice(packageHistory.getPaidAmount(), true));

        // Indexes 0 to 4 are read as year, month, day, hour and minute, so the returned array
        // needs at least five entries.
        int dateParams[] = CommonUtils.getCalendarParametersWithTime(packageHistory.getCreateDate());
        int year = dateParams[0];
        int month = dateParams[1];
        int day = dateParams[2];
        int hour = dateParams[3];
        int minute = dateParams[4];

        // Pads hour and minute to two digits, so 9 and 5 become "09" and "05" and the time reads
        // 09:05.
        String paddedHour = "", paddedMinute = "";
        if (hour < 10) paddedHour += "0";
        paddedHour += "" + hour;
        if (minute < 10) paddedMinute += "0";
        paddedMinute += "" + minute;

        // A year of 1900 or earlier counts as no usable date, and the card shows a dash instead.
        if (year > 1900) {
            DateConverter dateConverter = new DateConverter();
            dateConverter.gregorianToPersian(year, month, day);
            CalendarTool calendarTool = new CalendarTool(year, month, day);
            // The shown text is the padded time, a vertical bar, then the date string from
            // CalendarTool, such as 09:05 followed by " | " and that date.
            String date = paddedHour + ":" + paddedMinute + " | " + calendarTool.getIranianDate();
            h.createDateTextView.setText(date);
        } else {
            h.createDateTextView.setText("-");
        }


        // The row is hidden first because a recycled card may still show the discount row from an
        // earlier item.
        h.discountLayout.setVisibility(View.GONE);
        // The discount is base price minus final price, so 120000 minus 90000 shows 30000. Any
        // non-zero difference makes the row visible, a negative one included.
        int amount = packageHistory.getBasePrice() - packageHistory.getFinalPrice();
        if (amount != 0) {
            h.discountLayout.setVisibility(View.VISIBLE);
            h.discountAmountTextView.setText(CommonUtils.formatPrice(amount, true));
        }

        int backgroundColor;
        String state;
        // Every card gets the same rounded shadow background on its root, and it is rebuilt on
        // each bind.
        new Shadow()
                .setCornerRadius(15)
                .setShadowColor(ContextCompat.getColor(context, R.color.shadow))
                .setAsBackgroundOf(h.rootLayout);

        // Status picks the header colour and label: success is green, unsuccessful is red, and any
        // other state value is yellow with an empty label. The empty label also clears text left
        // on a recycled card.
        if (packageHistory.getFinalPackageState() == PackageHistory.Status.SUCCESS.getValue()) {
            backgroundColor = R.color.gajino_green_2;
            state = PackageHistory.Status.SUCCESS.getTitle();
        } else if (packageHistory.getFinalPackageState() == PackageHistory.Status.UN_SUCCESS.getValue()) {
            backgroundColor = R.color.gajino_red;
            state = PackageHistory.Status.UN_SUCCESS.getTitle();
        } else {
            backgroundColor = R.color.mikado_yellow;
            state = "";
        }
        h.statusTextView.setText(state);
        // Applies the chosen status colour as the title layout's background, with corner radii of
        // its own.
        new Shadow()
                .setCornerRadius(15, 15, 0, 0)
                .setBackgroundColor(context, backgroundColor)
                .setAsBackgroundOf(h.titleLayout);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transactions_list, parent, false);
        return new TransactionsViewHolder(view);
    }


    /**
     * Caches each card's views by id once per inflated item, so binds do not repeat the lookups.
     */
    private class TransactionsViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout rootLayout;
        private RelativeLayout titleLayout;
        private TextView packageTypeTitleText, packageTypeTitleAmount, paidAmountTextView, createDateTextView, statusTextView, discountAmountTextView;
        private RelativeLayout discountLayout;

        TransactionsViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.root_layout);
            titleLayout = itemView.findViewById(R.id.title_layout);

            packageTypeTitleText = itemView.findViewById(R.id.package_type_title);
            packageTypeTitleAmount = itemView.findViewById(R.id.package_type_title_amount);
            paidAmountTextView = itemView.findViewById(R.id.final_price_text_view);
            discountLayout = itemView.findViewById(R.id.discount_layout);
            createDateTextView = itemView.findViewById(R.id.create_date_text_view);
            statusTextView = itemView.findViewById(R.id.status_text_view);
            discountAmountTextView = itemView.findViewById(R.id.discount_amount_text_view);
        }
    }

}
