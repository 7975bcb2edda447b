/*
 * Stores two login timing values as longs in shared preferences through one lazily created
 * instance, and every method on that instance is synchronized.
 */
package ir.talneto.gajino.model.local.sharedprefs;

import ir.talneto.gajino.app.App;

public class LoginPrefs {
    private static LoginPrefs loginPrefs;

    public static synchronized LoginPrefs getInstance(){
        if (loginPrefs == null)
            loginPrefs = new LoginPrefs();
        return loginPrefs;
    }

    public synchronized long loadLastEnter(){
        // Returns -1 when nothing has been saved.
        return SettingHelper.getLong(App.getInstance().getApplicationContext(), SettingHelper.PREFS_LAST_VERIFY_CODE_ENTER_TIME, -1L);
    }

    public synchronized long loadRemainingTimeOut(){
        // Also returns -1 when nothing has been saved.
        return SettingHelper.getLong(App.getInstance().getApplicationContext(),SettingHelper.PREFS_REMAINING_LOGIN_TIME,-1L);
    }

    public synchronized void saveLastEnter(long lastEnterTime){
        SettingHelper.putLong(App.getInstance().getApplicationContext(), SettingHelper.PREFS_LAST_VERIFY_CODE_ENTER_TIME, lastEnterTime);
    }

    public synchronized void saveRemainingTimeOut(long newRemainingTimeOut){
        SettingHelper.putLong(App.getInstance().getApplicationContext(), SettingHelper.PREFS_REMAINING_LOGIN_TIME, newRemainingTimeOut);
    }
}
