/*
 * Keeps one multi-text field within the maxLength of the MultiTextItem at position in the
 * fragment's finalMultiTextData. It shows a counter such as "12/30", trims any extra text, and
 * saves the text back into that item.
 */
package com.dordetro.main.home

import android.text.Editable
import android.text.TextWatcher
import com.dordetro.main.products.MultiTextItem
import com.dordetro.zoominphotoprints.databinding.ItemLayoutMultiTextDialogNoPreviewBinding

class MultiTextWatcher(
    private val binding: ItemLayoutMultiTextDialogNoPreviewBinding,
    private val fragment: CategoryAndThemeChooserFragment,
    private val position: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        binding.txtMultiTextCount.text =
            "${binding.etMultiTextTitle.text.length}/${(fragment.finalMultiTextData[position] as MultiTextItem).maxLength}"
    }

    /**
     * Deleting from maxLength to the end removes the overflow; for example, 32 characters against
     * a maxLength of 30 loses the last 2. The item is saved after the trim, so it never holds more
     * than maxLength characters.
     */
    override fun afterTextChanged(s: Editable) {
        if (binding.etMultiTextTitle.text.length > (fragment.finalMultiTextData[position] as MultiTextItem).maxLength) {
            s.delete(
                (fragment.finalMultiTextData[position] as MultiTextItem).maxLength,
                binding.etMultiTextTitle.text.length
            )
        }
        (fragment.finalMultiTextData[position] as MultiTextItem).text =
            binding.etMultiTextTitle.text.toString()
    }
}
