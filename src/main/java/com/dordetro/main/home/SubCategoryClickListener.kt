/*
 * Handles a tap on a subcategory in the filter dialog. It clears and unfocuses the search field,
 * resets filtering to the empty query and hides the keyboard. It then records the tapped position
 * and redraws the subcategory list.
 */
package com.dordetro.main.home

import com.dordetro.zoominphotoprints.databinding.FullscreenFilterDialogBinding

class SubCategoryClickListener(
    private val binding: FullscreenFilterDialogBinding,
    private val fragment: ProductThemeBasedDetailFragment,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        binding.searchEditText.text?.clear()
        binding.searchEditText.clearFocus()
        fragment.filterData("")
        fragment.hideKeyboard(binding.searchEditText)
        fragment.clickedPosition = position
        fragment.filterSubCategoryAdapter?.notifyDataSetChanged()
    }
}
