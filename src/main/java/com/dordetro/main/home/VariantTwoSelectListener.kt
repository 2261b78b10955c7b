/*
 * Handles a tap on a second-level variant. It stores the index, resets the third and fourth levels
 * to -1, hides the fourth row, and then shows the chosen variant's title and info. A variant with
 * children gets a horizontal third-level list whose taps go to VariantThreeSelectListener. A
 * childless variant is a leaf, so the orientation suffix, product slug, cart text and page style
 * are set and the price is refreshed. All selection state lives on ThemeDetailsFragment and is
 * shared with the other level listeners.
 */
package com.dordetro.main.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordetro.model.ManifestDetails
import com.dordetro.utils.ProductCatalog

internal class VariantTwoSelectListener(private val fragment: ThemeDetailsFragment,private val manifestDetails: ManifestDetails) :
    (Int) -> Unit {

    override fun invoke(currentPosition: Int) {
        fragment.cuurentPosition2 = currentPosition
        fragment.cuurentPosition3 = -1
        fragment.cuurentPosition4 = -1
        fragment.binding.apply {
            // A new second-level choice invalidates everything below it, so the fourth row is
            // hidden before the new third level is known.
            mainLayoutContainer4.visibility = View.GONE
            // Both indices feed the two-level lookup into related_variants, so neither may be -1.
            if (fragment.cuurentPosition1 > -1 && fragment.cuurentPosition2 > -1) {
                val quantityLevel2 =
                    manifestDetails.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2]
                tvVariantSubTitle2.text = quantityLevel2.title
                tvVariantDesc2.text = quantityLevel2.info

                // These stay cleared until a leaf is reached, so an older product's slug or page
                // style cannot be used with the new path.
                ThemeDetailsFragment.productSlug = ""
                fragment.selectedPageStyle = ""

                //reset selection of all colors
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
                    mainLayoutContainer3.visibility = View.VISIBLE
                    tvVariantTitle3.text = "${quantityLevel2.header_title} : "
                    tvVariantSubTitle3.text = "Select ${quantityLevel2.header_title}"
                    tvVariantDesc3.text = ""
                    rvGenericProductDetail3.layoutManager =
                        LinearLayoutManager(
                            fragment.mActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    fragment.homeSearchCategoriesAdapter3 = RelatedVariantAdapter(
                        fragment.mActivity,
                        tempLevel3List,
                        fragment.binding.rvGenericProductDetail3,
                        VariantThreeSelectListener(fragment,manifestDetails)
                    )
                    rvGenericProductDetail3.adapter = fragment.homeSearchCategoriesAdapter3

                } else {

                    // This is a leaf at level two, so the third row is hidden.
                    mainLayoutContainer3.visibility = View.GONE
                    fragment.themeOrientation = ""

                    // On this path only the root or level-one header can be Orientation. The
                    // matching level's chosen title Landscape gives "-l", and any other title
                    // gives "-p".
                    if(manifestDetails.related_variants.header_title=="Orientation"){
                        fragment.themeOrientation = if (manifestDetails.related_variants.variants[fragment.cuurentPosition1].title == "Landscape") "-l" else "-p"
                    }else if(manifestDetails.related_variants.variants[fragment.cuurentPosition1].header_title=="Orientation"){
                        fragment.themeOrientation = if (manifestDetails.related_variants.variants[fragment.cuurentPosition1].variants[fragment.cuurentPosition2].title == "Landscape") "-l" else "-p"
                    }
                    // The leaf's slug becomes the shared product slug used for pricing. For
                    // acrylic_letter_tags, the leaf's title also becomes the cart text.
                    ThemeDetailsFragment.productSlug = quantityLevel2.slug
                    if (ThemeDetailsFragment.productSlug == "acrylic_letter_tags") {
                        fragment.textToSendCart = quantityLevel2.title
                    }
                    fragment.updatePrice(ThemeDetailsFragment.productSlug)
                    // Matches the level-two header after trimming its trailing " : ". The chosen
                    // subtitle becomes the page style only for slugs found in
                    // ProductCatalog.cachedProducts.
                    if (tvVariantTitle2.text.toString()
                            .trimEnd(' ', ':').equals("Inside Page Style", ignoreCase = true)
                    ) {

                        if (ProductCatalog.cachedProducts.contains(ThemeDetailsFragment.productSlug)) {
                            fragment.selectedPageStyle = tvVariantSubTitle2.text.toString()
                        }
                    }
                }

            }
        }
    }
}
