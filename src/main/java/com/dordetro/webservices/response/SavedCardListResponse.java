/*
 * Holds a parsed server reply whose SavedCardList payload Gson reads from the JSON key data.
 */
package com.dordetro.webservices.response;

import com.google.gson.annotations.SerializedName;
import com.dordetro.model.SavedCardList;

public final class SavedCardListResponse extends BaseResponse {

    /**
     * If the data key is missing or null, this field stays null after parsing.
     */
    @SerializedName(value = "data")
    private SavedCardList data;

    public final SavedCardList getData() {
        return this.data;
    }

    public final void setData(SavedCardList data) {
        this.data = data;
    }
}
