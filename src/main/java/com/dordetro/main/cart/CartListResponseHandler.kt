/*
 * Handles the cart-list response. A status-0 body replaces both the fragment's cartItemList and
 * the local cart table with the returned items, refreshes the adapter and the total, and switches
 * between the checkout views and the empty-state view. When items exist, it either continues
 * checkout or, on a normal load, fetches products by slug and sets the checkout text depending on
 * whether a gift-card wrap product is in the cart. On a first showing it reveals the traditional
 * layout after one second, unless a special-gift item is present. Failures show an alert or an
 * ErrorUtil error, and afterwards the progress dialog or the refresh spinner is cleared.
 */
package com.dordetro.main.cart

import android.os.Handler
import android.os.Looper
import android.view.View

import com.dordetro.ZoomIn
import com.dordetro.utils.showMessageAlert
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.showCrouton
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.response.CartItemListResponse
import com.dordetro.zoominphotoprints.StringResources

import retrofit2.Response

/**
 * isCheckout and isRefresh pick both the progress UI to clear and, for isCheckout, whether
 * checkout continues at once.
 */
class CartListResponseHandler(
    private val isCheckout: Boolean,
    private val isRefresh: Boolean,
    private val fragment: CartFragment,
) : Function1<Response<Any>, Unit> {

    /**
     * Catches any exception raised while touching the binding, because this runs one second after
     * the response arrives.
     */
    private fun revealCartLayout(fragment: CartFragment) {
        try {
            fragment.binding.layoutTraditionalLayout.visibility = View.VISIBLE
            fragment.animateTraditionalLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun invoke(response: Response<Any>) {
        if (response.isSuccessful && response.body() != null) {
            // A successful response is assumed to carry a CartItemListResponse body.
            val response1 = response.body() as CartItemListResponse
            // Status 0 is the success case; any other status shows response1.message instead.
            if (response1.status == 0) {
                fragment.cartItemList.clear()
                if (response1.data == null || response1.data.isEmpty()) {
                } else {
                    // Price changes are only checked when the local cart already has rows, so a
                    // load that starts with an empty local table never shows the price notice.
                    if (ZoomIn.appDB.cartDao().data
                            .isNotEmpty() &&
                        fragment.isPriceUpdatedForAnyProduct(
                            response1.data,
                        )
                    ) {
                        fragment.mActivity.showCrouton(
                            fragment.mActivity.resources.getString(
                                StringResources.cart_item_price_updated,
                            ),
                        )
                    }
                    fragment.cartItemList.addAll(response1.data)
                }

                // Deleting before inserting leaves the local table holding exactly the server's
                // list, with no stale rows.
                ZoomIn.appDB.cartDao().deleteAll()
                ZoomIn.appDB.cartDao().insertAll(response1.data)

                // Refreshes the adapter only after cartItemList has been fully replaced.
                fragment.cartItemsAdapter.notifyDataSetChanged()
                fragment.updateTotalAmount()

                if (fragment.cartItemList.isEmpty()) {
                    fragment.binding.run {
                        tbCheckout.visibility = View.GONE
                        btnCheckout.visibility = View.GONE
                        llBottom.visibility = View.GONE
                        layoutNoDataFound.visibility = View.VISIBLE
                    }
                } else {
                    fragment.binding.llBottom.visibility = View.VISIBLE
                    fragment.binding.btnCheckout.visibility = View.VISIBLE
                    // A checkout load skips the gift and layout setup and goes straight to
                    // continueCheckout.
                    if (!isCheckout) {
                        fragment.callProductListBySlugAPI()

                        // to check that there is already any item which is a giftcard wrapping product, changing
                        // checkout button text
                        val cartGiftCardWrapItem =
                            fragment.cartItemList.firstOrNull { cartItem ->
                                ProductCatalog.giftcardWrapProducts.contains(cartItem.slug)
                            }
                        // With no gift-card wrap product in the cart, the gift-wrap section is
                        // offered and the button reads as continuing without a gift.
                        if (cartGiftCardWrapItem == null) {
                            fragment.binding.layoutGiftWrapMain.visibility = View.VISIBLE
                            fragment.binding.btnCheckout.text =
                                fragment.resources.getString(
                                    StringResources.continue_checkout_without_gift,
                                )
                        } else {
                            fragment.binding.layoutGiftWrapMain.visibility = View.GONE
                            fragment.binding.btnCheckout.text =
                                fragment.resources.getString(StringResources.continue_checkout)
                        }
                        if (fragment.isShowingForFirst) {
                            // An item counts here when its slug occurs within the text
                            // special_gift; for example, the slug special_gift matches.
                            val isSpecialGift =
                                fragment.cartItemList.firstOrNull { cartItem ->
                                    "special_gift".contains(cartItem.slug)
                                }
                            if (isSpecialGift == null) {
                                // Posted on the main looper, so the reveal runs on the UI thread
                                // one second later.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    {
                                        revealCartLayout(fragment) // Call the function after 1000 milliseconds
                                    },
                                    1000,
                                )
                            } else {
                                fragment.binding.layoutTraditionalLayout.visibility = View.GONE
                            }
                        }
                    } else {
                        fragment.continueCheckout()
                    }
                    fragment.binding.tbCheckout.visibility = View.VISIBLE
                    fragment.binding.layoutNoDataFound.visibility = View.GONE
                }
            } else {
                fragment.mActivity.showMessageAlert(response1.message)
            }
        } else {
            ErrorUtil.showError(response, fragment.mActivity)
        }
        // This runs after every branch above, so the loading indicator is cleared on success, on a
        // non-zero status and on HTTP failure.
        if (isCheckout || isRefresh) {
            ProgressDialogManager.instance.dismissSafely(fragment.mActivity)
        } else {
            if (fragment.binding.swipeRefresh.isRefreshing) {
                fragment.binding.swipeRefresh.isRefreshing = false
            }
        }
    }
}
