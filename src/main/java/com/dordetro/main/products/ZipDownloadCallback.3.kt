package com.dordetro.main.products

import androidx.appcompat.widget.AppCompatTextView
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.applyFontFileToCaption
import java.io.File

class ZipDownloadCallback(
    private val view: AppCompatTextView
) : FileDownloadCallback {

    /**
     * A null file is ignored, so the caption keeps its current font.
     */
    override fun onFileDownloaded(zipFile: File?) {
        zipFile?.let {
            applyFontFileToCaption(
                zipFile,
                this.view
            )
        }
    }
}
