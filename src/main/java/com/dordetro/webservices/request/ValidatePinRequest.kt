/*
 * Request body that sends one postal code string under the postal_code key.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class ValidatePinRequest {
    @SerializedName(value = "postal_code")
    var postal_code: String = ""
}
