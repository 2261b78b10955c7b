/*
 * Binds related product variants to recycled cells and keeps a single selection among them. Each
 * cell shows the title, and either an image layout or a text-only view depending on whether the
 * item has an image. A tap goes through onVariantClicked, which clears and sets isSelected flags
 * on the shared items list, stores selectedPosition, passes the position to clickListener and then
 * rebinds all cells so the old and new selection both redraw.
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

class RelatedVariantsGridAdapter(
    private var context: Context,
    private var items: ArrayList<NewRelatedVariants>,
    private var recyclerView: RecyclerView,
    private val clickListener: (position: Int) -> Unit

) : RecyclerView.Adapter<RelatedVariantsGridAdapter.RelatedVariantGridViewHolder>() {

    /**
     * Drives only the highlight background; starts at -1, meaning no highlighted cell until a tap
     * sets it.
     */
    private var selectedPosition: Int = -1
    inner class RelatedVariantGridViewHolder(val binding: LayoutProductDetailCellItem1Binding) :
        RecyclerView.ViewHolder(binding.root)

    private fun onVariantClicked(
        itemData: NewRelatedVariants,
        adapter: RelatedVariantsGridAdapter,
        position: Int,
        view: View ?
    ) {
        /**
         * A tap on the already selected item is ignored entirely, so the caller is never told
         * twice about the same pick. For a new pick all items are unflagged first, keeping at most
         * one isSelected at a time.
         */
        if (!itemData.isSelected) {
            // Deselect the previously selected item
            adapter.items.forEach { item ->
                item.isSelected = false
            }

            // Select the clicked item
            itemData.isSelected = true
            adapter.selectedPosition = position
            // Invoked before the refresh, with selection state already updated.
            adapter.clickListener.invoke(position)
            // Every cell rebinds, not just the two that changed, since the old selection must lose
            // its highlight too.
            adapter.notifyDataSetChanged() // Refresh the list to update the UI
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    private fun bindVariant(holder: RelatedVariantGridViewHolder, position: Int) {
        val itemData = items[position]
        val binding = holder.binding

        // Use the itemData to bind to the UI components in binding
        binding.txtProductItem1.text = itemData.title
        binding.txtOnlyProductItem1.text = itemData.title
        // Glide loads into the image view with the placeholder shown meanwhile; the call is made
        // even for items whose image is empty.
        Glide.with(context).load(itemData.image).placeholder(DrawableResources.placeholder)
            .into(binding.imgProductItem1)

        // The selected state of the image view comes from isSelected, whereas the background
        // highlight is decided by selectedPosition.
        binding.imgProductItem1.setSelected(itemData.isSelected)
        // Null or "" image counts as empty and selects the text-only cell; the two branches always
        // make exactly one of layoutWithImage and txtOnlyProductItem1 visible.
        if (TextUtils.isEmpty(itemData.image)) {
            binding.layoutWithImage.visibility = View.GONE
            binding.txtOnlyProductItem1.visibility = View.VISIBLE
            if (selectedPosition == position) {
                binding.txtOnlyProductItem1.background = ContextCompat.getDrawable(
                    context,
                    DrawableResources.item_selected_with_rounded_corner
                )
            } else {
                // Reset needed for recycled holders, which would otherwise carry a stale
                // highlight.
                binding.txtOnlyProductItem1.background = null
            }
        } else {
            binding.layoutWithImage.visibility = View.VISIBLE
            binding.txtOnlyProductItem1.visibility = View.GONE

            if (selectedPosition == position) {
                binding.layoutWithImage.background =
                    ContextCompat.getDrawable(context, DrawableResources.item_selected_with_rounded_corner )
            } else {
                binding.layoutWithImage.background = null
            }
        }

        // Set item click listener for the root view (the whole item)
        binding.root.setOnClickListener { view ->
            onVariantClicked(itemData, this, position, view)
        }
    }

    override fun onBindViewHolder(holder: RelatedVariantGridViewHolder, position: Int) {
        bindVariant(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedVariantGridViewHolder {
        // Not attached here; RecyclerView attaches the view, and parent supplies the layout
        // params.
        val binding = LayoutProductDetailCellItem1Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RelatedVariantGridViewHolder(binding)
    }
}
