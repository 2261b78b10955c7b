/*
 * Builds and caches Retrofit WebApi instances whose OkHttp clients send each request to the
 * configured server, plus one lazily built OkHttp client for image loads. create keys the cache by
 * base URL, current server, token choice and timeout. Each client it builds has the rewriting
 * interceptor first and, when asked, the token interceptor second. The Retrofit clients fix the
 * server when they are built, while imageClient reads the setting on every request.
 */
package com.dordetro.webservices

import android.os.Handler
import android.os.Looper
import com.dordetro.ZoomIn
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the WebApi clients. Every request goes to the one server that the system property
 * "stub.url" names (the start, the tests and CI point it at this machine; unset, it is
 * localhost:8089). The hosts written in WebApi and the URLs handed in (cdn, api, manifests,
 * image-process, filters, predict, card bins) reach that server with their path and query kept;
 * the host asked for travels in the X-Forwarded-Host header.
 */
class WebApiClient {

    companion object {
        private const val BASE_URL_SETTING = "stub.url"
        private const val DEFAULT_BASE_URL = "http://localhost:8089/"
        private const val TOKEN_HEADER = "Authorization"

        /**
         * One client per base URL, header choice and timeout, built on first use.
         */
        private val clients = HashMap<String, WebApi>()

        /**
         * Read from the system property on each call; a malformed value makes toHttpUrl throw
         * IllegalArgumentException.
         */
        fun baseUrl(): HttpUrl = (System.getProperty(BASE_URL_SETTING) ?: DEFAULT_BASE_URL).toHttpUrl()

        /**
         * Main API: carries the stored user's token.
         */
        fun webApi(): WebApi = create(baseUrl().toString(), true, 60)

        /**
         * Catalogue calls ("prod/api/v4/...") against the cdn host that the caller names.
         */
        fun webApi(baseUrl: String): WebApi = create(baseUrl, true, 60)

        /**
         * webApiWithoutHeader, webApiForFilestack and webApiForDortaRix share one cache key and so
         * one instance; the two 120-second clients share another.
         */
        fun webApiWithoutHeader(): WebApi = create(baseUrl().toString(), false, 60)

        fun webApiForFilestack(): WebApi = create(baseUrl().toString(), false, 60)

        fun webApiForFilter(): WebApi = create(baseUrl().toString(), false, 120)

        fun webApiForColorBackground(): WebApi = create(baseUrl().toString(), false, 120)

        /**
         * The longest timeout: 300 seconds each for connect, read and write.
         */
        fun webApiForDownloadZip(): WebApi = create(baseUrl().toString(), false, 300)

        fun webApiForDortaRix(): WebApi = create(baseUrl().toString(), false, 60)

        /**
         * Fresco's and Glide's picture loads: the image hosts written in the code go to the server too.
         */
        val imageClient: OkHttpClient by lazy {
            // Built once, but its interceptor calls baseUrl() on every request, so image loads
            // follow a changed setting. It sets no timeouts, so OkHttp's defaults apply.
            OkHttpClient.Builder().addInterceptor { chain -> toServer(baseUrl()).intercept(chain) }.build()
        }

        /**
         * Locks the companion object, so concurrent first calls build one client per key and no
         * two threads change the HashMap at once.
         */
        @Synchronized
        private fun create(baseUrl: String, withToken: Boolean, timeoutSeconds: Long): WebApi {
            val server = baseUrl()
            // With the default setting, webApi() gives "<server>|<server>|true|60". A new server
            // value makes a new key, and the clients built for the old one stay in the map.
            val key = "$baseUrl|$server|$withToken|$timeoutSeconds"
            return clients.getOrPut(key) {
                val http = OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .addInterceptor(toServer(server))
                // Added after the rewrite, and application interceptors run in the order added, so
                // the token interceptor sees the rewritten request.
                if (withToken) http.addInterceptor(userToken)
                // Retrofit rejects a base URL whose path does not end in "/", so webApi(baseUrl)
                // callers must pass one. Lenient Gson accepts loosely formed JSON, and calls made
                // through RxJava2CallAdapterFactory.create() run on the subscribing thread.
                Retrofit.Builder()
                    .baseUrl(baseUrl.toHttpUrl())
                    .client(http.build())
                    // What Retrofit does by itself on Android's runtime: callbacks of enqueued calls on the main thread.
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(WebApi::class.java)
            }
        }

        /**
         * Sends a request for any other host to the server, keeping path and query.
         */
        private fun toServer(server: HttpUrl) = Interceptor { chain ->
            val request = chain.request()
            val url = request.url
            // The comparison ignores the scheme, so a request already on the server's host and
            // port passes unchanged even with another scheme.
            if (url.host == server.host && url.port == server.port) {
                chain.proceed(request)
            } else {
                // Path and query stay and only scheme, host and port change; the original host,
                // without its port, goes in X-Forwarded-Host, replacing any value already set.
                chain.proceed(
                    request.newBuilder()
                        .url(url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build())
                        .header("X-Forwarded-Host", url.host)
                        .build()
                )
            }
        }

        /**
         * The token that sign-in stored in the User row; no user, no header.
         */
        private val userToken = Interceptor { chain ->
            val token = try {
                // A failed database read counts as no user; the read runs on whichever thread
                // executes the call.
                ZoomIn.appDB.userDao().getData()?.token
            } catch (e: Exception) {
                null
            }
            val request = chain.request().newBuilder()
            // A null or empty token leaves the request without an Authorization header.
            if (!token.isNullOrEmpty()) request.header(TOKEN_HEADER, ApiParam.TOKEN_PREFIX + token)
            chain.proceed(request.build())
        }
    }
}
