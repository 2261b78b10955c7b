/*
 * Request body that carries one vpa_id string, empty until it is set.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class VPARequest {
    @SerializedName(value = "vpa_id")
    var vpaID: String = ""
}
