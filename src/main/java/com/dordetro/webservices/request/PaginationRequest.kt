/*
 * Adds paging to BaseRequest; the defaults ask for page 1 with 20 items and an empty filter.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

open class PaginationRequest : BaseRequest() {
    @SerializedName("page")
    var page: Int = 1

    @SerializedName("per_page")
    var perPage: Int = 20

    @SerializedName("filter")
    var filter: String = ""
}
