/*
 * Holds a parsed server reply whose BankList payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.BankList;

public final class BankListResponse extends BaseResponse {
   @SerializedName(
      value = "data"
   )
   private BankList data;

   /**
    * Returns null if the reply carried no data object.
    */
   public final BankList getData() {
      return this.data;
   }

   public final void setData(BankList data) {
      this.data = data;
   }
}
