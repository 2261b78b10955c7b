package com.dordetro.main.home

import android.graphics.Paint
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.dordetro.adapters.BannersAdapter
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Colors
import com.dordetro.model.ManifestDetails
import com.dordetro.model.Product
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.logProductViewed
import com.dordetro.webservices.response.ReviewDetails
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding
import kotlin.math.ceil

class ProductDetailsFragment : BaseMainFragment(), View.OnClickListener, DownloadListener,
    SignInStatusListener {

    lateinit var binding: ProductDetailsBinding

    /**
     * Position the review list auto-scrolls to next.
     */
    private var currentIndex = 0

    private var homeSearchCategoriesAdapter1: RelatedVariantsAdapter? = null

    private var homeSearchCategoriesAdapter2: RelatedVariantsListAdapter? = null

    /**
     * Set true only for products listed among the miscellaneous products.
     */
    private var isDisplayProduct = false

    // member for one product detail
    private var product: Product? = null

    private var productReviewScreen: ReviewAdapter2? = null

    private var productImageList = ArrayList<String>()

    private var colorsList = ArrayList<Colors>()

    /**
     * Selected index at each variant level, where -1 means nothing is selected. Selecting at one
     * level resets every deeper level to -1.
     */
    var cuurentPosition1 = -1
    var cuurentPosition2 = -1
    var cuurentPosition3 = -1
    var cuurentPosition4 = -1

    private var reviewDetailList = ArrayList<ReviewDetails>()

    /**
     * Runs the review auto-scroll on the looper of the thread that created the fragment.
     */
    private val handler = Handler()


    /**
     * Fills the screen from the companion manifestDetails and the product field. product must be
     * set before this runs, because each product!! throws on null. When manifestDetails is null,
     * only the reviews, PIN and stock sections below are set up.
     */
    private fun setProductDetails() {


        logProductViewed(product!!.name, mActivity.userName)

        // Collects the slugs to fetch in one request. These are the leaf variants, found up to
        // four levels deep, followed by the related products.
        val productIds = ArrayList<String>()
        manifestDetails?.let { manifestItem ->

            //loop
            if (manifestItem.related_variants != null && manifestItem.related_variants.variants != null &&
                manifestItem.related_variants.variants.size > 0
            ) {
                // A node whose child list is null or empty is a leaf, and its slug is added. For
                // example, A has children [B] and B has none, and C has no children: this adds B's
                // slug and C's slug, but not A's. At the fourth level, only childless nodes are
                // added. Deeper nodes are never reached.
                for (i in manifestItem.related_variants.variants.indices) {
                    val variants = manifestItem.related_variants.variants[i]
                    if (!variants.variants.isNullOrEmpty()) {
                        for (j in variants.variants.indices) {
                            val variants1 = variants.variants[j]
                            if (!variants1.variants.isNullOrEmpty()) {
                                for (k in variants1.variants.indices) {
                                    val variants2 = variants1.variants[k]
                                    if (!variants2.variants.isNullOrEmpty()) {
                                        for (l in variants2.variants.indices) {
                                            val variants3 = variants2.variants[l]
                                            if (variants3.variants.isNullOrEmpty()) {
                                                productIds.add(variants3.slug)
                                            }
                                        }
                                    } else {
                                        productIds.add(variants2.slug)
                                    }
                                }
                            } else {
                                productIds.add(variants1.slug)
                            }
                        }
                    } else {
                        productIds.add(variants.slug)
                    }
                }

            }

            //loop
            if (manifestItem.youMayAlsoLike != null) {
                // A youMayAlsoLike slug is added only if it also appears in
                // relatedProductsDetails. The youMayAlsoLike order is kept, and duplicates are not
                // removed.
                for (i in manifestItem.youMayAlsoLike.indices) {
                    val data = relatedProductsDetails.find {
                        it.slug == manifestItem.youMayAlsoLike[i]
                    }
                    if (data != null) {
                        productIds.add(data.slug)
                    }
                }
            }


            // The request is made only for a non-empty list. When the list is empty, the progress
            // dialog and the layout are handled further down instead.
            if (productIds.isNotEmpty()) {
                callProductListBySlugAPI(productIds)
            }

            binding.tvItemTitle.text =
                if (StringUtils.isNotBlank(manifestItem.group)) manifestItem.group else manifestItem.name


            //Unit Sold
            try {
                // A null total_unit_sold throws here. The catch then skips the review count and
                // the reviews click listener as well.
                if (product?.total_unit_sold!! > 0) {
                    binding.txtUnitSold.text = "${product?.total_unit_sold}" + " units sold"
                    binding.txtUnitSold.visibility = View.VISIBLE
                } else {
                    binding.txtUnitSold.visibility = View.GONE
                }
                if (product?.total_reviews != null && product?.total_reviews!! > 0) {
                    binding.txtTotalRatingFromReviews.text = " | " + "${product?.total_reviews}"
                    binding.layoutAverageRating.visibility = View.VISIBLE
                } else {
                    binding.txtTotalRatingFromReviews.text = " | " + "-"
                    binding.layoutAverageRating.visibility = View.GONE
                }
                binding.layoutAverageRating.setOnClickListener(::onReviewsClick)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                binding.tvItemDescription.text = manifestItem.description
                binding.tvSpecification.text = manifestItem.specification
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            binding.tvSpecDescription.setOnClickListener(::onSpecClick)

            if (manifestItem.bulkOrderData != null) {
                if (!TextUtils.isEmpty(manifestItem.bulkOrderData?.bulk_link)) {
                    binding.tvBulkOrderLink.visibility = View.VISIBLE
                    val bulkLink = manifestItem.bulkOrderData?.bulk_link?.replace(
                        "https://",
                        "myscheme://",
                        true
                    )
                    val displayLink = "<a href=$bulkLink>Click here</a>"
                    // A link appears only if bulk_copy contains "Click here" in some letter case.
                    // Otherwise the copy is shown as plain text.
                    val s = manifestItem.bulkOrderData?.bulk_copy?.replace(
                        "Click here",
                        displayLink,
                        true
                    )

                    binding.tvBulkOrderLink.isClickable = true
                    binding.tvBulkOrderLink.text = Html.fromHtml(s)
                    // LinkMovementMethod is what makes the anchor inside the TextView respond to
                    // taps.
                    binding.tvBulkOrderLink.movementMethod = LinkMovementMethod.getInstance()

                }
            }



            // Colors are shown only for a non-empty list. Otherwise the color views keep their
            // layout visibility.
            if (manifestItem.color != null && manifestItem.color.variants != null
                && manifestItem.color.variants.isNotEmpty()
            ) {
                this.colorsList = manifestItem.color.variants
                binding.rvColors.layoutManager = LinearLayoutManager(
                    mActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                val horizontalSpacing = AppUtils.dpToPx(
                    mActivity, 10f
                )
                val edge = AppUtils.dpToPx(
                    mActivity, 16f
                )
                binding.rvColors.addItemDecoration(
                    EdgeSpacingDecoration(
                        horizontalSpacing.toInt(),
                        false,
                        edge.toInt()
                    )
                )
                binding.rvColors.adapter = ColorAdapter()
                binding.llColors.visibility = View.VISIBLE
                binding.rvColors.visibility = View.VISIBLE
            }
            val itemImagesPath: ArrayList<String>?
            if (manifestItem.media_mobile_images != null && manifestItem.media_mobile_images.isNotEmpty()) {
                itemImagesPath = manifestItem.media_mobile_images
                // Images come first and the video is appended last, so the video is always the
                // final banner page.
                this.productImageList.addAll(itemImagesPath)
            }
            val mediaVideo = manifestItem.media_mobile_video
            if (!TextUtils.isEmpty(mediaVideo)) {
                productImageList.add(manifestItem.media_mobile_video)
            }
            binding.bannerPager.adapter =
                BannersAdapter(mActivity, Layout.row_banner_item_details_new, null, productImageList)
            setupIndicater()
            binding.leftButton.setOnClickListener(::onLeftButtonClick)
            binding.rightButton.setOnClickListener(::onRightButtonClick)

            if (manifestItem.related_variants != null && manifestItem.related_variants.variants != null &&
                manifestItem.related_variants.variants.isNotEmpty()
            ) {
                binding.mainLayoutContainer1.visibility = View.VISIBLE
                binding.tvVariantTitle1.text = manifestItem.related_variants.header_title + " : "
                binding.tvVariantSubTitle1.text =
                    "Select " + manifestItem.related_variants.header_title
                // Clears the selected slug. No leaf is chosen until the user picks one.
                productSlug = ""

                val layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                binding.rvGenericProductDetail1.layoutManager = layoutManager
                // Level-1 selection clears the deeper positions and hides levels 3 and 4. If the
                // chosen item has children, level 2 is shown. Otherwise the item itself is the
                // leaf, and its slug sets the price.
                homeSearchCategoriesAdapter1 = RelatedVariantsAdapter(mActivity,
                    manifestItem.related_variants.variants,
                    binding.rvGenericProductDetail1,
                    { position: Int ->
                        cuurentPosition1 = position
                        cuurentPosition2 = -1
                        cuurentPosition3 = -1
                        cuurentPosition4 = -1

                        binding.mainLayoutContainer3.visibility = View.GONE
                        binding.mainLayoutContainer4.visibility = View.GONE

                        if (cuurentPosition1 > -1) {

                            binding.tvVariantSubTitle1.text =
                                manifestItem.related_variants.variants[cuurentPosition1].title
                            binding.tvVariantDesc1.text =
                                manifestItem.related_variants.variants[cuurentPosition1].info
                            productSlug = ""

                            if (manifestItem.related_variants.variants[cuurentPosition1].variants != null &&
                                manifestItem.related_variants.variants[cuurentPosition1].variants.isEmpty()
                                    .not()
                            ) {
                                // Clears isSelected on the children so that the level-2 list opens
                                // with nothing selected.
                                manifestItem.related_variants.variants[cuurentPosition1].variants.forEach {
                                    it.isSelected = false
                                }
                                binding.mainLayoutContainer2.visibility = View.VISIBLE
                                binding.tvVariantTitle2.text =
                                    manifestItem.related_variants.variants[cuurentPosition1].header_title + " : "
                                binding.tvVariantSubTitle2.text =
                                    "Select " + manifestItem.related_variants.variants[cuurentPosition1].header_title
                                binding.tvVariantDesc2.text = ""


                                val layoutManager2 =
                                    LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                                binding.rvGenericProductDetail2.layoutManager = layoutManager2
                                homeSearchCategoriesAdapter2 = RelatedVariantsListAdapter(mActivity,
                                    manifestItem.related_variants.variants[cuurentPosition1].variants,
                                    binding.rvGenericProductDetail2,
                                    RelatedVariantSelectionListener(manifestItem))

                                binding.rvGenericProductDetail2.adapter =
                                    homeSearchCategoriesAdapter2
                            } else {
                                binding.mainLayoutContainer2.visibility = View.GONE
                                productSlug = manifestItem.related_variants.variants.get(
                                    cuurentPosition1
                                ).slug

                                updatePrice(
                                    productSlug,
                                )
                            }
                        }

                    })
                binding.rvGenericProductDetail1.adapter = homeSearchCategoriesAdapter1
            } else {
                // With no related variants, the price is updated for the current productSlug.
                // Because productSlug is a companion field, it holds whatever value was last
                // assigned to it.
                updatePrice(
                    productSlug,
                )
            }

        }

        try {
            binding.rvProductReviewDetails.layoutManager = LinearLayoutManager(
                mActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            productReviewScreen = ReviewAdapter2(mActivity)
            binding.rvProductReviewDetails.adapter = productReviewScreen
            productReviewScreen!!.setReviews(
                reviewDetailList
            )
            binding.rvProductReviewDetails.setHasFixedSize(true)
            binding.rvProductReviewDetails.itemAnimator = DefaultItemAnimator()

            binding.rvProductReviewDetails.addItemDecoration(
                ReviewItemDecoration(
                    mActivity
                )
            )
            // Snaps one review per page, so that each auto-scroll step lands on a single card.
            val snapHelper: SnapHelper = PagerSnapHelper()

            snapHelper.attachToRecyclerView(binding.rvProductReviewDetails)
            // Auto-scrolls the reviews every 3 seconds, wrapping back to the start
            val runnable: Runnable =
                object : Runnable {
                    override fun run() {
                        // The index runs 0..size and then wraps, so it reaches size itself before
                        // returning to 0. With 3 reviews the targets are 1, 2, 3, 0, 1, ... The
                        // list size is read on every tick, so reviews added later extend the
                        // cycle.
                        if (currentIndex == getReviewDetailList().size) {
                            currentIndex = 0
                        } else {
                            currentIndex++
                        }
                        if (binding.rvProductReviewDetails != null) {
                            binding.rvProductReviewDetails.smoothScrollToPosition(currentIndex)
                            // Reposts itself, so the scroll repeats every 3000 ms for as long as
                            // the handler's looper runs it.
                            handler.postDelayed(this, 3000)
                        }
                    }
                }
            handler.postDelayed(runnable, 3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.btnValidatePin.setOnClickListener(::onValidatePinClick)

        binding.etValidatePin.setOnEditorActionListener(::onPinEditorAction)
        // This is the case where no slug request was made. The progress dialog is dismissed and
        // the content is revealed here.
        if (productIds.isEmpty()) {
            ProgressDialogManager.dismissSafely(mActivity)
            binding.tvRetry.visibility = View.GONE
            binding.llParent.visibility = View.VISIBLE
            binding.toolbar.visibility = View.VISIBLE
        }
        // The product can be bought only when its slug is listed in
        // ProductCatalog.getAllProducts(). Any other product shows the "will be here soon" status.
        val findprducta = ProductCatalog.getAllProducts().find {
            it == product!!.slug
        }

        if (findprducta != null) {
            // Only outOfStock == 1 means out of stock. Any other value counts as available.
            if (product!!.outOfStock != 1) {

                val findprductp = ProductCatalog.getMiscellaneousProducts().find {
                    it == product!!.slug
                }
                // Miscellaneous products switch the button to "add to cart" and set
                // isDisplayProduct. It is never reset to false here.
                if (findprductp != null) {

                    isDisplayProduct = true;
                    binding.btnCreateNow.text =
                        mActivity.resources.getString(StringResources.add_to_cart)
                }

                try {
                    // A null coupon field throws here, which jumps to the plain-price fallback in
                    // the catch. The coupon box is shown only when both the code and the
                    // description are non-empty.
                    if (product!!.coupon_code.length > 0 && product!!.coupon_discription.length > 0) {
                        binding.layoutProductCouponCode.visibility = View.VISIBLE
                        binding.tvUseCodeString.text = "Use code: " + product!!.coupon_code
                        binding.tvUseCodeString1.text = product!!.coupon_discription
                    } else {
                        binding.layoutProductCouponCode.visibility = View.GONE
                    }
                    // A discount is shown only when 0 < offer_price < price. For price 500 and
                    // offer 400, the struck-through text reads ₹500 and the offer reads ₹400.
                    // toInt() truncates, so 499.99 shows as 499.
                    if (product!!.price > product!!.offer_price && product!!.offer_price > 0) {
                        binding.tvPriceDetail.visibility = View.VISIBLE
                        val productImagesPrice: String = "\u20B9" + product!!.price.toInt()
                        binding.tvPriceDetail.text = productImagesPrice
                        binding.tvPriceDetail.paintFlags =
                            binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val productImagesPrice2: String = "\u20B9" + product!!.offer_price.toInt()
                        binding.tvOfferPriceDetail.text = productImagesPrice2
                        binding.tvOfferPriceDetail.setTextColor(
                            ContextCompat.getColor(
                                mActivity,
                                ColorResources.black
                            )
                        )

                        binding.tvOfferPercentProductDetails.visibility = View.VISIBLE
                        binding.tvOfferPercentProductDetails.text = calculateOfferPercent(
                            product!!.price.toInt(), product!!.offer_price.toInt()
                        ).toString() + " % OFF"

                    } else if (product!!.coupon_code.length > 0 && product!!.offer_price == 0.0) {
                        binding.tvPriceDetail.visibility = View.VISIBLE
                        val productImagesPrice: String = "\u20B9" + product!!.price.toInt()
                        binding.tvPriceDetail.text = productImagesPrice
                        binding.tvPriceDetail.paintFlags =
                            binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val productImagesPrice2: String = "FREE"
                        binding.tvOfferPriceDetail.text = productImagesPrice2
                        binding.tvOfferPriceDetail.setTextColor(
                            ContextCompat.getColor(
                                mActivity,
                                ColorResources.black
                            )
                        )

                        binding.tvOfferPercentProductDetails.visibility = View.VISIBLE
                        binding.tvOfferPercentProductDetails.text = calculateOfferPercent(
                            product!!.price.toInt(), product!!.offer_price.toInt()
                        ).toString() + " % OFF"
                    } else {
                        // With no discount, only the full price shows, in light gray. The
                        // struck-through view is filled in but hidden.
                        binding.tvPriceDetail.visibility = View.GONE
                        binding.tvOfferPercentProductDetails.visibility = View.GONE
                        binding.tvOfferPriceDetail.setTextColor(
                            ContextCompat.getColor(
                                mActivity,
                                ColorResources.light_gray
                            )
                        )
                        val productImagesPrice: String = "\u20B9" + product!!.price.toInt()
                        binding.tvPriceDetail.text = productImagesPrice
                        binding.tvPriceDetail.paintFlags =
                            binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val productImagesPrice2: String = "\u20B9" + product!!.price.toInt()
                        binding.tvOfferPriceDetail.text = productImagesPrice2
                    }
                } catch (e: Exception) {
                    // Any failure in the coupon or price block falls back to the plain full price.
                    // The coupon box keeps whatever visibility was set before the failure.
                    binding.tvPriceDetail.visibility = View.GONE
                    binding.tvOfferPercentProductDetails.visibility = View.GONE
                    binding.tvOfferPriceDetail.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.light_gray
                        )
                    )

                    val productImagesPrice: String = "\u20B9" + product!!.price.toInt()
                    binding.tvPriceDetail.text = productImagesPrice
                    binding.tvPriceDetail.paintFlags =
                        binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    val productImagesPrice2: String = "\u20B9" + product!!.price.toInt()
                    binding.tvOfferPriceDetail.text = productImagesPrice2
                }

                binding.btnProductStatus.visibility = View.GONE
                binding.clCreateNow.visibility = View.VISIBLE
            } else {
                // A blank outOfStockMessage falls back to the generic "will be here soon" text.
                val message = if (StringUtils.isNotBlank(product!!.outOfStockMessage)) {
                    product!!.outOfStockMessage
                } else {
                    mActivity.resources.getString(StringResources.will_be_here_soon)
                }
                binding.btnProductStatus.text = message
                binding.clCreateNow.visibility = View.GONE
                binding.btnProductStatus.visibility = View.VISIBLE
            }

        } else {
            binding.btnProductStatus.text = mActivity.resources.getString(StringResources.will_be_here_soon)
            binding.clCreateNow.visibility = View.GONE
            binding.btnProductStatus.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * These fields belong to the class, not to one fragment. They are shared by every instance
         * of this screen, and productSlug can be read and written from outside.
         */
        private var manifestDetails: ManifestDetails? = null

        var productSlug = ""

        private var relatedProductsDetails = ArrayList<Product>()
    }

    /**
     * Handles selection at level 2. Indexes under cuurentPosition1, so a level-1 item must already
     * be selected.
     */
    private inner class RelatedVariantSelectionListener(val manifestItem: ManifestDetails) :
        (Int) -> Unit {
        override fun invoke(index: Int) {
            cuurentPosition2 = index
            cuurentPosition3 = -1
            cuurentPosition4 = -1

            binding.mainLayoutContainer3.visibility = View.GONE
            binding.mainLayoutContainer4.visibility = View.GONE

            if (cuurentPosition2 > -1) {

                // Both tvVariantDesc1 and tvVariantDesc2 show the level-2 item's info.
                binding.tvVariantDesc1.visibility = View.VISIBLE
                binding.tvVariantDesc2.visibility = View.VISIBLE
                binding.tvVariantDesc1.text =
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].info
                binding.tvVariantDesc2.text =
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].info

                productSlug = ""

                if (manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants != null &&
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants.isEmpty()
                        .not()
                ) {
                    // Clears the level-3 selection flags before its list is shown.
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants.forEach {
                        it.isSelected = false
                    }
                    binding.mainLayoutContainer3.visibility = View.VISIBLE
                    binding.tvVariantTitle3.text =
                        manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].header_title + " : "
                    binding.tvVariantSubTitle3.text =
                        "Select " + manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].header_title
                    binding.tvVariantDesc3.text = ""

                    binding.rvTemplates.layoutManager =
                        LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                    // ceil(size / 3) differs from 1.0 only when the list has 4 or more items. For
                    // 3 items it is 1.0 and no spacing is added; for 4 items it is 2.0 and spacing
                    // is added.
                    if (ceil(
                            manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants.size.toDouble()
                                .div(3)
                        ) != 1.0
                    ) {
                        binding.rvTemplates.addItemDecoration(
                            SpaceItemDecoration(
                                AppUtils.dpToPx(mActivity, 4f).toInt(),
                                AppUtils.dpToPx(mActivity, 4f).toInt()
                            )
                        )
                    }
                    binding.rvTemplates.adapter =
                        RelatedVariantsListAdapter(mActivity,
                            manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants,
                            binding.rvTemplates,
                            RelatedVariantSelectionListener3(manifestItem)

                        )

                    // cuurentPosition3 was reset to -1 above. Unless the new adapter reported a
                    // selection, the templates start with no selection.
                    if (cuurentPosition3 == -1) {
                        initTemplateData(
                            RelatedVariantSelectionListener3(manifestItem),
                            -1
                        )
                    }
                } else {

                    // A childless level-2 item is the leaf, so its slug sets the price directly.
                    binding.mainLayoutContainer3.visibility = View.GONE
                    binding.mainLayoutContainer4.visibility = View.GONE
                    productSlug =
                        manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].slug
                    updatePrice(
                        productSlug,
                    )
                }
            }

        }
    }

    /**
     * Handles selection at level 3. Relies on cuurentPosition1 and cuurentPosition2 already being
     * valid.
     */
    private inner class RelatedVariantSelectionListener3(val manifestItem: ManifestDetails) :
        (Int) -> Unit {
        override fun invoke(index: Int) {

            cuurentPosition3 = index
            cuurentPosition4 = -1

            binding.mainLayoutContainer4.visibility = View.GONE
            if (cuurentPosition3 > -1) {

                binding.tvVariantDesc1.visibility = View.VISIBLE
                binding.tvVariantDesc3.visibility = View.VISIBLE
                // tvVariantDesc1 keeps the level-2 info, and tvVariantDesc3 shows the level-3
                // info.
                binding.tvVariantDesc1.text =
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].info
                binding.tvVariantDesc3.text =
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].info
                productSlug = ""

                if (manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].variants != null &&
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].variants.isEmpty()
                        .not()
                ) {
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].variants.forEach {
                        it.isSelected = false
                    }
                    binding.mainLayoutContainer4.visibility = View.VISIBLE

                    binding.rvTemplates4.layoutManager =
                        LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                    // Same rule as level 3: spacing is added only for 4 or more items.
                    if (ceil(
                            manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].variants.size.toDouble()
                                .div(3)
                        ) != 1.0
                    ) {
                        binding.rvTemplates4.addItemDecoration(
                            SpaceItemDecoration(
                                AppUtils.dpToPx(mActivity, 4f).toInt(),
                                AppUtils.dpToPx(mActivity, 4f).toInt()
                            )
                        )
                    }
                    binding.rvTemplates4.adapter =
                        RelatedVariantsListAdapter(mActivity,
                            manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].variants,
                            binding.rvTemplates,
                            RelatedVariantSelectionListener4(manifestItem)

                        )

                } else {

                    // A childless level-3 item is the leaf, and its slug sets the price.
                    binding.mainLayoutContainer4.visibility = View.GONE
                    productSlug =
                        manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].slug
                    updatePrice(
                        productSlug,
                    )
                }
            }
        }
    }

    /**
     * Handles selection at level 4. Items here are always treated as leaves, matching the slug
     * collection, which stops at four levels.
     */
    private inner class RelatedVariantSelectionListener4(val manifestItem: ManifestDetails) :
        (Int) -> Unit {
        override fun invoke(index: Int) {

            cuurentPosition4 = index

            if (cuurentPosition4 > -1) {

                binding.tvVariantDesc1.visibility = View.VISIBLE
                binding.tvVariantDesc4.visibility = View.VISIBLE
                binding.tvVariantDesc1.text =
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].info
                binding.tvVariantDesc4.text =
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].variants[cuurentPosition4].info
                productSlug =
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].variants[cuurentPosition4].slug
                updatePrice(
                    productSlug,
                )
            }
        }

    }

}
