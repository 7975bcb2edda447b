/*
 * Static helpers for Android UI work: color arithmetic, drawable and bitmap building, keyboard
 * control, view animation, and rescaling layouts relative to fixed reference screen dimensions.
 * The responsive helpers take the current activity from App, measure the display in dp, divide by
 * a reference width, height or diagonal, and convert the scaled dp back to pixels through dpToPx.
 * setResponsiveSize walks a view tree and applies them to sizes, padding, margins and text. Two
 * dp-to-pixel scales coexist: dpToPx and pxToDp use the display's xdpi divided by 160, while getPx
 * uses the system display density.
 */
package ir.talneto.gajino.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;

import java.text.DecimalFormat;

public class UiUtil {
    /**
     * Alter the opacity of the given color
     *
     * @param color - base color to alter
     * @param ratio - ratio factor to multiply the alpha channel by
     * @return the altered color
     */
    private static int adjustAlpha(int color, float ratio) {
        // Only the alpha channel is scaled, with rounding; for example alpha 200 with ratio 0.5
        // gives 100, while red, green and blue stay as they are.
        int alpha = Math.round(Color.alpha(color) * ratio);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Flashes a Razzmatazz tint over an ImageView. The animated value runs from 0 to 1 and back,
     * and the tint is fully opaque while the value is at least 0.5 and fully transparent below
     * that. The view must be an ImageView because the listener casts without checking; scaleView
     * checks this before calling.
     */
    private static void animateImageView(final View view) {
        ValueAnimator anim = null;
        final int color = view.getResources().getColor(R.color.Razzmatazz);

        anim = ObjectAnimator.ofFloat(0, 1);
        anim.addUpdateListener(valueAnimator -> {
            double value = (Float) valueAnimator.getAnimatedValue();

            int overlayColor = value >= 0.5f ? adjustAlpha(color, 1f) : adjustAlpha(color, 0f);

            ((ImageView) view).setColorFilter(overlayColor, PorterDuff.Mode.SRC_ATOP);

            // With repeat count 3 in reverse mode there are four 200 ms passes (up, down, up,
            // down), so the final frame comes back to 0 and the filter is removed, leaving the
            // image untinted.
            if (value == 0.0f) {
                ((ImageView) view).setColorFilter(null);

            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
            }
        });
        anim.setDuration(200);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(3);
        anim.start();
    }


    /**
     * Groups digits in threes and always shows two decimals, so 1234567 becomes "1,234,567.00".
     * The separator symbols come from the default locale. The Long passes through its string form
     * into a double, so a null amount becomes "null", which parseDouble rejects with
     * NumberFormatException.
     */
    public static String currencyFormat(Long amount) {
        DecimalFormat formatter = new DecimalFormat("###,###,##0.00");

        return formatter.format(Double.parseDouble(String.valueOf(amount)));
    }

    /**
     * Darken the given color to the specified ratio
     *
     * @param color - base color
     * @param ratio - ratio to darken the given color. 0.0 (0%) will produce black and 1.0 (100%) will produce the same color
     * @return darkened color
     */
    public static int darkenColor(int color, float ratio) {
        // Each RGB channel is multiplied by the ratio and rounded, and alpha is kept. For example,
        // red 200 at 0.5 gives 100. The min calls cap ratios above 1 at 255.
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * ratio);
        int g = Math.round(Color.green(color) * ratio);
        int b = Math.round(Color.blue(color) * ratio);

        return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }

    public static int dpToPx(int dp) {
        // Uses the xdpi-based factor, not the density. For example, xdpi 320 gives a factor of 2,
        // so 10 dp becomes 20 px.
        return Math.round((float) dp * getPixelScaleFactor());
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable returns its own backing bitmap rather than a new one. Changes to the
        // result therefore also change what the drawable draws.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int drawableWidth = 0, drawableHeight = 0;
        // Current bounds take priority, and the intrinsic size is used only when the bounds are
        // empty.
        drawableWidth = drawable.getBounds().isEmpty() ?
                drawable.getIntrinsicWidth()
                : drawable.getBounds().width();

        drawableHeight = drawable.getBounds().isEmpty() ?
                drawable.getIntrinsicHeight()
                : drawable.getBounds().height();

        // Some drawables have no intrinsic width - e.g. solid colours.
        if (drawableWidth <= 0) {
            drawableWidth = 1;
        }

        // Some drawables have no intrinsic height - e.g. solid colours.
        if (drawableHeight <= 0) {
            drawableHeight = 1;
        }

        // The size is at least 1×1 here, since Bitmap.createBitmap rejects a zero or negative
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are reset to the bitmap size so it fills it. The caller's drawable
        // keeps these new bounds afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


    /**
     * Safe formatted color
     *
     * @param color the color code which must be parsed
     * @return the found color code or white
     */
    public static int formatColor(String color) {
        // Null or empty input returns -1, which as ARGB is 0xFFFFFFFF, opaque white. Input is
        // trimmed, and a '#' is added when missing, so "ff0000" becomes "#ff0000".
        if (TextUtils.isEmpty(color))
            return -1;
        if (!color.startsWith("#"))
            color = "#" + color.trim();
        else
            color = color.trim();

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so bad
        // non-empty input raises an exception instead of giving white.
        return Color.parseColor(color);
    }


    /**
     * Subtracts the status bar height, read from the activity's visible frame, from the display
     * metrics height. When the activity is null, nothing is subtracted.
     */
    public static int getDeviceHeight(WindowManager manager, Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);

        int statusBarHeight = 0;
        if (activity != null) {
            statusBarHeight = getStatusBarHeight(activity);
        }

        return metrics.heightPixels - statusBarHeight;
    }

    public static int getDeviceWidth(WindowManager manager) {
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    private static float getPixelScaleFactor() {
        DisplayMetrics displayMetrics = App.getInstance().getResources().getDisplayMetrics();
        // For example, xdpi 320 gives 320 / 160 = 2. Because xdpi is the physical horizontal
        // density rather than the density bucket, this factor can differ from the one getPx uses.
        return (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int getPx(float dipValue) {
        // Uses the system display density and truncates rather than rounds; for example, 2.5 dp at
        // density 3 gives 7 px.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dipValue * metrics.density);
    }

    /**
     * A positive stroke gives a transparent fill with a colored outline of that width, while zero
     * or less gives a solid fill. Corners are rounded only for a positive radius, and both values
     * are in pixels.
     */
    private static Drawable getRectShape(int color, int cornerRadius, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setDither(true);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);

        if (strokeWidth > 0) {
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setStroke(strokeWidth, color);
        } else {
            gradientDrawable.setColor(color);
        }
        if (cornerRadius > 0) {
            gradientDrawable.setCornerRadius(cornerRadius);
        }
        return gradientDrawable;
    }

    /**
     * Scales against a 1065 dp reference height and returns pixels via dpToPx. For example, a
     * usable height of 1600 px at factor 2 is 800 dp, giving a ratio of about 0.751, so 100
     * becomes 75 dp after truncation and then 150 px. With no current activity, the input comes
     * back truncated, with no scaling or pixel conversion.
     */
    private static int getResponsiveHeightInDP(float sourceSize) {
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            int currentHeightInDP = pxToDp(getDeviceHeight((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE), activity));
            int heightOnEmulatorInDPs = 1065;
            float ratio = (float) currentHeightInDP / (float) heightOnEmulatorInDPs;
            int toDP = (int) (ratio * sourceSize);
            return dpToPx(toDP);
        } else
            return (int) sourceSize;
    }

    public static int getResponsiveSizeInDP(float sourceSize) {
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            float currentWidthInDP = pxToDp(getDeviceWidth(windowManager));
            float currentHeightInDP = pxToDp(getDeviceHeight(windowManager, activity));

            // The dp diagonal is truncated to an int. For example, 540 by 800 dp gives
            // sqrt(931600) ≈ 965, and 965 / 1199.55 ≈ 0.804, so 50 becomes 40 dp before dpToPx.
            double resolution = (int) Math.sqrt(Math.pow(currentWidthInDP, 2) + Math.pow(currentHeightInDP, 2));
            float diagonalSizeOnEmulatorInDPs = 1199.55f;
            float ratio = (float) resolution / diagonalSizeOnEmulatorInDPs;

            int toDP = (int) (ratio * sourceSize);

            return dpToPx(toDP);
        } else
            return (int) sourceSize;
    }

    public static float getResponsiveSizeInSP(float size) {
        Activity activity = App.getInstance().getCurrentActivity();
        // The size goes from sp to px using scaledDensity (truncated), then from px to dp using
        // the xdpi factor (rounded), so it can shift slightly before any scaling.
        int toDP = pxToDp(spToPx(size));
        if (activity != null) {
            float currentWidthInDP = pxToDp(getDeviceWidth((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)));
            int widthOnEmulatorInDPs = 552;
            // Scales by width only, against 552 dp. For example, a 414 dp wide screen gives 0.75,
            // so 20 dp of text becomes 15 dp, then pixels, then sp again. With no activity, the
            // size is returned unchanged.
            float ratio = currentWidthInDP / widthOnEmulatorInDPs;
            int finalSizeInDP = (int) (ratio * toDP);
            int finalSizeInPx = dpToPx(finalSizeInDP);
            return pxToSp(finalSizeInPx);
        } else
            return size;
    }

    /**
     * Works like the height version but uses a 552 dp reference width. setResponsiveSize uses it
     * for widths, for all padding and margins, and for square views.
     */
    private static int getResponsiveWidthInDP(float sourceSize) {
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            int currentWidthInDP = pxToDp(getDeviceWidth((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)));
            int widthOnEmulatorInDPs = 552;
            float ratio = (float) currentWidthInDP / (float) widthOnEmulatorInDPs;
            int toDP = (int) (ratio * sourceSize);
            return dpToPx(toDP);
        } else
            return (int) sourceSize;
    }

    /**
     * A resource id of 0 or less means that state is not given. The radius and stroke go through
     * getPx, so they use the system density.
     */
    public static StateListDrawable getSelector(Context context, @ColorRes int normalColorRes, @ColorRes int pressedColorRes, @ColorRes int selectedColorRes, int cornerRadiusDp, int strokeWidthDp) {
        StateListDrawable states = new StateListDrawable();
        // The corner radius and the stroke width are converted from dp here.
        int cornerRadius = getPx(cornerRadiusDp);
        int strokeWidth = getPx(strokeWidthDp);

        // With no normal color, the default state uses the system transparent color drawable.
        Drawable normalDrawable = normalColorRes > 0
                ? getRectShape(ContextCompat.getColor(context, normalColorRes), cornerRadius, strokeWidth)
                : ContextCompat.getDrawable(context, android.R.color.transparent);

        if (pressedColorRes > 0) {
            Drawable pressedDrawable = getRectShape(ContextCompat.getColor(context, pressedColorRes), cornerRadius, strokeWidth);
            states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }

        if (selectedColorRes > 0) {
            Drawable selectedDrawable = getRectShape(ContextCompat.getColor(context, selectedColorRes), cornerRadius, strokeWidth);
            states.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        }
        // StateListDrawable uses the first entry whose state set matches, so the empty catch-all
        // set must come last. Pressed is added before selected, so a view that is both shows the
        // pressed shape.
        states.addState(new int[]{}, normalDrawable);
        return states;
    }

    public static Drawable getRectShape(Context context, @ColorRes int color, int cornerRadiusDp, int strokeWidthDp) {
        return getRectShape(
                ContextCompat.getColor(context, color),
                getPx(cornerRadiusDp),
                getPx(strokeWidthDp)
        );
    }

    /**
     * The difference between the real display height and the app-usable height, which is the
     * height taken by on-screen navigation buttons. It is 0 below API 17, for a null activity, or
     * when the real height is not larger.
     */
    private static int getSoftButtonsBarHeight(Activity activity) {
        // getRealMetrics is only available with API 17 and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    /**
     * Null drawables are skipped, and the order of addition sets precedence: pressed, then
     * selected, then disabled (the negated state_enabled matches only when not enabled), then the
     * catch-all default.
     */
    public static StateListDrawable getSelector(Drawable defaultDrawable, Drawable pressedDrawable, Drawable selectedDrawable, Drawable disabledDrawable) {
        StateListDrawable states = new StateListDrawable();
        if (pressedDrawable != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (selectedDrawable != null) {
            states.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        }
        if (disabledDrawable != null) {
            states.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        }
        if (defaultDrawable != null) {
            states.addState(new int[]{}, defaultDrawable);
        }
        return states;
    }

    private static int getStatusBarHeight(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top edge of the window's visible display frame is taken as the status bar height.
        int statusBarHeight = rectangle.top;
        int contentViewTop =
                window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return statusBarHeight;
    }

    public static void hideKeyboard(View view) {
        // A null view is ignored. Focus is cleared before hiding so the field does not stay
        // focused with the keyboard gone, and the window token ties the request to the view's
        // window.
        if (view != null) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Determine if a color is dark or light
     * <p>
     * So, using the following weight to get the brightness of an RGB color:
     * <p>
     * Red – 0.299
     * Green – 0.587
     * Blue – 0.114
     *
     * @return rather the dark (true) or not
     */
    public static boolean isColorDark(int color) {
        // Weighted brightness from the RGB bytes is scaled to 0–1, and darkness is its complement;
        // masking ignores alpha. White gives 0 (light) and black gives 1 (dark). Gray 0x808080
        // gives about 0.498, so it counts as light, while exactly 0.5 counts as dark.
        double darkness = 1 - (0.299 * ((color >> 16) & 0xff) +
                0.587 * ((color >> 8) & 0xff) +
                0.114 * (color & 0xff)) / 255;
        return !(darkness < 0.5);
    }

    private static int pxToDp(int pixel) {
        // The inverse of dpToPx with the same xdpi factor, rounded; for example, 21 px at factor 2
        // gives 11 dp because 10.5 rounds up.
        return Math.round((float) pixel / getPixelScaleFactor());
    }

    private static float pxToSp(float px) {
        // Divides by scaledDensity, which includes the user's font scale, so it undoes spToPx
        // apart from that method's truncation.
        return px / App.getInstance().getResources().getDisplayMetrics().scaledDensity;
    }

    public static void scaleView(View view) {
        // For an ImageView, runs the tint flash with the same 200 ms timing and repeat count, so
        // both effects stay in step.
        if (view instanceof ImageView) {
            animateImageView(view);
        }

        // Define the scale factor.
        final float scale = 1.3f;

        // Animates from the view's current scale to 1.3. With REVERSE and repeat count 3 it runs
        // four 200 ms passes (up, down, up, down), so it returns to the starting scale after 800
        // ms.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, scale);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scale);
        ObjectAnimator zoom = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);

        zoom.setRepeatCount(3);
        zoom.setRepeatMode(ObjectAnimator.REVERSE);
        zoom.setDuration(200);

        zoom.addUpdateListener(valueAnimator -> {
        });

        zoom.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
            }
        });

        zoom.start();
    }

    public static void setMarginForLastItemOfRecyclerView(View view, int bottomMarginPx) {
        // The layout params must be MarginLayoutParams or the cast throws ClassCastException. Only
        // the bottom margin changes, and the other three keep their values.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMarginPx);
        view.setLayoutParams(params);
    }

    public static void setMarginForLastItemOfRecyclerView(View view, int side, int bottomMarginPx) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Forces full width and sets the same side value on the left, top and right, replacing
        // their current margins. The bottom takes its own value, and all values are pixels.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.setMargins(side, side, side, bottomMarginPx);
        view.setLayoutParams(params);
    }

    /**
     * Recurses into every child, so the whole subtree is scaled. Calling it again on an already
     * processed view scales it a second time.
     */
    public static void setResponsiveSize(View view) {
        ViewGroup.LayoutParams currentLayoutParams = view.getLayoutParams();
        // for those components which are on the layout manually
        if (currentLayoutParams != null) {
            // A fixed-size square view scales both sides by the width ratio so it stays square.
            // Otherwise width follows the width ratio and height the height ratio. Negative values
            // such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left as they are.
            if (currentLayoutParams.height >= 0 && currentLayoutParams.width == currentLayoutParams.height) {
                currentLayoutParams.width = getResponsiveWidthInDP(pxToDp(currentLayoutParams.width));
                currentLayoutParams.height = getResponsiveWidthInDP(pxToDp(currentLayoutParams.height));
            } else {
                if (currentLayoutParams.width >= 0)
                    currentLayoutParams.width = getResponsiveWidthInDP(pxToDp(currentLayoutParams.width));
                if (currentLayoutParams.height >= 0)
                    currentLayoutParams.height = getResponsiveHeightInDP(pxToDp(currentLayoutParams.height));
            }
            view.setLayoutParams(currentLayoutParams);
        }
        // Each padding value is converted to dp and scaled by the width ratio, including top and
        // bottom.
        float paddingLeft = pxToDp(view.getPaddingLeft());
        float paddingTop = pxToDp(view.getPaddingTop());
        float paddingRight = pxToDp(view.getPaddingRight());
        float paddingBottom = pxToDp(view.getPaddingBottom());
        view.setPadding(getResponsiveWidthInDP(paddingLeft), getResponsiveWidthInDP(paddingTop), getResponsiveWidthInDP(paddingRight), getResponsiveWidthInDP(paddingBottom));
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Margins on all four sides also use the width ratio, and requestLayout makes the
            // changed params take effect.
            marginLayoutParams.setMargins(getResponsiveWidthInDP(pxToDp(marginLayoutParams.leftMargin)), getResponsiveWidthInDP(pxToDp(marginLayoutParams.topMargin)), getResponsiveWidthInDP(pxToDp(marginLayoutParams.rightMargin)), getResponsiveWidthInDP(pxToDp(marginLayoutParams.bottomMargin)));
            view.requestLayout();
        }
        // The text size is read in pixels, converted to sp, scaled by screen width, and set back
        // in sp units.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResponsiveSizeInSP(pxToSp(((TextView) view).getTextSize())));
        } else if (view instanceof EditText) {
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResponsiveSizeInSP(pxToSp(((EditText) view).getTextSize())));
        } else if (view instanceof Button) {
            ((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getResponsiveSizeInSP(pxToSp(((Button) view).getTextSize())));
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setResponsiveSize(viewGroup.getChildAt(i));
            }
        }
    }

    public static void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than only showing it, so a call while
        // the keyboard is already open closes it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private static int spToPx(float sp) {
        // Truncates toward zero, so 14.5 px becomes 14.
        return (int) (sp * App.getInstance().getResources().getDisplayMetrics().scaledDensity);
    }

    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        // The output has the source size but uses ARGB_4444, with 4 bits per channel. A
        // zero-saturation color matrix turns each pixel gray as the original is drawn at the
        // origin.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }
}
