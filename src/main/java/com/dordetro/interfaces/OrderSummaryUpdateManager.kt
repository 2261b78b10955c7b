/*
 * Shared registry that tells every registered order-summary listener, in registration order, that
 * the summary changed. Each public method creates the list first if needed, and adding skips a
 * listener equal to one already present.
 */
package com.dordetro.interfaces

object OrderSummaryUpdateManager {
    var orderSummaryUpdateList: ArrayList<OrderSummaryUpdate>? = null

    private fun initList() {
        if (orderSummaryUpdateList == null) {
            orderSummaryUpdateList = ArrayList()
        }
    }

    fun addCallBack(orderSummaryUpdate: OrderSummaryUpdate) {
        initList()
        if (!orderSummaryUpdateList!!.contains(orderSummaryUpdate)) {
            orderSummaryUpdateList!!.add(orderSummaryUpdate)
        }
    }

    fun executeCallBacks() {
        initList()
        for (orderSummaryStatusUpdate in orderSummaryUpdateList!!) {
            orderSummaryStatusUpdate.onOrderSummaryUpdated()
        }
    }

    /**
     * Removing a listener that was never registered changes nothing.
     */
    fun removeCallBack(orderSummaryUpdate: OrderSummaryUpdate) {
        initList()
        if (orderSummaryUpdateList!!.contains(orderSummaryUpdate)) {
            orderSummaryUpdateList!!.remove(orderSummaryUpdate)
        }
    }
}
