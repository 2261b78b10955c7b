/*
 * Post-save action for feltboard prints. It empties the back stack, then after a delay opens
 * either the catalog's theme details or the current product's details.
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
 * Navigates after a successful save of the edited design.
 */
class FeltboardNavigateAfterSaveAction(
    private val fragment: FeltboardPrintsFragment
) : () -> Unit {
    override fun invoke() {
        // The back stack is cleared at once; the new screen opens 200 ms later.
        clearBackStack(fragment.mActivity)
        // Handler() binds to the calling thread's looper, so the callback runs on that thread.
        Handler().postDelayed({
            // The catalog screen needs both locale and region codes non-empty; otherwise product
            // details opens, which requires a non-null product slug.
            if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(
                    ProductCatalog.regionCode
                )
            )
                // The catalog screen receives only the locale, region and currency codes and opens
                // with the RightInZoomOut animation. Product details receives just the slug and
                // opens with no animation.
                showFragmentAnimated(
                    fragment.mActivity, ThemeDetailsFragment.newInstance(
                        null, null, false, false, null,
                        ProductCatalog.localeCode, ProductCatalog.regionCode, ProductCatalog.currencyCode, null
                    ), true, AnimationType.RightInZoomOut
                )
            else
                showFragment(
                    fragment.mActivity,
                    ProductDetailsFragment.newInstance(null, fragment.product?.slug!!, false, false, null), false, animationType = null
                )
        }, 200)
    }
}
