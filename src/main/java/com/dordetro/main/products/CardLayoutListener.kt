/*
 * Measures a grid row's background view once layout has run and stores its position and size on
 * the PhotoBookFragment. It then scales the card height to keep the suggested aspect ratio and
 * renders the page preview into the holder's binding.
 */
package com.dordetro.main.products

import android.view.ViewTreeObserver
import com.dordetro.model.CordsData
import com.dordetro.utils.ProductCatalog
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding

class CardLayoutListener(
    private val binding: RowGridImageBinding,
    private val fragment: PhotoBookFragment,
    private val holder: PhotoBookFragment.PageAdapter.PageViewHolder,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters before doing the work, so the measuring runs once instead of on every later
        // global layout pass.
        binding.sdvBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.cordsDataBaseFrame =
            CordsData().apply {
                x = binding.sdvBackground.x.toDouble()
                y = binding.sdvBackground.y.toDouble()
                width = binding.sdvBackground.width.toDouble()
                height = binding.sdvBackground.height.toDouble()
            }

        fragment.actualCardWidth = fragment.cordsDataBaseFrame!!.width
        // Height is the suggested height divided by the suggested width, times the actual width.
        // For example, a suggestion 200 wide and 400 high with an actual width of 100 gives a
        // height of 200.
        fragment.actualCardHeight =
            fragment.suggestedCardHeight / fragment.suggestedCardWidth * fragment.actualCardWidth
        fragment.setPhotoBookPreview(
            holder.binding,
            if (ProductCatalog.layflatBookProducts.contains(fragment.productSlug)) {
                holder.adapterPosition
            } else {
                // Layflat products use the adapter position unchanged. Other products subtract 1
                // when the constructor position is below 3 and 2 otherwise, so adapter position 5
                // with position 4 passes 3.
                holder.adapterPosition - if (position < 3) 1 else 2
            }
        )
    }
}
