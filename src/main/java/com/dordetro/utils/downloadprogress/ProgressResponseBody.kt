/*
 * Wraps a ResponseBody so that every byte pulled through its source is counted and reported as a
 * percentage of the content length. Content type and length pass straight through to the wrapped
 * body. The source is wrapped once in ProgressSource and cached. Each read through it adds to a
 * running total and notifies the listener.
 */
package com.dordetro.utils.downloadprogress

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import java.io.IOException

class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val listener: DownloadProgressMarker?
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    /**
     * Built lazily and cached, so all callers share one ProgressSource and one counter; a new
     * wrapper per call would restart totalBytesRead at zero.
     */
    override fun source(): BufferedSource {
        if (bufferedSource == null)
            bufferedSource = wrapSource(responseBody.source()).buffer()

        return bufferedSource!!
    }

    private fun wrapSource(source: Source): Source = ProgressSource(source, this)

    private class ProgressSource(
        source: Source,
        private val progressBody: ProgressResponseBody
    ) :
        ForwardingSource(source) {
        private var totalBytesRead = 0L

        @Throws(IOException::class)
        override fun read(
            sink: Buffer,
            byteCount: Long
        ): Long {
            val bytesRead = super.read(sink, byteCount)
            // At end of stream the read returns -1, which adds nothing, so the last percentage is
            // simply reported again.
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0
            val listener = progressBody.listener
            // An unknown length (-1) or zero length skips reporting, which also avoids dividing by
            // zero. Multiplying before the integer division keeps the fraction: 50 of 200 bytes
            // gives 5000 / 200 = 25.
            if (listener != null && progressBody.contentLength() > 0) {
                val fullLength = progressBody.contentLength()
                val progress = (totalBytesRead * 100 / fullLength).toInt()
                listener.onProgress(progress)
            }
            return bytesRead
        }
    }
}
