/*
 * Responds to a pick at the fourth and deepest level of a nested variant tree by updating the
 * fragment's level-4 labels and working out the product's final slug and price. The picked
 * positions for levels one to four are read from fields on the fragment, and each level's choice
 * indexes into the child list of the level above. Before the new slug is set, the slug, page style
 * and colour selection are cleared. Then an orientation suffix is derived, the slug is stored, the
 * price is refreshed, and the page style is recorded when it applies. The fragment, its binding
 * and the static slug are changed directly.
 */
package com.dordetro.main.home

import com.dordetro.model.ManifestDetails
import com.dordetro.utils.ProductCatalog

class ManifestSelectionListener(
    private val fragment: ThemeDetailsFragment,
    private val details: ManifestDetails
) : (Int) -> Unit {

    /**
     * The level-4 position is always stored, but everything else runs only when all four positions
     * are zero or more, so a tap made before the earlier levels are chosen just records the index.
     */
    override fun invoke(position: Int) {
        fragment.cuurentPosition4 = position
        if (fragment.cuurentPosition1 > -1 && fragment.cuurentPosition2 > -1 &&
            fragment.cuurentPosition3 > -1 && fragment.cuurentPosition4 > -1
        ) {
            // Each index picks within the children of the choice above it, so an index that does
            // not fit the nested list throws here.
            fragment.binding.tvVariantSubTitle4.text =
                details.related_variants.variants[fragment.cuurentPosition1]
                    .variants[fragment.cuurentPosition2]
                    .variants[fragment.cuurentPosition3]
                    .variants[fragment.cuurentPosition4].title

            fragment.binding.tvVariantDesc4.text =
                details.related_variants.variants[fragment.cuurentPosition1]
                    .variants[fragment.cuurentPosition2]
                    .variants[fragment.cuurentPosition3]
                    .variants[fragment.cuurentPosition4].info

            // The slug and page style are cleared before being set again, so the page style stays
            // empty unless the check at the end passes.
            ThemeDetailsFragment.productSlug = ""
            fragment.selectedPageStyle = ""

            // Reset the colour selection
            if (fragment.colorsList != null && fragment.colorsList.isNotEmpty() && fragment.colorsList.size > 0) {
                for (i in fragment.colorsList.indices) {
                    fragment.colorsList[i].isSelected = false
                }
                fragment.colorsAdapter?.notifyDataSetChanged()
            }

            // The suffix comes from the first level whose header_title is "Orientation", read from
            // the top level down, and the title of the child chosen below it decides the value.
            // For example, a top header of "Orientation" with level-1 choice "Landscape" gives
            // "-l", and any other title gives "-p". If no level matches, the suffix stays "".
            fragment.themeOrientation = ""
            if (details.related_variants.header_title == "Orientation") {
                fragment.themeOrientation =
                    if (details.related_variants.variants[fragment.cuurentPosition1].title == "Landscape") "-l" else "-p"
            } else if (details.related_variants.variants[fragment.cuurentPosition1].header_title == "Orientation") {
                fragment.themeOrientation =
                    if (details.related_variants.variants[fragment.cuurentPosition1]
                            .variants[fragment.cuurentPosition2].title == "Landscape"
                    ) "-l" else "-p"
            } else if (details.related_variants.variants[fragment.cuurentPosition1]
                    .variants[fragment.cuurentPosition2].header_title == "Orientation"
            ) {
                fragment.themeOrientation =
                    if (details.related_variants.variants[fragment.cuurentPosition1]
                            .variants[fragment.cuurentPosition2]
                            .variants[fragment.cuurentPosition3].title == "Landscape"
                    ) "-l" else "-p"
            } else if (details.related_variants.variants[fragment.cuurentPosition1]
                    .variants[fragment.cuurentPosition2]
                    .variants[fragment.cuurentPosition3].header_title == "Orientation"
            ) {
                fragment.themeOrientation =
                    if (details.related_variants.variants[fragment.cuurentPosition1]
                            .variants[fragment.cuurentPosition2]
                            .variants[fragment.cuurentPosition3]
                            .variants[fragment.cuurentPosition4].title == "Landscape"
                    ) "-l" else "-p"
            }

            // The deepest chosen variant supplies the slug that the cart-text check, updatePrice
            // and the page-style lookup all use.
            ThemeDetailsFragment.productSlug =
                details.related_variants.variants[fragment.cuurentPosition1]
                    .variants[fragment.cuurentPosition2]
                    .variants[fragment.cuurentPosition3]
                    .variants[fragment.cuurentPosition4].slug

            // Only for this exact slug does the level-4 title become the text sent to the cart.
            if (ThemeDetailsFragment.productSlug == "acrylic_letter_tags") {
                fragment.textToSendCart =
                    details.related_variants.variants[fragment.cuurentPosition1]
                        .variants[fragment.cuurentPosition2]
                        .variants[fragment.cuurentPosition3]
                        .variants[fragment.cuurentPosition4].title
            }

            fragment.updatePrice(ThemeDetailsFragment.productSlug)

            // The page style is kept only when the level-4 heading contains "Inside Page Style",
            // ignoring case, and the cached product list contains the slug.
            if (fragment.binding.tvVariantTitle4.text.toString().contains("Inside Page Style", true) &&
                ProductCatalog.getCachedProducts().contains(ThemeDetailsFragment.productSlug)
            ) {
                fragment.selectedPageStyle = fragment.binding.tvVariantSubTitle4.text.toString()
            }
        }
    }
}
