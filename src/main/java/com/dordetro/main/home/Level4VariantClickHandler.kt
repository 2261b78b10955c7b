/*
 * Handles a tap at the fourth and deepest level, using the three indices already stored on the
 * shared fragment. It shows the picked node's title and info, then puts its slug into the
 * companion productSlug and passes it to updatePrice. Nodes at this level are always treated as
 * leaves, so any child lists they carry are never read.
 */
package com.dordetro.main.home

import com.dordetro.model.ManifestDetails

// Called when a variant in the fourth (deepest) level is picked; shows it and refreshes the price.
class Level4VariantClickHandler(
    private val fragment: ProductDetailsFragment,
    private val details: ManifestDetails,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        fragment.cuurentPosition4 = position
        // All four indices must be set. Example: p1=0, p2=1, p3=0, p4=2 reads
        // variants[0].variants[1].variants[0].variants[2].
        if (fragment.cuurentPosition1 > -1 && fragment.cuurentPosition2 > -1 && fragment.cuurentPosition3 > -1 && fragment.cuurentPosition4 > -1) {
            fragment.binding.tvVariantSubTitle4.text = details
                .related_variants.variants[fragment.cuurentPosition1]
                .variants[fragment.cuurentPosition2]
                .variants[fragment.cuurentPosition3]
                .variants[fragment.cuurentPosition4].title
            fragment.binding.tvVariantDesc4.text = details
                .related_variants.variants[fragment.cuurentPosition1]
                .variants[fragment.cuurentPosition2]
                .variants[fragment.cuurentPosition3]
                .variants[fragment.cuurentPosition4].info
            ProductDetailsFragment.productSlug = ""
            // The slug is overwritten right after being cleared, so the picked fourth-level node's
            // slug is the one sent for pricing.
            ProductDetailsFragment.productSlug =
                details.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants[fragment.cuurentPosition4].slug
            fragment.updatePrice(ProductDetailsFragment.productSlug)
        }
    }
}
