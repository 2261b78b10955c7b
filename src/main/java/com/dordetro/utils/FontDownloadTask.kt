/*
 * Downloads one font file off the main thread, saving it as fontFileName plus ".ttf" in the fonts
 * folder under getFilesDirPath(), then passes that file to fontCallback. doInBackground streams
 * the bytes through downloadFont and publishes progress; onPostExecute closes the progress dialog
 * and looks the file up by name.
 */
package com.dordetro.utils

import android.os.AsyncTask
import android.util.Log
import com.dordetro.main.MainActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

class FontDownloadTask(
    private val fontUrl: String?,
    private val fontFileName: String?,
    private val mActivity: MainActivity,
    private val fontCallback: FileDownloadCallback,
) : AsyncTask<String, String, String>() {

    override fun doInBackground(vararg params: String): String? {
        return downloadFont(*params)
    }

    override fun onPostExecute(result: String?) {
        onFontDownloaded(result)
    }

    protected fun downloadFont(vararg f_url: String): String? {
        try {
            val input: InputStream?
            val output: FileOutputStream

            // Only the first argument given to execute is used as the source URL.
            val url = URL(f_url[0])
            val connection = url.openConnection()
            connection.connect()
            val fileLength = connection.contentLength
            input = BufferedInputStream(url.openStream())
            // If any step throws, the catch below deletes this partly written file, so
            // onFontDownloaded finds nothing for a failed download.
            output = FileOutputStream(getFilesDirPath() + File.separator + getFontsFolderName() + File.separator + fontFileName + ".ttf")
            val buffer = ByteArray(1024)
            var total = 0.toLong()
            var count: Int
            count = input.read(buffer)
            while (count != -1) {
                // total is a Long, so total * 100 is computed in Long arithmetic; for example, 512
                // of 2048 bytes gives progress "25".
                total += count
                // Progress is reported as a percentage of the content length
                publishProgress("" + (total * 100 / fileLength).toInt())
                output.write(buffer, 0, count)
                count = input.read(buffer)
            }

            output.flush()
            output.close()
            input.close()
        } catch (e: Exception) {
            Log.e("Error: ", e.message.toString())
            File(getFilesDirPath() + File.separator + getFontsFolderName() + File.separator + fontFileName + ".ttf").delete()
        }

        // Returns null on success and on failure alike, so onPostExecute always gets null; success
        // shows only in whether the file exists afterwards.
        return null
    }

    private fun onFontDownloaded(p0: String?) {
        ProgressDialogManager.instance.dismissSafely(mActivity)
        val fontsDirectory = getFilesDirPath() + File.separator + getFontsFolderName()
        val directory = File(fontsDirectory)
        var file: File? = null
        // Matches on the name without its extension: "Sample.ttf" gives "Sample", and a name with
        // no dot stays whole. The first match wins, and the callback gets null when nothing
        // matches or the folder can't be listed.
        if (directory.listFiles() != null)
            for (tempFile in directory.listFiles().orEmpty()) {
                val baseName = tempFile.name.substringBeforeLast('.', tempFile.name)
                if (baseName == fontFileName) {
                    file = tempFile
                    break
                }
            }

        fontCallback.onFileDownloaded(file)
    }
}
