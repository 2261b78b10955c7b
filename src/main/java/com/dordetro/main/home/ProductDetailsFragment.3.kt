package com.dordetro.main.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dordetro.database.CartItem
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainActivity
import com.dordetro.main.products.DisplayCalendarsFragment
import com.dordetro.main.products.DisplayPlannerFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.calendarProducts
import com.dordetro.utils.enlargementProducts
import com.dordetro.utils.findImageUrl
import com.dordetro.utils.framedPrintProducts
import com.dordetro.utils.getPrintSizePixels
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.keychainAndClockProducts
import com.dordetro.utils.personalizedItemProducts
import com.dordetro.utils.plannerProducts
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.savedCouponProducts
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.startDownloadTask
import com.dordetro.utils.wishlistProducts
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding
import io.reactivex.disposables.Disposable

class ProductDetailsFragment : BaseMainFragment(), View.OnClickListener,
        DownloadListener, SignInStatusListener {

    private var product: Product? = null
    var selectedTheme: Theme? = null
    private var backToPreviousScreen: Boolean = false

    lateinit var binding: ProductDetailsBinding

    private var disposable: Disposable? = null

    private var isNoPreviewProduct = false

    private var isStickerProduct: Boolean = false
    private var stickerProduct: Product? = null

    var PRODUCT_NAME = ""
    var SELECTED_THEME_ID = ""

    private val handler = Handler()

    private var isAppliedCouponShown = false
    private var couponAppliedHere = ""
    private var isAnotherCouponAppliedSuccessfully = false


    private var textToSendCart = ""

    private fun checkForProductDetails() {
        product?.let { product ->
            productSlug = product.slug
            callToFetchProductDetails(product.id.toString())
        }
    }

    private fun checkForStickerProduct() {
        if (isStickerProduct) {
            val stickerProduct = stickerProduct
            if (stickerProduct != null) {
                // The template is downloaded only when the local copy is stale. onDownloadComplete
                // then resumes with goAheadForProductCreation, while an up-to-date copy continues
                // immediately.
                if (!isProductUpToDate(stickerProduct.slug, stickerProduct.version, stickerProduct.updatedDate)) {
                    ProgressDialogManager.showProgress(mActivity)
                    disposable = startDownloadTask(
                            stickerProduct.slug,
                            stickerProduct.templateUrl,
                            stickerProduct.updatedDate,
                            true,
                            false,
                            false)
                } else {
                    goAheadForProductCreation()
                }
            }
        } else {
            goAheadForProductCreation()
        }
    }

    private fun continueToNextStep() {
            if(mActivity.user == null) {
                val intent = Intent(mActivity, LRFActivity::class.java)
                // A signed-out user is sent to sign in first, and adding to cart waits for that
                // result.
                startActivityForResult(intent, 1002)
            } else {
                // The cart call is skipped when this fragment is detached or hidden, so a result
                // arriving after the user has left does not add an item.
                if(isAdded && !isHidden) {
                    callAddToCartAPI()
                }
            }
    }

    private fun getBundle() {
        arguments?.run {
            if (containsKey("product")) {
                product = getParcelable("product")
            }
            if (containsKey("productSlug")) {
                productSlug = getString("productSlug") ?: ""
            }
            if (containsKey("productBackScreen")) {
                backToPreviousScreen = getBoolean("productBackScreen")
            }
            if (containsKey("categoryid")) {
                SELECTED_THEME_ID = getString("categoryid") ?: ""
            }
            if (containsKey("productNameInit")) {
                val isAcrylicProduct = getBoolean("productNameInit")
                val sharedPreferences = mActivity.getSharedPreferences(ProductDetailsFragment::class.java.name, Context.MODE_PRIVATE)
                // A stored slug replaces an acrylic_print slug only when productNameInit is true
                // and a non-empty value exists under the PRODUCT_NAME key. It is then cleared, so
                // it is used once. Otherwise the current slug is stored for the next instance, and
                // any other product clears the stored value.
                if (productSlug.equals("acrylic_print", true)) {
                    if (isAcrylicProduct && !TextUtils.isEmpty(sharedPreferences.getString(PRODUCT_NAME, "").toString())) {
                        productSlug = sharedPreferences.getString(PRODUCT_NAME, "").toString()
                        sharedPreferences.edit().putString(PRODUCT_NAME, "").apply()
                    } else {
                        sharedPreferences.edit().putString(PRODUCT_NAME, productSlug).apply()
                    }
                } else {
                    sharedPreferences.edit().putString(PRODUCT_NAME, "").apply()
                }
            }
        }
    }

    private fun setHeader() {
        binding.header.headerBackground.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent))
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.backButton.setOnClickListener(this)
    }

    private fun getCartItem(): CartItem {
        val cartItem = CartItem()
        product?.run {
            cartItem.coverImage = findImageUrl(productImageUrls)
            cartItem.productId = id
        }
        // The quantity is always 1. If product is null, image and id keep their defaults.
        cartItem.quantity = 1
        return cartItem
    }
    private fun getCartItemNoPreview(): CartItem {
        val cartItem = CartItem()
        val orderJson = OrderJson()
        val orderJsonPages = ArrayList<OrderJsonPages>()
        selectedProduct?.let {
            selectedProductDetails = readProductDetails(it.slug)
            selectedProductDetails?.let { details ->
                for ((index, page) in details.pages.withIndex()) {
                    val pages = OrderJsonPages()
                    pages.id = page.id
                    pages.insidePageStyle = page.insidePageStyle
                    val orderJsonPlaceHolder = ArrayList<OrderJsonPlaceHolder>()
                    for (item in page.placeholders) {
                        val placeHolder = OrderJsonPlaceHolder()
                        placeHolder.id = item.id
                        placeHolder.type = item.type
                        // Only text placeholders carry the personalized text. Other placeholders
                        // send just their id and type.
                        if(item.type == "text") {
                            placeHolder.text = textToSendCart
                        }
                        orderJsonPlaceHolder.add(placeHolder)
                    }
                    pages.placeholders = orderJsonPlaceHolder
                    orderJsonPages.add(pages)
                }
            }
        }
        orderJson.pages = orderJsonPages
        // selectedProduct must have readable details with a template here. If it is null, or
        // readProductDetails returns null, this line throws.
        orderJson.id = selectedProductDetails!!.template!!.id
        orderJson.version = selectedProductDetails!!.template!!.version
        // personalizedText is left unset when no text was entered.
        if(!TextUtils.isEmpty(textToSendCart)) {
            orderJson.personalizedText = textToSendCart
        }

        // Any failure while resolving the category is swallowed, which leaves orderJson.category
        // unset. Personalized item products are always filed as "bags".
        try{
            product?.run {
                if (personalizedItemProducts.contains(slug)){
                    orderJson.category = "bags"
                } else
                    orderJson.category = selectedProductDetails!!.template!!.category
            }
        } catch (ex:Exception){}
        cartItem.coverImage = findImageUrl(product!!.productImageUrls)
        // This overwrites the image set on the line above, so the manifest homepage image is what
        // the cart item carries. manifestDetails must already be set, or this throws.
        cartItem.coverImage = manifestDetails!!.media_mobile_homepage_image
        cartItem.productId = product!!.id
        cartItem.productName = product!!.name
        cartItem.productPrice = product!!.price
        cartItem.orderJson = orderJson
        cartItem.quantity = 1
        return cartItem
    }
    private fun scrollViewPager(direction: Int) {
        // The step is applied only if it stays inside the pager. For example, at item 0 with
        // direction -1 the target is -1, so nothing moves. A pager without an adapter throws here.
        if (binding.bannerPager.currentItem + direction >= 0 && binding.bannerPager.currentItem + direction < (binding.bannerPager.adapter?.count!!)) {
            binding.bannerPager.setCurrentItem(binding.bannerPager.currentItem + direction, true)
        }
    }

    private fun hideKeyboard(v: EditText) {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    private fun goAheadForProductCreation() {
        // This dismisses the progress dialog left open by a sticker template download, if one was
        // shown.
        if (ProgressDialogManager.isShowing())
            ProgressDialogManager.dismissSafely(mActivity)
            selectedProduct?.run {
            selectedProductDetails = readProductDetails(slug)
            selectedProductDetails?.let {
                //stickerProductPrice
                if (isStickerProduct) {
                    // The sticker's price is copied onto the selected product, falling back to 0.0
                    // when no sticker product is set.
                    selectedProduct?.stickerProductPrice = stickerProduct?.price ?: 0.0
                }

                // Pending handler callbacks are dropped before navigating, so none run against the
                // next screen.
                handler.removeCallbacksAndMessages(null)
                if (it.theme != null && it.theme.isNotEmpty()) {
                    // The first theme is forced to selected, so the loop below always stops at
                    // index 0 and selectedTheme is never null when at least one theme exists.
                    it.theme[0].isSelected = true
                    selectedTheme  = null
                    for (theme in it.theme) {
                        if (theme.isSelected) {
                            selectedTheme  = theme
                            break
                        }
                    }
                }
                when {
                    keychainAndClockProducts.contains(slug) -> {
                        isNoPreviewProduct = true
                        if (it.pages != null && it.pages.isNotEmpty()) {
                            // Products with pages get a preview dialog first. Those without pages
                            // go straight to the cart flow.
                            showPreviewDialogNoPreviewWithoutCationQuestion(manifestDetails!!.name,
                                    manifestDetails!!.media_mobile_images, it.pages)
                        } else {
                            moveToCartIfValid()
                        }
                    }
                    wishlistProducts.contains(slug) -> {
                        mActivity.showFragmentWithOptions(
                            CategoryAndThemeChooserFragment.newInstance(this, SELECTED_THEME_ID),
                            true, animationType = AnimationType.RightInZoomOut)
                    }
                    plannerProducts.contains(slug) -> {
                        mActivity.showFragmentWithOptions(
                            DisplayPlannerFragment.create3(this),
                            true, animationType = AnimationType.RightInZoomOut)
                    }
                    calendarProducts.contains(slug) -> {
                        mActivity.showFragmentWithOptions(DisplayCalendarsFragment
                            .create(this), true, animationType = AnimationType.RightInZoomOut)
                    }
                    else -> {
                        openFilestackPicker()
                    }
                }
            }
        }
    }

    private fun moveToCartIfValid() {
            continueToNextStep()
    }

    private fun openFilestackPicker() {
        val intent = Intent(mActivity, PhotoPickerActivity::class.java)
        val config = Config("")
        intent.putExtra("config", config)
        intent.putExtra("mimeTypes", arrayOf("image/*"))
        intent.putIntegerArrayListExtra("required_image_width_height",
                getPrintSizePixels(selectedProductDetails?.template))
        selectedProduct?.run {
            when (slug) {
                in framedPrintProducts, in enlargementProducts -> {
                    // Framed and enlargement prints need an exact photo count, so min and max are
                    // both numberOfPhotos, or 0 when it is unset.
                    intent.putExtra("min_limit", selectedProductDetails!!.template!!.numberOfPhotos ?: 0)
                    intent.putExtra("max_limit", selectedProductDetails!!.template!!.numberOfPhotos ?: 0)
                }
                else -> {
                    // Other products let the picker accept any count within the template's page
                    // range.
                    intent.putExtra("min_limit", selectedProductDetails!!.template!!.minimumNumberOfPages)
                    intent.putExtra("max_limit", selectedProductDetails!!.template!!.maximumNumberOfPages)
                }
            }
        }
        // Request code 1001 marks the photo picker result. 1002 marks the sign-in result.
        startActivityForResult(intent, 1001)
    }

    // Shows the related product's coupon once, or confirms a coupon applied on this screen
    private fun savedCouponLogic(list: ArrayList<String>) {
        // The related product's coupon popup is shown at most once per instance
        // (isAppliedCouponShown) and once app-wide (CouponPopupState). After that, a coupon
        // applied here that matches the related coupon code, compared case-insensitively, is
        // confirmed once and the price is refreshed.
        if (savedCouponProducts.firstOrNull { it == product?.slug } != null) {
            if (relatedProductsDetails.firstOrNull { it.slug == product?.slug } != null) {
                relatedProductsDetails.firstOrNull { it.slug == product?.slug }?.let { relatedProduct ->
                    if (!isAppliedCouponShown) {
                        val couponPopupState = MainActivity.CouponPopupState
                        if (!couponPopupState.isCouponPopupShown) {
                            isAppliedCouponShown = true
                            showProductThemeCouponApplied(relatedProduct.coupon_discription, relatedProduct.coupon_code, list)
                            couponPopupState.isCouponPopupShown = true
                        }
                    } else if (!isAnotherCouponAppliedSuccessfully
                            && relatedProduct.coupon_code.equals(couponAppliedHere, true)) {
                        isAnotherCouponAppliedSuccessfully = true
                        showSaveAppliedCouponPopup()
                        product?.slug?.let { slug ->
                            updatePrice(slug)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.backButton -> {
                mActivity.onBackPressed()
            }
            R.id.create_now, R.id.create_now_1, R.id.create_button -> {
                checkForStickerProduct()
            }
            R.id.share_button -> {
                zoomin.showToastAtCenter("To be implemented")
            }
            R.id.layout_banner_new -> {
                if(AppUtils.isReferralSharingEnabled()) {
                    if (mActivity.user == null) {
                        val intent = Intent(mActivity, LRFActivity::class.java)
                        startActivityForResult(intent, 1002)
                    } else {
                        if (isAdded && !isHidden) {
                            mActivity.showFragmentWithOptions(ReferEarnFragment.create(), true, animationType = UP_BOTTOM)
                        }
                    }
                } else {
                    openURL(view.context, resources.getString(R.string.official_website_url))
                }
            }
            R.id.left_arrow -> {
                scrollViewPager(-1)
            }
            R.id.right_arrow -> {
                scrollViewPager(1)
            }
            R.id.productBuyOneGetOneSuggestion -> {
                (view as AppCompatTextView).run {
                    PRODUCT_NAME = currentTag
                    product = selectProductFromCategory(currentTag)
                    checkIfProductAvailable()
                }
            }
            R.id.productBuyOneGetTwoSuggestion -> {
                (view as AppCompatTextView).run {
                    PRODUCT_NAME = currentTag
                    product = selectProductFromCategory(currentTag)
                    checkIfProductAvailable()
                }
            }
            R.id.suggestion -> {
                (view as AppCompatTextView).run {
                    PRODUCT_NAME = currentTag
                    product = selectProductFromCategory(currentTag)
                    checkIfProductAvailable()
                }
            }
            R.id.addToCart -> { }
            R.id.layout_base -> {
                hideKeyboard()
            }
        }
    }

    override val isActivityNull: Boolean = true

    override fun onDownloadProgressUpdate(progress: Int) {
        // Progress is ignored once the view is gone, so no dialog update runs against a destroyed
        // view.
        if (!isViewNotNull) return
        mActivity.runOnUiThread {
            // Only the exact values 0, 50 and 90 change the message. Other progress values leave
            // the current text in place.
            when (progress) {
                0 -> {
                    ProgressDialogManager.updateMessage(mActivity, resources.getString(com.dordetro.zoominphotoprints.R.string.progress_msg1))
                }
                50 -> {
                    ProgressDialogManager.updateMessage(mActivity, resources.getString(com.dordetro.zoominphotoprints.R.string.progress_msg2))
                }
                90 -> {
                    ProgressDialogManager.updateMessage(mActivity, resources.getString(com.dordetro.zoominphotoprints.R.string.progress_msg3))
                }
            }
        }
    }

    override fun onDownloadError() {
        // With no session there is nothing to resume, so the dialog is left as is.
        if (mActivity.isSessionNull()) return
        ProgressDialogManager.dismissSafely(mActivity)
    }

    override fun onDownloadComplete() {
        if (mActivity.isSessionNull()) return
        ProgressDialogManager.dismissSafely(mActivity)
        if (isAdded) {
            // Download callbacks may arrive off the main thread. Navigation touches fragments and
            // views, so it is posted to the UI thread and skipped once this fragment is detached.
            mActivity.runOnUiThread { goAheadForProductCreation() }
        }
    }

    override fun onStartSignIn() {
        if(isAdded && !isHidden) {
            mActivity.showFragmentWithOptions(LoginSignUpFragment.createLoginSignUpFragment(),
                    true, false, AnimationType.TransitionSlideInRightCurve)
        }
    }

    override fun onZoominLogin(param: Boolean) { }

    override fun onSocialLogin(user: User?) { }



    companion object {
        var selectedProduct: Product? = null
        var selectedProductDetails: ProductDetails? = null
        private var manifestDetails: ManifestDetails? = null

        /**
         * These companion fields are shared by every instance of this fragment. A new instance's
         * getBundle or checkForProductDetails overwrites productSlug for all of them.
         */
        private var productSlug: String = ""
        var relatedProductsDetails: ArrayList<Product> = ArrayList()

        fun create(product: Product, addToBackStack: Boolean) =
            ProductDetailsFragment().apply { arguments = Bundle().apply {
                putParcelable("product", product)
                putBoolean("productBackScreen", addToBackStack) }
            }

        fun create(slug: String, addToBackStack: Boolean) =
            ProductDetailsFragment().apply { arguments = Bundle().apply {
                putString("productSlug", slug)
                putBoolean("productBackScreen", addToBackStack) }
            }

        fun createInstanceWithCategoryId(categoryId: String) =
                ProductDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putString("categoryid", categoryId)
                        putBoolean("productNameInit", true)
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the download stops its callbacks from reaching this fragment after
        // destruction.
        disposable?.dispose()

        handler.removeCallbacksAndMessages(null)
    }
}
