package com.dordetro.main.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Colors
import com.dordetro.model.ManifestDetails
import com.dordetro.model.Product
import com.dordetro.model.Theme
import com.dordetro.utils.AppUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.showErrorAlert
import com.dordetro.utils.showErrorAlertWithActivity
import com.dordetro.utils.startDownloadTask
import com.dordetro.webservices.response.ReviewDetails
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Product details screen. It receives template download progress and results through
 * DownloadListener and sign-in changes through SignInStatusListener. Each callback does work only
 * while the fragment is added and not hidden.
 */
class ProductDetailsFragment : BaseMainFragment(), View.OnClickListener, DownloadListener, SignInStatusListener {
    private var apicall: Call<ResponseBody>? = null
    lateinit var binding: ProductDetailsBinding
    private var disposable: Disposable? = null
    private var isAnotherCouponAppliedSuccessfully = false
    private var isAppliedCouponShown = false
    private var isDisplayProduct = false
    private var isStickerProduct = false
    private var layoutPosition = 0
    private var placeHolderPosition = 0
    private var positi = 0
    private var previewDialog: AlertDialog? = null
    private var product: Product? = null
    private var selectedTheme: Theme? = null
    private var colorsList: ArrayList<Colors> = ArrayList()
    var cuurentPosition1 = -1
    var cuurentPosition2 = -1
    var cuurentPosition3 = -1
    private var reviewDetailList: ArrayList<ReviewDetails> = ArrayList()
    private val handler = Handler()
    private var textToSendCart: String = ""

    /**
     * Shared by every instance of this fragment and kept after one is destroyed. Opening another
     * details screen overwrites these values for all of them.
     */
    companion object {
        private var manifestDetails: ManifestDetails? = null
        private var selectedProduct: Product? = null
        private var productSlug = ""
        private var relatedProductsDetails: ArrayList<Product> = ArrayList()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.btnCreateNow -> {
                try {
                    // Any stored "ORI1" value is cleared before creation starts. If reading it
                    // throws, it is still reset, so both paths leave it empty.
                    val orientation = PreferanceUtil.getString2("ORI1")
                    if (orientation.isNotEmpty()) {
                        PreferanceUtil.putString("ORI1", "")
                    }
                } catch (exception: Exception) {
                    PreferanceUtil.putString("ORI1", "")
                }

                AppUtils.debounceClick(binding.btnCreateNow)

                // Display products need a signed-in user. Without one, sign-in starts with request
                // code 1002, and onSignInStatusChanged later adds the item to the cart.
                if (isDisplayProduct) {
                    if (mActivity.user == null) {
                        startActivityForResult(
                            Intent(mActivity, LRFActivity::class.java),
                            1002
                        )
                    } else {
                        callAddToCartAPI()
                    }
                } else {
                    if (!TextUtils.isEmpty(productSlug)) {
                        // If colours are offered but none is picked, the app bar collapses, the
                        // colour row scrolls into view and its label shakes. Nothing is
                        // downloaded.
                        if (colorsList.isNotEmpty() && colorsList.find { it.isSelected } == null) {
                            binding.appBarLayout.setExpanded(false)
                            (binding.llColors.parent).requestChildFocus(
                                binding.llColors,
                                binding.llColors
                            )
                            shakeTextView(binding.tvColor)
                            return
                        }
                        // The slug is matched against the related products first. If there is no
                        // match, the current product is used.
                        selectedProduct = relatedProductsDetails.find { it.slug == productSlug } ?: product
                        val chosenProduct = selectedProduct
                        if (chosenProduct != null) {
                            if (colorsList.isNotEmpty()) {
                                // The picked colour id is written onto the product before the
                                // template check, so it travels with the product into creation.
                                colorsList.find { it.isSelected }?.let { chosenProduct.colorId = it.id }
                            }
                            // Templates that are already current skip the download. Otherwise the
                            // spinner stays up until onSuccessfullyDownloadAndExtract or
                            // onErrorWhileDownloadAndExtract fires.
                            if(isProductUpToDate(chosenProduct.slug, chosenProduct.version, chosenProduct.updatedDate))
                                checkForStickerProduct()
                            else{
                                ProgressDialogManager.showProgress(mActivity)
                                disposable = startDownloadTask(
                                    chosenProduct.slug,
                                    chosenProduct.templateUrl,
                                    chosenProduct.updatedDate, true, false, true
                                )
                            }
                        }
                    } else if (manifestDetails != null
                        && manifestDetails?.related_variants != null
                        && manifestDetails?.related_variants?.variants?.isNotEmpty() == true
                    ) {
                        // Each variant level is checked only when the level above has a selection
                        if (manifestDetails?.related_variants?.variants?.find { it.isSelected } == null) {
                            binding.appBarLayout.setExpanded(false)
                            (binding.mainLayoutContainer1.parent).requestChildFocus(
                                binding.mainLayoutContainer1,
                                binding.mainLayoutContainer1
                            )
                            shakeTextView(binding.tvVariantSubTitle1)
                            return
                        } else if (manifestDetails?.related_variants?.variants != null
                            && manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.isNotEmpty() == true
                            && manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.find { it.isSelected } == null
                        ) {
                            binding.appBarLayout.setExpanded(false)
                            (binding.mainLayoutContainer2.parent).requestChildFocus(
                                binding.mainLayoutContainer2,
                                binding.mainLayoutContainer2
                            )
                            shakeTextView(binding.tvVariantSubTitle2)
                            return
                        } else if (manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants != null
                            && manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.isNotEmpty() == true
                            && manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.get(
                                cuurentPosition2
                            )?.variants?.isNotEmpty() == true
                            && manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.get(
                                cuurentPosition2
                            )?.variants?.find { it.isSelected } == null
                        ) {
                            binding.appBarLayout.setExpanded(false)
                            (binding.mainLayoutContainer3.parent).requestChildFocus(
                                binding.mainLayoutContainer3,
                                binding.mainLayoutContainer3
                            )
                            shakeTextView(binding.tvVariantSubTitle3)
                            return
                        } else if (manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.isNotEmpty() == true
                            && manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.get(
                                cuurentPosition2
                            )?.variants?.isNotEmpty() == true
                            && manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.get(
                                cuurentPosition2
                            )?.variants != null
                            && manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.get(
                                cuurentPosition2
                            )?.variants?.get(cuurentPosition3)?.variants?.isNotEmpty() == true
                            && manifestDetails?.related_variants?.variants?.get(cuurentPosition1)?.variants?.get(
                                cuurentPosition2
                            )?.variants?.get(cuurentPosition3)?.variants?.find { it.isSelected } == null
                        ) {
                            binding.appBarLayout.setExpanded(false)
                            (binding.mainLayoutContainer4.parent).requestChildFocus(
                                binding.mainLayoutContainer4,
                                binding.mainLayoutContainer4
                            )
                            shakeTextView(binding.tvVariantSubTitle4)
                            return
                        }
                    }
                }
            }

            ViewIds.tvRetry -> {
                AppUtils.debounceClick(binding.tvRetry)
                // Retry reloads details when a product is already loaded. Otherwise it refetches
                // by slug, adding "sticker" as a second slug for sticker products.
                if (product != null) checkForProductDetails() else {
                    val slug = ArrayList<String>()
                    slug.add(productSlug)
                    if(isStickerProduct){
                        slug.add("sticker")
                    }
                    callProductListBySlugAPI(slug)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProductDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed again here, in case the fragment is destroyed without its view
        // being destroyed first.
        disposable = null
        handler.removeCallbacksAndMessages(null)
        apicall?.cancel()
        previewDialog?.dismiss()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    override fun onDestroyView() {
        // The view can be destroyed while the fragment stays on the back stack. Unregistering here
        // stops download and sign-in callbacks from reaching a binding whose view is gone.
        super.onDestroyView()
        disposable = null
        apicall?.cancel()
        previewDialog?.dismiss()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    fun onDownloadProgressUpdate(progress: Int) {
        if(isAdded && !isHidden) {
            // Views are touched here, so the update is posted to the UI thread.
            mActivity.runOnUiThread {
                // Any value of 100 or more counts as done: the progress bar is swapped for the
                // create button. For example, 42 shows the bar at 42 and the text "42" followed by
                // StringResources.pre.
                if (progress >= 100) {
                    // Show button
                    binding.tvPercentWithFree.hide()
                    binding.pbLoadPercentWithFree.hide()
                    binding.btnCreateNow.show()
                } else {
                    // Show progress bar
                    binding.tvPercentWithFree.show()
                    binding.pbLoadPercentWithFree.show()
                    binding.pbLoadPercentWithFree.progress = progress
                    binding.tvPercentWithFree.text =
                        "${progress.toString()}${StringResources.pre}"
                }
            }
        }
    }

    /**
     * The isDisplayProduct parameter shadows the field, so the branches below follow the value
     * reported with the error.
     */
    override fun onErrorWhileDownloadAndExtract(errorMsg: String, isDisplayProduct: Boolean, errorCode: Int) {
        if(isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)
            // Codes 404 and 888 both show the same product-details error and return. The alert
            // variant depends on isDisplayProduct.
            if (errorCode == 404) {
                if (isDisplayProduct) {
                    mActivity.showErrorAlert(
                        mActivity.resources.getString(StringResources.error_while_getting_product_details)
                    )
                } else {
                    mActivity.showErrorAlertWithActivity(
                        mActivity,
                        mActivity.resources.getString(StringResources.error_while_getting_product_details)
                    )

                }
                return
            }

            if (errorCode == 888) {
                if (isDisplayProduct) {
                    mActivity.showErrorAlert(
                        mActivity.resources.getString(StringResources.error_while_getting_product_details)
                    )
                } else {
                    mActivity.showErrorAlertWithActivity(
                        mActivity,
                        mActivity.resources.getString(StringResources.error_while_getting_product_details)
                    )

                }
                return
            }

            // For any other code, non-display products get the retry section instead of an alert,
            // so tvRetry can start the request again.
            if (isDisplayProduct) {
                mActivity.showErrorAlert(
                    mActivity.resources.getString(StringResources.error_while_getting_product_details)
                )
            } else {
                showRetrySection()
            }
        }
    }

    override fun onSignInStatusChanged() {
        if(isAdded && !isHidden) {
            // Every sign-in change adds the item to the cart while this screen is visible. This
            // completes the flow started with request code 1002.
            callAddToCartAPI()
        }
    }

    override fun onSuccessfullyDownloadAndExtract(isDisplayProduct: Boolean) {
        if(isAdded && !isHidden) {
            // Display products go straight to creation. Others go through the sticker check, the
            // same step taken when no download was needed.
            if (isDisplayProduct) {
                goAheadForProductCreation()
            } else {
                checkForStickerProduct()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.binding.header.headerView.visibility = View.VISIBLE
        // The catalog is disabled and its locale and region codes cleared before the bundle is
        // read and the header set.
        ProductCatalog.setEnabled(false)
        ProductCatalog.setLocaleCode("")
        ProductCatalog.setRegionCode("")
        // These registrations are undone in onDestroyView and onDestroy.
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.tvRetry.setOnClickListener(this)
        binding.ctvPortrait.setOnClickListener(this)
        binding.ctvLandscape.setOnClickListener(this)
        binding.btnCreateNow.setOnClickListener(this)
    }

    fun setAnotherCouponAppliedSuccessfully(anotherCouponAppliedSuccessfully: Boolean) {
        isAnotherCouponAppliedSuccessfully = anotherCouponAppliedSuccessfully
    }

    fun setAppliedCouponShown(appliedCouponShown: Boolean) {
        isAppliedCouponShown = appliedCouponShown
    }

    fun setLayoutPosition(layoutPosition: Int) {
        this.layoutPosition = layoutPosition
    }

    fun setPlaceHolderPosition(placeHolderPosition: Int) {
        this.placeHolderPosition = placeHolderPosition
    }

    fun setPositi(positi: Int) {
        this.positi = positi
    }

    fun setReviewDetailList(reviewDetailList: ArrayList<ReviewDetails>) {
        this.reviewDetailList = reviewDetailList
    }


    fun setSelectedTheme(selectedTheme: Theme?) {
        this.selectedTheme = selectedTheme
    }

    fun setTextToSendCart(textToSendCart: String) {
        this.textToSendCart = textToSendCart
    }
}
