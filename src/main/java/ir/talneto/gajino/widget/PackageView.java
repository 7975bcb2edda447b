/*
 * A scrolling view for choosing a subscription package and buying it. setPackageList sorts the
 * packages by the first number in each title and inflates one card per package, tagged with its
 * index. It then selects the first card. A card click reaches onClick, which passes the tag to
 * selectPackage; that moves the accent outline to the card and shows the card's banner and text
 * through setPackage. Buttons, spinners and the loading layout are driven from outside through the
 * setters.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Package;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Constants;
import ir.talneto.gajino.util.Shadow;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PackageView extends ScrollView implements View.OnClickListener {

    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mButton;
    private TextView mTeaserButton;
    private ProgressBar mActionProgress;
    private ProgressBar mTeaserProgress;
    private ProgressLayout mProgress;
    /**
     * Sorted list the cards were built from; card tags index both this list and packagesLayout's
     * children.
     */
    private List<Package> mPackages;
    /**
     * Index of the outlined card, or -1 before any selection.
     */
    private int mSelectedPackage = -1;
    private LinearLayout packagesLayout;
    private TextView cancelTextView;
    private final Context context;

    public PackageView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public PackageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public PackageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    /**
     * Builds one card and appends it. Its tag is the child count before adding, so on an empty
     * container the cards get 0, 1, 2 in list order.
     */
    private void addPackageItemView(Package item) {
        View view = inflate(getContext(), R.layout.item_package, null);

        AppCompatImageView iconImageView = view.findViewById(R.id.iconImageView);
        Picasso.get()
                .load(item.imageUrl)
                .into(iconImageView);

        TextView titleTextView= view.findViewById(R.id.dateTextView);
        TextView oldPriceTextView = view.findViewById(R.id.oldPriceTextView);
        View oldPriceDiscountView = view.findViewById(R.id.oldPriceDiscountView);
        TextView discountPriceTextView = view.findViewById(R.id.newPriceTextView);
        TextView discountTextView = view.findViewById(R.id.discountTextView);
        RelativeLayout discountLayout = view.findViewById(R.id.discountLayout);
        TextView starTextView=view.findViewById(R.id.starTextView);

        titleTextView.setText(String.format(" اشتراک %s" , item.packageTitle));
        starTextView.setText(String.format("%s ستاره" , item.packageStarCount));
        // A discount shows only when the final price is below the base price; for example, with
        // base 50000 and final 40000 both prices show, the old one in the secondary color.
        if (item.finalPrice < item.basePrice) {
            discountPriceTextView.setVisibility(View.VISIBLE);
            oldPriceDiscountView.setVisibility(View.VISIBLE);

            discountPriceTextView.setText(String.format("%s تومان", item.finalPrice));
            discountPriceTextView.setText(CommonUtils.formatPrice(item.finalPrice, true));

            oldPriceTextView.setText(String.format("%s تومان", item.basePrice));
            oldPriceTextView.setText(CommonUtils.formatPrice(item.basePrice, true));
            oldPriceTextView.setTextColor(ContextCompat.getColor(context, R.color.textSecondary));

        } else {
            // With a final price equal to or above the base price, only the base price is shown as
            // the current price.
            discountPriceTextView.setVisibility(View.VISIBLE);
            oldPriceDiscountView.setVisibility(GONE);

            discountPriceTextView.setText(String.format("%s تومان", item.basePrice));
            discountPriceTextView.setText(CommonUtils.formatPrice(item.basePrice, true));
            oldPriceTextView.setTextColor(ContextCompat.getColor(context, R.color.textPrimary));
        }

        if (item.badgeText == null || item.badgeText.isEmpty()) {
            // INVISIBLE rather than GONE keeps the badge's space, so cards with and without a
            // badge lay out alike.
            discountLayout.setVisibility(INVISIBLE);
        } else {
            discountTextView.setText(item.badgeText);
            discountLayout.setVisibility(VISIBLE);
        }

        view.setTag(packagesLayout.getChildCount());
        view.setOnClickListener(this);

        // Unselected cards get this plain rounded background; selectPackage draws the same
        // background again when a card loses the selection.
        new Shadow()
                .setCornerRadius(10)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.package_background))
                .setAsBackgroundOf(view.findViewById(R.id.titleLayout));

        packagesLayout.addView(view);
    }

    /**
     * Inflates the layout into this view, looks up the children and sets the starting state:
     * preview layout and packages hidden, progress layout at status 1.
     */
    private void init() {
        inflate(getContext(), R.layout.package_view, this);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        mImageView = findViewById(R.id.image);
        mTitleView = findViewById(R.id.title);
        packagesLayout = findViewById(R.id.packages);
        mButton = findViewById(R.id.button);
        cancelTextView = findViewById(R.id.cancelTextView);
        mTeaserButton = findViewById(R.id.teaser_button);
        FrameLayout teaserButtonLayout = findViewById(R.id.teaser_button_layout);
        mActionProgress = findViewById(R.id.action_progress);
        mTeaserProgress = findViewById(R.id.teaser_progress);
        mProgress = findViewById(R.id.progress);

        new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(getContext(), R.color.Razzmatazz)
                .setAsBackgroundOf(mButton);


        new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(getContext(), R.color.wild_blue_yonder)
                .setAsBackgroundOf(mTeaserButton);

        // onClick acts only on tagged views; setOnBuyButtonClickListener,
        // setOnCancelButtonClickListener and setTeaserOption later replace these handlers.
        mButton.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        mTeaserButton.setOnClickListener(this);

        teaserButtonLayout.setVisibility(GONE);
        packagesLayout.setVisibility(GONE);
        mProgress.setStatus(1);
    }

    private void selectPackage(int position) {
        // Clicking the card that is already selected does nothing.
        if (mSelectedPackage == position) return;

        // The old outline is cleared before the bounds check, so an out-of-range position removes
        // the outline but leaves mSelectedPackage unchanged.
        if (mSelectedPackage > -1) {

            new Shadow()
                    .setCornerRadius(10)
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.package_background))
                    .setAsBackgroundOf(packagesLayout.getChildAt(mSelectedPackage).findViewById(R.id.titleLayout));

        }

        // Reads mPackages, so this is reached only after setPackageList has stored a list.
        if (position < 0 || position >= mPackages.size()) return;

        mSelectedPackage = position;

        // The selected card gets a 2-wide accent stroke over the same background as the others.
        new Shadow()
                .setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setStrokeWidth(2)
                .setCornerRadius(10)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.package_background))
                .setAsBackgroundOf(packagesLayout.getChildAt(mSelectedPackage).findViewById(R.id.titleLayout));

        // Banner and item text follow the selection.
        setPackage(mPackages.get(position));
    }

    /**
     * Needs API 24 because List.sort is used. Sorts in place, ascending, by the first run of
     * digits in each title; titles with 3 and 12 come out as 3 then 12, where text order would put
     * 12 first.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void sortPackages(List<Package> packages) {
        Pattern pattern = Pattern.compile("\\d+");
        packages.sort(new Comparator<Package>() {
            @Override
            public int compare(Package p1, Package p2) {
                Matcher matcher1 = pattern.matcher(p1.packageTitle);
                Matcher matcher2 = pattern.matcher(p2.packageTitle);
                if (matcher1.find() && matcher2.find()){
                    String s1 = matcher1.group();
                    String s2 = matcher2.group();
                    // The subtraction gives the sign of the difference; parseInt throws if a digit
                    // run exceeds int range.
                    return Integer.parseInt(s1) - Integer.parseInt(s2);
                }
                // When either title has no digits, the pair counts as equal.
                return 0;
            }
        });
    }

    public int getSelectedPackage() {
        return mSelectedPackage;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Card tags are Integer indices; views with no tag are ignored.
        if (tag != null) selectPackage((Integer) tag);
    }

    /**
     * True hides and disables cancel, disables buy, clears its label and shows the action spinner;
     * false undoes all of this and restores the buy label.
     */
    public void setActionProgress(boolean enable) {
        cancelTextView.setVisibility(enable ? GONE : VISIBLE);
        cancelTextView.setEnabled(!enable);

        mButton.setEnabled(!enable);
        mButton.setText(enable ? "" : getContext().getString(R.string.buy_package));
        mActionProgress.setVisibility(enable ? VISIBLE :GONE);
        mActionProgress.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setOnBuyButtonClickListener(OnClickListener listener) {
        // Also makes the buy button visible before attaching the caller's handler.
        mButton.setVisibility(VISIBLE);
        mButton.setOnClickListener(listener);
    }

    public void setOnCancelButtonClickListener(OnClickListener listener) {
        cancelTextView.setVisibility(VISIBLE);
        cancelTextView.setOnClickListener(listener);
    }

    public void setOnProgressButtonClickListener(OnClickListener listener) {
        mProgress.setOnRetryButtonListener(listener);
    }

    public void setPackage(Package item) {
        String url = Constants.PURCHASE_PACKAGE_BANNER_URL;

        // Falls back to the default purchase banner when the package has none.
        if (item.bannerUrl != null)
            url = item.bannerUrl;
        Picasso.get().load(url).into(mImageView);

        // Missing or empty item text hides the title view; nothing in this method makes it visible
        // again.
        if (item.itemListText != null && !item.itemListText.isEmpty())
            mTitleView.setText(item.itemListText);
        else mTitleView.setVisibility(GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setPackageList(List<Package> packages) {
        // An empty list changes nothing, and the package container stays hidden.
        if (packages.isEmpty()) return;
        mPackages = packages;
        packagesLayout.setVisibility(VISIBLE);
        // Sorting happens in place, so the caller's list is reordered too and the card tags match
        // the sorted order.
        sortPackages(mPackages);
        for (Package item : packages) addPackageItemView(item);
        // Outlines the first card of the sorted list and loads its banner.
        selectPackage(0);
    }

    public void setProgressStatus(int status, String errorMessage) {
        mProgress.setStatus(status, errorMessage);
    }


    public void setTeaserOption(OnClickListener listener) {
        // Reveals the preview layout hidden in init and replaces the preview button's click
        // handler.
        findViewById(R.id.teaser_button_layout).setVisibility(VISIBLE);
        mTeaserButton.setOnClickListener(listener);
    }

    public void setTeaserProgress(boolean enable) {
        // Cancel is hidden whether enable is true or false; the preview label is cleared while its
        // spinner shows.
        cancelTextView.setVisibility(GONE);

        mTeaserButton.setEnabled(!enable);
        mTeaserButton.setText(enable ? "" : getContext().getString(R.string.preview));
        mTeaserProgress.setVisibility(enable ? VISIBLE : GONE);
    }
}
