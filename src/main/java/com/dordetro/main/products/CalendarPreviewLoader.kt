/*
 * Fetches a bitmap for the URL on whatever dispatcher the caller uses, then shows it in ivBg
 * through Glide with a placeholder on the main dispatcher.
 */
package com.dordetro.main.products

import com.bumptech.glide.Glide
import com.dordetro.utils.AppUtils
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun invokeAsync(
    url: String,
    fragment: CalendarEditPageFragment,
    binding: RowPrintsBinding
) {
    val bitmap = AppUtils.downloadTopHalfBitmap(url)
    // Glide and the view must be touched on the main thread, so only the display step switches
    // context.
    withContext(Dispatchers.Main) {
        Glide.with(fragment.mActivity)
            .load(bitmap)
            .placeholder(DrawableResources.placeholder)
            .into(binding.ivBg)
    }
}
