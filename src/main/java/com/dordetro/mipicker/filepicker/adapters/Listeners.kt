package com.dordetro.mipicker.filepicker.adapters

/** Told when a tap changes the selection. */
interface ItemDragListener {
    fun onItemSelected()
}

/** Told when a drag over the grid selects or unselects an item. */
interface DragStatusListener {
    fun onItemDragChanged(modifiedItem: Any, isSelected: Boolean, position: Int)
}

/** Told when a photo turns out not to decode. */
interface CorruptPhotoListener {
    fun onCorruptPhotoDetected(imagePath: String, position: Int)
}

/** Told when a photo is long-pressed, which starts a drag selection there. */
interface MediaActionListener {
    fun onImageLongClick(position: Int)
}
