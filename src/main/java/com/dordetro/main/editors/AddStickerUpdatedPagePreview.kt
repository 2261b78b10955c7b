/*
 * Downloads a nullable bitmap for the URL via AppUtils.downloadTopHalfBitmap, then displays it in
 * backgroundImage of AddStickerFragment on the main thread.
 */
package com.dordetro.main.editors

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.dordetro.utils.AppUtils
import com.dordetro.zoominphotoprints.DrawableResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AddStickerFragment.loadUpdatedPagePreview(url: String) {
    val topBitmap: Bitmap? = AppUtils.downloadTopHalfBitmap(
        url
    )
    // If the bitmap is null, Glide shows the placeholder, because no fallback or error drawable is
    // configured.
    withContext(Dispatchers.Main) {
        Glide.with(mActivity)
            .load(topBitmap)
            .placeholder(DrawableResources.placeholder)
            .into(binding.backgroundImage)
    }
}
