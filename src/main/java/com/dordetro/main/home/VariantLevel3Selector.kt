/*
 * Handles a tap on a third-level variant in the fragment's nested NewRelatedVariants tree. The
 * four cuurentPosition fields on the fragment hold the path from the root to the selection, and
 * levels 1 and 2 must be set first. If the chosen item has children, a fourth selector is shown
 * and its callback finishes the choice. Otherwise the item is final, and its slug becomes
 * PRODUCT_SLUG, which drives the price update and can set the orientation, the cart text and the
 * page style.
 */
package com.dordetro.main.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.NewRelatedVariants
import com.dordetro.utils.ProductCatalog

/**
 * Serves as an (Int) -> Unit callback. All the state it reads and writes lives on fragment, so
 * every selection change goes through those shared fields.
 */
class VariantLevel3Selector(
    private val fragment: ThemeDetailsFragment,
    private val variants: NewRelatedVariants
) : Function1<Int, Unit> {
    operator override fun invoke(the_position: Int) {
        fragment.cuurentPosition3 = the_position
        // Resetting level 4 to -1 keeps an old deeper index from surviving a change at level 3.
        // The -1 check in the level-4 callback depends on this.
        fragment.cuurentPosition4 = -1
        // If level 1 or level 2 is still -1, the call only records the index and changes nothing
        // on screen.
        if (fragment.cuurentPosition1 > -1 && fragment.cuurentPosition2 > -1 && fragment.cuurentPosition3 > -1) {

            fragment.binding.tvVariantSubTitle3.text =
                variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].title
            fragment.binding.tvVariantDesc3.text =
                variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].info

            // The slug and page style are cleared first, so no earlier product stays selected
            // until a leaf is reached.
            ThemeDetailsFragment.PRODUCT_SLUG = ""
            fragment.setSelectedPageStyle("")

            // Clearing every colour's isSelected and refreshing its adapter drops a colour chosen
            // for the previous variant.
            var temp_list = fragment.colorsList
            if (temp_list != null && temp_list.isNotEmpty()) {
                if(temp_list.size>0) {
                    for (pos in temp_list.indices) {
                        temp_list.get(pos).isSelected = false
                    }
                    fragment.colorsAdapter?.notifyDataSetChanged()
                }
            }

            // If the chosen level-3 item has children, the choice is not final yet. The else
            // branch handles a level-3 leaf.
            if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants != null && variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants.isNotEmpty()) {
                val sub_list = variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants
                // Clearing isSelected on the level-4 items removes any highlight left from an
                // earlier visit to the same branch.
                for (pos in sub_list.indices) {
                    sub_list[pos].isSelected = false
                }

                fragment.binding.mainLayoutContainer4.visibility = View.VISIBLE

                // The level-3 item's header_title names the next level. For example, a header of
                // "Size" shows "Size : " and "Select Size".
                fragment.binding.tvVariantTitle4.text =
                    "${variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].header_title} : "
                fragment.binding.tvVariantSubTitle4.text = "Select ${variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].header_title}"
                fragment.binding.tvVariantDesc4.text = ""

                // A new horizontal layout manager and adapter are built each time level 3 changes,
                // which replaces the previous fourth-level list.
                val layoutManagerStyles: RecyclerView.LayoutManager = LinearLayoutManager(fragment.mActivity, RecyclerView.HORIZONTAL, false)

                fragment.binding.rvGenericProductDetail4.layoutManager = layoutManagerStyles

                fragment.homeSearchCategoriesAdapter4 =
                    VariantSelectorAdapter2(
                        fragment.mActivity,
                        variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants,
                        fragment.binding.rvGenericProductDetail3,{ the_position ->
                            // Selection of a level-4 variant
                            fragment.cuurentPosition4 = the_position
                            // The level-4 callback repeats the leaf handling below, with the
                            // level-4 item as the final choice.
                            if (fragment.cuurentPosition1 > -1 && fragment.cuurentPosition2 > -1 && fragment.cuurentPosition3 > -1 && fragment.cuurentPosition4 > -1) {

                                fragment.binding.tvVariantSubTitle4.text =
                                    variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants[fragment.cuurentPosition4].title
                                fragment.binding.tvVariantDesc4.text =
                                    variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants[fragment.cuurentPosition4].info

                                ThemeDetailsFragment.PRODUCT_SLUG = ""
                                fragment.setSelectedPageStyle("")
                                var temp_list = fragment.colorsList
                                if (temp_list != null && temp_list.isNotEmpty()) {
                                    if(temp_list.size>0) {
                                        for (pos in temp_list.indices) {
                                            temp_list.get(pos).isSelected = false
                                        }
                                        fragment.colorsAdapter?.notifyDataSetChanged()
                                    }
                                }
                                // The first level, from the root down, whose header_title equals
                                // "Orientation" sets the suffix. The title chosen at that level
                                // gives "-l" when it is exactly "Landscape" and "-p" otherwise.
                                // For example, a root header of "Orientation" with level-1 title
                                // "Landscape" gives "-l". If no level matches, the suffix stays
                                // "".
                                fragment.themeOrientation = ""
                                if (variants.header_title == "Orientation") {
                                    fragment.themeOrientation =
                                        if (variants.variants[fragment.cuurentPosition1].title == "Landscape") "-l" else "-p"
                                } else if (variants.variants[fragment.cuurentPosition1].header_title == "Orientation") {
                                    fragment.themeOrientation =
                                        if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].title == "Landscape") "-l" else "-p"
                                } else if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].header_title == "Orientation") {
                                    fragment.themeOrientation =
                                        if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].title == "Landscape") "-l" else "-p"
                                } else if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].header_title == "Orientation") {
                                    fragment.themeOrientation =
                                        if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants[fragment.cuurentPosition4].title == "Landscape") "-l" else "-p"
                                }

                                // The leaf's slug becomes the product key. It is stored before
                                // updatePrice and the cachedProducts check read it.
                                ThemeDetailsFragment.PRODUCT_SLUG =
                                    variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants[fragment.cuurentPosition4].slug
                                // Only for the "acrylic_letter_tags" slug is the chosen title also
                                // passed to setTextToSendCart.
                                if (ThemeDetailsFragment.PRODUCT_SLUG.equals(
                                        "acrylic_letter_tags"
                                    )
                                ) {
                                    fragment.setTextToSendCart(
                                        variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].variants[fragment.cuurentPosition4].title
                                    )
                                }
                                fragment.updatePrice(ThemeDetailsFragment.PRODUCT_SLUG)

                                // The page style is set only when this row's title contains
                                // "Inside Page Style" (case ignored) and the slug is in
                                // ProductCatalog.cachedProducts. Otherwise it keeps the blank
                                // value set at the start of the handler.
                                if (fragment.binding.tvVariantTitle4.text.toString()
                                        .contains("Inside Page Style", true) && ProductCatalog.cachedProducts.contains(ThemeDetailsFragment.PRODUCT_SLUG)
                                )
                                {
                                    fragment.setSelectedPageStyle(fragment.binding.tvVariantSubTitle4.text.toString())
                                }
                            }

                        })


                fragment.binding.rvGenericProductDetail4.adapter = fragment.homeSearchCategoriesAdapter4

            } else {

                // For a leaf at level 3, the fourth row is hidden and only three levels are
                // searched for the "Orientation" header.
                fragment.binding.mainLayoutContainer4.visibility = View.GONE
                fragment.themeOrientation = ""
                if (variants.header_title == "Orientation") {
                    fragment.themeOrientation =
                        if (variants.variants[fragment.cuurentPosition1].title == "Landscape") "-l" else "-p"

                } else if (variants.variants[fragment.cuurentPosition1].header_title == "Orientation") {
                    fragment.themeOrientation =
                        if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].title == "Landscape") "-l" else "-p"

                } else if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].header_title == "Orientation") {
                    fragment.themeOrientation =
                        if (variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].title == "Landscape") "-l" else "-p"

                }
                // These are the same slug, cart text, price and page-style steps as the level-4
                // path, applied to the level-3 item.
                ThemeDetailsFragment.PRODUCT_SLUG =
                    variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].slug
                if (ThemeDetailsFragment.PRODUCT_SLUG.equals(
                        "acrylic_letter_tags"
                    )
                ) {
                    fragment.setTextToSendCart(
                        variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].title
                    )
                }
                fragment.updatePrice(ThemeDetailsFragment.PRODUCT_SLUG)

                // The check uses the level-3 row's title and subtitle, since no fourth row is
                // shown here.
                if (fragment.binding.tvVariantTitle3.text.toString()
                        .contains("Inside Page Style", true) && ProductCatalog.cachedProducts.contains(ThemeDetailsFragment.PRODUCT_SLUG)
                )
                {
                    fragment.setSelectedPageStyle(fragment.binding.tvVariantSubTitle3.text.toString())
                }
            }

        }
    }
}
