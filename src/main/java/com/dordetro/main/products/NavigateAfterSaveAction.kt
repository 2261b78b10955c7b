/*
 * Clears the activity's back stack and then, 200 ms later, opens the next screen. The theme
 * details screen opens with the catalog's locale, region and currency codes when the product
 * catalog is enabled and has both locale and region codes. Otherwise the product details screen
 * opens for the fragment's product slug.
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
import com.dordetro.utils.showFragmentPlain

internal class NavigateAfterSaveAction(private val fragment: PrintsFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.mActivity.clearBackStack()
        // The no-argument Handler binds to the calling thread's looper, so this must be invoked on
        // a thread that has one, such as the main thread.
        Handler().postDelayed({
            if (ProductCatalog.isEnabled &&
                !TextUtils.isEmpty(ProductCatalog.localeCode) &&
                !TextUtils.isEmpty(ProductCatalog.regionCode)
            ) {
                fragment.mActivity.showFragmentAnimated(
                    ThemeDetailsFragment.newInstance(
                        null, null, false, false, null, ProductCatalog.localeCode,
                        ProductCatalog.regionCode,
                        ProductCatalog.currencyCode
                    ), true, AnimationType.RightInZoomOut
                )
            } else {
                // The product and its slug are force-unwrapped when the delayed block runs, so
                // both must still be set 200 ms after invocation.
                fragment.mActivity.showFragmentPlain(
                    ProductDetailsFragment.newInstance(null, fragment.product?.slug!!)
                )
            }
        }, 200)
    }
}
