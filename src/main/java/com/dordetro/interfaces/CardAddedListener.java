/*
 * Reports a newly entered card as Stripe CardParams, with its type, selectedEmi, saved-card info
 * and id, and payment method.
 */
package com.dordetro.interfaces;

import com.stripe.android.model.CardParams;
import com.dordetro.model.PaymentMethod;
import com.dordetro.webservices.response.SavedCardInfoResponse;

public interface CardAddedListener {
	void onNewCardAdded(CardParams card, String cardType, String selectedEmi, SavedCardInfoResponse cardInfo, String savedCardId, PaymentMethod paymentMethod);

}
