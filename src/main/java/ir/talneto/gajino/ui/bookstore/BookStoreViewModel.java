/*
 * Loads bookstore data from three remote services and publishes each result through its own public
 * LiveData for the UI to observe. Each method enqueues a call, and its callback writes the outcome
 * with postValue, which may be called off the main thread. The two book-list loaders share
 * listMutableLiveData and turn a null result into an empty list, so null there means a failed
 * request. The free-count loader follows the same rule, while the add and package calls report
 * status codes or raw values instead.
 */
package ir.talneto.gajino.ui.bookstore;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.LibraryBook;
import ir.talneto.gajino.model.data.dto.LibraryBookSelectedItem;
import ir.talneto.gajino.model.data.dto.SearchBookFilter;
import ir.talneto.gajino.model.data.dto.UserFreemuimCount;
import ir.talneto.gajino.model.remote.api.GeneralApi;
import ir.talneto.gajino.model.remote.api.GeneralService;
import ir.talneto.gajino.model.remote.api.PackageApi;
import ir.talneto.gajino.model.remote.api.PackageService;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BookStoreViewModel extends AndroidViewModel {

    public MutableLiveData<List<LibraryBook>> listMutableLiveData = new MutableLiveData<>();
    /**
     * Holds a status code: 200 after any response whatever its Boolean result, 400 on a failure
     * that gives no code, and otherwise the code the callback reports.
     */
    public MutableLiveData<Integer> addBooksStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasPackageLiveData = new MutableLiveData<>();
    public MutableLiveData<List<UserFreemuimCount>> userFreemuimCountLiveData = new MutableLiveData<>();
    /**
     * Set to false when getBookList's request ends either way, and when getFilteredBookList's
     * request fails.
     */
    Boolean loading;

    public BookStoreViewModel(@NonNull Application application) {
        super(application);
    }

    public void addBooksInLibraryForUser(LibraryBookSelectedItem bookList) {
        UserEducationApi webService = UserEducationService.getInstance().getWebService();
        // The fixed first argument 1 is passed unchanged, together with the selected books.
        webService.addBooksInLibraryForUser( 1,bookList).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                addBooksStatusLiveData.postValue(400);
            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                addBooksStatusLiveData.postValue(200);
            }

            @Override
            public void onFailure(int code) {
                addBooksStatusLiveData.postValue(code);
            }
        });
    }

    void loadUserFreemuimCount() {
        GeneralApi webService = GeneralService.getInstance().getWebService();

        webService.GetUserFreemuimCount().enqueue(new WebResponseCallback<List<UserFreemuimCount>>(getApplication()) {
            @Override
            public void onFailure() {
                // A failure posts null, while a null result becomes an empty list below, so
                // observers can tell the two cases apart.
                userFreemuimCountLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<UserFreemuimCount>> response) {


                if (response.result == null) {
                    response.result = new ArrayList<>();
                }
                userFreemuimCountLiveData.postValue(response.result);
            }
        });

    }

    public void getBookList() {
        UserEducationApi webService = UserEducationService.getInstance().getWebService();
        // The reply replaces whatever list is currently posted, whether it came from this method
        // or from getFilteredBookList.
        webService.getListByGradeField(1).enqueue(new WebResponseCallback<List<LibraryBook>>(getApplication()) {
            @Override
            public void onFailure() {
                listMutableLiveData.postValue(null);
                loading = false;
            }

            @Override
            public void onResponse(WebResponse<List<LibraryBook>> response) {


                // Turning a null result into an empty list keeps null reserved for the failure
                // path above.
                if (response.result == null) {
                    response.result = new ArrayList<>();
                }

                listMutableLiveData.postValue(response.result);
                loading = false;
            }
        });
    }

    public void getFilteredBookList(SearchBookFilter filter) {
        UserEducationApi apiService = UserEducationService.getInstance().getWebService();
        // Posts to the same LiveData as getBookList, so when both requests are in flight, the
        // reply that arrives last decides what is shown.
        apiService.searchBookLibraryByGradeField(1, filter).enqueue(new WebResponseCallback<List<LibraryBook>>(getApplication()) {
            @Override
            public void onFailure() {
                listMutableLiveData.postValue(null);
                loading = false;
            }

            @Override
            public void onResponse(WebResponse<List<LibraryBook>> response) {
                if (response.result == null) {
                    response.result = new ArrayList<>();
                }
                listMutableLiveData.postValue(response.result);
            }
        });
    }

    void loadHasPackage() {
        PackageApi webService = PackageService.getInstance().getWebService();

        webService.hasPackage(1).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                hasPackageLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                // The result is posted as is, with no null replacement, so observers receive null
                // both on failure and when the response carries no value.
                hasPackageLiveData.postValue(response.result);
            }
        });
    }
}
