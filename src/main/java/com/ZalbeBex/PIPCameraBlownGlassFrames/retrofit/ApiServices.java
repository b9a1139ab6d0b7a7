/*
 * Declares the Retrofit endpoints used by APIClient: three GET variants of default.php told apart
 * by their query parameters, an ads lookup, and three POST calls that send a Gson JsonObject body.
 * Each method returns an unexecuted Call, so the caller chooses whether to execute or enqueue it.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.retrofit;

import com.ZalbeBex.PIPCameraBlownGlassFrames.model.AdsModel;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.CategoryImg;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.CategoryResponse;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.VideoResponce;
import com.ZalbeBex.PIPCameraBlownGlassFrames.model.VideoStatus;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServices {

    @GET("default.php")
    Call<List<CategoryImg>> getCategoriesList(
            @Query("type") String appName
    );

    /**
     * Retrofit leaves null String arguments out of the query string, while the int page is always
     * sent.
     */
    @GET("default.php")
    Call<List<VideoStatus>>getCategoriesVideos(
            @Query("page") int pageNumber,
            @Query("device-id") String deviceId,
            @Query("type") String type,
            @Query("s") String category
    );

    @GET("default.php")
    Call<List<VideoStatus>> getVideosList(
            @Query("page") int pageNumber,
            @Query("device-id") String deviceID,
            @Query("type") String appName,
            @Query("lang") int lang
    );

    @GET("getAllAds.php")
    Call<List<AdsModel>> getAdsData(
            @Query("app") String appName
    );

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @POST("getallcategory.php")
    Call<CategoryResponse> getAllCategory(@Body JsonObject jsonObject);

    /**
     * Shares its endpoint, headers and body type with getSearchedVideo below, so only the JSON
     * body the caller builds tells the two requests apart.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getdatacategorywise1.php")
    Call<VideoResponce> getCatVideo(@Body JsonObject jsonObject);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getdatacategorywise1.php")
    Call<VideoResponce> getSearchedVideo(@Body JsonObject jsonObject);
}
