/*
 * Handles a tap at the third level, one step below Level2VariantClickHandler, using the indices
 * that handler and the first level have stored on the fragment. It resets only the fourth-level
 * index. If the picked node has children, it fills the fourth-level row with a
 * VariantSelectorAltAdapter whose callback is a Level4VariantClickHandler. Otherwise it publishes
 * the node's slug through the companion productSlug and calls updatePrice.
 */
package com.dordetro.main.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ManifestDetails

// Called when a variant in the third level is picked; either opens the fourth level or refreshes the price.
class Level3VariantClickHandler(
    private val fragment: ProductDetailsFragment,
    private val details: ManifestDetails,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // The fourth index goes back to -1 because any earlier fourth-level choice belonged to a
        // different third-level node.
        fragment.cuurentPosition3 = position
        fragment.cuurentPosition4 = -1
        // All three indices must be non-negative. Example: p1=1, p2=0, p3=3 selects
        // variants[1].variants[0].variants[3].
        if (fragment.cuurentPosition1 > -1 && fragment.cuurentPosition2 > -1 && fragment.cuurentPosition3 > -1) {
            fragment.binding.tvVariantSubTitle3.text = details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].title
            fragment.binding.tvVariantDesc3.text = details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].info
            // The slug is cleared so that, while a fourth-level choice is pending, no earlier slug
            // stays in productSlug.
            ProductDetailsFragment.productSlug = ""

            if (details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2]
                    .variants[fragment.cuurentPosition3].variants != null && !details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants.isEmpty()
            ) {

                // Each fourth-level child is unmarked before the list is handed to the new
                // adapter.
                for (i in details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants) {
                    i.isSelected = false
                }
                fragment.binding.mainLayoutContainer4.visibility = View.VISIBLE
                fragment.binding.tvVariantTitle4.text = details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].header_title + " : "
                fragment.binding.tvVariantSubTitle4.text = "Select " + details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].header_title
                fragment.binding.tvVariantDesc4.text = ""

                // The fourth-level list scrolls horizontally, the same as the third.
                fragment.binding.rvGenericProductDetail4.layoutManager = LinearLayoutManager(fragment.mActivity, RecyclerView.HORIZONTAL, false)
                // The adapter is kept on the fragment, and its callback is a
                // Level4VariantClickHandler sharing this fragment and details.
                fragment.homeSearchCategoriesAdapter4 = VariantSelectorAltAdapter(
                    fragment.mActivity,
                    details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants,
                    fragment.binding.rvGenericProductDetail3,
                    Level4VariantClickHandler(fragment, details),
                )
                fragment.binding.rvGenericProductDetail4.adapter = fragment.homeSearchCategoriesAdapter4
            } else {
                fragment.binding.mainLayoutContainer4.visibility = View.GONE
                // The node has no children, so its slug is the final selection and drives the
                // price refresh.
                ProductDetailsFragment.productSlug =
                    details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].slug

                fragment.updatePrice(ProductDetailsFragment.productSlug)
            }
        }
    }
}
