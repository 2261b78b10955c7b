/*
 * Callback bound to one saved card that passes it to the fragment's delete-card API call when
 * invoked.
 */
package com.dordetro.main.cart

import com.dordetro.model.Card

internal class DeleteSavedCardAction(
    private val fragment: PaymentMethodFragment,
    private val card: Card
) : () -> Unit {
    override fun invoke() {
        fragment.callDeleteSavedCardAPI(card)
    }
}
