/*
 * Shows related product variants as selectable cells, drawn either as image plus title or as title
 * only when the variant has no image. Selection is held in two places. The isSelected flag on each
 * NewRelatedVariants drives the image view's selected state and decides whether a tap is handled.
 * selectedPosition drives the highlighted background. A tap on an unselected variant clears every
 * flag, marks that variant, records its position, reports it through clickListener and rebinds all
 * rows.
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

class ProductCategoryDetailedRV1(
   var context: Context,
    var items:ArrayList<NewRelatedVariants>,
    var recyclerView: RecyclerView,
    private val clickListener: (Int) -> Unit
): RecyclerView.Adapter<ProductCategoryDetailedRV1.ViewHolder>() {

    /**
     * -1 matches no row, so no background highlight appears until the first tap, even if an item
     * arrives with isSelected already true.
     */
    private var selectedPosition: Int = -1
    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtProductItem1).text = items[position].title
        holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).text = items[position].title

        // The placeholder drawable is shown while the image loads; the request is made for every
        // row, including title-only rows.
        Glide.with(context).load(items[position].image).placeholder(R.drawable.placeholder).into(holder.itemView.findViewById(R.id.imgProductItem1))

        // This follows the item's own flag rather than selectedPosition, so selector drawables on
        // the image react to data set outside this adapter.
        holder.itemView.findViewById<ImageView>(R.id.imgProductItem1).isSelected = items[position].isSelected

        // TextUtils.isEmpty treats both null and "" as having no image, which selects the
        // title-only layout.
        if (TextUtils.isEmpty(items[position].image))
        {
            holder.itemView.findViewById<LinearLayout>(R.id.layoutWithImage).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).visibility = View.VISIBLE

            // The background is set or cleared in both branches because a recycled view may still
            // carry the highlight from another row.
            if (selectedPosition == position) {
                // Selected item
                holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).background = ContextCompat.getDrawable(context,R.drawable.item_selected_with_rounded_corner)

            } else {
                // Unselected item
                holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).background = null
            }

        } else
        {
            holder.itemView.findViewById<LinearLayout>(R.id.layoutWithImage).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txtOnlyProductItem1).visibility = View.GONE

            if (selectedPosition == position) {
                // Selected item
                holder.itemView.findViewById<LinearLayout>(R.id.layoutWithImage).background = ContextCompat.getDrawable(context,R.drawable.item_selected_with_rounded_corner)

            } else {
                // Unselected item
                holder.itemView.findViewById<LinearLayout>(R.id.layoutWithImage).background = null
            }
        }

        // Handle item click
        holder.itemView.setOnClickListener {

            // Tapping the variant that is already selected does nothing: there is no callback and
            // no redraw.
            if (!items[position].isSelected)
            {
                // All flags are cleared first, so at most one variant is marked selected after any
                // tap.
                for (item in items) {
                    item.isSelected = false
                }

                // Mark the clicked item as selected
                items[position].isSelected = true

                selectedPosition = position

                clickListener(position)

                notifyDataSetChanged() // Notify the adapter of the change

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_product_detail_cell_item_1, parent, false))
    }

}
