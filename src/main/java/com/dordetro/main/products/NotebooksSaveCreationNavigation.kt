/*
 * Runs after a notebook creation is saved: it clears the activity's back stack, then picks the
 * next screen from ProductCatalog state. Theme details open when the catalog is enabled and has
 * both a locale and a region code; otherwise product details for the fragment's product are shown
 * without a back-stack entry.
 */
package com.dordetro.main.products

import android.os.Handler
import android.text.TextUtils
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithoutBackStack

class NotebooksSaveCreationNavigation(private val fragment: NotebooksFragment) : () -> Unit {

    private fun navigateAfterSave(fragment: NotebooksFragment) {
        // Both codes must be non-empty; a missing one (null or "") sends the user to product
        // details instead.
        if (ProductCatalog.isEnabled &&
            !TextUtils.isEmpty(ProductCatalog.getLocaleCode()) &&
            !TextUtils.isEmpty(ProductCatalog.getRegionCode())) {
            fragment.mActivity.showFragmentAnimated(ThemeDetailsFragment.newInstance(
                    localeCode = ProductCatalog.getLocaleCode(), regionCode = ProductCatalog.getRegionCode(),
                    currencyCode = ProductCatalog.getCurrencyCode()), true, AnimationType.RightInZoomOut)
        } else {
            // Requires fragment.product and its slug to be non-null, or the !! throws
            // NullPointerException.
            fragment.mActivity.showFragmentWithoutBackStack(ProductDetailsFragment.newInstance(
                    productSlug = fragment.product?.slug!!))
        }
    }

    override fun invoke() {
        fragment.mActivity.clearBackStack()
        // Handler() binds to the calling thread's Looper, so navigation runs in a later message,
        // 200 ms after the back stack is cleared rather than in the same call.
        Handler().postDelayed({
            navigateAfterSave(fragment)
        }, 200)
    }
}
