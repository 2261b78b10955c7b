/*
 * Holds a parsed server reply whose CouponsAndOffersList payload Gson reads from the JSON key
 * data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.CouponsAndOffersList;

public final class CouponsAndOffersResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private CouponsAndOffersList data;

   /**
    * Gives back the parsed list holder, or null when the reply had no data object.
    */
   public final CouponsAndOffersList getData() {
      return this.data;
   }

   public final void setData(CouponsAndOffersList data) {
      this.data = data;
   }
}
