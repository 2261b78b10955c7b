/*
 * A process-wide singleton, so its values last across activities until they are changed or
 * cleared. Callers set the limits before opening the picker. selectPath and unselectPath then edit
 * selectedPaths, while canSelectMore and selectionMode read maxCount.
 */
package com.dordetro.mipicker.filepicker

import com.dordetro.mipicker.MipDrawableRes

/**
 * The device picker's state for one picking session: the limits the caller set and the paths
 * chosen so far. FileChooserActivity and the picker screens share it.
 */
object FilePicker {

    /**
     * -1 means no upper limit, and canSelectMore is then always true.
     */
    var maxCount = -1
        private set
    var minCount = 1
        private set
    var title = ""
        private set
    var providerAuthority = ""

    /** Smallest width and height in pixels a photo needs; an empty list accepts any size. */
    var requiredImageWidthHeight = ArrayList<Int>()
        private set

    /** Paths chosen in this session. */
    val selectedPaths = ArrayList<String>()

    /** Paths picked before this picker opened; they show as chosen and can't be unselected here. */
    val selectedItems = ArrayList<String>()

    /** The photos the last session returned, kept for the next one. */
    var selectedPhotos: ArrayList<String>? = ArrayList()

    val currentCount: Int
        get() = selectedPaths.size

    val selectedCount: Int
        get() = selectedPaths.size

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * Sets both selection count bounds, minimum and maximum, in one call.
     */
    fun setImageSize(minCount: Int, maxCount: Int) {
        this.minCount = minCount
        this.maxCount = maxCount
    }

    fun setRequiredImageWidthHeight(requiredImageWidthHeight: ArrayList<Int>) {
        this.requiredImageWidthHeight = requiredImageWidthHeight
    }

    /** 1: a single photo, a new choice replaces the old one; 2: several photos. */
    fun selectionMode(): Int = if (maxCount == 1) 1 else 2

    /**
     * Example: maxCount 3 with 3 chosen gives false, and with 2 chosen gives true.
     */
    fun canSelectMore(): Boolean = maxCount == -1 || currentCount < maxCount

    fun selectPath(path: String, type: Int) {
        // In single mode the earlier choice is dropped first, and a path already chosen is never
        // added twice.
        if (selectionMode() == 1) selectedPaths.clear()
        if (!selectedPaths.contains(path)) selectedPaths.add(path)
    }

    fun unselectPath(path: String, type: Int) {
        selectedPaths.remove(path)
    }

    fun placeholderRes(): Int = MipDrawableRes.mip__image_placeholder

    /**
     * Limits, title and required size remain; only the three path lists are emptied.
     */
    fun clearImages() {
        selectedPaths.clear()
        selectedItems.clear()
        selectedPhotos?.clear()
    }
}
