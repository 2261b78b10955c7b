/*
 * Holds a customer story URL mapped by Gson, and extends BaseRequest as a Parcelable.
 */
package com.dordetro.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.request.BaseRequest

class CustomerStory() : BaseRequest(), Parcelable {
    @SerializedName("mobile_customer_story_url")
    var mobile_customer_story_url: String = ""
}
