/*
 * Tells every registered OrderSummaryListener, in registration order, that the order summary
 * changed; the call carries no data. Listeners are added at most once, since contains compares
 * with equals, and remain referenced until removeListener.
 */
package com.dordetro.interfaces

object OrderSummaryNotifier {

    private var listeners: ArrayList<OrderSummaryListener>? = null

    private fun ensureListenersInitialized() {
        if (listeners == null) {
            listeners = ArrayList()
        }
    }

    fun addListener(orderSummaryUpdate: OrderSummaryListener) {
        ensureListenersInitialized()
        if (listeners?.contains(orderSummaryUpdate) == false) {
            listeners?.add(orderSummaryUpdate)
        }
    }

    fun notifyOrderSummaryUpdated() {
        ensureListenersInitialized()
        listeners?.forEach { listener ->
            listener.onOrderSummaryUpdated()
        }
    }

    fun removeListener(orderSummaryUpdate: OrderSummaryListener) {
        ensureListenersInitialized()
        // Removing an unregistered listener is a no-op.
        if (listeners?.contains(orderSummaryUpdate) == true) {
            listeners?.remove(orderSummaryUpdate)
        }
    }
}
