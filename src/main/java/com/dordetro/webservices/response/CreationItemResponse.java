/*
 * Holds a parsed server reply whose CreationsItem payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.database.CreationsItem;

public final class CreationItemResponse extends BaseResponse {
   /**
    * A missing or null data key leaves this field null after parsing.
    */
   @SerializedName(
      value = "data"
   )
   private CreationsItem data;

   public final CreationsItem getData() {
      return this.data;
   }

   public final void setData(CreationsItem data) {
      this.data = data;
   }
}
