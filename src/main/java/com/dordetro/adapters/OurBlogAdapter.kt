/*
 * Shows blog posts as horizontal rows with a title, content text and an optional image. Tapping a
 * row's view-more label opens that post's view_more_url through showWeb. updateourBloglist changes
 * the list passed in, in place, and then asks the RecyclerView to rebind every row.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import com.dordetro.utils.showWeb
import com.dordetro.webservices.response.BloglistData

class OurBlogAdapter(var mActivity: AppCompatActivity, val ourBloglist:ArrayList<BloglistData>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return ourBloglist.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataRes = ourBloglist.get(position)
        //Set item views based on your views and data model
        holder.itemView.findViewById<TextView>(R.id.tvName).text = dataRes.title
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = dataRes.content
        // The image is loaded only for a non-null, non-empty URL. It is sized by the screen width
        // and by the aspect ratio already set on the SimpleDraweeView.
        if (dataRes.image_url!=null && dataRes.image_url.length>0)
            loadFrescoImageAccordingToWidthAndRatio(holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem), dataRes.image_url, mActivity.getScreenWidth(), holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem).aspectRatio)

        //Open the full blog post on click

        holder.itemView.findViewById<TextView>(R.id.tvViewMoreBlog).setOnClickListener {
            mActivity.showWeb(dataRes.view_more_url)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_horizontal_blog_item, parent, false))
    }


    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * Clears and refills the adapter's own list, which is the same object the caller passed to the
     * constructor. If that same list is passed here, clear empties it before addAll copies from
     * it, leaving zero rows.
     */
    fun updateourBloglist(updatedourBloglist: ArrayList<BloglistData>) {
        ourBloglist.clear()
        ourBloglist.addAll(updatedourBloglist)
        notifyDataSetChanged()
    }
}
