/*
 * Renders product variants as tiles that show an image with a title, or the title alone when the
 * variant has no image, and lets one variant be chosen. The choice is kept in two places. Each
 * item's isSelected flag drives the image view's selected state, and selectedPosition decides
 * which tile gets the rounded highlight background. A tap updates both, reports the index to
 * clickListener and rebinds all tiles.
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

class RelatedVariantAdapter(
    val context: Context,
    val items: ArrayList<NewRelatedVariants>,
    val recyclerView: RecyclerView,
    val clickListener: (position: Int) -> Unit
) :
    RecyclerView.Adapter<RelatedVariantAdapter.VariantHolder>() {

    /**
     * Starts at NO_POSITION, so no tile gets the highlight background until a tap, even if an item
     * arrives with isSelected already set.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = items.size

    private fun bindVariant(holder: VariantHolder, position: Int) {
        val data = items[position]
        holder.binding.apply {
            txtProductItem1.text = data.title
            txtOnlyProductItem1.text = data.title
            // The image is requested even when it is empty. The branch below then hides the image
            // layout.
            Glide.with(context).load(data.image)
                .placeholder(DrawableResources.placeholder).into(imgProductItem1)
            imgProductItem1.isSelected = data.isSelected
            // TextUtils.isEmpty treats null and an empty string alike, so either one gives the
            // text-only tile.
            if (TextUtils.isEmpty(data.image)) {
                layoutWithImage.visibility = View.GONE
                txtOnlyProductItem1.visibility = View.VISIBLE
                // Each branch also resets the background to null for unselected tiles, so a
                // recycled view does not keep a highlight from an earlier position.
                if (selectedPosition == position) {
                    txtOnlyProductItem1.background = ContextCompat.getDrawable(context, DrawableResources.item_selected_with_rounded_corner)
                } else {
                    txtOnlyProductItem1.background = null
                }
            } else {
                layoutWithImage.visibility = View.VISIBLE
                txtOnlyProductItem1.visibility = View.GONE
                if (selectedPosition == position) {
                    layoutWithImage.background = ContextCompat.getDrawable(context, DrawableResources.item_selected_with_rounded_corner)
                } else {
                    layoutWithImage.background = null
                }
            }
            root.setOnClickListener {
                // A tile whose item is already flagged selected ignores taps. This includes an
                // item flagged in the incoming data that was never highlighted.
                if (!data.isSelected) {
                    // Clearing every flag first leaves at most one item selected after the tap.
                    for (item in items) {
                        item.isSelected = false
                    }
                    data.isSelected = true
                    selectedPosition = position
                    clickListener(position)
                    notifyDataSetChanged()

                }
            }
        }
    }

    inner class VariantHolder(val binding: LayoutProductDetailCellItem1Binding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantHolder {
        val binding = LayoutProductDetailCellItem1Binding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return VariantHolder(binding)
    }

    override fun onBindViewHolder(holder: VariantHolder, position: Int) {
        bindVariant(holder, position)
    }
}
