/*
 * Download callback that passes each delivered file, with the text view supplied at construction,
 * to applyFontFileToCaption.
 */
package com.dordetro.main.products

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

class ZipFileTextUpdater internal constructor(
    private val view: AppCompatTextView
) : FileDownloadCallback {

    override fun onFileDownloaded(file: File?) {
        // A null file skips the call, leaving the view untouched.
        file?.run {
            applyFontFileToCaption(file, view)
        }
    }
}
