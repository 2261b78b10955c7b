/*
 * Describes the JSON shape of an event response read with Gson. The top level holds an event name
 * and a Payload whose error, errorCode and errorMessage report failure, while its nested PayloadX
 * carries the result. Data runs from PayloadX through apps: each App lists
 * PaymentMethodsEligibility entries, and each entry may carry a Layout for display.
 */
package com.dordetro.model

import com.google.gson.annotations.SerializedName

class ProcessPayloadResp(
    @SerializedName("event")
    val event: String,
    @SerializedName("payload")
    val payload: Payload
) {
    class App(
        @SerializedName("paymentMethodsEligibility")
        val paymentMethodsEligibility: List<PaymentMethodsEligibility>
    )

    class Layout(
        @SerializedName("bannerText")
        val bannerText: String,
        @SerializedName("ctaText")
        val ctaText: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("subText")
        val subText: String = "",
        @SerializedName("title")
        val title: String
    )

    /**
     * The inner payload field reuses the outer name but maps to PayloadX, one level deeper.
     */
    class Payload(
        @SerializedName("error")
        val error: Boolean,
        @SerializedName("errorCode")
        val errorCode: String,
        @SerializedName("errorMessage")
        val errorMessage: String,
        @SerializedName("payload")
        val payload: PayloadX,
        @SerializedName("requestId")
        val requestId: String,
        @SerializedName("service")
        val service: String
    )

    /**
     * The wallets entries are typed as Any, so no element shape is fixed here and readers must
     * cast each one.
     */
    class PayloadX(
        @SerializedName("action")
        val action: String,
        @SerializedName("message")
        val message: String,
        @SerializedName("status")
        val status: Boolean,
        @SerializedName("apps")
        val apps: List<App>,
        @SerializedName("wallets")
        val wallets: List<Any>
    )

    /**
     * Layout is the only nullable field in this response, so readers must check it before use.
     */
    class PaymentMethodsEligibility(
        @SerializedName("description")
        val description: String,
        @SerializedName("flowType")
        val flowType: String,
        @SerializedName("isEligible")
        val isEligible: Boolean,
        @SerializedName("layout")
        val layout: Layout?,
        @SerializedName("paymentMethod")
        val paymentMethod: String,
        @SerializedName("paymentMethodType")
        val paymentMethodType: String
    )
}
