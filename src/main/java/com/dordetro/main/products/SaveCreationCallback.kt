/*
 * After a creation is saved, clears the back stack, then 200 ms later opens either a theme details
 * screen or a product details screen. The choice depends on the shared ProductCatalog settings,
 * and the owning fragment supplies the activity and the product.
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

/**
 * Callback invoked after a creation is saved. Clears the back stack and
 * navigates to the appropriate destination.
 */
internal class SaveCreationCallback(private val fragment: PrintsEditPageFragment) : () -> Unit {
    override fun invoke() {
        clearBackStack(fragment.mActivity)
        // The navigation is posted with a 200 ms delay, so it runs after this call returns rather
        // than straight after the back stack is cleared.
        Handler().postDelayed({
            // The theme screen is chosen only when the catalog is enabled and both the locale and
            // region codes are non-empty; TextUtils.isEmpty treats null as empty, and currencyCode
            // is passed unchecked.
            if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                showFragmentAnimated(
                    fragment.mActivity,
                    ThemeDetailsFragment.newInstance(
                        localeCode = ProductCatalog.localeCode,
                        regionCode = ProductCatalog.regionCode,
                        currencyCode = ProductCatalog.currencyCode
                    ),
                    true,
                    AnimationType.RightInZoomOut
                )
            } else {
                // In the fallback, a null product or slug makes the !! throw a
                // NullPointerException.
                showFragment(
                    fragment.mActivity,
                    ProductDetailsFragment.newInstance(
                        productSlug = fragment.product?.slug!!
                    )
                )
            }
        }, 200)
    }
}
