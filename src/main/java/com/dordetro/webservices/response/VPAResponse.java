/*
 * Holds a parsed server reply whose VPAData payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.VPAData;

public final class VPAResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private VPAData data;

   /**
    * Returns null when the reply carried no data object.
    */
   public final VPAData getData() {
      return this.data;
   }

   public final void setData(VPAData data) {
      this.data = data;
   }
}
