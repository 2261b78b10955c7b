/*
 * Download callback that applies a downloaded font file to the held caption view; a null file is
 * ignored, so the caption keeps its current font.
 */
package com.dordetro.main.products

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

class ImageFileCallback(
    private val view: AppCompatTextView
) : FileDownloadCallback {
    override fun onFileReady(file: File?) {
        if (file != null) {
            applyFontFileToCaption(file, view)
        }
    }
}
