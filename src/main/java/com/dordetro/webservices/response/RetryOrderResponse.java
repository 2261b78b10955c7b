/*
 * Holds a parsed server reply whose RetryOrder payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.RetryOrder;

public final class RetryOrderResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private RetryOrder data;

   /**
    * Returns null when the reply carried no data object.
    */
   public final RetryOrder getData() {
      return this.data;
   }

   public final void setData(RetryOrder data) {
      this.data = data;
   }
}
