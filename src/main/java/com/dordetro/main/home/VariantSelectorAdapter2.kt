/*
 * Renders product variants as image or text-only tiles and tracks one chosen variant through both
 * the items' isSelected flags and the highlighted selectedPosition. Binding shows the title, loads
 * the image with Glide and mirrors isSelected on the image view. It gives the rounded highlight
 * only to the tile at selectedPosition. A tap clears every flag, flags the tapped item, records
 * its position, reports it through clickListener and rebinds all tiles.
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

class VariantSelectorAdapter2(
    private val context: Context,
    private val items: ArrayList<NewRelatedVariants>,
    private val recyclerView: RecyclerView,
    private val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<VariantSelectorAdapter2.VariantHolder>() {

    /**
     * NO_POSITION means nothing is highlighted yet. An item flagged selected in the incoming data
     * shows that only through the image view's selected state.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = items.size

    inner class VariantHolder(val binding: LayoutProductDetailCellItem1Binding) :
        RecyclerView.ViewHolder(binding.root)

    private fun bindVariant(holder: VariantHolder, position: Int) {
        val item = items[position]

        holder.binding.apply {
            // Set text fields
            txtProductItem1.text = item.title
            txtOnlyProductItem1.text = item.title

            // Load image
            Glide.with(context)
                .load(item.image)
                .placeholder(DrawableResources.placeholder)
                .into(imgProductItem1)

            // Mirrors the data flag, which can disagree with selectedPosition until the first tap.
            imgProductItem1.isSelected = item.isSelected

            // Handle image vs text-only layout
            if (TextUtils.isEmpty(item.image)) {
                // A null or empty image both lead here and give the text-only tile.
                layoutWithImage.visibility = View.GONE
                txtOnlyProductItem1.visibility = View.VISIBLE

                // Both branches assign a background, even null, so a recycled tile never keeps a
                // highlight from another position.
                txtOnlyProductItem1.background = if (selectedPosition == position) {
                    ContextCompat.getDrawable(context, DrawableResources.item_selected_with_rounded_corner)
                } else {
                    null
                }
            } else {
                layoutWithImage.visibility = View.VISIBLE
                txtOnlyProductItem1.visibility = View.GONE

                layoutWithImage.background = if (selectedPosition == position) {
                    ContextCompat.getDrawable(context, DrawableResources.item_selected_with_rounded_corner)
                } else {
                    null
                }
            }

            // Click selection logic
            root.setOnClickListener {
                // Re-tapping the highlighted variant is ignored, so the listener fires only on a
                // change.
                if (!item.isSelected || selectedPosition != position) {
                    // Unselect all
                    items.forEach { it.isSelected = false }

                    // Mark current item as selected
                    item.isSelected = true
                    // Recording the position here makes a later tap on the same tile fail both
                    // checks and be ignored. An item flagged selected in the data but not yet
                    // highlighted still passes on its first tap.
                    selectedPosition = position

                    // The flags and selectedPosition are already updated when the listener runs,
                    // so it can read the new choice from items.
                    clickListener.invoke(position)
                    notifyDataSetChanged()
                }
            }
        }
    }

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
