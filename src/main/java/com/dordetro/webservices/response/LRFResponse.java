/*
 * Holds a parsed server reply whose User payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.database.User;

public final class LRFResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private User data;

   /**
    * Returns null when the reply carried no data object.
    */
   public final User getData() {
      return this.data;
   }

   public final void setData(User data) {
      this.data = data;
   }
}
