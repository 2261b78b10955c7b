package com.dordetro.utils

import android.os.AsyncTask
import android.util.Log
import com.dordetro.main.MainActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL

/**
 * Saves f_url[0] as "<fontName>.ttf" in the fonts directory, then reports the file whose name
 * matches fontName through fontCallback.
 */
internal class DownloadFileFromURL(
    val productID: String?,
    val fontName: String?,
    private val mActivity: MainActivity,
    val fontCallback: FontCallback
) : AsyncTask<String, String, String>() {

    override fun doInBackground(vararg f_url: String?): String? {
        var count: Int
        try {
            val url = URL(f_url[0])
            val connection = url.openConnection()
            // This connection only supplies contentLength; the bytes are read from the separate
            // stream that openStream returns.
            connection.connect()
            // getting file length
            val lenghtOfFile = connection.contentLength
            // input stream to read file - with 8k buffer
            val input = BufferedInputStream(url.openStream(), 8192)

            // Output stream to write file
            val output: OutputStream = FileOutputStream(
                "$filesDirPath${File.separator}$fontsFolderName${File.separator}$fontName" + ".ttf"
            )

            val data = ByteArray(1024)
            var total: Long = 0
            count = input.read(data)
            while (count != -1) {
                total += count.toLong()
                // publishing the progress....
                // After this onProgressUpdate will be called
                publishProgress("" + (total * 100 / lenghtOfFile).toInt())
                // writing data to file
                output.write(data, 0, count)
                count = input.read(data)
            }
            output.flush()
            // closing streams
            output.close()
            input.close()
        } catch (e: Exception) {
            Log.e("Error: ", e.message.toString())
            // Remove the incomplete or outdated font so it is not reported as a downloaded file
            File("$filesDirPath${File.separator}$fontsFolderName${File.separator}$fontName" + ".ttf").delete()
        }
        return null
    }

    override fun onPostExecute(file_url: String?) {
        ProgressDialogUtil.hideProgressDialog(mActivity)
        val file = File("$filesDirPath${File.separator}$fontsFolderName")
        val mFont =
            if (file.listFiles() != null) file.listFiles()?.firstOrNull { it.name.substringBeforeLast('.',it.name) == fontName } else null
        fontCallback.onSuccessFontPath(mFont)
    }
}
