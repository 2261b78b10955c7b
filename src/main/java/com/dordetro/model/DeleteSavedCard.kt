/*
 * Gson-mapped response to deleting a saved card. It reports whether the card was deleted, along
 * with the card's token and reference.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName
import com.dordetro.webservices.response.BaseResponse

class DeleteSavedCard : BaseResponse() {
    @SerializedName("deleted")
    var deleted: Boolean = false
    @SerializedName("card_token")
    var cardToken: String = ""
    @SerializedName("card_reference")
    var cardReference: String = ""
}
