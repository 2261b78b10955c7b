/*
 * Gson model of one country entry, with a numeric id, a name, a code, a status, a phone code and a
 * flag. Every field except id is a String, inferred from its empty-string default rather than
 * declared.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class CountryCodeData {
    @SerializedName(value = "id")
    var id: Long = 0

    @SerializedName(value = "country_name")
    var country_name = ""

    @SerializedName(value = "country_code")
    var country_code = ""

    @SerializedName(value = "status_id")
    var status_id = ""

    @SerializedName(value = "phone_code")
    var phone_code = ""

    @SerializedName(value = "flag")
    var flag = ""
}
