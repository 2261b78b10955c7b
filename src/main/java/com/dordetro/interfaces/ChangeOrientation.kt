/*
 * Callback that delivers a single selected photo after its orientation changes.
 */
package com.dordetro.interfaces

import com.dordetro.webservices.request.SelectedPhotos

interface ChangeOrientation {

    fun onChangedOrientation(updatedPhoto: SelectedPhotos)
}
