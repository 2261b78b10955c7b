/*
 * Responds to a pick at the second variant level by resetting the deeper levels and then either
 * opening level three or, when the picked variant has no children, settling the product's slug and
 * price. When children exist, their selection flags are cleared, and a horizontal list for level
 * three is built whose taps go to a RelatedVariantSelectionListener sharing the same fragment and
 * variant tree. When there are no children, level three is hidden, an orientation suffix is
 * derived from the top two levels, and the slug, cart text, price and page style are set as at the
 * deepest level. All state lives on the fragment and in the static slug.
 */
package com.dordetro.main.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.NewRelatedVariants
import com.dordetro.utils.ProductCatalog

class VariantSelectionListener(
    private val fragment: ThemeDetailsFragment,
    private val variants: NewRelatedVariants
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        fragment.cuurentPosition2 = position
        // Levels three and four are reset to -1 and container 4 is hidden, so the deeper positions
        // must be chosen again before ManifestSelectionListener's check on all four positions can
        // pass.
        fragment.cuurentPosition3 = -1
        fragment.cuurentPosition4 = -1
        fragment.binding.mainLayoutContainer4.visibility = View.GONE
        // Level one must already be chosen. Without that, only the resets above take effect.
        if (fragment.cuurentPosition1 > -1 && fragment.cuurentPosition2 > -1) {
            fragment.binding.tvVariantSubTitle2.text = variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].title
            fragment.binding.tvVariantDesc2.text = variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].info

            // The slug and page style are cleared first. In the branch with children they stay
            // empty until a deeper level sets them again.
            ThemeDetailsFragment.productSlug = ""
            fragment.selectedPageStyle = ""

            // Reset the colour selection
            if (fragment.colorsList != null && fragment.colorsList.isNotEmpty() && fragment.colorsList.size > 0) {
                for (i in fragment.colorsList.indices) {
                    fragment.colorsList[i].isSelected = false
                }
                fragment.colorsAdapter?.notifyDataSetChanged()
            }

            // When the picked variant has children, every child's isSelected is cleared so the new
            // level-3 list opens with nothing picked.
            if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants != null
                && variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants.isNotEmpty()
            ) {
                for (i in variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants.indices) {
                    variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[i].isSelected = false
                }

                fragment.binding.mainLayoutContainer3.visibility = View.VISIBLE
                // The child header fills the level-3 heading, the prompt reads "Select " plus that
                // header, and the description is blanked.
                fragment.binding.tvVariantTitle3.text = variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].header_title + " : "
                fragment.binding.tvVariantSubTitle3.text =
                    "Select " + variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].header_title
                fragment.binding.tvVariantDesc3.text = ""
                fragment.binding.rvGenericProductDetail3.layoutManager =
                    LinearLayoutManager(fragment.mActivity, RecyclerView.HORIZONTAL, false)
                // The fragment's adapter field is replaced on each pick, and the new adapter is
                // bound to the level-3 RecyclerView.
                fragment.homeSearchCategoriesAdapter3 = RelatedVariantAdapter(
                    fragment.mActivity,
                    variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants,
                    fragment.binding.rvGenericProductDetail3,
                    RelatedVariantSelectionListener(fragment, variants)
                )

                fragment.binding.rvGenericProductDetail3.adapter = fragment.homeSearchCategoriesAdapter3
            } else {
                // A variant with no children is treated as the final choice, so level three is
                // hidden and the product is settled here.
                fragment.binding.mainLayoutContainer3.visibility = View.GONE
                fragment.themeOrientation = ""

                // Only the top two header_title values are checked. For example, a level-1 header
                // of "Orientation" with level-2 choice "Landscape" gives "-l", and any other title
                // gives "-p". Otherwise the suffix stays "".
                if (variants.header_title == "Orientation") {
                    fragment.themeOrientation =
                        if (variants.variants[fragment.cuurentPosition1].title == "Landscape") "-l" else "-p"
                } else if (variants.variants[fragment.cuurentPosition1].header_title == "Orientation") {
                    fragment.themeOrientation =
                        if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].title == "Landscape")
                            "-l" else "-p"
                }

                ThemeDetailsFragment.productSlug = variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].slug

                if (ThemeDetailsFragment.productSlug == "acrylic_letter_tags") {
                    fragment.textToSendCart = variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].title
                }

                // The price is refreshed only on this no-children path, after the slug has been
                // set.
                fragment.updatePrice(ThemeDetailsFragment.productSlug)

                // The page style is taken from the level-2 subtitle only when the level-2 heading
                // contains "Inside Page Style", ignoring case, and the cached products include the
                // slug.
                if (fragment.binding.tvVariantTitle2.text.toString().contains("Inside Page Style", true) &&
                    ProductCatalog.getCachedProducts().contains(ThemeDetailsFragment.productSlug)
                ) {
                    fragment.selectedPageStyle = fragment.binding.tvVariantSubTitle2.text.toString()
                }
            }
        }
    }
}
