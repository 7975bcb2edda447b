/*
 * Fetches the book list and submits chosen book ids to the desk through asynchronous web calls,
 * publishing each outcome on a LiveData field that the UI observes. Each method enqueues one call
 * and posts from its callback with postValue, which may be called from any thread.
 */
package ir.talneto.gajino.ui.library;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LibraryViewModel extends AndroidViewModel {

    /**
     * Holds null after a failed load and an empty list after a successful one with no books.
     */
    MutableLiveData<List<Book>> books;
    MutableLiveData<Boolean> addDeskBookResult;

    public LibraryViewModel(@NonNull Application application) {
        super(application);
        books = new MutableLiveData<>();
        addDeskBookResult = new MutableLiveData<>();
    }

    void loadBooks() {
        UserEducationApi api = UserEducationService.getInstance().getWebService();
        Call<WebResponse<List<Book>>> call = api.getBooks(1);
        call.enqueue(new WebResponseCallback<List<Book>>(getApplication()) {
            @Override
            public void onFailure() {
                books.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<Book>> response) {
                // Replacing a null result keeps null meaning only failure for observers.
                if (response.result == null) {
                    response.result = new ArrayList<>();
                }
                books.postValue(response.result);
            }
        });
    }

    void addBooksToDesk(List<Long> bookIds) {
        UserEducationApi api = UserEducationService.getInstance().getWebService();
        Call<WebResponse<Boolean>> call = api.addDeskBook(1, bookIds);
        call.enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                // Failure posts false; a response passes the server's value through unchanged.
                addDeskBookResult.postValue(false);
            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                addDeskBookResult.postValue(response.result);
            }
        });
    }
}
