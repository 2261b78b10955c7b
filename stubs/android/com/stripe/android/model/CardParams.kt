// Stand-in for Stripe's CardParams (com.stripe.android.model), which Maven Central serves only with
// dependencies it does not serve. Holds a card that CardInputWidget has validated.
package com.stripe.android.model

class CardParams(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val cvc: String
) {
    /** The card's fields under the keys the card API uses. */
    val typeDataParams: Map<String, Any>
        get() = mapOf("number" to number, "exp_month" to expMonth, "exp_year" to expYear, "cvc" to cvc)
}
