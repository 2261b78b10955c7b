/*
 * Shows promotional blocks with a title, price text, HTML-formatted description, image and an
 * order button. The image width is the screen width divided by columnCount, so the adapter must be
 * given the grid's column count. The button opens each promo's button_url through openWebPage.
 */
package com.dordetro.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.openWebPage
import com.dordetro.webservices.response.BLocklistPromo
import com.dordetro.zoominphotoprints.databinding.ProductItemBinding

class PromoListAdapter(
    private val activity: AppCompatActivity,
    private val columnCount: Int,
    private val promos : ArrayList<BLocklistPromo>? = null,
    private val useFullWidth : Boolean = false,
    private val useCompactLayout : Boolean = false
) : RecyclerView.Adapter<PromoListAdapter.PromoViewHolder>() {

    inner class PromoViewHolder(val binding: ProductItemBinding) : RecyclerView.ViewHolder(binding.root)




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        val binding: ProductItemBinding =
            ProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromoViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The item count requires promos to be non-null; onBindViewHolder skips binding when it is
        // null.
        return promos!!.size
    }

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        promos?.let {
            val promoList = it[position]
            holder.binding.tvName.text = promoList.block_title
            holder.binding.tvPrice.text = promoList.price_text.toString().trim()
            // Html.fromHtml turns the description's markup into styled text rather than showing
            // the raw tags.
            holder.binding.tvDesc.text =  Html.fromHtml(promoList.block_description)
            holder.binding.ordernow.text = promoList.button_text

            promoList.category_image?.let { url ->
                val imageWidth: Int = (AppUtils.getScreenWidth(activity) / columnCount)

                if (url.isNotEmpty()) {
                    FrescoImageUtils.loadScaledHeightImage(holder.binding.sdvItem, url, imageWidth, holder.binding.sdvItem.aspectRatio)
                }
            }

            holder.binding.ordernow.setOnClickListener {
                activity.openWebPage(promoList.button_url, activity)
            }

        }
    }
}
