/*
 * Holds a parsed server reply whose PaymentStatus payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.PaymentStatus;

public final class PaymentStatusResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private PaymentStatus data;

   /**
    * Gives back the parsed status object, or null when the reply had no data.
    */
   public final PaymentStatus getData() {
      return this.data;
   }

   public final void setData(PaymentStatus data) {
      this.data = data;
   }
}
