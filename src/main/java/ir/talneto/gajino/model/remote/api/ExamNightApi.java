package ir.talneto.gajino.model.remote.api;

import io.reactivex.Observable;

import ir.talneto.gajino.model.data.dto.CommonResponseModel;
import ir.talneto.gajino.model.data.dto.ExamNightBean;
import ir.talneto.gajino.model.data.dto.ExamNightMediaGroupDTO;
import ir.talneto.gajino.model.data.dto.ExamNightMediaGroupId;
import ir.talneto.gajino.model.data.dto.OnlineExamMediaGroupDTO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * @desc <p>Api call section for master videos</p>
 */

public interface ExamNightApi {


    /*get data with exam media group id*/
    @POST("api/v{api-version}/ExamMedia/GetExamMediaGroupForExamNight")
    Call<WebResponse<ExamNightBean>> getExamNightVideo(@Path("api-version") int apiVersion, @Body ArrayList list);

    /**
     * No leading slash, so Retrofit appends this path to the base URL's own path. The paths below
     * that start with "/" resolve from the host root instead.
     */
    @GET("api/v{api-version}/BookLibrary/GetBannersInGradeField")
    Observable<WebResponse<List<CommonResponseModel>>> getBannersInGradeField(@Path("api-version") int apiVersion);


    /*get data with exam media group id*/
    @GET("/api/v{api-version}/ExamNight/GetExamNightGroupVideos/{ExamMediaGroupId}")
    Observable<WebResponse<ExamNightMediaGroupDTO>> getExamNightMediaGroupVideos(@Path("api-version") int apiVersion, @Path("ExamMediaGroupId") int mediaGroupId);

    /*get data with video media group id*/
    @GET("/api/v{api-version}/ExamMedia/GetExamMediaGroupVideos/{ExamMediaGroupId}")
    Observable<WebResponse<OnlineExamMediaGroupDTO>> getOnlineExamMediaGroupVideos(@Path("api-version") int apiVersion, @Path("ExamMediaGroupId") int mediaGroupId);

    /**
     * this method for getting id for ExamMediaGroup Id
     */
    @GET("/api/v{api-version}/DeskEvent/ExamNight")
    Call<WebResponse<ExamNightMediaGroupId>> getExamNightMediaGroupId(@Path("api-version") int apiVersion);

    /**
     * Loads the exam night videos of a media group as a {@link Call}.
     */
    @GET("/api/v{api-version}/ExamNight/GetExamNightGroupVideos/{ExamMediaGroupId}")
    Call<WebResponse<ExamNightMediaGroupDTO>> getNightExamVideos(@Path("api-version") int apiVersion, @Path("ExamMediaGroupId") int mediaGroupId);

    /**
     * Call version of getOnlineExamMediaGroupVideos on the same endpoint, as getNightExamVideos is
     * for getExamNightMediaGroupVideos. A path change must be made in both.
     */
    @GET("/api/v{api-version}/ExamMedia/GetExamMediaGroupVideos/{ExamMediaGroupId}")
    Call<WebResponse<OnlineExamMediaGroupDTO>> getSolveExamVideos(@Path("api-version") int apiVersion, @Path("ExamMediaGroupId") int mediaGroupId);
}
