/*
 * Turns any object into a JSON request body with Gson, either wrapped under a "post" key or as it
 * is.
 */
package ir.talneto.gajino.model.remote.api;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest {

    public PostRequest(Object postData) {
        this.postData = postData;
    }


    @SerializedName("post")
    public Object postData;

    /**
     * Serializes this wrapper, so new PostRequest(5) gives {"post":5}; with Gson defaults a null
     * postData gives {}.
     */
    public RequestBody getRequestBody() {
        Gson gson = new Gson();
        String serialized = gson.toJson(this);
        return RequestBody.create(MediaType.parse("application/json"), serialized);

    }

    /**
     * Serializes the object without a wrapper, so getRequestBody(5) yields just 5.
     */
    public static RequestBody getRequestBody(Object data) {
        Gson gson = new Gson();
        String serialized = gson.toJson(data);
        return RequestBody.create(MediaType.parse("application/json"), serialized);

    }

}
