/*
 * Holds a parsed server reply whose CartItem payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.database.CartItem;

public final class CartItemResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private CartItem data;

   public final CartItem getData() {
      return this.data;
   }

   /**
    * Replaces the held item reference directly, with no copy.
    */
   public final void setData(CartItem data) {
      this.data = data;
   }
}
