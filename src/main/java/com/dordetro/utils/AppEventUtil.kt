/*
 * Turns app actions into analytics events by filling an android.os.Bundle with parameters and
 * sending the same event name to both appEventsLogger and firebaseAnalytics. Both loggers are
 * taken from the ZoomIn companion object and must be set up before any function here runs. Each
 * function stands alone and keeps no state; the constants define the event names and parameter
 * keys that both back ends receive. Optional strings go in only when isRequiredField() is true for
 * them. The purchase and add-to-cart functions build a separate Bundle for each back end, with
 * different keys and amounts in INR.
 */
package com.dordetro.utils

import android.os.Bundle
import com.dordetro.ZoomIn.Companion.appEventsLogger
import com.dordetro.ZoomIn.Companion.firebaseAnalytics
import java.math.BigDecimal
import java.util.Currency

/**
 * Parameter keys shared by both back ends. Changing a value renames that field in every event
 * built here that uses it.
 */
const val USER_ID = "user_id"
const val PROMO_CODE = "promo_code"
const val NAME = "name"
const val EMAIL = "email"
const val CONTACT_NUMBER = "contact_number"
const val PAYMENT_MODE = "payment_mode"
const val _TYPE = "type"
const val PREVIEW = "preview"
const val PRODUCT_NAME = "product_name"
const val ORDERID = "order_id"
const val ITEM_COUNT = "item_count"
const val PHOTO_TYPE = "photo_type"
const val THEME_NAME = "theme_name"
const val PRODUCT_TYPE = "product_type"
const val PAYMENT_TYPE = "payment_type"
const val SHIPPING_TYPE = "shipping_type"
const val THEME = "theme"
const val REWARD_POINT = "reward_point"
const val REFERRAL_CODE = "referral_code"

/**
 * Event names passed as the first argument to both loggers. Each one is sent by exactly one
 * function below.
 */
const val EVENT_ADDRESS = "address"
const val EVENT_APPLY_PROMOCODE = "apply_promocode"
const val EVENT_APPLY_REWARD = "apply_reward"
const val EVENT_CHANGE_REFERRAL_CODE = "change_referral_code"
const val EVENT_DISCARD_PRODUCT = "discard_product"
const val EVENT_DISPLAY = "display"
const val EVENT_DONATION = "donation"
const val EVENT_LOGIN = "login"
const val EVENT_PAYMENT = "payment"
const val EVENT_PHOTO_SOURCE = "photo_source"
const val EVENT_PHOTO_UPLOAD ="photo_upload"
const val EVENT_PRODUCT_CATEGORY = "product_category"
const val EVENT_PRODUCT_PREVIEW_ACTION = "product_preview_action"
const val EVENT_PRODUCT_PREVIEW = "product_preview"
const val EVENT_PRODUCT_UPSELL = "product_upsell"
const val EVENT_PRODUCT_VIEWED = "product_viewed"
const val EVENT_SELECT_GIFT_CARD_OR_WRAP = "select_gift_card_or_wrap"
const val EVENT_SELECT_SPECIAL_GIFT = "select_special_gift"
const val EVENT_SHARE_REFERRAL_CODE ="share_referral_code"
const val EVENT_SHIPPING = "shipping"
const val EVENT_SKIP_GIFT_CARD_OR_WRAP = "skip_gift_card_or_wrap"
const val EVENT_SKIP_SPECIAL_GIFT = "skip_special_gift"
const val EVENT_THANK_YOU_PAGE_DETAILS_CLICK = "thank_you_page_details_click"
const val EVENT_THANK_YOU_PAGE_EARN_MORE_CLICK = "thank_you_page_earn_more_click"
const val EVENT_UPGRADE_PRODUCT = "upgrade_product"

const val COMMON_GIF  = "COMMON_GIF"
const val PHOTO_BOOK_GIF = "PHOTO_BOOK_GIF"
const val PHOTO_PRINT_GIF = "PHOTO_PRINT_GIF"
const val ADD = "Add"
const val CLEAR = "Clear"
const val REVIEW = "Review"
const val CONTINUE = "Continue"

/**
 * theme defaults to an empty string so callers may leave it out, and it is added only when
 * isRequiredField() accepts it. email is put unconditionally, unlike most functions below.
 */
fun displayEvent(productName: String, theme: String = "", email: String) {
    val param = Bundle()
    param.putString(PRODUCT_NAME, productName)
    if (theme.isRequiredField())
        param.putString(THEME, theme)
    param.putString(EMAIL,email)
    // One Bundle instance goes to both loggers, so each key put above is offered to both.
    appEventsLogger.logEvent(EVENT_DISPLAY,param)
    firebaseAnalytics.logEvent(EVENT_DISPLAY, param)
}

fun productPreviewEvent(productName:String,email: String) {
    val param = Bundle()
    // The product name is stored under PREVIEW, not PRODUCT_NAME, so this field's key differs from
    // the one used by displayEvent and productUpSellEvent.
    param.putString(PREVIEW, productName)
    if (email.isRequiredField())
        param.putString(EMAIL,email)

    appEventsLogger.logEvent(EVENT_PRODUCT_PREVIEW, param)
    firebaseAnalytics.logEvent(EVENT_PRODUCT_PREVIEW, param)
}

fun photoUploadEvent(photoType:String,itemCount: Int,email: String) {
    val param = Bundle()
    param.putString(PHOTO_TYPE, photoType)
    // putInt keeps the count numeric rather than a string.
    param.putInt(ITEM_COUNT, itemCount)
    if (email.isRequiredField())
    param.putString(EMAIL,email)

    appEventsLogger.logEvent(EVENT_PHOTO_UPLOAD, param)
    firebaseAnalytics.logEvent(EVENT_PHOTO_UPLOAD, param)
}

fun photoSourceEvent(photoType:String,email: String) {
    val param = Bundle()
    param.putString(PHOTO_TYPE, photoType)
    if (email.isRequiredField())
        param.putString(EMAIL,email)

    appEventsLogger.logEvent(EVENT_PHOTO_SOURCE, param)
    firebaseAnalytics.logEvent(EVENT_PHOTO_SOURCE, param)
}

/**
 * Sends different payloads to each back end. appEventsLogger gets order id, email, userId and
 * payment mode plus the amount. firebaseAnalytics gets amount, tax, shipping and coupon but no
 * user fields, so tax, shippingCharge and couponCode reach only that side.
 */
fun purchaseEvent(
    orderId: String,
    price: Double,
    email: String,
    userId:Long,
    paymentType:String,
    tax:Double,
    shippingCharge:Double,
    couponCode: String?) {
    val param = Bundle()
    param.putString(ORDERID, orderId)
    param.putString(EMAIL, email)
    param.putLong(USER_ID,userId)
    param.putString(PAYMENT_MODE,paymentType)
    // price passes through its string form, so the BigDecimal holds the printed decimal: 499.99
    // becomes exactly 499.99, while BigDecimal(499.99) would keep the double's long binary
    // expansion. The currency is the fixed ISO code INR.
    appEventsLogger.logPurchase(BigDecimal(price.toString()), Currency.getInstance("INR"), param) // Facebook
    val firebasePurchaseParam = Bundle().apply {
        this.putString("currency", "INR")
        this.putString("transaction_id", orderId)
        this.putDouble("value", price)
        this.putDouble("tax", tax)
        this.putDouble("shipping", shippingCharge)
        // When couponCode is null, the coupon key is left out entirely instead of being sent as an
        // empty value.
        if(couponCode != null){
            this.putString("coupon", couponCode)
        }
    }
    // Here price is sent as a Double under value, whereas addToCartEvent sends its price to
    // firebaseAnalytics as a string.
    firebaseAnalytics.logEvent("ecommerce_purchase", firebasePurchaseParam)  // Firebase
}

/**
 * name and email are always put. contactNumber is optional and filtered by isRequiredField().
 * userId goes in through putLong, so it stays numeric, as in purchaseEvent.
 */
fun loginEvent(name:String,email:String,userId: Long,contactNumber: String) {
    val param = Bundle()
    param.putString(NAME, name)
    param.putString(EMAIL, email)
    param.putLong(USER_ID,userId)
    if (contactNumber.isRequiredField())
        param.putString(CONTACT_NUMBER,contactNumber)
    appEventsLogger.logEvent(EVENT_LOGIN, param)
    firebaseAnalytics.logEvent(EVENT_LOGIN, param)
}

fun addressEvent(email: String) {
    val param = Bundle()
    param.putString(EMAIL, email)
    appEventsLogger.logEvent(EVENT_ADDRESS, param)
    firebaseAnalytics.logEvent(EVENT_ADDRESS, param)
}

fun paymentEvent(paymentType: String,email: String) {
    val param = Bundle()
    param.putString(PAYMENT_TYPE, paymentType)
    param.putString(EMAIL,email)
    appEventsLogger.logEvent(EVENT_PAYMENT, param)
    firebaseAnalytics.logEvent(EVENT_PAYMENT, param)
}

/**
 * Both fields are put without a check, so the keys are present whatever strings the caller passes.
 */
fun shippingEvent(shippingType: String,email:String) {
    val param = Bundle()
    param.putString(SHIPPING_TYPE, shippingType)
    param.putString(EMAIL,email)
    appEventsLogger.logEvent(EVENT_SHIPPING, param)
    firebaseAnalytics.logEvent(EVENT_SHIPPING, param)
}

fun productViewedEvent(productType: String,email: String) {
    val param = Bundle()
    param.putString(PRODUCT_TYPE, productType)
    if (email.isRequiredField())
        param.putString(EMAIL,email)

    appEventsLogger.logEvent(EVENT_PRODUCT_VIEWED, param)
    firebaseAnalytics.logEvent(EVENT_PRODUCT_VIEWED, param)
}

/**
 * themeName is stored under THEME_NAME, a different key from the THEME that displayEvent uses.
 */
fun productCategoryEvent(themeName: String,email: String) {
    val param = Bundle()
    param.putString(THEME_NAME, themeName)
    if (email.isRequiredField())
        param.putString(EMAIL,email)
    appEventsLogger.logEvent(EVENT_PRODUCT_CATEGORY, param)
    firebaseAnalytics.logEvent(EVENT_PRODUCT_CATEGORY, param)
}

fun productUpSellEvent(productName: String,email: String) {
    val param = Bundle()
    param.putString(PRODUCT_NAME, productName)
    if (email.isRequiredField())
        param.putString(EMAIL,email)

    appEventsLogger.logEvent(EVENT_PRODUCT_UPSELL, param)
    firebaseAnalytics.logEvent(EVENT_PRODUCT_UPSELL, param)
}

/**
 * The generic _TYPE key is shared with donationEvent, so the two payloads can be told apart only
 * by event name.
 */
fun productPreviewActionEvent(type: String,email: String) {
    val param = Bundle()
    param.putString(_TYPE, type)
    param.putString(EMAIL,email)
    appEventsLogger.logEvent(EVENT_PRODUCT_PREVIEW_ACTION, param)
    firebaseAnalytics.logEvent(EVENT_PRODUCT_PREVIEW_ACTION, param)
}

fun donationEvent(type: String,email: String) {
    val param = Bundle()
    param.putString(_TYPE, type)
    param.putString(EMAIL,email)
    appEventsLogger.logEvent(EVENT_DONATION, param)
    firebaseAnalytics.logEvent(EVENT_DONATION, param)
}

/**
 * Reward points go in as an Int under REWARD_POINT.
 */
fun applyRewardEvent(reward_point: Int, email: String) {
    val param = Bundle()
    param.putInt(REWARD_POINT, reward_point)
    param.putString(EMAIL, email)
    appEventsLogger.logEvent(EVENT_APPLY_REWARD, param)
    firebaseAnalytics.logEvent(EVENT_APPLY_REWARD, param)
}

/**
 * changeReferralCodeEvent and shareReferralCodeEvent build identical payloads. They differ only in
 * event name.
 */
fun changeReferralCodeEvent(email: String, referralCode: String) {
    val param = Bundle()
    param.putString(EMAIL, email)
    param.putString(REFERRAL_CODE, referralCode)
    appEventsLogger.logEvent(EVENT_CHANGE_REFERRAL_CODE, param)
    firebaseAnalytics.logEvent(EVENT_CHANGE_REFERRAL_CODE, param)
}

fun shareReferralCodeEvent(email: String, referralCode: String) {
    val param = Bundle()
    param.putString(EMAIL, email)
    param.putString(REFERRAL_CODE, referralCode)
    appEventsLogger.logEvent(EVENT_SHARE_REFERRAL_CODE, param)
    firebaseAnalytics.logEvent(EVENT_SHARE_REFERRAL_CODE, param)

}

/**
 * Each of the four gift-choice functions sends only email, so which choice was made is carried by
 * the event name alone.
 */
fun selectGiftCardEvent(email: String){
    val param = Bundle()
    param.putString(EMAIL, email)
    appEventsLogger.logEvent(EVENT_SELECT_GIFT_CARD_OR_WRAP, param)
    firebaseAnalytics.logEvent(EVENT_SELECT_GIFT_CARD_OR_WRAP, param)
}

fun skipGiftCardEvent(email: String){
    val param = Bundle()
    param.putString(EMAIL, email)
    appEventsLogger.logEvent(EVENT_SKIP_GIFT_CARD_OR_WRAP, param)
    firebaseAnalytics.logEvent(EVENT_SKIP_GIFT_CARD_OR_WRAP, param)
}

fun selectSpecialGiftEvent(email: String){
    val param = Bundle()
    param.putString(EMAIL, email)
    appEventsLogger.logEvent(EVENT_SELECT_SPECIAL_GIFT, param)
    firebaseAnalytics.logEvent(EVENT_SELECT_SPECIAL_GIFT, param)
}

fun skipSpecialGiftEvent(email: String){
    val param = Bundle()
    param.putString(EMAIL, email)
    appEventsLogger.logEvent(EVENT_SKIP_SPECIAL_GIFT, param)
    firebaseAnalytics.logEvent(EVENT_SKIP_SPECIAL_GIFT, param)
}

/**
 * The key here is PROMO_CODE, while purchaseEvent reports its couponCode to firebaseAnalytics
 * under "coupon".
 */
fun applyPromoCodeEvent(promoCode: String,email: String){
    val param = Bundle()
    param.putString(PROMO_CODE, promoCode)
    param.putString(EMAIL, email)
    appEventsLogger.logEvent(EVENT_APPLY_PROMOCODE, param)
    firebaseAnalytics.logEvent(EVENT_APPLY_PROMOCODE, param)
}

/**
 * discardProductEvent and upgradeProductEvent send the same two fields and differ only in event
 * name.
 */
fun discardProductEvent(productName: String, email: String) {
    val param = Bundle()
    param.putString(PRODUCT_NAME, productName)
    param.putString(EMAIL, email)
    appEventsLogger.logEvent(EVENT_DISCARD_PRODUCT, param)
    firebaseAnalytics.logEvent(EVENT_DISCARD_PRODUCT, param)

}

fun upgradeProductEvent(productName: String, email: String) {
    val param = Bundle()
    param.putString(PRODUCT_NAME, productName)
    param.putString(EMAIL, email)
    appEventsLogger.logEvent(EVENT_UPGRADE_PRODUCT, param)
    firebaseAnalytics.logEvent(EVENT_UPGRADE_PRODUCT, param)
}

/**
 * Sends no parameters: appEventsLogger uses its name-only overload, and firebaseAnalytics receives
 * a null Bundle.
 */
fun thankYouPageDetailsClickEvent(){
    appEventsLogger.logEvent(EVENT_THANK_YOU_PAGE_DETAILS_CLICK)
    firebaseAnalytics.logEvent(EVENT_THANK_YOU_PAGE_DETAILS_CLICK,null)
}

fun thankYouPageEarnMoreClickEvent(){
    appEventsLogger.logEvent(EVENT_THANK_YOU_PAGE_EARN_MORE_CLICK)
    firebaseAnalytics.logEvent(EVENT_THANK_YOU_PAGE_EARN_MORE_CLICK,null)
}

/**
 * date is the item identifier on both sides. productName becomes the content type for
 * appEventsLogger and the item name for firebaseAnalytics. The three-argument overload passes
 * price to appEventsLogger as the value to sum, while firebaseAnalytics gets it only as text, so
 * 499.0 arrives as "499.0".
 */
fun addToCartEvent(productName:String,price:Double,date: String) {
    val params = Bundle()
    params.putString("fb_content_id", date)
    params.putString("fb_content_type", productName)
    params.putString("fb_currency", "INR")
    appEventsLogger.logEvent("fb_mobile_add_to_cart", price, params)  // Facebook
    val firebasePurchaseParam = Bundle().apply {
        this.putString("item_id", date)
        this.putString("item_name", productName)
        this.putString("price", price.toString())
        this.putString("currency", "INR")
    }
    firebaseAnalytics.logEvent("add_to_cart", firebasePurchaseParam)  // Firebase
}
