/*
 * Holds the profile-editing screen's input state and exposes server and asset data through
 * `LiveData` fields. The UI writes the selections, names, birthday and gender straight into the
 * public fields. Each load method sends one asynchronous request through a `WebResponseCallback`
 * and posts the outcome: null on failure, and for the list loaders an empty list when the response
 * has no result. `registerUserInfo` and `updateProfile` build a `RegisterUserModel` from the
 * selections and send it. On any response they persist the selections through `saveInfo`, then
 * publish either the result in `mIsRegistered` or the server message in `error`. `loadFields`
 * needs `selectedGrade` set first, and both submit methods dereference `selectedGrade` and
 * `selectedField`; `updateProfile` also dereferences `selectedProvince` and `selectedCity`.
 */
package ir.talneto.gajino.ui.profile.editprofile;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.Avatar;
import ir.talneto.gajino.model.data.dto.City;
import ir.talneto.gajino.model.data.dto.CommonResponseModel;
import ir.talneto.gajino.model.data.dto.Province;
import ir.talneto.gajino.model.data.dto.RegisterUserModel;
import ir.talneto.gajino.model.data.dto.RegisterUserModelBuilder;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.model.data.entity.star.StarResult;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.model.remote.api.AuthorizationApi;
import ir.talneto.gajino.model.remote.api.AuthorizationService;
import ir.talneto.gajino.model.remote.api.PackageApi;
import ir.talneto.gajino.model.remote.api.PackageService;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Json;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EditProfileViewModel extends AndroidViewModel {
    /**
     * Outputs observed by the screen; each is written only by the request or asset method of the
     * same topic.
     */
    public MutableLiveData<User> userMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CommonResponseModel>> mLevels = new MutableLiveData<>();
    public MutableLiveData<List<CommonResponseModel>> mGrades = new MutableLiveData<>();
    public MutableLiveData<List<CommonResponseModel>> mFields = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsRegistered = new MutableLiveData<>();
    public MutableLiveData<List<Avatar>> mAvatars = new MutableLiveData<>();
    public MutableLiveData<List<Province>> mProvinces = new MutableLiveData<>();
    public MutableLiveData<String> error = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasPackageLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> userTypeForMarket = new MutableLiveData<>();

    /**
     * Set by the UI and read when fields are loaded, when a profile is submitted and when values
     * are saved locally.
     */
    public CommonResponseModel selectedGrade;
    public CommonResponseModel selectedField;
    public CommonResponseModel selectedLevel;
    public Avatar selectedAvatar;
    public Province selectedProvince;
    public City selectedCity;
    public StarResult starResult;
    public String[] genders;
    /**
     * Defaults to true; only `updateProfile` and `saveInfo` read it, while `registerUserInfo`
     * always sends true.
     */
    public boolean gender = true;
    public String birthDay = "";
    public String firstName;
    public String lastName;

    public EditProfileViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Names and birthday are stored only when non-empty, so a blank value keeps the previously
     * saved one. Province and city are instead overwritten with -1 when absent, which clears any
     * older id, and gender is always written.
     */
    private void saveInfo() {
        if (selectedAvatar != null)
            SettingHelper.putLong(getApplication(), SettingHelper.AVATAR_ID, selectedAvatar.getId());
        if (!TextUtils.isEmpty(firstName))
            SettingHelper.putString(getApplication(), SettingHelper.FIRST_NAME, firstName);
        if (!TextUtils.isEmpty(lastName))
            SettingHelper.putString(getApplication(), SettingHelper.LAST_NAME, lastName);
        if (selectedGrade != null) {
            SettingHelper.putLong(getApplication(), SettingHelper.GRADE_ID, selectedGrade.id);
            SettingHelper.putString(getApplication(), SettingHelper.GRADE_NAME, selectedGrade.title);
        }
        if (selectedField != null) {
            SettingHelper.putLong(getApplication(), SettingHelper.FIELD_ID, selectedField.id);
            SettingHelper.putString(getApplication(), SettingHelper.FIELD_NAME, selectedField.title);
        }
        if (selectedProvince != null && selectedProvince.Id != null)
            SettingHelper.putLong(getApplication(), SettingHelper.PROVINCE_ID, selectedProvince.Id);
        else
            SettingHelper.putLong(getApplication(), SettingHelper.PROVINCE_ID, -1);
        if (selectedCity != null && selectedCity.Id != null)
            SettingHelper.putLong(getApplication(), SettingHelper.CITY_ID, selectedCity.Id);
        else
            SettingHelper.putLong(getApplication(), SettingHelper.CITY_ID, -1);
        if (!TextUtils.isEmpty(birthDay))
            SettingHelper.putString(getApplication(), SettingHelper.BIRTH_DAY, birthDay);
        SettingHelper.putBoolean(getApplication(), SettingHelper.GENDER, gender);
    }

    /**
     * Uses `setValue` rather than the `postValue` used elsewhere, which only works if this
     * callback runs on the main thread. Any response counts as success regardless of its contents.
     */
    public void addUserToMarket(int userId) {
        AuthorizationApi api = AuthorizationService.getInstance().getWebService();
        api.addUserToMarket(1, userId).enqueue(new WebResponseCallback(getApplication()) {
            @Override
            public void onFailure() {
                userTypeForMarket.setValue(false);
                Log.i("onFailure", "error");
            }

            @Override
            public void onResponse(WebResponse webResponse) {
                userTypeForMarket.setValue(true);
                Log.i("onResponse", "success");
            }

        });
    }

    /**
     * Failure posts null while a missing result posts an empty list, so observers can tell a
     * failed request from an empty one.
     */
    public void getAvatars() {
        AuthorizationApi api = AuthorizationService.getInstance().getWebService();
        api.getAvatars(1).enqueue(new WebResponseCallback<List<Avatar>>(getApplication()) {
            @Override
            public void onFailure() {
                mAvatars.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<Avatar>> webResponse) {
                if (webResponse.result == null)
                    webResponse.result = new ArrayList<>();
                mAvatars.postValue(webResponse.result);
            }
        });
    }

    /**
     * Null is posted both on failure and when the response carries no user, so observers cannot
     * tell these apart.
     */
    public void getUserBaseInfo() {
        AuthorizationApi api = AuthorizationService.getInstance().getWebService();
        api.getBaseUserInfo(1).enqueue(new WebResponseCallback<User>(getApplication()) {
            @Override
            public void onFailure() {
                userMutableLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<User> webResponse) {
                userMutableLiveData.postValue(webResponse.result);
            }
        });
    }

    /**
     * Reads `selectedGrade.id`, so it must run after a grade is chosen or it throws before any
     * request is sent.
     */
    public void loadFields() {
        UserEducationApi api = UserEducationService.getInstance().getWebService();
        api.getFields(1, selectedGrade.id).enqueue(new WebResponseCallback<List<CommonResponseModel>>(getApplication()) {


            @Override
            public void onFailure() {
                mFields.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<CommonResponseModel>> webResponse) {
                if (webResponse.result == null)
                    webResponse.result = new ArrayList<>();
                mFields.postValue(webResponse.result);
            }
        });
    }

    public void loadGrades() {
        UserEducationApi api = UserEducationService.getInstance().getWebService();
        api.getGrades(1).enqueue(new WebResponseCallback<List<CommonResponseModel>>(getApplication()) {


            @Override
            public void onFailure() {
                mGrades.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<CommonResponseModel>> webResponse) {
                if (webResponse.result == null)
                    webResponse.result = new ArrayList<>();
                mGrades.postValue(webResponse.result);
            }
        });
    }

    /**
     * Observers can see three states: true, false, or null when the request failed or the server
     * returned no result.
     */
    public void loadHasPackage() {
        PackageApi api = PackageService.getInstance().getWebService();
        api.hasPackage(1).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                hasPackageLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Boolean> webResponse) {
                hasPackageLiveData.postValue(webResponse.result);
            }
        });
    }

    public void loadLevels() {
        UserEducationApi api = UserEducationService.getInstance().getWebService();
        api.getLevels(1).enqueue(new WebResponseCallback<List<CommonResponseModel>>(getApplication()) {


            @Override
            public void onFailure() {
                mLevels.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<CommonResponseModel>> webResponse) {
                if (webResponse.result == null)
                    webResponse.result = new ArrayList<>();
                mLevels.postValue(webResponse.result);
            }
        });
    }

    /**
     * Parses the bundled `city_province.json` asset with Gson on the calling thread rather than
     * fetching it. `postValue` lets the result be published from any thread.
     */
    public void loadProvinceAndCities() {
        Json json = new Json();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Province>>() {
        }.getType();
        List<Province> retrievedData = gson.fromJson(json.getJsonFromAssets(getApplication().getBaseContext(), "city_province.json"), listType);
        mProvinces.postValue(retrievedData);
    }

    /**
     * A missing avatar is replaced by a fresh `Avatar` so `getId()` has an object to read.
     * Birthday is sent as an empty string and gender as true whatever the fields hold, and no
     * province or city is sent.
     */
    public void registerUserInfo(int apiVersion) {
        if (selectedAvatar == null)
            selectedAvatar = new Avatar();
        AuthorizationApi api = AuthorizationService.getInstance().getWebService();
        RegisterUserModel registerUserModel = new RegisterUserModelBuilder()
                .setAvatarId(selectedAvatar.getId())
                .setFirstName(firstName)
                .setLastName(lastName)
                .setGradeId(selectedGrade.id)
                .setFieldId(selectedField.id)
                .setBirthDay("")
                .setGender(true)
                .createRegisterUserModel();
        api.registerUserInfo(apiVersion, registerUserModel).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                mIsRegistered.postValue(false);
            }

            @Override
            public void onResponse(WebResponse<Boolean> webResponse) {
                // Local values are saved before the result is checked, so a response with a null
                // result still persists them. `starResult` is set before posting, so observers of
                // `mIsRegistered` can read it.
                saveInfo();
                starResult = webResponse.starResult;
                if (webResponse.result != null)
                    mIsRegistered.postValue(webResponse.result);
                else
                    error.postValue(webResponse.message);
            }
        });
    }

    /**
     * Unlike registration, this sends the chosen birthday, gender, province and city and always
     * uses API version 2. A null `selectedProvince` or `selectedCity` throws before the request is
     * made.
     */
    public void updateProfile() {
        if (selectedAvatar == null)
            selectedAvatar = new Avatar();
        AuthorizationApi api = AuthorizationService.getInstance().getWebService();
        RegisterUserModel registerUserModel = new RegisterUserModelBuilder()
                .setAvatarId(selectedAvatar.getId())
                .setFirstName(firstName)
                .setLastName(lastName)
                .setGradeId(selectedGrade.id)
                .setFieldId(selectedField.id)
                .setBirthDay(birthDay)
                .setGender(gender)
                .setProvinceId(selectedProvince.Id)
                .setCityId(selectedCity.Id)
                .createRegisterUserModel();
        api.updateProfile(2, registerUserModel).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                // Shows a fixed toast, then posts null rather than false, so observers of
                // `mIsRegistered` see a failed update as null.
                CommonUtils.showCustomToast(App.getInstance().getApplicationContext(), "اطلاعات رو فارسی و صحیح وارد کن");
                mIsRegistered.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Boolean> webResponse) {
                // As in registration, saving happens on every response before the result is
                // inspected.
                saveInfo();
                if (webResponse.result != null)
                    mIsRegistered.postValue(webResponse.result);
                else
                    error.postValue(webResponse.message);
            }
        });
    }
}
