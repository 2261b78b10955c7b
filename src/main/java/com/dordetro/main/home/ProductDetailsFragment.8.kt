package com.dordetro.main.home

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainFragment
import com.dordetro.main.products.FeltboardPrintsFragment
import com.dordetro.main.products.FramedPrintsFragment
import com.dordetro.main.products.GiftsFragment
import com.dordetro.main.products.HomeDecorFragment
import com.dordetro.main.products.PrintsEditPageFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.Theme
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.logPhotoSource
import com.dordetro.utils.logPhotoUpload
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.zoominphotoprints.databinding.FragmentProductDetailsBinding
import com.dordetro.webservices.request.SelectedPhotos

class ProductDetailsFragment : BaseMainFragment(), View.OnClickListener, DownloadListener,
    SignInStatusListener {
    private lateinit var binding: FragmentProductDetailsBinding

    private var product: Product? = null
    private var selection = ArrayList<Selection>()

    private val handler = Handler()

    private var selectedTheme: Theme? = null

    companion object {
        /**
         * These companion fields are shared by every instance of this fragment and outlive any
         * single one, so a new instance sees the values the last one set.
         */
        private var manifestDetails: ManifestDetails? = null
        private var relatedProductsDetails = ArrayList<Product>()
        private var selectedProduct: Product? = null

        private var selectedProductDetails: ProductDetails? = null
        private var productSlug = ""
    }

    private var backToPreviousScreen = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from either request are ignored, so the current state is
        // left unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                // notify sign in listeners
                SignInStatusNotifier.notifySignInStatusChanged()
            } else if (requestCode == 1001) {
                // photos chosen in the photo picker
                if (data != null) {
                    // Replaces any earlier selection outright; the picker must put its list under
                    // "selectionList".
                    selection = data.getSerializableExtra("selectionList")
                            as ArrayList<Selection>
                    val selectedPhotoSource = data.getStringExtra("selected_source")
                    selectedPhotoSource?.let { logPhotoSource(it, mActivity.userName) }
                    selectedPhotoSource?.let { logPhotoUpload(it, selection.size, mActivity.userName) }
                    val selectedPhotosList = ArrayList<SelectedPhotos>()
                    for ((counter, selection1) in selection.withIndex()) {
                        val selectedPhotos =
                                SelectedPhotos().apply {
                                    // Image ids are 1-based, so three photos get ids 1, 2 and 3 in
                                    // picker order.
                                    imageId = counter + 1
                                    actualImageUrl = selection1.fileStackUrl
                                    processedImageUrl =
                                            FrescoImageUtils.wrapWithRotation(
                                                    selection1.fileStackUrl, mActivity)
                                    originalImageUrl = selection1.path
                                    imageProvider = selection1.provider
                                    // Every photo gets the first page of the product details; the
                                    // details must already be loaded, or the !! throws.
                                    if (selectedProductDetails!!.pages.isNotEmpty()) {
                                        page = selectedProductDetails!!.pages[0]
                                    }
                                }
                        selectedPhotosList.add(selectedPhotos)
                    }
                    // Drops every callback or message still queued on this handler so none runs
                    // after navigating away.
                    handler.removeCallbacksAndMessages(null)
                    // Slug lists are tried in order and the first match wins; a slug in none of
                    // them leaves this screen in place.
                    if (ProductCatalog.framedPrintProducts.contains(productSlug)) {
                        val relatedProductDetailsList: ArrayList<Product> = ArrayList()
                        val detailsResponse = manifestDetails
                        if (detailsResponse != null) {
                            if (detailsResponse.related_variants.variants.isNotEmpty()) {
                                if (relatedProductsDetails.isNotEmpty()) {
                                    // The related list follows the manifest's variant order;
                                    // variants with no loaded Product of the same slug are
                                    // skipped.
                                    for (variantsItem in detailsResponse.related_variants.variants) {
                                        val product = relatedProductsDetails.find {
                                            it.slug == variantsItem.slug
                                        }
                                        product?.let { relatedProductDetailsList.add(it) }
                                    }
                                }
                            }
                        }
                        showFragment(
                            mActivity,
                            FramedPrintsFragment.newInstance(
                                selectedProduct,
                                if (binding.llOrientation.visibility == View.VISIBLE) {
                                    if (binding.ctvPortrait.isChecked) "portrait"
                                    else "landscape"
                                } else {
                                    ""
                                },
                                relatedProductDetailsList, selectedPhotosList),
                            true, false, AnimationType.RightInZoomOut)

                    } else if (ProductCatalog.posterCanvasMetalAcrylicProducts.contains(productSlug)) {
                        // Photos fill the theme's photo placeholders in layout order and then
                        // placeholder order; other placeholder types use no photo.
                        var counter = 0
                        for (layout in selectedTheme!!.layouts) {
                            for (variantsItem in layout.placeholders) {
                                if (variantsItem.type == "photo") {
                                    if (counter < selection.size) {
                                        val selectedPhotos =
                                                SelectedPhotos().apply {
                                                    id = variantsItem.id
                                                    // The counter is incremented before use, so
                                                    // selection[counter - 1] is the photo for this
                                                    // placeholder. With 3 photos and 4 photo
                                                    // placeholders, the first three are filled and the
                                                    // fourth stays empty.
                                                    imageId = ++counter
                                                    actualImageUrl = selection[counter - 1].fileStackUrl
                                                    processedImageUrl =
                                                            FrescoImageUtils.wrapWithRotation(
                                                                    selection[counter - 1].fileStackUrl, mActivity)
                                                    originalImageUrl = selection[counter - 1].path
                                                    imageProvider = selection[counter - 1].provider
                                                }
                                        // This writes into the theme's own placeholders, so the
                                        // filled theme is what GiftsFragment receives.
                                        variantsItem.selectedPhoto = selectedPhotos
                                    } else {
                                        // This leaves only the current layout's placeholders.
                                        // Later layouts are still visited, but none of their photo
                                        // placeholders gets a photo.
                                        break
                                    }
                                }
                            }
                        }
                        showFragment(
                            mActivity,
                            GiftsFragment.newInstance(
                                selectedProduct, selectedTheme),
                            true, false, AnimationType.RightInZoomOut)

                    } else if (ProductCatalog.enlargementProducts.contains(productSlug)) {
                        showFragment(
                            mActivity,
                            HomeDecorFragment.newInstance(
                                selectedProduct, if (binding.llOrientation.visibility ==
                                    View.VISIBLE
                            ) {
                                if (binding.ctvPortrait.isChecked) "portrait"
                                else "landscape"
                            } else {
                                ""
                            }, selectedPhotosList),
                            true, false, AnimationType.RightInZoomOut)

                    } else if (ProductCatalog.printProducts.contains(productSlug) ||
                            ProductCatalog.standardPrintProducts.contains(productSlug)) {
                        showFragment(mActivity,
                                PrintsEditPageFragment.newInstance(selectedProduct, selectedPhotosList, true),
                                true, false, AnimationType.RightInZoomOut)
                    } else if (ProductCatalog.feltboardProducts.contains(productSlug)) {
                        showFragment(mActivity,
                            FeltboardPrintsFragment.createInstance(selectedProduct, selectedPhotosList),
                            true, false, AnimationType.RightInZoomOut)
                    }


                }
            }
        }
    }

    /**
     * Goes back one step when backToPreviousScreen is set; otherwise it opens a new MainFragment
     * at index 0.
     */
    fun onBackPressed() {
        if (backToPreviousScreen) mActivity.popBackStack()
        else showFragmentAnimated(
                mActivity, MainFragment.newInstance(0),
                false, AnimationType.RightInZoomOut)
    }
}
