/*
 * Adds to BaseResponse a data array that is deserialized into Product objects and is empty by
 * default.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.Product
import java.util.ArrayList

class BestSellersResponse: BaseResponse() {
    @SerializedName(value = "data")
    var data: ArrayList<Product> = ArrayList()
}
