/*
 * Holds the profile screen's data as LiveData and fills it from asynchronous web calls for base
 * user info, active packages, terms and conditions, a candid code and the logout outcome. Each
 * load method enqueues one request, and its callback posts the result, or null on failure (false
 * for logout). Observers therefore have to treat null as unavailable. loadActivePackages reads the
 * user already posted by getUserBaseInfo, so it does nothing until a user exists. The package
 * ordering also depends on that user's field and grade.
 */
package ir.talneto.gajino.ui.profile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.data.dto.Package;
import ir.talneto.gajino.model.data.dto.PackageTermsAndConditions;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.model.remote.api.AuthorizationApi;
import ir.talneto.gajino.model.remote.api.AuthorizationService;
import ir.talneto.gajino.model.remote.api.GeneralApi;
import ir.talneto.gajino.model.remote.api.GeneralService;
import ir.talneto.gajino.model.remote.api.OnlineExamApi;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PackageApi;
import ir.talneto.gajino.model.remote.api.PackageService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.ActionLiveData;
import ir.talneto.gajino.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileViewModel extends AndroidViewModel {

    MutableLiveData<User> userLiveData = new MutableLiveData<>();
    MutableLiveData<List<Package>> packagesLiveData = new MutableLiveData<>();
    /**
     * UserActionCallback posts the outcome of user action requests here.
     */
    ActionLiveData<Boolean> userActionResult = new ActionLiveData<>();
    ActionLiveData<Boolean> logoutResult = new ActionLiveData<>();
    MutableLiveData<PackageTermsAndConditions> termsAndConditionsLiveData = new MutableLiveData<>();
    MutableLiveData<String> candidCodeLiveData = new MutableLiveData<>();

    public ProfileViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sorts the given list in place, then moves packages of the user's field to the front. The
     * first of those that matches the user's grade goes to index 0. For user field 3, grade 10 and
     * packages (grade 10, field 3), (11, 3), (10, 2): the sort gives (10,2), (10,3), (11,3), and
     * the split returns (10,3), (11,3), (10,2).
     */
    private List<Package> sortPackages(List<Package> packages) {
        // Pairs with the same field order by grade and pairs with the same grade order by field. A
        // pair that is lower or higher in both values orders in that direction, and a mixed pair
        // orders by field alone. Equal grade and field compare as equal.
        Collections.sort(packages, (o1, o2) -> {
            if (o1.gradeId == o2.gradeId && o1.fieldId == o2.fieldId)
                return 0;
            if (o1.fieldId == o2.fieldId) {
                if (o1.gradeId <= o2.gradeId)
                    return -1;
                else
                    return 1;
            }
            if (o1.gradeId == o2.gradeId) {
                if (o1.fieldId <= o2.fieldId)
                    return -1;
                else
                    return 1;
            }
            if (o1.gradeId > o2.gradeId && o1.fieldId > o2.fieldId)
                return 1;
            if (o1.gradeId < o2.gradeId && o1.fieldId < o2.fieldId)
                return -1;

            if (o1.fieldId > o2.fieldId)
                return 1;
            else
                return -1;
        });

        // With no user yet, every package goes to the other-fields list and the result is just the
        // sorted order.
        User user = userLiveData.getValue(); // may be null

        List<Package> packagesGradeField = new ArrayList<>();
        List<Package> packagesOtherFields = new ArrayList<>();

        for (Package p : packages) {
            if (user != null && p.fieldId == user.fieldId)
                packagesGradeField.add(p);
            else
                packagesOtherFields.add(p);
        }

        int selectedPackagePosition = -1;
        for (int i = 0; i < packagesGradeField.size(); ++i) {
            Package p = packagesGradeField.get(i);
            if (user != null && p.gradeId == user.gradeId) {
                selectedPackagePosition = i;
                break;
            }
        }

        // Moving the matched package to index 0 keeps the rest of its field group in sorted order.
        if (selectedPackagePosition > -1) {
            Package p = packagesGradeField.get(selectedPackagePosition);
            packagesGradeField.remove(selectedPackagePosition);
            packagesGradeField.add(0, p);
        }

        List<Package> sortedPackages = new ArrayList<>(packagesGradeField);
        sortedPackages.addAll(packagesOtherFields);
        return sortedPackages;
    }

    void loadCandidCode() {
        OnlineExamApi api = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        api.getCandidCodeForGajinoProfile(
                1,
                CommonUtils.getUserId(getApplication().getBaseContext()))
                .enqueue(new WebResponseCallback<String>(getApplication()) {
            @Override
            public void onFailure() {
                // Failure posts null, the same value a null result would post.
                candidCodeLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<String> response) {
                candidCodeLiveData.postValue(response.result);
            }
        });
    }

    void getUserBaseInfo() {
        AuthorizationApi api = AuthorizationService.getInstance().getWebService();
        api.getBaseUserInfo(1)
                .enqueue(new WebResponseCallback<User>(getApplication()) {
            @Override
            public void onFailure() {
                userLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<User> response) {
                // The received user is saved through CommonUtils and then posted;
                // loadActivePackages later reads this posted value for its grade and field.
                CommonUtils.saveInfo(ProfileViewModel.this.getApplication(), response.result);
                userLiveData.postValue(response.result);
            }
        });
    }

    void loadTermsAndConditions() {
        GeneralApi api = GeneralService.getInstance().getWebService();
        api.getSettingTermsAndConditions(1)
                .enqueue(new WebResponseCallback<PackageTermsAndConditions>(getApplication()) {
            @Override
            public void onFailure() {
                termsAndConditionsLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<PackageTermsAndConditions> response) {
                termsAndConditionsLiveData.postValue(response.result);
            }
        });
    }

    /**
     * Requests packages for the current user's grade and field. A null result is replaced with an
     * empty list so sortPackages always receives a list, while a failure posts null.
     */
    void loadActivePackages() {
        User user = userLiveData.getValue();
        if (user != null) {
            PackageApi api = (PackageApi) PackageService.getInstance().getWebService();
            api.getActivePackage(2, user.gradeId, user.fieldId)
                    .enqueue(new WebResponseCallback<List<Package>>(getApplication()) {
                @Override
                public void onFailure() {
                    packagesLiveData.postValue(null);
                }

                @Override
                public void onResponse(WebResponse<List<Package>> response) {
                    if (response.result == null)
                        response.result = new ArrayList<>();
                    packagesLiveData.postValue(sortPackages(response.result));
                }
            });
        }
    }

    /**
     * True from logout until the logout request finishes, whether it succeeds or fails.
     */
    boolean loggingOut;

    void logout() {
        // Set before the request is enqueued so callers can check it at once. The request is sent
        // only when Auth.getInstance() returns an instance, and it uses that instance's imei.
        loggingOut = true;
        Auth auth = Auth.getInstance();
        if (auth != null) {
            AuthorizationApi api = AuthorizationService.getInstance().getWebService();
            api.logout(1, auth.imei)
                    .enqueue(new WebResponseCallback<Boolean>(getApplication()) {
                @Override
                public void onFailure() {
                    loggingOut = false;
                    logoutResult.postValue(false);
                }

                @Override
                public void onResponse(WebResponse<Boolean> response) {
                    loggingOut = false;
                    // A missing result counts as a failed logout.
                    if (response.result == null)
                        response.result = false;
                    logoutResult.postValue(response.result);
                }
            });
        }
    }

}
