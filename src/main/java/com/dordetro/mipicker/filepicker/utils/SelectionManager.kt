package com.dordetro.mipicker.filepicker.utils

import android.content.ContentResolver
import android.os.Bundle
import android.provider.MediaStore
import com.dordetro.mipicker.filepicker.FilePicker
import com.dordetro.mipicker.filepicker.cursors.loadercallbacks.MediaLoadCallback
import com.dordetro.mipicker.filepicker.models.Media
import com.dordetro.mipicker.filepicker.models.PhotoDirectory

/**
 * Reads the device's photos from the media store, grouped by folder.
 */
object SelectionManager {

    /**
     * args: "EXTRA_BUCKET_ID" limits the result to one folder, "SHOW_GIF" false leaves GIFs out.
     * Each photo smaller than FilePicker's required width and height is marked not valid.
     */
    fun getDirectories(contentResolver: ContentResolver, args: Bundle, callback: MediaLoadCallback) {
        val selection = StringBuilder("${MediaStore.MediaColumns.MIME_TYPE} LIKE ?")
        val selectionArgs = arrayListOf("image/%")
        if (!args.getBoolean("SHOW_GIF", false)) {
            selection.append(" AND ${MediaStore.MediaColumns.MIME_TYPE} != ?")
            selectionArgs.add("image/gif")
        }
        args.getString("EXTRA_BUCKET_ID")?.let {
            selection.append(" AND ${MediaStore.Images.Media.BUCKET_ID} = ?")
            selectionArgs.add(it)
        }
        val projection = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT
        )
        val directories = LinkedHashMap<String, PhotoDirectory>()
        val required = FilePicker.requiredImageWidthHeight
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection.toString(),
            selectionArgs.toTypedArray(), MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) ?: continue
                val bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)) ?: ""
                val media = Media(
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)), path, 1,
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT))
                )
                if (required.size >= 2 && media.width > 0 && media.height > 0) {
                    // Either orientation of the photo may cover the required size.
                    media.isValid = (media.width >= required[0] && media.height >= required[1]) ||
                            (media.width >= required[1] && media.height >= required[0])
                }
                val directory = directories.getOrPut(bucketId) {
                    PhotoDirectory(
                        bucketId,
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                        path, media.dateAdded
                    )
                }
                directory.medias.add(media)
            }
        }
        callback.onResultCallback(ArrayList(directories.values))
    }
}
