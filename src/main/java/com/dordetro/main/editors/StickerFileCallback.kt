/*
 * Hands each downloaded file to applyFontFileToCaption for the text view given at construction.
 */
package com.dordetro.main.editors

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

class StickerFileCallback(private val view: AppCompatTextView) : FileDownloadCallback {
    override fun onFileAvailable(file: File?) {
        // No action is taken when the file is null.
        if (file != null) {
            applyFontFileToCaption(file, view)
        }
    }
}
