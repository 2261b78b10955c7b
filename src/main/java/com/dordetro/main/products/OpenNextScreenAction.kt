/*
 * Resets navigation from a CalendarsFragment and then opens a product screen. After clearing the
 * activity's back stack it waits 200 ms, then shows either a theme details screen built from
 * ProductCatalog's locale, region and currency codes, or the product details screen for the
 * fragment's product slug.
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

class OpenNextScreenAction(private val fragment: CalendarsFragment) : () -> Unit {

    override fun invoke() {
        clearBackStack(fragment.mActivity)
        // The posted block runs on the current thread's looper 200 ms later, so the new screen is
        // added only after clearBackStack has returned.
        Handler().postDelayed({
            openNextScreen(fragment)
        }, 200)
    }

    private fun openNextScreen(fragment: CalendarsFragment) {
        // The theme screen needs the catalog enabled and both the locale and region codes
        // non-empty. The currency code is passed through unchecked.
        if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(
                ProductCatalog.regionCode
            )
        )

            showFragmentAnimated(
                fragment.mActivity,
                ThemeDetailsFragment.newInstance(
                    null,
                    null,
                    false,
                    false,
                    null,
                    ProductCatalog.localeCode,
                    ProductCatalog.regionCode,
                    ProductCatalog.currencyCode
                ),
                true,
                AnimationType.RightInZoomOut
            )
        else
            fragment.mActivity.showFragment(
                ProductDetailsFragment.newInstance(
                    null,
                    fragment.product?.slug!!,
                    false,
                    false,
                    null
                )
            )
    }
}
