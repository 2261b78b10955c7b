/*
 * Renders related variants as recycled cells with a caption and an image, or a text-only label
 * when no image exists, and maintains one chosen variant. Selection lives in two places: the
 * isSelected flag on each item in the shared list and the adapter's selectedPosition.
 * onVariantClicked updates both, notifies clickListener with the tapped position, and triggers a
 * full rebind so each cell's image state and highlight background are redrawn from them.
 */
package com.dordetro.main.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordetro.model.NewRelatedVariants
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.databinding.LayoutProductDetailCellItem1Binding
import java.util.ArrayList

class RelatedVariantsListAdapter(
    private var context: Context,
    private var items: ArrayList<NewRelatedVariants>,
    private var recyclerView: RecyclerView,
    private val clickListener: (position: Int) -> Unit

) : RecyclerView.Adapter<RelatedVariantsListAdapter.RelatedVariantListViewHolder>() {

    /**
     * -1 stands for no highlighted cell; it changes only through onVariantClicked.
     */
    private var selectedPosition: Int = -1
    inner class RelatedVariantListViewHolder(val binding: LayoutProductDetailCellItem1Binding) :
        RecyclerView.ViewHolder(binding.root)

    private fun onVariantClicked(
        itemData: NewRelatedVariants,
        adapter: RelatedVariantsListAdapter,
        position: Int,
        view: View ?
    ) {
        /**
         * Only an unselected item reacts to a tap. All flags are reset before the tapped one is
         * set, so if items 1 and 3 were both flagged, a tap on 4 leaves only item 4 flagged.
         */
        if (!itemData.isSelected) {
            // Deselect the previously selected item
            adapter.items.forEach { item ->
                item.isSelected = false
            }

            // Select the clicked item
            itemData.isSelected = true
            adapter.selectedPosition = position
            // The caller learns of the tap after the adapter state is final but before cells are
            // redrawn.
            adapter.clickListener.invoke(position)
            // A full rebind is used so both the previously highlighted cell and the new one pick
            // up their state.
            adapter.notifyDataSetChanged() // Refresh the list to update the UI
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    private fun bindVariant(holder: RelatedVariantListViewHolder, position: Int) {
        val itemData = items[position]
        val binding = holder.binding

        // Use the itemData to bind to the UI components in binding
        binding.txtProductItem1.text = itemData.title
        binding.txtOnlyProductItem1.text = itemData.title
        // The placeholder covers the image view during loading; when image is empty the view sits
        // in a hidden layout.
        Glide.with(context).load(itemData.image).placeholder(DrawableResources.placeholder)
            .into(binding.imgProductItem1)

        // Image selection tracks isSelected, separate from the selectedPosition-based background.
        binding.imgProductItem1.setSelected(itemData.isSelected)
        // TextUtils.isEmpty is true for null and "", switching the cell to its text-only form.
        if (TextUtils.isEmpty(itemData.image)) {
            binding.layoutWithImage.visibility = View.GONE
            binding.txtOnlyProductItem1.visibility = View.VISIBLE
            if (selectedPosition == position) {
                binding.txtOnlyProductItem1.background = ContextCompat.getDrawable(
                    context,
                    DrawableResources.item_selected_with_rounded_corner
                )
            } else {
                // Recycled holders must lose any highlight drawn for their previous position.
                binding.txtOnlyProductItem1.background = null
            }
        } else {
            binding.layoutWithImage.visibility = View.VISIBLE
            binding.txtOnlyProductItem1.visibility = View.GONE

            if (selectedPosition == position) {
                binding.layoutWithImage.background =
                    ContextCompat.getDrawable(context, DrawableResources.item_selected_with_rounded_corner )
            } else {
                // Same reset for the image layout of a recycled holder.
                binding.layoutWithImage.background = null
            }
        }

        // Set item click listener for the root view (the whole item)
        binding.root.setOnClickListener { view ->
            onVariantClicked(itemData, this, position, view)
        }
    }

    override fun onBindViewHolder(holder: RelatedVariantListViewHolder, position: Int) {
        bindVariant(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedVariantListViewHolder {
        // attachToRoot false: RecyclerView owns attaching, while parent gives correct layout
        // params.
        val binding = LayoutProductDetailCellItem1Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RelatedVariantListViewHolder(binding)
    }
}
