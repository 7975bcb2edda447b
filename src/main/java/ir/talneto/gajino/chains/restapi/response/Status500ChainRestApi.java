/*
 * Handles server errors in a Retrofit response chain. Any status of 500 or above shows a failure
 * dialog on the current activity, unless the request path matches a listed endpoint, and then
 * reports failure through the callback. Every other reply, null included, goes to the next link,
 * or raises IllegalArgumentException when none is set.
 */
package ir.talneto.gajino.chains.restapi.response;

import androidx.appcompat.app.AppCompatActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainRestApi;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.FailureDialog;

import retrofit2.Call;
import retrofit2.Response;

public class Status500ChainRestApi<T> implements IChainRestApi<T> {

    private IChainRestApi<T> nextChain;


    Status500ChainRestApi() {

    }

    /**
     * This is a substring test, not an exact match, so a path ending in GetDateTimeNow would also
     * count as listed. An empty list returns false.
     */
    private boolean containsApis(String endPoint, String[] list) {
        boolean found = false;
        for (String api : list) {
            if (endPoint.contains(api)) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void handle(WebResponseCallback<T> callback, Call<WebResponse<T>> call, Response<WebResponse<T>> response) {
        if (response != null && response.code() >= 500) {
            // Only the path part of the request URL is checked, so query parameters never affect
            // the match.
            String endPoint = call.request().url().url().getPath();
            // these apis fail silently, without the failure dialog
            String[] silentApis = new String[]{"SyncTimeOnlineExam", "HasStartedExam", "InsertExamCustomerAnswer",
                    "EndOnlineExam", "GetDateTime", "GetEventsForGradeField", "AnswerIsCollected",
                    "GetCandidCodeForGajinoProfile"};
            if (!containsApis(endPoint, silentApis)) {
                AppCompatActivity currentActivity = App.getInstance().getCurrentActivity();
                FailureDialog dialog = FailureDialog.getInstance();
                dialog.show(currentActivity, 1);
            }
            // Failure is signalled to the callback whether or not the dialog was shown.
            callback.onFailure();

        } else {
            if (nextChain != null) {
                nextChain.handle(callback, call, response);
            } else {
                throw new IllegalArgumentException("not valid arguments");
            }
        }
    }

    @Override
    public void setNextChain(IChainRestApi<T> nextChain) {
        this.nextChain = nextChain;
    }
}
