package com.dordetro.main.home

import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dordetro.adapters.BannersAdapter
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ManifestDetails
import com.dordetro.model.Product
import com.dordetro.utils.AppUtils
import com.dordetro.utils.showSizeChartDialog
import com.dordetro.zoominphotoprints.AnimationResources
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ColorPreviewDialogBinding
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding

class ProductDetailsFragment : BaseMainFragment(), View.OnClickListener, DownloadListener,
    SignInStatusListener {

    lateinit var binding: ProductDetailsBinding

    private var isSpecificationVisible = false

    private var product: Product? = null

    /**
     * These slug lists decide which products get the size chart link in setRelatedProductDetails.
     * A framed slug must appear in one of these lists, or in one of the other *_FRAME_PRODUCTS
     * lists, or its product shows no link.
     */
    private var BASIC_FRAME_PRODUCTS = listOf(
        "framedprint_4_4",
        "framedprint_4_4_mat",
        "framedprint_5_5",
        "framedprint_5_5_mat"
    )

    private var FRAMED_PRINT_STYLE_1 = listOf(
        "framed_prints_style1_8x8",
        "framed_prints_style1_8x10",
        "framed_prints_style1_12x15",
        "framed_prints_style1_12x18",
        "framed_prints_style1_16x20",
    )

    private var FRAMED_PRINT_STYLE_2 = listOf(
        "framed_prints_style2_8x8",
        "framed_prints_style2_8x10",
        "framed_prints_style2_12x15",
        "framed_prints_style2_12x18",
        "framed_prints_style2_16x20",
    )

    private var FRAMED_PRINT_STYLE_3 = listOf(
        "framed_prints_style3_8x8",
        "framed_prints_style3_8x10",
        "framed_prints_style3_12x15",
        "framed_prints_style3_12x18",
        "framed_prints_style3_16x20",
    )

    private var FRAMED_PRINT_STYLE_4 = listOf(
        "framed_prints_style4_8x8",
        "framed_prints_style4_8x10",
        "framed_prints_style4_12x15",
        "framed_prints_style4_12x18",
        "framed_prints_style4_16x20",
    )

    private var FRAMED_PRINT_STYLE_5 = listOf(
        "framed_prints_style5_8x8",
        "framed_prints_style5_8x10",
        "framed_prints_style5_12x15",
        "framed_prints_style5_12x18",
        "framed_prints_style5_16x20",
    )

    private var FRAMED_PRINT_STYLE_6 = listOf(
        "framed_prints_style6_8x8",
        "framed_prints_style6_8x10",
        "framed_prints_style6_12x15",
        "framed_prints_style6_12x18",
        "framed_prints_style6_16x20",
    )

    private var FRAMED_PRINT_STYLE_7 = listOf(
        "photo_frame_distressed_8x8",
        "photo_frame_distressed_8x10",
        "photo_frame_distressed_12x15",
        "photo_frame_distressed_12x18",
        "photo_frame_distressed_16x20",
    )

    private var FRAMED_PRINT_STYLE_8 = listOf(
        "photo_frame_metallic_brush_8x8",
        "photo_frame_metallic_brush_8x10",
        "photo_frame_metallic_brush_12x15",
        "photo_frame_metallic_brush_12x18",
        "photo_frame_metallic_brush_16x20",
    )

    private var FRAMED_PRINT_STYLE_9 = listOf(
        "photo_frame_modern_wood_8x8",
        "photo_frame_modern_wood_8x10",
        "photo_frame_modern_wood_12x15",
        "photo_frame_modern_wood_12x18",
        "photo_frame_modern_wood_16x20",
    )

    private var FRAMED_PRINT_STYLE_10 = listOf(
        "photo_frame_natural_wood_8x8",
        "photo_frame_natural_wood_8x10",
        "photo_frame_natural_wood_12x15",
        "photo_frame_natural_wood_12x18",
        "photo_frame_natural_wood_16x20",
    )

    private var FRAMED_PRINT_STYLE_11 = listOf(
        "photo_frame_classic_achromatic_8x8",
        "photo_frame_classic_achromatic_8x10",
        "photo_frame_classic_achromatic_12x15",
        "photo_frame_classic_achromatic_12x18",
        "photo_frame_classic_achromatic_16x20",
    )

    private var FRAMED_PRINT_STYLE_12 = listOf(
        "photo_frame_imperial_wood_8x8",
        "photo_frame_imperial_wood_8x10",
        "photo_frame_imperial_wood_12x15",
        "photo_frame_imperial_wood_12x18",
        "photo_frame_imperial_wood_16x20",
    )

    private var FRAMED_PRINT_STYLE_13 = listOf(
        "photo_frame_metallic_lustre_8x8",
        "photo_frame_metallic_lustre_8x10",
        "photo_frame_metallic_lustre_12x15",
        "photo_frame_metallic_lustre_12x18",
        "photo_frame_metallic_lustre_16x20",
    )

    private fun setRelatedProductDetails() {
        // Copied into a local because a mutable nullable property cannot be smart-cast after the
        // null check.
        val currentManifest = manifestDetails
        // Nothing is shown until both the manifest and at least one related product are present.
        // With an empty related list the retry view and hidden layout stay as they are.
        if (currentManifest == null || relatedProductsDetails.isEmpty()) {
            return
        }

        binding.tvRetry.visibility = View.GONE
        binding.llParent.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE

        // The views are already made visible before this check, so a null product leaves the
        // screen shown but without a size chart link. The local val also gives the click listener
        // below a non-null, fixed product to capture.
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
            // The span covers the whole resolved string, from index 0 to its length.
            val textLabelKey = resources.getString(StringResources.text_frame_size_description)
            val textLabel = SpannableString(textLabelKey)
            textLabel.setSpan(UnderlineSpan(), 0, textLabelKey.length, 0)
            binding.tvLblSizeChartNew.text = textLabel
            // Only the framed branch sets this view visible. For any other slug its visibility is
            // left unchanged.
            binding.tvLblSizeChartNew.visibility = View.VISIBLE
            binding.tvLblSizeChartNew.setOnClickListener {
                showSizeChartDialog(mActivity, product.slug) { }
            }
        }
    }

    companion object {
        /**
         * Companion properties are shared by every instance of this fragment, so a second instance
         * sees the manifest and related products set by the first.
         */
        private var manifestDetails: ManifestDetails? = null
        private var relatedProductsDetails: ArrayList<Product> = arrayListOf()

        /**
         * Companion functions have no fragment receiver. The fragment is passed in, and with()
         * then reaches its binding and private state.
         */
        private fun scrollToUserReview(
            productDetailsFragment: ProductDetailsFragment,
            view: View
        ) {
            with(productDetailsFragment) {
                with(binding) {
                    // Does nothing while the review layout is hidden. Collapsing the app bar first
                    // frees vertical space, and requestChildFocus on the parent asks it to bring
                    // the review layout into view.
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

        private fun toggleSpecification(productDetailsFragment: ProductDetailsFragment, view: View) {
            with(productDetailsFragment) {
                // The flag and the layout's visibility are changed together so they stay in step.
                // The flag starts false, so the first tap shows the specification.
                isSpecificationVisible = if (isSpecificationVisible) {
                    binding.specificationLayout.visibility = View.GONE
                    false
                } else {
                    binding.specificationLayout.visibility = View.VISIBLE
                    true
                }
            }

        }

        private fun scrollToPreviousBanner(productDetailsFragment: ProductDetailsFragment, view: View) {
            // Moves the banner pager one page back; the next-banner handler below uses +1.
            productDetailsFragment.scrollViewPager(-1)
        }

        private fun scrollToNextBanner(productDetailsFragment: ProductDetailsFragment, view: View) {
            productDetailsFragment.scrollViewPager(1)
        }

        private fun submitPostalCode(productDetailsFragment: ProductDetailsFragment, view: View) {
            with(productDetailsFragment) {
                with(binding) {
                    // The delivery estimate is requested only for a non-blank entry of exactly 6
                    // characters. An empty entry and a wrong length show the same toast.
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
                    // Runs after every outcome, valid or not, so the keyboard always closes on
                    // submit.
                    etValidatePin.clearFocus()
                    AppUtils.hideKeyboard(mActivity)
                }
            }
        }

        private fun onPostalCodeEditorAction(
            productDetailsFragment: ProductDetailsFragment,
            view: TextView,
            actionId: Int,
            event: KeyEvent?
        )  =
            when (actionId) {
                // Done is consumed with true and runs the same checks as submitPostalCode. Every
                // other action returns false so the default editor handling still runs.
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

    private fun setupIndicater() {
        with(binding) {
            // The indicator is tied to vpBanners so it follows the banner pager's pages.
            pagerIndicator.k(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.unselected_indicator
                ), ContextCompat.getColor(requireContext(), ColorResources.orange)
            )
                .l(mActivity.resources.getDimension(DimensionResources.space_xxm))
                .n(mActivity.resources.getDimension(DimensionResources.space_s))
                .m(mActivity.resources.getDimension(DimensionResources.space_xxs))
                .i(0)
                .j(2)
                .setupWithViewPager(vpBanners)
        }
    }

    private fun shakeTextView(textview: TextView) {
        // The text turns light_primary during the shake. After 500 ms the animation is cleared and
        // the colour is reset to black, whatever colour it had before.
        textview.setTextColor(ContextCompat.getColor(mActivity, ColorResources.light_primary))

        val animation = AnimationUtils.loadAnimation(mActivity, AnimationResources.shake_animation)
        textview.startAnimation(animation)

        // Posting to the main looper keeps the reset on the UI thread that owns the TextView.
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            textview.clearAnimation()
            textview.setTextColor(ContextCompat.getColor(mActivity, ColorResources.black))
        }
        handler.postDelayed(runnable, 500)
    }

    private fun showPreviewDialog(previewUrls: ArrayList<String>) {
        // The dialog is created up front so the close button's listener can capture it and dismiss
        // it.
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
            // Steps one page back or forward from the current page with a smooth scroll. The
            // buttons are never hidden at either end.
            previewDialogBinding.previewPager.setCurrentItem(previewDialogBinding.previewPager.currentItem - 1, true)
        }

        previewDialogBinding.nextButton.setOnClickListener {
            previewDialogBinding.previewPager.setCurrentItem(previewDialogBinding.previewPager.currentItem + 1, true)
        }

        dialog.i(previewDialogBinding.root)
        dialog.show()
    }
}
