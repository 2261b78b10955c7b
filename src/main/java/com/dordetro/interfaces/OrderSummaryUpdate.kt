/*
 * Notification with no data that an order summary has changed.
 */
package com.dordetro.interfaces

interface OrderSummaryUpdate {
    fun onOrderSummaryUpdated()
}
