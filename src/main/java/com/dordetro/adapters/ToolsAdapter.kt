/*
 * Shows ItemsViewModel entries as tool cards, each with an icon chosen by its label, the label in
 * uppercase, and side containers shown only while the item's status is true. Selection is single:
 * a click clears every status, marks the clicked item, passes it to the ItemClickListener and then
 * rebinds all rows. getItems returns the same list the adapter changes, so callers see status
 * updates.
 */
package com.dordetro.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ItemsViewModel
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.databinding.CardViewDesignBinding

class ToolsAdapter(
    private var context: Context,
    private var dataList: ArrayList<ItemsViewModel>,
    private var listener: ItemClickListener
) : RecyclerView.Adapter<ToolsAdapter.ToolViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    fun getItems(): ArrayList<ItemsViewModel> = dataList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder {
        val binding = CardViewDesignBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToolViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ToolViewHolder, position: Int) {
        bindTool(holder, position)
    }

    /**
     * Resets every status and rebinds all rows without calling the listener.
     */
    fun clearSelection() {
        dataList.forEach { item ->
            item.status = false
        }
        notifyDataSetChanged()
    }

    fun bindTool(holder: ToolViewHolder, position: Int) {
        val item = dataList[position]
        val binding = holder.binding

        // The icon is chosen by exact, case-sensitive label match on four labels. Any other label
        // sets no icon in this call.
        when (dataList[position].text) {
            "Edit" -> binding.imgIconLower.setImageResource(DrawableResources.ic_edit_icon)
            "Layout" -> binding.imgIconLower.setImageResource(DrawableResources.ic_layout_icon)
            "Stickers" -> binding.imgIconLower.setImageResource(DrawableResources.ic_sticker_icon)
            "Backgrounds" -> binding.imgIconLower.setImageResource(DrawableResources.ic_background_icon)
        }
        binding.textView.text = item.text.uppercase()
        // The selected state goes to all three containers, and the side ones are visible only
        // while the item is selected.
        binding.llDataClick.isSelected = item.status
        binding.llDataClickLeft.isSelected = item.status
        binding.llDataClickRight.isSelected = item.status
        if (item.status) {
            binding.llDataClickLeft.visibility = View.VISIBLE
            binding.llDataClickRight.visibility = View.VISIBLE
        } else {
            binding.llDataClickLeft.visibility = View.GONE
            binding.llDataClickRight.visibility = View.GONE
        }
        // The lambda keeps the position from this bind; the click handler reads dataList at that
        // index.
        binding.llDataClick.setOnClickListener { v: View? ->
            handleToolClick(item, position, v)
        }
    }

    private fun handleToolClick(eData: ItemsViewModel, position: Int, v: View?) {
        // Clearing every status before marking one keeps at most one item selected.
        dataList.forEach {
            it.status = false
        }

        if (eData.status) return

        eData.status = true

        val selectedItem = dataList[position]

        // The listener gets the item before notifyDataSetChanged rebinds the rows to show the new
        // selection.
        listener.onItemClick(selectedItem)
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(item: ItemsViewModel)
    }

    inner class ToolViewHolder(val binding: CardViewDesignBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        private var container: LinearLayout = binding.llDataClick

        private var textView: TextView = binding.textView



        /**
         * Returns null when adapterPosition is negative, such as NO_POSITION (-1).
         */
        private val selectedItem: ItemsViewModel?
            get() {
                if (this.adapterPosition in 0..getItems().size) {
                    return getItems()[adapterPosition]
                }

                return null
            }
        override fun onClick(v: View?) {
            val toolInfo = selectedItem
            v?.id
        }
    }
}
