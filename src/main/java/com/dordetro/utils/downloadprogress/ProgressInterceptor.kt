/*
 * Swaps the body of each response passing through the OkHttp chain for a ProgressResponseBody, so
 * reading that body reports download percentages to the given DownloadProgressMarker.
 */
package com.dordetro.utils.downloadprogress

import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor(private val listener: DownloadProgressMarker) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The response must carry a body; a null body throws at the `!!` below.
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
            .body(ProgressResponseBody(originalResponse.body!!, listener))
            .build()
    }
}
