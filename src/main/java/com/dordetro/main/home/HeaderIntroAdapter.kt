/*
 * Shows each string in items as a header row, inflating header_item_layout and putting the string
 * in txtHeader. items is a public var; if it is reassigned, the rows change only after the adapter
 * is told to refresh.
 */
package com.dordetro.main.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R

class HeaderIntroAdapter(
    var items:List<String>,
): RecyclerView.Adapter<HeaderIntroAdapter.ViewHolder>() {

    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtHeader).text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.header_item_layout, parent, false))
    }

}
