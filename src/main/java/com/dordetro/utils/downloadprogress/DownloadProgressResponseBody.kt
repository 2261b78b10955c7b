/*
 * Wraps a ResponseBody so that each read through its source reports the running byte total to an
 * optional listener, while length and type come from the wrapped body. The buffered source is
 * built on the first source() call and reused, so the counter keeps accumulating across calls.
 */
package com.dordetro.utils.downloadprogress

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class DownloadProgressResponseBody(private val responseBody: ResponseBody,
                                   private val progressListener: DownloadProgressListener?):ResponseBody() {
	private var bufferedSource: BufferedSource? =null

	override fun contentLength(): Long {
		return responseBody.contentLength()
	}

	override fun contentType(): MediaType? {
			return responseBody.contentType()
	}

	override fun source(): BufferedSource {
			if (bufferedSource == null) {
				bufferedSource = responseBody.source().wrapSource().buffer()
			}
			return bufferedSource as BufferedSource
	}

	private fun Source.wrapSource(): Source {
		return object : ForwardingSource(this) {
			var totalBytesRead: Long = 0L
			override fun read(sink: Buffer, byteCount: Long): Long {
				val bytesRead = super.read(sink, byteCount)
				// read() returns the number of bytes read, or -1 if this source is exhausted.
				totalBytesRead += if (bytesRead != -1L) bytesRead else 0

				// done is true only when the read returns -1. The length passed is -1 when the
				// wrapped body does not know its size.
				progressListener?.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
				return bytesRead
			}
		}
	}

}
