/*
 * Declares, for Retrofit, the HTTP calls the app makes to its backend and to a few outside
 * services. These cover sign-in and profile, product and banner lists, cart and saved creations,
 * addresses, orders and payment checks, theme browsing, photo filters, cache timestamps and file
 * downloads. Retrofit builds the implementation at runtime from the annotations, so each method is
 * one request whose path, query string and JSON body come straight from its parameters. Most
 * methods return an RxJava Observable that sends the request only when subscribed and emits the
 * whole Retrofit Response, leaving callers to test the status code before reading the typed body.
 * The interface keeps no state of its own; calls share only the Retrofit instance, client and base
 * URL it was created with.
 */
package com.dordetro.webservices;

import com.google.gson.JsonObject;
import com.dordetro.database.CartItem;
import com.dordetro.database.CreationsItem;
import com.dordetro.model.Address;
import com.dordetro.model.DeleteSavedCard;
import com.dordetro.model.LastCachedData;
import com.dordetro.model.OrderSummary;
import com.dordetro.webservices.request.AddRemoveTokenRequest;
import com.dordetro.webservices.request.BaseRequest;
import com.dordetro.webservices.request.BulkListResponse;
import com.dordetro.webservices.request.BulkOrderRequest;
import com.dordetro.webservices.request.CardDiscountOrderRequest;
import com.dordetro.webservices.request.CardDiscountOrderResponse;
import com.dordetro.webservices.request.CartRequest;
import com.dordetro.webservices.request.ConfigurationRequest;
import com.dordetro.webservices.request.CreationRequest;
import com.dordetro.webservices.request.DeleteFilestackImageRequest;
import com.dordetro.webservices.request.FilterPhotoRequest;
import com.dordetro.webservices.request.LRFRequest;
import com.dordetro.webservices.request.PaginationRequest;
import com.dordetro.webservices.request.PaymentRequest;
import com.dordetro.webservices.request.PlaceOrderRequest;
import com.dordetro.webservices.request.SubOrderRequest;
import com.dordetro.webservices.request.ThemeDetailsRequest;
import com.dordetro.webservices.request.ThemeFinderRequest;
import com.dordetro.webservices.request.ThemeShopByCategoryRequest;
import com.dordetro.webservices.request.ThemeShopByDesignRequest;
import com.dordetro.webservices.request.UpdateOrderAddressRequest;
import com.dordetro.webservices.request.VPARequest;
import com.dordetro.webservices.request.ValidatePinRequest;
import com.dordetro.webservices.response.AddressFromPinCodeResponse;
import com.dordetro.webservices.response.AddressListResponse;
import com.dordetro.webservices.response.AppConfigResponse;
import com.dordetro.webservices.response.BankListResponse;
import com.dordetro.webservices.response.BannersResponse;
import com.dordetro.webservices.response.BaseResponse;
import com.dordetro.webservices.response.BestSellersResponse;
import com.dordetro.webservices.response.BloglistResponse;
import com.dordetro.webservices.response.CartItemListResponse;
import com.dordetro.webservices.response.CartItemResponse;
import com.dordetro.webservices.response.ConfigurationResponse;
import com.dordetro.webservices.response.CountryCodeListResponse;
import com.dordetro.webservices.response.CouponsAndOffersResponse;
import com.dordetro.webservices.response.CreationItemListResponse;
import com.dordetro.webservices.response.CreationItemResponse;
import com.dordetro.webservices.response.DeleteSavedCardResponse;
import com.dordetro.webservices.response.DonationCampaignListResponse;
import com.dordetro.webservices.response.FilestackImageSizeResponse;
import com.dordetro.webservices.response.FilterResponse;
import com.dordetro.webservices.response.GiftFinderListResponse;
import com.dordetro.webservices.response.LRFResponse;
import com.dordetro.webservices.response.ManifestResponseData;
import com.dordetro.webservices.response.MessageListResponse;
import com.dordetro.webservices.response.OrderConfirmationResponse;
import com.dordetro.webservices.response.OrderHistoryListResponse;
import com.dordetro.webservices.response.OrderSummaryResponse;
import com.dordetro.webservices.response.PaymentGatewayResponse;
import com.dordetro.webservices.response.PaymentStatusResponse;
import com.dordetro.webservices.response.PlaceOrderResponse;
import com.dordetro.webservices.response.ProductListResponse;
import com.dordetro.webservices.response.PromoListResponse;
import com.dordetro.webservices.response.ReferralBannerListResponse;
import com.dordetro.webservices.response.RetryOrderResponse;
import com.dordetro.webservices.response.ReviewProductDetailResponse;
import com.dordetro.webservices.response.RewardHistoryListResponse;
import com.dordetro.webservices.response.SavedCardInfoResponse;
import com.dordetro.webservices.response.SavedCardListResponse;
import com.dordetro.webservices.response.SavedCouponResponse;
import com.dordetro.webservices.response.SlugConfigResponse;
import com.dordetro.webservices.response.TestimonialListResponse;
import com.dordetro.webservices.response.ThemeDetailDataResponse;
import com.dordetro.webservices.response.ThemeFinderFilterAPIResponse;
import com.dordetro.webservices.response.ThemeFinderListResponse;
import com.dordetro.webservices.response.ThemeShopByDesignResponse;
import com.dordetro.webservices.response.ThemeShopByHomeResponse;
import com.dordetro.webservices.response.VPAResponse;
import com.dordetro.webservices.response.ValidatePinResponse;
import com.dordetro.webservices.response.WalletBannerListResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Obtained through Retrofit.create; the return type picks the call adapter, so the Observable
 * methods need an RxJava call adapter registered on the Retrofit instance, while the Call methods
 * work with Retrofit alone.
 */
public interface WebApi {


    /**
     * A path that starts with a slash keeps only the scheme and host of the base URL. With a base
     * URL ending in "/x/", this goes to "/api/v4/signup", not "/x/api/v4/signup". LRFRequest is
     * also the body of the login, password, OTP, social sign-up, profile, notification and
     * refer-code calls, so one class carries the body for all of these endpoints.
     */
    @POST("/api/v4/signup")
    Observable<Response<LRFResponse>> signUpAPI(@Body LRFRequest requestJson);

    @POST("/api/v4/login")
    Observable<Response<LRFResponse>> signInAPI(@Body LRFRequest requestJson);

    /**
     * Without a leading slash, this path resolves under the base URL's own path: with a base URL
     * ending in "/x/" it becomes "/x/prod/api/v4/product-list". Each map entry becomes one query
     * parameter, and Retrofit throws IllegalArgumentException for a null key or value. The
     * parameter is declared as HashMap, so other Map types can't be passed.
     */
    @GET("prod/api/v4/product-list")
    Observable<Response<ProductListResponse>> productListAPI(@QueryMap HashMap<String, String> map);

    @GET("prod/api/v4/best-seller")
    Observable<Response<BestSellersResponse>> bestSellerAPI(@QueryMap HashMap<String, String> map);

    /**
     * Same relative-path and query-map rules as productListAPI; the four "prod/" lists differ only
     * in path and response type.
     */
    @GET("prod/api/v4/banner-list")
    Observable<Response<BannersResponse>> bannerListAPI(@QueryMap HashMap<String, String> map);

    @GET("prod/api/v4/wallet-banner-list")
    Observable<Response<WalletBannerListResponse>> walletBannersListAPI(@QueryMap HashMap<String, String> map);

    /**
     * ConfigurationRequest is also the body of paymentGatewayAPI, so both endpoints receive the
     * same fields.
     */
    @POST("/api/v4/configuration")
    Observable<Response<ConfigurationResponse>> configurationAPI(@Body ConfigurationRequest requestJson);

    @POST("/api/v4/forgot-password")
    Observable<Response<BaseResponse>> forgotPasswordAPI(@Body LRFRequest requestJson);

    @POST("/api/v4/resend-otp")
    Observable<Response<BaseResponse>> resendOtpAPI(@Body LRFRequest requestJson);

    @POST("/api/v4/otp-verification")
    Observable<Response<LRFResponse>> otpVerificationAPI(@Body LRFRequest requestJson);

    @POST("/api/v4/change-password")
    Observable<Response<LRFResponse>> changePasswordAPI(@Body LRFRequest requestJson);

    /**
     * The trailing slash is part of the path and is sent as written; it is the only "/api/v4" path
     * in this interface that ends with one.
     */
    @POST("/api/v4/reset-password-user/")
    Observable<Response<BaseResponse>> resetPasswordAPI(@Body LRFRequest requestJson);

    @POST("/api/v4/social-signup")
    Observable<Response<LRFResponse>> googleSignUpAPI(@Body LRFRequest requestJson);

    @POST("/api/v4/edit-profile")
    Observable<Response<LRFResponse>> editProfileAPI(@Body LRFRequest requestJson);

    @POST("/api/v4/app-config")
    Observable<Response<AppConfigResponse>> appConfigAPI();

    @POST("/api/v4/add-edit-cart")
    Observable<Response<CartItemListResponse>> addEditCartAPI(@Body CartRequest requestJson);

    /**
     * The whole CartItem model is serialized as the body, so whatever fields the converter writes
     * from it are sent, not just an identifier.
     */
    @POST("/api/v4/move-to-creation")
    Observable<Response<CartItemListResponse>> moveToCreationAPI(@Body CartItem requestJson);

    @POST("/api/v4/cart-list-theme")
    Observable<Response<CartItemListResponse>> cartListAPI(@Body BaseRequest requestJson);

    /**
     * Returns BestSellersResponse like bestSellerAPI, so one response type parses both lists. This
     * one is a POST with a CartItem body rather than a GET with query parameters.
     */
    @POST("/api/v4/product-list-by-slug")
    Observable<Response<BestSellersResponse>> productListBySlugAPI(@Body CartItem requestJson);

    @POST("/api/v4/detail-cart")
    Observable<Response<CartItemResponse>> cartDetailsAPI(@Body CartItem requestJson);

    @POST("/api/v4/delete-cart")
    Observable<Response<CartItemListResponse>> deleteCartAPI(@Body CartItem requestJson);

    /**
     * Applying and removing a coupon share one endpoint and one OrderSummary body; the payment
     * coupon-offers call below takes the same type.
     */
    @POST("/api/v4/apply-remove-coupon")
    Observable<Response<OrderSummaryResponse>> applyRemoveCouponAPI(@Body OrderSummary requestJson);

    @POST("/api/v4/payment-coupon-offers")
    Observable<Response<CouponsAndOffersResponse>> couponsAndOffersAPI(@Body OrderSummary requestJson);

    @POST("/api/v4/add-edit-creation")
    Observable<Response<CreationItemResponse>> addEditCreationAPI(@Body CreationRequest requestJson);

    @POST("/api/v4/creation-list")
    Observable<Response<CreationItemListResponse>> creationListAPI(@Body BaseRequest requestJson);

    @POST("/api/v4/detail-creation")
    Observable<Response<CreationItemResponse>> creationDetailsAPI(@Body CreationsItem requestJson);

    @POST("/api/v4/cart-qty-update")
    Observable<Response<CartItemResponse>> cartQuantityUpdateAPI(@Body CartItem requestJson);

    @POST("/api/v4/copy-creation")
    Observable<Response<CreationItemResponse>> copyCreationAPI(@Body CreationsItem requestJson);

    @POST("/api/v4/user-detail")
    Observable<Response<LRFResponse>> userDetailsAPI();

    @POST("/api/v4/mobile-landing-page")
    Observable<Response<PromoListResponse>> promoCodeAPI();

    @POST("/api/v4/add-edit-address")
    Observable<Response<AddressListResponse>> addEditAddressAPI(@Body Address requestJson);

    @POST("/api/v4/address-list")
    Observable<Response<AddressListResponse>> addressListAPI();

    @POST("/api/v4/delete-address")
    Observable<Response<AddressListResponse>> deleteAddressAPI(@Body Address requestJson);

    @POST("/api/v4/make-default-address")
    Observable<Response<AddressListResponse>> makeDefaultAddressAPI(@Body Address requestJson);

    @POST("/api/v4/random-loader-message")
    Observable<Response<MessageListResponse>> messageLoaderAPI(@Body BaseRequest requestJson);

    /**
     * Uses the same request and response types as checkMobileStatusApi, so a PlaceOrderRequest
     * built for one can be passed to the other.
     */
    @POST("/api/v4/place-order-dortarix-new-theme")
    Observable<Response<PlaceOrderResponse>> placeOrderAPI(@Body PlaceOrderRequest requestJson);

    @POST("/api/v4/card-discout-check")
    Observable<Response<CardDiscountOrderResponse>> placeOrderCardDiscountAPI(@Body CardDiscountOrderRequest requestJson);

    /**
     * PaymentRequest is also the body of the order detail, order confirmation, retry and re-order
     * calls.
     */
    @POST("/api/v4/check-payment-status")
    Observable<Response<PaymentStatusResponse>> checkPaymentStatusAPI(@Body PaymentRequest requestJson);

    /**
     * The two status checks after a payment outside the app (the payment SDK's result, a web view's
     * session) ask the same check as checkPaymentStatusAPI, which answers for the user's latest order.
     */
    @POST("/api/v4/check-payment-status")
    Observable<Response<PaymentStatusResponse>> onWeekendPaymentStatusAPI(@Query("status") String status);

    /**
     * Carries its value as a query parameter on a POST with an empty body; a null sessionId drops
     * the parameter rather than sending an empty one. The status variant above follows the same
     * rule.
     */
    @POST("/api/v4/check-payment-status")
    Observable<Response<PaymentStatusResponse>> webViewPaymentStatusAPI(@Query("session_id") String sessionId);

    @POST("/api/v4/check-mobile-status")
    Observable<Response<PlaceOrderResponse>> checkMobileStatusApi(@Body PlaceOrderRequest requestJson);

    @POST("/api/v4/update-order-address")
    Observable<Response<BaseResponse>> updateOrderAddressAPI(@Body UpdateOrderAddressRequest requestJson);

    /**
     * PaginationRequest is shared with the classic order history and reward history calls, so all
     * three receive the same paging fields.
     */
    @POST("/api/v4/order-history-list")
    Observable<Response<OrderHistoryListResponse>> orderHistoryListAPI(@Body PaginationRequest requestJson);

    @POST("/api/v4/classic-order-history-list")
    Observable<Response<OrderHistoryListResponse>> classicOrderHistoryListAPI(@Body PaginationRequest requestJson);

    @POST("/api/v4/order-detail")
    Observable<Response<OrderConfirmationResponse>> orderDetailsAPI(@Body PaymentRequest requestJson);

    @POST("/api/v4/order-confirmation")
    Observable<Response<OrderConfirmationResponse>> orderConfirmationAPI(@Body PaymentRequest requestJson);

    @POST("/api/v4/sub-order-detail")
    Observable<Response<CartItemResponse>> subOrderDetailsAPI(@Body SubOrderRequest requestJson);

    @POST("/api/v4/delete-creation")
    Observable<Response<CreationItemListResponse>> deleteCreationAPI(@Body CreationsItem requestJson);

    @POST("/api/v4/payment-gateway")
    Observable<Response<PaymentGatewayResponse>> paymentGatewayAPI(@Body ConfigurationRequest requestJson);

    /**
     * A Gson JsonObject body is sent with whatever fields the caller added, so its shape is not
     * checked at compile time; appRatingAPI works the same way.
     */
    @POST("/api/v4/user-account-verification")
    Observable<Response<BaseResponse>> userAccountVerificationAPI(@Body JsonObject requestJson);

    @POST("/api/v4/get-latest-wp-blog")
    Observable<Response<BloglistResponse>> bloglistAPI(@Body BaseRequest requestJson);

    @POST("/api/v4/testimonials-list")
    Observable<Response<TestimonialListResponse>> testimonialAPI(@Body BaseRequest requestJson);

    /**
     * The VPA value travels in the VPARequest body, and the result is read from VPAResponse.
     */
    @POST("/api/v4/verify-vpa")
    Observable<Response<VPAResponse>> validateVPA(@Body VPARequest requestJson);

    @POST("/api/v4/bank-list")
    Observable<Response<BankListResponse>> bankListAPI();

    @POST("/api/v4/product-theme-finder")
    Observable<Response<ThemeFinderListResponse>> productThemeFinderPageAPI(@Body ThemeFinderRequest requestJson);

    @POST("/api/v4/theme-finder")
    Observable<Response<ThemeFinderListResponse>> themeFinderPageAPI(@Body ThemeFinderRequest requestJson);

    /**
     * A GET with no parameters, so every call asks for the same filter and sort lists.
     */
    @GET("/api/v4/theme-filters-and-sortby")
    Observable<Response<ThemeFinderFilterAPIResponse>> themeFinderFilterAPI();

    @POST("/api/v4/theme-shop-by-design")
    Observable<Response<ThemeShopByDesignResponse>> getThemeShopByDesignData(@Body ThemeShopByDesignRequest themeShopByDesignRequest);

    @POST("/api/v4/delete-stored-card")
    Observable<Response<DeleteSavedCardResponse>> deleteSavedCardAPI(@Body DeleteSavedCard requestJson);

    @POST("/api/v4/retry-order-theme")
    Observable<Response<RetryOrderResponse>> retryOrderAPI(@Body PaymentRequest requestJson);

    @POST("/api/v4/re-order")
    Observable<Response<RetryOrderResponse>> reOrderAPI(@Body PaymentRequest requestJson);

    @POST("/api/v4/notifications")
    Observable<Response<LRFResponse>> changeNotificationStatusAPI(@Body LRFRequest requestJson);

    @POST("/api/v4/app-rating")
    Observable<Response<BaseResponse>> appRatingAPI(@Body JsonObject requestJson);

    @POST("/api/v4/reward-history")
    Observable<Response<RewardHistoryListResponse>> rewardHistoryListAPI(@Body PaginationRequest requestJson);

    @POST("/api/v4/referral-banner-list")
    Observable<Response<ReferralBannerListResponse>> referralBannerListAPI();

    /**
     * Returns the same ThemeShopByHomeResponse as the GET shop-by-section call, so one parser
     * serves both the category and the section screens.
     */
    @POST("/api/v4/theme-shop-by-category")
    Observable<Response<ThemeShopByHomeResponse>> getThemeFinderShopByCategoryAPI(@Body ThemeShopByCategoryRequest themeShopByCategoryRequest);

    @GET("/api/v4/theme-shop-by-section")
    Observable<Response<ThemeShopByHomeResponse>> themeFinderShopByHomeAPI();

    @POST("/api/v4/mobile-landing-page-sub-cat")
    Observable<Response<GiftFinderListResponse>> getGiftFinder();

    @POST("/api/v4/theme-details")
    Observable<Response<ThemeDetailDataResponse>> getThemeDetailsAPI(@Body ThemeDetailsRequest themeDetailsRequest);

    @GET("/api/v4/country-phone-code")
    Observable<Response<CountryCodeListResponse>> countryCodeListAPI(@QueryMap HashMap<String, String> map);

    /**
     * The pin code and any other lookup keys go in the query map, under the same null-entry rule
     * as productListAPI.
     */
    @GET("/api/v4/get-state-city")
    Observable<Response<AddressFromPinCodeResponse>> getAddressFromPinCodeAPI(@QueryMap HashMap<String, String> map);

    @POST("/api/v4/profile-delete")
    Observable<Response<BaseResponse>> callUserAccountDeletionAPI();

    /**
     * An absolute URL in the annotation ignores the base URL entirely, while the same client
     * settings still apply. Both filter calls share FilterPhotoRequest and FilterResponse and
     * differ only in host path.
     */
    @POST("https://predict-api.example/dev/predict/")
    Observable<Response<FilterResponse>> getColorBackgroundFilterAPI(@Body FilterPhotoRequest filterPhotoRequest);

    @POST("https://filters-api.example/dev/filters/")
    Observable<Response<FilterResponse>> getPhotoFilterAPI(@Body FilterPhotoRequest filterPhotoRequest);

    /**
     * Also absolute, so this GET reaches its own host whatever the base URL is; it takes no
     * parameters.
     */
    @GET("https://product-config.example/product.json")
    Observable<Response<SlugConfigResponse>> getSlugsAPI();

    /**
     * The boolean is written as "true" or "false", and a null image URL drops the "key" parameter.
     * The Live variant below differs only in its endpoint path.
     */
    @GET("https://image-process.example/photouploader_imageprocess_pdfer?")
    Observable<Response<FilestackImageSizeResponse>> getFilestackImageSizeAPI(@Query("key") String user_image_url,@Query("onlymetadata") boolean getOnlyMetadata);

    @GET("https://image-process.example/liveuploader_imageprocess_pdfer?")
    Observable<Response<FilestackImageSizeResponse>> getFilestackImageSizeAPILive(@Query("key") String user_image_url,@Query("onlymetadata") boolean getOnlyMetadata);

    /**
     * The returned LastCachedData is meant to be compared against a stored timestamp; which data
     * it covers depends on the query map entries.
     */
    @GET("/api/v4/get-last-cache-timestamp")
    Observable<Response<LastCachedData>> getLstCachedTime(@QueryMap HashMap<String, String> map);

    @POST("/api/v4/list-stored-cards")
    Observable<Response<SavedCardListResponse>> getSavedCardListAPI();

    @GET("/api/v4/list-saved-coupons")
    Observable<Response<SavedCouponResponse>> getListOfSavedCoupon();

    @GET("https://api.dortarix.in/cardbins/{card_pre_6_number}")
    Observable<Response<SavedCardInfoResponse>> getSavedCardInfoAPI(@Path("card_pre_6_number") String card_pre_6_number);

    @POST("/api/v4/delete-filestack-images")
    Observable<Response<BaseResponse>> deleteFilestackImageAPI(@Body DeleteFilestackImageRequest deleteFilestackRequest);

    @Streaming
    @GET
    Call<ResponseBody> downloadZipFile(@Url String url);

    /**
     * Without the Response wrapper, a non-2xx status reaches onError as an HttpException, and a
     * success emits the streamed body, which the subscriber must close.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadZip(@Url String url);

    @GET
    Call<ResponseBody> getManifestJson(@Url String url);

    @GET
    Observable<Response<ManifestResponseData>> getManifestJsonProductData(@Url String url);

    @POST("/api/v4/bulk-product-list")
    Observable<Response<BulkListResponse>> bulkProductListAPI();

    /**
     * Returns only BaseResponse, so any order details the server creates have to be fetched with
     * another call.
     */
    @POST("/api/v4/bulk-place-order")
    Observable<Response<BaseResponse>> bulkPlaceOrderAPI(@Body BulkOrderRequest requestJson);

    @POST("/api/v4/donation-campaign-list")
    Observable<Response<DonationCampaignListResponse>> getDonationCampaignListAPI();

    /**
     * Like the manifest calls, the review URL comes from the caller, so one method can reach any
     * product's review page.
     */
    @GET
    Observable<Response<ReviewProductDetailResponse>> getProductReviewDetail(@Url String url);

    @POST("/api/v4/update-refer-code")
    Observable<Response<LRFResponse>> updateReferCodeAPI(@Body LRFRequest requestJson);

    /**
     * A single endpoint both adds and removes a token; the AddRemoveTokenRequest body decides
     * which one happens.
     */
    @POST("/api/v4/add-remove-token")
    Observable<Response<BaseResponse>> addRemoveTokenAPI(@Body AddRemoveTokenRequest addRemoveTokenRequest);

    /**
     * ValidatePinRequest goes in the POST body, and the answer is read as ValidatePinResponse.
     */
    @POST("/api/v4/estimate-delivery-time")
    Observable<Response<ValidatePinResponse>> validateDeliveryTime(@Body ValidatePinRequest requestJson);
}
