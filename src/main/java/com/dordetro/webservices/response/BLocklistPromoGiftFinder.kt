/*
 * Gson model with the same JSON keys and field types as BLocklistPromo, declared as a separate
 * class, so a value of one type cannot be passed where the other is expected. Absent keys keep
 * their empty or zero defaults.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName

class BLocklistPromoGiftFinder {

    @SerializedName(value = "category_image")
    var category_image: String = ""
    @SerializedName(value = "button_text")
    var button_text: String = ""
    @SerializedName(value = "button_url")
    var button_url: String = ""
    @SerializedName(value = "block_title")
    var block_title: String = ""
    @SerializedName(value = "block_description")
    var block_description: String = ""
    @SerializedName(value = "id")
    var id: Long = 0L
    @SerializedName(value = "position")
    var position: String = ""
    @SerializedName(value = "price_text")
    var price_text : String = ""
}
