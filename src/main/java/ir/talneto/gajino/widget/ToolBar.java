/*
 * Builds a custom app bar in code as a RelativeLayout: a full-size background frame holding a
 * centred title, a subtitle that starts hidden and a bottom divider, with two horizontal button
 * rows placed over it. Icon buttons come from the public addLeftButton and addRightButton
 * overloads, and text buttons from addButton. Each button gets its own FrameLayout container and
 * is recorded as a ToolBarButton in mLeftButtons or mRightButtons in the order it was added. Later
 * calls use that list index to show badges or progress, remove buttons, or swap icons in setDark.
 * The colour setters restyle the background frame and, through setDark, the title, the subtitle
 * and the first icon in each list.
 */
package ir.talneto.gajino.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.RoundedCornersTransform;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.ArrayList;

public class ToolBar extends RelativeLayout {

    public static final String TAG = "ToolBar";

    /**
     * Full-size frame behind the button rows that holds the title column and the divider; the
     * background setters colour this frame, not the ToolBar itself.
     */
    private FrameLayout mBackLayout;

    private int mBackgroundRes;
    /**
     * Colour resource that every constructor sets to colorPrimary; setTranslucent restores it, and
     * showBack checks its darkness to choose the arrow icon.
     */
    private int mBackColorRes;
    /**
     * Pixel size of the theme's actionBarSize, or 0 if the theme does not resolve it; it is the
     * width of each icon-button slot and the corner radius of rounded URL images.
     */
    private int mToolbarSize;
    /**
     * Resource id of the theme's selectableItemBackground, used as the touch-feedback background
     * of clickable items; it stays 0 if the theme does not resolve it.
     */
    private int mSelectableItemBackRes;

    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private View mDivider;

    /**
     * mLeftButtonsLayout is aligned to the parent's right edge and mRightButtonsLayout to its left
     * edge.
     */
    private LinearLayout mLeftButtonsLayout;
    private LinearLayout mRightButtonsLayout;

    /**
     * Buttons in the order they were added; a button's index here is the position or index
     * argument of the get, remove, badge and progress methods, and removing one shifts every later
     * button down by one.
     */
    private ArrayList<ToolBarButton> mLeftButtons;
    private ArrayList<ToolBarButton> mRightButtons;

    private int mSubtitleColor;
    private int mTitleColor;

    /**
     * Gets the tag of an icon button that was added without its own OnClickListener.
     */
    private OnToolbarItemClickListener mItemClickListener;

    /**
     * Each constructor sets mBackColorRes before initViews so that it holds colorPrimary from the
     * start.
     */
    public ToolBar(Context context) {
        super(context);
        mBackColorRes = R.color.colorPrimary;
        initViews(context);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackColorRes = R.color.colorPrimary;
        initViews(context);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackColorRes = R.color.colorPrimary;
        initViews(context);
    }

    /**
     * Views are added in this order: background frame, then the left-aligned row, then the
     * right-aligned row. Children added later are drawn above earlier ones and get touches first,
     * so the buttons sit over the title area.
     */
    private void initViews(Context context) {
        mLeftButtons = new ArrayList<>();
        mRightButtons = new ArrayList<>();
        // setElevation exists only from API 21, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(getDipSize(5));
        }
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Converts the theme dimension to pixels; for example, 56dp at density 3 gives 168px.
            mToolbarSize = TypedValue.complexToDimensionPixelSize(tv.data, displayMetrics);
        }
        TypedValue outValue = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            mSelectableItemBackRes = outValue.resourceId;
        }
        // Forces left-to-right direction from API 17 on. The child rows inherit it, so button
        // order and alignment do not mirror under a right-to-left locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        mBackLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBackLayout.setLayoutParams(layoutParams2);
        addView(mBackLayout);

        LinearLayout actionBarLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER;
        actionBarLayout.setLayoutParams(layoutParams3);
        actionBarLayout.setOrientation(LinearLayout.VERTICAL);
        actionBarLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mBackLayout.addView(actionBarLayout);

        mTitleTextView = new TextView(context);
        // The title width is a fixed 360 pixels, not dp, so a long title stays on one line and is
        // cut off with an ellipsis at the end.
        mTitleTextView.setLayoutParams(new LinearLayout.LayoutParams(360, LayoutParams.WRAP_CONTENT));
        mTitleTextView.setMaxLines(1);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_title));
        mTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mTitleTextView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_regular));
        actionBarLayout.addView(mTitleTextView);
        mSubtitleTextView = new TextView(context);
        mSubtitleTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Negative top padding pulls the subtitle 2dp up towards the title.
        mSubtitleTextView.setPadding(0, -getDipSize(2), 0, 0);
        mSubtitleTextView.setMaxLines(1);
        mSubtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mSubtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_subtitle));
        mSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The subtitle skips font loading in the layout editor preview; the title does not.
        if (!isInEditMode()) {
            mSubtitleTextView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_regular));
        }
        // The subtitle stays hidden until setSubtitle receives non-empty text.
        mSubtitleTextView.setVisibility(GONE);
        actionBarLayout.addView(mSubtitleTextView);

        mDivider = new View(context);
        // A 1dp light-grey line at the bottom of the background frame; it stays visible until
        // showDivider(false).
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDipSize(1));
        layoutParams4.gravity = Gravity.BOTTOM;
        mDivider.setLayoutParams(layoutParams4);
        mDivider.setBackgroundColor(Color.LTGRAY);
        mBackLayout.addView(mDivider);
        mDivider.setVisibility(View.VISIBLE);

        mLeftButtonsLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLeftButtonsLayout.setLayoutParams(layoutParams);
        mLeftButtonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLeftButtonsLayout);

        mRightButtonsLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRightButtonsLayout.setLayoutParams(layoutParams1);
        mRightButtonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRightButtonsLayout);
    }

    /**
     * Adds a text-only button of wrapped width, unlike the fixed-width icon slots. Its
     * ToolBarButton has text set but no icon or badge, so the badge methods, and setDark when this
     * is the first button in a list, need an icon-style button at that index instead.
     */
    public void addButton(String text, boolean rightProgress, OnClickListener onClick, boolean leftSide) {
        ToolBarButton button = new ToolBarButton();

        FrameLayout buttonLayout = new FrameLayout(getContext());
        buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (leftSide) {
            mLeftButtonsLayout.addView(buttonLayout);
        } else {
            mRightButtonsLayout.addView(buttonLayout);
        }
        button.container = buttonLayout;

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold));
        // Without a listener the text gets no touch-feedback background and no click handler;
        // mItemClickListener is not wired to text buttons.
        if (onClick != null) {
            textView.setBackgroundResource(mSelectableItemBackRes);
            textView.setOnClickListener(onClick);
        }
        int p = getDipSize(5);
        textView.setPadding(p, 0, p, 0);
        buttonLayout.addView(textView);
        button.text = textView;

        if (leftSide) {
            mLeftButtons.add(button);
        } else {
            mRightButtons.add(button);
        }

        // The spinner starts hidden in the same container and is shown by showRightButtonProgress.
        if (rightProgress) {
            ProgressBar progressBar = getProgress();
            buttonLayout.addView(progressBar);
            button.progress = progressBar;
        }
    }

    /**
     * Gives callers the background frame so they can add views to it or style it directly.
     */
    public FrameLayout getBack() {
        return mBackLayout;
    }

    /**
     * An index at or past the end returns null; a negative index goes to ArrayList.get, which
     * throws IndexOutOfBoundsException.
     */
    public ToolBarButton getLeftToolBarButton(int position) {
        if (position < mLeftButtons.size()) {
            return mLeftButtons.get(position);
        }
        return null;
    }

    /**
     * Converts dp to pixels and truncates; for example, 5dp at density 2.75 gives 13.75, which
     * becomes 13.
     */
    private int getDipSize(int size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
    }

    public ToolBarButton getRightToolBarButton(int position) {
        if (position < mRightButtons.size()) {
            return mRightButtons.get(position);
        }
        return null;
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Clears every compound drawable that setTitleLogo placed around the title.
     */
    public void hideTitleLogo() {
        mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Removes the entry from the list and its container from the row, so the buttons after it move
     * down one index.
     */
    public void removeLeftButton(int position) {
        if (position < mLeftButtons.size()) {
            mLeftButtonsLayout.removeView(mLeftButtons.remove(position).container);
        }
    }

    public void removeRightButton(int position) {
        if (position < mRightButtons.size()) {
            mRightButtonsLayout.removeView(mRightButtons.remove(position).container);
        }
    }

    /**
     * Uses white for dark backgrounds and cadet for light ones. Only the first button in each list
     * gets a new icon, and that button must have been built by an icon overload, because text
     * buttons leave icon null.
     */
    public void setDark(boolean dark) {
        mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), dark ? android.R.color.white : R.color.cadet));
        mSubtitleTextView.setTextColor(ContextCompat.getColor(getContext(), dark ? android.R.color.white : R.color.cadet));
        if (mLeftButtons.size() > 0) {
            mLeftButtons.get(0).icon.setImageResource(dark ? R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_arrow_back_black_24dp);
        }
        if (mRightButtons.size() > 0) {
            mRightButtons.get(0).icon.setImageResource(dark ? R.drawable.ic_back_white : R.drawable.ic_back);
        }
    }

    public void setOnItemClickListener(OnToolbarItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Null or empty text hides the subtitle; anything else shows it.
     */
    public void setSubtitle(String subtitle) {
        mSubtitleTextView.setText(subtitle);
        mSubtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setSubtitleColor(int color) {
        mSubtitleColor = color;
        mSubtitleTextView.setTextColor(color);
    }

    public String getTitle() {
        return mTitleTextView.getText().toString();
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
        mTitleTextView.setTextColor(color);
    }

    /**
     * The arguments are drawable resource ids for the left, top, right and bottom of the title; 0
     * means none on that side.
     */
    public void setTitleLogo(int dl, int dt, int dr, int db) {
        mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(dl, dt, dr, db);
    }

    /**
     * Scales the size as sp, while setTitleTextSizeRes applies a dimension resource already
     * converted to pixels.
     */
    public void setTitleTextSize(int value) {
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
    }

    public void setTitleTextSizeRes(int res) {
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(res));
    }

    /**
     * The dark flag is taken as given, not worked out from the resource, and decides the title,
     * subtitle and first-icon styles.
     */
    public void setToolBarBackgroundRes(int res, boolean dark) {
        mBackgroundRes = res;
        mBackLayout.setBackgroundResource(res);
        setDark(dark);
    }

    /**
     * Changes only the background: text colours, icons and mBackColorRes stay as they were, so
     * setTranslucent(false) brings back the resource colour, not this one.
     */
    public void setToolBarColor(int color) {
        mBackLayout.setBackgroundColor(color);
    }

    /**
     * Works out the darkness of the resource colour with UiUtil.isColorDark and applies the
     * matching light or dark text and icons.
     */
    public void setToolBarColorRes(int res) {
        mBackColorRes = res;
        mBackLayout.setBackgroundResource(res);
        setDark(UiUtil.isColorDark(ContextCompat.getColor(getContext(), res)));
    }

    public void setTranslucent(boolean translucent) {
        // Turning translucency off sets the background to the mBackColorRes colour, replacing any
        // drawable set through setToolBarBackgroundRes.
        mBackLayout.setBackgroundColor(ContextCompat.getColor(getContext(), translucent ? android.R.color.transparent : mBackColorRes));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Each call appends a further left button with a white or black arrow, chosen by the darkness
     * of mBackColorRes. A click calls onBackPressed only when the view's context is itself an
     * Activity; otherwise it does nothing.
     */
    public void showBack() {
        int idRes = UiUtil.isColorDark(ContextCompat.getColor(getContext(), mBackColorRes)) ? R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_arrow_back_black_24dp;
        addLeftButton(idRes, v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void showDivider(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A positive value shows the count; zero or a negative value hides the badge. The index must
     * point at a button from an icon overload, since text buttons have no badge.
     */
    public void showLeftButtonBadge(int index, int value) {
        if (value > 0) {
            mLeftButtons.get(index).badge.setVisibility(View.VISIBLE);
            mLeftButtons.get(index).badge.setText(String.valueOf(value));
        } else {
            mLeftButtons.get(index).badge.setVisibility(View.GONE);
        }
    }

    public void showRightButtonBadge(int index, int value) {
        if (value > 0) {
            mRightButtons.get(index).badge.setVisibility(View.VISIBLE);
            mRightButtons.get(index).badge.setText(String.valueOf(value));
        } else {
            mRightButtons.get(index).badge.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the icon or text with the spinner. Every addRightButton overload creates a spinner,
     * but a text button has one only if it was added with rightProgress true.
     */
    public void showRightButtonProgress(int index, boolean visible) {
        if (mRightButtons.get(index).icon != null) {
            mRightButtons.get(index).icon.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (mRightButtons.get(index).text != null) {
            mRightButtons.get(index).text.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        mRightButtons.get(index).progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
     */
    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /**
     * addButton's click wiring ignores the boolean this returns.
     */
    public interface OnToolbarItemClickListener {
        boolean onClick(Object tag);
    }

    /**
     * Builds an icon button from either a drawable resource or an image URL. Default padding is
     * 5dp for a resource and 0 for a URL. A padding of 0 or more overrides the default, and -1
     * keeps it; for example, padding 3 at density 2 gives 6px on every side. With icon 0 and an
     * empty url, the view gets no image and no touch-feedback background.
     */
    private void addButton(@DrawableRes int icon, String url, int padding, boolean round, boolean rightProgress, OnClickListener onClick, Object tag, boolean leftSide) {
        ToolBarButton button = new ToolBarButton();
        FrameLayout buttonLayout = new FrameLayout(getContext());
        // Each slot is mToolbarSize wide with a 40dp icon centred in it.
        buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(mToolbarSize, LayoutParams.MATCH_PARENT));
        if (leftSide) {
            mLeftButtonsLayout.addView(buttonLayout);
        } else {
            mRightButtonsLayout.addView(buttonLayout);
        }
        button.container = buttonLayout;

        ImageView iconView = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDipSize(40), getDipSize(40));
        layoutParams.gravity = Gravity.CENTER;
        iconView.setLayoutParams(layoutParams);

        int p = 0;
        if (icon > 0) {
            p = getDipSize(5);
            iconView.setImageResource(icon);
            iconView.setBackgroundResource(mSelectableItemBackRes);
        } else if (!TextUtils.isEmpty(url)) {
            p = getDipSize(0);
            // Picasso's fit() waits until the ImageView is measured and then resizes the image to
            // its bounds.
            RequestCreator creator = Picasso.get().load(url).fit();
            if (round) {
                // p is 0 here, so the corner radius equals the toolbar's height (the action bar
                // size), which is known before the toolbar is laid out.
                creator.transform(new RoundedCornersTransform(mToolbarSize - (p * 2), 0));
            }
            creator.into(iconView);
            iconView.setBackgroundResource(mSelectableItemBackRes);
        }

        if (padding > -1) {
            p = getDipSize(padding);
        }

        if (p > 0) {
            iconView.setPadding(p, p, p, p);
        }
        buttonLayout.addView(iconView);
        // The tag goes to mItemClickListener when no explicit listener is given.
        iconView.setTag(tag);
        if (onClick != null) {
            iconView.setOnClickListener(onClick);
        } else {
            // The fallback reads mItemClickListener at click time, so the listener may be set
            // after buttons are added; if it is still null, the click does nothing.
            iconView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(v.getTag());
                }
            });
        }
        button.icon = iconView;

        // The badge is a hidden white-text label with 8dp margins and a rounded coloured
        // background; with no gravity set, it sits at the container's top-left.
        TextView badge = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int marginPx = getDipSize(8);
        layoutParams1.setMargins(marginPx, marginPx, marginPx, marginPx);
        badge.setLayoutParams(layoutParams1);
        int paddingHeight = getDipSize(0);
        badge.setPadding(paddingHeight, 0, paddingHeight, 0);
        new Shadow()
                .setElevation(0)
                .setCornerRadius(8)
                .setBackgroundColor(0xfffc000d)
                .setAsBackgroundOf(badge);
        badge.setTextColor(Color.WHITE);
        badge.setVisibility(View.GONE);
        buttonLayout.addView(badge);
        button.badge = badge;

        // The button is recorded only after its views are built, so its index is the list size
        // just before this add.
        if (leftSide) {
            mLeftButtons.add(button);
        } else {
            mRightButtons.add(button);
        }

        // The spinner is added last, so it draws above the icon and the badge.
        if (rightProgress) {
            ProgressBar progressBar = getProgress();
            buttonLayout.addView(progressBar);
            button.progress = progressBar;
        }
    }

    /**
     * Builds the same icon, badge and optional spinner as the icon branch of addButton, but sets
     * no tag and no click listener; the single-argument addRightButton uses it.
     */
    private void addButtonRight(@DrawableRes int icon, String url, int padding, boolean round, boolean rightProgress, Object tag, boolean leftSide) {
        ToolBarButton button = new ToolBarButton();
        FrameLayout buttonLayout = new FrameLayout(getContext());
        buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(mToolbarSize, LayoutParams.MATCH_PARENT));
        if (leftSide) {

            mLeftButtonsLayout.addView(buttonLayout);
        } else {
            mRightButtonsLayout.addView(buttonLayout);
        }
        button.container = buttonLayout;
        ImageView iconView = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDipSize(40), getDipSize(40));
        layoutParams.gravity = Gravity.CENTER;
        iconView.setLayoutParams(layoutParams);
        int p = 0;
        if (icon > 0) {
            p = getDipSize(5);
            iconView.setImageResource(icon);
            iconView.setBackgroundResource(mSelectableItemBackRes);
        } else if (!TextUtils.isEmpty(url)) {
            p = getDipSize(0);
            RequestCreator creator = Picasso.get().load(url).fit();
            if (round) {
                creator.transform(new RoundedCornersTransform(mToolbarSize - (p * 2), 0));
            }
            creator.into(iconView);
            iconView.setBackgroundResource(mSelectableItemBackRes);
        }
        if (padding > -1) {
            p = getDipSize(padding);
        }
        if (p > 0) {
            iconView.setPadding(p, p, p, p);
        }
        buttonLayout.addView(iconView);
        button.icon = iconView;
        TextView badge = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int marginPx = getDipSize(8);
        layoutParams1.setMargins(marginPx, marginPx, marginPx, marginPx);
        badge.setLayoutParams(layoutParams1);
        int paddingHeight = getDipSize(0);
        badge.setPadding(paddingHeight, 0, paddingHeight, 0);
        new Shadow()
                .setElevation(0)
                .setCornerRadius(8)
                .setBackgroundColor(0xfffc000d)
                .setAsBackgroundOf(badge);
        badge.setTextColor(Color.WHITE);
        badge.setVisibility(View.GONE);
        buttonLayout.addView(badge);
        button.badge = badge;
        if (leftSide) {
            mLeftButtons.add(button);
        } else {
            mRightButtons.add(button);
        }
        if (rightProgress) {
            ProgressBar progressBar = getProgress();
            buttonLayout.addView(progressBar);
            button.progress = progressBar;
        }
    }

    /**
     * Returns a new hidden, indeterminate 30dp spinner, centred in its container.
     */
    private ProgressBar getProgress() {
        ProgressBar progressBar = new ProgressBar(getContext());
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(getDipSize(30), getDipSize(30));
        layoutParams2.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams2);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        return progressBar;
    }

    /**
     * The left overloads never add a spinner; the right overloads always do.
     */
    public void addLeftButton(@DrawableRes int icon, OnClickListener onClick) {
        addButton(icon, null, -1, false, false, onClick, null, true);
    }

    public void addLeftButton(@DrawableRes int icon, int padding, OnClickListener onClick) {
        addButton(icon, null, padding, false, false, onClick, null, true);
    }

    public void addLeftButton(@DrawableRes int icon, Object tag) {
        addButton(icon, null, -1, false, false, null, tag, true);
    }

    public void addRightButton(@DrawableRes int icon, OnClickListener onClick) {
        addButton(icon, null, -1, false, true, onClick, null, false);
    }

    public void addRightButton(@DrawableRes int icon, int padding, OnClickListener onClick) {
        addButton(icon, null, padding, false, true, onClick, null, false);
    }

    public void addRightButton(@DrawableRes int icon, Object tag) {
        addButton(icon, null, -1, false, true, null, tag, false);
    }

    /**
     * Adds a right icon button with a spinner but no click handling.
     */
    public void addRightButton(@DrawableRes int icon) {
        addButtonRight(icon, null, -1, false, true, null, false);
    }

    /**
     * round turns on the rounded-corner transform for the loaded image.
     */
    public void addRightButton(String url, boolean round, OnClickListener onClick) {
        addButton(0, url, -1, round, true, onClick, null, false);
    }

    /**
     * Holds the views of one button. Text buttons fill container and text; icon buttons fill
     * container, icon and badge. progress is set only when a spinner was requested, and every
     * other field stays null. The private constructor means only ToolBar creates these.
     */
    public class ToolBarButton {
        FrameLayout container;
        ImageView icon;
        TextView text;
        TextView badge;
        ProgressBar progress;

        private ToolBarButton() {
        }
    }
}
