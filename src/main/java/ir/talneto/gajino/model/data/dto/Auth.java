/*
 * Holds the logged-in user's credentials and profile, persisted as JSON through SettingHelper and
 * cached in a static instance. save writes the user id to plain settings and the JSON under a
 * secure key scoped by that id. load reverses this and refreshes the cache, and remove clears
 * both. getInstance returns null until load or save has run.
 */
package ir.talneto.gajino.model.data.dto;

import android.content.Context;

import com.google.gson.Gson;

import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;

public class Auth {
    public boolean isFirstTimeLogin = false;
    public String accessToken;
    public String deviceName;
    public long id;
    public String imei;
    public String refreshToken;
    public int statusCode;
    public String userName;
    public String jwtToken;
    public String mobileNumber;

    private static Auth mInstance;

    public static Auth getInstance() {
        return mInstance;
    }

    public static Auth load(Context context) {
        long id = SettingHelper.getLong(context, SettingHelper.USER_ID, 0);
        // A stored user id of 0 (the default) means no user is saved, so load returns null and
        // leaves the cache unchanged.
        if (id == 0)
            return null;

        // The secure entry is looked up with the user id as its extra key, matching how save
        // stores it.
        String data = SettingHelper.getStringSecure(context, SettingHelper.AUTHORIZATION, null, String.valueOf(id));
        if (data != null) {
            Gson gson = new Gson();
            return mInstance = gson.fromJson(data, Auth.class);
        }
        return null;
    }

    /**
     * Builds the header value from jwtToken, not accessToken. If jwtToken is null, the result is
     * "Bearer null".
     */
    public String getAuthorization() {
        return "Bearer " + jwtToken;
    }

    public void remove(Context context) {
        // The id must be read before USER_ID is removed, because the key of the secure entry
        // depends on it.
        long id = SettingHelper.getLong(context, SettingHelper.USER_ID, 0);
        SettingHelper.remove(context, SettingHelper.USER_ID);
        SettingHelper.removeSecure(context, SettingHelper.AUTHORIZATION, String.valueOf(id));
        mInstance = null;
    }

    public void save(Context context) {
        Gson gson = new Gson();
        String data = gson.toJson(this);
        SettingHelper.putLong(context, SettingHelper.USER_ID, id);
        SettingHelper.putStringSecure(context, SettingHelper.AUTHORIZATION, data, String.valueOf(id));

        // The cache is set only after both settings are written, so getInstance returns the saved
        // object.
        mInstance = this;
    }
}
