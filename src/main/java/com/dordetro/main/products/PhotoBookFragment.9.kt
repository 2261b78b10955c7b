package com.dordetro.main.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.draganddrop.DragDropListener
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.PlaceholderListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.interfaces.ThemeChangeListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.databinding.NewPhotoBookBinding
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding
import java.util.Collections

class PhotoBookFragment : BaseMainFragment(), SignInStatusListener,
    CartItemDetailsListener, DownloadListener, CreationItemDetailsListener, ThemeChangeListener,
    PageEditedListener, StickerDetailsListener, PlaceholderListener,
    CreationSavedListener {

    private lateinit var binding: NewPhotoBookBinding
    private var cordsDataBaseFrame: CordsData? = null
    private var positionToStartDragFrom = 0
    private var productDetails: ProductDetails?= null
    private var suggestedCardHeight = 0.0
    private var suggestedCardWidth = 0.0
    private var productSlug = ""
    private var photoBookPagesList = ArrayList<ProductDetailsPages>()

    inner class PageAdapter : RecyclerView.Adapter<PhotoBookFragment.PageAdapter.PageViewHolder>(),
        DragDropListener {

        var constraints: ConstraintSet? = null
        var aspectRatio = ""

        inner class PageViewHolder(val binding: RowGridImageBinding) :
            RecyclerView.ViewHolder(binding.root) {

            init {
                // The ratio is computed only while aspectRatio is blank, so the first holder
                // created sets it and the fragment's suggested card size, and later holders reuse
                // it. For example, sizes 8 and 11 give "8.00:11.00".
                if (!StringUtils.isNotBlank(aspectRatio)) {
                    productDetails?.template?.size?.let {
                        if (!it.isNullOrEmpty()) {
                            suggestedCardWidth = it[0].toDouble()
                            suggestedCardHeight = it[1].toDouble()
                            aspectRatio = String.format("%.02f:%.02f", it[0], it[1])
                        }
                    }
                }

                // Each new holder replaces the adapter's constraints, so the property holds the
                // set built for the most recently created holder.
                constraints = ConstraintSet()
                constraints!!.j(binding.container)
                constraints!!.F(
                    binding.constraintPreview.id,
                    aspectRatio
                )
                constraints!!.d(binding.container)
            }
        }

        /**
         * notify the adapter when an item is dropped at a different position
         * and save the creation to get its creation id
         * */
        override fun onItemDropped(position: Int) {
            // The full refresh is posted so it runs after the current drop callback returns, not
            // inside it.
            binding.rvPreview.post { notifyDataSetChanged() }
            saveCreationAndGetCreationId()
        }

        /**
         * Move the dragged item to be dropped at new position
         * */
        override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
            // Targets at or before positionToStartDragFrom are ignored, but true is still
            // returned.
            if (toPosition > positionToStartDragFrom) {
                /**
                 * list indexes skip the two empty pages of non-layflat books
                 * */
                val fromIndex = if (ProductCatalog.layflatBookProducts.contains(productSlug)) {
                    fromPosition
                } else {
                    // For non-layflat books, adapter positions are two ahead of list indexes. For
                    // example, adapter position 5 is list index 3.
                    fromPosition - 2
                }
                val toIndex = if (ProductCatalog.layflatBookProducts.contains(productSlug)) {
                    toPosition
                } else {
                    toPosition - 2
                }
                // Adjacent swaps shift the pages in between by one and keep their order. For
                // example, moving index 1 to 3 in [A,B,C,D] gives [A,C,D,B].
                if (fromIndex < toIndex) {
                    for (index in fromIndex until toIndex) {
                        Collections.swap(photoBookPagesList, index, index + 1)
                    }
                } else {
                    for (index in fromIndex downTo toIndex + 1) {
                        Collections.swap(photoBookPagesList, index, index - 1)
                    }
                }
                // This uses adapter positions, not the shifted list indexes.
                notifyItemMoved(fromPosition, toPosition)
            }
            return true
        }

        /**
         * non-layflat books show two extra empty pages
         * */
        override fun getItemCount() = if (ProductCatalog.layflatBookProducts.contains(productSlug)) {
            photoBookPagesList.size
        } else {
            // The extra two rows are the empty pages drawn in onBindViewHolder.
            photoBookPagesList.size + 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            return PageViewHolder(
                RowGridImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: PhotoBookFragment.PageAdapter.PageViewHolder, position: Int) {
            holder.binding.apply {
                /**
                 * skip layout setup for the empty pages at positions 0 and 2 of non-layflat books
                 * */
                if (!ProductCatalog.layflatBookProducts.contains(productSlug) &&
                    (position == 0 || position == 2)) {

                    /**
                     * remove photo page layout widgets
                     * */
                    constraintPreview.removeViews(1,constraintPreview.childCount-1)
                    /**
                     * don't show text on the first page
                     * */
                    if (position == 0)  {
                        tvEmptyPage.visibility = View.GONE
                        constraintPreview.setBackgroundColor(
                            ContextCompat.getColor(
                                mActivity,
                                android.R.color.transparent
                            )
                        )
                    } else {
                        constraintPreview.setBackgroundColor(
                            ContextCompat.getColor(
                                mActivity,
                                ColorResources.white
                            )
                        )
                        tvEmptyPage.visibility = View.VISIBLE
                    }

                    /**
                     * remove background
                     * */
                    sdvBackground.hierarchy.s(null)
                    sdvBackground.setActualImageResource(android.R.color.transparent)
                    /**
                     * clicks on these pages do nothing
                     * */
                    root.setOnClickListener {
                    }
                    // Returning early skips the placeholder, background and page setup below for
                    // empty pages.
                    return
                } else {
                    // Holders are recycled, so an empty-page holder reused for a photo page must
                    // have its empty-page text and transparent background undone.
                    tvEmptyPage.visibility = View.GONE
                    constraintPreview.setBackgroundColor(
                        ContextCompat.getColor(mActivity, ColorResources.white)
                    )
                }

                sdvBackground.hierarchy.s(
                    ContextCompat.getDrawable(
                        mActivity,
                        DrawableResources.placeholder
                    )
                )

                // Without base frame coordinates, the preview is set up from a layout listener
                // once the background view has been laid out.
                if (cordsDataBaseFrame == null) {
                    sdvBackground.viewTreeObserver.addOnGlobalLayoutListener(
                        CardLayoutListener(
                            this,
                            this@PhotoBookFragment,
                            holder,
                            position
                        )
                    )
                } else {
                    setPhotoBookPreview(
                        holder.binding,
                        if (ProductCatalog.layflatBookProducts.contains(productSlug)) {
                            holder.adapterPosition
                        } else {
                            // Position 1 maps to page 0, and positions from 3 map to position
                            // minus 2. For example, 3 maps to 1 and 4 maps to 2, which skips empty
                            // page 2.
                            holder.adapterPosition - if (position < 3) {
                                1
                            } else {
                                2
                            }
                        }
                    )
                }
            }
        }
    }
}
