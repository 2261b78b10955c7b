/*
 * Holds a parsed server reply whose payload, a CardDiscountOrderResponse1, Gson reads from the
 * JSON key data.
 */
package com.dordetro.webservices.request;

import com.google.gson.annotations.SerializedName;
import com.dordetro.webservices.response.BaseResponse;

public final class CardDiscountOrderResponse extends BaseResponse {

    @SerializedName(value = "data")
    private CardDiscountOrderResponse1 data;

    public final CardDiscountOrderResponse1 getData() {
        return this.data;
    }

    /**
     * Stores the caller's reference as is. Gson fills the field by reflection, so parsing does not
     * depend on this setter.
     */
    public final void setData(CardDiscountOrderResponse1 data) {
        this.data = data;
    }
}
