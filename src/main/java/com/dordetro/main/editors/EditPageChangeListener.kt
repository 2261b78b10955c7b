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
    override fun c(pos: Int) {
        super.c(pos)
        // Only positions 0 to 2 are handled; any other position leaves both buttons as they were.
        when (pos) {
            0 -> {
                binding.prevText.visibility = View.GONE
                binding.nextText.text = fragment.mActivity.resources.getString(StringResources.next)
                binding.nextText.visibility = View.VISIBLE
            }
            1 -> {
                binding.prevText.visibility = View.VISIBLE
                binding.nextText.text = fragment.mActivity.resources.getString(StringResources.next)
                binding.nextText.visibility = View.VISIBLE
            }
            2 -> {
                binding.prevText.visibility = View.VISIBLE
                // The last page labels the forward button as done instead of next.
                binding.nextText.text = fragment.mActivity.resources.getString(StringResources.done)
                binding.nextText.visibility = View.VISIBLE
            }
        }
        // pages needs an entry for every position the pager reports, or this get throws.
        binding.instructionText.text = pages.get(pos)
    }
}
