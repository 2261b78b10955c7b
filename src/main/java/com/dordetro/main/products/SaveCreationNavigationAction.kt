/*
 * Clears the activity's back stack, then after 200 ms opens theme details or the product details
 * for the fragment's product.
 */
package com.dordetro.main.products

import android.os.Handler
import android.text.TextUtils
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showFragmentAnimated

/**
 * Clears the back stack, then navigates to theme or product details
 */
internal class SaveCreationNavigationAction(
    private val fragment: HomeDecorFragment
) : () -> Unit {
    
    override fun invoke() {
        fragment.mActivity.clearBackStack()
        // The no-argument Handler uses the calling thread's Looper, so invoke must run on a Looper
        // thread such as the main thread.
        Handler().postDelayed({
            navigateAfterSave(fragment)
        }, 200)
    }
    
    /**
     * Theme details are chosen only when the catalog is enabled and both locale and region codes
     * are non-empty; for example, enabled with an empty regionCode goes to product details.
     */
    private fun navigateAfterSave(fragment: HomeDecorFragment) {
        // Navigate to ThemeDetailsFragment if enabled, otherwise ProductDetailsFragment
        if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
            fragment.mActivity.showFragmentAnimated(
                ThemeDetailsFragment.newInstance(
                    localeCode = ProductCatalog.localeCode,
                    regionCode = ProductCatalog.regionCode,
                    currencyCode = ProductCatalog.currencyCode
                ), animationType = AnimationType.RightInZoomOut
            )
        } else {
            // fragment.product and its slug must be non-null here, or the !! throws.
            fragment.mActivity.replaceFragment(
                ProductDetailsFragment.newInstance(
                    productSlug = fragment.product?.slug!!
                )
            )
        }
    }
}
