/*
 * Callback that starts the fragment's place-order request setup when invoked.
 */
package com.dordetro.main.cart

internal class PlaceOrderAction(
    private val fragment: PaymentMethodFragment
) : () -> Unit {
    override fun invoke() {
        fragment.setUpPlaceOrderRequest()
    }
}
