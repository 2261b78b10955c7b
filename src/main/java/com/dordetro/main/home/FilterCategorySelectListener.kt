/*
 * When a filter category is picked, this clears and unfocuses the search box, resets the
 * fragment's filter to an empty query, hides the keyboard, records the picked index and redraws
 * the subcategory list.
 */
package com.dordetro.main.home

import com.dordetro.zoominphotoprints.databinding.FullscreenFilterDialogBinding

internal class FilterCategorySelectListener(private val binding: FullscreenFilterDialogBinding, private val fragment: ThemeDetailsFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        binding.searchEditText.text?.clear()
        binding.searchEditText.clearFocus()
        fragment.filterData("")
        fragment.hideKeyboard(binding.searchEditText)
        fragment.setClickedPosition(index)
        fragment.filterSubCategoryAdapter?.notifyDataSetChanged()
    }
}
