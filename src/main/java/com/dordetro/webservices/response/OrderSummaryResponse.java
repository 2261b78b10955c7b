/*
 * Holds a parsed server reply whose OrderSummary payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.OrderSummary;

public final class OrderSummaryResponse extends BaseResponse {
   /**
    * A missing or null data key leaves this field null.
    */
   @SerializedName(
      value = "data"
   )
   private OrderSummary data;

   public final OrderSummary getData() {
      return this.data;
   }

   public final void setData(OrderSummary data) {
      this.data = data;
   }
}
