/*
 * Handles a tap at the second level of the nested variant tree held in details.related_variants,
 * reading and writing the selection indices kept on the shared ProductDetailsFragment. It expects
 * cuurentPosition1 to be set already by the first level. If the picked node has children, it
 * builds the third-level list and wires a Level3VariantClickHandler to the same fragment and
 * details. Otherwise the node is a leaf, and its slug goes into the companion productSlug and is
 * sent to updatePrice.
 */
package com.dordetro.main.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ManifestDetails

// Called when a variant in the second level is picked; either opens the third level or refreshes the price.
class Level2VariantClickHandler(
    private val fragment: ProductDetailsFragment,
    private val details: ManifestDetails,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // Deeper indices are reset to -1 so that the Level3 and Level4 guards cannot reuse indices
        // from a previously chosen branch.
        fragment.cuurentPosition2 = position
        fragment.cuurentPosition3 = -1
        fragment.cuurentPosition4 = -1
        // The fourth level shown so far belonged to the old branch, so it is hidden until a new
        // third-level pick rebuilds it.
        fragment.binding.mainLayoutContainer4.visibility = View.GONE
        // Example: with p1=0 and p2=2, the node read below is variants[0].variants[2]. If no
        // first-level pick has happened yet (p1 is -1), nothing is shown.
        if (fragment.cuurentPosition1 > -1 && fragment.cuurentPosition2 > -1) {
            fragment.binding.tvVariantSubTitle2.text = details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].title
            fragment.binding.tvVariantDesc2.text = details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].info
            // The slug is cleared so that no slug from an earlier leaf remains while a deeper
            // level still waits for a choice.
            ProductDetailsFragment.productSlug = ""
            if (details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants
                != null && !details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants.isEmpty()
            ) {

                // Every child's isSelected flag is cleared before the list goes to the adapter, so
                // the fresh list starts with nothing marked.
                for (i in details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants) {
                    i.isSelected = false
                }
                fragment.binding.mainLayoutContainer3.visibility = View.VISIBLE
                fragment.binding.tvVariantTitle3.text = details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].header_title + " : "
                fragment.binding.tvVariantSubTitle3.text = "Select " + details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].header_title
                fragment.binding.tvVariantDesc3.text = ""

                fragment.binding.rvGenericProductDetail3.layoutManager = LinearLayoutManager(fragment.mActivity, RecyclerView.HORIZONTAL, false)
                // The adapter is stored on the fragment, and its click callback is a new
                // Level3VariantClickHandler that shares this fragment and details.
                fragment.homeSearchCategoriesAdapter3 = RelatedVariantsGridAdapter(
                    fragment.mActivity,
                    details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants,
                    fragment.binding.rvGenericProductDetail3,
                    Level3VariantClickHandler(fragment, details),
                )
                fragment.binding.rvGenericProductDetail3.adapter = fragment.homeSearchCategoriesAdapter3
            } else {
                fragment.binding.mainLayoutContainer3.visibility = View.GONE
                // A node with a null or empty child list is treated as a leaf, so its own slug
                // identifies the product variant.
                ProductDetailsFragment.productSlug =
                    details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].slug

                fragment.updatePrice(ProductDetailsFragment.productSlug)
            }
        }
    }
}
