/*
 * Callback that delivers the selected-photo list after a background change.
 */
package com.dordetro.interfaces

import com.dordetro.webservices.request.SelectedPhotos

interface ChangeBackground {

    fun onBackgroundChanged(updatedPhotoList: ArrayList<SelectedPhotos>)
}
