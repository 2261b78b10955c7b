/*
 * Shows the signed-in user's cart and lets them change quantities, remove items or save them back
 * as creations, add a gift wrap or a special gift, and start checkout. Cart data from the cart
 * list API is held in cartItemList, which CartItemsAdapter, the totals and checkout all read;
 * quantity, delete and add-to-cart calls then patch that list or reload it through onRefresh.
 * While no gift wrap item is in the cart, the gift wrap and special gift products are fetched by
 * slug and their templates downloaded through the download callbacks if out of date, then read
 * from local storage. Listeners, the RxJava subscription and the auto-scroll handler are released
 * on teardown.
 */
package com.dordetro.main.cart

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.calrenor.muthootandroidapp.accountscreen.model.PhotoTrackerModelProvider
import com.zhpan.indicator.IndicatorView
import com.dordetro.ZoomIn
import com.dordetro.adapters.BannerRecylerAdapter
import com.dordetro.database.CartItem
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainFragment
import com.dordetro.main.products.BagtagFragment
import com.dordetro.main.products.CalendarsFragment
import com.dordetro.main.products.DisplayCalendarsFragment
import com.dordetro.main.products.DisplayPlannerFragment
import com.dordetro.main.products.FeltboardPrintsFragment
import com.dordetro.main.products.FramedPrintsFragment
import com.dordetro.main.products.GiftCardAndWrapFragment
import com.dordetro.main.products.GiftsFragment
import com.dordetro.main.products.HomeDecorFragment
import com.dordetro.main.products.MugFragment
import com.dordetro.main.products.NotebooksFragment
import com.dordetro.main.products.PhotoBookFragment
import com.dordetro.main.products.PrintsFragment
import com.dordetro.main.products.SinglePrintCalendarsFragment
import com.dordetro.main.products.ThemedFramedPrintsFragment
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.logSelectGiftCardOrWrap
import com.dordetro.utils.logSelectSpecialGift
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showActionDialog
import com.dordetro.utils.showActionWithSaveDialog
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.utils.startDownloadTask
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.response.BestSellersResponse
import com.dordetro.webservices.response.CartItemListResponse
import com.dordetro.webservices.response.CartItemResponse
import com.dordetro.zoominphotoprints.AnimationResources
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.DialogTraditionalProductBinding
import com.dordetro.zoominphotoprints.databinding.FragmentCartBinding
import com.dordetro.zoominphotoprints.databinding.RowCartBinding
import com.dordetro.zoominphotoprints.databinding.RowGiftCardAndWrapThemeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Registers itself with DownloadAndExtractNotifier and SignInStatusNotifier in onViewCreated, so
 * both onDestroyView and onDestroy remove it again to stop callbacks reaching a fragment whose
 * binding is gone.
 */
class CartFragment : BaseMainFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    SignInStatusListener,
    DownloadListener {
    internal lateinit var binding: FragmentCartBinding
    /**
     * Holds only the subscription started last; every API call and every startDownloadTask call
     * replaces it, and onDestroy/onDestroyView dispose whichever one is held at that moment.
     */
    private var disposable: Disposable? = null
    /**
     * Set by startAutoScroll and cleared by stopAutoScroll; AutoScrollRunnable reposts itself
     * through this field, so nulling it ends the slideshow.
     */
    private var autoScrollHandler: Handler? = null
    private var autoScrollRunnable: Runnable? = null

    /**
     * Makes the slide-in of the special gift section run only on the first close of the popup.
     */
    private var isTraditionalAnimationShown = false
    /**
     * Tells onSuccessfullyDownloadAndExtract which download just finished: while false the gift
     * card template was being fetched, once true any later completion belongs to the special gift
     * template. It is never reset in this class.
     */
    private var isGiftWrapDetailFound: Boolean = false
    /**
     * Themes of the gift card template; ThemeAdapter shows them and marks one as isSelected, which
     * the wrap button requires.
     */
    private var themesList: ArrayList<Theme> = ArrayList()
    private var giftCardProduct: Product? = null
    private var giftCardProductDetails: ProductDetails? = null
    private var traditionalProduct: Product? = null
    private var traditionalProductDetails: ProductDetails? = null
    /**
     * A clone of the tapped theme, so changing it leaves the theme objects in themesList
     * untouched.
     */
    private var selectedTheme: Theme? = null
    /**
     * Cursor into addedCaptionList, used only while a new theme's text placeholders are being
     * filled.
     */
    private var selectedCaptionIndex = 0
    /**
     * Captions typed so far, reused in order when the user switches to another theme.
     */
    private var addedCaptionList: ArrayList<String> = ArrayList()
    /**
     * The single page sent in the gift wrap order; it comes from the first layout of selectedTheme
     * and its first placeholder is treated as the caption.
     */
    private var selectedPage: ProductDetailsPages? = null
    private lateinit var themeAdapter: ThemeAdapter
    lateinit var cartItemsAdapter: CartItemsAdapter
    /**
     * Shared between the fragment and CartItemsAdapter; a successful list call replaces the whole
     * list, while quantity and delete calls change it in place.
     */
    var cartItemList: ArrayList<CartItem> = ArrayList()
    /**
     * Filled by updateTotalAmount and passed on to ShippingAddressFragment by continueCheckout.
     */
    var total = 0.0
    private var morderAdapter: PhotoTrackerAdapter? = null
    /**
     * Ensures the special gift popup opens by itself once per fragment instance, not on every
     * reload of the cart.
     */
    internal var isShowingForFirst: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires listeners, resets shared ProductCatalog settings and sets up both lists before
     * updateViewAccordingToLoginStatus, which may start the first cart load; cartItemsAdapter must
     * exist by then because the load callback notifies it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                mActivity,
                ColorResources.red
            )
        )
        binding.swipeRefresh.setOnRefreshListener(this)
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        getBundle()
        // Builds the horizontal checkout-step tracker, passing step index 0 into the tracker
        // adapter.
        cartStatus(0)
        binding.rvCartItems.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        // ProductCatalog is shared state, so these settings are reset each time the cart view is
        // created.
        ProductCatalog.enabled = false
        ProductCatalog.localeCode = ""
        ProductCatalog.regionCode = ""
        cartItemsAdapter = CartItemsAdapter()
        binding.rvCartItems.adapter = cartItemsAdapter
        updateViewAccordingToLoginStatus()
        binding.btnLoginCart.setOnClickListener(this)
        binding.btnContinueShipping.setOnClickListener(this)
        binding.btnCheckout.setOnClickListener(this)
        binding.btnWrapMyOrder.setOnClickListener(this)
        // The down and up arrows toggle between the collapsed strip and the expanded order status
        // list.
        binding.llDownArrow.setOnClickListener {
            binding.lldown.visibility = View.GONE
            binding.llOrderStatus.visibility = View.VISIBLE
            binding.llUpArrow.visibility = View.VISIBLE
        }
        binding.llUpArrow.setOnClickListener {
            binding.llOrderStatus.visibility = View.GONE
            binding.llUpArrow.visibility = View.GONE
            binding.lldown.visibility = View.VISIBLE
        }

        if (binding.rootLayout != null) {
            // hides the toolbar while the soft keyboard takes more than 15% of the screen
            binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
                if (binding.rootLayout == null) return@addOnGlobalLayoutListener
                val r = Rect()
                binding.rootLayout.getWindowVisibleDisplayFrame(r)
                val screenHeight = binding.rootLayout.rootView.height
                val keypadHeight = screenHeight - r.bottom
                if (keypadHeight > screenHeight * 0.15) {
                    binding.toolbarCart.visibility = View.GONE
                } else {
                    binding.toolbarCart.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("")) {
            }
        }
    }

    /**
     * Creates a fresh PhotoTrackerAdapter from the provider's checkoutSteps each time, so the
     * highlighted step is set only through checkoutTimeStep.
     */
    private fun cartStatus(checkoutTimeStep: Int) {
        val mST = PhotoTrackerModelProvider()
        morderAdapter = PhotoTrackerAdapter(mActivity, mST.checkoutSteps, checkoutTimeStep)
        binding.rvOrderStatus.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvOrderStatus.adapter = morderAdapter
    }

    /**
     * A null mActivity.user means signed out: the bottom checkout bar is hidden and the login
     * prompt shown, and no request is made. Signed in, the cart is loaded with a progress dialog
     * and the activity's own cart copy is refreshed too.
     */
    private fun updateViewAccordingToLoginStatus() {
        val user = mActivity.user
        if (user == null) {
            binding.llBottom.visibility = View.GONE
            binding.layoutLRFAction.visibility = View.VISIBLE
        } else {
            binding.layoutLRFAction.visibility = View.GONE
            binding.llBottom.visibility = View.VISIBLE

            callCartListAPI(showDialog = true)
            // Refreshes the activity's cartItems, the copy isPriceUpdatedForAnyProduct compares
            // against.
            mActivity.fetchCartItems()
        }
    }

    /**
     * Loads the cart and redraws everything derived from it. With both flags false the swipe
     * spinner is shown, otherwise a progress dialog; showMessage also means the load was started
     * by the checkout button, so checkout follows on success. Every outcome, including a thrown
     * error, stops both indicators.
     */
    private fun callCartListAPI(showMessage: Boolean = false, showDialog: Boolean = false) {
        if (NetworkUtil.isConnected()) {
            if (!showMessage && !showDialog) {
                binding.swipeRefresh.setRefreshing(true)
            } else {
                ProgressDialogManager.showProgress(mActivity)
            }

            disposable = WebApiClient.webApi()
                .cartListAPI(BaseRequest())
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response ->
                    if (response.isSuccessful && response.body() != null) {
                        val baseRespo = response.body() as CartItemListResponse
                        // A status of 0 is what the code treats as success; any other value shows
                        // the server message and leaves the current list on screen.
                        if (baseRespo.status == 0) {
                            this.cartItemList = baseRespo.data
                            if (cartItemList.isNotEmpty()) {
                                binding.llBottom.visibility = View.VISIBLE
                                // Offers gift wrap only while no cart item's slug appears in
                                // ProductCatalog.giftcardWrapProducts; only then are the gift
                                // products fetched, and the checkout button reads as continuing
                                // without a gift.
                                if (ProductCatalog.giftcardWrapProducts.firstOrNull { cartItemList.map { item -> item.slug } .contains(it) } == null) {
                                    callProductListBySlugAPI()
                                    binding.layoutGiftWrapMain.visibility = View.VISIBLE
                                    binding.btnCheckout.text =
                                        resources.getString(StringResources.continue_checkout_without_gift)

                                } else {
                                    binding.layoutGiftWrapMain.visibility = View.GONE
                                    binding.btnCheckout.text =
                                        resources.getString(StringResources.continue_checkout)
                                }

                                // Hides the special gift offer when some item's slug occurs within
                                // the text "special_gift", which matches an item whose slug is
                                // special_gift itself.
                                if (cartItemList.firstOrNull { "special_gift".contains(it.slug) } != null) {
                                    binding.layoutTraditionalLayout.visibility = View.GONE
                                } else {
                                    binding.layoutTraditionalLayout.visibility = View.VISIBLE
                                }

                                binding.tbCheckout.visibility = View.VISIBLE
                                binding.btnCheckout.visibility = View.VISIBLE
                                binding.layoutNoDataFound.visibility = View.GONE
                            } else {
                                binding.tbCheckout.visibility = View.GONE
                                binding.btnCheckout.visibility = View.GONE
                                binding.llBottom.visibility = View.GONE
                                binding.layoutNoDataFound.visibility = View.VISIBLE
                            }
                            // The adapter reads cartItemList directly, so the redraw and the new
                            // total both follow the assignment above.
                            cartItemsAdapter.notifyDataSetChanged()
                            updateTotalAmount()
                            // Checkout only goes ahead when no cart item's price differs from the
                            // copy MainActivity keeps in cartItems. If a price did change, the refreshed list and
                            // total are already on screen, and the user has to tap checkout again.
                            if (showMessage && !isPriceUpdatedForAnyProduct(cartItemList)) {
                                continueCheckout()
                            }
                        } else {
                            showMessageDialog(mActivity, baseRespo.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }

                    if (binding.swipeRefresh.isRefreshing) {
                        binding.swipeRefresh.setRefreshing(false)
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                }, { throwable ->
                    if (binding.swipeRefresh.isRefreshing) {
                        binding.swipeRefresh.setRefreshing(false)
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(throwable)
                })
        } else {
            showToast("No internet connection.")
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.setRefreshing(false)
            }
        }
    }

    /**
     * Returns true as soon as an item with the same id in mActivity.cartItems has a different
     * productPrice or productOtherPrice; the non-local return leaves both map calls at the first
     * match. Items whose id is not in the saved list never count as changed. Example: saved id 7
     * at 10.0/6.0 and fetched id 7 at 12.0/6.0 gives true.
     */
    internal fun isPriceUpdatedForAnyProduct(list: List<CartItem>): Boolean {
        list.map { item ->
            mActivity.cartItems.map { savedItem ->
                if (item.id == savedItem.id &&
                    (item.productPrice != savedItem.productPrice || item.productOtherPrice != savedItem.productOtherPrice)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Writes productFinalPrice on every item with the same rule as updateTotalAmount and then
     * opens shipping with the list and the total, so total must have been refreshed first, as
     * callCartListAPI does just before calling this.
     */
    internal fun continueCheckout() {
        for (item in cartItemList) {
            // Among items sharing a productId, only the first in list order pays productPrice for
            // one unit. Example with prices 10.0 and 6.0: the first item with quantity 2 gets 10 +
            // 1 × 6 = 16, a later one with quantity 3 gets 3 × 6 = 18.
            item.productFinalPrice = if (cartItemList.filter { it.productId == item.productId }.size > 1) {
                val lastSelectedSameProductId =
                    cartItemList.filter { it.productId == item.productId }.map { it.id }
                        .firstOrNull()
                if (lastSelectedSameProductId != null && lastSelectedSameProductId == item.id) {
                    item.productPrice + ((item.quantity - 1) * item.productOtherPrice)
                } else {
                    item.quantity * item.productOtherPrice
                }
            } else {
                item.productPrice + ((item.quantity - 1) * item.productOtherPrice)
            }
        }
        showFragmentWithOptions(
            mActivity,
            ShippingAddressFragment.newInstance(cartItemList, total, null, "new_order"),
            true,
            clearTop = false,
            AnimationType.RightInZoomOut
        )
    }

    /**
     * Sends only id, productId and the new quantity, then sets the local quantity from the
     * quantity the server returns rather than from qty. The position is the one captured when the
     * button was tapped, so the try blocks keep an index that no longer fits the list from
     * throwing.
     */
    fun callCartQuantityUpdateAPI(position: Int, qty: Int) {
        if (NetworkUtil.isConnected()) {
            val item = CartItem()
            item.id = cartItemList[position].id
            item.productId = cartItemList[position].productId
            item.quantity = qty
            // The response callbacks clear the item's isProgress flag that the plus and minus
            // buttons set before calling.
            disposable = WebApiClient.webApi()
                .cartQuantityUpdateAPI(item)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response ->
                    if (response.isSuccessful && response.body() != null) {
                        val baseRespo = response.body() as CartItemResponse
                        if (baseRespo.status == 0) {
                            if (baseRespo.data != null) {
                                cartItemList[position].quantity = baseRespo.data!!.quantity
                                updateTotalAmount()
                            }
                        } else {
                            showMessageDialog(mActivity, baseRespo.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }

                    try {
                        cartItemList[position].isProgress = false
                        cartItemsAdapter.notifyDataSetChanged()
                    } catch (ex: Exception) {
                    }
                }, { throwable ->
                    try {
                        cartItemList[position].isProgress = false
                        cartItemsAdapter.notifyDataSetChanged()
                        ErrorUtil.setExceptionMessage(throwable)
                    } catch (ex: Exception) {
                    }
                })
        } else {
            // Offline, the spinner set by the caller is cleared at once since no request is made.
            showToast("No internet connection.")
            cartItemList[position].isProgress = false
            cartItemsAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Removes the item at position from the cart; with result true it calls moveToCreationAPI
     * instead, which also announces a changed creation. Both responses carry the remaining cart,
     * and local items missing from it are dropped, which keeps local order and local fields of the
     * rest.
     */
    fun callDeleteCartOrMoveToCreationAPI(position: Int, result: Boolean = false) {
        if (NetworkUtil.isConnected()) {
            ProgressDialogManager.showProgress(mActivity)
            val item = CartItem()
            item.id = cartItemList[position].id
            item.creationName = cartItemList[position].creationName

            // Only id and creationName are sent; the move call uses the name for the creation.
            var call = WebApiClient.webApi().deleteCartAPI(item)
            if (result) {
                call = WebApiClient.webApi().moveToCreationAPI(item)
            }

            disposable = call
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response ->
                    if (response.isSuccessful && response.body() != null) {
                        val baseRespo = response.body() as CartItemListResponse
                        if (baseRespo.status == 0) {
                            if (result) {
                                CreationStatusNotifier.notifyCreationAddedEdited()
                            }

                            // An empty data list means nothing remains, so the local list is
                            // cleared instead of being filtered.
                            if (baseRespo.data.isEmpty()) {
                                cartItemList.clear()
                            } else {
                                cartItemList.removeAll(
                                    cartItemList.filter { !baseRespo.data
                                        .map { data -> data.id }
                                        .contains(it.id) }
                                )
                            }

                            cartItemsAdapter.notifyDataSetChanged()
                            // Refreshes the activity's saved copy too, which later price checks
                            // compare against.
                            mActivity.fetchCartItems()
                            updateTotalAmount()
                            // Repeats the visibility rules of callCartListAPI, since a removal can
                            // empty the cart or drop the gift wrap item.
                            if (cartItemList.isNotEmpty()) {
                                binding.llBottom.visibility = View.VISIBLE
                                if (ProductCatalog.giftcardWrapProducts.firstOrNull { cartItemList.map { item -> item.slug } .contains(it) } == null) {
                                    callProductListBySlugAPI()
                                    binding.layoutGiftWrapMain.visibility = View.VISIBLE
                                    binding.btnCheckout.text =
                                        resources.getString(StringResources.continue_checkout_without_gift)

                                } else {
                                    binding.layoutGiftWrapMain.visibility = View.GONE
                                    binding.btnCheckout.text =
                                        resources.getString(StringResources.continue_checkout)
                                }

                                if (cartItemList.firstOrNull { "special_gift".contains(it.slug) } != null) {
                                    binding.layoutTraditionalLayout.visibility = View.GONE
                                } else {
                                    binding.layoutTraditionalLayout.visibility = View.VISIBLE
                                }

                                binding.tbCheckout.visibility = View.VISIBLE
                                binding.btnCheckout.visibility = View.VISIBLE
                                binding.layoutNoDataFound.visibility = View.GONE
                            } else {
                                binding.tbCheckout.visibility = View.GONE
                                binding.btnCheckout.visibility = View.GONE
                                binding.llBottom.visibility = View.GONE
                                binding.layoutNoDataFound.visibility = View.VISIBLE
                            }
                        } else {
                            showMessageDialog(mActivity, baseRespo.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }

                    ProgressDialogManager.dismissSafely(mActivity)
                }, { throwable ->
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(throwable)
                })
        } else {
            showToast("No internet connection.")
        }
    }

    /**
     * Fetches both the gift wrap and the special gift product in one request by passing the two
     * slugs comma-joined, then hands the found products to checkForProductDetails. A product
     * missing from the response stays null, and an empty data list changes nothing.
     */
    internal fun callProductListBySlugAPI() {
        if (NetworkUtil.isConnected()) {
            val item = CartItem()
            item.slug = "giftcard_wrap,special_gift"
            binding.progressBar.visibility = View.VISIBLE
            disposable = WebApiClient.webApi()
                .productListBySlugAPI(item)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response ->
                    if (disposable == null) return@subscribe
                    if (response.isSuccessful && response.body() != null) {
                        val responseBody = response.body() as BestSellersResponse

                        if (responseBody.status == 0) {
                            if (responseBody.data.isNotEmpty()) {
                                giftCardProduct = responseBody.data.firstOrNull { it.slug == "giftcard_wrap" }
                                traditionalProduct = responseBody.data.firstOrNull { it.slug == "special_gift" }
                                checkForProductDetails()
                            }
                        } else {
                            showMessageDialog(mActivity, responseBody.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    binding.progressBar.visibility = View.GONE
                }, { throwable ->
                    if (disposable == null) return@subscribe
                    binding.progressBar.visibility = View.GONE
                    ErrorUtil.setExceptionMessage(throwable)
                })
        } else {
            showToast("No internet connection.")
        }
    }

    /**
     * First step of the template chain: an up-to-date gift card template goes straight on to the
     * special gift step, otherwise it is downloaded and onSuccessfullyDownloadAndExtract resumes
     * the chain. With no gift card product, nothing further happens here.
     */
    private fun checkForProductDetails() {
        if (giftCardProduct != null) {
            if (isProductUpToDate(giftCardProduct!!.slug, giftCardProduct!!.version, giftCardProduct!!.updatedDate)) {
                isGiftWrapDetailFound = true
                setProductDetails()
            } else { //need to download
                ProgressDialogManager.showProgress(mActivity)
                // The download replaces disposable, so the product list subscription is no longer
                // the one held.
                disposable = startDownloadTask(
                    giftCardProduct!!.slug, giftCardProduct!!.templateUrl,
                    giftCardProduct!!.updatedDate, true, false,false
                )
            }
        }
    }

    /**
     * Second step: the special gift template is downloaded when out of date, and after it, or at
     * once, setGiftSpecialProductDetails reads both templates.
     */
    private fun setProductDetails() {
        if (traditionalProduct != null) {
            if (isProductUpToDate(
                    traditionalProduct!!.slug,
                    traditionalProduct!!.version,
                    traditionalProduct!!.updatedDate
                )
            ) {
                setGiftSpecialProductDetails()
            } else { //need to download
                ProgressDialogManager.showProgress(mActivity)
                disposable = startDownloadTask(
                    traditionalProduct!!.slug, traditionalProduct!!.templateUrl,
                    traditionalProduct!!.updatedDate, true,false,false
                )
            }
        } else {
            // Without a special gift product there is nothing more to download, so only the
            // gift card details are shown.
            setGiftSpecialProductDetails()
        }
    }

    /**
     * Reads the stored templates and fills the screen. Gift card: price text and, when the
     * template has themes, a new ThemeAdapter and initializeFraming. Special gift: name,
     * description, price, first image and buttons, plus the one-time popup. It runs again after
     * each later download, so adapters and listeners are set again each time.
     */
    private fun setGiftSpecialProductDetails() {
        if (giftCardProduct != null) {
            giftCardProductDetails = readProductDetails(giftCardProduct!!.slug)
            if (giftCardProductDetails != null) {
                binding.tvPrice.text = "For Just ${StringUtils.formatPrice(giftCardProduct!!.price.toString(), false).toString()}"
                // initializeFraming takes the first theme, so it is only called when the theme
                // list has entries.
                if (giftCardProductDetails!!.theme.isNotEmpty()) {
                    themesList = giftCardProductDetails!!.theme
                    binding.rvTheme.layoutManager =
                        LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                    themeAdapter = ThemeAdapter()
                    binding.rvTheme.adapter = themeAdapter
                    initializeFraming()
                }
            }
        }
        if (traditionalProduct != null) {
            traditionalProductDetails = readProductDetails(traditionalProduct!!.slug)
            binding.txtTraditionalLayout.text = traditionalProduct!!.name
            binding.txtDescriptionTraditionalLayout.text = traditionalProductDetails?.template?.description
            binding.txtPriceTraditionalLayout.text = "${StringUtils.formatPrice(traditionalProduct!!.price.toString(), false).toString()}"
            // Loads the first of productImageUrls, so the special gift product is expected to have
            // at least one image.
            FrescoImageUtils.loadScaledHeightImage(
                binding.imgTraditionalLayout,
                traditionalProduct!!.productImageUrls[0],
                AppUtils.getScreenWidth(mActivity), 1f
            )

            binding.btnTraditionalLayout.setOnClickListener {
                logSelectSpecialGift(mActivity.userName)
                callAddToCartAPI(true)
            }
            binding.imgMagnifier.setOnClickListener {
                showTraditionProductPopup()
            }

            // The popup opens by itself only once for this fragment; later reloads only refresh
            // the section.
            if (!isShowingForFirst) {
                isShowingForFirst = true
                showTraditionProductPopup()
            }
        }
    }

    /**
     * Starts with the first theme and its first layout, then adds each non-blank caption of a text
     * placeholder to addedCaptionList, which is not cleared first. It also limits the caption
     * field to 250 characters through both the counter and a LengthFilter, alongside
     * TextInputFilter.
     */
    private fun initializeFraming() {
        selectedTheme = themesList[0]
        selectedTheme?.let {
            selectedPage = it.layouts[0]
        }
        selectedPage?.placeholders?.let {
            for (i in 0 until it.size) {
                val temp = it[i]
                if (temp.type == "text") {
                    if (StringUtils.isNotBlank(temp.captionText)) {
                        addedCaptionList.add(temp.captionText?: "")
                    }
                }
            }
        }
        binding.tilCaption.isCounterEnabled = true
        binding.tilCaption.counterMaxLength = 250
        binding.etAddCaption.filters = arrayOf(TextInputFilter(), InputFilter.LengthFilter(250))
    }

    /**
     * Builds a one-product request, either the gift wrap from the current theme and caption or the
     * special gift, and reloads the cart through onRefresh once ApiUtil reports back, which also
     * hides the offer that item now satisfies.
     */
    private fun callAddToCartAPI(giftSpecial: Boolean= false) {
        val request = CartRequest()
        if (!giftSpecial) {
            logSelectGiftCardOrWrap(mActivity.userName)
            request.products.add(getCartItem())
        } else {
            request.products.add(getTraditionalCartItem())
        }

        ApiUtil.callAddEditCartAPI(
            mActivity,
            request,
            true
        ) {
            onRefresh()
        }
    }

    /**
     * Assembles the gift wrap order: one page built from selectedPage with each placeholder's id
     * and type, plus the caption text for text placeholders, then template id, version and
     * category, theme id, cover image and product fields. Each step has its own try, so a missing
     * template, theme or product leaves only that field at its default while the rest is still
     * filled.
     */
    private fun getCartItem(): CartItem {
        val cartItem = CartItem()
        val orderJson = OrderJson()
        val list = ArrayList<OrderJsonPages>()
        try {
            selectedPage?.let {
                val pages = OrderJsonPages()
                pages.id = it.id
                val placeholderJsonList: java.util.ArrayList<OrderJsonPlaceHolder> = ArrayList()
                selectedPage?.placeholders?.let { it1 ->
                    for (j in it1.indices) {
                        val placeholder = it1[j]

                        val placeholderJson = OrderJsonPlaceHolder()
                        placeholderJson.id = placeholder.id
                        placeholderJson.type = placeholder.type
                        if (placeholder.type == "text") {
                            placeholderJson.id = placeholder.id
                            placeholderJson.text = placeholder.captionText
                            placeholderJson.type = "text"
                        }
                        placeholderJsonList.add(placeholderJson)
                    }
                }
                pages.placeholders = placeholderJsonList
                list.add(pages)
            }
        } catch (ex: Exception) {
        }

        try {
            orderJson.pages = list
        } catch (ex: Exception) {
        }

        try {
            orderJson.id = giftCardProductDetails!!.template!!.id
        } catch (ex: Exception) {
        }

        try {
            orderJson.version = giftCardProductDetails!!.template!!.version
        } catch (ex: Exception) {
        }

        try {
            orderJson.category = giftCardProductDetails!!.template!!.category
        } catch (ex: Exception) {
        }

        try {
            orderJson.themeid = selectedTheme!!.themeid
        } catch (ex: Exception) {
        }

        try {
            cartItem.coverImage = selectedTheme!!.themeimages!![0]
        } catch (ex: Exception) {
        }

        try {
            cartItem.productId = giftCardProduct!!.id
        } catch (ex: Exception) {
        }

        try {
            cartItem.productName = giftCardProduct!!.name
        } catch (ex: Exception) {
        }

        try {
            cartItem.productPrice = giftCardProduct!!.price
        } catch (ex: Exception) {
        }

        try {
            cartItem.orderJson = orderJson
        } catch (ex: Exception) {
        }

        try {
            cartItem.quantity = 1
        } catch (ex: Exception) {
        }
        return cartItem
    }


    /**
     * The special gift needs no template data: only its first image, product id and a quantity of
     * 1 are sent.
     */
    private fun getTraditionalCartItem(): CartItem {
        val cartItem = CartItem()
        cartItem.coverImage = traditionalProduct!!.productImageUrls[0]
        cartItem.productId = traditionalProduct!!.id
        cartItem.quantity = 1
        return cartItem
    }

    /**
     * Login opens LRFActivity for a result, continue shopping returns to MainFragment, checkout
     * reloads the cart first so prices are checked before continueCheckout, and wrap validates the
     * theme and caption before adding the gift wrap.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.btnLoginCart -> {
                AppUtils.debounceClick(binding.btnLoginCart)
                startActivityForResult(Intent(mActivity, LRFActivity::class.java), REQUEST_SIGNIN)
            }

            ViewIds.btnContinueShipping -> {
                showFragmentAnimated(
                    mActivity,
                    MainFragment.newInstance(0),
                    false,
                    AnimationType.RightInZoomOut
                )
            }

            ViewIds.btnCheckout -> {
                // Sets the shared ProductCatalog.active flag before the reload that may lead into
                // checkout.
                ProductCatalog.active = true
                AppUtils.hideKeyboard(mActivity)
                callCartListAPI(showMessage = true)
                mActivity.fetchCartItems()
            }

            ViewIds.btnWrapMyOrder -> {
                AppUtils.hideKeyboard(mActivity)
                // With no themes loaded the wrap button does nothing.
                if (themesList.isNotEmpty()) {
                    if (themesList.firstOrNull { it.isSelected } == null) {
                        showMessageDialog(
                            mActivity,
                            "Select the Gift Wrap design and add Custom Note."
                        )
                        return
                    }
                    if (themesList.firstOrNull { it.isSelected } != null) {
                        // An empty caption is allowed only after the user confirms in the dialog.
                        if (TextUtils.isEmpty(binding.etAddCaption.text.toString())) {
                            val btnText = mActivity.resources.getString(StringResources.continue_)
                            showActionDialog(
                                mActivity,
                                "You missed adding a text, are you sure you want to continue.",
                                positiveBtn = btnText,
                                isCancel = true,
                                isPositiveTextColored = true
                            ) {
                                addGiftProductToCart()
                            }
                            return
                        }
                    }
                    addGiftProductToCart()
                }
            }
        }
    }

    /**
     * Moves the typed caption into the first placeholder of selectedPage and keeps
     * addedCaptionList in step: the placeholder's previous non-blank caption is taken out and the
     * new non-blank one added, so switching theme later carries the latest text.
     */
    private fun addGiftProductToCart() {
        if (StringUtils.isNotBlank((selectedPage!!.placeholders[0]).captionText)) {
            if (addedCaptionList.contains((selectedPage!!.placeholders[0]).captionText)) {
                addedCaptionList.remove((selectedPage!!.placeholders[0]).captionText)
            }
        }
        (selectedPage!!.placeholders[0]).captionText = binding.etAddCaption.text.toString()
        if (StringUtils.isNotBlank(binding.etAddCaption.text.toString())) {
            addedCaptionList.add(binding.etAddCaption.text.toString())
        }
        logSelectGiftCardOrWrap(mActivity.userName)
        callAddToCartAPI()
    }

    /**
     * Also used as the add-to-cart callback; it shows a progress dialog rather than the swipe
     * spinner because showDialog is true.
     */
    override fun onRefresh() {
        callCartListAPI(showDialog = true)
        mActivity.fetchCartItems()
    }

    /**
     * Only a successful sign-in notifies SignInStatusNotifier, which calls onSignInStatusChanged
     * on this fragment among its listeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SIGNIN) {
            if (resultCode == Activity.RESULT_OK) {
                SignInStatusNotifier.notifySignInStatusChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Clears the old user's items before updateViewAccordingToLoginStatus either shows the login
     * prompt or loads the new user's cart.
     */
    override fun onSignInStatusChanged() {
        cartItemList.clear()
        updateViewAccordingToLoginStatus()
    }

    /**
     * Draws cartItemList rows and sends quantity changes, removals and edit requests back to the
     * fragment's API methods. Prices are recomputed on every bind and stored in productFinalPrice.
     */
    inner class CartItemsAdapter : RecyclerView.Adapter<CartItemsAdapter.CartItemViewHolder>() {
        /**
         * Adapter-wide field that holds only the price of the row being bound.
         */
        private var lastItemTotal = 0.0
        inner class CartItemViewHolder(val binding: RowCartBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return cartItemList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
            val b =
                RowCartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CartItemViewHolder(b)
        }

        override fun onBindViewHolder(
            holder: CartItemViewHolder,
            position: Int
        ) {
            val cartItemData = cartItemList[position]
            val binding = holder.binding

            FrescoImageUtils.loadScaledHeightImage(
                binding.sdvItem,
                FrescoImageUtils.getResizedImageUrl(
                    cartItemData.coverImage,
                    mActivity,
                    binding.sdvItem.layoutParams.width
                ),
                binding.sdvItem.layoutParams.width, binding.sdvItem.aspectRatio
            )

            // Builds the design label from homeTitle: one trailing "-p", then one trailing "-l",
            // is dropped, dashes become spaces and the first letter is capitalised. Example:
            // "floral-love-p" becomes "Floral love"; a null or empty title hides the row.
            var category = cartItemData.homeTitle ?: ""
            if (category.takeLast(2) == "-p") {
                category = category.dropLast(2)
            }
            if (category.takeLast(2) == "-l") {
                category = category.dropLast(2)
            }
            category = category.replace("-", " ")
            category = category.replaceFirstChar { it.uppercase(Locale.ROOT) }

            if (TextUtils.isEmpty(category)) {
                binding.tvCategory.visibility = View.GONE
            } else {
                binding.tvCategory.visibility = View.VISIBLE
                val designName = "<b>Design: </b> $category"
                binding.tvCategory.text =
                    Html.fromHtml(designName, Html.FROM_HTML_MODE_LEGACY)
            }

            val productName = "<b>Product: </b> ${cartItemData.productName}"
            binding.tvName.text =
                Html.fromHtml(productName, Html.FROM_HTML_MODE_LEGACY)

            if (TextUtils.isEmpty(cartItemData.personalizedText)) {
                binding.tvPersonalisedText.visibility = View.GONE
            } else {
                binding.tvPersonalisedText.visibility = View.VISIBLE
                val personalize = "<b>Text: </b> ${cartItemData.personalizedText}"
                binding.tvPersonalisedText.text =
                    Html.fromHtml(personalize, Html.FROM_HTML_MODE_LEGACY)
            }
            if (TextUtils.isEmpty(cartItemData.deviceTitle)) {
                binding.tvSelectedDeviceName.visibility = View.GONE
            } else {
                binding.tvSelectedDeviceName.visibility = View.VISIBLE
                val deviceTitle = "<b>Device: </b> ${cartItemData.deviceTitle}"
                binding.tvSelectedDeviceName.text =
                    Html.fromHtml(deviceTitle, Html.FROM_HTML_MODE_LEGACY)
            }
            binding.tvCount.text = cartItemData.quantity.toString()

            // No maxQuantity shows the counter. A maxQuantity of 1 hides the counter with
            // INVISIBLE, so its space stays, and shows Remove instead; any other maximum keeps the
            // counter.
            if (cartItemData.maxQuantity == null) {
                binding.counter.visibility = View.VISIBLE
                binding.tvRemove.visibility = View.GONE
            } else {
                if (cartItemData.maxQuantity == 1) {
                    binding.counter.visibility = View.INVISIBLE
                    binding.tvRemove.visibility = View.VISIBLE
                } else {
                    binding.counter.visibility = View.VISIBLE
                    binding.tvRemove.visibility = View.GONE
                }
            }

            binding.flProgress.visibility = if (cartItemData.isProgress) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val slug = cartItemData.slug
            // Editing is offered only for slugs in editableProducts that are not gift wrap,
            // keychain or clock, or miscellaneous products.
            binding.ivEdit.visibility = if (
                ProductCatalog.giftcardWrapProducts.contains(slug) ||
                ProductCatalog.keychainAndClockProducts.contains(slug) ||
                ProductCatalog.miscellaneousProducts.contains(slug) ||
                !ProductCatalog.editableProducts.contains(slug)
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // only one item per product is charged the full price, the others the other price
            lastItemTotal = if (cartItemList.filter { it.productId == cartItemData.productId }.size > 1) {
                val lastSelectedSameProductId =
                    cartItemList.filter { it.productId == cartItemData.productId }.map { it.id }
                        .firstOrNull()
                if (lastSelectedSameProductId != null && lastSelectedSameProductId == cartItemData.id) {
                    cartItemData.productPrice + ((cartItemData.quantity - 1) * cartItemData.productOtherPrice)
                } else {
                    cartItemData.quantity * cartItemData.productOtherPrice
                }
            } else {
                cartItemData.productPrice + ((cartItemData.quantity - 1) * cartItemData.productOtherPrice)
            }
            binding.tvPrice.text = StringUtils.formatPrice(lastItemTotal.toString(), false)
            cartItemData.productFinalPrice = lastItemTotal

            binding.ivEdit.setOnClickListener {
                // An isEditable of 0 only shows a message; any other value opens the editor for
                // the slug.
                if(cartItemData.isEditable == 0) {
                    showActionDialog(
                        mActivity, getString(StringResources.msg_cannot_edit_product),
                        isPositiveTextColored = true
                    ) {
                    }
                    return@setOnClickListener
                }

                when {
                    ProductCatalog.personalizedItemProducts.contains(slug) || ProductCatalog.notebookProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            NotebooksFragment.newInstance(null, null, cartItemData.id, 0L, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }
                    ProductCatalog.bagTagProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            BagtagFragment.newInstance(null, null, cartItemData.id, 0L, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }
                    ProductCatalog.calendarAndWallMountProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            CalendarsFragment.newInstance(
                                null,
                                null,
                                null,
                                cartItemData.id,
                                0L,
                                null,
                                false
                            ),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.displayCalendarProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            DisplayCalendarsFragment.create(null, cartItemData.id),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.magnetAndPosterCalendarProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            SinglePrintCalendarsFragment.newInstance(null, null, cartItemData.id, 0L, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.framedPrintProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            FramedPrintsFragment.newInstance(cartItemId = cartItemData.id, creationLocalId = 0L, isFromCreation = false),
                            true,
                            clearTop = false,
                            AnimationType.RightInZoomOut
                        )
                    }

                    ProductCatalog.framedPrintAndPhotoFrameProducts.contains(slug) || ProductCatalog.frameDesignerMatProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            ThemedFramedPrintsFragment.newInstance(null, null, cartItemData.id, 0L, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.giftcardWrapProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            GiftCardAndWrapFragment.newInstance(
                                cartItemData.id,
                                cartItemList.firstOrNull { "special_gift".contains(it.slug) } != null
                            ),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.posterCanvasMetalAcrylicProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            GiftsFragment.newInstance(null, null, cartItemData.id, 0L, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.cushionProducts.contains(slug) || ProductCatalog.enlargementProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            HomeDecorFragment.newInstance(null, null, null, cartItemData.id, 0L, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.mugProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            MugFragment.newInstance(null, null, cartItemData.id, 0L, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.plannerProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            DisplayPlannerFragment.newInstance(null, cartItemData.id, 0L, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInZoomOut
                        )
                    }

                    ProductCatalog.digitalPhotobookProducts.contains(slug) ||
                    ProductCatalog.allBookProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            PhotoBookFragment.newInstance(null, null, cartItemData.id, 0L, false, null, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.printProducts.contains(slug) ||
                    ProductCatalog.standardPrintProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            PrintsFragment.newInstance(null, null, cartItemData.id, 0L, false, null, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }

                    ProductCatalog.feltboardProducts.contains(slug) -> {
                        showFragmentWithOptions(
                            mActivity,
                            FeltboardPrintsFragment.createInstance(null, null, cartItemData.id, 0L, false),
                            true,
                            clearTop = false,
                            AnimationType.RightInRightOut
                        )
                    }
                }
            }

            // Above 1 the quantity drops by one through the API with the row spinner shown; at 1
            // the minus acts as remove and asks first.
            binding.ivMinus.setOnClickListener {
                if (cartItemData.quantity > 1) {
                    binding.flProgress.visibility = View.VISIBLE
                    cartItemData.isProgress = true
                    callCartQuantityUpdateAPI(
                        holder.adapterPosition,
                        cartItemData.quantity - 1
                    )
                } else {
                    // Gift wrap and the listed product groups get a plain remove dialog; every
                    // other product can also be saved back as a creation, which calls the same
                    // method with result true.
                    if (ProductCatalog.giftcardWrapProducts.contains(cartItemData.slug)) {
                        val message =
                            resources.getString(StringResources.remove_item_confirmation)
                        val btnText = resources.getString(StringResources.remove)
                        showActionDialog(
                            mActivity, message,
                            positiveBtn = btnText,
                            isCancel = true,
                            isPositiveTextColored = true
                        ) {
                            callDeleteCartOrMoveToCreationAPI(holder.adapterPosition)
                        }
                    } else if (ProductCatalog.displayCalendarProducts.contains(cartItemData.slug) ||
                        ProductCatalog.miscellaneousProducts.contains(cartItemData.slug) ||
                        ProductCatalog.digitalBook55Products.contains(cartItemData.slug) ||
                        ProductCatalog.keychainAndClockProducts.contains(cartItemData.slug)
                    ) {
                        val message =
                            resources.getString(StringResources.remove_item_confirmation)
                        val btnText = resources.getString(StringResources.remove)
                        showActionDialog(
                            mActivity, message,
                            positiveBtn = btnText,
                            isCancel = true,
                            isPositiveTextColored = true
                        ) {
                            callDeleteCartOrMoveToCreationAPI(holder.adapterPosition)
                        }
                    } else {
                        val message =
                            resources.getString(StringResources.remove_item_confirmation)
                        val btnText = resources.getString(StringResources.remove)
                        val btnTextTwo = resources.getString(StringResources.sav_creation)
                        showActionWithSaveDialog(
                            mActivity,
                            message,
                            null,
                            btnText,
                            true,
                            isSeperateButtonVisible = true,
                            isCancelable = true,
                            negativeBtnTextTwo = btnTextTwo,
                            { callDeleteCartOrMoveToCreationAPI(holder.adapterPosition) },
                            { callDeleteCartOrMoveToCreationAPI(holder.adapterPosition, true) }
                        )
                    }
                }
            }

            binding.ivPlus.setOnClickListener {
                // Quantity stops at 99; taps at that point do nothing.
                if (cartItemData.quantity < 99) {
                    binding.flProgress.visibility = View.VISIBLE
                    cartItemData.isProgress = true
                    callCartQuantityUpdateAPI(
                        holder.adapterPosition,
                        cartItemData.quantity + 1
                    )
                }
            }

            // Shown instead of the counter for items whose maxQuantity is 1, with the same
            // confirmation choices as the minus button.
            binding.tvRemove.setOnClickListener {
                if (ProductCatalog.giftcardWrapProducts.contains(cartItemData.slug)) {
                    val message =
                        resources.getString(StringResources.remove_item_confirmation)
                    val btnText = resources.getString(StringResources.remove)
                    showActionDialog(
                        mActivity, message,
                        positiveBtn = btnText,
                        isCancel = true,
                        isPositiveTextColored = true
                    ) {
                        callDeleteCartOrMoveToCreationAPI(holder.adapterPosition)
                    }
                } else if (ProductCatalog.displayCalendarProducts.contains(cartItemData.slug) ||
                    ProductCatalog.miscellaneousProducts.contains(cartItemData.slug) ||
                    ProductCatalog.digitalBook55Products.contains(cartItemData.slug) ||
                    ProductCatalog.keychainAndClockProducts.contains(cartItemData.slug)
                ) {
                    val message =
                        resources.getString(StringResources.remove_item_confirmation)
                    val btnText = resources.getString(StringResources.remove)
                    showActionDialog(
                        mActivity, message,
                        positiveBtn = btnText,
                        isCancel = true,
                        isPositiveTextColored = true
                    ) {
                        callDeleteCartOrMoveToCreationAPI(holder.adapterPosition)
                    }
                } else {
                    val message =
                        resources.getString(StringResources.remove_item_confirmation)
                    val btnText = resources.getString(StringResources.remove)
                    val btnTextTwo = resources.getString(StringResources.sav_creation)
                    showActionWithSaveDialog(
                        mActivity,
                        message,
                        null,
                        btnText,
                        true,
                        isSeperateButtonVisible = true,
                        isCancelable = true,
                        negativeBtnTextTwo = btnTextTwo,
                        { callDeleteCartOrMoveToCreationAPI(holder.adapterPosition) },
                        { callDeleteCartOrMoveToCreationAPI(holder.adapterPosition, true) }
                    )
                }
            }
        }
    }

    /**
     * Shows the gift card themes from themesList; a tap makes that theme the only selected one and
     * rebuilds selectedPage for it.
     */
    inner class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {
        inner class ThemeViewHolder(val binding: RowGiftCardAndWrapThemeBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return themesList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
            val b =
                RowGiftCardAndWrapThemeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return ThemeViewHolder(b)
        }

        override fun onBindViewHolder(
            holder: ThemeViewHolder,
            position: Int
        ) {
            val themeData = themesList[position]
            holder.binding.container.isSelected = themeData.isSelected

            FrescoImageUtils.loadScaledHeightImage(
                holder.binding.sdvTheme, themeData.themeimages!![0],
                holder.binding.sdvTheme.layoutParams.width,
                holder.binding.sdvTheme.aspectRatio
            )
            holder.binding.tvTitle.text = themeData.themeLabel
            holder.binding.root.setOnClickListener {
                // Tapping the theme already selected does nothing.
                if (!themeData.isSelected) {
                    AppUtils.hideKeyboard(mActivity)
                    themesList.forEach { it.isSelected = false }
                    themeData.isSelected = true
                    // The theme and its first layout are cloned so filling captions does not
                    // change the template objects in themesList; the new page keeps the pageId of
                    // the previous selectedPage, which must already be set.
                    selectedTheme = Theme.CREATOR.clone(themeData)
                    val data = selectedTheme!!.layouts[0]
                    val newData = ProductDetailsPages.CREATOR.clone(data)
                    newData.pageId = selectedPage!!.pageId
                    selectedCaptionIndex = 0
                    // carries the captions already typed over to the new theme's text placeholders
                    for (j in 0 until newData.placeholders.size) {
                        val temp = newData.placeholders[j]
                        if (temp.type == "text") {
                            if (selectedCaptionIndex < addedCaptionList.size) {
                                temp.captionText = addedCaptionList[selectedCaptionIndex]
                                selectedCaptionIndex++
                            }
                        }
                    }
                    selectedPage = ProductDetailsPages.CREATOR.clone(newData)

                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Continues the template chain only while the fragment is added and visible: the first
     * completion is the gift card, so it moves on to the special gift, and any later one reads
     * both templates.
     */
    override fun onSuccessfullyDownloadAndExtract(isUpdated: Boolean) {
        if (isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)
            if (!isGiftWrapDetailFound) {
                isGiftWrapDetailFound = true
                setProductDetails()
            } else {
                setGiftSpecialProductDetails()
            }
        }
    }

    /**
     * Only the exact values 0, 50 and 90 change the dialog text; other values are ignored. The
     * update is posted to the UI thread, and a failure there is swallowed.
     */
    fun onDownloadProgressUpdate(progress: Int) {
        if (isAdded && !isHidden) {
            try {
                mActivity.runOnUiThread {
                    when (progress) {
                        0 -> {
                            ProgressDialogManager.updateMessage(
                                mActivity,
                                resources.getString(StringResources.progress_msg1)
                            )
                        }

                        50 -> {
                            ProgressDialogManager.updateMessage(
                                mActivity,
                                resources.getString(StringResources.progress_msg2)
                            )
                        }

                        90 -> {
                            ProgressDialogManager.updateMessage(
                                mActivity,
                                resources.getString(StringResources.progress_msg3)
                            )
                        }
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * A failed download only closes the progress dialog, so the chain stops and the gift sections
     * are not filled.
     */
    override fun onErrorWhileDownloadAndExtract(message: String, b: Boolean, code: Int) {
        if (isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)
        }
    }

    /**
     * Sums every item with the shared price rule. Example: one product at 10.0 and other price 6.0
     * with rows of quantity 2 and 3 totals 16 + 18 = 34; a lone item with quantity 1 adds just its
     * productPrice.
     */
    internal fun updateTotalAmount() {
        total = 0.0
        for (item in cartItemList) {
            total += if (cartItemList.filter { it.productId == item.productId }.size > 1) {
                val lastSelectedSameProductId =
                    cartItemList.filter { it.productId == item.productId }.map { it.id }
                        .firstOrNull()
                if (lastSelectedSameProductId != null && lastSelectedSameProductId == item.id) {
                    item.productPrice + ((item.quantity - 1) * item.productOtherPrice)
                } else {
                    item.quantity * item.productOtherPrice
                }
            } else {
                item.productPrice + ((item.quantity - 1) * item.productOtherPrice)
            }
        }
        binding.tvTotal.text = StringUtils.formatPrice(total.toString(), false)
    }

    /**
     * Colours, gap and size come from resources, and style 0 and slide mode 2 are passed through
     * to the library before it is bound to the pager.
     */
    private fun setupIndicator(pager: ViewPager2, indicator: IndicatorView) {
        indicator.setSliderColor(
                ContextCompat.getColor(mActivity, ColorResources.unselected_indicator),
                ContextCompat.getColor(mActivity, ColorResources.light_primary)
            )
            .setSliderGap(mActivity.resources.getDimension(DimensionResources.space_xxm))
            .setSliderWidth(mActivity.resources.getDimension(DimensionResources.space_xxm))
            .setSliderHeight(mActivity.resources.getDimension(DimensionResources.space_xxs))
            .setIndicatorStyle(0)
            .setSlideMode(2)
            .setupWithViewPager(pager)
    }

    /**
     * Turns the button text to the highlight colour, plays the shake animation and after 500 ms
     * stops it and sets the text back to white.
     */
    private fun shakeTextView(tvVariantSubTitle1: Button) {
        tvVariantSubTitle1.setTextColor(ContextCompat.getColor(mActivity, ColorResources.light_primary))
        val shake = AnimationUtils.loadAnimation(mActivity, AnimationResources.shake_animation)
        tvVariantSubTitle1.startAnimation(shake)
        Handler(Looper.getMainLooper()).postDelayed({
            tvVariantSubTitle1.clearAnimation()
            tvVariantSubTitle1.setTextColor(ContextCompat.getColor(mActivity, ColorResources.white))
        }, 500L)
    }


    /**
     * Measures the section at the parent's exact width with unbounded height to learn its natural
     * height, then grows the height from 0 to that value over 300 ms. Example: a measured height
     * of 480 px is reached in 300 ms.
     */
    internal fun animateTraditionalLayout() {
        val targetLayout = binding.layoutTraditionalLayout
        val parentWidth = (binding.layoutTraditionalLayout.parent as View).width
        targetLayout.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
        )
        val targetHeight = binding.layoutTraditionalLayout.measuredHeight
        val animator = ValueAnimator.ofInt(0, targetHeight)
        animator.duration = 300L
        animator.addUpdateListener { valueAnimator ->
            try {
                val newHeight = valueAnimator.animatedValue as Int
                binding.layoutTraditionalLayout.layoutParams.height = newHeight
                binding.layoutTraditionalLayout.requestLayout()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                try {
                    // Back to WRAP_CONTENT once done, so later content changes can resize the
                    // section rather than it staying at the measured pixel height.
                    binding.layoutTraditionalLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.layoutTraditionalLayout.requestLayout()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Opens a dialog with the special gift's images, name, description and price, with
     * auto-scroll. traditionalProduct must be set. The dialog cannot be cancelled, so close and
     * add to cart are the ways out, and both stop auto-scroll before dismissing.
     */
    private fun showTraditionProductPopup() {
        val traditionProductDialog = AlertDialog.Builder(mActivity, Style2.NewDialogAlert).create()
        val traditionProductView =
            DialogTraditionalProductBinding.inflate(LayoutInflater.from(mActivity), null, false)
        val mAdapter = BannerRecylerAdapter(mActivity, Layout.row_theme_preview, null, traditionalProduct!!.productImageUrls, true)
        traditionProductView.previewPager.adapter = mAdapter

        traditionProductView.itemTitle.text = traditionalProduct!!.name
        traditionProductView.itemDescription.text = traditionalProductDetails?.template?.description
        val price = StringUtils.formatPrice(traditionalProduct!!.price.toString(), false)
        traditionProductView.itemPrice.text = price
        setupIndicator(traditionProductView.previewPager, traditionProductView.pagerIndicator)

        traditionProductView.previous.setOnClickListener {
            traditionProductView.previewPager.setCurrentItem(traditionProductView.previewPager.currentItem - 1,true)
        }

        traditionProductView.next.setOnClickListener {
            traditionProductView.previewPager.setCurrentItem(traditionProductView.previewPager.currentItem + 1,true)
        }

        traditionProductView.closeTraditional.setOnClickListener {
            stopAutoScroll()
            traditionProductDialog.dismiss()
            // Only the first close reveals the special gift section with the grow animation, and
            // only while no cart item's slug occurs within "special_gift".
            if (!isTraditionalAnimationShown) {
                isTraditionalAnimationShown = true
                val slug = ("special_gift")
                if (cartItemList.firstOrNull { slug.contains(it.slug) } == null) {
                    binding.layoutTraditionalLayout.visibility = View.VISIBLE
                    animateTraditionalLayout()
                } else {
                    binding.layoutTraditionalLayout.visibility = View.GONE
                }
            }
        }

        traditionProductView.addToCart.setOnClickListener {
            logSelectSpecialGift(mActivity.userName)
            stopAutoScroll()
            traditionProductDialog.dismiss()
            callAddToCartAPI(true)
        }
        traditionProductDialog.setView(traditionProductView.root)
        traditionProductDialog.setCancelable(false)
        traditionProductDialog.show()
        // Auto-scroll starts after show and uses the adapter's item count at that moment.
        traditionProductView.previewPager.adapter?.let {
            startAutoScroll(traditionProductView.previewPager, it.itemCount)
        }
    }

    /**
     * First moves the pager after 3 seconds; the runnable then reschedules itself every 3 seconds.
     */
    private fun startAutoScroll(pager: ViewPager2, itemCount: Int) {
        autoScrollHandler = Handler(Looper.getMainLooper())
        autoScrollRunnable = AutoScrollRunnable(pager, itemCount, this).apply {
            autoScrollHandler?.postDelayed(this, 3000L)
        }
    }

    private fun stopAutoScroll() {
        // removeCallbacks drops the pending run, and nulling the handler stops a run already in
        // progress from scheduling another.
        autoScrollHandler?.removeCallbacks(autoScrollRunnable!!)
        autoScrollHandler = null
        autoScrollRunnable = null
    }

    companion object {
        fun newInstance(): CartFragment {
            return CartFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }

    /**
     * Advances one page and wraps to the first after the last. Example with 3 images: 0, 1, 2, 0.
     * It reposts through fragment.autoScrollHandler, so it stops once that field is null.
     */
    private inner class AutoScrollRunnable(
        private val pager: ViewPager2,
        private val itemCount: Int,
        private val fragment: CartFragment
    ) : Runnable {
        override fun run() {
            val currentItem = pager.currentItem
            if (currentItem < itemCount - 1) {
                pager.currentItem = currentItem + 1
            } else {
                pager.currentItem = 0
            }
            fragment.autoScrollHandler?.postDelayed(this, 3000L)
        }
    }
}
