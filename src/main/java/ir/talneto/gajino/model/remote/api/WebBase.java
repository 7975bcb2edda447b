/*
 * Builds the Retrofit implementation of a given API interface. Each getWebService call rebuilds
 * Gson, the OkHttp client and Retrofit, then stores the service in the instance. The Retrofit
 * object goes into a static field shared by every subclass, and the latest call replaces it. Every
 * request passes through an interceptor that adds Authorization, IMEI and Content-Type headers,
 * read from the Auth singleton when the request is sent.
 */
package ir.talneto.gajino.model.remote.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.talneto.gajino.model.data.dto.Auth;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebBase<T> {
    /**
     * Not final, so code may change it; getWebService reads it only while building, so a change
     * applies from the next call onward.
     */
    public static String BASE_URL = "https://api.service.example/";
    public static String BASE_URL_EXAM_NIGHT = "https://api.service.example/";
    public static String BASE_URL_ONLINE_EXAM = "https://api.service.example/";
    public static String BASE_URL_CONTACT_US = "https://api.service.example/";
    public static String BASE_URL_LOGIN = "https://api.service.example/";
    public static final int DELAY_SIGNALR = 300;
    public static String BASE_URL_DESK_EVENT = "https://api.service.example/";
    public static String BASE_URL_REFERENCE = "https://api.service.example/";
    public static String BASE_URL_ONLINE_EXAM_FINAL_RESULT = "https://api.service.example";

    private static Retrofit retrofit;

    private T mService;
    private Class<T> webInterfaceType;

    public WebBase(Class<T> webInterfaceType) {
        this.webInterfaceType = webInterfaceType;
    }

    /**
     * Reads the Auth singleton without a null check, so the caller must ensure it exists; the
     * interceptor below checks this first.
     */
    public static Map<String, String> getAuthHeaders() {

        Map<String, String> headersMap = new HashMap<>();

        Auth authInstance = Auth.getInstance();
        headersMap.put("Authorization", authInstance.getAuthorization());
        headersMap.put("IMEI", authInstance.imei);
        headersMap.put("Content-Type", "application/json");


        return headersMap;
    }

    /**
     * The lambda runs once per request, so a token changed in Auth after the client was built is
     * still picked up. addHeader appends rather than replaces, so a header already on the request
     * stays beside the added one.
     */
    private Interceptor initHeaders() {
        return chain -> {
            Request.Builder builder = chain.request().newBuilder();

            // Add authorization header
            if (Auth.getInstance() != null) {
                Map<String, String> headers = getAuthHeaders();
                for (Map.Entry<String, String> header : headers.entrySet())
                    builder.addHeader(header.getKey(), header.getValue());
            }

            return chain.proceed(builder.build());
        };
    }


    private OkHttpClient initHttpClient(Interceptor headerContainer) {

        try {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .addInterceptor(headerContainer);

            // Both connect and read timeouts are 120000 ms, two minutes each, and OkHttp may retry
            // quietly after a connection failure.
            return httpClient
                    .connectTimeout(120000, TimeUnit.MILLISECONDS)
                    .readTimeout(120000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void initWebService() {

        // Lenient parsing accepts slightly malformed JSON, and dates are read with milliseconds
        // and no time-zone part.
        final Gson gson = new GsonBuilder().setLenient().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();

        retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(initHttpClient(initHeaders())).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        mService = retrofit.create(webInterfaceType);
    }

    /**
     * Rebuilds the client and service on every call rather than reusing the previous ones.
     */
    public T getWebService() {
        initWebService();
        return mService;
    }

    /**
     * Does the same as getWebService() but against the given base URL instead of BASE_URL.
     */
    public T getWebService(String base_url) {
        initWebService(base_url);
        return mService;
    }

    private void initWebService(String base_url) {

        final Gson gson = new GsonBuilder().setLenient().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();

        retrofit = new Retrofit.Builder().baseUrl(base_url).client(initHttpClient(initHeaders())).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        mService = retrofit.create(webInterfaceType);
    }

}
