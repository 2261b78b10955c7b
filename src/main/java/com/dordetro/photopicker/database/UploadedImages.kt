/*
 * Gson model mapping the JSON keys id and handle for an uploaded image.
 */
package com.dordetro.photopicker.database

import com.google.gson.annotations.SerializedName

class UploadedImages {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("handle")
    var handle: String = ""
}
