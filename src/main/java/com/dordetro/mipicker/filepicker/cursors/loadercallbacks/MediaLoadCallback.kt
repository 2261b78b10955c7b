package com.dordetro.mipicker.filepicker.cursors.loadercallbacks

import com.dordetro.mipicker.filepicker.models.PhotoDirectory

interface MediaLoadCallback {
    fun onResultCallback(files: List<PhotoDirectory>)
}
