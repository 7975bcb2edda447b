/*
 * A full-area overlay that builds its own children in code and switches among loading, loaded,
 * empty and failed looks. The children are a centered indeterminate spinner and a centered column
 * holding a message text and a retry text. All constructors call initViews, which builds the
 * children and then calls setStatus(STATUS_LOADING). After that, callers drive the view only
 * through setStatus; the other setters restyle the children or attach a click listener. A
 * caller-supplied view set with setEmptyView takes the place of the built-in message and retry in
 * the empty and failed states.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.UiUtil;

public class ProgressLayout extends RelativeLayout {
    /**
     * setStatus acts only on these four values; any other value is stored in progressStatus but
     * changes no visibility.
     */
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_EMPTY_LIST = 2;
    public static final int STATUS_FAILED = -1;
    /**
     * Holds the last value passed to setStatus, even one that matches no constant.
     */
    int progressStatus;
    private ProgressBar progressBar;
    private TextView emptyText;
    private TextView retryButton;
    /**
     * True only after STATUS_LOADING and until another known status is set.
     */
    private boolean isLoading;
    /**
     * Optional caller view. While it is set, the empty and failed states show it instead of the
     * built-in message and retry.
     */
    private View mEmptyView;

    public ProgressLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Converts 40dp and 8dp to pixels, and the int cast truncates. For example, at density 1.5
        // the spinner is 60px, and 8dp at density 1.33 gives 10.64, which becomes 10px.
        int progressSize = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int size8 = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        // add progress
        progressBar = new ProgressBar(context);
        LayoutParams progressParam = new LayoutParams(progressSize, progressSize);
        progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressParam);
        progressBar.setIndeterminate(true);
        // SRC_IN keeps the spinner's shape and replaces its color with the rose resource;
        // setProgressColor later swaps this same filter.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.rose),
                PorterDuff.Mode.SRC_IN);
        addView(progressBar);

        // add not found text
        LinearLayout linearLayout = new LinearLayout(context);
        // The spinner and this column are both centered in the parent, so they share one spot, and
        // setStatus keeps only one of them visible.
        LayoutParams linearLayoutParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        linearLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(linearLayoutParam);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(linearLayout);

        emptyText = new TextView(context);
        LinearLayout.LayoutParams emptyTextParam = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyTextParam.setMargins(size8, size8, size8, size8);
        emptyText.setLayoutParams(emptyTextParam);
        emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyText.setText(getContext().getString(R.string.no_item));
        emptyText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold));
        // getDimension already returns pixels, so the PX unit stops the size from being scaled a
        // second time.
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.progress_layout_empty_text_size));
        linearLayout.addView(emptyText);

        // add retry text
        retryButton = new TextView(context);
        LinearLayout.LayoutParams retryButtonParam = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtil.getPx(50));
        retryButton.setLayoutParams(retryButtonParam);
        retryButton.setText(getContext().getString(R.string.retry));
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold));
        int px = UiUtil.getPx(24);
        retryButton.setPadding(px, 0, px, 0);
        ViewCompat.setBackground(retryButton, UiUtil.getRectShape(getContext(), R.color
                .wild_blue_yonder, 25, 1));
        linearLayout.addView(retryButton);

        // Every constructor ends here, so a new layout starts visible with the spinner shown and
        // the message and retry hidden.
        setStatus(STATUS_LOADING);
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * colorId is a color resource id resolved through ContextCompat, unlike setProgressColor,
     * which takes a ready color value. The same color is applied to the retry text.
     */
    public void setEmptyTextColor(int colorId) {
        int color = ContextCompat.getColor(getContext(), colorId);
        emptyText.setTextColor(color);
        retryButton.setTextColor(color);
    }

    /**
     * Removes the previous custom view before adding the new one, so at most one is a child, and
     * passing null only removes. The new view keeps its own visibility until the next setStatus
     * call.
     */
    public void setEmptyView(View emptyView) {
        if (this.mEmptyView != null)
            removeView(this.mEmptyView);
        this.mEmptyView = emptyView;
        if (this.mEmptyView != null)
            addView(this.mEmptyView);
    }

    public void setOnRetryButtonListener(OnClickListener onClickListener) {
        retryButton.setOnClickListener(onClickListener);
    }

    /**
     * Expects an already resolved color int, not a resource id.
     */
    public void setProgressColor(int color) {
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setRetryButton(String text, OnClickListener onClickListener) {
        retryButton.setText(text);
        retryButton.setOnClickListener(onClickListener);
    }

    /**
     * color is a resource id, resolved the same way as in setEmptyTextColor.
     */
    public void setRetryButtonPackage(int color, String text, OnClickListener onClickListener) {
        int retryButtonColor = ContextCompat.getColor(getContext(), color);
        retryButton.setTextColor(retryButtonColor);
        retryButton.setText(text);
        retryButton.setOnClickListener(onClickListener);
    }

    /**
     * Runs after setStatus(status), so the message's visibility overrides the switch. A non-empty
     * message shows the text even while loading or when a custom view is set, while null or ""
     * hides it.
     */
    public void setStatus(int status, String textMessage) {
        setStatus(status);
        emptyText.setText(textMessage);
        emptyText.setVisibility(TextUtils.isEmpty(textMessage) ? GONE : VISIBLE);
    }

    public void setStatus(int status) {
        progressStatus = status;
        // In short, loading shows the spinner. Empty shows the message, or the custom view, with
        // no retry. Failed shows the message plus retry, or only the custom view.
        switch (status) {
            case STATUS_LOADING:
                isLoading = true;
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                emptyText.setVisibility(GONE);
                retryButton.setVisibility(GONE);
                if (this.mEmptyView != null)
                    this.mEmptyView.setVisibility(GONE);
                break;
            case STATUS_EMPTY_LIST:
                isLoading = false;
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                if (this.mEmptyView != null) {
                    this.mEmptyView.setVisibility(VISIBLE);
                    emptyText.setVisibility(GONE);
                    retryButton.setVisibility(GONE);
                } else {
                    emptyText.setVisibility(VISIBLE);
                    retryButton.setVisibility(GONE);
                }
                break;
            case STATUS_LOADED:
                isLoading = false;
                // Hides the whole layout but leaves the children as they were; the next visible
                // status resets each of them.
                setVisibility(GONE);
                break;
            case STATUS_FAILED:
                isLoading = false;
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                if (this.mEmptyView != null) {
                    this.mEmptyView.setVisibility(VISIBLE);
                    emptyText.setVisibility(GONE);
                    retryButton.setVisibility(GONE);
                } else {
                    emptyText.setVisibility(VISIBLE);
                    retryButton.setVisibility(VISIBLE);
                }
                break;
        }
    }

    public void setTypeface(Typeface typeface) {
        retryButton.setTypeface(typeface);
        emptyText.setTypeface(typeface);
    }

    // construct
    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21 onward.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Resolves the string resource and delegates to the String overload, so the same visibility
     * rule applies.
     */
    public void setStatus(int status, @StringRes int text) {
        setStatus(status, getResources().getString(text));
    }
}
