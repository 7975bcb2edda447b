/*
 * Adapts Retrofit's callback for WebResponse results into abstract onResponse and onFailure hooks
 * that subclasses implement. Results go first to the failure or response chain handler, which
 * receives this callback object. Only when a handler throws does this class call the hooks itself,
 * show a failure dialog on the failure path, and run sendErrorLog. sendErrorLog gathers request,
 * response, user and device details. It signs the user out on status 401 or 403, and opens the
 * package purchase dialog on 402.
 */
package ir.talneto.gajino.model.remote.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.chains.restapi.failure.FailureChainRestApi;
import ir.talneto.gajino.chains.restapi.response.ResponseChainRestApi;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.data.dto.ErrorLog;
import ir.talneto.gajino.model.data.dto.ResponseLog;
import ir.talneto.gajino.model.data.dto.UserLog;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.FailureDialog;

import java.util.Calendar;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WebResponseCallback<T> implements Callback<WebResponse<T>> {

    private Application mApplication;
    /**
     * Holds this same object so the chain handlers receive the subclass instance and can call its
     * hooks.
     */
    private WebResponseCallback<T> mWebResponseCallback;

    public abstract void onFailure();

    public abstract void onResponse(WebResponse<T> response);

    /**
     * Optional hook with an empty default; it is called with 406 whenever the HTTP status is 406.
     */
    public void onFailure(int code) {

    }

    public WebResponseCallback(@NonNull Application application) {
        mApplication = application;
        mWebResponseCallback = this;
    }

    /**
     * Writes the body of a copy of the request into a buffer and reads it back as UTF-8. A request
     * without a body, such as a GET, has a null body, so the resulting exception makes this return
     * null, as any write error does.
     */
    private String bodyToString(final Request request) {

        try {

            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();

        } catch (final Exception e) {

            return null;

        }
    }

    @Override
    public void onFailure(@NonNull Call<WebResponse<T>> call, @NonNull Throwable t) {
        try {

            new FailureChainRestApi<T>().handle(mWebResponseCallback, call, t);


        } catch (Exception ex) {

            // Reached only if the failure chain throws. The response passed to sendErrorLog is
            // null, so statusCode stays -1 and neither sign-out nor the payment dialog runs.
            AppCompatActivity activity = App.getInstance().getCurrentActivity();
            FailureDialog failureDialog = FailureDialog.getInstance();
            failureDialog.show(activity, 1);

            ex.printStackTrace();

            onFailure();
            sendErrorLog(call, null, t);


        }
    }

    @Override
    public void onResponse(@NonNull Call<WebResponse<T>> call, @NonNull Response<WebResponse<T>> response) {
        try {

            new ResponseChainRestApi<T>().handle(mWebResponseCallback, call, response);

            // Runs after the chain has handled the response, so a 406 reaches onFailure(int) in
            // addition to whatever the chain did.
            if (response.raw().code() == 406) {
                onFailure(response.raw().code());
            }
        } catch (Exception e) {

            e.printStackTrace();

            // When the chain throws, a 406 goes to onFailure(int) and any other status to
            // onFailure(), never both. The error is then logged with the response, so its status
            // can trigger the 401, 402 or 403 handling.
            if (response.raw().code() == 406) {
                onFailure(response.raw().code());
            } else {
                onFailure();
            }
            sendErrorLog(call, response, e);

        }
    }

    public void sendErrorLog(Call<WebResponse<T>> call, Response<WebResponse<T>> response, Throwable throwable) {
        String message = null;
        String cause = null;
        String stackTrace = null;

        String headers = "";
        String headerString = null;
        int statusCode = -1;
        String url = null;
        String body = null;
        String type = null;
        long sentTime = 0;
        long receivedTime = 0;

        if (throwable != null) {
            message = throwable.getMessage();
            cause = (throwable.getCause() != null) ? throwable.getCause().toString() : null;
            stackTrace = Log.getStackTraceString(throwable);
            // Removing newlines and tabs puts the whole trace on one line.
            stackTrace = stackTrace.replace("\n", "").replace("\t", "");
            // Serves as the send time when there is no response; a present response overwrites it
            // with OkHttp's own timestamp.
            sentTime = Calendar.getInstance().getTimeInMillis();


            new ErrorLog(message, cause, stackTrace);
        }

        if (response != null) {
            if (response.raw().request().headers() != null && response.raw().request().headers().size() > 0) {
                for (int index = 0; index < response.raw().request().headers().size(); index++) {
                    // Each header becomes "name":"value" followed by a comma and space. Headers
                    // A=1 and B=2 build "A":"1", "B":"2", and cutting at the last comma and
                    // wrapping in braces gives {"A":"1", "B":"2"}.
                    headers += "\"" + response.raw().request().headers().name(index) + "\":\"" + response.raw().request().headers().value(index) + "\", ";
                }
                // Reached only after at least one header was appended, so a comma is always
                // present to cut at.
                headers = headers.substring(0, headers.lastIndexOf(","));
                headerString = "{" + headers + "}";
            }
            statusCode = response.code();

            sentTime = response.raw().sentRequestAtMillis();
            receivedTime = response.raw().receivedResponseAtMillis();

        }


        if (call != null) {
            url = call.request().url().toString();
            body = bodyToString(call.request());
            type = call.request().method();
        }


        new ResponseLog(statusCode, url, headerString, body, type, sentTime, receivedTime);


        UserLog userLog = new UserLog();

        Auth auth = Auth.getInstance();
        if (auth != null) {
            userLog.setUserId(auth.id);
            userLog.setPhoneNumber(auth.mobileNumber);
            userLog.setImei(auth.imei);
            userLog.setToken(auth.jwtToken);
        }

        // Grade and field ids default to 0 when settings hold none.
        userLog.setGradeId(SettingHelper.getLong(mApplication, SettingHelper.GRADE_ID, 0));
        userLog.setFieldId(SettingHelper.getLong(mApplication, SettingHelper.FIELD_ID, 0));
        userLog.setDeviceName(CommonUtils.getDeviceName());
        userLog.setAppVersionCode(CommonUtils.getAppVersion(mApplication));
        userLog.setAppVersionName(CommonUtils.getAppVersionName(mApplication));
        userLog.setOsVersion(Build.VERSION.SDK_INT);
        userLog.setMobileCarrier(((TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
        userLog.setNetworkType(CommonUtils.getNetworkType());

        // statusCode is -1 unless a response was passed, so only real responses with these codes
        // act here.
        switch (statusCode) {

            case 401:
            case 403: {

                // Dismisses any shown failure dialog, then signs out and goes to login using the
                // application context.
                FailureDialog.getInstance().dismiss();

                CommonUtils.signOutAndGoLogin(App.getInstance().getApplicationContext());
                break;
            }

            case 402: {

                AlertDialog paymentDialog = new BuyPackageDialogFragment();

                AppCompatActivity activity = App.getInstance().getCurrentActivity();

                // The purchase dialog is shown only when a current activity exists and is not
                // finishing.
                if (activity != null && !activity.isFinishing())
                    paymentDialog.show(activity.getSupportFragmentManager(), BuyPackageDialogFragment.class.getSimpleName());

                break;
            }
        }
    }

}
