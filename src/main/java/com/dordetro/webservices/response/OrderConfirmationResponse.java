/*
 * Holds a parsed server reply whose OrderConfirmation payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.OrderConfirmation;

public final class OrderConfirmationResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private OrderConfirmation data;

   /**
    * Returns null if the reply carried no data object.
    */
   public final OrderConfirmation getData() {
      return this.data;
   }

   public final void setData(OrderConfirmation data) {
      this.data = data;
   }
}
