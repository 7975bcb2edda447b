/*
 * Keeps the results of two asynchronous web requests for the PDF screen as LiveData for observers
 * to read. checkPackage asks the package service whether a package exists and posts the Boolean
 * answer. loadKeyIv asks for a key/IV string for a user and posts that string. In both, a failed
 * request posts null, so observers must treat null as an error and not as false or an empty value.
 */
package ir.talneto.gajino.ui.pdf;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.remote.api.PackageApi;
import ir.talneto.gajino.model.remote.api.PackageService;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.ActionLiveData;

public class PdfViewModel extends AndroidViewModel {

    boolean initialized;

    public PdfViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Set from the network callback through postValue, so it can be written off the main thread;
     * null marks a failed request, which is distinct from false.
     */
    public ActionLiveData<Boolean> hasPackageLiveData = new ActionLiveData<>();

    /**
     * Each call enqueues a fresh request, and observers see whichever result is posted last.
     */
    void checkPackage(){
        PackageApi webService = (PackageApi) PackageService.getInstance().getWebService();
        webService.hasPackage(1)
                .enqueue(new WebResponseCallback<Boolean>(getApplication()) {
                    @Override
                    public void onFailure() {
                        hasPackageLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<Boolean> response) {
                        hasPackageLiveData.postValue(response.result);
                    }

                });


    }

    /**
     * Holds the string returned by generateKeyIVForUser, or null when that request fails.
     */
    MutableLiveData<String> keyIvLiveData = new MutableLiveData<>();

    /**
     * The userId is passed as the second argument to the service call.
     */
    void loadKeyIv(int userId){
        UserEducationApi service = UserEducationService.getInstance().getWebService();
        service.generateKeyIVForUser(1,userId).enqueue(new WebResponseCallback<String>(getApplication()) {
            @Override
            public void onFailure() {
                    keyIvLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<String> response) {
                keyIvLiveData.postValue(response.result);
            }
        });
    }
}
