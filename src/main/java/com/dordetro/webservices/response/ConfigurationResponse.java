/*
 * Holds a parsed server reply whose Configuration payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.Configuration;

public final class ConfigurationResponse extends BaseResponse {
   /**
    * Stays null when the reply has no data key, and getData then returns null.
    */
   @SerializedName(
      value = "data"
   )
   private Configuration data;

   public final Configuration getData() {
      return this.data;
   }

   public final void setData(Configuration data) {
      this.data = data;
   }
}
