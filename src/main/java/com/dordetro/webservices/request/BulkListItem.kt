/*
 * One entry of the bulk list: id, name and total are kept as strings, with the entry's products in
 * a list that starts empty.
 */
package com.dordetro.webservices.request

import com.google.gson.annotations.SerializedName
import com.dordetro.model.Product

class BulkListItem {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("total")
    var total: String = ""

    @SerializedName("product")
    var product = ArrayList<Product>()

}
