/*
 * When invoked, clears the activity's back stack and 200 ms later opens either
 * ThemeDetailsFragment with ProductCatalog's codes, if the catalog is enabled with non-empty
 * locale and region codes, or ProductDetailsFragment for the product's slug.
 */
package com.dordetro.main.products

import android.os.Handler
import android.text.TextUtils
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.showFragmentAlternate
import com.dordetro.utils.showFragmentAnimated

// Observer for save creation
class SaveCreationNavigator(private val fragment: ThemedFramedPrintsFragment) : () -> Unit {
    private fun navigateAfterSave(fragment: ThemedFramedPrintsFragment) {
        // currencyCode is not checked, so an empty one still takes this branch.
        if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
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
            // Requires fragment.product and its slug to be non-null, else the !! throws.
            fragment.mActivity.showFragmentAlternate(
                ProductDetailsFragment.newInstance(
                    productSlug = fragment.product?.slug!!
                )
            )
        }
    }

    override fun invoke() {
        fragment.mActivity.clearBackStack()
        // Handler() binds to the calling thread's Looper, so invoke must run on a thread that has
        // one, such as the main thread.
        Handler().postDelayed({ navigateAfterSave(fragment) }, 200)
    }
}
