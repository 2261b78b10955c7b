/*
 * Holds a parsed server reply whose BannerAndHomePagePromo payload Gson reads from the JSON key
 * data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;

public final class BannersResponse extends BaseResponse {
   /**
    * A missing or null data key leaves this field null.
    */
   @SerializedName(
      value = "data"
   )
   private BannerAndHomePagePromo data;

   public final BannerAndHomePagePromo getData() {
      return this.data;
   }

   public final void setData(BannerAndHomePagePromo data) {
      this.data = data;
   }
}
