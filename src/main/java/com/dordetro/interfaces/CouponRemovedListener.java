/*
 * A single callback, with no data, fired when a coupon is removed.
 */
package com.dordetro.interfaces;

public interface CouponRemovedListener {
	void onCouponRemoved();
}
