/*
 * Holds a parsed server reply whose WalletBannerA payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;

public final class WalletBannerListResponse extends BaseResponse {
    @SerializedName(value = "data")
    private WalletBannerA data;

    /**
     * Returns null when the reply carried no data object.
     */
    public final WalletBannerA getData() {
        return this.data;
    }

    public final void setData(WalletBannerA data) {
        this.data = data;
    }
}
