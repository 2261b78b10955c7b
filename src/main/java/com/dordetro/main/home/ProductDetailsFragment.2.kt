package com.dordetro.main.home

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordetro.database.CartItem
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Colors
import com.dordetro.model.Product
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.startDownloadTask
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.ValidatePinRequest
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Product details screen. Every request stores its subscription in the single disposable field, so
 * starting a new call replaces the reference to the previous one.
 */
class ProductDetailsFragment : BaseMainFragment() , View.OnClickListener,
    DownloadListener,
    SignInStatusListener {

    private lateinit var binding: ProductDetailsBinding

    private var disposable: Disposable? = null
    private var isStickerProduct: Boolean = false
    private var product: Product? = null
    private var stickerProduct: Product? = null
    private var productReviewScreen: ReviewAdapter2? = null
    private var colorsList: ArrayList<Colors> = arrayListOf<Colors>()
    private var SELECTED_THEME_ID: String = ""
    private var couponAppliedHere: String = ""

    private fun callProductListBySlugAPI(productList: ArrayList<String>) {
        if (!NetworkUtil.instance.isNetworkAvailable()) {
            showToast("No internet connection.")
            // The retry section is shown only when no product has been loaded yet, so existing
            // content stays visible.
            if (product == null) {
                showRetrySection()
            }
            return
        }


        var isProgressShown = true
        // An already visible dialog is reused rather than stacked.
        if (!ProgressDialogManager.instance.isShowing()) {
            ProgressDialogManager.instance.showProgress(mActivity)
        }
        val cartItem = CartItem()
        // Several slugs go out in one request, e.g. ["a", "b"] is sent as "a,b".
        cartItem.slug = productList.joinToString(",")
        // The coupon is attached only when one has been applied on this screen; otherwise the
        // field is left unset.
        if(!TextUtils.isEmpty(couponAppliedHere)){
            cartItem.coupon = couponAppliedHere
        }
        cartItem.themeSlug = null
        disposable = WebApiClient.webApi().productListBySlugAPI(cartItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (this.disposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    val responseBody = response.body()!!
                    if (responseBody.status == 0) {
                        if (responseBody.data.isNotEmpty()) {
                            productsDetailsList = responseBody.data
                            // If the main product is already loaded, this response is treated as
                            // related products and the saved coupon is applied to them.
                            if (product != null) {
                                setRelatedProductDetails()
                                savedCouponLogic(productList)
                            } else {
                                // For stickers, the main product is matched by productSlug and the
                                // "sticker" entry is kept separately. Either can be null if its
                                // slug is absent from the response.
                                if (isStickerProduct) {
                                    product =
                                        productsDetailsList.firstOrNull { it.slug == productSlug }
                                    stickerProduct =
                                        productsDetailsList.firstOrNull { it.slug == "sticker" }
                                } else {
                                    // The list is known to be non-empty here, so index 0 cannot
                                    // fail.
                                    product = productsDetailsList[0]
                                }
                                checkForProductDetails()
                                // checkForProductDetails takes over the progress dialog, so it is
                                // not dismissed at the end of this callback.
                                isProgressShown = false
                            }
                            if (!TextUtils.isEmpty(SELECTED_THEME_ID)) {
                                ProgressDialogManager.instance.showProgress(mActivity)
                                // This runs on the main looper because of observeOn(mainThread),
                                // so myLooper() is non-null here.
                                Handler(Looper.myLooper()!!).postDelayed({
                                    selectedProduct = product
                                    selectedProduct?.let {
                                        if (colorsList.isNotEmpty()) {
                                            // Only the first selected color is used. If none is
                                            // selected, colorId keeps its current value.
                                            val colorAvailable = colorsList.firstOrNull { it.isSelected }
                                            colorAvailable?.let {
                                                selectedProduct?.colorId = it.id
                                            }
                                        }
                                        ProgressDialogManager.instance.dismissSafely(mActivity)
                                        // An up-to-date template skips the download and goes
                                        // straight to the sticker check.
                                        if (isProductUpToDate(
                                                it.slug,
                                                it.version,
                                                it.updatedDate
                                            )
                                        ) {
                                            checkForStickerProduct()
                                            return@postDelayed
                                        }
                                        ProgressDialogManager.instance.showProgress(mActivity)
                                        // The download replaces disposable, so the product list
                                        // request is no longer referenced.
                                        disposable = startDownloadTask(
                                            it.slug,
                                            it.templateUrl,
                                            it.updatedDate,
                                            true,
                                            false,
                                            true
                                        )
                                    }
                                }, 200)
                            }
                        }
                    } else {
                        showAlertMessage(mActivity, responseBody.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                if (isProgressShown) {
                    ProgressDialogManager.instance.dismissSafely(mActivity)
                }

            }, { throwable ->
                if (disposable != null) {
                    ProgressDialogManager.instance.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(throwable)
                }
            })
    }

    private fun callProductReviewAPI(id: String) {
        if (!NetworkUtil.instance.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        // Only the first 5 reviews are fetched here. The full list opens in FullscreenDialog with
        // the total count.
        val endUrl = "/api/v4/get-product-reviews/" + id + "?page=1&perPage=5"

        disposable = WebApiClient.webApi().getProductReviewDetail(endUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }

                if (response.isSuccessful && response.body() != null) {
                    val responseBody = response.body()!!
                    if (responseBody.status == 0) {
                        // A null or empty review list hides the review section.
                        if (responseBody.reviewDetails != null && responseBody.reviewDetails!!.isNotEmpty()) {
                            if (responseBody.reviewDetails!!.size > 0) {
                                binding.layoutProductUserReview.visibility = View.VISIBLE
                                binding.txtTotalRatingFromReviews1.text =
                                    "${product?.average_rating} rating out of ${product?.total_reviews} reviews"
                                reviewDetailList.clear()
                                reviewDetailList.addAll(responseBody.reviewDetails!!)
                                // productReviewScreen must be assigned before this response
                                // arrives, or the !! throws.
                                productReviewScreen!!.setReviews(reviewDetailList)
                                binding.txtViewAllReviews.setOnClickListener {
                                    FullscreenDialog(mActivity, id, responseBody.total)
                                        .show(mActivity.supportFragmentManager, "MyTag")
                                }
                            }
                        } else {
                            binding.layoutProductUserReview.visibility = View.GONE
                        }
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
            }, { throwable ->
                if (disposable != null) {
                    ErrorUtil.setExceptionMessage(throwable)
                }
            })
    }

    private fun callToFetchProductDetails(productSlug: String, isRecentProduct: Boolean = false) {
        if (!NetworkUtil.instance.isNetworkAvailable()) {
            showToast("No internet connection.")
            // The retry section is shown only when no manifest has been loaded yet.
            if (manifestDetails == null) {
                showRetrySection()
            }
            return
        }

        if (!ProgressDialogManager.instance.isShowing()) {
            ProgressDialogManager.instance.showProgress(mActivity)
        }
        val url =
            "https://api-qa.example:8080/api/v4/manifests/" + productSlug
        disposable = WebApiClient.webApi().getManifestJsonProductData(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable == null) {
                    return@subscribe
                }
                if (response.isSuccessful && response.body() != null) {
                    val responseBody = response.body()!!
                    if (responseBody.status == 0) {
                        // finally makes setProductDetails run even if reading the data throws.
                        try {
                            manifestDetails = responseBody.data
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            setProductDetails()
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }

                ProgressDialogManager.instance.dismissSafely(mActivity)
            }, {
                if (disposable == null) {
                    return@subscribe
                }
            })
    }

    //region Validate Delivery Estimation API
    private fun callValidateDeliveryEstimationAPI(zipcode: String) {
        if (!NetworkUtil.instance.isNetworkAvailable()) {
            showToast("No internet connection.")
        } else {
            // The progress dialog is shown here without checking whether one is already visible.
            ProgressDialogManager.instance.showProgress(mActivity)
            val request = ValidatePinRequest()
            request.postal_code = zipcode

            disposable = WebApiClient.webApi().validateDeliveryTime(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.isSuccessful && response.body() != null) {
                            val responseBody = response.body()!!
                            if (responseBody.status == 0) {
                                // The list is rebuilt from the new response on every successful
                                // lookup.
                                binding.rvEstimatedDeliveryDate.layoutManager =
                                    LinearLayoutManager(
                                        mActivity,
                                        LinearLayoutManager.VERTICAL,
                                        false
                                    )
                                binding.rvEstimatedDeliveryDate.adapter =
                                    ShippingMethodAdapter(mActivity, responseBody.data)
                                binding.layoutEstimatedResult.visibility = View.VISIBLE
                            } else {
                                // Any failure hides earlier estimates so stale dates are not
                                // shown.
                                binding.layoutEstimatedResult.visibility = View.GONE
                                showAlertMessage(mActivity, responseBody.message)
                            }
                        } else {
                            binding.layoutEstimatedResult.visibility = View.GONE
                            ErrorUtil.showError(response, mActivity)
                        }

                        ProgressDialogManager.instance.dismissSafely(mActivity)
                    },
                    { throwable ->
                        if (disposable?.isDisposed == false) {
                            ProgressDialogManager.instance.dismissSafely(mActivity)
                            binding.layoutEstimatedResult.visibility = View.GONE
                            ErrorUtil.setExceptionMessage(throwable)
                        }
                    }
                )
        }
    }

    //endregion
}
