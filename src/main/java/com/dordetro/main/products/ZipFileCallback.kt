/*
 * Applies a downloaded font file to a caption text view when the download reports a file.
 */
package com.dordetro.main.products

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

class ZipFileCallback(
    private val view: AppCompatTextView
) : FileDownloadCallback {
    override fun onFileDownloaded(file: File?) {
        // A null file leaves the view untouched.
        if (file != null)
            applyFontFileToCaption(file, view)
    }
}
