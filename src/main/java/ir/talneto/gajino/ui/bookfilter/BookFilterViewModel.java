/*
 * Fetches the filter options from the remote education service and exposes them as LiveData for
 * the screen to observe. loadFilters starts an asynchronous request, passing 1 as its argument. On
 * success the response's result is posted. On failure null is posted, so observers must treat null
 * as a failed load.
 */
package ir.talneto.gajino.ui.bookfilter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.BookFilterData;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

public class BookFilterViewModel extends AndroidViewModel {

    /**
     * postValue is used because it can be called from any thread and delivers the value on the
     * main thread.
     */
    MutableLiveData<BookFilterData> filterData = new MutableLiveData<>();

    public BookFilterViewModel(@NonNull Application application) {
        super(application);
    }

    void loadFilters() {
        UserEducationApi webService = UserEducationService.getInstance().getWebService();
        webService.getFiltersData(1)
                .enqueue(new WebResponseCallback<BookFilterData>(getApplication()) {
                    @Override
                    public void onFailure() {
                        filterData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<BookFilterData> response) {
                        filterData.postValue(response.result);
                    }
                });
    }
}
