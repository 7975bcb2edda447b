/*
 * Fetches book and library data from the user education web API and exposes the results through
 * LiveData fields that the screen observes. Each method enqueues an asynchronous call and posts
 * the outcome with postValue, which may be called from a background thread and delivers the value
 * on the main thread. Each call writes only to its own field, so observers of one result are not
 * triggered by another call.
 */
package ir.talneto.gajino.ui.singlebook;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.LibraryBookInfo;
import ir.talneto.gajino.model.data.dto.LibraryStateInfo;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.ActionLiveData;

public class SingleBookViewModel extends AndroidViewModel {

    MutableLiveData<LibraryBookInfo> bookInfo = new MutableLiveData<>();
    /**
     * This is typed Object because it carries a LibraryStateInfo on success, an Integer error
     * code, or null, so observers must check the runtime type.
     */
    MutableLiveData<Object> libraryStateInfo = new MutableLiveData<>();
    /**
     * This holds 200 when a response arrives, 400 on a failure without a code, or the error code
     * passed to the callback.
     */
    MutableLiveData<Integer> addBookResult = new MutableLiveData<>();
    ActionLiveData<Boolean> bookAdded = new ActionLiveData<>();

    public SingleBookViewModel(@NonNull Application application) {
        super(application);
    }

    void addBookToLibrary(int bookId) {
        UserEducationApi api = UserEducationService.getInstance().getWebService();
        api.addBookInLibraryForUser(1, bookId).enqueue(
                new WebResponseCallback<Boolean>(getApplication()) {
                    @Override
                    public void onFailure() {
                        // A failure without a code is reported as 400, so an observer can't tell
                        // it apart from a server error code of 400.
                        addBookResult.postValue(400);
                    }

                    @Override
                    public void onResponse(WebResponse<Boolean> response) {
                        // Posts 200 for any response, without reading response.result.
                        addBookResult.postValue(200);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        addBookResult.postValue(errorCode);
                    }
                }
        );
    }

    void loadLibraryState() {
        UserEducationApi api = UserEducationService.getInstance().getWebService();
        api.getUserLibraryStateInfo(1).enqueue(
                new WebResponseCallback<LibraryStateInfo>(getApplication()) {

                    @Override
                    public void onFailure(int errorCode) {
                        // The error code is posted to the same field as a successful result, boxed
                        // as an Integer.
                        libraryStateInfo.postValue(errorCode);
                    }

                    @Override
                    public void onResponse(WebResponse<LibraryStateInfo> response) {
                        libraryStateInfo.postValue(response.result);
                    }

                    @Override
                    public void onFailure() {
                        // A failure without a code posts null, which is a third possible value of
                        // this field.
                        libraryStateInfo.postValue(null);
                    }
                }
        );

    }


    void getLibraryBookInfo(int bookID) {
        UserEducationApi api = UserEducationService.getInstance().getWebService();
        // Only two callbacks are overridden here, so only those two paths post to bookInfo.
        api.getBookInfo(2, bookID).enqueue(
                new WebResponseCallback<LibraryBookInfo>(getApplication()) {
                    @Override
                    public void onFailure() {
                        // null means failure, so observers must handle null before using the book
                        // info.
                        bookInfo.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<LibraryBookInfo> response) {
                        bookInfo.postValue(response.result);
                    }
                }
        );

    }

}
