package com.dordetro.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.request.BaseRequest

/**
 * No parcel methods are declared here, so they come from BaseRequest. Nothing in this class writes
 * key or title.
 */
class ThemeFinderShopByItem : BaseRequest(),
    Parcelable {
    @SerializedName("key")
    var key: String = ""

    @SerializedName("title")
    var title: String = ""
}
