/*
 * Shows a list of NewRelatedVariants as cells with an image and title, or with only a title when
 * the image is empty. Selection is single-choice: tapping an unselected cell clears isSelected
 * across the list, flags the tapped item, remembers its index, calls clickListener with that index
 * and redraws every row. Each bind then decides the highlight background from the remembered
 * index, while the image's selected state comes from the item's flag.
 */
package com.dordetro.main.home

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordetro.R
import com.dordetro.model.NewRelatedVariants

class ProductCategoryDetailedRV3(
    context: Context,
    items: ArrayList<NewRelatedVariants>,
    recyclerView: RecyclerView,
    private val clickListener: (position: Int) -> Unit
) :
    RecyclerView.Adapter<ProductCategoryDetailedRV3.ViewHolder>() {
    var context: Context;
    var items: ArrayList<NewRelatedVariants>;
    var recyclerView: RecyclerView;
    /**
     * The tapped row's index. The initial -1 matches no position, so no highlight background is
     * drawn before the first tap, whatever the items' isSelected flags say.
     */
    private var selectedPosition: Int = -1;

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    init {
        this.context = context
        this.items = items
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = items[position]

        holder.itemView.findViewById<TextView>(R.id.txtProductItem1).text = item.title
        holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).text = item.title
        Glide.with(context)
            .load(item.image)
            .placeholder(R.drawable.placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgProductItem1))
        // The image's selected state comes from item.isSelected, whereas the highlight background
        // below is chosen by selectedPosition.
        holder.itemView.findViewById<ImageView>(R.id.imgProductItem1).isSelected = item.isSelected

        // This branch covers both a null and an empty image string: the image layout is hidden and
        // only the text label is shown.
        if(TextUtils.isEmpty(item.image)){
            holder.itemView.findViewById<LinearLayout>(R.id.layoutWithImage).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).visibility = View.VISIBLE

            if (selectedPosition == position) {
                holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).background =
                    ContextCompat.getDrawable(context, R.drawable.item_selected_with_rounded_corner)
            } else {
                // Recycled views may carry the highlight from an earlier row, so it is reset
                // explicitly when this row is not selected.
                holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).background = null
            }

        }else{
            holder.itemView.findViewById<LinearLayout>(R.id.layoutWithImage).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).visibility = View.GONE

            if (selectedPosition == position) {
                holder.itemView.findViewById<LinearLayout>(R.id.layoutWithImage).background =
                    ContextCompat.getDrawable(context, R.drawable.item_selected_with_rounded_corner)
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.layoutWithImage).background = null
            }
        }

        // A tap on the current selection is ignored. Any other tap updates the flags, then reports
        // the bind-time position; the full rebind that follows refreshes every captured position.
        holder.itemView.setOnClickListener { view: View ->
            if (!item.isSelected) {
                for (variants in items) {
                    variants.isSelected = false;
                }

                item.isSelected = true;
                selectedPosition = position;
                clickListener.invoke(position)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_product_detail_cell_item_1, parent, false)
        return ViewHolder(rootView)
    }
}
