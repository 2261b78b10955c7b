/*
 * Gson container holding the full bank list and a separate popular-banks list.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class BankList {

    @SerializedName("all_banks")
    var allBanks = ArrayList<Bank>()

    @SerializedName("popular_banks")
    var popularBanks = ArrayList<Bank>()
}
