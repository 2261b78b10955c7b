/*
 * Navigation callback: invoking it clears the host activity's back stack, then opens the next
 * screen after a 200 ms delay. ThemeDetailsFragment is chosen when ProductCatalog is enabled and
 * has non-empty locale and region codes; otherwise ProductDetailsFragment is opened for the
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

internal class SaveCreationAction(
    private val fragment: BagtagFragment,
) : () -> Unit {
    private fun openNextScreen(bagtagFragment: BagtagFragment) {
        if (ProductCatalog.isEnabled &&
            !TextUtils.isEmpty(ProductCatalog.localeCode) &&
            !TextUtils.isEmpty(ProductCatalog.regionCode)
        ) {
            bagtagFragment.mActivity.showFragmentAnimated(
                ThemeDetailsFragment.newInstance(
                    localeCode = ProductCatalog.localeCode,
                    regionCode = ProductCatalog.regionCode, currencyCode = ProductCatalog.currencyCode,
                ),
                animationType = AnimationType.RightInZoomOut,
            )
        } else {
            bagtagFragment.mActivity.showFragment(
                ProductDetailsFragment.newInstance(
                    productSlug = bagtagFragment.product?.slug!!,
                ),
            )
        }
    }

    override fun invoke() {
        perform()
    }

    fun perform() {
        fragment.mActivity.clearBackStack()
        // Handler() binds to the current thread's Looper, so perform must run on a thread that has
        // one, such as the main thread.
        Handler().postDelayed({ openNextScreen(fragment) }, 200)
    }
}
