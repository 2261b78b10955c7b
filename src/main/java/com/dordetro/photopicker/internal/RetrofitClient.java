package com.dordetro.photopicker.internal;

import com.dordetro.webservices.WebApiClient;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit for the cloud sign-in hosts; the services answer plain strings. The host asked for is
 * sent to the server that the "stub.url" setting names, with its path kept.
 */
public class RetrofitClient {

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(Util.toServer(HttpUrl.get(baseUrl)))
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }
}
