package com.dordetro.main.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dordetro.adapters.BannerRecylerAdapter
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.TextInputFilter
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.ApplyCouponDialogBinding
import com.dordetro.zoominphotoprints.databinding.DialogPreviewNoPreviewBinding
import com.dordetro.zoominphotoprints.databinding.DialogProductSaveCouponBinding
import com.dordetro.zoominphotoprints.databinding.DialogProductThemeCouponBinding
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding

class ProductDetailsFragment : BaseMainFragment(), OnClickListener,
    DownloadListener, SignInStatusListener {

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance of this fragment rather
         * than held per screen.
         */
        private var selectedProductDetails: ProductDetails? = null
    }

    lateinit var binding: ProductDetailsBinding
    /**
     * Page and placeholder index of the caption field, chosen when the preview dialog scans the
     * layouts.
     */
    private var layoutPosition = 0
    private var placeHolderPosition = 0
    private var previewDialog: AlertDialog? = null
    private var couponAppliedHere = ""
    private var textToSendCart: String = ""

    /**
     * Shows the caption-entry preview for products without a live preview. Requires a non-empty
     * layouts list and a placeholder at the chosen positions. Otherwise the indexing below throws.
     */
    private fun showPreviewDialogNoPreviewWithoutCationQuestion(
        message: String?,
        bannerUrlList: ArrayList<String>?,
        layouts: ArrayList<ProductDetailsPages>
    ) {
        // Stored in a field so the close button can dismiss it. Each call replaces the previous
        // reference.
        previewDialog =
            AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val previewDialogView = DialogPreviewNoPreviewBinding.inflate(
            LayoutInflater.from(
                mActivity
            ), null, false
        )
        previewDialogView.vpPreviewNoPreview.adapter = BannerRecylerAdapter(
            mActivity, Layout.row_theme_preview, imageUrls = bannerUrlList, enabled = true
        )
        previewDialogView.pagerIndicator.k(
            ContextCompat.getColor(
                requireContext(),
                ColorResources.unselected_indicator
            ),
            ContextCompat.getColor(requireContext(), ColorResources.orange)
        ).l(resources.getDimension(DimensionResources.space_xs))
            .n(resources.getDimension(DimensionResources.space_xm))
            .m(resources.getDimension(DimensionResources.space_xxs)).i(0)
            .j(2)
            .setupWithViewPager(previewDialogView.vpPreviewNoPreview)
        // The arrows only make sense with two or more images. A null list is treated like a single
        // image.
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
        // The break only leaves the inner loop. Within a page the first text placeholder is used,
        // but across pages the last page that has one wins. If no page has one, the positions keep
        // their earlier values (0 and 0 on first use).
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
        // The counter and the LengthFilter share one limit, so the displayed maximum matches the
        // hard cap on input.
        if (layouts[layoutPosition].placeholders[placeHolderPosition].maxCharacterLimit != null) {
            previewDialogView.captionInputLayout.isCounterEnabled = true
            previewDialogView.captionInputLayout.counterMaxLength =
                layouts[layoutPosition].placeholders[placeHolderPosition].maxCharacterLimit!!
            // Setting filters replaces the whole array, so TextInputFilter is listed in both
            // branches to keep it in force.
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
            previewDialogView.vpPreviewNoPreview.setCurrentItem(
                previewDialogView.vpPreviewNoPreview.currentItem - 1, true
            )
        }
        previewDialogView.nextImageView.setOnClickListener {
            previewDialogView.vpPreviewNoPreview.setCurrentItem(
                previewDialogView.vpPreviewNoPreview.currentItem + 1, true
            )
        }
        // The caption is written into the placeholders before the emptiness check. A blank entry
        // still overwrites captionText, and only the cart step is skipped.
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
            // Trimming makes a whitespace-only caption count as missing.
            if (TextUtils.isEmpty(previewDialogView.captionEditText.text.toString().trim())) {
                mActivity.showAlertMessage(
                    mActivity.resources.getString(StringResources.missed_text_no_preview)
                )
                return@setOnClickListener
            } else {
                // The untrimmed text is what goes to the cart.
                textToSendCart =
                    previewDialogView.captionEditText.text.toString()
                moveToCartIfValid()
            }
        }
        previewDialog?.setView(previewDialogView.root)
        previewDialog?.show()
    }

    private fun showProductThemeCouponApplied(
        message: String,
        couponsName: String?,
        relatedProductsSlugs: java.util.ArrayList<String>
    ) {
        // Any failure while building or showing the popup is only printed, and the popup is not
        // shown.
        try {
            val couponDialog = AlertDialog.Builder(
                mActivity,
                Style2.NewDialogAlert
            ).create()
            val addCouponDialogViewBinding = DialogProductThemeCouponBinding
                .inflate(LayoutInflater.from(mActivity), null, false)
            // Html.fromHtml with a flags argument needs API 24. On older devices the text stays as
            // set in the layout.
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
            addCouponDialogViewBinding.txtClickForAnotherCouponTheme.setOnClickListener {
                // The follow-up dialog is opened before this one is dismissed, so the two are
                // never both closed in between.
                showProductThemeToApplyAnotherCoupon(message, relatedProductsSlugs)
                couponDialog.dismiss()
            }
            couponDialog.setView(addCouponDialogViewBinding.root)
            val window = couponDialog.window
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            couponDialog.show()
            // Outside taps no longer close the popup, but the back button still cancels it.
            couponDialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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
            confirmationDialogView.appliedCouponStatus?.visibility = GONE
            confirmationDialogView.cancelPopupImage?.setOnClickListener {
                confirmationDialog.dismiss()
            }
            confirmationDialogView.couponApplyButton?.setOnClickListener {
                // Surrounding whitespace is removed before the emptiness check.
                val couponApplied = confirmationDialogView.couponCodeInput
                    ?.text?.trim().toString()
                Log.e("JANEDOE", "Applied Coupon: $couponApplied")
                if (!TextUtils.isEmpty(couponApplied)) {
                    confirmationDialog.dismiss()
                    // Kept so showSaveAppliedCouponPopup can later display the code the user
                    // entered.
                    couponAppliedHere = couponApplied
                    callProductListBySlugAPI(relatedProductsSlugs)
                } else Toast.makeText(
                    mActivity, "Please enter valid coupon code.",
                    Toast.LENGTH_SHORT
                )
                    .show()
                // The keyboard is hidden whether or not the code was accepted.
                hideKeyboard(confirmationDialogView.couponCodeInput!!)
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
     * Hides the content and toolbar and shows only the retry text.
     */
    private fun showRetrySection() {
        binding.llParent.visibility = GONE
        binding.toolbar.visibility = GONE
        binding.tvRetry.visibility = VISIBLE
    }
}
