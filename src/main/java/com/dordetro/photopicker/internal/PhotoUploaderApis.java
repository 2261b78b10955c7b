/*
 * Declares Retrofit calls that exchange an authorization code for an access token, trade that
 * token for a longer-lived one, and read a user's profile and media. Each call returns the raw
 * response body as a String, so the caller does the parsing.
 */
package com.dordetro.photopicker.internal;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PhotoUploaderApis {

    @GET("v1/users/self/")
    Call<String> getInstaUserInfo(@Query("access_token") String token);

    @FormUrlEncoded
    @POST("oauth/access_token")
    Call<String> getAccessToken(@Field("client_id") String cilent_id, @Field("client_secret") String client_secret,
                                @Field("grant_type") String grant_type, @Field("redirect_uri") String redirect_uri, @Field("code") String code);

    /**
     * A leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL; the user media endpoint below does the same.
     */
    @GET("/access_token")
    Call<String> getLongAccessToken(@Query("client_secret") String client_secret, @Query("grant_type") String grant_type,
                                    @Query("access_token") String access_token);

    @GET("v1/self/media/recent")
    Call<String> getInstaImages(@Query("access_token") String access_token);

    /**
     * encoded = true inserts userid as given, without percent-encoding it.
     */
    @GET("/{userid}/media")
    Call<String> getInstaUSerImages(@Path(value = "userid", encoded = true) String userid, @Query("access_token") String access_token);
}
