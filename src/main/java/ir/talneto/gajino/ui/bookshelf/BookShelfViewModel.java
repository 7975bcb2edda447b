/*
 * Holds the book-shelf screen's network state in two LiveData fields that the view observes.
 * loadUserLibrary fetches the library list for a member id and posts the result, or null when the
 * request fails. removeBookFromLibrary sends a delete request and posts the response with the
 * removed book attached to it. Both calls are asynchronous, and each result arrives through
 * postValue, which accepts values from any thread.
 */
package ir.talneto.gajino.ui.bookshelf;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.LibraryBook;
import ir.talneto.gajino.model.data.dto.LibraryBookListWithBookmarks;
import ir.talneto.gajino.model.data.dto.LibraryBookWithBookmark;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookShelfViewModel extends AndroidViewModel {

    /**
     * Receives the list result, or null when the load failed, so observers must handle null as an
     * error state.
     */
    MutableLiveData<LibraryBookListWithBookmarks> libraryBooksLiveData = new MutableLiveData<>();
    /**
     * Carries the removal response; its result field is replaced with the book that was asked to
     * be removed.
     */
    MutableLiveData<WebResponse<LibraryBookWithBookmark>> deleteResultLiveData = new MutableLiveData<>();

    public BookShelfViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * libraryId names the book entry on the server; the passed book is only echoed back through
     * deleteResultLiveData.
     */
    void removeBookFromLibrary(Integer libraryId, LibraryBookWithBookmark libraryBookWithBookmark) {
        Integer memberId = 1;
        UserEducationService.getInstance().getWebService().removeBookFromUserBookLibrary(memberId, libraryId).
                enqueue(new Callback<WebResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<WebResponse> call, @NonNull Throwable t) {
                        Log.i("LOG", "error");
                    }

                    @Override
                    public void onResponse(@NonNull Call<WebResponse> call, @NonNull Response<WebResponse> response) {
                        if (response.body() != null) {
                            // Overwriting result lets the observer know which row to drop without
                            // searching for it by id.
                            response.body().result = libraryBookWithBookmark;
                        }
                        // When the body is null this posts null, so observers see a missing body
                        // as a null value.
                        deleteResultLiveData.postValue(response.body());
                    }
                });

    }

    void loadUserLibrary() {
        Integer memberId = 1;
        UserEducationService.getInstance().getWebService().getUserLibraryWithBookmarks(memberId)
                .enqueue(new WebResponseCallback<LibraryBookListWithBookmarks>(getApplication()) {
                    @Override
                    public void onFailure() {
                        // Null stands for "request failed" here, unlike an empty list, which means
                        // the request succeeded but returned no books.
                        libraryBooksLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<LibraryBookListWithBookmarks> response) {
                        libraryBooksLiveData.postValue(response.result);
                    }
                });
    }

}
