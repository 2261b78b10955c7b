package com.dordetro.main.products

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

/**
 * Applies a downloaded font file to the caption view.
 */
class ZipDownloadCallback(private val view: AppCompatTextView) : FileDownloadCallback {
    override fun onFileDownloaded(file: File?) {
        // A null file leaves the caption unchanged.
        if (file != null)
            applyFontFileToCaption(file, view)
    }
}
