/*
 * Handles a tap on a third-level variant of the product manifest tree. It stores the index and
 * clears any fourth-level choice. Once levels one to three are all chosen, it shows the chosen
 * variant's title and info. If that variant has children, it fills a horizontal fourth-level list.
 * Otherwise the variant is a leaf, so the orientation suffix, product slug, cart text and page
 * style are set and the price is refreshed. The selection state is read from and written to
 * ThemeDetailsFragment, where -1 means a level has no choice.
 */
package com.dordetro.main.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordetro.model.ManifestDetails
import com.dordetro.utils.ProductCatalog

internal class VariantThreeSelectListener(private val fragment: ThemeDetailsFragment,private val manifestDetails: ManifestDetails) :
    (Int) -> Unit {

    override fun invoke(currentPosition: Int) {
        fragment.cuurentPosition3 = currentPosition
        fragment.cuurentPosition4 = -1
        // The indices reach three levels deep into manifestDetails.related_variants, so all three
        // must be chosen before the lookup.
        if (fragment.cuurentPosition1 > -1 && fragment.cuurentPosition2 > -1 && fragment.cuurentPosition3 > -1) {
            fragment.binding.apply {

                val quantityLevel2 =
                    manifestDetails.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3]
                tvVariantSubTitle3.text = quantityLevel2.title
                tvVariantDesc3.text = quantityLevel2.info

                // Slug and page style are cleared first, so a previous leaf's values do not remain
                // while the new path may still be incomplete.
                ThemeDetailsFragment.productSlug = ""
                fragment.selectedPageStyle = ""

                // Colour choices belong to the previous product, so every colour is unselected and
                // the colour list is redrawn.
                val tempList = fragment.colorsList
                if (tempList != null && tempList.isNotEmpty() && tempList.size > 0) {
                    tempList.forEach {
                        it.isSelected = false
                    }
                    fragment.colorsAdapter?.notifyDataSetChanged()
                }

                //set sub category list
                if (quantityLevel2.variants != null && quantityLevel2.variants?.isNotEmpty()!!) {
                    val tempLevel3List = quantityLevel2.variants
                    tempLevel3List?.forEach {
                        it.isSelected = false
                    }
                    mainLayoutContainer4.visibility = View.VISIBLE
                    tvVariantTitle4.text = "${quantityLevel2.header_title} : "
                    tvVariantSubTitle4.text = "Select ${quantityLevel2.header_title}"
                    tvVariantDesc4.text = ""
                    rvGenericProductDetail4.layoutManager =
                        LinearLayoutManager(
                            fragment.mActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    // Taps in the fourth row go to ManifestSelectionListener, which gets the same
                    // fragment and manifest.
                    fragment.homeSearchCategoriesAdapter4 = VariantSelectorAdapter2(
                        fragment.mActivity,
                        tempLevel3List,
                        fragment.binding.rvGenericProductDetail3,
                        ManifestSelectionListener(fragment,manifestDetails)
                    )
                    rvGenericProductDetail4.adapter = fragment.homeSearchCategoriesAdapter4

                } else {

                    // With no children the path ends here, so the fourth row is hidden.
                    mainLayoutContainer4.visibility = View.GONE
                    fragment.themeOrientation = ""

                    // Orientation comes from whichever level has the header_title Orientation,
                    // using the title chosen one level below it. "Landscape" gives "-l", any other
                    // title gives "-p", and no Orientation header leaves the suffix empty. For
                    // example, a root header of Orientation with a level-one pick titled Landscape
                    // gives "-l".
                    if(manifestDetails.related_variants.header_title=="Orientation"){
                        fragment.themeOrientation = if (manifestDetails.related_variants.variants[fragment.cuurentPosition1].title == "Landscape") "-l" else "-p"
                    }else if(manifestDetails.related_variants.variants[fragment.cuurentPosition1].header_title=="Orientation"){
                        fragment.themeOrientation = if (manifestDetails.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].title == "Landscape") "-l" else "-p"
                    }else if(manifestDetails.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].header_title =="Orientation"){
                        fragment.themeOrientation = if (manifestDetails.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].variants[fragment.cuurentPosition3].title == "Landscape") "-l" else "-p"
                    }
                    ThemeDetailsFragment.productSlug = quantityLevel2.slug
                    // For acrylic_letter_tags, the chosen leaf title is what goes to the cart.
                    if (ThemeDetailsFragment.productSlug == "acrylic_letter_tags") {
                        fragment.textToSendCart = quantityLevel2.title
                    }
                    fragment.updatePrice(ThemeDetailsFragment.productSlug)
                    // The third header was set as "<header> : ", so trailing spaces and colons are
                    // trimmed before the case-insensitive match. The page style is kept only for
                    // slugs found in ProductCatalog.cachedProducts.
                    if (tvVariantTitle3.text.toString()
                            .trimEnd(' ', ':').equals("Inside Page Style", ignoreCase = true)
                    ) {

                        if (ProductCatalog.cachedProducts.contains(ThemeDetailsFragment.productSlug)) {
                            fragment.selectedPageStyle = tvVariantSubTitle3.text.toString()
                        }
                    }
                }
            }
        }
    }
}
