/*
 * Shows a product's details and leads the user from them to an editor or to the cart.
 * onViewCreated reads the arguments and registers download and sign-in listeners.
 * onActivityCreated then requests the product by slug, the manifest request fills the page through
 * setProductDetails, and a second slug request for the variants sets prices and coupon popups.
 * Create Now checks that a colour and a full variant path are chosen and that the template is
 * downloaded, then goAheadForProductCreation routes by slug group. Request codes 1001 and 1002
 * bring photo-picker and sign-in results back, and companion fields hold state shared across
 * instances.
 */
package com.dordetro.main.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.dordetro.adapters.BannerRecylerAdapter
import com.dordetro.adapters.BannersAdapter
import com.dordetro.database.CartItem
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.itemdecoration.ReviewItemDecoration
import com.dordetro.itemdecoration.SpaceItemDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainActivity
import com.dordetro.main.MainFragment
import com.dordetro.main.products.DisplayCalendarsFragment
import com.dordetro.main.products.DisplayPlannerFragment
import com.dordetro.main.products.FeltboardPrintsFragment
import com.dordetro.main.products.FramedPrintsFragment
import com.dordetro.main.products.GiftsFragment
import com.dordetro.main.products.HomeDecorFragment
import com.dordetro.main.products.PrintsEditPageFragment
import com.dordetro.model.Colors
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.calendarProducts
import com.dordetro.utils.enlargementProducts
import com.dordetro.utils.findImageUrl
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.framedPrintProducts
import com.dordetro.utils.getPrintSizePixels
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.keychainAndClockProducts
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logPhotoSource
import com.dordetro.utils.logPhotoUpload
import com.dordetro.utils.logProductViewed
import com.dordetro.utils.personalizedItemProducts
import com.dordetro.utils.plannerProducts
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.savedCouponProducts
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showErrorAlert
import com.dordetro.utils.showErrorAlertWithActivity
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showSizeChartDialog
import com.dordetro.utils.showToast
import com.dordetro.utils.startDownloadTask
import com.dordetro.utils.wishlistProducts
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.webservices.request.ValidatePinRequest
import com.dordetro.webservices.response.ReviewDetails
import com.dordetro.zoominphotoprints.AnimationResources
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ApplyCouponDialogBinding
import com.dordetro.zoominphotoprints.databinding.ColorPreviewDialogBinding
import com.dordetro.zoominphotoprints.databinding.ColorRowBinding
import com.dordetro.zoominphotoprints.databinding.DialogPreviewNoPreviewBinding
import com.dordetro.zoominphotoprints.databinding.DialogProductSaveCouponBinding
import com.dordetro.zoominphotoprints.databinding.DialogProductThemeCouponBinding
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.ceil
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Implements the click, download and sign-in listener interfaces itself. The same instance is
 * added to DownloadAndExtractNotifier and SignInStatusNotifier in onViewCreated and removed again
 * in onDestroyView and onDestroy, so callbacks only reach a screen that has a view.
 */
class ProductDetailsFragment : BaseMainFragment(), View.OnClickListener, DownloadListener, SignInStatusListener {

    /**
     * Set in onCreateView. Every method that touches views assumes it has run; asynchronous
     * callbacks that may arrive later guard with the disposable null check or with isAdded
     * instead.
     */
    lateinit var binding: ProductDetailsBinding

    private var apicall: Call<ResponseBody>? = null
    /**
     * Holds the latest Rx subscription, and each new request overwrites it. Teardown sets it to
     * null without disposing it, and the success handlers that check it return early on null, so a
     * response arriving after teardown does not touch a destroyed view.
     */
    private var disposable: Disposable? = null
    private var previewDialog: AlertDialog? = null
    /**
     * The product this screen is about: read from the arguments, or picked from the first slug
     * response when none was passed. Most later steps read it with !!, so they assume it is set by
     * the time they run.
     */
    private var product: Product? = null
    /**
     * The product with slug sticker from the same response, looked up only when isStickerProduct
     * is true. Its template must also be current before creation, and its price is copied into
     * stickerProductPrice.
     */
    private var stickerProduct: Product? = null
    /**
     * isAppliedCouponShown lets the auto-applied coupon popup appear at most once per instance;
     * isAnotherCouponAppliedSuccessfully does the same for the popup that confirms a coupon the
     * user typed in.
     */
    private var isAppliedCouponShown = false
    private var isAnotherCouponAppliedSuccessfully = false
    /**
     * Tracks whether tvDescription is currently shown; toggleSpecification flips both together.
     */
    private var isSpecificationVisible = false
    /**
     * True when productSlug is in ProductCatalog.cartProducts. Set in onActivityCreated, it adds
     * the sticker slug to the first request and makes checkForStickerProduct require the sticker
     * template too.
     */
    private var isStickerProduct: Boolean = false
    /**
     * Set for keychain and clock slugs in goAheadForProductCreation. It makes callAddToCartAPI
     * send the order JSON built by getCartItemNoPreview instead of the plain item from
     * getCartItem.
     */
    private var isNoPreviewProduct: Boolean = false
    /**
     * From the productBackScreen argument: onBackPressed pops the back stack when true and
     * otherwise shows a new MainFragment.
     */
    private var backToPreviousScreen = false
    /**
     * Banner sources: the manifest's mobile images followed by the video when there is one.
     * setProductDetails appends to it without clearing it first.
     */
    private var productImageList = java.util.ArrayList<String>()
    /**
     * Colour variants from the manifest, replaced wholesale in setProductDetails. ColorAdapter
     * reads it directly and keeps at most one entry selected, and Create Now refuses to continue
     * while the list is non-empty and none is selected.
     */
    private var colorsList = java.util.ArrayList<Colors>()
    /**
     * Set to the first theme of the downloaded details in goAheadForProductCreation; poster,
     * canvas, metal and acrylic results put their photos into its photo placeholders.
     */
    private var selectedTheme: Theme? = null
    /**
     * Photos returned by the picker under request code 1001.
     */
    private var selection = java.util.ArrayList<Selection>()
    /**
     * Position the review carousel scrolls to next; kept as a field so each run of the auto-scroll
     * continues from the last one.
     */
    private var currentIndex = 0
    /**
     * Page index and placeholder index of the caption field in the no-preview dialog. Both start
     * at 0 and keep their old values when a dialog finds no text placeholder.
     */
    private var layoutPosition = 0
    private var placeHolderPosition = 0
    /**
     * True for miscellaneous catalogue products: Create Now then adds the product straight to the
     * cart, asking for sign-in first when needed, instead of opening an editor.
     */
    private var isDisplayProduct = false
    /**
     * Changed only through setPosition.
     */
    private var position = 0

    /**
     * Adapters for the first and second variant levels, rebuilt in setProductDetails and in the
     * level-1 callback whenever a choice opens the next level.
     */
    private var homeSearchCategoriesAdapter1: RelatedVariantsAdapter? = null
    private var homeSearchCategoriesAdapter2: RelatedVariantsListAdapter? = null
    lateinit var homeSearchCategoriesAdapter3: RelatedVariantsGridAdapter
    lateinit var homeSearchCategoriesAdapter4: VariantSelectorAltAdapter
    /**
     * Review carousel adapter created in setProductDetails; callProductReviewAPI uses it with !!,
     * so that request must come after setProductDetails has run.
     */
    private var productReviewScreen: ReviewAdapter2? = null

    /**
     * Used as the key under which getBundle remembers an acrylic print slug in this class's
     * preference file.
     */
    private var PRODUCT_NAME = ""
    /**
     * From the categoryid argument. When non-empty, the slug response starts product creation by
     * itself after a short delay, and the value is also passed to CategoryAndThemeChooserFragment
     * for wishlist slugs.
     */
    private var SELECTED_THEME_ID = ""
    /**
     * Chosen index at each of the four variant levels, -1 when nothing is chosen there. A choice
     * at one level resets every deeper level to -1, and onClick walks them to find the first level
     * still lacking a choice.
     */
    var cuurentPosition1 = -1
    var cuurentPosition2 = -1
    var cuurentPosition3 = -1
    var cuurentPosition4 = -1
    /**
     * Reviews shown in the carousel. callProductReviewAPI clears and refills it in place, so the
     * adapter and the auto-scroll runnable keep working on the same list object.
     */
    private var reviewDetailList = java.util.ArrayList<ReviewDetails>()
    /**
     * Runs the review auto-scroll. All its pending callbacks are removed when creation starts,
     * when picker results arrive and in onDestroy, which stops the carousel.
     */
    private val handler = Handler()
    /**
     * Coupon typed into the apply-another-coupon dialog. It is sent with each later slug request,
     * and savedCouponLogic compares it, ignoring case, with the coupon code the response returns
     * for the product.
     */
    private var couponAppliedHere = ""
    /**
     * Frame slug groups. setRelatedProductDetails shows the size chart link when the product's
     * slug equals an entry in any of these lists; matching is exact string equality.
     */
    private var BASIC_FRAME_PRODUCTS: List<String> = listOf(
        "framedprint_4_4",
        "framedprint_4_4_mat", "framedprint_5_5", "framedprint_5_5_mat"
    )
    private var CLASSIC_FRAME_PRODUCTS: List<String> = listOf(
        "framedprint_6_4",
        "framedprint_6x8_4x6", "framedprint_7.5_5.5", "framedprint_7x9_5x7", "framedprint_10x12_8x10",
        "framedprint_6_4_mat", "framedprint_6x8_4x6_mat", "framedprint_7.5_5.5_mat", "framedprint_7x9_5x7_mat",
        "framedprint_10x12_8x10_mat"
    )
    private var COLORED_FRAME_PRODUCTS: List<String> = listOf(
        "framedprint_colored_6_4",
        "framedprint_colored_6x8_4x6", "framedprint_colored_7.5_5.5", "framedprint_colored_7x9_5x7",
        "framedprint_colored_10x12_8x10", "framedprint_colored_6_4_mat", "framedprint_colored_6x8_4x6_mat",
        "framedprint_colored_7.5_5.5_mat", "framedprint_colored_7x9_5x7_mat", "framedprint_colored_10x12_8x10_mat"
    )
    private var DESIGNER_MAT_FRAME_PRODUCTS: List<String> = listOf(
        "frame_designer_mat_8x10_4x6",
        "frame_designer_mat_9x11_5x7", "frame_designer_mat_10x10_6x6", "frame_designer_mat_10x12_6x8",
        "frame_designer_mat_12x12_8x8", "frame_designer_mat_13x15_8x10", "frame_designer_mat_16x18_10x12"
    )
    private var DESIGNER_FRAME_PRODUCTS: List<String> = listOf(
        "frame_designer_7.5x9.5_4x6",
        "frame_designer_8.5x10.5_5x7", "frame_designer_9.5x9.5_6x6", "frame_designer_9.5x11.5_6x8",
        "frame_designer_11.5x11.5_8x8", "frame_designer_12.5x14.5_8x10", "frame_designer_15x17_10x12",
        "frame_designer_17x20_12x15"
    )
    private var FRAMED_PRINT_STYLE_1: List<String> = listOf(
        "framed_prints_style1_8x8",
        "framed_prints_style1_8x10", "framed_prints_style1_12x15", "framed_prints_style1_12x18",
        "framed_prints_style1_16x20"
    )
    private var FRAMED_PRINT_STYLE_2: List<String> = listOf(
        "framed_prints_style2_8x8",
        "framed_prints_style2_8x10", "framed_prints_style2_12x15", "framed_prints_style2_12x18",
        "framed_prints_style2_16x20"
    )
    private var FRAMED_PRINT_STYLE_3: List<String> = listOf(
        "framed_prints_style3_8x8",
        "framed_prints_style3_8x10", "framed_prints_style3_12x15", "framed_prints_style3_12x18",
        "framed_prints_style3_16x20"
    )
    private var FRAMED_PRINT_STYLE_4: List<String> = listOf(
        "framed_prints_style4_8x8",
        "framed_prints_style4_8x10", "framed_prints_style4_12x15", "framed_prints_style4_12x18",
        "framed_prints_style4_16x20"
    )
    private var FRAMED_PRINT_STYLE_5: List<String> = listOf(
        "framed_prints_style5_8x8",
        "framed_prints_style5_8x10", "framed_prints_style5_12x15", "framed_prints_style5_12x18",
        "framed_prints_style5_16x20"
    )
    private var FRAMED_PRINT_STYLE_6: List<String> = listOf(
        "framed_prints_style6_8x8",
        "framed_prints_style6_8x10", "framed_prints_style6_12x15", "framed_prints_style6_12x18",
        "framed_prints_style6_16x20"
    )
    private var FRAMED_PRINT_STYLE_7: List<String> = listOf(
        "photo_frame_distressed_8x8",
        "photo_frame_distressed_8x10", "photo_frame_distressed_12x15", "photo_frame_distressed_12x18",
        "photo_frame_distressed_16x20"
    )
    private var FRAMED_PRINT_STYLE_8: List<String> = listOf(
        "photo_frame_metallic_brush_8x8",
        "photo_frame_metallic_brush_8x10", "photo_frame_metallic_brush_12x15", "photo_frame_metallic_brush_12x18",
        "photo_frame_metallic_brush_16x20"
    )
    private var FRAMED_PRINT_STYLE_9: List<String> = listOf(
        "photo_frame_modern_wood_8x8",
        "photo_frame_modern_wood_8x10", "photo_frame_modern_wood_12x15", "photo_frame_modern_wood_12x18",
        "photo_frame_modern_wood_16x20"
    )
    private var FRAMED_PRINT_STYLE_10: List<String> = listOf(
        "photo_frame_natural_wood_8x8",
        "photo_frame_natural_wood_8x10", "photo_frame_natural_wood_12x15", "photo_frame_natural_wood_12x18",
        "photo_frame_natural_wood_16x20"
    )
    private var FRAMED_PRINT_STYLE_11: List<String> = listOf(
        "photo_frame_classic_achromatic_8x8",
        "photo_frame_classic_achromatic_8x10", "photo_frame_classic_achromatic_12x15",
        "photo_frame_classic_achromatic_12x18", "photo_frame_classic_achromatic_16x20"
    )
    private var FRAMED_PRINT_STYLE_12: List<String> = listOf(
        "photo_frame_imperial_wood_8x8",
        "photo_frame_imperial_wood_8x10", "photo_frame_imperial_wood_12x15", "photo_frame_imperial_wood_12x18",
        "photo_frame_imperial_wood_16x20"
    )
    private var FRAMED_PRINT_STYLE_13: List<String> = listOf(
        "photo_frame_metallic_lustre_8x8",
        "photo_frame_metallic_lustre_8x10", "photo_frame_metallic_lustre_12x15",
        "photo_frame_metallic_lustre_12x18", "photo_frame_metallic_lustre_16x20"
    )
    private var FRAMED_PRINT_STYLE_14: List<String> = listOf(
        "photo_frame_modern_chestnut_8x8",
        "photo_frame_modern_chestnut_8x10", "photo_frame_modern_chestnut_12x15",
        "photo_frame_modern_chestnut_12x18", "photo_frame_modern_chestnut_16x20"
    )
    private var FRAMED_PRINT_STYLE_15: List<String> = listOf(
        "photo_frame_modern_vogue_8x8",
        "photo_frame_modern_vogue_8x10", "photo_frame_modern_vogue_12x15", "photo_frame_modern_vogue_12x18",
        "photo_frame_modern_vogue_16x20"
    )
    private var FRAMED_PRINT_STYLE_16: List<String> = listOf(
        "photo_frame_natural_grooves_8x8",
        "photo_frame_natural_grooves_8x10", "photo_frame_natural_grooves_12x15",
        "photo_frame_natural_grooves_12x18", "photo_frame_natural_grooves_16x20"
    )
    private var FRAMED_PRINT_STYLE_17: List<String> = listOf(
        "photo_frame_rustic_vibe_8x8",
        "photo_frame_rustic_vibe_8x10", "photo_frame_rustic_vibe_12x15", "photo_frame_rustic_vibe_12x18",
        "photo_frame_rustic_vibe_16x20"
    )
    private var FRAMED_PRINT_STYLE_18: List<String> = listOf(
        "photo_frame_urban_touch_8x8",
        "photo_frame_urban_touch_8x10", "photo_frame_urban_touch_12x15", "photo_frame_urban_touch_12x18",
        "photo_frame_urban_touch_16x20"
    )
    private var FRAMED_PRINT_STYLE_19: List<String> = listOf(
        "photo_frame_vintage_vibe_8x8",
        "photo_frame_vintage_vibe_8x10", "photo_frame_vintage_vibe_12x15", "photo_frame_vintage_vibe_12x18",
        "photo_frame_vintage_vibe_16x20"
    )
    private var FRAMED_PRINT_STYLE_20: List<String> = listOf(
        "photo_frame_classic_thin_wood_8x8",
        "photo_frame_classic_thin_wood_8x10", "photo_frame_classic_thin_wood_12x15",
        "photo_frame_classic_thin_wood_12x18", "photo_frame_classic_thin_wood_16x20"
    )
    private var FRAMED_PRINT_STYLE_21: List<String> = listOf(
        "photo_frame_classic_wood_8x8",
        "photo_frame_classic_wood_8x10", "photo_frame_classic_wood_12x15", "photo_frame_classic_wood_12x18",
        "photo_frame_classic_wood_16x20"
    )
    /**
     * Caption from the no-preview dialog. getCartItemNoPreview writes it into every text
     * placeholder and, when non-empty, into the order's personalizedText.
     */
    private var textToSendCart = ""

    companion object {
        /**
         * Template details read from local storage for the chosen slug. Only this class can
         * replace it, while other classes can read it.
         */
        var selectedProductDetails: ProductDetails? = null
            private set
        /**
         * Manifest of the current product. Whether it is still null decides if network failures
         * replace the page with the retry section.
         */
        var manifestDetails: ManifestDetails? = null
        /**
         * Product that creation goes ahead with: a chosen variant or the screen's own product. Set
         * in onClick or in the delayed auto-start, and passed on to the editor fragments.
         */
        var selectedProduct: Product? = null

        /**
         * Products from the last successful slug request. Because it lives in the companion, a new
         * instance sees the previous screen's list until its own response replaces it.
         */
        var relatedProductsDetails: ArrayList<Product> = ArrayList()

        /**
         * Slug of the current choice. setProductDetails empties it when variants exist and the
         * selection listeners set it again when a childless variant is chosen, so an empty value
         * means no complete variant is picked yet.
         */
        var productSlug: String = ""

        /**
         * Each parameter becomes a bundle entry that getBundle reads back; selectedThemeName is
         * stored under categoryid and ends up in SELECTED_THEME_ID.
         */
        fun newInstance(product: Product? = null, productSlug: String? = "", productNameInit: Boolean = false, productBackScreen: Boolean = false, selectedThemeName: String? = "") =
                ProductDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("product", product)
                        putString("productSlug", productSlug)
                        putBoolean("productNameInit", productNameInit)
                        putBoolean("productBackScreen", productBackScreen)
                        putString("categoryid", selectedThemeName)
                    }
                }

        /**
         * Builds the screen for a known product. With no slug argument, the shared productSlug
         * keeps whatever value it already holds when onActivityCreated uses it.
         */
        fun create(product: Product, addToBackStack: Boolean) =
            ProductDetailsFragment().apply { arguments = Bundle().apply {
                putParcelable("product", product)
                putBoolean("productBackScreen", addToBackStack) }
            }

        /**
         * Builds the screen from a slug only, so product stays null and is taken from the first
         * slug response.
         */
        fun create(slug: String, addToBackStack: Boolean) =
            ProductDetailsFragment().apply { arguments = Bundle().apply {
                putString("productSlug", slug)
                putBoolean("productBackScreen", addToBackStack) }
            }

        /**
         * Passes productNameInit as true, so for an acrylic print slug getBundle may swap in the
         * slug remembered in preferences.
         */
        fun createInstanceWithCategoryId(categoryId: String) =
                ProductDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putString("categoryid", categoryId)
                        putBoolean("productNameInit", true)
                    }
                }

        /**
         * Does nothing while the review section is hidden. Otherwise it collapses the app bar
         * first, then asks the section's parent to bring it into view through requestChildFocus.
         */
        private fun scrollToUserReview(
            productDetailsFragment: ProductDetailsFragment,
            view: View
        ) {
            with(productDetailsFragment) {
                with(binding) {
                    if (layoutProductUserReview.visibility == View.VISIBLE) {
                        appBarLayout.setExpanded(false)
                        layoutProductUserReview.parent.requestChildFocus(
                            layoutProductUserReview,
                            layoutProductUserReview
                        )
                    }
                }

            }
        }

        /**
         * Flips tvDescription between shown and hidden and stores the new state in
         * isSpecificationVisible.
         */
        private fun toggleSpecification(productDetailsFragment: ProductDetailsFragment, view: View) {
            with(productDetailsFragment) {
                isSpecificationVisible = if (isSpecificationVisible) {
                    binding.tvDescription.visibility = View.GONE
                    false
                } else {
                    binding.tvDescription.visibility = View.VISIBLE
                    true
                }
            }

        }

        /**
         * Banner arrow handlers; scrollViewPager ignores a step that would leave the page range.
         */
        private fun scrollToPreviousBanner(productDetailsFragment: ProductDetailsFragment, view: View) {
            productDetailsFragment.scrollViewPager(-1)
        }

        private fun scrollToNextBanner(productDetailsFragment: ProductDetailsFragment, view: View) {
            productDetailsFragment.scrollViewPager(1)
        }

        /**
         * Accepts only a code of exactly six characters; an empty field and every other length get
         * the same toast. Focus is cleared and the keyboard hidden in every case, whether or not
         * the request was sent.
         */
        private fun submitPostalCode(productDetailsFragment: ProductDetailsFragment, view: View) {
            with(productDetailsFragment) {
                with(binding) {
                    if (!TextUtils.isEmpty(etValidatePin.text.toString())) {
                        if (etValidatePin.text.toString().length == 6) {
                            callValidateDeliveryEstimationAPI(etValidatePin.text.toString())
                        } else {
                            Toast.makeText(
                                mActivity,
                                "Please enter valid postal code",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            mActivity,
                            "Please enter valid postal code",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    etValidatePin.clearFocus()
                    AppUtils.hideKeyboard(mActivity)
                }
            }
        }

        /**
         * Returns true only for the Done action, which validates like submitPostalCode and
         * consumes the event; any other action returns false so the default editor handling still
         * runs.
         */
        private fun onPostalCodeEditorAction(
            productDetailsFragment: ProductDetailsFragment,
            view: TextView,
            actionId: Int,
            event: KeyEvent?
        )  =
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    with(productDetailsFragment) {
                        with(binding) {
                            if (!TextUtils.isEmpty(etValidatePin.text.toString())) {
                                if (etValidatePin.text.toString().length == 6) {
                                    callValidateDeliveryEstimationAPI(etValidatePin.text.toString())
                                } else {
                                    Toast.makeText(
                                        mActivity,
                                        "Please enter valid postal code",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                Toast.makeText(
                                    mActivity,
                                    "Please enter valid postal code",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            etValidatePin.clearFocus()
                            AppUtils.hideKeyboard(mActivity)
                        }
                    }
                    true
                }
                else -> false
            }
    }

    /**
     * Sends exactly one item: the order-JSON item for no-preview products, otherwise the plain
     * product item.
     */
    private fun callAddToCartAPI() {
        val cartRequest = CartRequest()
        if (isNoPreviewProduct) {
            cartRequest.products.add(getCartItemNoPreview())
        } else {
            cartRequest.products.add(getCartItem())
        }
        // The callback given to ApiUtil logs the add-to-cart event with the product's name, price
        // and the current time in the given pattern, then asks the activity to reload its cart
        // items.
        ApiUtil.callAddEditCartAPI(mActivity, cartRequest, true) {
            val currentDateAndTime = System.currentTimeMillis().toString()
            logAddToCart(
                product!!.name, product!!.price,
                formatTimestamp(currentDateAndTime, "EEE MMM dd HH:mm:ss yyyy")
            )
            mActivity.fetchCartItems()
        }
    }

    // Shows the loader message that belongs to the given progress step (0, 50 or 90).
    private fun callMessageLoaderAPI(i: Int) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        val baseRequest = BaseRequest()

        // The response lists messages by position and the progress step picks the entry: step 0
        // uses data[1], 50 uses data[2] and 90 uses data[3]. Any other step changes nothing.
        disposable =
            WebApiClient.webApi().messageLoaderAPI(baseRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // disposable is null after teardown, so a response that arrives later is
                    // dropped.
                    if (disposable == null) return@subscribe
                    if (!it.isSuccessful || it.body() == null) return@subscribe
                    val body = it.body()!!
                    if (body.status != 0 || body.data.isEmpty()) return@subscribe
                    if (i == 0) {
                        ProgressDialogManager.updateMessage(mActivity, body.data[1].message)
                    } else if (i == 50) {
                        ProgressDialogManager.updateMessage(mActivity, body.data[2].message)
                    } else if (i == 90) {
                        ProgressDialogManager.updateMessage(mActivity, body.data[3].message)
                    }
                },
                    { disposable })
    }

    /**
     * Requests all given slugs in one call, joined with commas, along with the coupon entered here
     * if any. When product is still null the response picks it and starts the manifest request;
     * when product is set the response feeds variant prices and coupon popups instead.
     */
    private fun callProductListBySlugAPI(productList: ArrayList<String>) {
        if (!NetworkUtil.instance.isNetworkAvailable()) {
            showToast("No internet connection.")
            // Offline with no product yet leaves nothing to show, so the retry section replaces
            // the page.
            if (product == null) {
                showRetrySection()
            }
            return
        }


        // Stays true unless this response starts the manifest request, which keeps the dialog open
        // and dismisses it when it finishes.
        var isProgressShown = true
        if (!ProgressDialogManager.instance.isShowing()) {
            ProgressDialogManager.instance.showProgress(mActivity)
        }
        val cartItem = CartItem()
        cartItem.slug = productList.joinToString(",")
        if(!TextUtils.isEmpty(couponAppliedHere)){
            cartItem.coupon = couponAppliedHere
        }
        cartItem.theme_slug = null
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
                            // Replaces the shared list, so updatePrice and the variant steps read
                            // the newest prices.
                            relatedProductsDetails = responseBody.data
                            if (product != null) {
                                setRelatedProductDetails()
                                savedCouponLogic(productList)
                            } else {
                                // Sticker requests carry two slugs, so the product is matched by
                                // slug rather than by position. A missing match leaves product
                                // null, and checkForProductDetails then does nothing.
                                if (isStickerProduct) {
                                    product =
                                        relatedProductsDetails.firstOrNull { it.slug == productSlug }
                                    stickerProduct =
                                        relatedProductsDetails.firstOrNull { it.slug == "sticker" }
                                } else {
                                    product = relatedProductsDetails[0]
                                }
                                checkForProductDetails()
                                isProgressShown = false
                            }
                            // A theme id from the arguments starts creation without a button tap.
                            // After 200 ms the first selected colour is copied onto the product;
                            // then either its local template is current and checkForStickerProduct
                            // continues, or a download starts and the download listener takes
                            // over.
                            if (!TextUtils.isEmpty(SELECTED_THEME_ID)) {
                                ProgressDialogManager.instance.showProgress(mActivity)
                                Handler(Looper.myLooper()!!).postDelayed({
                                    selectedProduct = product
                                    selectedProduct?.let {
                                        if (colorsList.isNotEmpty()) {
                                            val colorAvailable = colorsList.firstOrNull { it.isSelected }
                                            colorAvailable?.let {
                                                selectedProduct?.colorId = it.id
                                            }
                                        }
                                        ProgressDialogManager.instance.dismissSafely(mActivity)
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
                // Dismisses the dialog for every outcome except the one handed over to the
                // manifest request.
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

    /**
     * Loads the first page of five reviews for the given product id. A non-empty list shows the
     * review section, the rating summary from product and replaces reviewDetailList; an empty or
     * missing list hides the section. View all opens FullscreenDialog with the id and the
     * response's total count.
     */
    private fun callProductReviewAPI(id: String) {
        if (!NetworkUtil.instance.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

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
                        if (responseBody.reviewDetails != null && responseBody.reviewDetails!!.isNotEmpty()) {
                            if (responseBody.reviewDetails!!.size > 0) {
                                binding.layoutProductUserReview.visibility = View.VISIBLE
                                binding.txtTotalRatingFromReviews1.text =
                                    "${product?.average_rating} rating out of ${product?.total_reviews} reviews"
                                reviewDetailList.clear()
                                reviewDetailList.addAll(responseBody.reviewDetails!!)
                                productReviewScreen!!.setReviews(reviewDetailList)
                                binding.txtViewAllReviews.setOnClickListener {
                                    FullscreenDialog(id, responseBody.total)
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

    /**
     * checkForProductDetails passes the product id as productSlug here. On status 0 the manifest
     * is stored and setProductDetails runs from finally, so it runs even if the assignment throws;
     * other statuses only show the error. The dialog is dismissed after either outcome.
     */
    private fun callToFetchProductDetails(productSlug: String, isRecentProduct: Boolean = false) {
        if (!NetworkUtil.instance.isNetworkAvailable()) {
            showToast("No internet connection.")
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
            }, { throwable ->
                if (disposable == null) {
                    return@subscribe
                }
                ProgressDialogManager.instance.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
                if (manifestDetails == null) {
                    showRetrySection()
                }
            })
    }

    //region Validate Delivery Estimation API
    private fun callValidateDeliveryEstimationAPI(zipcode: String) {
        // Shows the delivery estimates for the code in a vertical list, or hides the result
        // section and shows the server message or error. The error path touches views only while
        // the fragment is still added.
        if (!NetworkUtil.instance.isNetworkAvailable()) {
            showToast("No internet connection.")
        } else {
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
                        if (isAdded) {
                            ProgressDialogManager.instance.dismissSafely(mActivity)
                            binding.layoutEstimatedResult.visibility = View.GONE
                            ErrorUtil.setExceptionMessage(throwable)
                        }
                    }
                )
        }
    }

    /**
     * Records the product's slug in productSlug and requests its manifest by id; does nothing
     * while product is null.
     */
    private fun checkForProductDetails() {
        product?.let { product ->
            productSlug = product.slug
            callToFetchProductDetails(product.id.toString())
        }
    }

    /**
     * For sticker products the sticker's own template must also be current before creation; if it
     * is not, a download starts and onSuccessfullyDownloadAndExtract continues afterwards. A null
     * stickerProduct stops the flow without a message. All other products go straight on.
     */
    private fun checkForStickerProduct() {
        if (isStickerProduct) {
            val stickerProduct = stickerProduct
            if (stickerProduct != null) {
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

    /**
     * Signed-out users go to sign-in with request code 1002; onActivityResult then notifies
     * SignInStatusNotifier and onSignInStatusChanged adds the item. Signed-in users add it now,
     * but only while this screen is attached and not hidden.
     */
    private fun continueToNextStep() {
            if(mActivity.user == null) {
                val intent = Intent(mActivity, LRFActivity::class.java)
                startActivityForResult(intent, 1002)
            } else {
                if(isAdded && !isHidden) {
                    callAddToCartAPI()
                }
            }
    }

    /**
     * Copies each argument that is present into its field; an absent key leaves the current value,
     * including the shared productSlug.
     */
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
            // With acrylic_print as slug (ignoring case): if productNameInit is true and a slug is
            // remembered in preferences, that slug replaces it and the stored value is cleared;
            // otherwise acrylic_print itself is stored. Any other slug clears the stored value.
            if (containsKey("productNameInit")) {
                val isAcrylicProduct = getBoolean("productNameInit")
                val sharedPreferences = mActivity.getSharedPreferences(ProductDetailsFragment::class.java.name, Context.MODE_PRIVATE)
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

    /**
     * Makes the toolbar transparent and sends back-button clicks through onClick, which hands
     * every click to the base class first.
     */
    private fun setHeader() {
        binding.header.toolbar.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.transparent))
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
    }

    /**
     * Plain cart item: cover image from the product's image URLs, the product id and a quantity of
     * 1. With product null only the quantity is set.
     */
    private fun getCartItem(): CartItem {
        val cartItem = CartItem()
        product?.run {
            cartItem.coverImage = findImageUrl(productImageUrls)
            cartItem.productId = id
        }
        cartItem.quantity = 1
        return cartItem
    }
    /**
     * Builds the order for keychain and clock products from the locally stored template of
     * selectedProduct: one entry per page and per placeholder, keeping ids and types, with
     * textToSendCart in each text placeholder. The template's id and version are read with !!, so
     * the details must be stored.
     */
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
        orderJson.id = selectedProductDetails!!.template!!.id
        orderJson.version = selectedProductDetails!!.template!!.version
        if(!TextUtils.isEmpty(textToSendCart)) {
            orderJson.personalizedText = textToSendCart
        }

        // Slugs in personalizedItemProducts are sent with the category bags, others with the
        // template's category. An exception here is ignored and leaves the category unset.
        try{
            product?.run {
                if (personalizedItemProducts.contains(slug)){
                    orderJson.category = "bags"
                } else
                    orderJson.category = selectedProductDetails!!.template!!.category
            }
        } catch (ex:Exception){}
        // The manifest's home-page image replaces the image set on the line above, so it is the
        // cover that goes to the cart.
        cartItem.coverImage = findImageUrl(product!!.productImageUrls)
        cartItem.coverImage = manifestDetails!!.media_mobile_homepage_image
        cartItem.productId = product!!.id
        cartItem.productName = product!!.name
        cartItem.productPrice = product!!.price
        cartItem.orderJson = orderJson
        cartItem.quantity = 1
        return cartItem
    }
    /**
     * Moves the banner by direction only when the target page exists. With 4 pages and page 3
     * current, +1 gives 4, which is not below 4, so nothing happens.
     */
    private fun scrollViewPager(direction: Int) {
        if (binding.bannerPager.currentItem + direction >= 0 && binding.bannerPager.currentItem + direction < (binding.bannerPager.adapter?.count!!)) {
            binding.bannerPager.setCurrentItem(binding.bannerPager.currentItem + direction, true)
        }
    }

    /**
     * Hides the soft keyboard using the given field's window token.
     */
    private fun hideKeyboard(v: EditText) {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Reads the downloaded details for selectedProduct's slug and routes by slug group: keychain
     * and clock slugs open the caption dialog or go to the cart, wishlist slugs open the category
     * and theme chooser, planner and calendar slugs open their display screens, and everything
     * else opens the photo picker. Nothing happens when selectedProduct is null or no details are
     * stored.
     */
    private fun goAheadForProductCreation() {
        // Only the dismiss depends on this if; the block below runs whether or not the dialog was
        // showing.
        if (ProgressDialogManager.isShowing())
            ProgressDialogManager.dismissSafely(mActivity)
            selectedProduct?.run {
            selectedProductDetails = readProductDetails(slug)
            selectedProductDetails?.let {
                //stickerProductPrice
                if (isStickerProduct) {
                    selectedProduct?.stickerProductPrice = stickerProduct?.price ?: 0.0
                }

                // Stops the review auto-scroll before leaving this screen.
                handler.removeCallbacksAndMessages(null)
                // The first theme is marked selected before the search, so the loop stops at index
                // 0 and selectedTheme becomes the first theme.
                if (it.theme != null && it.theme.isNotEmpty()) {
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
                        // Without pages there is no caption to ask for, so the item goes straight
                        // into the cart flow.
                        if (it.pages != null && it.pages.isNotEmpty()) {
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
                            DisplayPlannerFragment.newInstance(this),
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

    /**
     * Opens the photo picker for images only, passing the pixel size the template needs and the
     * photo count limits; the picked photos come back to onActivityResult under request code 1001.
     */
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
                    intent.putExtra("min_limit", selectedProductDetails!!.template!!.numberOfPhotos ?: 0)
                    intent.putExtra("max_limit", selectedProductDetails!!.template!!.numberOfPhotos ?: 0)
                }
                else -> {
                    intent.putExtra("min_limit", selectedProductDetails!!.template!!.minimumNumberOfPages)
                    intent.putExtra("max_limit", selectedProductDetails!!.template!!.maximumNumberOfPages)
                }
            }
        }
        startActivityForResult(intent, 1001)
    }

    // Shows the related product's coupon once, or confirms a coupon applied on this screen
    private fun savedCouponLogic(list: ArrayList<String>) {
        // Applies only to slugs in savedCouponProducts that also appear in the latest response.
        // The first pass shows the auto-applied popup, once per instance and only while
        // MainActivity.SharedState.flag is unset, then sets the flag so later checks skip it while
        // it stays set. A later pass shows the saved popup once, when the returned code matches
        // the one the user entered, and refreshes the price.
        if (savedCouponProducts.firstOrNull { it == product?.slug } != null) {
            if (relatedProductsDetails.firstOrNull { it.slug == product?.slug } != null) {
                relatedProductsDetails.firstOrNull { it.slug == product?.slug }?.let { relatedProduct ->
                    if (!isAppliedCouponShown) {
                        val couponPopupState = MainActivity.SharedState
                        if (!couponPopupState.flag) {
                            isAppliedCouponShown = true
                            showProductThemeCouponApplied(relatedProduct.coupon_discription, relatedProduct.coupon_code, list)
                            couponPopupState.flag = true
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


    /**
     * Fills the page from manifestDetails and product: title, sales and rating counts, texts,
     * bulk-order link, colours, banners, variant pickers, review carousel, postal-code field and
     * the price and stock block. It also collects the slugs whose prices are needed and requests
     * them, so their response arrives after this returns. product must be set, since it is read
     * with !!.
     */
    private fun setProductDetails() {


        logProductViewed(product!!.name, mActivity.userName)

        val productIds = ArrayList<String>()
        manifestDetails?.let { manifestItem ->

            //loop
            if (manifestItem.related_variants != null && manifestItem.related_variants.variants != null &&
                manifestItem.related_variants.variants.size > 0
            ) {
                // Collects leaf slugs down to four levels; an entry without children adds its own
                // slug. For example A without children and B with children C and D, where D has
                // children E and F, gives A, C, E, F. On the fourth level only childless entries
                // are added.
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
                // Suggested slugs are added only when they already appear in
                // relatedProductsDetails from an earlier response.
                for (i in manifestItem.youMayAlsoLike.indices) {
                    val data = relatedProductsDetails.find {
                        it.slug == manifestItem.youMayAlsoLike[i]
                    }
                    if (data != null) {
                        productIds.add(data.slug)
                    }
                }
            }


            // An empty list means no second request, so the end of this method shows the content
            // itself.
            if (productIds.isNotEmpty()) {
                callProductListBySlugAPI(productIds)
            }

            // A non-blank group name is used as the title in place of the product name.
            binding.tvItemTitle.text =
                if (StringUtils.isNotBlank(manifestItem.group)) manifestItem.group else manifestItem.name


            //Unit Sold
            try {
                // A null total_unit_sold throws at !! and is caught, which skips the rest of this
                // block, including the rating row and its click listener.
                if (product?.total_unit_sold!! > 0) {
                    binding.txtUnitSold.text = "${product?.total_unit_sold}" + " units sold"
                    binding.txtUnitSold.visibility = View.VISIBLE
                } else {
                    binding.txtUnitSold.visibility = View.GONE
                }
                // A review count above zero shows the rating row; otherwise the row is hidden and
                // its text becomes a dash.
                if (product?.total_reviews != null && product?.total_reviews!! > 0) {
                    binding.txtTotalRatingFromReviews.text = " | " + "${product?.total_reviews}"
                    binding.layoutAverageRating.visibility = View.VISIBLE
                } else {
                    binding.txtTotalRatingFromReviews.text = " | " + "-"
                    binding.layoutAverageRating.visibility = View.GONE
                }
                binding.layoutAverageRating.setOnClickListener { scrollToUserReview(this, it) }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            try {
                binding.tvItemDescription.text = manifestItem.description
                binding.tvDescription.text = manifestItem.specification
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            // The specification heading toggles the specification text; it starts in whatever
            // visibility the layout gives it.
            binding.tvSpecDescription.setOnClickListener { toggleSpecification(this, it) }

            if (manifestItem.bulkOrderData != null) {
                // bulk_copy must contain the words Click here for a link to appear: that phrase,
                // matched ignoring case, is replaced by an anchor to bulk_link whose https prefix
                // is swapped for the custom scheme in the code. Html.fromHtml turns it into a span
                // and LinkMovementMethod makes it tappable.
                if (!TextUtils.isEmpty(manifestItem.bulkOrderData?.bulk_link)) {
                    binding.tvBulkOrderLink.visibility = View.VISIBLE
                    val bulkLink = manifestItem.bulkOrderData?.bulk_link?.replace(
                        "https://",
                        "myscheme://",
                        true
                    )
                    val displayLink = "<a href=$bulkLink>Click here</a>"
                    val s = manifestItem.bulkOrderData?.bulk_copy?.replace(
                        "Click here",
                        displayLink,
                        true
                    )

                    binding.tvBulkOrderLink.isClickable = true
                    binding.tvBulkOrderLink.text = Html.fromHtml(s)
                    binding.tvBulkOrderLink.movementMethod = LinkMovementMethod.getInstance()

                }
            }



            if (manifestItem.color != null && manifestItem.color.variants != null
                && manifestItem.color.variants.isNotEmpty()
            ) {
                // ColorAdapter reads colorsList, so the list is replaced before the adapter is
                // attached.
                this.colorsList = manifestItem.color.variants
                binding.rvColors.layoutManager = LinearLayoutManager(
                    mActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // 10 dp between colour items and 16 dp at the list edges, converted to pixels for
                // the decoration.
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
                // Images come first, so the video, when present, is the last banner page.
                this.productImageList.addAll(itemImagesPath)
            }
            val mediaVideo = manifestItem.media_mobile_video
            if (!TextUtils.isEmpty(mediaVideo)) {
                productImageList.add(manifestItem.media_mobile_video)
            }
            binding.bannerPager.adapter =
                BannersAdapter(mActivity, Layout.row_banner_item_details_new, null, productImageList)
            // The indicator follows bannerPager, so it is set up after the adapter is attached.
            setupIndicater()
            binding.leftButton.setOnClickListener { scrollToPreviousBanner(this, it) }
            binding.rightButton.setOnClickListener { scrollToNextBanner(this, it) }

            if (manifestItem.related_variants != null && manifestItem.related_variants.variants != null &&
                manifestItem.related_variants.variants.isNotEmpty()
            ) {
                // With variants present the variant pickers are shown and productSlug is emptied
                // until a childless variant is picked; Create Now then checks which level still
                // lacks a choice.
                binding.mainLayoutContainer1.visibility = View.VISIBLE
                binding.tvVariantTitle1.text = manifestItem.related_variants.header_title + " : "
                binding.tvVariantSubTitle1.text =
                    "Select " + manifestItem.related_variants.header_title
                productSlug = ""

                val layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                binding.rvGenericProductDetail1.layoutManager = layoutManager
                // The level-1 callback records the choice, resets deeper levels to -1 and hides
                // levels 3 and 4. A variant with children clears their selection flags and opens
                // level 2 with a fresh adapter; a childless variant is the final choice, so its
                // slug becomes productSlug and its price is shown.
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
                // Without variants the price block is filled for the current productSlug.
                updatePrice(
                    productSlug,
                )
            }

        }

        // Reviews show one at a time: a horizontal list with a PagerSnapHelper, fed from
        // reviewDetailList, which callProductReviewAPI fills later.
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
            val snapHelper: SnapHelper = PagerSnapHelper()

            snapHelper.attachToRecyclerView(binding.rvProductReviewDetails)
            // Auto-scrolls the reviews every 3 seconds, wrapping back to the start
            val runnable: Runnable =
                object : Runnable {
                    override fun run() {
                        // The runnable reposts itself every 3000 ms until the handler's callbacks
                        // are removed, moving currentIndex forward and resetting it to 0 once it
                        // equals the list size.
                        if (currentIndex == reviewDetailList.size) {
                            currentIndex = 0
                        } else {
                            currentIndex++
                        }
                        if (binding.rvProductReviewDetails != null) {
                            binding.rvProductReviewDetails.smoothScrollToPosition(currentIndex)
                            handler.postDelayed(this, 3000)
                        }
                    }
                }
            handler.postDelayed(runnable, 3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.tvValidatePin.setOnClickListener { submitPostalCode(this, it) }

        binding.etValidatePin.setOnEditorActionListener { view, actionId, event -> onPostalCodeEditorAction(this, view, actionId, event) }
        // Shows the page now when no variant request was made; otherwise setRelatedProductDetails
        // shows it when that response arrives.
        if (productIds.isEmpty()) {
            ProgressDialogManager.dismissSafely(mActivity)
            binding.tvRetry.visibility = View.GONE
            binding.llParent.visibility = View.VISIBLE
            binding.toolbar.visibility = View.VISIBLE
        }
        // Only catalogue slugs can be bought. In stock, miscellaneous slugs switch the button to
        // add to cart, then coupon and price are shown. Out of stock, the product's message or the
        // default text replaces the button. Not listed, the default text replaces it.
        val listedSlug = ProductCatalog.getAllProducts().find {
            it == product!!.slug
        }

        if (listedSlug != null) {
            if (product!!.outOfStock != 1) {

                val miscellaneousSlug = ProductCatalog.getMiscellaneousProducts().find {
                    it == product!!.slug
                }
                if (miscellaneousSlug != null) {

                    isDisplayProduct = true;
                    binding.btnCreateNow.text =
                        mActivity.resources.getString(StringResources.add_to_cart)
                }

                try {
                    // The coupon row needs both a code and a description; if either is empty the
                    // row is hidden.
                    if (product!!.coupon_code.length > 0 && product!!.coupon_discription.length > 0) {
                        binding.layoutProductCouponCode.visibility = View.VISIBLE
                        binding.tvUseCodeString.text = "Use code: " + product!!.coupon_code
                        binding.tvUseCodeString1.text = product!!.coupon_discription
                    } else {
                        binding.layoutProductCouponCode.visibility = View.GONE
                    }
                    // Three price layouts: a real discount shows the struck-out price, the offer
                    // price and the percentage (500 and 400 give 20 % OFF); a coupon with a zero
                    // offer price shows FREE and 100 % OFF; anything else shows only the full
                    // price in grey. toInt cuts prices to whole rupees.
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
                // A blank out-of-stock message falls back to the will-be-here-soon text.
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

    /**
     * Level-2 callback. It resets levels 3 and 4 and shows the level-2 variant's info in both the
     * first and second description. A variant with children opens level 3 with its own adapter; a
     * childless one becomes productSlug and its price is shown.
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
                    manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants.forEach {
                        it.isSelected = false
                    }
                    binding.mainLayoutContainer3.visibility = View.VISIBLE
                    binding.tvVariantTitle3.text =
                        manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].header_title + " : "
                    binding.tvVariantSubTitle3.text =
                        "Select " + manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].header_title
                    binding.tvVariantDesc3.text = ""

                    binding.rvGenericProductDetail3.layoutManager =
                        LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                    // Adds spacing only when the children need more than one row of three: 3
                    // children give ceil(1.0) = 1 and no spacing, 4 give ceil(1.33) = 2 and
                    // spacing.
                    if (ceil(
                            manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants.size.toDouble()
                                .div(3)
                        ) != 1.0
                    ) {
                        binding.rvGenericProductDetail3.addItemDecoration(
                            SpaceItemDecoration(
                                AppUtils.dpToPx(mActivity, 4f).toInt(),
                                AppUtils.dpToPx(mActivity, 4f).toInt()
                            )
                        )
                    }
                    binding.rvGenericProductDetail3.adapter =
                        RelatedVariantsListAdapter(mActivity,
                            manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants,
                            binding.rvGenericProductDetail3,
                            RelatedVariantSelectionListener3(manifestItem)

                        )

                    // cuurentPosition3 was reset to -1 above, and initTemplateData reports nothing
                    // for -1, so level 3 opens with nothing selected.
                    if (cuurentPosition3 == -1) {
                        initTemplateData(
                            RelatedVariantSelectionListener3(manifestItem),
                            -1
                        )
                    }
                } else {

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
     * Level-3 callback. It resets level 4, shows the level-2 info in the first description and the
     * level-3 info in the third. A variant with children opens level 4; a childless one sets
     * productSlug and shows its price.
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

                    binding.rvGenericProductDetail4.layoutManager =
                        LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
                    // Same one-row-of-three spacing rule as on level 3, applied to the level-4
                    // list.
                    if (ceil(
                            manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].variants.size.toDouble()
                                .div(3)
                        ) != 1.0
                    ) {
                        binding.rvGenericProductDetail4.addItemDecoration(
                            SpaceItemDecoration(
                                AppUtils.dpToPx(mActivity, 4f).toInt(),
                                AppUtils.dpToPx(mActivity, 4f).toInt()
                            )
                        )
                    }
                    binding.rvGenericProductDetail4.adapter =
                        RelatedVariantsListAdapter(mActivity,
                            manifestItem.related_variants.variants[cuurentPosition1].variants[cuurentPosition2].variants[cuurentPosition3].variants,
                            binding.rvGenericProductDetail3,
                            RelatedVariantSelectionListener4(manifestItem)

                        )

                } else {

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
     * A level-4 choice is final: it shows the level-2 and level-4 info and sets productSlug to the
     * chosen slug before showing its price. An index of -1 changes nothing but the stored
     * position.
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

    /**
     * Starts the template list at the given position by reporting it to the list's listener; -1
     * means no template is chosen yet, so nothing is reported.
     */
    private fun initTemplateData(listener: (Int) -> Unit, position: Int) {
        if (position > -1) {
            listener(position)
        }
    }

    /**
     * Runs for the variant response. It needs both the manifest and a non-empty related list, then
     * reveals the page and toolbar and hides the retry text.
     */
    private fun setRelatedProductDetails() {
        val currentManifest = manifestDetails
        if (currentManifest == null || relatedProductsDetails.isEmpty()) {
            return
        }

        binding.tvRetry.visibility = View.GONE
        binding.llParent.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE

        // Stops here while product is null, since the size chart needs its slug.
        val product = this.product ?: return

        // Framed products get an underlined size chart link
        if (BASIC_FRAME_PRODUCTS.contains(product.slug) || CLASSIC_FRAME_PRODUCTS.contains(product.slug)
            || COLORED_FRAME_PRODUCTS.contains(product.slug) || DESIGNER_MAT_FRAME_PRODUCTS.contains(product.slug) || DESIGNER_FRAME_PRODUCTS.contains(product.slug)
            || FRAMED_PRINT_STYLE_1.contains(product.slug) || FRAMED_PRINT_STYLE_2.contains(product.slug)
            || FRAMED_PRINT_STYLE_3.contains(product.slug) || FRAMED_PRINT_STYLE_4.contains(product.slug)
            || FRAMED_PRINT_STYLE_5.contains(product.slug) || FRAMED_PRINT_STYLE_6.contains(product.slug)
            || FRAMED_PRINT_STYLE_7.contains(product.slug) || FRAMED_PRINT_STYLE_8.contains(product.slug)
            || FRAMED_PRINT_STYLE_9.contains(product.slug) || FRAMED_PRINT_STYLE_10.contains(product.slug)
            || FRAMED_PRINT_STYLE_11.contains(product.slug) || FRAMED_PRINT_STYLE_12.contains(product.slug)
            || FRAMED_PRINT_STYLE_13.contains(product.slug) || FRAMED_PRINT_STYLE_14.contains(product.slug)
            || FRAMED_PRINT_STYLE_15.contains(product.slug) || FRAMED_PRINT_STYLE_16.contains(product.slug)
            || FRAMED_PRINT_STYLE_17.contains(product.slug) || FRAMED_PRINT_STYLE_18.contains(product.slug)
            || FRAMED_PRINT_STYLE_19.contains(product.slug) || FRAMED_PRINT_STYLE_20.contains(product.slug)
            || FRAMED_PRINT_STYLE_21.contains(product.slug)
        ) {
            // The label is underlined over its whole length; tapping it opens the size chart for
            // the product's slug.
            val textLabelKey = resources.getString(StringResources.text_frame_size_description)
            val textLabel = SpannableString(textLabelKey)
            textLabel.setSpan(UnderlineSpan(), 0, textLabelKey.length, 0)
            binding.tvLblSizeChartNew.text = textLabel
            binding.tvLblSizeChartNew.visibility = View.VISIBLE
            binding.tvLblSizeChartNew.setOnClickListener {
                mActivity.showSizeChartDialog(product.slug) { }
            }
        }
    }

    /**
     * Binds the slider indicator to bannerPager with the unselected and orange colours and with
     * gap, width and height taken from dimension resources.
     */
    private fun setupIndicater() {
        with(binding) {
            pagerIndicator.setSliderColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.unselected_indicator
                ), ContextCompat.getColor(requireContext(), ColorResources.orange)
            )
                .setSliderGap(mActivity.resources.getDimension(DimensionResources.space_xxm))
                .setSliderWidth(mActivity.resources.getDimension(DimensionResources.space_s))
                .setSliderHeight(mActivity.resources.getDimension(DimensionResources.space_xxs))
                .setIndicatorStyle(0)
                .setSlideMode(2)
                .setupWithViewPager(bannerPager)
        }
    }

    /**
     * Highlights the label and shakes it, then after 500 ms stops the animation and sets the text
     * to black, whatever colour it had before.
     */
    private fun shakeTextView(textview: TextView) {
        textview.setTextColor(ContextCompat.getColor(mActivity, ColorResources.light_primary))

        val animation = AnimationUtils.loadAnimation(mActivity, AnimationResources.shake_animation)
        textview.startAnimation(animation)

        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            textview.clearAnimation()
            textview.setTextColor(ContextCompat.getColor(mActivity, ColorResources.black))
        }
        handler.postDelayed(runnable, 500)
    }

    /**
     * Shows a colour's preview images in a pager dialog with close, previous and next buttons;
     * each call builds a new dialog.
     */
    private fun showPreviewDialog(previewUrls: ArrayList<String>) {
        val dialog = AlertDialog.Builder(mActivity).create()

        val previewDialogBinding = ColorPreviewDialogBinding.inflate(LayoutInflater.from(mActivity), null, false)
        previewDialogBinding.previewPager.adapter = BannersAdapter(
            mActivity,
            Layout.row_theme_preview,
            null,
            previewUrls
        )

        previewDialogBinding.closeButton.setOnClickListener {
            dialog.dismiss()
        }

        previewDialogBinding.previousButton.setOnClickListener {
            previewDialogBinding.previewPager.setCurrentItem(previewDialogBinding.previewPager.currentItem - 1, true)
        }

        previewDialogBinding.nextButton.setOnClickListener {
            previewDialogBinding.previewPager.setCurrentItem(previewDialogBinding.previewPager.currentItem + 1, true)
        }

        dialog.setView(previewDialogBinding.root)
        dialog.show()
    }

    /**
     * Caption dialog for keychain and clock products: the product images, a caption field sized by
     * the text placeholder's character limit, and an add-to-cart button that stores the caption
     * and continues to the cart. It is kept in previewDialog so teardown can dismiss it.
     */
    private fun showPreviewDialogNoPreviewWithoutCationQuestion(
        message: String?,
        bannerUrlList: ArrayList<String>?,
        layouts: ArrayList<ProductDetailsPages>
    ) {
        previewDialog =
            AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val previewDialogView = DialogPreviewNoPreviewBinding.inflate(
            LayoutInflater.from(
                mActivity
            ), null, false
        )
        previewDialogView.previewPager.adapter = BannerRecylerAdapter(
            mActivity, Layout.row_theme_preview, bannerUrls = bannerUrlList, enabled = true
        )
        previewDialogView.pagerIndicator.setSliderColor(
            ContextCompat.getColor(
                requireContext(),
                ColorResources.unselected_indicator
            ),
            ContextCompat.getColor(requireContext(), ColorResources.orange)
        ).setSliderGap(resources.getDimension(DimensionResources.space_xs))
            .setSliderWidth(resources.getDimension(DimensionResources.space_xm))
            .setSliderHeight(resources.getDimension(DimensionResources.space_xxs)).setIndicatorStyle(0)
            .setSlideMode(2)
            .setupWithViewPager(previewDialogView.previewPager)
        // The arrows appear only when there is more than one image.
        if (bannerUrlList != null && bannerUrlList.size > 1) {
            previewDialogView.previousImageView.visibility = VISIBLE
            previewDialogView.nextImageView.visibility = VISIBLE
        } else {
            previewDialogView.previousImageView.visibility = GONE
            previewDialogView.nextImageView.visibility = GONE
        }
        previewDialogView.enterDetailTextView.visibility = GONE
        previewDialogView.multiTextRecyclerView.visibility = GONE
        previewDialogView.addToCartButton.visibility = VISIBLE
        previewDialogView.buttonTapToolbar.visibility = GONE
        previewDialogView.captionInputLayout.visibility = VISIBLE
        // break leaves only the inner loop, so the last page that has a text placeholder wins,
        // with its first text placeholder. Pages 0 and 2 both having one gives layoutPosition 2.
        // With none found, the previous positions are kept.
        for (i in layouts.indices) {
            if (layouts[i].placeholders != null && layouts[i].placeholders.isNotEmpty()) {
                for (j in layouts[i].placeholders.indices) {
                    if (layouts[i].placeholders[j].type == "text") {
                        layoutPosition = i
                        placeHolderPosition = j
                        previewDialogView.captionEditText.visibility = VISIBLE
                        break
                    }
                }
            }
        }
        // A character limit turns on the counter and adds a length filter after TextInputFilter;
        // without one only TextInputFilter applies.
        if (layouts[layoutPosition].placeholders[placeHolderPosition].maxCharacterLimit != null) {
            previewDialogView.captionInputLayout.isCounterEnabled = true
            previewDialogView.captionInputLayout.counterMaxLength =
                layouts[layoutPosition].placeholders[placeHolderPosition].maxCharacterLimit!!
            previewDialogView.captionEditText.filters = arrayOf<InputFilter>(
                TextInputFilter(),
                LengthFilter(layouts[layoutPosition].placeholders[placeHolderPosition].maxCharacterLimit!!)
            )
        } else {
            previewDialogView.captionEditText.filters = arrayOf<InputFilter>(
                TextInputFilter()
            )
        }
        previewDialogView.nameTextView.text = message
        previewDialogView.closeImageView.setOnClickListener {
            previewDialog?.dismiss()
        }
        previewDialogView.previousImageView.setOnClickListener {
            previewDialogView.previewPager.setCurrentItem(
                previewDialogView.previewPager.currentItem - 1, true
            )
        }
        previewDialogView.nextImageView.setOnClickListener {
            previewDialogView.previewPager.setCurrentItem(
                previewDialogView.previewPager.currentItem + 1, true
            )
        }
        previewDialogView.addToCartButton.setOnClickListener {
            // For name pencils every placeholder on every page gets the same caption
            if (selectedProductDetails?.template?.id == "pencils_with_names") for (i in layouts.indices) {
                for (j in layouts[i].placeholders.indices) {
                    layouts[i].placeholders[j].captionText =
                        previewDialogView.captionEditText.text.toString()
                }
            } else {
                layouts[layoutPosition].placeholders[placeHolderPosition].captionText =
                    previewDialogView.captionEditText.text.toString()
            }
            // The caption was copied into the placeholders before this check, so an empty caption
            // is stored there even though the alert stops the flow. A non-empty caption goes into
            // textToSendCart, which getCartItemNoPreview reads.
            if (TextUtils.isEmpty(previewDialogView.captionEditText.text.toString().trim())) {
                mActivity.showAlertMessage(
                    mActivity.resources.getString(StringResources.missed_text_no_preview)
                )
                return@setOnClickListener
            } else {
                textToSendCart =
                    previewDialogView.captionEditText.text.toString()
                moveToCartIfValid()
            }
        }
        previewDialog?.setView(previewDialogView.root)
        previewDialog?.show()
    }

    /**
     * Tells the user a coupon was applied automatically and offers a link to enter another one.
     * The HTML text is set only on API 24 and above, where this fromHtml overload exists; older
     * devices keep the layout's text. Touching outside does not close it.
     */
    private fun showProductThemeCouponApplied(
        message: String,
        couponsName: String?,
        relatedProductsSlugs: java.util.ArrayList<String>
    ) {
        try {
            val couponDialog = AlertDialog.Builder(
                mActivity,
                Style2.NewDialogAlert
            ).create()
            val addCouponDialogViewBinding = DialogProductThemeCouponBinding
                .inflate(LayoutInflater.from(mActivity), null, false)
            if (Build.VERSION.SDK_INT >= 24) {
                addCouponDialogViewBinding.txtCouponDescTheme.setText(
                    Html.fromHtml(
                        "Discount code <b>" + couponsName + "</b> has been auto applied!",
                        FROM_HTML_MODE_LEGACY
                    )
                )
            }
            addCouponDialogViewBinding.imgCancelPopupTheme.setOnClickListener {
                couponDialog.dismiss()
            }
            // Opens the entry dialog with the same slug list, so the new coupon is priced for the
            // same products, then closes this popup.
            addCouponDialogViewBinding.txtClickForAnotherCouponTheme.setOnClickListener {
                showProductThemeToApplyAnotherCoupon(message, relatedProductsSlugs)
                couponDialog.dismiss()
            }
            couponDialog.setView(addCouponDialogViewBinding.root)
            val window = couponDialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            couponDialog.show()
            couponDialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for another coupon. A non-empty trimmed code is stored in couponAppliedHere and the
     * same slugs are requested again, so savedCouponLogic can confirm the new code from the
     * response; an empty code shows a toast and leaves the dialog open.
     */
    private fun showProductThemeToApplyAnotherCoupon(
        message: String?,
        relatedProductsSlugs: java.util.ArrayList<String>
    ) {
        try {
            val confirmationDialog = AlertDialog.Builder(
                mActivity,
                Style2.NewDialogAlert
            ).create()
            val confirmationDialogView = ApplyCouponDialogBinding
                .inflate(LayoutInflater.from(mActivity), null, false)
            confirmationDialogView.txtAppliedCouponStatusApply?.visibility = GONE
            confirmationDialogView.imgCancelPopupCodeApply?.setOnClickListener {
                confirmationDialog.dismiss()
            }
            confirmationDialogView.btnApplyCouponCodeApply?.setOnClickListener {
                val couponApplied = confirmationDialogView.etCouponCodeApply
                    ?.text?.trim().toString()
                Log.e("JANEDOE", "Applied Coupon: $couponApplied")
                if (!TextUtils.isEmpty(couponApplied)) {
                    confirmationDialog.dismiss()
                    couponAppliedHere = couponApplied
                    callProductListBySlugAPI(relatedProductsSlugs)
                } else Toast.makeText(
                    mActivity, "Please enter valid coupon code.",
                    Toast.LENGTH_SHORT
                )
                    .show()
                hideKeyboard(confirmationDialogView.etCouponCodeApply!!)
            }
            confirmationDialog.setView(confirmationDialogView.root)
            val window = confirmationDialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            confirmationDialog.show()
            confirmationDialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirms the coupon entered on this screen; as with the first popup, the HTML text is set
     * only on API 24 and above.
     */
    private fun showSaveAppliedCouponPopup() {
        try {
            val couponDialog = AlertDialog.Builder(
                mActivity,
                Style2.NewDialogAlert
            ).create()
            val couponDialogView = DialogProductSaveCouponBinding
                .inflate(LayoutInflater.from(mActivity), null, false)
            couponDialogView.cancelPopupImage.setOnClickListener {
                couponDialog.dismiss()
            }
            if (Build.VERSION.SDK_INT >= 24) {
                couponDialogView.couponDesc.setText(
                    Html.fromHtml(
                        "You have unlocked mega savings" +
                                " with coupon code <b>" + couponAppliedHere + "</b>",
                        FROM_HTML_MODE_LEGACY
                    )
                )
            }
            couponDialog.setView(couponDialogView.root)
            val window = couponDialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            couponDialog.show()
            couponDialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the page and toolbar and shows the retry text, whose click in onClick repeats the step
     * that failed.
     */
    private fun showRetrySection() {
        binding.llParent.visibility = GONE
        binding.toolbar.visibility = GONE
        binding.tvRetry.visibility = VISIBLE
    }

    // Shows the price, stock state and coupon of the related product with the given slug.
    fun updatePrice(productSlug: String) {
        if (StringUtils.isNotBlank(productSlug)) {
            // An unknown slug, or one missing from the latest response, shows the
            // will-be-here-soon status instead of the button.
            if (!ProductCatalog.allProducts.contains(productSlug) || !relatedProductsDetails.any { it.slug == productSlug }) {
                binding.btnProductStatus.text = mActivity.resources.getString(StringResources.will_be_here_soon)
                binding.clCreateNow.visibility = View.GONE
                binding.btnProductStatus.visibility = View.VISIBLE
                return
            }
            val product = relatedProductsDetails.find { it.slug == productSlug }
            product?.let {
                if (it.outOfStock == 1) {
                    binding.btnProductStatus.text = if (StringUtils.isNotBlank(it.outOfStockMessage)) {
                        it.outOfStockMessage
                    } else {
                        mActivity.resources.getString(StringResources.will_be_here_soon)
                    }
                    binding.clCreateNow.visibility = View.GONE
                    binding.btnProductStatus.visibility = View.VISIBLE
                    return
                }

                // The display-product check uses the screen's own product, not the chosen variant.
                if (ProductCatalog.miscellaneousProducts.any { slug -> slug == this.product!!.slug }) {
                    isDisplayProduct = true
                    binding.btnCreateNow.text = mActivity.resources.getString(StringResources.add_to_cart)
                }
                try {
                    if (it.coupon_code.length > 0 && it.coupon_discription.length > 0) {
                        binding.layoutProductCouponCode.visibility = View.VISIBLE
                        binding.tvUseCodeString.text = "Use code: ${it.coupon_code}"
                        binding.tvUseCodeString1.text = it.coupon_discription
                    } else {
                        binding.layoutProductCouponCode.visibility = View.GONE
                    }
                    // Same three price layouts as setProductDetails, read from the chosen variant
                    // rather than from the screen's product.
                    if (it.price > it.offer_price && it.offer_price > 0.0) {
                        binding.tvPriceDetail.visibility = View.VISIBLE
                        val price = it.price.toInt()
                        binding.tvPriceDetail.text = "₹$price"
                        binding.tvPriceDetail.paintFlags = binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val offerPrice = it.offer_price.toInt()
                        binding.tvOfferPriceDetail.text = "₹$offerPrice"
                        binding.tvOfferPriceDetail.setTextColor(ContextCompat.getColor(mActivity, ColorResources.black))
                        binding.tvOfferPercentProductDetails.visibility = View.VISIBLE
                        binding.tvOfferPercentProductDetails.text = "${calculateOfferPercent(price, offerPrice)} % OFF"
                    } else if (it.coupon_code.length > 0 && it.offer_price == 0.0) {
                        binding.tvPriceDetail.visibility = View.VISIBLE
                        val price = it.price.toInt()
                        binding.tvPriceDetail.text = "₹$price"
                        binding.tvPriceDetail.paintFlags = binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val offerPrice = it.offer_price.toInt()
                        binding.tvOfferPriceDetail.text = "FREE"
                        binding.tvOfferPriceDetail.setTextColor(ContextCompat.getColor(mActivity, ColorResources.black))
                        binding.tvOfferPercentProductDetails.visibility = View.VISIBLE
                        binding.tvOfferPercentProductDetails.text = "${calculateOfferPercent(price, offerPrice)} % OFF"
                    } else {
                        binding.tvPriceDetail.visibility = View.GONE
                        binding.tvOfferPercentProductDetails.visibility = View.GONE
                        binding.tvOfferPriceDetail.setTextColor(ContextCompat.getColor(mActivity, ColorResources.light_gray))
                        val price = it.price.toInt()
                        binding.tvPriceDetail.text = "₹$price"
                        binding.tvPriceDetail.paintFlags = binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val offerPrice = it.price.toInt()
                        binding.tvOfferPriceDetail.text = "₹$offerPrice"
                    }
                } catch (e: Exception) {
                    binding.tvPriceDetail.visibility = View.GONE
                    binding.tvOfferPercentProductDetails.visibility = View.GONE
                    binding.tvOfferPriceDetail.setTextColor(ContextCompat.getColor(mActivity, ColorResources.light_gray))
                    val price = it.price.toInt()
                    binding.tvPriceDetail.text = "₹$price"
                    binding.tvPriceDetail.paintFlags = binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    val offerPrice = it.price.toInt()
                    binding.tvOfferPriceDetail.text = "₹$offerPrice"
                }
                binding.btnProductStatus.visibility = View.GONE
                binding.clCreateNow.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Integer percentage off, truncated: 499 and 400 give 9900 / 499 = 19. A price of 0 throws
     * ArithmeticException, which the try blocks around both callers catch.
     */
    fun calculateOfferPercent(price: Int, offerPrice: Int): Int {
        return ((price - offerPrice) * 100) / price
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Starts loading once getBundle has set productSlug in onViewCreated: the slug alone, or
        // with sticker added for slugs in cartProducts.
        val slug = ArrayList<String>()
        isStickerProduct = ProductCatalog.cartProducts.contains(productSlug)
        slug.add(productSlug)
        if (isStickerProduct) {
            slug.add("sticker")
        }
        callProductListBySlugAPI(slug)
    }

    /**
     * Handles only RESULT_OK. Code 1002 comes back from sign-in; code 1001 brings the picker's
     * photos, which are wrapped as SelectedPhotos with a 1-based imageId and the first template
     * page, then handed to the editor for productSlug's group.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                // notify sign in listeners
                SignInStatusNotifier.notifySignInStatusChanged()
            } else if (requestCode == 1001) {
                // photos chosen in the photo picker
                if (data != null) {
                    selection = data.getSerializableExtra("selectionList")
                            as ArrayList<Selection>
                    val selectedPhotoSource = data.getStringExtra("selected_source")
                    selectedPhotoSource?.let { logPhotoSource(it, mActivity.userName) }
                    selectedPhotoSource?.let { logPhotoUpload(it, selection.size, mActivity.userName) }
                    val selectedPhotosList = ArrayList<SelectedPhotos>()
                    for ((counter, selection1) in selection.withIndex()) {
                        val selectedPhotos =
                                SelectedPhotos().apply {
                                    imageId = counter + 1
                                    actualImageUrl = selection1.fileStackUrl
                                    processedImageUrl =
                                            FrescoImageUtils.wrapWithRotation(
                                                    selection1.fileStackUrl, mActivity)
                                    originalImageUrl = selection1.path
                                    imageProvider = selection1.provider
                                    // selectedProductDetails must be set here;
                                    // goAheadForProductCreation loaded it before opening the
                                    // picker.
                                    if (selectedProductDetails!!.pages.isNotEmpty()) {
                                        page = selectedProductDetails!!.pages[0]
                                    }
                                }
                        selectedPhotosList.add(selectedPhotos)
                    }
                    handler.removeCallbacksAndMessages(null)
                    // Framed prints also receive the related products that match the first variant
                    // level, in variant order, and the chosen orientation when the orientation row
                    // is visible, else an empty string.
                    if (ProductCatalog.framedPrintProducts.contains(productSlug)) {
                        val relatedProductDetailsList: ArrayList<Product> = ArrayList()
                        val detailsResponse = manifestDetails
                        if (detailsResponse != null) {
                            if (detailsResponse.related_variants.variants.isNotEmpty()) {
                                if (relatedProductsDetails.isNotEmpty()) {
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
                        // Photos go into selectedTheme's photo placeholders in order. break leaves
                        // only the inner loop, so later layouts keep scanning, but each further
                        // photo placeholder breaks at once: 2 photos and 3 photo placeholders fill
                        // the first two.
                        var counter = 0
                        for (layout in selectedTheme!!.layouts) {
                            for (variantsItem in layout.placeholders) {
                                if (variantsItem.type == "photo") {
                                    if (counter < selection.size) {
                                        val selectedPhotos =
                                                SelectedPhotos().apply {
                                                    id = variantsItem.id
                                                    imageId = ++counter
                                                    actualImageUrl = selection[counter - 1].fileStackUrl
                                                    processedImageUrl =
                                                            FrescoImageUtils.wrapWithRotation(
                                                                    selection[counter - 1].fileStackUrl, mActivity)
                                                    originalImageUrl = selection[counter - 1].path
                                                    imageProvider = selection[counter - 1].provider
                                                }
                                        variantsItem.selectedPhoto = selectedPhotos
                                    } else {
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
                        // Print and standard print slugs go to the edit page with the whole photo
                        // list; feltboard slugs go to their own screen.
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
     * Pops back when opened with productBackScreen true; otherwise shows a new MainFragment built
     * with index 0.
     */
    fun onBackPressed() {
        if (backToPreviousScreen) mActivity.popBackStack()
        else showFragmentAnimated(
                mActivity, MainFragment.newInstance(0),
                false, AnimationType.RightInZoomOut)
    }

    /**
     * The base class sees every click first. Create Now clears the stored ORI1 value, blocks
     * double taps, then either adds a display product to the cart or checks colour and variant
     * choices before creation. Retry repeats the manifest request when product is known, otherwise
     * the slug request.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.btnCreateNow -> {
                try {
                    val orientation = PreferanceUtil.getString2("ORI1")
                    if (orientation.isNotEmpty()) {
                        PreferanceUtil.putString("ORI1", "")
                    }
                } catch (exception: Exception) {
                    PreferanceUtil.putString("ORI1", "")
                }

                AppUtils.debounceClick(binding.btnCreateNow)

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
                    // A non-empty productSlug means the variant path is complete or there are no
                    // variants, so creation can go on once a colour is picked.
                    if (!TextUtils.isEmpty(productSlug)) {
                        if (colorsList.isNotEmpty() && colorsList.find { it.isSelected } == null) {
                            binding.appBarLayout.setExpanded(false)
                            (binding.llColors.parent).requestChildFocus(
                                binding.llColors,
                                binding.llColors
                            )
                            shakeTextView(binding.tvColor)
                            return
                        }
                        // Prefers the related product for the chosen slug and falls back to the
                        // screen's own product.
                        selectedProduct = relatedProductsDetails.find { it.slug == productSlug } ?: product
                        val chosenProduct = selectedProduct
                        if (chosenProduct != null) {
                            if (colorsList.isNotEmpty()) {
                                colorsList.find { it.isSelected }?.let { chosenProduct.colorId = it.id }
                            }
                            // A current local template goes straight on; otherwise a download
                            // starts and the download listener continues when it finishes.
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
                // A known product only needs its manifest again; otherwise the first slug request
                // is repeated, with sticker added for sticker products.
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

    /**
     * Clears disposable so late responses are dropped, stops the review carousel, cancels apicall,
     * closes the caption dialog and unregisters both listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable = null
        handler.removeCallbacksAndMessages(null)
        apicall?.cancel()
        previewDialog?.dismiss()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Runs whenever the view is torn down, also while the fragment stays on the back stack, so
     * listeners are removed with the view and registered again in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
        apicall?.cancel()
        previewDialog?.dismiss()
        DownloadAndExtractNotifier.removeListener(this)
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Changes the progress message at steps 0, 50 and 90 only, on the UI thread, and ignores
     * updates once the view is gone.
     */
    fun onDownloadProgressUpdate(progress: Int) {
        if (view == null) return
        mActivity.runOnUiThread {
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

    /**
     * Handled only while this screen is attached and visible. Codes 404 and 888 show the
     * product-details error as a plain alert for display products or through
     * showErrorAlertWithActivity otherwise; any other code shows the plain alert for display
     * products and the retry section for the rest.
     */
    override fun onErrorWhileDownloadAndExtract(errorMsg: String, isDisplayProduct: Boolean, errorCode: Int) {
        if(isAdded && !isHidden) {
            ProgressDialogManager.dismissSafely(mActivity)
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
        // A sign-in (not a sign-out or an ended session) adds the item to the cart while this
        // screen is visible. This completes the flow started with request code 1002.
        if(isAdded && !isHidden && mActivity.user != null) {
            callAddToCartAPI()
        }
    }

    /**
     * Acted on only while attached and visible; the flag picks goAheadForProductCreation or the
     * sticker template check.
     */
    override fun onSuccessfullyDownloadAndExtract(isDisplayProduct: Boolean) {
        if(isAdded && !isHidden) {
            if (isDisplayProduct) {
                goAheadForProductCreation()
            } else {
                checkForStickerProduct()
            }
        }
    }

    /**
     * Shows the activity's app bar, sets ProductCatalog's enabled flag to false and its locale and
     * region codes, registers both listeners and reads the arguments. getBundle must run here,
     * before onActivityCreated uses productSlug.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.binding.appBarLayout.root.visibility = View.VISIBLE
        ProductCatalog.setEnabled(false)
        ProductCatalog.setLocaleCode("")
        ProductCatalog.setRegionCode("")
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.tvRetry.setOnClickListener(this)
        binding.ctvPortrait.setOnClickListener(this)
        binding.ctvLandscape.setOnClickListener(this)
        binding.btnCreateNow.setOnClickListener(this)
    }

    /**
     * Setters through which other classes can change this screen's state; none of them updates any
     * view.
     */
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

    fun setPosition(position: Int) {
        this.position = position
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


    /**
     * Horizontal colour picker over colorsList; a tap selects one colour, clears the others and
     * redraws the whole list.
     */
    inner class ColorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return colorsList.size
        }

        fun bindColorItem(holder: ColorViewHolder, position: Int) {
            val colorData = colorsList[position]
            val binding: ColorRowBinding = holder.binding
            // Only the first thumbnail is shown, cropped to the view's layout size; a colour
            // without thumbnails loads no image.
            if (colorData.thumbImages.isNotEmpty()) {
                FrescoImageUtils.loadImageWithCrop(binding.sdvColor, colorData.thumbImages[0],
                        binding.sdvColor.layoutParams.width,
                        binding.sdvColor.layoutParams.height, false)

            }
            binding.sdvColorSelected.isSelected = colorData.isSelected
            // The colour id, with its first letter capitalised, is the label.
            binding.tvColor.text = colorData.id.capitalize()
            binding.sdvColor.setOnClickListener {
                // Tapping the colour that is already selected does nothing, so a colour cannot be
                // deselected from the list.
                if (!colorData.isSelected) {
                    // The colour error is shown on the fragment's own layout, not on the row
                    this@ProductDetailsFragment.binding.tvColorError.visibility = View.GONE
                    colorsList.forEach {
                        it.isSelected = false
                    }
                    colorData.isSelected = true
                    notifyDataSetChanged()
                }
            }
            binding.tvPreview.setOnClickListener {
                showPreviewDialog(colorData.previewImages)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ColorViewHolder {
            val binding = ColorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ColorViewHolder(binding)
        }

        /**
         * The cast holds because onCreateViewHolder only creates ColorViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindColorItem(holder as ColorViewHolder, position)


        inner class ColorViewHolder constructor(val binding: ColorRowBinding) : RecyclerView.ViewHolder(binding.root)

    }
}
