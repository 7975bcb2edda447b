/*
 * Holds the state and network calls behind the package purchase dialog. Each method enqueues one
 * asynchronous request and reports through its own LiveData with postValue, so results may be
 * posted from any thread. Failures post null, while a missing list result is replaced by an empty
 * list, which lets observers tell an error from having no data. The dialog fills bookId, bookTitle
 * and selectedPackageIndex before it calls the methods that read them.
 */
package ir.talneto.gajino.ui.payment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.data.dto.Package;
import ir.talneto.gajino.model.data.dto.VideoItem;
import ir.talneto.gajino.model.remote.api.PackageApi;
import ir.talneto.gajino.model.remote.api.PackageService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.ActionLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageViewModel extends AndroidViewModel {

    /**
     * Set from the dialog arguments, and 0 when absent; it is sent as the book id of the teaser
     * request.
     */
    public long bookId;
    public String bookTitle;

    /**
     * Index into the current packages list; purchasePackage does not check its range, so an index
     * past the end throws.
     */
    int selectedPackageIndex;

    MutableLiveData<List<Package>> packagesLiveData = new MutableLiveData<>();
    ActionLiveData<WebResponse<Boolean>> purchaseLiveData = new ActionLiveData<>();
    MutableLiveData<List<VideoItem>> teaserLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasPackageLiveData = new MutableLiveData<>();

    public PackageViewModel(@NonNull Application application) {
        super(application);
    }

    void purchasePackage() {
        // When no packages are loaded, no request is made, and the null posted makes the dialog
        // close without an invoice or a toast.
        if (packagesLiveData == null || packagesLiveData.getValue() == null || packagesLiveData.getValue().isEmpty()) {
            purchaseLiveData.postValue(null);
            return;
        }

        Package pack = packagesLiveData.getValue().get(selectedPackageIndex);

        Map<String, Object> map = new HashMap<>();
        // The request body carries the selected package's id and its userCredit value under these
        // keys.
        map.put("packageDetailId", pack.id);
        map.put("userCredit", pack.userCredit);

        PackageApi api = (PackageApi) PackageService.getInstance().getWebService();
        api.getInvoice(1, PostRequest.getRequestBody(map)).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                purchaseLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                // The whole response is posted, so the dialog can read both its result and its
                // message.
                purchaseLiveData.postValue(response);
            }
        });
    }

    void loadTeaser() {
        UserEducationApi apiInterface = (UserEducationApi) UserEducationService.getInstance().getWebService();
        apiInterface.getBookTeaser(1, bookId).enqueue(new WebResponseCallback<List<VideoItem>>(getApplication()) {
            @Override
            public void onFailure() {
                teaserLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<VideoItem>> response) {
                // An absent result becomes an empty list, which the dialog reports as no item
                // while staying open.
                if (response.result == null) {
                    response.result = new ArrayList<>();
                }
                teaserLiveData.postValue(response.result);
            }
        });
    }

    void loadPackages() {
        // Without an authorization no request is sent and null is posted, which the dialog shows
        // as a network error.
        if (Auth.getInstance() == null || Auth.getInstance().getAuthorization() == null) {
            packagesLiveData.postValue(null);
            return;
        }

        PackageApi api = (PackageApi) PackageService.getInstance().getWebService();

        api.getPackages(1).enqueue(new WebResponseCallback<List<Package>>(getApplication()) {
            @Override
            public void onFailure() {
                packagesLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<Package>> response) {
                if (response.result == null) {
                    response.result = new ArrayList<>();
                }
                packagesLiveData.postValue(response.result);
            }
        });
    }

    public void hasPackage() {
        PackageApi api = (PackageApi) PackageService.getInstance().getWebService();

        api.hasPackage(1).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                hasPackageLiveData.postValue(null);
            }

            @Override
            public void onResponse(@NonNull WebResponse<Boolean> response) {
                // The result is passed through unchanged and may be null.
                hasPackageLiveData.postValue(response.result);
            }
        });
    }
}
