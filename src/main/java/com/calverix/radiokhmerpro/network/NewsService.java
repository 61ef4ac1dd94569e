/*
 * Retrofit interface that declares the app's HTTP calls. Each returns Call<ResponseBody>, so
 * callers get the raw body to parse themselves. Methods with @Url take a full address per call,
 * while fixed paths are resolved against the client's base URL.
 */
package com.calverix.radiokhmerpro.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NewsService {

    /**
     * Posts a caller-built body, so its content type comes from that RequestBody.
     */
    @POST
    Call<ResponseBody> getUrl(
            @Url String url,
            @Body RequestBody body
    );

    @GET
    Call<ResponseBody> getMedias(@Url String url);

    /**
     * Overload of the GET above that also sends the value as a "type" request header.
     */
    @GET
    Call<ResponseBody> getMedias(@Url String url , @Header("type") String type);

    /**
     * Fixed paths: both fields are sent form-encoded in the POST body.
     */
    @FormUrlEncoded
    @POST("apis/tv/kh/digital/app.php")
    Call<ResponseBody> getHome(@Field("access_key") String accessKey , @Field("get_types") String getTypes );

    @FormUrlEncoded
    @POST("apis/tv/th/v2/tv.php")
    Call<ResponseBody> getQuestionByType(@Field("access_key") String accessKey , @Field("id") String id );

    /**
     * Has the same shape as getTVList: one "data" form field posted to a caller-given URL.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> getToken(
            @Url String url,
            @Field("data") String data
    );

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getTVList(
            @Url String url,
            @Field("data") String data
    );
}
