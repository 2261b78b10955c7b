/*
 * A no-argument callback signalling that the order summary was updated.
 */
package com.dordetro.interfaces;

public interface OrderSummaryListener {
    void onOrderSummaryUpdated();
}
