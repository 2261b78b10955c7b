/*
 * Zero-argument callback that leaves the photo book page editor. It clears the activity's back
 * stack and, after a short delay, opens theme details when the product catalog is enabled and has
 * a locale and a region; otherwise it opens product details for the fragment's product.
 */
package com.dordetro.main.products

import android.os.Handler
import android.text.TextUtils
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated

class PhotoBookEditPageSaveCreationCallback(
    private val fragment: PhotoBookEditPageFragment
) : () -> Unit {

    override fun invoke() {
        // The stack is emptied before the delay, so the screen opened later is pushed onto a
        // cleared stack.
        fragment.mActivity.clearBackStack()
        // Navigation runs 200 ms after the back stack is cleared, on a Handler for the current
        // thread's looper.
        Handler().postDelayed({ navigateAfterSave(fragment) }, 200)
    }

    private fun navigateAfterSave(fragment: PhotoBookEditPageFragment) {
        // Theme details needs the catalog enabled and non-empty locale and region codes. Otherwise
        // product details opens, which needs a non-null product slug or throws.
        if (ProductCatalog.isEnabled() &&
            !TextUtils.isEmpty(ProductCatalog.getLocaleCode()) &&
            !TextUtils.isEmpty(ProductCatalog.getRegionCode())
        ) {
            val intent = ThemeDetailsFragment.newInstance(
                localeCode = ProductCatalog.getLocaleCode(),
                regionCode = ProductCatalog.getRegionCode(),
                currencyCode = ProductCatalog.getCurrencyCode()
            )
            // Opened with the true flag and the right-in zoom-out animation, while the product
            // details branch uses plain showFragment without an animation.
            showFragmentAnimated(fragment.mActivity, intent, true, AnimationType.RightInZoomOut)
        } else {
            val intent = ProductDetailsFragment.newInstance(productSlug = fragment.product?.slug!!)
            fragment.mActivity.showFragment(intent)
        }
    }
}
