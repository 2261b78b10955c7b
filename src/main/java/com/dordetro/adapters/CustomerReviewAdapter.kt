/*
 * Shows CustomerStory images in a RecyclerView, one row per story, each inflated from the row
 * layout the caller passes in. Binding loads the story's mobile image through Fresco at full
 * screen width, using the aspect ratio already set on the row's sdvItem view rather than one taken
 * from the story.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.model.CustomerStory
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio

class CustomerReviewAdapter(val mActivity: AppCompatActivity, val rowLayoutId: Int, var productImages: ArrayList<CustomerStory>? = null, var useStaticRatio: Boolean = false):
    RecyclerView.Adapter<CustomerReviewAdapter.ViewHolder>() {
    /**
     * A null list shows as zero rows, and onBindViewHolder skips work in the same case.
     */
    override fun getItemCount(): Int = productImages?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        productImages?.let { list ->
            val story = list[position]
            val sdvItem = holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem)
            // The width is the whole screen, so the row layout is expected to span it; the height
            // then follows from sdvItem's own aspectRatio.
            loadFrescoImageAccordingToWidthAndRatio(sdvItem, story.mobile_customer_story_url, mActivity.getScreenWidth(), sdvItem.aspectRatio)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mActivity).inflate(
                rowLayoutId,
                parent,
                false
            )
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
