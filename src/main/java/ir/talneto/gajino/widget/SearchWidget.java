/*
 * A toolbar view that inflates the main toolbar layout and switches between a title or logo bar
 * and a search field revealed with a circular animation. It also runs a repeating pulse on the
 * help icon. The two-argument constructor must run so that `init` binds the child views; every
 * other method uses those views. Callers pick a mode with `prepareTitle` and
 * `startHelpIconAnimation`, end the pulse with `setStop(true)`, and call `toggleSearchVisibility`
 * to open or close search. Several paths cast the stored context to `MainActivity`, so the view
 * must be hosted by that activity.
 */
package ir.talneto.gajino.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import ir.talneto.gajino.R;
import app.MainActivity;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.desk.DeskFragment;
import ir.talneto.gajino.util.Constants;
import ir.talneto.gajino.util.UiUtil;

public class SearchWidget extends LinearLayout {

    private TextView toolbarTitleTextView;
    private EditText searchEditText;

    private ImageView closeSearchImageView, searchIconImageView, imgHelp,
            toolbarLogoImageView, closeImageView;
    private RelativeLayout searchLayout;
    private Context context;
    /**
     * When true, the runnable stops re-posting itself, so the help pulse ends after the run
     * already queued.
     */
    private boolean stop;
    /**
     * Stays null until `startHelpIconAnimation` posts for a mode whose help flag is unset. Each
     * such call replaces it with a new Handler.
     */
    private Handler handler;
    /**
     * Pulses the help icon, then re-posts itself to whichever handler the field holds, every
     * `HELP_ANIMATION_DELAY`, until `stop` is set.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!stop) {
                UiUtil.scaleView(imgHelp);
                handler.postDelayed(runnable, Constants.HELP_ANIMATION_DELAY);
            }
        }
    };

    public SearchWidget(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the context and binds the child views, which the rest of the
     * class depends on.
     */
    public  SearchWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * Inflates `toolbar_main` into this view itself and caches its children; the lookups must
     * follow the inflate.
     */
    private void init(Context context) {
        inflate(context, R.layout.toolbar_main, this);

        toolbarTitleTextView = findViewById(R.id.tool_bar_title_text_view);
        searchEditText = findViewById(R.id.search_edit_text);
        closeSearchImageView = findViewById(R.id.close_search_image_view);
        searchIconImageView = findViewById(R.id.search_icon_image_view);
        imgHelp = findViewById(R.id.img_help);
        searchLayout = findViewById(R.id.search_layout);
        toolbarTitleTextView = findViewById(R.id.tool_bar_title_text_view);
        toolbarLogoImageView = findViewById(R.id.tool_bar_logo_image_view);
        closeImageView = findViewById(R.id.close_image_view);


    }

    /**
     * The reveal circle is centred on the left edge at half the view height. Its radius is the
     * view width plus 60dp, less half an action-button width when `posFromRight` is 1, and less
     * the overflow width when `containsOverflow` is set. For example, a width of 800 px, 60dp =
     * 180 px, a button width of 144 px and an overflow width of 108 px give 800 + 180 − (144 − 72)
     * − 108 = 800.
     */
    @SuppressLint("PrivateResource")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void circleReveal(final View view, int posFromRight, boolean containsOverflow, final boolean isShow) {
        int width = view.getWidth();
        int height = view.getHeight();
        width += UiUtil.getPx(60);

        // `(n * w) - (w / 2)` is subtracted, so `posFromRight` = 2 removes one and a half button
        // widths.
        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material))
                    - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);
        int cy = height / 2;

        Animator anim;
        // Showing grows the radius from 0 to `width`; hiding shrinks it back to 0.
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(view, 0, cy, 0, (float) width);
        else
            anim = ViewAnimationUtils.createCircularReveal(view, 0, cy, (float) width, 0);

        anim.setDuration(320);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
                             @Override
                             public void onAnimationEnd(Animator animation) {

                                 // Only the hide animation changes visibility at the end. Without
                                 // this, the view would stay visible after collapsing.
                                 if (!isShow) {
                                     super.onAnimationEnd(animation);
                                     view.setVisibility(View.INVISIBLE);
                                 }

                             }
                         }

        );

        // make the view visible and start the animation
        if (isShow)
            view.setVisibility(View.VISIBLE);

        // start the animation
        anim.start();

    }

    public ImageView getCloseSearchImageView() {
        return closeSearchImageView;
    }

    /**
     * Overrides `View.getHandler` to return the help-animation handler instead of the view's
     * attached handler, so it is null until an animation has started.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public ImageView getImgHelp() {
        return imgHelp;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public ImageView getSearchIconImageView() {
        return searchIconImageView;
    }

    /**
     * Only DeskFragment.NOTE_MODE and EXAM_SELECT_LESSON_MODE change the title; other values leave
     * the inflated layout as it is.
     */
    public void prepareTitle(int type) {

        switch (type) {
            case DeskFragment.NOTE_MODE: {
                toolbarLogoImageView.setVisibility(GONE);
                toolbarTitleTextView.setText("دفترچه یادداشت");
                toolbarTitleTextView.setVisibility(VISIBLE);
                // Back press is routed through the host activity; the cast fails if the context is
                // not `MainActivity`.
                closeImageView.setOnClickListener(v -> ((MainActivity) context).onBackPressed());

            }
            break;
            case DeskFragment.EXAM_SELECT_LESSON_MODE: {
                toolbarLogoImageView.setVisibility(GONE);
                toolbarTitleTextView.setText("خودسنجی");
                toolbarTitleTextView.setVisibility(VISIBLE);
                closeImageView.setOnClickListener(v -> ((MainActivity) context).onBackPressed());

            }
            break;

        }
    }

    /**
     * Must be called with true to end the self-re-posting runnable. Resetting it to false does not
     * restart it without another `startHelpIconAnimation`.
     */
    public void setStop(boolean stop) {
        this.stop = stop;
    }

    /**
     * Starts the pulse only for desk, note and self-exam modes, and only when the matching help
     * flag is false (false is also the default when it is absent). Other type values do nothing,
     * leaving `handler` as it was.
     */
    public void startHelpIconAnimation(int type) {

        switch (type) {
            case DeskFragment.DESK_MODE: {
                if (!SettingHelper.getBoolean(context, SettingHelper.HELP_DESK, false)) {
                    handler = new Handler();
                    handler.postDelayed(runnable, Constants.HELP_ANIMATION_DELAY);
                }
            }
            break;
            case DeskFragment.NOTE_MODE: {
                if (!SettingHelper.getBoolean(context, SettingHelper.HELP_NOTE, false)) {
                    handler = new Handler();
                    handler.postDelayed(runnable, Constants.HELP_ANIMATION_DELAY);
                }
            }
            break;
            case DeskFragment.EXAM_SELECT_LESSON_MODE: {
                if (!SettingHelper.getBoolean(context, SettingHelper.HELP_SELF_EXAM, false)) {
                    handler = new Handler();
                    handler.postDelayed(runnable, Constants.HELP_ANIMATION_DELAY);
                }
            }
            break;
        }


    }

    /**
     * With true, reveals the search field, slides the search icon right, hides the close and help
     * icons and hides the bottom navigation. With false, collapses the field, moves the icon to
     * −5, restores those icons and dismisses the keyboard.
     */
    public void toggleSearchVisibility(boolean state) {
        if (state) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                circleReveal(searchLayout, 1, true, true);
                searchIconImageView.animate().translationX(UiUtil.getPx(30));
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                // Before Lollipop there is no reveal, so visibility switches at once, and the icon
                // shift is 60 raw pixels rather than 30dp.
                searchIconImageView.animate().translationX(60);
            }

            // Only icons currently VISIBLE are hidden, so an icon that a mode has set to GONE is
            // left alone.
            if (closeImageView.getVisibility() == VISIBLE) {
                closeImageView.animate().alpha(0).start();
                closeImageView.setVisibility(View.INVISIBLE);
            }

            if (imgHelp.getVisibility() == VISIBLE) {
                imgHelp.animate().alpha(0).start();
                imgHelp.setVisibility(View.INVISIBLE);
            }

            ((MainActivity) context).changeBottomNavigationVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                circleReveal(searchLayout, 1, true, false);
                searchIconImageView.animate().translationX(-5);
            } else {
                searchIconImageView.animate().translationX(-5);
                searchLayout.setVisibility(View.INVISIBLE);
            }
            // Only icons hidden as INVISIBLE by the open branch are restored; GONE icons stay
            // gone.
            if (closeImageView.getVisibility() == INVISIBLE) {
                closeImageView.animate().alpha(1).start();
                closeImageView.setVisibility(View.VISIBLE);
            }

            if (imgHelp.getVisibility() == INVISIBLE) {
                imgHelp.animate().alpha(1).start();
                imgHelp.setVisibility(View.VISIBLE);
            }

            ((MainActivity) context).changeBottomNavigationVisibility(View.GONE);
            // The keyboard is dismissed using the search layout's window token, which stays
            // attached because the layout becomes only INVISIBLE, not removed.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);

        }
    }


}
