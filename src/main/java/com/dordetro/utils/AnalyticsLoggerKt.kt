/*
 * Sends each user action to two analytics sinks: most public functions fill a Bundle with their
 * parameters and pass it first to the app events logger and then to the analytics instance, both
 * read from ZoomIn through the private getters. Most functions send the same bundle to both, so
 * keys put before the first call reach both events. logLogin, logPurchase and logAddToCart differ:
 * each sends different keys, or a different bundle, to each sink. Currency is hard-coded to INR
 * wherever a money value is sent, and many functions add email only when it is not blank.
 */
package com.dordetro.utils

import android.os.Bundle
import com.dordetro.ZoomIn
import java.math.BigDecimal
import java.util.Currency

/**
 * A getter with no backing field, so each use reads ZoomIn.appEventsLogger at that moment instead
 * of capturing it once.
 */
private val appEventsLogger get() = ZoomIn.appEventsLogger

/**
 * Same as above: every call reads ZoomIn.firebaseAnalytics again.
 */
private val analytics get() = ZoomIn.firebaseAnalytics

// ======================== Auth Events ========================

fun logLogin(name: String, email: String, userId: Long, contactNumber: String) {
    val bundle = Bundle().apply {
        putString("name", name)
        putLong("user_id", userId)
    }
    // This event is sent before email and contact_number are put, so it carries only name and
    // user_id; moving the later puts above this line would add those fields to this event too.
    appEventsLogger.logEvent("login", bundle)
    bundle.putString("email", email)
    // contact_number is left out when blank, so the analytics login event has that key only when a
    // number was given.
    if (StringUtils.isNotBlank(contactNumber)) {
        bundle.putString("contact_number", contactNumber)
    }
    analytics.logEvent("login", bundle)
}

// ======================== Shipping & Purchase Events ========================

fun logShipping(shippingType: String, email: String) {
    val bundle = Bundle().apply {
        putString("shipping_type", shippingType)
        putString("email", email)
    }
    appEventsLogger.logEvent("shipping", bundle)
    analytics.logEvent("shipping", bundle)
}

fun logAddress(email: String) {
    val bundle = Bundle().apply {
        putString("email", email)
    }
    appEventsLogger.logEvent("address", bundle)
    analytics.logEvent("address", bundle)
}

fun logPayment(paymentType: String, email: String) {
    val bundle = Bundle().apply {
        putString("payment_type", paymentType)
        putString("email", email)
    }
    appEventsLogger.logEvent("payment", bundle)
    analytics.logEvent("payment", bundle)
}

fun logPurchase(
    orderId: String,
    amount: Double,
    email: String,
    userId: Long,
    paymentType: String,
    tax: Double,
    shipping: Double,
    coupon: String?
) {
    // Order fields for the purchase call; the payment type goes under payment_mode here, while
    // logPayment uses payment_type.
    val bundle = Bundle().apply {
        putString("order_id", orderId)
        putString("email", email)
        putLong("user_id", userId)
        putString("payment_mode", paymentType)
    }
    // The amount goes through amount.toString() so the BigDecimal keeps the short decimal form:
    // 199.99 becomes exactly 199.99, not the long binary expansion BigDecimal(Double) would give.
    // Tax, shipping and coupon are not sent to this sink.
    appEventsLogger.logPurchase(
        BigDecimal(amount.toString()),
        Currency.getInstance("INR"),
        bundle
    )

    // The analytics sink gets its own bundle with ecommerce keys, so email, user_id and
    // payment_mode are absent from ecommerce_purchase, and value carries the raw Double.
    val ecomBundle = Bundle().apply {
        putString("currency", "INR")
        putString("transaction_id", orderId)
        putDouble("value", amount)
        putDouble("tax", tax)
        putDouble("shipping", shipping)
        // coupon is put only when non-null; an empty string is still sent as is.
        coupon?.let { putString("coupon", it) }
    }
    analytics.logEvent("ecommerce_purchase", ecomBundle)
}

// ======================== Product Events ========================

fun logProductCategory(themeName: String, email: String) {
    val bundle = Bundle().apply {
        putString("theme_name", themeName)
        // email is added only when StringUtils.isNotBlank accepts it, so the key may be absent;
        // the other product, photo, preview and upsell functions that check email follow the same
        // rule.
        if (StringUtils.isNotBlank(email)) {
            putString("email", email)
        }
    }
    appEventsLogger.logEvent("product_category", bundle)
    analytics.logEvent("product_category", bundle)
}

fun logAddToCart(productName: String, price: Double, date: String) {
    val fbBundle = Bundle().apply {
        // date is used as the content id, and productName as the content type.
        putString("fb_content_id", date)
        putString("fb_content_type", productName)
        putString("fb_currency", "INR")
    }
    // price goes in as the event's numeric value, while the analytics bundle below stores it as
    // text.
    appEventsLogger.logEvent("fb_mobile_add_to_cart", price, fbBundle)

    val bundle = Bundle().apply {
        putString("item_id", date)
        putString("item_name", productName)
        // Stored as a string, so 249.5 is sent as "249.5" and 100.0 as "100.0".
        putString("price", price.toString())
        putString("currency", "INR")
    }
    analytics.logEvent("add_to_cart", bundle)
}

fun logProductViewed(productType: String, email: String) {
    val bundle = Bundle().apply {
        putString("product_type", productType)
        if (StringUtils.isNotBlank(email)) {
            putString("email", email)
        }
    }
    appEventsLogger.logEvent("product_viewed", bundle)
    analytics.logEvent("product_viewed", bundle)
}

fun logProductThemeViewed(productType: String, email: String) {
    val bundle = Bundle().apply {
        putString("product_type", productType)
        if (StringUtils.isNotBlank(email)) {
            putString("email", email)
        }
    }
    appEventsLogger.logEvent("product_theme_viewed", bundle)
    analytics.logEvent("product_theme_viewed", bundle)
}

fun logThemeViewed(productType: String, email: String, selectedTheme: String) {
    val bundle = Bundle().apply {
        putString("product_type", productType)
        putString("theme_name", selectedTheme)
        if (StringUtils.isNotBlank(email)) {
            putString("email", email)
        }
    }
    // The capitalised name Theme_viewed is sent exactly as written to both sinks, unlike the
    // lower-case names elsewhere.
    appEventsLogger.logEvent("Theme_viewed", bundle)
    analytics.logEvent("Theme_viewed", bundle)
}

fun logDisplay(productName: String, theme: String = "", email: String) {
    val bundle = Bundle().apply {
        putString("product_name", productName)
        // With the default empty theme the theme key is omitted, while email is always put, even
        // when blank.
        if (StringUtils.isNotBlank(theme)) {
            putString("theme", theme)
        }
        putString("email", email)
    }
    appEventsLogger.logEvent("display", bundle)
    analytics.logEvent("display", bundle)
}

// ======================== Photo Events ========================

fun logPhotoUpload(photoType: String, itemCount: Int, email: String) {
    val bundle = Bundle().apply {
        putString("photo_type", photoType)
        putInt("item_count", itemCount)
        if (StringUtils.isNotBlank(email)) {
            putString("email", email)
        }
    }
    appEventsLogger.logEvent("photo_upload", bundle)
    analytics.logEvent("photo_upload", bundle)
}

fun logPhotoSource(photoType: String, email: String) {
    val bundle = Bundle().apply {
        putString("photo_type", photoType)
        if (StringUtils.isNotBlank(email)) {
            putString("email", email)
        }
    }
    appEventsLogger.logEvent("photo_source", bundle)
    analytics.logEvent("photo_source", bundle)
}

// ======================== Preview Events ========================

fun logProductPreview(productName: String, email: String) {
    val bundle = Bundle().apply {
        // The product name is stored under the key preview, not product_name.
        putString("preview", productName)
        if (StringUtils.isNotBlank(email)) {
            putString("email", email)
        }
    }
    appEventsLogger.logEvent("product_preview", bundle)
    analytics.logEvent("product_preview", bundle)
}

fun logProductPreviewAction(type: String, email: String) {
    val bundle = Bundle().apply {
        putString("type", type)
        // Unlike logProductPreview, email is put here even when blank.
        putString("email", email)
    }
    appEventsLogger.logEvent("product_preview_action", bundle)
    analytics.logEvent("product_preview_action", bundle)
}

// ======================== Upsell / Gift / Reward Events ========================

fun logProductUpsell(productName: String, email: String) {
    val bundle = Bundle().apply {
        putString("product_name", productName)
        if (StringUtils.isNotBlank(email)) {
            putString("email", email)
        }
    }
    appEventsLogger.logEvent("product_upsell", bundle)
    analytics.logEvent("product_upsell", bundle)
}

fun logUpgradeProduct(productName: String, email: String) {
    val bundle = Bundle().apply {
        putString("product_name", productName)
        putString("email", email)
    }
    appEventsLogger.logEvent("upgrade_product", bundle)
    analytics.logEvent("upgrade_product", bundle)
}

fun logSelectGiftCardOrWrap(email: String) {
    val bundle = Bundle().apply {
        putString("email", email)
    }
    appEventsLogger.logEvent("select_gift_card_or_wrap", bundle)
    analytics.logEvent("select_gift_card_or_wrap", bundle)
}

fun logSkipGiftCardOrWrap(email: String) {
    val bundle = Bundle().apply {
        putString("email", email)
    }
    appEventsLogger.logEvent("skip_gift_card_or_wrap", bundle)
    analytics.logEvent("skip_gift_card_or_wrap", bundle)
}

fun logSelectSpecialGift(email: String) {
    val bundle = Bundle().apply {
        putString("email", email)
    }
    appEventsLogger.logEvent("select_special_gift", bundle)
    analytics.logEvent("select_special_gift", bundle)
}

fun logSkipSpecialGift(email: String) {
    val bundle = Bundle().apply {
        putString("email", email)
    }
    appEventsLogger.logEvent("skip_special_gift", bundle)
    analytics.logEvent("skip_special_gift", bundle)
}

fun logApplyReward(rewardPoints: Int, email: String) {
    val bundle = Bundle().apply {
        putInt("reward_point", rewardPoints)
        putString("email", email)
    }
    appEventsLogger.logEvent("apply_reward", bundle)
    analytics.logEvent("apply_reward", bundle)
}

fun logApplyPromoCode(promoCode: String, email: String) {
    val bundle = Bundle().apply {
        putString("promo_code", promoCode)
        putString("email", email)
    }
    // The event name is apply_promocode, while the key is promo_code.
    appEventsLogger.logEvent("apply_promocode", bundle)
    analytics.logEvent("apply_promocode", bundle)
}

fun logDiscardProduct(productName: String, email: String) {
    val bundle = Bundle().apply {
        putString("product_name", productName)
        putString("email", email)
    }
    appEventsLogger.logEvent("discard_product", bundle)
    analytics.logEvent("discard_product", bundle)
}

// ======================== Donation Events ========================

fun logDonation(type: String, email: String) {
    val bundle = Bundle().apply {
        putString("type", type)
        putString("email", email)
    }
    appEventsLogger.logEvent("donation", bundle)
    analytics.logEvent("donation", bundle)
}

// ======================== Referral Events ========================

fun logShareReferralCode(email: String, referralCode: String) {
    val bundle = Bundle().apply {
        putString("email", email)
        putString("referral_code", referralCode)
    }
    appEventsLogger.logEvent("share_referral_code", bundle)
    analytics.logEvent("share_referral_code", bundle)
}

fun logChangeReferralCode(email: String, referralCode: String) {
    val bundle = Bundle().apply {
        putString("email", email)
        putString("referral_code", referralCode)
    }
    appEventsLogger.logEvent("change_referral_code", bundle)
    analytics.logEvent("change_referral_code", bundle)
}

// ======================== Thank You Page Events ========================

fun logThankYouEarnMoreClick() {
    // Both thank-you events carry no parameters; the analytics call passes null for its bundle.
    appEventsLogger.logEvent("thank_you_page_earn_more_click")
    analytics.logEvent("thank_you_page_earn_more_click", null)
}

fun logThankYouDetailsClick() {
    appEventsLogger.logEvent("thank_you_page_details_click")
    analytics.logEvent("thank_you_page_details_click", null)
}
