/*
 * Response whose "data" array is parsed into ProductList entries, beside inherited BaseResponse
 * fields.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.ProductList
import java.util.ArrayList

class ProductListResponse : BaseResponse() {

    @SerializedName("data")
    var data = ArrayList<ProductList>()

}
