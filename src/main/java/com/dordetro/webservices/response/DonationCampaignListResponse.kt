/*
 * BaseResponse that carries a data array of DonationCampaign objects, left empty when the key is
 * absent.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.DonationCampaign
import java.util.ArrayList

class DonationCampaignListResponse : BaseResponse() {
    @SerializedName(value = "data")
    var data: ArrayList<DonationCampaign> = ArrayList()

}
