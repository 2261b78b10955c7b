/*
 * Holds a parsed server reply whose AppConfig payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.AppConfig;

public final class AppConfigResponse extends BaseResponse {
   /**
    * Left null when the reply lacks a data key or sends null there, so getData can return null.
    */
   @SerializedName(
      value = "data"
   )
   private AppConfig data;

   public final AppConfig getData() {
      return this.data;
   }

   public final void setData(AppConfig data) {
      this.data = data;
   }
}
