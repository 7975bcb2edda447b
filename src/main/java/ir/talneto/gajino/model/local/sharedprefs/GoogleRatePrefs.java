/*
 * Keeps two rating-prompt values in shared preferences through one lazily created instance:
 * whether the user agreed to rate, and when the prompt was last shown. The date is stored as text
 * in the same millisecond pattern it is read with, so a saved date reads back to the millisecond.
 */
package ir.talneto.gajino.model.local.sharedprefs;

import ir.talneto.gajino.app.App;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GoogleRatePrefs {
    private static GoogleRatePrefs instance;

    public static synchronized GoogleRatePrefs getInstance(){
        if (instance == null) {
            instance = new GoogleRatePrefs();
        }
        return instance;
    }

    public boolean loadAcceptToRate() {
        // Returns false when nothing was saved.
        return SettingHelper.getBoolean(App.getInstance().getApplicationContext(), SettingHelper.PREFS_ACCEPT_TO_RATE, false);
    }

    public Date loadLastShownDate() {
        String lastShowingDateTime =
                SettingHelper.getString(App.getInstance().getApplicationContext(), SettingHelper.PREFS_LAST_RATING_SHOW, null);
        // No saved value, a blank value and a value that won't parse all return null.
        if (lastShowingDateTime == null || lastShowingDateTime.trim().isEmpty())
            return null;
        // Saving and loading both use the default locale and time zone, so the stored text is read
        // back in the same zone only while that default stays the same.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        try {
            return simpleDateFormat.parse(lastShowingDateTime);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveAcceptToRate(Boolean accepted) {
        SettingHelper.putBoolean(App.getInstance().getApplicationContext(), SettingHelper.PREFS_ACCEPT_TO_RATE, accepted);
    }

    public void saveLastShownDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        SettingHelper.putString(App.getInstance().getApplicationContext(), SettingHelper.PREFS_LAST_RATING_SHOW, simpleDateFormat.format(date));
    }
}
