/*
 * Wraps a GiftCategoryItems that Gson reads from the JSON key json_data. It does not extend
 * BaseResponse.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;

public final class Json_dataResponsePromo2 {
   @SerializedName(
      value = "json_data"
   )
   private GiftCategoryItems json_dataPromo;

   /**
    * Returns null when the parsed JSON had no json_data key.
    */
   public final GiftCategoryItems getJson_dataPromo() {
      return this.json_dataPromo;
   }

   public final void setJson_dataPromo(GiftCategoryItems json_dataPromo) {
      this.json_dataPromo = json_dataPromo;
   }
}
