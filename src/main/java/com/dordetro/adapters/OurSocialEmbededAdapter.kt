/*
 * Fills full-width rows, one per social embed promo, with that promo's large image. No text or
 * click handling is bound. Each row is inflated from row_social_embeded_full and refilled on every
 * bind.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import com.dordetro.webservices.response.SocialEmbedPromo

class OurSocialEmbededAdapter(var mActivity: AppCompatActivity, val socialEmbedPromolist:ArrayList<SocialEmbedPromo>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return socialEmbedPromolist.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataRes = socialEmbedPromolist.get(position)
        //Set item views based on your views and data model
        if (dataRes.large_image!!.source.length>0)
            // Passes the screen width together with a fixed ratio of 1. The blog and testimonial
            // adapters instead read the ratio from the view itself.
            loadFrescoImageAccordingToWidthAndRatio(holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem), dataRes.large_image!!.source, mActivity.getScreenWidth(), 1.toFloat())

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_social_embeded_full, parent, false))
    }


    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

}
