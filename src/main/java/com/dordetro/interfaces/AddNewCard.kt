/*
 * Callback for a newly entered card. It carries the Stripe card parameters, the discount and new
 * total as strings, saved-card info, a save-card flag as a string, and the chosen payment method.
 */
package com.dordetro.interfaces

import com.stripe.android.model.CardParams
import com.dordetro.model.PaymentMethod
import com.dordetro.webservices.response.SavedCardInfoResponse

interface AddNewCard {

    fun onNewCardAdded(cardDetails: CardParams,


                       discountamount: String,
                       new_total_amount: String,
                       cardInfo: SavedCardInfoResponse,
                       needToSaveCardDetails: String,
                       cardPaymentMethod: PaymentMethod)

}
