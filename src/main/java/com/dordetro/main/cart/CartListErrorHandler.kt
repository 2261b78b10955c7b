/*
 * Error callback for the cart-list request. For checkout or refresh loads it hides the progress
 * dialog; otherwise it stops the swipe-refresh spinner. It then reports the throwable through
 * ErrorUtil.
 */
package com.dordetro.main.cart

import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.ErrorUtil

class CartListErrorHandler(
    private val isCheckout: Boolean,
    private val isRefresh: Boolean,
    private val fragment: CartFragment,
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        if (isCheckout || isRefresh) {
            ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
        } else {
            // Exceptions from touching the binding are swallowed, so the error below is still
            // reported.
            try {
                if (fragment.binding.swipeRefresh.isRefreshing) {
                    fragment.binding.swipeRefresh.isRefreshing = false
                }
            } catch (e: Exception) {
            }
        }
        ErrorUtil.setExceptionMessage(e)
    }
}
