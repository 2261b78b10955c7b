/*
 * Runs after a calendar is saved. It clears the activity's back stack, then after a 200 ms delay
 * opens the next screen. If the catalog is enabled and both locale and region codes are set, it
 * opens an animated theme details screen for those codes. Otherwise it opens product details for
 * the fragment's product slug.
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

internal class CalendarSaveNavigationAction(
    private val fragment: CalendarEditPageFragment
) : () -> Unit {
    override fun invoke() {
        clearBackStack(fragment.mActivity)

        // Handler() binds to the calling thread's looper, so navigation runs later on that thread,
        // after clearBackStack has returned.
        Handler().postDelayed({
            navigateAfterSave(fragment)
        }, 200)
    }

    private companion object {
        fun navigateAfterSave(fragment: CalendarEditPageFragment) {
            if (ProductCatalog.isEnabled) {
                // TextUtils.isEmpty counts null and "" as empty, so a missing locale or region
                // falls through to product details.
                if (!TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(
                        ProductCatalog.regionCode
                    )
                ) {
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
                    // Returning here keeps the product details screen below from also being shown.
                    return
                }
            }

            // This fallback throws if the product or its slug is null.
            fragment.mActivity.showFragment(
                ProductDetailsFragment.newInstance(
                    null,
                    fragment.product?.slug!!
                )
            )
        }
    }
}
