/*
 * Holds a reward-history reply: the JSON "data" array becomes data, and the other fields come from
 * BaseResponse.
 */
package com.dordetro.webservices.response

import com.google.gson.annotations.SerializedName
import com.dordetro.model.RewardHistory

class RewardHistoryListResponse : BaseResponse() {

    @SerializedName("data")
    var data: ArrayList<RewardHistory> = arrayListOf()

}
