/*
 * Profile of the signed-in user, kept as a JSON string in shared preferences and mirrored in a
 * static cached instance. load reads the JSON and fills the cache, save writes this object and
 * makes it the cache, and remove deletes the entry and clears the cache. getInstance returns only
 * that cache.
 */
package ir.talneto.gajino.model.data.dto;

import android.content.Context;

import com.google.gson.Gson;

import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Gson skips static fields by default, so this cache never ends up in the saved JSON.
     */
    private static User mInstance = null;

    public long id;
    public String firstName;
    public String lastName;
    public String userName;
    public long gradeId;
    public long fieldId;
    public Long cityId;
    public String cityName;
    public Long provinceId;
    public String provinceName;
    public long avatarId;
    public String avatarTitle;
    public String avatarImgUrl;
    public Boolean gender;
    public String birthDay;
    public long gradeFieldId;
    public Integer starCount;
    public String mobileNumber;
    public String email;
    public String createDate;
    public String gradeName;
    public String fieldName;
    public long academicYearId;//sal tahsil
    public Integer termId;
    public long levelId;

    /**
     * Returns the cached user and never reads storage, so it gives null until load or save has
     * run.
     */
    public static User getInstance() {
        return mInstance;
    }

    /**
     * If nothing is stored, this returns null and leaves any earlier cached instance as it was.
     */
    public static User load(Context context) {
        String jsonUser = SettingHelper.getString(context, SettingHelper.USER_INFO, null);
        if (jsonUser != null) {
            mInstance = new Gson().fromJson(jsonUser, User.class);
            return mInstance;
        } else {
            return null;
        }
    }

    /**
     * Although it is an instance method, it clears the shared static cache, whichever object it is
     * called on.
     */
    public void remove(Context context) {
        SettingHelper.remove(context, SettingHelper.USER_INFO);
        mInstance = null;
    }

    /**
     * Makes this object the cached instance, so later getInstance calls see it and any later
     * changes made to it.
     */
    public void save(Context context) {
        String json = new Gson().toJson(this);
        SettingHelper.putString(context, SettingHelper.USER_INFO, json);
        mInstance = this;
    }
}
