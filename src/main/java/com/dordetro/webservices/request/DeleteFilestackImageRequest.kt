/*
 * Carries the Filestack handle strings sent in one delete request.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class DeleteFilestackImageRequest {
    @SerializedName("filestack_handles")
    var filestack_handles: ArrayList<String> = arrayListOf()
}
