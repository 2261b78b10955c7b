/*
 * Presents product variants as tappable cells, each with an image and title or, where the variant
 * has no image, the title only. Each variant's isSelected flag drives the image view's selected
 * state, and the adapter's selectedPosition picks the single cell drawn with the rounded
 * highlight. selectVariant updates these and redraws all rows, bindVariant applies them on each
 * bind, and clickListener is called only when the selection moves to a different variant.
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

class VariantSelectorAltAdapter(
    private var context: Context,
    private var items: ArrayList<NewRelatedVariants>,
    private var recyclerView: RecyclerView,
    private val clickListener: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class VariantSelectorAltViewHolder(val binding: LayoutProductDetailCellItem1Binding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * -1 until the first tap, so no cell carries the highlight at first, even one whose isSelected
     * is already true.
     */
    private var selectedPosition = -1

    /**
     * Tapping the already-selected variant only shows its highlight if not yet shown. Otherwise
     * every flag is cleared before the tapped one is set, so exactly one stays selected, and the
     * full refresh redraws both the old and the new highlight.
     */
    private fun selectVariant(itemData: NewRelatedVariants, adapter: VariantSelectorAltAdapter, position: Int, view: View) {
        // Example: with the variant at position 0 already flagged and nothing highlighted, a tap
        // on it goes to the else-if, sets selectedPosition to 0 and redraws, and clickListener is
        // not called; a second tap on it changes nothing.
        if (itemData.isSelected.not()) {
            items.forEach { item ->
                item.isSelected = false
            }
            itemData.isSelected = true
            selectedPosition = position
            // Runs before the redraw and only when the chosen variant changes.
            clickListener(position)
            adapter.notifyDataSetChanged()
        } else if (selectedPosition != position) {
            selectedPosition = position
            adapter.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindVariant(holder: VariantSelectorAltViewHolder, position: Int) {
        val itemData = items[position]
        with(holder.binding) {
            txtProductItem1.text = itemData.title
            txtOnlyProductItem1.text = itemData.title

            // Glide loads even an empty image; that cell then hides the image layout below, so the
            // result is not shown.
            Glide.with(context).load(itemData.image).placeholder(DrawableResources.placeholder)
                .into(imgProductItem1)
            imgProductItem1.isSelected = itemData.isSelected
            // A background, highlight or null, is set on every bind, so a reused cell never keeps
            // the highlight of the row it held before.
            if (TextUtils.isEmpty(itemData.image)) {
                layoutWithImage.visibility = View.GONE
                txtOnlyProductItem1.visibility = View.VISIBLE
                if (selectedPosition == position) {
                    txtOnlyProductItem1.background = ContextCompat.getDrawable(
                        context,
                        DrawableResources.item_selected_with_rounded_corner
                    )
                } else {
                    txtOnlyProductItem1.background = null
                }
            } else {
                layoutWithImage.visibility = View.VISIBLE
                txtOnlyProductItem1.visibility = View.GONE
                if (selectedPosition == position) {
                    layoutWithImage.background = ContextCompat.getDrawable(
                        context,
                        DrawableResources.item_selected_with_rounded_corner
                    )
                } else {
                    layoutWithImage.background = null
                }
            }

            // The position captured here is renewed on each selection, since notifyDataSetChanged
            // rebinds every row.
            root.setOnClickListener {
                selectVariant(itemData, this@VariantSelectorAltAdapter, position, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantSelectorAltViewHolder {
        // attachToParent is false because RecyclerView adds the row to its parent itself.
        val itemBinding = LayoutProductDetailCellItem1Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VariantSelectorAltViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is safe only because onCreateViewHolder never returns any other holder type.
        bindVariant(holder as VariantSelectorAltViewHolder, position)
    }
}
