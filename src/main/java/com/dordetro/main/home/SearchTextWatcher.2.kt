/*
 * Passes every change in the search field to the fragment's filterData and hides the floating hint
 * while the field holds text.
 */
package com.dordetro.main.home

import android.text.Editable
import android.text.TextWatcher
import com.dordetro.zoominphotoprints.databinding.FullscreenFilterDialogBinding

class SearchTextWatcher(
    val binding: FullscreenFilterDialogBinding,
    val fragment: ThemeDetailsFragment
) :
    TextWatcher {
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // The hint is cleared for any non-empty text and set back to "Search" when the field is
        // emptied.
        if (!charSequence.isNullOrEmpty()) {
            binding.textInputLayout.hint = ""
        } else {
            binding.textInputLayout.hint = "Search"
        }
        fragment.filterData(charSequence.toString())
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
    }
}
