/*
 * Returns the selected-photo list after zoom or rotation edits.
 */
package com.dordetro.interfaces

import com.dordetro.webservices.request.SelectedPhotos

interface ZoomAndRotatePhotoList {
    fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>)
}
