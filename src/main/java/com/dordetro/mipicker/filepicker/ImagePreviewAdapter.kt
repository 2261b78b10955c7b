/*
 * Shows image file paths as a grid of square thumbnails. Each bind waits for the cell's container
 * to be laid out, copies its measured width into its height, and has Glide load the file at that
 * path. Items are read from the given list by position, so the item count equals the list size.
 */
package com.dordetro.mipicker.filepicker

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordetro.mipicker.databinding.ItemImagePreviewBinding
import java.io.File

class ImagePreviewAdapter(
    private val context: Context,
    private val dataList: List<String>
) : RecyclerView.Adapter<ImagePreviewAdapter.ImageViewHolder>() {

    /**
     * Keeps only the binding, so onBindViewHolder can reach squareLayout and imageView.
     */
    inner class ImageViewHolder(val binding: ItemImagePreviewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemImagePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageItem = dataList[position]
        // Wait for the layout to be measured to get the width of the square layout
        holder.binding.squareLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the height is set once per
                // bind rather than on every later layout pass of that view.
                holder.binding.squareLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Set the height of the layout to match its width
                val width = holder.binding.squareLayout.width
                val layoutParams = holder.binding.squareLayout.layoutParams
                // For example, a cell measured at 360px wide becomes 360px tall.
                layoutParams.height = width
                holder.binding.squareLayout.layoutParams = layoutParams
            }
        })
        Log.e("PICKER_DEBUG", "Image : $imageItem")
        // Each string is treated as a file system path and wrapped in a File for Glide to load.
        Glide.with(context)
            .load(File(imageItem))
            .into(holder.binding.imageView)
    }

    override fun getItemCount(): Int = dataList.size
}
