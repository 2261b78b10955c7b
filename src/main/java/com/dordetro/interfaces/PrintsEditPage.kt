/*
 * Hands back the whole selected-photo list after a prints page edit.
 */
package com.dordetro.interfaces

import com.dordetro.webservices.request.SelectedPhotos

interface PrintsEditPage {
    fun onPageEdited(updatedPhotoList: ArrayList<SelectedPhotos>)
}
