/*
 * Binds blog entries to horizontal cards showing a title, the content text and an optional image.
 * Tapping the card's view-more control opens the entry's view_more_url through a browser chooser.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.webservices.response.BloglistData
import com.dordetro.zoominphotoprints.databinding.HorizontalBlogItemBinding

class BlogListAdapter(private val activity: AppCompatActivity, private val blogs: ArrayList<BloglistData>) :
    RecyclerView.Adapter<BlogListAdapter.BlogViewHolder>() {

    inner class BlogViewHolder(val binding: HorizontalBlogItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogViewHolder {
        val binding: HorizontalBlogItemBinding =
            HorizontalBlogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BlogViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return blogs.size
    }

    override fun onBindViewHolder(holder: BlogViewHolder, position: Int) {
        val blogData = blogs[position]
        holder.binding.tvName.text = blogData.title
        holder.binding.tvDesc.text = blogData.content
        // An image loads only when image_url is non-null and non-empty; it is scaled to the full
        // screen width using the view's aspect ratio.
        blogData.image_url?.let {
            val imageWidth: Int = AppUtils.getScreenWidth(activity)
            if (it.length > 0) {
                FrescoImageUtils.loadScaledHeightImage(holder.binding.sdvItem, it, imageWidth, holder.binding.sdvItem.aspectRatio)
            }
        }
        // The listener captures this row's blogData, so each card opens its own URL.
        holder.binding.tvViewMoreBlog.setOnClickListener {
            activity.let { it1 ->
                AppUtils.openInBrowserChooser(it1, blogData.view_more_url)
            }
        }
    }

}
