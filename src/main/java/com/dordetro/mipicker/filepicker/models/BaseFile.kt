package com.dordetro.mipicker.filepicker.models

/**
 * A file on the device, known by its MediaStore id and path. Two files with the same path are
 * the same file.
 */
open class BaseFile(var id: Long = 0, var path: String = "") {

    override fun equals(other: Any?): Boolean = other is BaseFile && other.path == path

    override fun hashCode(): Int = path.hashCode()
}
