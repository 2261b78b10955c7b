/*
 * Three stateless objects that forward to top-level functions of this package, for callers that
 * use object-style access; CouponUtils writes a single preference key.
 */
package com.dordetro.utils

/** The date helpers of CalendarUtil under the names some screens call. */
object DateUtils {
    /** The delivery date estimatedDays from today, as getDeliveryDate formats it. */
    fun formatEstimatedDate(estimatedDays: Int) = getDeliveryDate(estimatedDays)
}

/** The analytics events of AnalyticsLoggerKt that some screens call through an object. */
object AnalyticsLogger {
    /**
     * The package-qualified name is needed because an unqualified call would resolve to this
     * member itself and recurse.
     */
    fun logProductCategory(themeName: String, email: String) = com.dordetro.utils.logProductCategory(themeName, email)
    fun logProductThemeViewed(productType: String, email: String) = com.dordetro.utils.logProductThemeViewed(productType, email)
}

/**
 * Keeps the code of the coupon last applied at checkout as the session coupon, the key the shipping
 * method screen reads back ("SESSION_SAVED_COUPON" in the coupon preferences).
 */
object CouponUtils {
    fun saveAppliedCoupon(code: String?, preferences: android.content.SharedPreferences) {
        // apply writes asynchronously; a null code removes the saved coupon, as putString with
        // null does.
        preferences.edit().putString("SESSION_SAVED_COUPON", code).apply()
    }
}
