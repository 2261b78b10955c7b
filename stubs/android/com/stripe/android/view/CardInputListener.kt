// Stand-in for Stripe's CardInputListener (com.stripe.android.view), which Maven Central serves only
// with dependencies it does not serve. CardInputWidget calls it as each field becomes complete.
package com.stripe.android.view

interface CardInputListener {
    enum class FocusField { CardNumber, ExpiryDate, Cvc }

    fun onFocusChange(focusField: FocusField)
    fun onCardComplete()
    fun onExpirationComplete()
    fun onCvcComplete()
}
