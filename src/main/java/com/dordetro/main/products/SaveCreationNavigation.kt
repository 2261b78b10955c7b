/*
 * Navigation run after a creation is saved: it clears the activity's back stack, then 200 ms later
 * opens the theme details screen when the product catalog is enabled and has locale and region
 * codes, or else the product details screen for the fragment's product.
 */
package com.dordetro.main.products

import android.os.Handler
import android.text.TextUtils
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.openFragment
import com.dordetro.utils.showFragmentAnimated

class SaveCreationNavigation(
    private val fragment: FramedPrintsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.mActivity.clearBackStack()
        // The no-argument Handler binds to the calling thread's Looper, so invoke must run on a
        // thread that has one, such as the main thread.
        Handler().postDelayed({
            openNextScreen(fragment)
        }, 200)
    }

    private fun openNextScreen(fragment: FramedPrintsFragment) {
        // An empty or null locale or region code sends the flow to the product details branch even
        // when the catalog is enabled.
        if (ProductCatalog.isEnabled() && !TextUtils.isEmpty(ProductCatalog.getLocaleCode()) && !TextUtils.isEmpty(ProductCatalog.getRegionCode())) {
            fragment.mActivity.showFragmentAnimated(
                ThemeDetailsFragment.newInstance(
                    localeCode = ProductCatalog.getLocaleCode(),
                    regionCode = ProductCatalog.getRegionCode(),
                    currencyCode = ProductCatalog.getCurrencyCode()
                ), true, AnimationType.RightInZoomOut
            )
        } else {
            // This branch needs fragment.product and its slug to be non-null, as the !! throws
            // otherwise.
            fragment.mActivity.openFragment(
                ProductDetailsFragment.newInstance(
                    productSlug = fragment.product?.slug!!
                )
            )
        }
    }
}
