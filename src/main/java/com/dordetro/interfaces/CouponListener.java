/*
 * Reports a coupon being applied, with flags for adding it to the current order and for refreshing
 * the order summary. It also reports removal through onCouponRemovedNew. The default method and
 * DefaultImpls both end in the three-argument method.
 */
package com.dordetro.interfaces;

import com.dordetro.model.OrderSummary;

public interface CouponListener {
	void onCouponApplied(OrderSummary order, boolean shouldAddCouponToCurrentOrder, boolean shouldUpdateOrderSummary);

	/**
	 * The call that leaves out the last flag: shouldUpdateOrderSummary is false, as in DefaultImpls.
	 */
	default void onCouponApplied(OrderSummary order, boolean shouldAddCouponToCurrentOrder) {
		onCouponApplied(order, shouldAddCouponToCurrentOrder, false);
	}

	void onCouponRemovedNew();

	abstract class DefaultImpls {
		/**
		 * Mask bit 2 resets shouldAddCouponToCurrentOrder to false and bit 4 resets
		 * shouldUpdateOrderSummary to false. For example, mask 6 forwards both as false. A
		 * non-null superCall throws.
		 */
		public static void onCouponApplied(CouponListener listener, OrderSummary order, boolean shouldAddCouponToCurrentOrder, boolean shouldUpdateOrderSummary, int mask, Object superCall) {
			if (superCall != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCouponApplied");
			} else {
				if ((mask & 2) != 0) {
					shouldAddCouponToCurrentOrder = false;
				}

				if ((mask & 4) != 0) {
					shouldUpdateOrderSummary = false;
				}

				listener.onCouponApplied(order, shouldAddCouponToCurrentOrder, shouldUpdateOrderSummary);
			}
		}
	}
}
