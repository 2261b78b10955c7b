/*
 * All three functions return Glide.with(context), whose request manager follows an activity's
 * lifecycle for an activity context and the application's otherwise.
 */
package com.dordetro.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Glide's request manager for a context, under the names the sticker editors call. */
object GlideUtils {
    fun with(context: Context): RequestManager = Glide.with(context)
    fun requestManager(context: Context): RequestManager = Glide.with(context)
    fun getRequestManager(context: Context): RequestManager = Glide.with(context)
}
