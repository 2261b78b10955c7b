/*
 * Holds the fixed values the web-service layer shares: endpoint tags, numeric status and redirect
 * codes, request field names, and the exact strings used for flags, order states, payment methods
 * and shipping methods. Apart from INSTANCE, every field is a compile-time constant, so Java
 * copies its value into each class that reads it, and changing one means recompiling those
 * readers. Several constants share a value: FALSE, SKIPPED_0 and VERIFICATION_DONE are all "0",
 * and TAG_POSTAL_CODE and PINCODE are both "pincode". Code that looks a value up therefore cannot
 * tell which constant it came from.
 */
package com.dordetro.webservices;

import androidx.annotation.NonNull;

/**
 * The class is final and has only a private constructor, so it cannot be subclassed and outside
 * code reads the values statically.
 */
public final class ApiParam {

    /**
     * Account-verification states are strings, not ints. "0" means verification is done, and "1"
     * to "3" say whether email, mobile or both are still pending. Compare received text with
     * equals rather than ==.
     */
    public static final String EMAIL_VERIFICATION_PENDING = "1";
    public static final String MOBILE_EMAIL_VERIFICATION_PENDING = "2";
    public static final String MOBILE_VERIFICATION_PENDING = "3";
    public static final String VERIFICATION_DONE = "0";


    /**
     * Each TAG_ value is a hyphenated endpoint segment. Most carry no slash, but a few further
     * down end in one.
     */
    @NonNull
    public static final String TAG_PRODUCT_LIST = "product-list";

    @NonNull
    public static final String TAG_PRODUCT_LIST_BY_SLUG = "product-list-by-slug";

    @NonNull
    public static final String TAG_THEME_DETAILS = "theme-details";

    @NonNull
    public static final String TAG_ADDRESS_LIST = "address-list";

    @NonNull
    public static final String TAG_SUB_ORDER_DETAIL = "sub-order-detail";


    @NonNull
    public static final String TAG_THEME_SHOP_BY_DESIGN_HOME = "theme-shop-by-design";
    @NonNull
    public static final String TAG_THEME_SHOP_BY_CATEGORY_HOME = "theme-shop-by-category";
    @NonNull
    public static final String TAG_THEME_SHOP_BY_SECTION_HOME = "theme-shop-by-section";

    /**
     * Statuses the app tells apart. 200, 400, 401, 404 and 503 keep their usual HTTP meanings. The
     * names here give 402, 403 and 405 particular account states instead (unverified, deactivated
     * and deleted user).
     */
    public static final int HTTP_SUCCESS = 200;
    public static final int HTTP_VALIDATIONS = 400;
    public static final int HTTP_UNAUTHORIZED_USER = 401;
    public static final int HTTP_UNVERIFIED_USER = 402;
    public static final int HTTP_DEACTIVED_USER = 403;
    public static final int HTTP_PAGE_NOT_FOUND = 404;
    public static final int HTTP_DELETED_USER = 405;


    public static final int HTTP_UNDER_MAINTENANCE = 503;
    /**
     * 888 lies outside the three-digit range of standard HTTP statuses, so it cannot clash with a
     * status carried by a real response.
     */
    public static final int JSON_PARSING_EXCEPTION = 888;

    /**
     * The sense is reversed from the string flags below: here success is 0, while TRUE is "1".
     */
    public static final int META_SUCCESS = 0;
    public static final int META_FAILURE = 1;
    @NonNull
    public static final String USER_AGENT = "android";
    @NonNull
    public static final String USER_AGENT_MOBILE = "mobile";

    @NonNull
    public static final String API_VERSION = "v4";

    /**
     * This is built by concatenation but is still a constant, because both operands are constants.
     * It evaluates to "/api/v4/", and changing API_VERSION to "v5" would make it "/api/v5/".
     */
    @NonNull
    public static final String API_PATH = "/api/" + API_VERSION + "/";

    @NonNull
    public static final String STATUS_ACTIVE = "active";
    @NonNull
    public static final String STATUS_INACTIVE = "inactive";

    /**
     * Redirect codes are not consecutive. There is no constant for 2, and a free order uses 99, so
     * a switch over these values should handle unlisted numbers in its default branch.
     */
    public static final int REDIRECT_STATUS_COD = 1;

    public static final int REDIRECT_STATUS_VERIFY_MOBILE = 3;

    public static final int REDIRECT_STATUS_ADD_MOBILE = 4;

    public static final int REDIRECT_STATUS_MOBILE_REQUIRED = 5;

    public static final int REDIRECT_STATUS_ONLINE_PAYMENT = 6;

    public static final int REDIRECT_STATUS_MOBILE_VERIFIED = 7;

    public static final int REDIRECT_STATUS_FREE_ORDER = 99;

    @NonNull
    public static final String TRANSACTION_TYPE_CREDIT = "credit";
    @NonNull
    public static final String TRANSACTION_TYPE_DEBIT = "debit";

    @NonNull
    public static final String IMAGE_HANDLE = "image_handle";

    /**
     * Boolean flags are sent as the strings "0" and "1". SKIPPED_0 and SKIPPED_1 repeat the same
     * two values under names for the skip field.
     */
    @NonNull
    public static final String FALSE = "0";
    @NonNull
    public static final String TRUE = "1";

    @NonNull
    public static final String SKIPPED_0 = "0";
    @NonNull
    public static final String SKIPPED_1 = "1";

    @NonNull
    public static final String YES = "yes";
    @NonNull
    public static final String NO = "no";


    @NonNull
    public static final String ORIENTATION_PORTRAIT = "portrait";
    @NonNull
    public static final String ORIENTATION_LANDSCAPE = "landscape";

    /**
     * The trailing space separates the scheme word from the token. Appending a token directly
     * gives the full value, for example "abc" becomes "Bearer abc", with no extra space needed.
     */
    @NonNull
    public static final String TOKEN_PREFIX = "Bearer ";

    public static final int COUNTRY_ID = 1;

    @NonNull
    public static final String TAG_COUNTRY_PHONE_CODE_LIST = "country-phone-code";
    @NonNull
    public static final String TAG_BANNER_LIST = "banner-list";
    @NonNull
    public static final String TAG_TESTIMONIAL = "testimonials-list";
    @NonNull
    public static final String TAG_SIGNUP = "signup";
    @NonNull
    public static final String TAG_BLOGLIST = "get-latest-wp-blog";

    @NonNull
    public static final String TAG_LOGIN = "login";
    @NonNull
    public static final String TAG_OTP_VERIFICATION = "otp-verification";
    /**
     * This tag ends in a slash, as do GET_PRODUCT_REVIEW, TAG_PREDICT, TAG_FILTER and
     * GET_MANIFEST. Anything joined after one of them must not add a second slash.
     */
    @NonNull
    public static final String TAG_RESET_PASSWORD = "reset-password-user/";
    @NonNull
    public static final String TAG_EDIT_PROFILE = "edit-profile";
    @NonNull
    public static final String TAG_CHANGE_NOTIFICATION_STATUS = "notifications";

    @NonNull
    public static final String TAG_BULK_PRODUCT_LIST = "bulk-product-list";
    /**
     * Page size as an int, unlike the string-valued fields around it.
     */
    public static final int PER_PAGE_VALUE = 20;

    @NonNull
    public static final String TAG_PRODUCT_THEME_FINDER_PAGE = "product-theme-finder";
    @NonNull
    public static final String TAG_ADD_EDIT_CART = "add-edit-cart";
    @NonNull
    public static final String TAG_CART_QUANTITY_UPDATE = "cart-qty-update";
    @NonNull
    public static final String TAG_ADD_EDIT_ADDRESS = "add-edit-address";
    @NonNull
    public static final String TAG_CART_LIST = "cart-list-theme";
    @NonNull
    public static final String TAG_CART_DETAILS = "detail-cart";
    @NonNull
    public static final String TAG_DELETE_CART = "delete-cart";
    @NonNull
    public static final String TAG_REORDER = "re-order";
    @NonNull
    public static final String TAG_ORDER_DETAILS = "order-detail";
    @NonNull
    public static final String TAG_DELETE_ADDRESS = "delete-address";
    @NonNull
    public static final String TAG_RESEND_OTP = "resend-otp";
    @NonNull
    public static final String TAG_RETRY_ORDER = "retry-order-theme";
    @NonNull
    public static final String TAG_ORDER_CONFIRMATION = "order-confirmation";
    @NonNull
    public static final String TAG_CHECK_MOBILE_STATUS = "check-mobile-status";
    @NonNull
    public static final String TAG_UPDATE_ORDER_ADDRESS = "update-order-address";
    @NonNull
    public static final String TAG_ORDER_HISTORY_LIST = "order-history-list";
    @NonNull
    public static final String TAG_CLASSIC_ORDER_HISTORY_LIST = "classic-order-history-list";
    @NonNull
    public static final String TAG_APPLY_REMOVE_COUPON = "apply-remove-coupon";
    @NonNull
    public static final String TAG_FORGOT_PASSWORD = "forgot-password";

    @NonNull
    public static final String TAG_BANK_LIST = "bank-list";
    @NonNull
    public static final String TAG_MAKE_DEFAULT_ADDRESS = "make-default-address";
    @NonNull
    public static final String TAG_WALLETBANNER_LIST = "wallet-banner-list";

    @NonNull
    public static final String PRODUCT_TYPE_DISPLAY = "display";

    @NonNull
    public static final String TAG_CREATION_DETAILS = "detail-creation";
    @NonNull
    public static final String TAG_DELETE_CREATION = "delete-creation";
    @NonNull
    public static final String TAG_CREATION_LIST = "creation-list";
    @NonNull
    public static final String TAG_COPY_CREATION = "copy-creation";
    @NonNull
    public static final String TAG_MOVE_TO_CREATION = "move-to-creation";

    @NonNull
    public static final String PAYMENT_STATUS_SUCCESS = "success";

    /**
     * Order types use underscores, while endpoint tags use hyphens. Keep the separator exactly as
     * written when matching or sending these values.
     */
    @NonNull
    public static final String ORDER_TYPE_NEW_ORDER = "new_order";
    @NonNull
    public static final String ORDER_TYPE_REORDER = "re_order";
    @NonNull
    public static final String ORDER_TYPE_RETRY_PAYMENT = "retry_payment";

    @NonNull
    public static final String TAG_APP_RATING = "app-rating";
    @NonNull
    public static final String TOKEN_OPERATION_ADD = "add";
    @NonNull
    public static final String TOKEN_OPERATION_REMOVE = "remove";
    @NonNull
    public static final String TAG_CHECK_PAYMENT_STATUS = "check-payment-status";
    @NonNull
    public static final String TAG_MESSAGE_LIST = "random-loader-message";
    @NonNull
    public static final String TAG_SAVED_COUPON = "list-saved-coupons";
    @NonNull
    public static final String TAG_PAYMENT_COUPON_OFFERS = "payment-coupon-offers";

    @NonNull
    public static final String TAG_THEME_FINDER_FILTER = "theme-filters-and-sortby";

    @NonNull
    public static final String USER_ACCOUNT_DELETION = "profile-delete";

    @NonNull
    public static final String TAG_THEME_FINDER_PAGE = "theme-finder";

    public static final String GET_STATE_CITY = "get-state-city";

    /**
     * TAG_POSTAL_CODE and PINCODE below hold the same text, so either one yields "pincode".
     */
    @NonNull
    public static final String TAG_POSTAL_CODE = "pincode";

    public static final String PINCODE = "pincode";

    @NonNull
    public static final String CARD_PRE_6_NUMBER = "card_pre_6_number";
    /**
     * Field names for a card's number, expiry month, expiry year and CVC. VIEW_FRONT and VIEW_BACK
     * name the two sides.
     */
    public static final String PARAM_NUMBER = "number";
    public static final String PARAM_EXP_MONTH = "exp_month";
    public static final String PARAM_EXP_YEAR = "exp_year";
    public static final String PARAM_CVC = "cvc";
    public static final String VIEW_FRONT = "front";
    public static final String VIEW_BACK = "back";

    @NonNull
    public static final String TAG_GET_SAVED_CARDS = "list-stored-cards";

    @NonNull
    public static final String TAG_DELETE_SAVED_CARD = "delete-stored-card";

    @NonNull
    public static final String TAG_CHANGE_PASSWORD = "change-password";

    public static final String API_KEY = "api_key";
    public static final String TAG_UPDATE_REFER_CODE = "update-refer-code";
    public static final String TAG_USER_ACCOUNT_VERIFICATION = "user-account-verification";
    public static final String TAG_GOOGLESIGNUP = "social-signup";

    @NonNull
    public static final String GET_PRODUCT_REVIEW = "get-product-reviews/";

    @NonNull
    public static final String TAG_BEST_SELLER = "best-seller";

    @NonNull
    public static final String TAG_DONATION_CAMPAIGN_LIST = "donation-campaign-list";

    @NonNull
    public static final String TAG_DELETE_FILESTACK_IMAGE = "delete-filestack-images";

    @NonNull
    public static final String VALIDATE_DELIVERY_TIME = "estimate-delivery-time";

    /**
     * Shipping methods are lowercase words, so "Express" would not equal SHIPPING_METHOD_EXPRESS
     * under a case-sensitive comparison.
     */
    @NonNull
    public static final String SHIPPING_METHOD_ECONOMY = "economy";
    @NonNull
    public static final String SHIPPING_METHOD_EXPRESS = "express";
    @NonNull
    public static final String SHIPPING_METHOD_STANDARD = "standard";

    @NonNull
    public static final String TAG_REFERRAL_BANNER_LIST = "referral-banner-list";

    @NonNull
    public static final String TAG_PREDICT = "predict/";

    @NonNull
    public static final String VERIFY_VPA_ID = "verify-vpa";

    /**
     * Payment method types are uppercase, unlike the lowercase order and shipping values, so
     * matching them must keep that case.
     */
    @NonNull
    public static final String PAYMENT_METHOD_TYPE_CARD = "CARD";
    @NonNull
    public static final String PAYMENT_METHOD_TYPE_NETBANKING = "NB";
    @NonNull
    public static final String PAYMENT_METHOD_TYPE_UPI = "UPI";
    @NonNull
    public static final String PAYMENT_METHOD_TYPE_WALLET = "WALLET";
    @NonNull
    public static final String PAYMENT_METHOD_TYPE_COD = "COD";
    @NonNull
    public static final String PAYMENT_METHOD_TYPE_USING_APP = "APP";
    @NonNull
    public static final String PAYMENT_METHOD_TYPE_USING_REWARD = "REWARD";

    /**
     * Order states are lowercase. Comparisons should use these constants rather than retyped
     * literals.
     */
    @NonNull
    public static final String ORDER_STATUS_PROCESSING = "processing";
    @NonNull
    public static final String ORDER_STATUS_CONFIRMED = "confirmed";
    @NonNull
    public static final String ORDER_STATUS_SHIPPED = "shipped";
    @NonNull
    public static final String ORDER_STATUS_RETURNED = "returned";
    @NonNull
    public static final String ORDER_STATUS_DELIVERED = "delivered";
    @NonNull
    public static final String ORDER_STATUS_CANCELLED = "cancelled";
    /**
     * The constant's name drops the word payment: the value actually used is "payment_pending".
     */
    @NonNull
    public static final String ORDER_STATUS_PENDING = "payment_pending";
    @NonNull
    public static final String ORDER_STATUS_PRINTED = "printed";
    @NonNull
    public static final String ORDER_STATUS_EXCEPTION = "exception";

    @NonNull
    public static final String TAG_PLACE_ORDER = "place-order-dortarix-new-theme";

    @NonNull
    public static final String TAG_PAYMENT_GATEWAY = "payment-gateway";

    @NonNull
    public static final String TAG_USER_DETAILS = "user-detail";

    @NonNull
    public static final String TAG_ADD_EDIT_CREATION = "add-edit-creation";

    @NonNull
    public static final String TAG_FILTER = "filters/";

    @NonNull
    public static final String GET_MANIFEST = "manifests/";

    /**
     * Discount types decide how a discount value is read, either as a percentage, a fixed amount
     * or a reward. An unknown string matches none of the three.
     */
    public static final String DISCOUNT_TYPE_PERCENTAGE = "percentage";
    public static final String DISCOUNT_TYPE_AMOUNT = "amount";
    public static final String DISCOUNT_TYPE_REWARD = "reward";

    @NonNull
    public static final String TAG_BULK_PLACE_ORDER = "bulk-place-order";

    @NonNull
    public static final String TAG_FILESTACK_IMAGE_SIZE = "imagesize";

    /**
     * VALID is uppercase, so a lowercase "valid" would not match it under equals.
     */
    @NonNull
    public static final String VALID = "VALID";

    @NonNull
    public static final String TAG_REWARD_HISTORY_LIST = "reward-history";

    @NonNull
    public static final String TAG_APP_CONFIG = "app-config";

    @NonNull
    public static final String TAG_ADD_REMOVE_TOKEN = "add-remove-token";

    @NonNull
    public static final String ALBUM_LIST_ID = "626ea2ea92d26938919353d746407e6926cdcc20";

    @NonNull
    public static final String TAG_CONFIGURATION = "configuration";

    /**
     * Coupon and promo are separate types. A value equal to neither matches no constant here.
     */
    public static final String COUPON_TYPE_COUPON = "coupon";
    public static final String COUPON_TYPE_PROMO = "promo";

    @NonNull
    public static final String TAG_CHECK_CARD_PAYMENT = "card-discout-check";

    @NonNull
    public static final String PLACEHOLDER_TYPE_PHOTO = "photo";
    public static final String PLACEHOLDER_TYPE_TEXT = "text";

    @NonNull
    public static final String GET_LAST_CAHE_TIME = "get-last-cache-timestamp";

    /**
     * Created when the class is initialised. Because nothing else here calls the private
     * constructor, this is the only ApiParam object the code creates.
     */
    public static final ApiParam INSTANCE = new ApiParam();

    /**
     * The constructor is private, so other classes cannot create further instances.
     */
    private ApiParam() {
    }
}
