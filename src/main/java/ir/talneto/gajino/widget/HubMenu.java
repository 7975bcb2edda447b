/*
 * A bottom-centred hub button opens a menu: it fans item views out around itself with staggered
 * overshoot animations and dims the layout behind them with a circular reveal. A HubMenuListener
 * supplies the item count, icons, colours and titles, and is told which item was picked.
 * setHubMenuListener builds the items and then the hub button, so it must run before any method
 * that touches mHubButton. Items are picked by tapping them, by dragging from the hub once the
 * drag listener is attached, or through the hub itself when services mode is off. showMenu and
 * hideMenu address items 0 to 4 directly, so at least five items must exist.
 */
package ir.talneto.gajino.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.ArrayList;

public class HubMenu extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    // offsets (in dp) of the menu items from the hub button when the menu is open
    private int[] dx = new int[]{105, 85, 0};
    /**
     * The three entries serve mirrored pairs. Items 0 and 4 move 105dp sideways and 10dp down.
     * Items 1 and 3 move 85dp sideways and 75dp up. Item 2 rises 110dp straight up because dx[2]
     * is 0.
     */
    private int[] dy = new int[]{10, 75, 110};
    private ImageView mHubButton;
    private View mBackView;
    /**
     * Items are kept in listener order. Each view's tag equals its position here, and that
     * position is the index reported back to the listener.
     */
    private ArrayList<AppCompatImageView> mMenuViews;
    private TextSwitcher mTextSwitcher;
    private HubMenuListener menuItemClickListener;
    /**
     * Set at the start of showMenu and hideMenu and cleared by the last item's end callback. The
     * click handlers and setMenuToSelectedMode check it to avoid acting mid-animation.
     */
    boolean menuAnimating;
    /**
     * selectedIndex is the item chosen by dragging, or -1 for none. The two distances are pixel
     * values set in init.
     */
    int selectedIndex = -1, selectThreshold, selectMaxDistance;
    /**
     * When true, tapping the hub opens the menu. When false, the tap is forwarded to the listener
     * as index 100.
     */
    boolean servicesMode = true;

    /**
     * Each constructor only runs init. The item views and the hub button are added later by
     * setHubMenuListener.
     */
    public HubMenu(@NonNull Context context) {
        super(context);
        init();
    }

    public HubMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HubMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void addHubButton() {
        // The hub is 80dp with a 24dp bottom margin, so its centre sits 64dp above the bottom.
        // Items are 76dp with a 26dp margin, also centred at 64dp, so at rest they sit hidden
        // behind the hub. Tag 100 tells the hub apart from item indices and the back view's -1.
        int hubWidth = UiUtil.getPx(80);
        int hubBottomMargin = UiUtil.getPx(24);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(hubWidth, hubWidth);
        layoutParams.bottomMargin = hubBottomMargin;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mHubButton = new ImageView(getContext());
        mHubButton.setLayoutParams(layoutParams);
        mHubButton.setImageResource(servicesMode ? R.drawable.ic_hub_services : R.drawable.ic_hub_home);
        mHubButton.setTag(100);
        mHubButton.setOnClickListener(this);
        mHubButton.setOnLongClickListener(this);
        addView(mHubButton);
    }

    /**
     * Appends one item view at the next index (0, 1, 2, ...) with a background whose corner radius
     * is half its width. A drawable resource takes priority over a URL. With resId 0 and an empty
     * URL the item has no image, and load errors are only printed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addMenu(@DrawableRes int resId, String imageUrl, int backgroundColor) {
        Context context = getContext();

        int menuWidth = UiUtil.getPx(76);
        int menuBottomMargin = UiUtil.getPx(26);
        int menuImagePadding = UiUtil.getPx(12);

        int menuIndex = mMenuViews.size();
        AppCompatImageView mHubMenu = new AppCompatImageView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(menuWidth, menuWidth);
        layoutParams.bottomMargin = menuBottomMargin;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mHubMenu.setLayoutParams(layoutParams);

        new Shadow()
                .setBackgroundColor(getContext(), backgroundColor)
                .setCornerRadius(menuWidth / 2)
                .setAsBackgroundOf(mHubMenu);

        mHubMenu.setPadding(menuImagePadding, menuImagePadding, menuImagePadding, menuImagePadding);

        mHubMenu.setTag(menuIndex);
        mHubMenu.setOnClickListener(this);
        addView(mHubMenu);
        mMenuViews.add(mHubMenu);

        try {
            if (resId != 0) {
                mHubMenu.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
            } else if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.get().load(imageUrl).fit().into(mHubMenu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true consumes every event, so the pick happens here. ACTION_DOWN shows the
        // item's title and arms the shared long-press runnable. ACTION_UP clears the title,
        // disarms the runnable and picks the item only if the timeout has not passed, so a long
        // hold just previews the title.
        mHubMenu.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longClicked = false;
                    handler.postDelayed(runnable, ViewConfiguration.getLongPressTimeout());
                    if (menuItemClickListener != null)
                        mTextSwitcher.setText(menuItemClickListener.onGetMenuTitle(menuIndex));
                    break;
                case MotionEvent.ACTION_UP:
                    mTextSwitcher.setText("");
                    handler.removeCallbacks(runnable);
                    if (!longClicked)
                        onMenuSelected(menuIndex);
                    break;
            }
            return true;
        });
    }

    /**
     * Targets the same open-fan offset that animateSelection uses; item 2's sign makes no
     * difference because dx[2] is 0. Views still at rest at (0,0) are skipped, so a closed item is
     * not pulled out. The empty adapter replaces any listener left on this view's animator.
     */
    private void animateDeselection(View mMenuView) {
        if (mMenuView.getTranslationX() == 0 && mMenuView.getTranslationY() == 0) return;

        float x = 0;
        float y = 0;
        if (mMenuView == mMenuViews.get(0)) {
            x = -UiUtil.getPx(dx[0]);
            y = UiUtil.getPx(dy[0]);
        } else if (mMenuView == mMenuViews.get(1)) {
            x = -UiUtil.getPx(dx[1]);
            y = -UiUtil.getPx(dy[1]);
        } else if (mMenuView == mMenuViews.get(2)) {
            x = -UiUtil.getPx(dx[2]);
            y = -UiUtil.getPx(dy[2]);
        } else if (mMenuView == mMenuViews.get(3)) {
            x = UiUtil.getPx(dx[1]);
            y = -UiUtil.getPx(dy[1]);
        } else if (mMenuView == mMenuViews.get(4)) {
            x = UiUtil.getPx(dx[0]);
            y = UiUtil.getPx(dy[0]);
        }
        mMenuView.animate().translationX(x).translationY(y).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).start();
    }

    /**
     * Moves the item to its open offset; for example, item 1 goes to (-85dp, -75dp), left and up.
     * Unlike animateDeselection, it also moves an item that is at rest. Clearing the listener
     * drops an end callback left by showMenu or hideMenu.
     */
    private void animateSelection(View mMenuView) {
        float x = 0;
        float y = 0;
        if (mMenuView == mMenuViews.get(0)) {
            x = -UiUtil.getPx(dx[0]);
            y = UiUtil.getPx(dy[0]);
        } else if (mMenuView == mMenuViews.get(1)) {
            x = -UiUtil.getPx(dx[1]);
            y = -UiUtil.getPx(dy[1]);
        } else if (mMenuView == mMenuViews.get(2)) {
            x = UiUtil.getPx(dx[2]);
            y = -UiUtil.getPx(dy[2]);
        } else if (mMenuView == mMenuViews.get(3)) {
            x = UiUtil.getPx(dx[1]);
            y = -UiUtil.getPx(dy[1]);
        } else if (mMenuView == mMenuViews.get(4)) {
            x = UiUtil.getPx(dx[0]);
            y = UiUtil.getPx(dy[0]);
        }
        mMenuView.animate().translationX(x).translationY(y).setListener(null).start();
    }

    /**
     * Reads the views' selected flags rather than selectedIndex. A choice recorded while
     * menuAnimating was true, with no flag set, is therefore not found and yields -1.
     */
    private int getSelectedMenu() {
        for (int i = 0, count = mMenuViews.size(); i < count; i++)
            if (mMenuViews.get(i).isSelected())
                return i;

        return -1;
    }

    /**
     * Adds the back view and the title switcher here. The items and the hub are added later, so
     * the hub is drawn on top and the back view is lowest.
     */
    private void init() {
        Context context = getContext();

        mMenuViews = new ArrayList<>();

        UiUtil.getPx(20);
        // A finger more than 50dp above the hub's top counts as reaching upward. Within 70dp
        // either side of its centre, it targets item 1.
        selectThreshold = UiUtil.getPx(50);
        selectMaxDistance = UiUtil.getPx(70);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBackView = new View(context);
        mBackView.setBackgroundColor(0x9D000000);
        mBackView.setLayoutParams(layoutParams);
        // Tag -1 lets onClick treat a tap on the dimmed area as a request to close.
        mBackView.setTag(-1);
        mBackView.setOnClickListener(this);
        mBackView.setVisibility(View.GONE);
        addView(mBackView);

        mTextSwitcher = new TextSwitcher(context);
        FrameLayout.LayoutParams tvlp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTextSwitcher.setLayoutParams(tvlp);
        addView(mTextSwitcher);

        // Builds each TextView the switcher alternates between: centred, white, 30sp, in the
        // bundled bold font. The fade animations cross-fade one title into the next.
        mTextSwitcher.setFactory(() -> {
            TextView textView = new TextView(getContext());
            FrameLayout.LayoutParams tvl = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            tvl.gravity = Gravity.CENTER;
            textView.setLayoutParams(tvl);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold));
            return textView;
        });
        Animation in = AnimationUtils.loadAnimation(context,
                R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(context,
                R.anim.fade_out);

        mTextSwitcher.setInAnimation(in);
        mTextSwitcher.setOutAnimation(out);
    }

    private boolean longClicked;
    /**
     * new Handler() binds to the constructing thread's looper. All items share this single
     * runnable, so each ACTION_DOWN re-arms the same flag.
     */
    private Handler handler = new Handler();
    private Runnable runnable = () -> longClicked = true;

    /**
     * Closes the menu before notifying. When the menu is already closed, as in the hub's index-100
     * path, hideMenu returns at once.
     */
    private void onMenuSelected(int index) {
        hideMenu();
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuClick(index);
        }
    }

    /**
     * Selecting the same index again is ignored, and selectedIndex starts at -1, meaning no item.
     * For -1, only the last selected item moves back; its isSelected flag is cleared, so
     * getSelectedMenu reports no item.
     */
    private void setMenuToSelectedMode(int menuIndex) {
        if (selectedIndex == menuIndex)
            return;
        // Shows the listener's title for the given index, and that index may be -1.
        if (menuItemClickListener != null)
            mTextSwitcher.setText(menuItemClickListener.onGetMenuTitle(menuIndex));
        Log.i("HubMenu", "setMenuToSelectedMode: " + menuIndex);
        if (menuIndex < 0) {
            mMenuViews.get(selectedIndex).setSelected(false);
            animateDeselection(mMenuViews.get(selectedIndex));
            selectedIndex = -1;
        } else {
            // The index is recorded before the animation check. While the menu is still opening,
            // no view is marked or moved, and later moves onto the same index return at the top.
            selectedIndex = menuIndex;
            if (menuAnimating) return;
            for (int i = 0, count = mMenuViews.size(); i < count; i++) {
                mMenuViews.get(i).setSelected(i == menuIndex);
                if (i == menuIndex) animateSelection(mMenuViews.get(i));
                else animateDeselection(mMenuViews.get(i));
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setRadTabTouchListener() {

        // Coordinates are relative to the hub, and y is negative above it, so centerY is the
        // height above the hub's top edge. Example: 60dp up and 10dp right of centre selects item
        // 1. 20dp up and 55dp left of centre selects item 0. 20dp up within 50dp of centre selects
        // nothing.
        mHubButton.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    boolean mMenuSelected = false;
                    float centerX, centerY;
                    int actionButtonWidth = mHubButton.getWidth();
                    centerX = actionButtonWidth / 2f;
                    centerY = -1 * motionEvent.getY();
                    if (centerY > selectThreshold
                            && motionEvent.getX() > centerX - selectMaxDistance
                            && motionEvent.getX() < centerX + selectMaxDistance) {
                        mMenuSelected = true;
                        setMenuToSelectedMode(1);
                    } else if (centerY > 0) {
                        // cursor is on top, determine if it's left or right
                        if (motionEvent.getX() < centerX - selectThreshold) {
                            mMenuSelected = true;
                            setMenuToSelectedMode(0);
                        } else if (motionEvent.getX() > centerX + selectThreshold) {
                            mMenuSelected = true;
                            setMenuToSelectedMode(2);
                        }
                    }
                    if (!mMenuSelected) {
                        setMenuToSelectedMode(-1);
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // The listener removes itself on release, so each drag needs another
                    // showMenu(true).
                    mHubButton.setOnTouchListener(null);

                    int selectedMenu = getSelectedMenu();
                    if (selectedMenu > -1) onMenuSelected(selectedMenu);
                    else hideMenu();
                    return false;
                default:
                    return false;
            }
        });
    }

    public ImageView getmHubButton() {
        return mHubButton;
    }

    public void hideMenu() {
        // isOpen stays true until the close animation ends, so this guard does not stop a second
        // call made mid-close.
        if (!isOpen()) return;

        mTextSwitcher.setText("");
        for (AppCompatImageView menuView : mMenuViews) menuView.setSelected(false);
        selectedIndex = -1;
        menuAnimating = true;

        // Items return in reverse order, 4 to 0, 50ms apart. Item 4's listener is cleared so
        // showMenu's end callback left on its animator does not reset menuAnimating early. Item 0,
        // the last to finish, resets the hub and the flag.
        mMenuViews.get(4).animate().translationX(0).translationY(0).setInterpolator(new OvershootInterpolator()).setListener(null).setStartDelay(0).start();
        mMenuViews.get(3).animate().translationX(0).translationY(0).setInterpolator(new OvershootInterpolator()).setStartDelay(50).start();
        mMenuViews.get(2).animate().translationX(0).translationY(0).setInterpolator(new OvershootInterpolator()).setStartDelay(100).start();
        mMenuViews.get(1).animate().translationX(0).translationY(0).setInterpolator(new OvershootInterpolator()).setStartDelay(150).start();
        mMenuViews.get(0).animate().translationX(0).translationY(0).setInterpolator(new OvershootInterpolator()).setStartDelay(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mHubButton.setSelected(false);
                mHubButton.setImageResource(servicesMode ? R.drawable.ic_hub_services : R.drawable.ic_hub_home);
                menuAnimating = false;
            }
        }).start();
        // collapse background

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[] hubLocation = new int[2];
            mHubButton.getLocationOnScreen(hubLocation);

            int hubCenter = mHubButton.getWidth() / 2;

            // The back view is made visible before the reveal runs in reverse, from the screen
            // height down to 0, and it is hidden when the reveal ends.
            mBackView.setVisibility(View.VISIBLE);
            int finalRadius = getResources().getDisplayMetrics().heightPixels;

            // The centre is converted from screen coordinates to coordinates relative to
            // mBackView, which the reveal takes. The
            // button is square (80dp), so half its width also serves as the vertical centre.
            int[] backLocation = new int[2];
            mBackView.getLocationOnScreen(backLocation);
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(mBackView,
                            hubLocation[0] - backLocation[0] + hubCenter,
                            hubLocation[1] - backLocation[1] + hubCenter,
                            finalRadius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mBackView.setVisibility(View.GONE);
                }
            });
            anim.start();
        } else {
            // Without the reveal API, the dimmed background disappears at once.
            mBackView.setVisibility(View.GONE);
        }
    }

    public boolean isMenuAnimating() {
        return menuAnimating;
    }

    public boolean isOpen() {
        // Set when showMenu starts and cleared only when hideMenu's last item animation ends.
        return mHubButton.isSelected();
    }

    @Override
    public void onClick(View view) {
        // Tags map to -1 for the back view, 100 for the hub, and otherwise an item index. The -1
        // and 100 paths ignore taps while an animation runs, so opening and closing do not
        // overlap.
        int viewTag = (int) view.getTag();
        if (viewTag == -1) {
            if (menuAnimating) return;
            if (mHubButton.isSelected()) {
                hideMenu();
            }
        } else if (viewTag == 100) {
            if (menuAnimating) return;
            if (view.isSelected()) {
                hideMenu();
            } else if (servicesMode) {
                showMenu(false);
            } else {
                // In home mode the hub acts as a plain button that reports index 100.
                onMenuSelected(100);
            }
        } else
            onMenuSelected(viewTag);
    }

    @Override
    public boolean onLongClick(View v) {
        // Opens the menu from the hub in either mode when it is closed. Returning true keeps the
        // click from also running.
        int viewTag = (int) v.getTag();
        if (viewTag == 100 && !isOpen()) {
            showMenu(false);
            return true;
        }
        return false;
    }


    /**
     * Items are added before the hub so the hub draws over them. Only resource images are set
     * here; URLs come later through setMenuImage. Each call appends another set of items and
     * another hub, and mHubButton refers to the newest hub.
     */
    public void setHubMenuListener(HubMenuListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
        if (menuItemClickListener != null) {
            if (menuItemClickListener.onGetMenuCount() > 0)
                for (int i = 0; i < menuItemClickListener.onGetMenuCount(); i++)
                    addMenu(menuItemClickListener.onGetMenuImageResource(i), null, menuItemClickListener.onGetMenuBackgroundColor(i));
        }

        addHubButton();
    }

    public void setMenuImage(int menuIndex, String imageUrl) {
        // Drops the resource icon and the padding so the loaded image fills the item. The
        // placeholder shows while the image loads.
        mMenuViews.get(menuIndex).setImageResource(0);
        mMenuViews.get(menuIndex).setPadding(0, 0, 0, 0);
        try {
            Picasso.get().load(imageUrl).placeholder(R.drawable.angry_bird).fit().into(mMenuViews.get(menuIndex));
        } catch (Resources.NotFoundException er) {
        }
    }

    public void setMenuMode(boolean servicesMode) {
        // The icon changes immediately, even while the open menu shows the close icon. hideMenu's
        // end callback then sets the icon by mode again.
        mHubButton.setImageResource(servicesMode ? R.drawable.ic_hub_services : R.drawable.ic_hub_home);
        this.servicesMode = servicesMode;
    }

    /**
     * There is no isOpen check here. The true argument adds drag-to-select until the next release.
     */
    public void showMenu(boolean attachTouchListenerOnMoveButton) {
        menuAnimating = true;

        int x = 0;
        int y = 0;

        x = -UiUtil.getPx(dx[0]);
        y = UiUtil.getPx(dy[0]);
        // Clearing item 0's listener drops hideMenu's end callback, which would otherwise mark the
        // hub unselected after opening.
        mMenuViews.get(0).animate().translationX(x).translationY(y).setInterpolator(new OvershootInterpolator()).setListener(null).setStartDelay(0).start();

        x = -UiUtil.getPx(dx[1]);
        y = -UiUtil.getPx(dy[1]);
        mMenuViews.get(1).animate().translationX(x).translationY(y).setInterpolator(new OvershootInterpolator()).setStartDelay(50).start();

        x = UiUtil.getPx(dx[2]);
        y = -UiUtil.getPx(dy[2]);
        mMenuViews.get(2).animate().translationX(x).translationY(y).setInterpolator(new OvershootInterpolator()).setStartDelay(100).start();

        x = UiUtil.getPx(dx[1]);
        y = -UiUtil.getPx(dy[1]);
        mMenuViews.get(3).animate().translationX(x).translationY(y).setInterpolator(new OvershootInterpolator()).setStartDelay(150).start();

        x = UiUtil.getPx(dx[0]);
        y = UiUtil.getPx(dy[0]);
        // Item 4 starts last, with a 200ms delay, so its end callback marks the whole fan as
        // finished.
        mMenuViews.get(4).animate().translationX(x).translationY(y).setInterpolator(new OvershootInterpolator()).setStartDelay(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuAnimating = false;
            }
        }).start();


        if (attachTouchListenerOnMoveButton) {
            setRadTabTouchListener();
        }
        // The hub's selected flag makes isOpen true from the start of the animation.
        mHubButton.setSelected(true);
        mHubButton.setImageResource(R.drawable.ic_hub_close);
        // show background
        mBackView.setVisibility(View.VISIBLE);
        // The reveal grows from 0 to the screen height around the hub's centre. It uses the same
        // conversion to back-view coordinates as hideMenu.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[] hubLocation = new int[2];
            mHubButton.getLocationOnScreen(hubLocation);

            int hubCenter = mHubButton.getWidth() / 2;
            int finalRadius = getResources().getDisplayMetrics().heightPixels;

            int[] backLocation = new int[2];
            mBackView.getLocationOnScreen(backLocation);
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(mBackView,
                            hubLocation[0] - backLocation[0] + hubCenter,
                            hubLocation[1] - backLocation[1] + hubCenter,
                            0, finalRadius);

            anim.start();
        }
    }

    /**
     * Supplies the items and receives picks. onMenuClick gets an item index, or 100 when the hub
     * is tapped outside services mode.
     */
    public interface HubMenuListener {
        int onGetMenuCount();

        String onGetMenuTitle(int index);

        @DrawableRes
        int onGetMenuImageResource(int index);

        @ColorInt
        int onGetMenuBackgroundColor(int index);

        void onMenuClick(int index);
    }
}
