/*
 * Layout listener that measures a notebook card's image view once it has been laid out. It stores
 * the view's position and size as the fragment's base frame, derives the card height from the
 * suggested aspect ratio, and then draws the preview into the holder. For name stickers with more
 * than one layout, screenPosition rather than the row position chooses which layout is previewed.
 */
package com.dordetro.main.products

import android.view.ViewTreeObserver
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.model.CordsData

class NotebooksCardLayoutListener(private val view: SimpleDraweeView, private val fragment: NotebooksFragment,
                         private val holder: NotebooksFragment.NotebookAdapter.NotebookViewHolder, private val position: Int)
    : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Runs once, after the first layout, when the card view has its real position and size.
     */
    override fun onGlobalLayout() {
        // Removed first so later layouts don't rebuild the frame or the preview again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // A new CordsData is made each time, so an earlier frame is replaced rather than edited.
        fragment.cordsDataBaseFrame = CordsData()
        fragment.cordsDataBaseFrame!!.x = view.x.toDouble()
        fragment.cordsDataBaseFrame!!.y = view.y.toDouble()
        fragment.cordsDataBaseFrame!!.width = view.width.toDouble()
        fragment.cordsDataBaseFrame!!.height = view.height.toDouble()
        // Width is the measured pixel width, while the height below is derived rather than
        // measured, so the card keeps the template's shape.
        fragment.actualCardWidth = fragment.cordsDataBaseFrame!!.width
        // Keeps the suggested aspect ratio: suggested 400 tall by 200 wide at actual width 300
        // gives height 600.
        fragment.actualCardHeight = fragment.suggestedCardHeight / fragment.suggestedCardWidth * fragment.actualCardWidth
        // Name stickers with several layouts only preview the first or the second layout
        if (fragment.product!!.slug == "name_stickers" && fragment.updatedLayouts.size > 1) {
            // Screen 0 previews layout 0; any other screen previews layout 1.
            if (fragment.screenPosition == 0) {
                fragment.setNotebookPreview(holder.binding, 0)
            } else {
                fragment.setNotebookPreview(holder.binding, 1)
            }
        } else
            fragment.setNotebookPreview(holder.binding, position)
    }
}
