/*
 * Shows related product variants, each as either an image cell with a caption or a text-only cell,
 * and lets the user pick exactly one. Binding reads each item's title, image and isSelected flag.
 * A tap runs onVariantClicked, which rewrites the isSelected flags in the shared items list,
 * records selectedPosition, reports the position to clickListener and rebinds every cell. The list
 * is stored by reference, so the caller's list sees the changed flags.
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

class RelatedVariantsAdapter(
    private var context: Context,
    private var items: ArrayList<NewRelatedVariants>,
    private var recyclerView: RecyclerView,
    private val clickListener: (position: Int) -> Unit

) : RecyclerView.Adapter<RelatedVariantsAdapter.RelatedVariantViewHolder>() {

    /**
     * Position of the cell that gets the rounded highlight background; -1 means none, so no cell
     * is highlighted before the first tap, whatever isSelected flags the items arrive with.
     */
    private var selectedPosition: Int = -1
    inner class RelatedVariantViewHolder(val binding: LayoutProductDetailCellItem1Binding) :
        RecyclerView.ViewHolder(binding.root)

    private fun onVariantClicked(
        itemData: NewRelatedVariants,
        adapter: RelatedVariantsAdapter,
        position: Int,
        view: View ?
    ) {
        /**
         * Tapping the variant that is already selected does nothing: no flag change, no callback
         * and no refresh. Otherwise every flag is cleared before one is set, so at most one item
         * stays selected; tapping position 2 after position 0 leaves only items[2] flagged.
         */
        if (!itemData.isSelected) {
            // Deselect the previously selected item
            adapter.items.forEach { item ->
                item.isSelected = false
            }

            // Select the clicked item
            itemData.isSelected = true
            adapter.selectedPosition = position
            // The callback runs after the flags and selectedPosition are updated but before the
            // rebind, so the caller already sees the new selection.
            adapter.clickListener.invoke(position)
            adapter.notifyDataSetChanged() // Refresh the list to update the UI
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    private fun bindVariant(holder: RelatedVariantViewHolder, position: Int) {
        val itemData = items[position]
        val binding = holder.binding

        // Use the itemData to bind to the UI components in binding
        binding.txtProductItem1.text = itemData.title
        binding.txtOnlyProductItem1.text = itemData.title
        // The placeholder drawable shows until the image arrives; for an empty image this layout
        // is hidden just below anyway.
        Glide.with(context).load(itemData.image).placeholder(DrawableResources.placeholder)
            .into(binding.imgProductItem1)

        // The image view's selected state follows the isSelected flag, while the highlight
        // background below follows selectedPosition.
        binding.imgProductItem1.setSelected(itemData.isSelected)
        // TextUtils.isEmpty treats both null and "" as empty, so such items get the text-only
        // cell.
        if (TextUtils.isEmpty(itemData.image)) {
            binding.layoutWithImage.visibility = View.GONE
            binding.txtOnlyProductItem1.visibility = View.VISIBLE
            if (selectedPosition == position) {
                binding.txtOnlyProductItem1.background = ContextCompat.getDrawable(
                    context,
                    DrawableResources.item_selected_with_rounded_corner
                )
            } else {
                // Clearing is needed because holders are recycled; a reused cell would otherwise
                // keep the highlight of the position it last showed.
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

    override fun onBindViewHolder(holder: RelatedVariantViewHolder, position: Int) {
        bindVariant(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedVariantViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the cell's layout params apply.
        val binding = LayoutProductDetailCellItem1Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RelatedVariantViewHolder(binding)
    }
}
