/*
 * RecyclerView adapter that shows each string of the list in an about-drawer item row and passes
 * the tapped string to clickListener. Rows are inflated through the view binding and filled by
 * position.
 */
package com.dordetro.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.zoominphotoprints.databinding.BottomDrawerItemAboutBinding

class StringListAdapter(
    private val dataList: List<String>,
    private val clickListener: (String) -> Unit
) : RecyclerView.Adapter<StringListAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.apply {
            aboutText.text = dataList[position]
            // The lambda keeps the position from bind time, so a tap reports the string that was
            // shown when this row was last bound.
            root.setOnClickListener {
                clickListener(dataList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            BottomDrawerItemAboutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ItemViewHolder(val binding: BottomDrawerItemAboutBinding) : RecyclerView.ViewHolder(binding.root)
}
