/*
 * Shows ItemsViewModel entries as single-select rows of upper-cased text, where each model's
 * status drives the selected state of the row's ll_data_click layout. Tapping a row clears status
 * on every entry, marks the tapped one, passes it to the ItemClickListener and redraws the whole
 * list so the old selection is unmarked. The adapter holds the caller's list, so these status
 * changes are made on the caller's objects.
 */
package com.dordetro.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R
import com.dordetro.model.ItemsViewModel
import java.util.Locale

class CustomAdapter(
    context: Context,
    dataList: ArrayList<ItemsViewModel>,
    listener: ItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * These are nullable in type but set from non-null constructor values in init, which is why
     * later reads use !!.
     */
    var context: Context?
    var edata: ArrayList<ItemsViewModel>?
    var listener: ItemClickListener?

    init {
        this.context = context
        edata = dataList
        this.listener = listener

    }

    override fun getItemCount(): Int {
        return edata!!.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = edata!![holder.adapterPosition]
        // Locale.ROOT keeps the upper-casing independent of the device language.
        holder.itemView.findViewById<TextView>(R.id.textView)!!.text =
            model.text.uppercase(Locale.ROOT)
        // Reset from status on every bind, so a recycled row never carries an old selection.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_data_click)!!.isSelected = model.status
        holder.itemView.setOnClickListener {

            // Single selection: clear every item before selecting the tapped one
            for (i in edata!!) {
                i.status = false
            }
            if (!model.status) {
                model.status = true
                listener!!.onItemClick(edata!![position])
                // A full redraw is needed because the row selected before, anywhere in the list,
                // must rebind with status false.
                notifyDataSetChanged()

            }

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.card_view_design, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up ll_data_click and textView once when created. onCreateViewHolder returns this
     * holder, while onBindViewHolder finds the same views again on itemView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var ll_data_click: LinearLayout? = null
        private var textView: TextView? = null
        private fun bindText(model: ItemsViewModel) {
            if (textView != null) {
                textView!!.text = model.text
            }
        }

        override fun onClick(v: View?) {
            val numnber: Int? = if (v != null)
                v.id
            else
                null
            currentItem
            when (numnber) {
                else -> {
                }
            }
        }

        private val currentItem: ItemsViewModel?
            private get() = if (adapterPosition >= 0 && adapterPosition <= edata!!.size) edata!![adapterPosition] else null

        init {
            ll_data_click = itemView.findViewById(R.id.ll_data_click)
            textView = itemView.findViewById(R.id.textView)
        }

        fun configureItems() {
            val model = currentItem
            model?.let {
                bindText(model)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(dataModel: ItemsViewModel)
    }
}
