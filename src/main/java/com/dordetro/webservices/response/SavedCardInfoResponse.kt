/*
 * Holds the fields of one saved card as Gson reads them, on top of whatever BaseResponse supplies.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class SavedCardInfoResponse : BaseResponse() {

    @SerializedName("id")
    var id: String = ""

    /**
     * The leading underscore is needed because object is a Kotlin keyword; SerializedName still
     * maps the field to the "object" key.
     */
    @SerializedName("object")
    var _object: String = ""

    @SerializedName("brand")
    var brand: String = ""

    @SerializedName("bank")
    var bank: String = ""

    @SerializedName("country")
    var country: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("nameOnCard")
    var nameOnCard: String = ""

}
