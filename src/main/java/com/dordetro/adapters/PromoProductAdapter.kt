/*
 * Fills row_product_item cards from BLocklistPromo entries, showing the title, price text,
 * description rendered from HTML and the button label. Each card's image is requested at one
 * column's width, which is the screen width divided by spanCount, and takes its height from the
 * view's aspect ratio. Tapping the order button passes that entry's button_url to
 * handleURLRedirection.
 */
package com.dordetro.adapters

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.handleURLRedirection
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import com.dordetro.webservices.response.BLocklistPromo

class PromoProductAdapter(val mActivity: AppCompatActivity, val spanCount: Int, val productDetailsList : ArrayList<BLocklistPromo>? = null, val isFromProductDetails:Boolean = false, val isFromViewMore:Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The list parameter defaults to null, but this !! means the adapter needs a real list
        // before RecyclerView asks for its size.
        return productDetailsList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        val data = productDetailsList?.get(position)

        productDetailsList?.let {

            holder.itemView.findViewById<TextView>(R.id.tvName).text = data?.block_title
            holder.itemView.findViewById<TextView>(R.id.tvPrice).text = data?.price_text.toString().trim()
            // Html.fromHtml turns the description's markup into styled text rather than showing
            // the tags.
            holder.itemView.findViewById<TextView>(R.id.tvDesc).text = Html.fromHtml(data?.block_description)
            holder.itemView.findViewById<TextView>(R.id.ordernow).text = data?.button_text

            // When category_image is null or empty, the recycled view's image is cleared.
            if (!data?.category_image.isNullOrEmpty()) {
                data?.category_image.let {
                    // The request width is one column; for example, a 1080 px screen with
                    // spanCount 2 asks for 540 px, and the view's aspectRatio sets the height.
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem)
                        .loadFrescoImageAccordingToWidthAndRatio(
                        data?.category_image.orEmpty(),
                        getScreenWidth(mActivity) / spanCount,
                            holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem).aspectRatio
                    )
                }
            } else {
                holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem).setImageURI(null as String?)
            }

            // The listener is set again on every bind, so a recycled card's button opens the URL
            // of the entry it now shows.
            holder.itemView.findViewById<TextView>(R.id.ordernow).setOnClickListener {
                mActivity.handleURLRedirection(data?.button_url, mActivity)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.row_product_item, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
