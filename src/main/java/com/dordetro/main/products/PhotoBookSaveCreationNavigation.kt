/*
 * Post-save navigation for PhotoBookFragment. It clears the back stack, waits 200 ms, and then
 * opens theme details with the catalog's locale, region and currency codes when the catalog is
 * enabled and both checked codes are set. Otherwise it opens product details for the fragment's
 * product slug.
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

class PhotoBookSaveCreationNavigation(
    private val fragment: PhotoBookFragment
) : Function0<Unit> {
    override fun invoke() {
        // The back stack is cleared before any new screen is shown.
        fragment.mActivity.clearBackStack()
        // Navigation runs 200 ms later on a new Handler rather than right after clearing.
        Handler().postDelayed({
            navigateAfterSave(fragment)
        }, 200)
    }

    companion object {
        /**
         * A private companion function, so it takes the fragment as a parameter rather than
         * reading the callback's field.
         */
        private fun navigateAfterSave(fragment: PhotoBookFragment) {
            // Theme details open only when the catalog is enabled and both locale and region codes
            // are non-empty. The currency code is passed without a check.
            if (ProductCatalog.isEnabled && !TextUtils.isEmpty(
                    ProductCatalog.localeCode
                ) && !TextUtils.isEmpty(ProductCatalog.regionCode)
            ) {
                // Opened with the true flag and the right-in zoom-out animation, while the
                // fallback branch uses plain showFragment.
                fragment.mActivity.showFragmentAnimated(
                    ThemeDetailsFragment.newInstance(
                        localeCode = ProductCatalog.localeCode,
                        regionCode = ProductCatalog.regionCode,
                        currencyCode = ProductCatalog.currencyCode
                    ),
                    true,
                    AnimationType.RightInZoomOut
                )
            } else {
                // Throws if the fragment has no product, because of the non-null assertion.
                fragment.mActivity.showFragment(
                    ProductDetailsFragment.newInstance(
                        productSlug = fragment.product?.slug!!
                    )
                )
            }
        }
    }
}
