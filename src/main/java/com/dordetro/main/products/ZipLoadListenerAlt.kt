/*
 * File-ready callback that hands a non-null file and the held text view to applyFontFileToCaption,
 * doing nothing for null.
 */
package com.dordetro.main.products

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

class ZipLoadListenerAlt internal constructor(
    private val view: AppCompatTextView,
) : FileDownloadCallback {
    override fun onFileReady(file: File?) {
        if (file != null) applyFontFileToCaption(file, view)
    }
}
