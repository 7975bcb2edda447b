/*
 * Static helpers used across the app's screens. They cover window flags and orientation, fragment
 * lookup, version and device info, toasts, opening links and store pages, clearing or saving user
 * state in SettingHelper preferences, price and date formatting, and Firebase analytics and crash
 * logging. Three methods read App.getInstance().getCurrentActivity() and return null or do nothing
 * when it is null. User data is written by saveInfo and removed by deleteAllUserData, which both
 * clearApplicationData and signOutAndGoLogin call before removing Auth. The only field is the
 * static DecimalFormat that formatPrice shares.
 */
package ir.talneto.gajino.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.MainActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.AlertDialog;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

public class CommonUtils {

    /**
     * The fixed en-US locale gives comma grouping and a period separator whatever the device
     * locale is, so the output of formatPrice does not change with the user's language setting.
     */
    private static final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(new Locale("en", "US"));

    static {
        // DOWN together with zero fraction digits truncates toward zero instead of rounding. For
        // example, 1999.99 formats as "1,999" and -2.7 formats as "-2".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        decimalFormat.setMaximumFractionDigits(0);
    }

    /**
     * Does nothing when either the activity or its window is null, so callers may pass an activity
     * that is not yet attached or is being torn down.
     */
    private static void addFlag(Activity activity, int flag) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.addFlags(flag);
            }
        }
    }

    private static void clearFlag(Activity activity, int flag) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.clearFlags(flag);
            }
        }
    }

    /**
     * The flag keeps the screen awake only while this activity's window is visible.
     * clearKeepScreenOnFlag undoes it.
     */
    public static void addKeepScreenOnFlag(Activity activity) {
        addFlag(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void clearKeepScreenOnFlag(Activity activity) {
        clearFlag(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Toggles by reading the current configuration: portrait becomes landscape, and any other
     * value, including undefined, becomes portrait.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void changeOrientation(Activity act) {
        int orientation = act.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setPortraitOrientation(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setLandscapeOrientation(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * The regex must match the whole string, so it accepts one or more ASCII digits only. An empty
     * string, "-5", "1.5" or "12a" returns false, and a null argument throws NullPointerException.
     */
    public static boolean isNumeric(String str) {
        return str.matches("\\d+");
    }

    /**
     * Uses whatever activity App currently tracks and casts it to AppCompatActivity. Returns the
     * last entry of the support manager's fragment list, or null when there is no current activity
     * or the list is empty.
     */
    public static Fragment getLastFragment() {
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            int count = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().size();
            if (count > 0) {
                return ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(count - 1);
            }
        }
        return null;
    }

    /**
     * Detaching and then reattaching the same fragment in one transaction tears down and rebuilds
     * its view. commitAllowingStateLoss lets this run even after the activity has saved its state.
     * requireNonNull throws when the activity holds no fragments.
     */
    public static void reloadCurrentFragment(MainActivity activity) {
        Objects.requireNonNull(activity.getSupportFragmentManager().beginTransaction()
                .detach(Objects.requireNonNull(getLastFragment(activity)))
                .attach(Objects.requireNonNull(getLastFragment(activity)))).commitAllowingStateLoss();
    }

    public static Fragment getLastFragment(MainActivity activity) {
        int count = activity.getSupportFragmentManager().getFragments().size();
        if (count > 0) {
            return activity.getSupportFragmentManager().getFragments().get(count - 1);
        }
        return null;
    }

    /**
     * Compares against the back stack entry name, not the fragment list that getLastFragment
     * reads, so it only matches names given when a transaction was added to the back stack.
     */
    public static boolean isCurrentFragment(MainActivity activity, String currentFragmentClassName) {
        return (getLastFragmentName(activity)).equals(currentFragmentClassName);
    }

    /**
     * Returns "" when the back stack is empty, so isCurrentFragment then matches only an empty
     * name.
     */
    public static String getLastFragmentName(MainActivity activity) {
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            return activity.getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
        }
        return "";
    }

    public static String getAppVersionName(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, pInfo stays null and requireNonNull throws
        // NullPointerException here instead of returning a value.
        return Objects.requireNonNull(pInfo).versionName;
    }

    public static int getAppVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to -1 when the lookup throws anything, so callers can tell failure apart from
        // a real version code.
        return pInfo != null ? pInfo.versionCode : -1;
    }

    public static void showCustomToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

            // Below API level R the default toast view is still reachable, so its message text
            // gets the bundled font and a size of 14. From R onward the toast is shown unstyled.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                View view = toast.getView();
                if (view != null) {
                    TextView message = view.findViewById(android.R.id.message);
                    Typeface iranSans = ResourcesCompat.getFont(context, R.font.iran_sans_dn_regular);
                    message.setTypeface(iranSans);
                    message.setTextSize(14);
                }
            }

            toast.show();
        }
    }

    /**
     * Resolves the string resource first, then goes through the String overload, which skips null
     * contexts and empty text.
     */
    public static void showCustomToast(Context context, int text) {
        showCustomToast(context, context.getResources().getString(text));
    }

    /**
     * Returns 0 when Play Services reports anything other than SUCCESS, or when its package info
     * cannot be read. Otherwise it returns the long version code of that package.
     */
    public static long checkPlayServices(Context context) {

        long playServicesVersion = 0;

        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        if (resultCode == ConnectionResult.SUCCESS) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms",
                        0);

                playServicesVersion = PackageInfoCompat.getLongVersionCode(packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return playServicesVersion;
    }

    /**
     * Reads the ANDROID_ID secure setting, which the platform scopes per device and signing key.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceUniqueId(Context context) {

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void showCustomTab(Context context, String url) {

        showCustomTab(context, url, null);
    }

    /**
     * Tries a Custom Tabs style intent pinned to one browser package first, then an unpinned
     * ACTION_VIEW intent, and finally a toast. Each step catches every exception, so a missing
     * browser never escapes to the caller.
     */
    public static void showCustomTab(Context context, String url, Map<String, String> additionalHeaders) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (!TextUtils.isEmpty(url) && !url.contains("://")) {
            url = "http://" + url;
        }

        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {

            Bundle extras = new Bundle();
            // Putting the session extra, even with a null binder, marks the intent as a Custom
            // Tabs request for browsers that support it.
            extras.putBinder("android.support.customtabs.extra.SESSION", null);

            intent.putExtras(extras);
            intent.setPackage("com.android.chrome");

            if (additionalHeaders != null) {

                Bundle headers = new Bundle();

                for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {

                    headers.putString(entry.getKey(), entry.getValue());
                }

                // Each header is copied into a Bundle under the browser headers extra key.
                // Browsers that honor this key send the pairs with the request.
                intent.putExtra("com.android.browser.headers", headers);
            }

            try {

                context.startActivity(intent);

                // Returning here skips the fallback intent. The fallback is only reached when the
                // pinned browser could not be started or the API level is below JELLY_BEAN_MR2.
                return;
            } catch (Exception e) {
            }
        }

        Intent builtinBrowserIntent;

        if (additionalHeaders != null) {

            Bundle headers = new Bundle();

            for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {

                headers.putString(entry.getKey(), entry.getValue());
            }

            builtinBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            builtinBrowserIntent.putExtra("com.android.browser.headers", headers);
        } else {
            builtinBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }

        try {

            context.startActivity(builtinBrowserIntent);

            return;
        } catch (Exception e) {
        }

        showCustomToast(context, "No browser found");
    }

    /**
     * Order matters. App data is cleared first, then SHOW_INTRO, the user keys and Auth are
     * removed. Finally FIRST_RUN is written as false, so it survives the clear with that value.
     */
    public static void clearApplicationData(Context context) {

        App.getInstance().clearApplicationData();

        Objects.requireNonNull(context);
        SettingHelper.remove(context, SettingHelper.SHOW_INTRO);

        deleteAllUserData(context);

        // Auth.getInstance() may return null, so the removal is guarded. It is called twice here,
        // and the guard only checks the first result.
        if (Auth.getInstance() != null) {
            Auth.getInstance().remove(context);
        }

        SettingHelper.putBoolean(context, SettingHelper.FIRST_RUN, false);
    }

    /**
     * Does nothing unless an Auth instance exists. NEW_TASK with CLEAR_TASK drops every existing
     * activity, so Back cannot return to signed-in screens. The "Splash" extra is set to false for
     * LoginActivity.
     */
    public static void signOutAndGoLogin(Context context) {
        if (Auth.getInstance() != null) {
            deleteAllUserData(context);
            Auth.getInstance().remove(context);

            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("Splash", false);
            context.startActivity(intent);
        }
    }


    /**
     * Removes only the keys listed here. Profile fields written by saveInfo and the USER_ID read
     * by getUserId are left in place.
     */
    private static void deleteAllUserData(Context context) {
        SettingHelper.remove(context, SettingHelper.DEVICE_TOKEN_SENT_TO_SERVER);
        SettingHelper.remove(context, SettingHelper.TOPICS_SUBSCRIBED);
        SettingHelper.remove(context, SettingHelper.USER_AVATAR_IMAGE);
        SettingHelper.remove(context, SettingHelper.REGISTER_AP);
        SettingHelper.remove(context, SettingHelper.SECURITY_TOKEN_AP);
        SettingHelper.remove(context, SettingHelper.HELP_LIBRARY);
        SettingHelper.remove(context, SettingHelper.HELP_PROFILE);
        SettingHelper.remove(context, SettingHelper.HELP_NOTE);
        SettingHelper.remove(context, SettingHelper.HELP_SELF_EXAM);
        SettingHelper.remove(context, SettingHelper.HELP_DESK);
        SettingHelper.remove(context, SettingHelper.PREFS_REMAINING_LOGIN_TIME);
        SettingHelper.remove(context, SettingHelper.PREFS_LAST_VERIFY_CODE_ENTER_TIME);
        SettingHelper.remove(context, SettingHelper.PREFS_LAST_RATING_SHOW);
        SettingHelper.remove(context, SettingHelper.PREFS_IS_ONLINE_EXAM_CONDITION_ACCEPTED);
        SettingHelper.remove(context, SettingHelper.PREFS_DID_ENTERED_CANDIDATE_CODE_PAGE);
    }

    /**
     * Returns 0 when no user id has been stored.
     */
    public static long getUserId(Context context) {
        Objects.requireNonNull(context);
        return SettingHelper.getLong(context, SettingHelper.USER_ID, 0L);
    }

    /**
     * With withSuffix set, a null suffix becomes a single space before the fixed string literal.
     * For example, 1500.9 gives "1,500" followed by a space and that literal. Without withSuffix,
     * the suffix argument is ignored.
     */
    private static String formatPrice(double price, boolean withSuffix, String suffix) {
        String strSuffix = null;
        if (withSuffix) {
            if (null == suffix) {
                suffix = " ";
            }
            strSuffix = suffix + "\u062a\u0648\u0645\u0627\u0646";
        }
        return decimalFormat.format(price) + (withSuffix ? strSuffix : "");
    }

    public static String formatPrice(double price, boolean withSuffix) {
        return formatPrice(price, withSuffix, null);
    }

    public static void log(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Formats in UTC and appends a literal 'Z', with no milliseconds, so the result is always
     * second precision in the UTC zone.
     */
    public static String getISO8601StringForDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    /**
     * Changes the locale of this context's Resources in place, so only strings loaded afterwards
     * through it use the new language. Views already inflated keep their text.
     */
    public static void setLocale(Context context, String lang) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();

        // From JELLY_BEAN_MR1 onward setLocale also updates the layout direction. Older levels
        // only assign the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(lang.toLowerCase()));
        } else {
            config.locale = new Locale(lang.toLowerCase());
        }
        res.updateConfiguration(config, dm);
    }

    /**
     * Calendar.MONTH is zero-based, so the +1 hands CalendarTool a month from 1 to 12. March,
     * stored as 2, becomes 3.
     */
    public static String convertTimeToDayAndMonth(String time) {
        Calendar calendar = convertTimeToPersianCalendar(time);
        CalendarTool calendarTool = new CalendarTool(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        return calendarTool.getIranianDay() + " " + calendarTool.getIranianMonthStr();
    }

    public static String convertTime(String time) {

        Calendar calendar = convertTimeToPersianCalendar(time);
        CalendarTool calendarTool = new CalendarTool(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        return calendarTool.getIranianDate();
    }

    /**
     * Accepts only the pattern without milliseconds. When parsing fails, the calendar keeps the
     * current time, so the current date is returned instead of an error.
     */
    public static String getPersianDate(String time) {

        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en", "US"));

        Date unformattedDate = null;

        try {
            unformattedDate = serverDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        GregorianCalendar calendar = new GregorianCalendar();

        if (unformattedDate != null) {
            calendar.setTime(unformattedDate);
        }

        CalendarTool calendarTool = new CalendarTool(calendar.get(GregorianCalendar.YEAR),
                calendar.get(GregorianCalendar.MONTH) + 1,
                calendar.get(GregorianCalendar.DAY_OF_MONTH));

        return calendarTool.getIranianDateWithMonthName();
    }

    private static Calendar convertTimeToPersianCalendar(String time) {

        // This pattern requires the ".SSS" part. A value without milliseconds is retried with the
        // pattern getPersianDate uses. Both parsers and the calendar use the device's
        // default time zone.
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", new Locale("en", "US"));

        Date unformattedDate = null;
        try {
            unformattedDate = serverDateFormat.parse(time);
        } catch (ParseException e) {
            try {
                unformattedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en", "US")).parse(time);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }

        // If both parses failed, unformattedDate is null and the new calendar keeps the current
        // date and time.
        GregorianCalendar calendar = new GregorianCalendar();
        if (unformattedDate != null) {
            calendar.setTime(unformattedDate);
        }
        return calendar;
    }

    /**
     * Skipped without any notice when no activity is current, so events sent during app startup or
     * in the background are dropped.
     */
    public static void logAnalyticsEvent(@NonNull String eventName, @Nullable Bundle eventBundle) {
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            mFirebaseAnalytics.logEvent(eventName, eventBundle);
        }
    }

    /**
     * Logs a SCREEN_VIEW event carrying the class's simple name and the given screen name.
     * screenName may be null.
     */
    public static void setCurrentAnalyticsScreen(@Nullable String screenName, @NonNull Class<?> screenClass) {
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass.getSimpleName());
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    public static void goToStore(Context context) {

        String packageName = context.getPackageName();

        // FIRST_RUN is set to true before the store is opened, in both goToStore overloads.
        SettingHelper.putBoolean(context, SettingHelper.FIRST_RUN, true);

        // Selects the store by the installed package name. Each known name opens a different store
        // scheme or page, and any other name opens nothing. None of these startActivity calls is
        // wrapped in a try block.
        switch (context.getPackageName()) {
            case "ir.gajino.android": {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("bazaar://details?id=" + packageName));
                intent.setPackage("com.farsitel.bazaar");
                context.startActivity(intent);
                break;
            }

            case "ir.gajino.myket": {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("myket://details?id=" + packageName)));
                break;
            }
            case "ir.talneto.gajino": {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                break;
            }
        }

    }

    public static void goToStore(Context context, String url) {

        SettingHelper.putBoolean(context, SettingHelper.FIRST_RUN, true);

        String packageName = context.getPackageName();

        try {
            // An empty or null url opens a fixed default address instead.
            if (TextUtils.isEmpty(url)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.learning-site.example/")));
                return;
            }

            if (!TextUtils.isEmpty(url) && !url.contains("://")) {
                url = "http://" + url;
            }

            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The context must be an AppCompatActivity because of the cast below. Only ACTION_POSITIVE opens
     * the store.
     */
    public static void showUpdateConfirm(@NonNull Context context, @Nullable String updateLink) {

        new AlertDialog()
                .setTitle(context.getString(R.string.update))
                .setMessage(context.getString(R.string.app_update_text))
                .setPositiveAction(context.getString(R.string.yes), true)
                .setNegativeAction(context.getString(R.string.no))
                .setOnActionListener((which, data) -> {
                    if (which == AlertDialog.ACTION_POSITIVE) {
                        // updateLink may be null. In that case goToStore opens its fixed default
                        // address.
                        CommonUtils.goToStore(context, updateLink);
                    }
                    return true;
                })
                .show(((AppCompatActivity) context).getSupportFragmentManager());

    }

    /**
     * Returns null for an empty or null url. Any other value comes back unchanged.
     */
    public static String getImageUrl(String url) {
        String imageUrl = url;

        if (TextUtils.isEmpty(url)) {
            imageUrl = null;
        }

        return imageUrl;
    }

    /**
     * Wi-Fi is checked first, so when both networks are up the result is "Wifi". Connecting counts
     * as connected for both types.
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileData = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifi != null && wifi.isConnectedOrConnecting()) {
            return "Wifi";
        }

        if (mobileData != null && mobileData.isConnectedOrConnecting()) {
            return "Mobile Data";
        }

        return "No Network";
    }

    /**
     * @param birthday Time format is yyyy-MM-dd'T'HH:mm:ss.SSS
     * @return {year, month, day}
     */
    public static int[] getCalendarParameters(String birthday) {

        // An empty or null value returns {0, 0, 0}, since a new int array is zero-filled.
        if (TextUtils.isEmpty(birthday)) {
            return new int[3];
        }

        // The fixed offsets skip the '-' separators: year is characters 0-3, month 5-6 and day
        // 8-9. A month field that reads 03 parses to 3. Shorter input throws
        // StringIndexOutOfBoundsException.
        int year = Integer.parseInt(birthday.substring(0, 4));
        int month = Integer.parseInt(birthday.substring(5, 7));
        int day = Integer.parseInt(birthday.substring(8, 10));

        return new int[]{year, month, day};
    }

    /**
     * @param birthday Time format is yyyy-MM-dd'T'HH:mm:ss.SSS
     * @return {year, month, day, hour, minutes}
     */
    public static int[] getCalendarParametersWithTime(String birthday) {

        // An empty or null value returns five zeros.
        if (TextUtils.isEmpty(birthday)) {
            return new int[5];
        }

        int year = Integer.parseInt(birthday.substring(0, 4));
        int month = Integer.parseInt(birthday.substring(5, 7));
        int day = Integer.parseInt(birthday.substring(8, 10));

        // Hour is read just after the 'T' at characters 11-12, and minutes after the ':' at 14-15.
        // Seconds and milliseconds are ignored.
        int hour = Integer.parseInt(birthday.substring(11, 13));
        int minutes = Integer.parseInt(birthday.substring(14, 16));

        return new int[]{year, month, day, hour, minutes};
    }

    public static void saveInfo(Context context, User user) {

        // A null user writes nothing.
        if (user != null) {
            Objects.requireNonNull(context);

            SettingHelper.putLong(context, SettingHelper.AVATAR_ID, user.avatarId);

            SettingHelper.putString(context, SettingHelper.FIRST_NAME, user.firstName);
            SettingHelper.putString(context, SettingHelper.LAST_NAME, user.lastName);

            SettingHelper.putLong(context, SettingHelper.GRADE_ID, user.gradeId);
            SettingHelper.putString(context, SettingHelper.GRADE_NAME, user.gradeName);

            SettingHelper.putLong(context, SettingHelper.FIELD_ID, user.fieldId);
            SettingHelper.putString(context, SettingHelper.FIELD_NAME, user.fieldName);
            SettingHelper.putLong(context, SettingHelper.GRADE_FIELD_ID, user.gradeFieldId);

            // A missing province is stored as -1, so readers can tell it apart from a real id. The
            // city below follows the same rule.
            if (null != user.provinceId) {
                SettingHelper.putLong(context, SettingHelper.PROVINCE_ID, user.provinceId);
            } else {
                SettingHelper.putLong(context, SettingHelper.PROVINCE_ID, -1);
            }

            if (null != user.cityId) {
                SettingHelper.putLong(context, SettingHelper.CITY_ID, user.cityId);
            } else {
                SettingHelper.putLong(context, SettingHelper.CITY_ID, -1);
            }

            // A null birthday leaves any earlier stored value unchanged instead of clearing it.
            if (null != user.birthDay) {
                SettingHelper.putString(context, SettingHelper.BIRTH_DAY, user.birthDay);
            }

            SettingHelper.putBoolean(context, SettingHelper.GENDER, user.gender);
        }
    }

}
