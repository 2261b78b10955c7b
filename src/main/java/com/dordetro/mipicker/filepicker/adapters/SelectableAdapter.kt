/*
 * Keeps selection state for a RecyclerView of BaseFile items in three lists: current selection,
 * drag selection, and earlier selection. The current and earlier lists are seeded in init from
 * path lists. As a DragSelectReceiver, it lets the drag-select helper call isSelected and
 * setSelected with positions that index items directly. setSelected reports each change to
 * DragStatusListener. Membership checks use contains and remove, so BaseFile equality decides
 * matches.
 */
package com.dordetro.mipicker.filepicker.adapters

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.dordetro.mipicker.filepicker.models.BaseFile

abstract class SelectableAdapter(
    items: List<BaseFile>,
    selectedPaths: List<String>,
    private var dragStatusListener: DragStatusListener?,
    previousSelectedPaths: List<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DragSelectReceiver {
    /**
     * Assigned in init before the restore calls, which read it.
     */
    var items: List<BaseFile>

    // selected items
    private val selectedItems = ArrayList<BaseFile>()
    /**
     * isSelected reads only this list, not selectedItems.
     */
    private val dragSelectedItems = ArrayList<BaseFile>()
    /**
     * Items here are skipped by MediaAdapter's tap handling.
     */
    private val previouslySelectedItems = ArrayList<BaseFile>()

    init {
        this.items = items
        restoreSelection(selectedPaths)
        restorePreviousSelection(previousSelectedPaths)
    }


    /**
     * Compares every item with every path. A path listed twice adds the item twice, so ["a","a"]
     * gives two entries for item a.
     */
    private fun restorePreviousSelection(selectedPaths: List<String>?) {
        if (selectedPaths != null) {
            for (i in items.indices) {
                for (j in selectedPaths.indices) {
                    if (items[i].path == selectedPaths[j]) {
                        previouslySelectedItems.add(items[i])
                    }
                }
            }
        }
    }

    /**
     * Same matching and duplicate behavior as restorePreviousSelection.
     */
    private fun restoreSelection(selectedPaths: List<String>?) {
        if (selectedPaths != null) {
            for (i in items.indices) {
                for (j in selectedPaths.indices) {
                    if (items[i].path == selectedPaths[j]) {
                        selectedItems.add(items[i])
                    }
                }
            }
        }
    }

    /**
     * Every index is accepted, with no check against the header or invalid media.
     */
    override fun isIndexSelectable(position: Int) = true
    /**
     * Indicates if the item at position where is selected
     *
     * @param position Position of the item to check
     * @return true if the item is selected, false otherwise
     */

    override fun isSelected(position: Int): Boolean {
        return dragSelectedItems.contains(items[position])
    }

    //Will Listen to drag selection status changed
    override fun setSelected(position: Int, dragSelected: Boolean) {
        // Adding happens only if the item is absent. Removing always runs and always reports
        // false, even when the item was not in the list.
        if (dragSelected && !dragSelectedItems.contains(items[position])) {
            dragSelectedItems.add(items[position])
            dragStatusListener?.onItemDragChanged(items[position], true, position)
        } else if (!dragSelected) {
            dragSelectedItems.remove(items[position])
            dragStatusListener?.onItemDragChanged(items[position], false, position)
        }
    }

    /**
     * Clears only selectedItems; the drag and earlier selection lists stay as they are.
     */
    open fun clearSelections() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    open val selectedCount: Int
        /**
         * Count the selected items
         *
         * @return Selected items count
         */
        get() = selectedItems.size

    /**
     * Paths of the selected items
     *
     * @return Selected items ArrayList
     */
    val selectedPaths: ArrayList<String>
        get() {
            // Builds a new list on each access, in selection order.
            val paths = ArrayList<String>()
            for (i in selectedItems.indices) {
                paths.add(selectedItems[i].path)
            }
            return paths
        }

    open fun isPreviouslySelected(baseFile: BaseFile): Boolean {
        return previouslySelectedItems.contains(baseFile)
    }

    open fun isItemSelected(baseFile: BaseFile): Boolean {
        return selectedItems.contains(baseFile)
    }


    /**
     * Replaces the selection with every item, including invalid ones; the drag list is unchanged.
     */
    fun selectAll() {
        selectedItems.clear()
        selectedItems.addAll(items)
        notifyDataSetChanged()
    }


    open fun toggleItem(baseFile: BaseFile) {
        if (selectedItems.contains(baseFile)) {
            selectedItems.remove(baseFile)
        } else {
            selectedItems.add(baseFile)
        }
    }

    /**
     * Unlike setSelected, this does not notify dragStatusListener.
     */
    fun updateDragSelection(baseFile: BaseFile, dragSelected: Boolean) {
        try {
            if (!dragSelectedItems.contains(baseFile) && dragSelected) {
                dragSelectedItems.add(baseFile)
            } else if (dragSelectedItems.contains(baseFile) && !dragSelected) {
                dragSelectedItems.remove(baseFile)
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("updateDragSelection", it) }
        }
    }

    companion object {
        private const val TAG = "SelectableAdapter"
    }

}
