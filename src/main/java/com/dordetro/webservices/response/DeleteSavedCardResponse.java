/*
 * Holds a parsed server reply whose DeleteSavedCard payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.DeleteSavedCard;

public final class DeleteSavedCardResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private DeleteSavedCard data;

   /**
    * Returns null when the reply carried no data object.
    */
   public final DeleteSavedCard getData() {
      return this.data;
   }

   public final void setData(DeleteSavedCard data) {
      this.data = data;
   }
}
