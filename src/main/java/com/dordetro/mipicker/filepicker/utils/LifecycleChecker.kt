package com.dordetro.mipicker.filepicker.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Glide must not start loads for an activity that is finishing or destroyed.
 */
object LifecycleChecker {

    fun isAlive(context: Context?): Boolean {
        var current = context
        while (current is ContextWrapper && current !is Activity) current = current.baseContext
        return current !is Activity || canLoadImage(current)
    }

    fun canLoadImage(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
