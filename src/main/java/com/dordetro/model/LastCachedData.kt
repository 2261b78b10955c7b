/*
 * Gson-mapped response that carries the last cache id and timestamp under the data key.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.response.BaseResponse

class LastCachedData : BaseResponse() {

    /**
     * Stays null when the response has no data object.
     */
    @SerializedName("data")
    var lastCached: CacheData? = null


    class CacheData {

        @SerializedName("id")
        var id: String = ""

        @SerializedName("last_cache_timestamp")
        var time: String = ""


    }
}
