package com.dordetro.mipicker.filepicker.models

/**
 * An image (mediaType 1) or video (mediaType 3) of the media store. isValid is false when the
 * photo is smaller than the product needs or cannot be decoded (isCorrupted).
 */
class Media(
    id: Long = 0,
    path: String = "",
    var mediaType: Int = 1,
    var dateAdded: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    var isValid: Boolean = true,
    var isCorrupted: Boolean = false
) : BaseFile(id, path)
