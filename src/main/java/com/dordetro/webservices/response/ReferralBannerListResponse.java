/*
 * Holds a parsed server reply whose ReferralBanner payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.ReferralBanner;

public final class ReferralBannerListResponse extends BaseResponse {
   /**
    * Holds one ReferralBanner object, not a list; it is null when the data key is missing.
    */
   @SerializedName(
      value = "data"
   )
   private ReferralBanner data;

   public final ReferralBanner getData() {
      return this.data;
   }

   public final void setData(ReferralBanner data) {
      this.data = data;
   }
}
