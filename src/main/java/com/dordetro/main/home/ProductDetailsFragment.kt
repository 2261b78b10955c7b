package com.dordetro.main.home

import android.os.Handler
import android.view.View
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Colors
import com.dordetro.model.ManifestDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.Theme
import com.dordetro.photopicker.Selection
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BaseRequest
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.response.ReviewDetails
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Call

class ProductDetailsFragment : BaseMainFragment(), View.OnClickListener, DownloadListener,
    SignInStatusListener {
    lateinit var binding: ProductDetailsBinding

    /**
     * These hold the in-flight network request and Rx subscription so they can be reached after
     * the call starts.
     */
    private var apicall: Call<ResponseBody>? = null
    private var disposable: Disposable? = null
    private var previewDialog: androidx.appcompat.app.b_2? = null
    private var product: Product? = null
    private var stickerProduct: Product? = null
    private var isAppliedCouponShown = false
    private var isAnotherCouponAppliedSuccessfully = false
    private var isSpecificationVisible = false
    private var isStickerProduct: Boolean = false
    private var isNoPreviewProduct: Boolean = false
    private var backToPreviousScreen = false
    /**
     * Mutable lists are reassigned or filled per product. They start empty, so code reading them
     * before the details load sees no items.
     */
    private var productImageList = java.util.ArrayList<String>()
    private var colorsList = java.util.ArrayList<Colors>()
    private var selectedTheme: Theme? = null
    private var selection = java.util.ArrayList<Selection>()
    private var currentIndex = 0
    private var layoutPosition = 0
    private var placeHolderPosition = 0
    private var isDisplayProduct = false
    private var positi = 0

    private lateinit var homeSearchCategoriesAdapter1: FirstOptionsAdapter
    private lateinit var homeSearchCategoriesAdapter2: SecondOptionsAdapter
    lateinit var homeSearchCategoriesAdapter3: ThirdOptionsAdapter
    lateinit var homeSearchCategoriesAdapter4: FourthOptionsAdapter
    private var productReviewScreen: ProductReviewScreen? = null

    private var PRODUCT_NAME = ""
    private var SELECTED_THEME_ID = ""
    /**
     * These start at -1, which is no valid list index, so no option counts as chosen until a
     * position is stored.
     */
    var cuurentPosition1 = -1
    var cuurentPosition2 = -1
    var cuurentPosition3 = -1
    var cuurentPosition4 = -1
    private var reviewDetailList = java.util.ArrayList<ReviewDetails>()
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment. Posted
     * work runs on that thread.
     */
    private val handler = Handler()
    private var couponAppliedHere = ""
    /**
     * Product slugs grouped by frame family. Each family lists its sizes, and "_mat" entries are
     * the matted variants of the same sizes.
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
    /**
     * Each style list holds the same five sizes of one frame style. From style 7 on, the slugs use
     * the "photo_frame_" prefix instead of "framed_prints_".
     */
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
    private var textToSendCart = ""

    /**
     * Companion fields are shared by every instance of this fragment in the process. A new
     * instance sees the product, slug and related list left by the last one until they are
     * overwritten.
     */
    companion object {
        private var manifestDetails: ManifestDetails? = null
        private var selectedProduct: Product? = null
        private var selectedProductDetails: ProductDetails? = null
        private var productSlug: String = ""
        private var relatedProductsDetails = java.util.ArrayList<Product>()
    }

    /**
     * Sends exactly one cart item. No-preview products use their own item builder instead of the
     * preview-based one.
     */
    private fun callAddToCartAPI() {
        val cartRequest = CartRequest()
        if (isNoPreviewProduct) {
            cartRequest.products.add(getCartItemNoPreview())
        } else {
            cartRequest.products.add(getCartItem())
        }
        ApiUtil.callAddEditCartAPI(mActivity, cartRequest, true) {
            // The timestamp is the current epoch time in milliseconds as a string. The pattern
            // renders it as weekday, month, day, time and year.
            val currentDateAndTime = System.currentTimeMillis().toString()
            // product is force-unwrapped inside the success callback, so it must still be non-null
            // when the response arrives or this throws.
            logAddToCart(
                product!!.name, product!!.price,
                formatTimestamp(currentDateAndTime, "EEE MMM dd HH:mm:ss yyyy")
            )
            // The cart badge is refreshed only after the add or edit call succeeds.
            mActivity.refreshCartCount()
        }
    }

    // Shows the loader message that belongs to the given progress step (0, 50 or 90).
    private fun callMessageLoaderAPI(i: Int) {
        // When offline this returns before subscribing, so disposable keeps whatever it held from
        // an earlier call.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        val baseRequest = BaseRequest()

        // The result is observed on the main thread because it updates the progress dialog's
        // message.
        disposable =
            WebApiClient.webApi().messageLoaderAPI(baseRequest).subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // A null field means the subscription is no longer tracked, so a late result
                    // is dropped rather than written into the dialog.
                    if (disposable == null) return@subscribe
                    if (!it.isSuccessful || it.body() == null) return@subscribe
                    val body = it.body()!!
                    // Only a status of 0 with a non-empty data list updates the message. Any other
                    // response is ignored silently.
                    if (body.status != 0 || body.data.isEmpty()) return@subscribe
                    // Step 0 shows data entry 1, step 50 entry 2 and step 90 entry 3, so entry 0
                    // is never shown here. Any other step value leaves the current dialog message
                    // unchanged.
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
}
