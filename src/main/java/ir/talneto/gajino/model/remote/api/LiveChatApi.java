/*
 * Declares the Retrofit endpoints for listing live chats, reading one chat's detail, fetching and
 * sending messages, and joining or leaving a live session; each fills the v{api-version} path
 * segment from apiVersion.
 */
package ir.talneto.gajino.model.remote.api;

import ir.talneto.gajino.model.data.entity.livechat.LiveChat;
import ir.talneto.gajino.model.data.entity.livechat.LiveChatDetail;
import ir.talneto.gajino.model.data.entity.livechat.LiveChatMessage;
import ir.talneto.gajino.model.data.entity.livechat.LiveFullInformation;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveChatApi {
    @GET("api/v{api-version}/LiveChat/GetLiveChatList")
    Call<WebResponse<List<LiveChat>>> getLiveChatList(@Path("api-version") int apiVersion);


    /**
     * liveId is a boxed Long. Retrofit rejects a null path value with an IllegalArgumentException
     * when the method is called.
     */
    @GET("api/v{api-version}/LiveChat/GetLiveChatDetail/{live_id}")
    Call<WebResponse<LiveChatDetail>> getLiveChatDetail(@Path("api-version") int apiVersion, @Path("live_id") Long liveId);

    /**
     * Message fetching is a POST whose parameters travel in the caller-built RequestBody rather
     * than the URL.
     */
    @POST("api/v{api-version}/LiveChat/GetLiveMessages")
    Call<WebResponse<LiveFullInformation>> getLiveMessages(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    @POST("api/v{api-version}/LiveChat/SendMessage")
    Call<WebResponse<LiveChatMessage>> sendMessage(@Path("api-version") int apiVersion, @Body RequestBody requestBody);

    /**
     * Leaving is a DELETE with both ids as query parameters, for example ?userId=5&liveId=9;
     * joining below instead posts a body.
     */
    @DELETE("api/v{api-version}/LiveChat/LeftFromLive")
    Call<WebResponse> leftFromLive(@Path("api-version") int apiVersion, @Query("userId") long userId, @Query("liveId") long liveId);

    /**
     * Both this and leftFromLive return a raw WebResponse, so no payload type is declared.
     */
    @POST("api/v{api-version}/LiveChat/JoinInLive")
    Call<WebResponse> joinInLive(@Path("api-version") int apiVersion, @Body RequestBody requestBody);
}
