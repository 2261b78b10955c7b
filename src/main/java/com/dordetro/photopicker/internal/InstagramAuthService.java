/*
 * Retrofit endpoints for the two Instagram token steps: a form POST that redeems an authorization
 * code, and a GET that trades the resulting token.
 */
package com.dordetro.photopicker.internal;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InstagramAuthService {

    @FormUrlEncoded
    @POST("oauth/access_token")
    Call<String> requestAccessToken(@Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("grant_type") String grantType, @Field("redirect_uri") String redirectUri, @Field("code") String code);

    /**
     * The leading slash resolves the path against the host root of the base URL.
     */
    @GET("/access_token")
    Call<String> refreshAccessToken(@Query("client_secret") String clientSecret, @Query("grant_type") String grantType, @Query("access_token") String accessToken);
}
