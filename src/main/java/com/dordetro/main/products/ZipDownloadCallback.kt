/*
 * Download callback that applies a downloaded font file to the given caption text view. A null
 * file is ignored and the view is left unchanged.
 */
package com.dordetro.main.products

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

class ZipDownloadCallback(private val view: AppCompatTextView) : FileDownloadCallback {

    override fun onFileDownloaded(file: File?) {
        file?.let {
            applyFontFileToCaption(it, view)
        }
    }

}
