/*
 * Application subclass that sets up process-wide state at start: it records itself as the shared
 * instance, loads the stored Auth, installs RxJava, Metrix and Batch push hooks, and in dev builds
 * swaps WebBase URLs for ones saved in SettingHelper. checkAndSendTokenToServer chains two server
 * calls: it registers the device token, and only after confirmed success fetches notification
 * topics and subscribes to each in Firebase. getDateTime and getNow ask a server for the time and
 * fall back to the device clock on any failure. The class also keeps one activity reference,
 * creates notification channels and wipes the app's data directory.
 */
package ir.talneto.gajino.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.plugins.RxJavaPlugins;

import ir.talneto.gajino.R;
import ir.talneto.gajino.interfaces.AsyncResponse;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.model.remote.api.AuthorizationApi;
import ir.talneto.gajino.model.remote.api.AuthorizationService;
import ir.talneto.gajino.model.remote.api.GeneralApi;
import ir.talneto.gajino.model.remote.api.GeneralService;
import ir.talneto.gajino.model.remote.api.OnlineExamApi;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.NotificationInterceptor;
import ir.metrix.Metrix;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class App extends Application {
    /**
     * Holds the activity last passed to setCurrentActivity; nothing in this class clears it, so
     * getCurrentActivity can return null before the first call, or an activity that has since
     * finished.
     */
    private AppCompatActivity mCurrentActivity = null;
    private static final String USER_INFO_TAG = "user_info";

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }

    public AppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Set to the framework-created Application in onCreate; getInstance returns that object only
     * once onCreate has run.
     */
    private static App INSTANCE = null;

    /**
     * Double-checked locking: the outer null test skips the lock once INSTANCE is set, and the
     * inner test stops two threads that both saw null from each making an App.
     */
    public static App getInstance() {
        if (INSTANCE == null) {
            synchronized (App.class) {
                if (INSTANCE == null) {
                    INSTANCE = new App();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns false when there is no active network; otherwise it reflects only whether that
     * network reports itself connected, not whether a server is reachable.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * MultiDex.install runs here, right after the base context is attached and before onCreate, so
     * classes in secondary dex files can load by the time app code needs them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that later steps, and getInstance callers, see the real instance; Auth
        // is loaded next because checkAndSendTokenToServer reads Auth.getInstance().
        INSTANCE = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Auth.load(getApplicationContext());

        // With no handler set, RxJava sends errors that no subscriber can receive to the thread's
        // uncaught-exception handler, which ends the process; this empty lambda drops them
        // instead.
        RxJavaPlugins.setErrorHandler(throwable -> {
            // this consumes Exception swallowing them
        });

        Metrix.setUserIdListener(userId -> {
            Log.d("MainActivity", "onUserIdReceived: Metrix userId: " + userId);
        });

        Metrix.setOnAttributionChangedListener(attributionData ->
                Log.d("MainActivity", "onAttributionChanged: userAttributionStatus: " + attributionData.getAttributionStatus())
        );

        // Registering in onCreate lets Batch's helper observe every activity created afterwards.
        registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());

        Batch.Push.setSmallIconResourceId(R.drawable.ic_stat_notification);

        int color = 0xFFF7286F;
        Batch.Push.setNotificationsColor(color);
        Batch.Push.setNotificationInterceptor(new NotificationInterceptor());

        // for dev mode ===========================================================================
        if (CommonUtils.getAppVersion(getApplicationContext()) == 0 ||
                CommonUtils.getAppVersionName(getApplicationContext()).contains("Dev mode")) {
            // Runs only when the version code is 0 or the version name contains Dev mode. Each
            // saved URL replaces its WebBase static only if present, so an unsaved key leaves the
            // built-in default.
            String gajinoBaseUrl = SettingHelper.getString(getApplicationContext(), SettingHelper.BASE_URL, null);
            String gajinoContactUsBaseUrl = SettingHelper.getString(getApplicationContext(), SettingHelper.CONTACT_US_BASE_URL, null);
            SettingHelper.getString(getApplicationContext(), SettingHelper.SIGNAL_BASE_URL, null);
            String onlineExamBaseUrl = SettingHelper.getString(getApplicationContext(), SettingHelper.ONLINE_EXAM_BASE_URL, null);
            String gajinoReferenceBaseUrl = SettingHelper.getString(getApplicationContext(), SettingHelper.REFERENCE_BASE_URL, null);
            String onlineExamFinalResultBaseUrl = SettingHelper.getString(getApplicationContext(), SettingHelper.FINAL_RESULT_BASE_URL, null);
            String deskEventBaseUrl = SettingHelper.getString(getApplicationContext(), SettingHelper.DESK_EVENT_BASE_URL, null);
            String examNightBaseUrl = SettingHelper.getString(getApplicationContext(), SettingHelper.EXAM_NIGHT_BASE_URL, null);
            String loginBaseUrl = SettingHelper.getString(getApplicationContext(), SettingHelper.LOGIN_BASE_URL, null);

            if (gajinoBaseUrl != null)
                WebBase.BASE_URL = gajinoBaseUrl;

            if (gajinoContactUsBaseUrl != null)
                WebBase.BASE_URL_CONTACT_US = gajinoContactUsBaseUrl;

            if (onlineExamBaseUrl != null)
                WebBase.BASE_URL_ONLINE_EXAM = onlineExamBaseUrl;

            if (gajinoReferenceBaseUrl != null)
                WebBase.BASE_URL_REFERENCE = gajinoReferenceBaseUrl;

            if (onlineExamFinalResultBaseUrl != null)
                WebBase.BASE_URL_ONLINE_EXAM_FINAL_RESULT = onlineExamFinalResultBaseUrl;

            if (deskEventBaseUrl != null)
                WebBase.BASE_URL_DESK_EVENT = deskEventBaseUrl;

            if (examNightBaseUrl != null)
                WebBase.BASE_URL_EXAM_NIGHT = examNightBaseUrl;

            if (loginBaseUrl != null)
                WebBase.BASE_URL_LOGIN = loginBaseUrl;
        }
    }

    /**
     * Passes the saved push token to Metrix, then posts userId and token to the server when a
     * token is stored or the sent flag is already true; with neither, nothing is posted. A null
     * token with a true flag still posts, with notificationKey null.
     */
    public void checkAndSendTokenToServer() {
        String deviceTokenForInit = SettingHelper.getString(getApplicationContext(), SettingHelper.DEVICE_TOKEN, null);
        boolean deviceTokenSetToServer = SettingHelper.getBoolean(getApplicationContext(), SettingHelper.DEVICE_TOKEN_SENT_TO_SERVER, false);

        Metrix.setPushToken(deviceTokenForInit);

        if (deviceTokenForInit != null || deviceTokenSetToServer) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", Auth.getInstance().id);
            params.put("notificationKey", deviceTokenForInit);

            AuthorizationApi authorizationApi = AuthorizationService.getInstance().getWebService();

            Call<WebResponse<Boolean>> call = authorizationApi.registerDeviceToken(1, PostRequest.getRequestBody(params));
            call.enqueue(new Callback<WebResponse<Boolean>>() {
                @Override
                public void onResponse(@NonNull Call<WebResponse<Boolean>> call, @NonNull Response<WebResponse<Boolean>> response) {
                    // Waits for Firebase's token fetch before acting on the server reply; if that
                    // fetch fails, it logs and returns, leaving the sent flag and topic
                    // subscriptions untouched.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    if (!task.isSuccessful()) {
                                        Log.w("MainActivity", "Fetching FCM registration token failed", task.getException());
                                        return;
                                    }

                                    // Only a 2xx reply whose body result is true marks the token
                                    // sent and starts topic subscription; any other reply changes
                                    // nothing.
                                    if (response.isSuccessful() && response.body() != null && response.body().result != null && response.body().result) {
                                        SettingHelper.putBoolean(getApplicationContext(), SettingHelper.DEVICE_TOKEN_SENT_TO_SERVER, true);

                                        getNotificationTopicsAndSubscribe();
                                    }
                                }
                            });
                }

                // A network failure is ignored, so the stored flag stays as it was.
                @Override
                public void onFailure(@NonNull Call<WebResponse<Boolean>> call, @NonNull Throwable t) {

                }
            });
        }
    }

    /**
     * Subscribes to each topic in the server's list; an empty list, a non-2xx reply or a failed
     * call subscribes to none.
     */
    private void getNotificationTopicsAndSubscribe() {
        GeneralApi generalApi = GeneralService.getInstance().getWebService();
        Call<WebResponse<List<String>>> call = generalApi.getNotificationTopics(1);

        call.enqueue(new Callback<WebResponse<List<String>>>() {
            @Override
            public void onResponse(@NonNull Call<WebResponse<List<String>>> call, @NonNull Response<WebResponse<List<String>>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().result != null && !response.body().result.isEmpty()) {
                    for (String topic : response.body().result) {
                        subscribeToTopic(topic);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WebResponse<List<String>>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * The catch covers exceptions thrown while starting the subscription; a failure reported later
     * through the task reaches only the empty listener and is ignored.
     */
    private void subscribeToTopic(String topic) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(task -> {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel gets lights, vibration, the default notification sound, a badge and no Do Not
     * Disturb bypass. If a channel with this id already exists, Android keeps most of its settings
     * and only updates fields such as the name.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
        channel.setShowBadge(true);
        channel.setBypassDnd(false);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * Deletes each entry of the app's data directory, found as the parent of the cache directory,
     * except lib; deleteFile empties subdirectories but leaves them in place.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteFile(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Recursively deletes files under dir and returns true only if each one was removed; a null
     * dir returns true, and directories themselves are never deleted because only the else branch
     * calls delete. Example: a folder holding a.txt and b.txt, where b.txt cannot be deleted,
     * returns false with a.txt gone.
     */
    public static boolean deleteFile(File dir) {
        boolean result = true;
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteFile(new File(dir, children[i]));
                    // Once any child fails, result stays false, while the loop still tries the
                    // remaining children.
                    if (!(success && result)) {
                        result = false;
                    }
                }
            } else {
                result = dir.delete();
            }
        }

        return result;
    }

    /**
     * Asks the online-exam server for the current time and passes a Date to processFinish exactly
     * once: the parsed server value, or the device clock if the reply is not 2xx, has an empty or
     * missing result, or the call fails. Callers cannot tell which source they got.
     */
    public void getDateTime(AsyncResponse asyncResponse) {
        OnlineExamApi examApi = OnlineExamService.getInstance().getWebService(WebBase.BASE_URL_ONLINE_EXAM);
        Call<WebResponse<String>> call = examApi.getDateTime(1);
        call.enqueue(new Callback<WebResponse<String>>() {
            @Override
            public void onResponse(@NonNull Call<WebResponse<String>> call, @NonNull Response<WebResponse<String>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().result != null && !response.body().result.isEmpty()) {
                    asyncResponse.processFinish(convertStringToDate(response.body().result));
                } else
                    asyncResponse.processFinish(getCurrentDate());
            }

            @Override
            public void onFailure(@NonNull Call<WebResponse<String>> call, @NonNull Throwable t) {
                asyncResponse.processFinish(getCurrentDate());
            }
        });
    }



    private Date getCurrentDate() {
        return Calendar.getInstance().getTime();
    }

    /**
     * A new SimpleDateFormat is made per call, so that class, which is not thread-safe, is never
     * shared between callbacks. The text is read in the device's default time zone; a value
     * lacking the .SSS part, such as one ending T08:30:00, throws ParseException and yields the
     * device time instead.
     */
    private Date convertStringToDate(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        try {
            return sdf.parse(dateTime);
        } catch (ParseException e) {
            return getCurrentDate();
        }
    }


    /**
     * Follows the same fallback rules as getDateTime, but asks the authorization service at
     * WebBase.BASE_URL.
     */
    public void getNow(AsyncResponse asyncResponse) {
        AuthorizationApi authorizationApi = AuthorizationService.getInstance().getWebService(WebBase.BASE_URL);
        Call<WebResponse<String>> call = authorizationApi.getDateTime(1);
        call.enqueue(new Callback<WebResponse<String>>() {
            @Override
            public void onResponse(@NonNull Call<WebResponse<String>> call, @NonNull Response<WebResponse<String>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().result != null && !response.body().result.isEmpty()) {
                    asyncResponse.processFinish(convertStringToDate(response.body().result));
                } else
                    asyncResponse.processFinish(getCurrentDate());
            }

            @Override
            public void onFailure(@NonNull Call<WebResponse<String>> call, @NonNull Throwable t) {
                asyncResponse.processFinish(getCurrentDate());
            }
        });
    }

    private void createLogs() {
        // Checks for a missing Auth before reading its fields; the device token line is logged
        // only when a token is stored.
        if (Auth.getInstance() != null) {
            Auth myAuth = Auth.getInstance();
            Log.i(USER_INFO_TAG, "user name: " + myAuth.userName);
            Log.i(USER_INFO_TAG, "user ID: " + myAuth.id);
            Log.i(USER_INFO_TAG, "user status code: " + myAuth.statusCode);
        }
        String deviceUniqueId = CommonUtils.getDeviceUniqueId(getApplicationContext());
        String deviceToken = SettingHelper.getString(getApplicationContext(), SettingHelper.DEVICE_TOKEN, null);
        if (deviceToken != null) {
            Log.i(USER_INFO_TAG, "Device Token: " + deviceToken);
        }
        Log.i(USER_INFO_TAG, "imei is: " + deviceUniqueId);
        Log.i(USER_INFO_TAG, "device name is: " + CommonUtils.getDeviceName());
    }
}
