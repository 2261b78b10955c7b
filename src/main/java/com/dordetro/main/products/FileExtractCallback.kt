/*
 * Passes a downloaded file and the held text view to applyFontFileToCaption.
 */
package com.dordetro.main.products

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

class FileExtractCallback (private val view: AppCompatTextView) : FileDownloadCallback {

    override fun onFileReady(file: File?) {
        // A null file is skipped, leaving the view unchanged.
        if (file != null) {
            applyFontFileToCaption(
                file,
                view
            )
        }
    }
}
