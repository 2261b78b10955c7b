/*
 * Gson fills this reply without BaseResponse. It reads status and message itself, the "data" array
 * of Slug, and the "updated_at" string into updatedAt.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.database.Slug

class SlugConfigResponse {
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("data")
    var data: ArrayList<Slug> = arrayListOf()

    @SerializedName("updated_at")
    var updatedAt: String = ""

    @SerializedName("message")
    var message: String = ""
}
