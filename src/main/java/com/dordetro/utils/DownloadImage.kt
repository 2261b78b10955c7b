/*
 * Runs in the background: opens the first URL, decodes the stream into a Bitmap, and returns null
 * if fetching or decoding fails.
 */
package com.dordetro.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask

class DownloadImage : AsyncTask<String?, Void?, Bitmap?>() {

    override fun doInBackground(vararg URL: String?): Bitmap? {
        val stkrNameUrl = URL[0]
        try {
            val imageStream = java.net.URL(stkrNameUrl).openStream()
            return BitmapFactory.decodeStream(imageStream)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
