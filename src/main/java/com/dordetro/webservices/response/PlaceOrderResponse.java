/*
 * Holds a parsed server reply whose PlaceOrder payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.PlaceOrder;

public final class PlaceOrderResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private PlaceOrder data;

   /**
    * Returns null when the reply carried no data object.
    */
   public final PlaceOrder getData() {
      return this.data;
   }

   public final void setData(PlaceOrder data) {
      this.data = data;
   }
}
