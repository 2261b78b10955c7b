/*
 * Fresco calls fetch for each network image. It enqueues an OkHttp GET for the URI, then on
 * OkHttp's thread reports the response stream or a failure to Fresco's callback. It cancels the
 * call when Fresco cancels the request.
 */
package com.dordetro.webservices

import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.BaseNetworkFetcher
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.FetchState
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Fresco's network step over an OkHttp client (Fresco's own okhttp3 module isn't served), so that its picture
 * loads take the same way to the server as the app's calls.
 */
class OkHttpNetworkFetcher(private val client: OkHttpClient) : BaseNetworkFetcher<FetchState>() {

    override fun createFetchState(consumer: Consumer<EncodedImage>, context: ProducerContext) =
        FetchState(consumer, context)

    override fun fetch(fetchState: FetchState, callback: NetworkFetcher.Callback) {
        val call = client.newCall(Request.Builder().url(fetchState.uri.toString()).build())
        fetchState.context.addCallbacks(object : BaseProducerContextCallbacks() {
            // A cancelled OkHttp call ends with an IOException, so a cancelled load reaches Fresco
            // through onFailure.
            override fun onCancellationRequested() = call.cancel()
        })
        call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(e)

            override fun onResponse(call: Call, response: Response) {
                // use closes the response when the block ends, so the stream must be consumed
                // inside callback.onResponse.
                response.use {
                    val body = it.body
                    // A non-2xx status becomes an IOException that names the code and URI.
                    if (!it.isSuccessful || body == null) {
                        callback.onFailure(IOException("HTTP ${it.code} for ${fetchState.uri}"))
                    } else {
                        // contentLength is -1 when the server sends no length, and that value is
                        // passed on unchanged.
                        callback.onResponse(body.byteStream(), body.contentLength().toInt())
                    }
                }
            }
        })
    }
}
