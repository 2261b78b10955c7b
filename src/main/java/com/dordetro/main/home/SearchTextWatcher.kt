/*
 * Watches the filter dialog's search field. The hint shows "Search" only while the field is empty.
 * Every change in the text reruns the fragment's filtering with the current text. Both
 * afterTextChanged and beforeTextChanged do nothing.
 */
package com.dordetro.main.home

import android.text.Editable
import android.text.TextWatcher
import com.dordetro.zoominphotoprints.databinding.FullscreenFilterDialogBinding

class SearchTextWatcher(
    private val binding: FullscreenFilterDialogBinding,
    private val fragment: ProductThemeBasedDetailFragment,
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (sequence == null || sequence.isEmpty()) {
            binding.textInputLayout.hint = "Search"
        } else {
            binding.textInputLayout.hint = ""
        }
        fragment.filterData(sequence.toString())
    }
}
