/*
 * Keeps the instruction dialog's controls in step with a ViewPager2. On each page change it sets
 * whether tvPrev shows, labels tvNext, and shows the instruction text at that index of pages. The
 * fragment is used only to reach resources for the button labels.
 */
package com.dordetro.main.editors

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.InstructionsDialogBinding

class EditPageChangeListener(
    private val binding: InstructionsDialogBinding,
    private val fragment: EditPageFragment,
    private val pages: Array<String>
) : ViewPager2.OnPageChangeCallback() {
    // Updates the navigation buttons and the instruction text for page [pos]
    override fun onPageSelected(pos: Int) {
        super.onPageSelected(pos)
        // Only positions 0, 1 and 2 change the buttons. Any other position leaves them as the last
        // handled page set them.
        when (pos) {
            // At position 0 there is nothing before it, so tvPrev is hidden.
            0 -> {
                binding.tvPrev.visibility = View.GONE
                binding.tvNext.text = fragment.mActivity.resources.getString(StringResources.next)
                binding.tvNext.visibility = View.VISIBLE
            }
            1 -> {
                binding.tvPrev.visibility = View.VISIBLE
                binding.tvNext.text = fragment.mActivity.resources.getString(StringResources.next)
                binding.tvNext.visibility = View.VISIBLE
            }
            // Position 2 labels tvNext with the done string instead of next.
            2 -> {
                binding.tvPrev.visibility = View.VISIBLE
                binding.tvNext.text = fragment.mActivity.resources.getString(StringResources.done)
                binding.tvNext.visibility = View.VISIBLE
            }
        }
        // pos indexes pages directly, so pages needs at least pos + 1 entries, or this throws
        // ArrayIndexOutOfBoundsException.
        binding.tvInstruction.text = pages.get(pos)
    }
}
