/*
 * Wraps a PromoListResponsePromo that Gson reads from the JSON key json_data. It does not extend
 * BaseResponse.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;

public final class Json_dataResponsePromo1 {
   /**
    * The key json_data maps to the Java name json_dataPromo, so the annotation must stay if the
    * field is renamed.
    */
   @SerializedName(
      value = "json_data"
   )
   private PromoListResponsePromo json_dataPromo;

   public final PromoListResponsePromo getJson_dataPromo() {
      return this.json_dataPromo;
   }

   public final void setJson_dataPromo(PromoListResponsePromo json_dataPromo) {
      this.json_dataPromo = json_dataPromo;
   }
}
