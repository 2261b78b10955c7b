/*
 * Holds a parsed server reply whose ManifestDetails payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.ManifestDetails;

public final class ManifestResponseData extends BaseResponse {
   /**
    * If the data key is missing or null, this field stays null after parsing.
    */
   @SerializedName(
      value = "data"
   )
   private ManifestDetails data;

   public final ManifestDetails getData() {
      return this.data;
   }

   public final void setData(ManifestDetails data) {
      this.data = data;
   }
}
