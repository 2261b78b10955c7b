/*
 * Request body that names a category by both id and slug, each sent under its snake_case JSON key.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName

class ThemeShopByCategoryRequest() {

    @SerializedName(value = "category_id")
    var category_id: String = ""
    @SerializedName(value = "category_slug")
    var category_slug: String = ""

}
