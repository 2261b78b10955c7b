/*
 * Steps the banner list forward one item on each run, wrapping to the start after the last item.
 * It then reposts itself on the fragment's handler, so scrolling repeats every AUTO_SCROLL_DELAY
 * until that handler is null.
 */
package com.dordetro.main.home

import androidx.recyclerview.widget.LinearLayoutManager
import com.dordetro.zoominphotoprints.databinding.ViewItemsBannerListBinding

class AutoScrollRunnable(
    private val binding: ViewItemsBannerListBinding,
    private val fragment: HomeFragment
) : Runnable {


    override fun run() {
        val layoutManager = binding.rvItems.layoutManager as LinearLayoutManager
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()


        fragment.bestSellersAdapter?.let {
            try {
                // With 5 items, position 4 wraps to 0. A position of -1, when no item is fully
                // visible, scrolls to 0.
                if (firstVisiblePosition < it.itemCount - 1) {
                    binding.rvItems.smoothScrollToPosition(firstVisiblePosition + 1)
                } else {
                    binding.rvItems.smoothScrollToPosition(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        fragment.handlerBestSeller?.postDelayed(this, fragment.AUTO_SCROLL_DELAY)
    }
}
