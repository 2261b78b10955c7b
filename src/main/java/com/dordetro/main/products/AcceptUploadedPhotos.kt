/*
 * Function object that takes an optional SelectedPhotos value and does nothing with it.
 */
package com.dordetro.main.products

import com.dordetro.webservices.request.SelectedPhotos

object AcceptUploadedPhotos : (SelectedPhotos?) -> Unit {

    override fun invoke(photos: SelectedPhotos?) {
        /*NO-OP*/
    }
}
