/*
 * Request body that pairs a theme slug with a product id, both sent as strings that start empty.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class ThemeShopByDesignRequest {
    @SerializedName(value = "theme_slug")
    var theme_slug: String = ""
    @SerializedName(value = "product_id")
    var product_id: String = ""
}
