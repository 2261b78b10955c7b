/*
 * BaseResponse that carries a data array deserialized into CartItem objects from the database
 * package.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.database.CartItem
import java.util.ArrayList

class CartItemListResponse : BaseResponse() {
    @SerializedName(value = "data")
    var data: ArrayList<CartItem> = ArrayList()
}
