/*
 * Limits one text field to the maximum length of the fragment's MultiTextData entry at position,
 * shows a length counter, and copies every edit back into that entry. Android calls onTextChanged
 * before afterTextChanged, so the counter briefly shows the untrimmed length. Trimming then edits
 * the Editable, which runs the callbacks again and corrects the counter.
 */
package com.dordetro.main.home

import android.text.Editable
import android.text.TextWatcher
import com.dordetro.main.products.MultiTextData

class ProductTextWatcher(
    val holder: ThemeDetailsFragment.TextFieldAdapter.TextFieldViewHolder,
    val fragment: ThemeDetailsFragment,
    val position: Int
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        // Example: with a limit of 10, typing a 13th character deletes range 10 to 13, leaving the
        // first 10, and only that trimmed text is stored.
        if (holder.binding.editText.text.length > (fragment.finalMultiTextData[position] as MultiTextData).getMaxLength()) {
            editable.delete(
                (fragment.finalMultiTextData[position] as MultiTextData).getMaxLength(),
                holder.binding.editText.text.length,
            )
        }
        (fragment.finalMultiTextData[position] as MultiTextData)?.setText(holder.binding.editText.text.toString())
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        holder.binding.counterText.text = holder.binding.editText.text.length.toString() + "/" +
                (fragment.finalMultiTextData[position] as MultiTextData).getMaxLength()
    }
}
