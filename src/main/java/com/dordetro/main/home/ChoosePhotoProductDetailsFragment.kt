/*
 * Shows one add-photo row whose prompt says how many photos the chosen product needs. It opens the
 * photo picker with those limits and the required pixel size, then sends the returned photos to an
 * editing screen that depends on the product. Product, details, slug, manifest and related
 * products are copied from ProductDetailsFragment's shared fields, and method_add_photo reads
 * them. So those fields must be filled before this view is created. Results with request code 1001
 * become SelectedPhotos entries. Code 1002 only tells sign-in listeners that the status changed.
 */
package com.dordetro.main.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.products.FeltboardPrintsFragment
import com.dordetro.main.products.FramedPrintsFragment
import com.dordetro.main.products.HomeDecorFragment
import com.dordetro.main.products.PrintsEditPageFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.logPhotoSource
import com.dordetro.utils.logPhotoUpload
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.FragmentOptionPhotoSelectionBinding
import com.dordetro.zoominphotoprints.databinding.RowAddPhotoItemBinding

class ChoosePhotoProductDetailsFragment : BaseMainFragment() {


    private lateinit var binding: FragmentOptionPhotoSelectionBinding
    var manifestDetails: ManifestDetails? = null
    var selectedProduct: Product? = null
    var selectedProductDetails: ProductDetails? = null
    /**
     * Holds the photos the picker returned under request 1001. If the result extra cannot be read,
     * it stays as it was (empty at first), and an empty list is passed on.
     */
    private var selection: ArrayList<Selection> = ArrayList()


    /**
     * Searched by slug for the framed-print variants that the manifest names.
     */
    var relatedProductsDetails: ArrayList<Product> = ArrayList()
    /**
     * Copied from ProductDetailsFragment and read only in onActivityResult, where it picks the
     * next screen. The photo limits are chosen by selectedProduct.slug instead.
     */
    private var productSlug = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOptionPhotoSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getBundle() {
        arguments?.let {
        }
    }


    companion object


    /**
     * Rebuilds the picker area with a single add-photo row, clearing it first so repeated calls do
     * not stack rows. Both count branches force-unwrap selectedProductDetails and its template, so
     * both must be non-null for those slugs.
     */
    private fun method_add_photo() {
        binding.llPhotoPicker.removeAllViews()

        val addPhotoBinding = RowAddPhotoItemBinding.inflate(
            LayoutInflater.from(mActivity),
            binding.llPhotoPicker,
            false
        )

        // Stays 0 when selectedProduct is null or the slug is a personalized item, and the prompt
        // then asks for 0 photos.
        var maxAllowed = 0

        selectedProduct?.let { product ->
            val slug = product.slug
            // Branches are tried in order, so a slug found in an earlier list never reaches a
            // later one. Personalized items open HomeDecorFragment at once, without any photos.
            when (slug) {
                in ProductCatalog.getFramedPrintProducts(),
                in ProductCatalog.getCushionProducts(),
                in ProductCatalog.getPhotoPuzzleProducts(),
                in ProductCatalog.getEnlargementProducts() -> {
                    // 1) Use total photos from template.number_of_photos
                    maxAllowed = selectedProductDetails!!.template!!.numberOfPhotos ?: 0
                }

                in ProductCatalog.getPersonalizedItemProducts() -> {
                    mActivity.showFragmentWithOptions(
                        fragment = HomeDecorFragment.newInstance(
                            selectedProduct = ProductDetailsFragment.selectedProduct,
                            productSlug = "",
                            null
                        ),
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                }

                else -> {
                    // 2) Use minimum_number_of_pages from template
                    maxAllowed = selectedProductDetails!!.template!!.minimumNumberOfPages
                }
            }
        }

        // Only exactly 1 gets the singular wording. For example, 0 and 4 both use the plural:
        // "Please pick 4 photos. The first 4 photos...".
        if (maxAllowed == 1) {
            addPhotoBinding.uploadText.text =
                "Please pick $maxAllowed photo. The first photo which you select will be uploaded. You can edit your creation further on the next screen. "
        } else {
            addPhotoBinding.uploadText.text =
                "Please pick $maxAllowed  photos. The first $maxAllowed photos which you select will be uploaded. You can edit your creation further on the next screen. "
        }

        addPhotoBinding.llAdd.setOnClickListener {
            openFilestackPicker()
        }

        binding.llPhotoPicker.addView(addPhotoBinding.root)
    }

    /**
     * Starts PhotoPickerActivity with request 1001, which is the code onActivityResult checks for
     * picked photos. The required width and height come from AppUtils.getPrintSizePixels for the
     * template.
     */
    private fun openFilestackPicker() {
        // Filestack picker intent
        val intent = Intent(mActivity, PhotoPickerActivity::class.java)
        intent.putExtra("config", Config(""))
        intent.putExtra("mimeTypes", arrayOf("image/*"))

        val requiredDimensions = AppUtils.getPrintSizePixels(selectedProductDetails?.template)
        intent.putIntegerArrayListExtra(
            "required_image_width_height",
            requiredDimensions
        )

        // Decide min/max limits based on category
        selectedProduct?.let { product ->
            val slug = product.slug
            // For the four photo-count categories, min and max are both numberOfPhotos (null
            // counts as 0), so a template with 3 photos needs exactly 3. Other products allow from
            // minimumNumberOfPages to maximumNumberOfPages. With a null selectedProduct, no limits
            // are put at all.
            when (slug) {
                in ProductCatalog.getFramedPrintProducts(),
                in ProductCatalog.getCushionProducts(),
                in ProductCatalog.getPhotoPuzzleProducts(),
                in ProductCatalog.getEnlargementProducts() -> {
                    val totalPhotos = selectedProductDetails!!.template!!.numberOfPhotos ?: 0
                    intent.putExtra("min_limit", totalPhotos)
                    intent.putExtra(
                        "max_limit",
                        selectedProductDetails!!.template!!.numberOfPhotos ?: 0
                    )
                }

                else -> {
                    val minimunPage =
                        selectedProductDetails!!.template!!.minimumNumberOfPages
                    intent.putExtra("min_limit", minimunPage)
                    intent.putExtra(
                        "max_limit",
                        selectedProductDetails!!.template!!.maximumNumberOfPages
                    )
                }
            }
        }

        startActivityForResult(intent, 1001)

    }


    /**
     * Reads the same shared ProductDetailsFragment fields as onViewCreated. Whichever copy runs
     * last leaves these fields with the values at that moment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        selectedProduct = ProductDetailsFragment.selectedProduct
        selectedProductDetails = ProductDetailsFragment.selectedProductDetails
        productSlug = ProductDetailsFragment.productSlug
        manifestDetails = ProductDetailsFragment.manifestDetails
        relatedProductsDetails = ProductDetailsFragment.relatedProductsDetails
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        getBundle()


        // Must come before method_add_photo, which reads selectedProduct and
        // selectedProductDetails to build the prompt.
        selectedProduct = ProductDetailsFragment.selectedProduct
        selectedProductDetails = ProductDetailsFragment.selectedProductDetails
        productSlug = ProductDetailsFragment.productSlug
        manifestDetails = ProductDetailsFragment.manifestDetails
        relatedProductsDetails = ProductDetailsFragment.relatedProductsDetails

        method_add_photo()


    }


    /**
     * Results other than RESULT_OK are ignored. Each step catches and drops its own exceptions, so
     * a failure in one step does not stop the next.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                try {
                    SignInStatusNotifier.notifySignInStatusChanged()
                } catch (e: Exception) {

                }
            } else if (requestCode == 1001) {
                if (data != null) {
                    try {
                        // If the extra is missing, the !! throws and the catch leaves the earlier
                        // selection in place.
                        selection =
                            (data.getSerializableExtra("selectionList") as ArrayList<Selection>?)!!
                    } catch (e: Exception) {

                    }
                    try {
                        // The source is logged twice: once as a source, and once as an upload
                        // together with the count of selected photos.
                        val mSelectedSource = data.getStringExtra("selected_source")
                        mSelectedSource?.let {
                            logPhotoSource(it, mActivity.userName)
                        }
                        mSelectedSource?.let {
                            logPhotoUpload(it, selection.size, mActivity.userName)
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        val selectedFilestack: ArrayList<SelectedPhotos> = ArrayList()
                        // Each picked photo becomes a SelectedPhotos with a 1-based imageId, so
                        // three picks get ids 1, 2 and 3. The processed URL is the uploaded file's
                        // URL passed through wrapWithRotation, and the original URL is the local
                        // path.
                        selection.forEachIndexed { index, item ->
                            selectedFilestack.add(
                                SelectedPhotos().apply {
                                    imageId = index + 1
                                    actualImageUrl = item.fileStackUrl
                                    processedImageUrl =
                                        item.fileStackUrl.wrapWithRotation(mActivity)
                                    originalImageUrl = item.path
                                    imageProvider = item.provider
                                    try {
                                        // Every photo gets the first page of the shared product
                                        // details when pages is non-empty. If those details are
                                        // null, the exception is caught and page stays unset.
                                        if(!ProductDetailsFragment.selectedProductDetails!!.pages.isEmpty()) {
                                            page = ProductDetailsFragment.selectedProductDetails!!.pages[0]
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            )
                        }



                        // Picks the screen from productSlug, checking the lists in this order. If
                        // no list contains the slug, no screen opens. Each screen gets
                        // ProductDetailsFragment.selectedProduct and the built photo list.
                        if (ProductCatalog.getFramedPrintProducts().contains(productSlug)) {
                            // Related products whose slug matches one of the manifest's variants
                            val relatedProductList = ArrayList<Product>()
                            // For each manifest variant in order, the first related product with
                            // the same slug is added, and variants with no match are skipped. For
                            // example, variants a, b, c against related slugs c and a give the
                            // list a, c. An empty variant list or an empty related list gives an
                            // empty list.
                            manifestDetails?.let { manifestDetail ->
                                manifestDetail.related_variants.variants.takeIf { it.isNotEmpty() }
                                    ?.let { variants ->
                                        relatedProductsDetails.takeIf { it.isNotEmpty() }
                                            ?.let {
                                                variants.forEach { itVariants ->
                                                    val product: Product? =
                                                        relatedProductsDetails.find { it.slug == itVariants.slug }
                                                    product?.let {
                                                        relatedProductList.add(it)
                                                    }

                                                }
                                            }
                                    }
                            }
                            mActivity.showFragmentWithOptions(
                                fragment = FramedPrintsFragment.newInstance(
                                    ProductDetailsFragment.selectedProduct,
                                    "",
                                    relatedProductList,
                                    selectedFilestack
                                ),
                                addToStack = true,
                                animationType = AnimationType.RightInZoomOut
                            )

                        } else if (ProductCatalog.getCushionProducts().contains(productSlug) ||
                            ProductCatalog.getPhotoPuzzleProducts().contains(productSlug) ||
                            ProductCatalog.getEnlargementProducts().contains(productSlug)
                        ) {
                            mActivity.showFragmentWithOptions(
                                fragment = HomeDecorFragment.newInstance(
                                    ProductDetailsFragment.selectedProduct,
                                    "",
                                    selectedFilestack
                                ),
                                addToStack = true,
                                animationType = AnimationType.RightInZoomOut
                            )
                        } else if (ProductCatalog.getPrintProducts().contains(productSlug) ||
                            ProductCatalog.getStandardPrintProducts().contains(productSlug)
                        ) {
                            mActivity.showFragmentWithOptions(
                                fragment = PrintsEditPageFragment.newInstance(
                                    ProductDetailsFragment.selectedProduct,
                                    selectedFilestack,
                                    true
                                ),
                                addToStack = true,
                                animationType = AnimationType.RightInZoomOut
                            )
                        } else if (ProductCatalog.getFeltboardProducts().contains(productSlug)) {
                            mActivity.showFragmentWithOptions(
                                fragment = FeltboardPrintsFragment.createInstance(
                                    ProductDetailsFragment.selectedProduct, selectedFilestack
                                ),
                                addToStack = true,
                                animationType = AnimationType.RightInZoomOut
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
