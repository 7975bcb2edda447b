/*
 * Static helpers read and write app settings as key-value pairs in Android SharedPreferences,
 * using the public string constants below as keys. Each plain call opens the private "Settings"
 * file through the given Context, so all callers share one store and the class itself keeps no
 * state. The *Secure methods instead open a SecurePreferences store on the "UserSettings" file
 * with a userId the caller supplies. Getters catch any exception thrown by the read itself and
 * return the caller's default, or null for getLongGeneric. Writers use apply, which updates memory
 * at once and writes to disk in the background; putString alone uses commit.
 */
package ir.talneto.gajino.model.local.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

import java.util.ArrayList;
import java.util.Set;

public class SettingHelper {

    /**
     * Backing file for every method without the Secure suffix; entries written here are separate
     * from those in USER_PREF_NAME.
     */
    private static final String PREF_NAME = "Settings";
    /**
     * File name handed to SecurePreferences by the *Secure methods; because it is a separate file,
     * containsKey, remove and the plain getters never see these entries.
     */
    private static final String USER_PREF_NAME = "UserSettings";


    /**
     * Key names used with the getters and putters; reading a key with a getter of a different type
     * than it was written with falls back to the default.
     */
    public static String FIRST_RUN = "first_run";
    public static String SHOW_UPDATE = "show_update";
    public static String BASE_URL = "base_url";
    public static String CONTACT_US_BASE_URL = "contact_us_base_url";
    public static String DEVICE_TOKEN = "device_token";
    public static String DEVICE_TOKEN_SENT_TO_SERVER = "device_token_sent_to_server";
    public static String ONLINE_EXAM_BASE_URL = "online_exam_base_url";
    public static String REFERENCE_BASE_URL = "reference_base_url";
    public static String EXAM_NIGHT_BASE_URL = "exam_night_base_url";
    public static String LOGIN_BASE_URL = "login_base_url";
    public static String DESK_TUTORIAL_SHOWN = "desk_tutorial_shown";
    public static String JOURNEY_TUTORIAL_SHOWN = "journey_tutorial_shown";
    public static String HELP_DESK = "help_desk";
    public static String HELP_LIBRARY = "help_library";
    public static String HELP_NOTE = "help_note";
    public static String HELP_PROFILE ="help_profile";
    public static String HELP_SELF_EXAM = "help_self_exam";
    public static String THREE_DAYS_LEFT_PACKAGE = "three_days_left_package";
    public static String DASHBOARD_FRAGMENT = "dashboard_fragment";
    public static String HAS_PACKAGE = "has_package";
    public static String FREEMIUM_USER = "freemium_user";
    public static String FREEMIUM_USER_MODAL = "freemium_user_modal";
    public static String SHOW_INTRO = "show_intro";
    public static String ADD_USER_TYPE_FOR_MYKET = "add_User_Type_For_Myket";
    public static String ADD_USER_TYPE_FOR_CAFEBAZAAR = "add_User_Type_For_CafeBazaar";
    public static String ADD_USER_TYPE_FOR_GOOGLEPLAY = "add_User_Type_For_GooglePlay";
    public static String GRADE_FIELD_ID = "grade_field_id";
    public static String FIRST_NAME = "first_name";
    public static String LAST_NAME = "last_name";
    public static String SIGNAL_BASE_URL = "signal_base_url";
    public static String DESK_EVENT_BASE_URL = "desk_event_base_url";
    public static String GENDER = "gender";
    public static String BIRTH_DAY = "birth_day";
    public static String PROVINCE_ID = "province_id";
    public static String CITY_ID = "city_id";
    public static String AVATAR_ID = "avatar_id";
    public static String FIELD_ID = "field_id";
    public static String FIELD_NAME = "field_name";
    public static String USER_FIRST_NAME = "user_first_name";
    public static String USER_LAST_NAME = "user_last_name";
    public static String GRADE_ID = "grade_id";
    public static String GRADE_NAME = "grade_name";
    public static String USER_INFO = "user_info";
    public static String LIBRARY_FRAGMENT = "library_fragment";
    public static String CURRICULUM_FRAGMENT = "curriculum_fragment";
    public static String ONLINE_EXAM_FRAGMENT = "online_exam_fragment";
    public static String SELF_EXAM_FRAGMENT = "self_exam_fragment";
    public static String AUTHORIZATION = "authorization";
    public static String REGISTER_AP = "register_ap";
    /**
     * These five keys are compile-time constants, so unlike the non-final keys they can serve as
     * switch case labels.
     */
    public static final String TIPS_DESK_HOME_SEEN = "tipsDeskHomeSeen";
    public static final String TIPS_DESK_NOTE_SEEN = "tipsDeskNoteSeen";
    public static final String TIPS_DESK_QUIZ_SEEN = "tipsDeskQuizSeen";
    public static final String TIPS_BOOK_LIBRARY_SEEN = "tipsBookLibrarySeen";
    public static final String TIPS_ONLINE_EXAM_SEEN = "tipsOnlineExamSeen";
    public static String CURRENT_EXAM_ID = "current_exam_id";
    public static String SELECTED_BOOK_CATEGORIES = "selected_book_categories";
    public static String CURRENT_QUESTION = "current_question";
    public static String SPENT_TIME_IN_EXAM = "spent_time_in_exam";
    public static String LAST_VERSION_ON_SERVER = "last_version_on_server";
    public static String NEW_UPDATE_DETAIL = "new_update_detail";
    public static String USER_PHONE_NUMBER = "user_phone_number";
    public static String USER_AVATAR_IMAGE = "user_avatar_image";
    public static String USER_LOGO_IMAGE = "user_active_package_logo_url";
    public static String USER_PACKAGE_IMAGE = "user_active_package_image_url";
    public static String USER_GRADE = "user_grade";
    public static String USER_ID = "user_id";
    public static String EXAM_MEDIA_GROUP_ID = "exam_media_group_id";
    public static String HAS_UPDATE = "has_update";
    public static String SHOW_ON_BOARDING_PAGES = "show_on_boarding_pages";
    public static String FINAL_RESULT_BASE_URL = "final_result_base_url";
    public static String USER_STAR_COUNT = "user_star_count";
    public static String SECURITY_TOKEN_AP = "security_token_ap";
    public static String SHOW_PLANNING_INTRO = "show_planning_intro";
    public static String PREFS_DID_ENTERED_CANDIDATE_CODE_PAGE = "did_entered_candidate_code_page";
    public static String PREFS_HAS_CANDIDATE_CODE = "has_candidate_code";
    public static String PREFS_REMAINING_LOGIN_TIME = "remaining_login_time";
    public static String PREFS_LAST_VERIFY_CODE_ENTER_TIME = "last_enter_time_in_login";
    public static String PREFS_LAST_RATING_SHOW = "last_google_rating_shows";
    public static String PREFS_ACCEPT_TO_RATE = "submit_to_rate_in_google";
    public static String PLANNING_SERVICE_FIRST_PAGE = "planning_service_first_page";
    public static String SELECTED_TAB_PLANNING_REPORT = "selected_tab_planning_report";
    public static String FAQ_LAST_VERSION = "faq_api_last_cached_data_version";
    public static String PREFS_IS_ONLINE_EXAM_CONDITION_ACCEPTED = "online_exam_terms_accepted";
    public static String SEMESTER = "semester";
    public static String TOPICS_SUBSCRIBED = "messaging_topics_subscribed";

    /**
     * Checks only the plain Settings file, so a key saved through putStringSecure reports false;
     * it is true whatever type the stored value has.
     */
    public static boolean containsKey(Context context, String key){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    /**
     * Copies the key set of getAll into a new list, so later writes do not change the returned
     * list; the order follows the map's key set and is not sorted, and an empty store gives an
     * empty list.
     */
    static ArrayList<String> getAllSharedPreferenceKeys(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        ArrayList<String> SharedPreferenceKeysList = new ArrayList<>();
        SharedPreferenceKeysList.addAll(prefs.getAll().keySet());
        return SharedPreferenceKeysList;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException when the key holds another type, for example
        // a key written with putInt and read here; the catch turns that into defValue.
        try {
            return prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply returns before the disk write finishes, but readers in the same process see the
        // new value immediately.
        editor.apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            return prefs.getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            return prefs.getLong(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    // Returns null when the key is missing (stored as -1) or unreadable
    public static Long getLongGeneric(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            // -1 serves as the missing marker, so a real -1 written by putLong also reads back as
            // null, while a stored 5 returns Long 5.
            long l = prefs.getLong(key, -1);
            return l == -1 ? null : l;
        } catch (Exception e) {
            return null;
        }
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The Long is unboxed for putLong, so a null value throws NullPointerException; clearing the
     * key is done through remove.
     */
    public static void putLongGeneric(Context context, String key, Long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            return prefs.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Builds a new SecurePreferences on UserSettings with the given userId on every call, the same
     * way putStringSecure and removeSecure do; a failing read returns defValue.
     */
    public static String getStringSecure(Context context, String key, String defValue, String userId) {
        SharedPreferences prefs = new SecurePreferences(context, userId, USER_PREF_NAME);
        try {
            return prefs.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Android requires callers not to modify the set that getStringSet returns; change a copy and
     * store it with putStringSet.
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            return prefs.getStringSet(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, unlike the apply used by the other
        // writers, so the value is on disk when this returns; commit's boolean result is ignored.
        editor.commit();
    }

    public static void putStringSecure(Context context, String key, String value, String userId) {
        // As in getStringSecure, a fresh SecurePreferences is built for each call, and the write
        // goes to UserSettings, not Settings.
        SharedPreferences.Editor editor = new SecurePreferences(context, userId, USER_PREF_NAME).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * Affects only the plain Settings file; secure entries are removed through removeSecure.
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void removeSecure(Context context, String key, String userId) {
        SharedPreferences.Editor editor = new SecurePreferences(context, userId, USER_PREF_NAME).edit();
        editor.remove(key);
        editor.apply();
    }


}
