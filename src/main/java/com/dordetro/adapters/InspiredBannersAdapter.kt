/*
 * Shows a list of banner images from URLs, each sized to the full screen width. The caller passes
 * the row layout as rowLayoutId. Binding loads the URL at each position into that layout's
 * sdvBanner view, with the height taken from the view's aspect ratio.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import com.dordetro.utils.getScreenWidth

/**
 * Adapter which bind image list with banner cell and show it on ui list format
 */
class InspiredBannersAdapter(val mActivity: AppCompatActivity,val rowLayoutId : Int,
                             var productImages: ArrayList<String>? = null,var useStaticRatio: Boolean = false) : RecyclerView.Adapter<InspiredBannersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mActivity).inflate(rowLayoutId,parent,false))
    }

    override fun getItemCount(): Int {
        // The non-null assertion means the adapter relies on productImages being set, and a null
        // list throws when the count is requested.
        return productImages!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (productImages != null) {
            val image = productImages!![position]

            loadFrescoImageAccordingToWidthAndRatio(holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner),
                productImages!![position],mActivity.getScreenWidth(),
                holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner).getAspectRatio());
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
