/*
 * Receives a downloaded font file and applies it to the held text view; a null file leaves the
 * view unchanged.
 */
package com.dordetro.main.products

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

class FileReadyCallback internal constructor(private val view: AppCompatTextView) : FileDownloadCallback {
    override fun onFileDownloaded(fontFile: File?) {
        fontFile?.let {
            applyFontFileToCaption(it, view)
        }
    }
}
