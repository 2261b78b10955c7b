/*
 * Shows either banners or product image URLs in rows inflated from rowLayoutId, loading each into
 * its sdvBanner view at screen width. When banners is non-null it takes precedence. Each banner
 * row gets its image, an info icon that is shown only when bannerInfo passes isRequiredField, a
 * dialog when the icon is tapped and a redirect to bannerUrl when the image is tapped. Otherwise
 * productImages is used. If useStaticRatio is false, Glide first downloads the bitmap only to
 * measure its width-to-height ratio, and then Fresco loads the image into the view at that ratio.
 * If it is true, Fresco loads the image straight away at the ratio the layout already gives the
 * view.
 */
package com.dordetro.adapters

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.model.Banner
import com.dordetro.utils.GlideApp
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.handleURLRedirection
import com.dordetro.utils.isRequiredField
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import com.dordetro.utils.showDialogWithAction

class PromoRecylerAdapter(val mActivity: AppCompatActivity, val rowLayoutId: Int, var banners: ArrayList<Banner>? = null, var productImages: ArrayList<String>? = null, var useStaticRatio: Boolean = false) : RecyclerView.Adapter<PromoRecylerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // Banners count when present; without them productImages must be non-null or this !!
        // throws.
        return banners?.size ?: productImages!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        if (banners != null) {
            val data = banners!![position]
            holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner).loadFrescoImageAccordingToWidthAndRatio(
                data.bannerImage,
                getScreenWidth(mActivity), holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner).aspectRatio
            )

            holder.itemView.findViewById<ImageView>(R.id.ivInfo).setVisibility(if (data.bannerInfo.isRequiredField()) View.VISIBLE else View.GONE)

            holder.itemView.findViewById<ImageView>(R.id.ivInfo).setOnClickListener {
                // The dialog shows bannerInfo under the offer_details title with an ok_got_it
                // button, and the empty lambda adds no action on confirm.
                mActivity.showDialogWithAction(data.bannerInfo, mActivity.resources.getString(R.string.offer_details), mActivity.resources.getString(R.string.ok_got_it), false, true, {})
            }
            holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner).setOnClickListener {
                mActivity.handleURLRedirection(data.bannerUrl, mActivity)
            }
        } else if (!useStaticRatio) {
            // Glide's bitmap is used only for its size and is never put in a view; submit() starts
            // the load without a view target.
            GlideApp.with(mActivity)
                .asBitmap()
                .apply(RequestOptions.timeoutOf(300000))
                .load(productImages!![position])
                .listener(object : RequestListener<Bitmap> {
                    // Returning false leaves Glide's own failure handling in place; the view keeps
                    // whatever image and ratio it already had.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        return false
                    }
                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        resource?.let {
                            // Width-to-height ratio of the loaded bitmap
                            val imageWidth: Float = it.width.toFloat()
                            val imageHeight: Float = it.height.toFloat()
                            // Width over height: 1200x800 gives 1.5, 800x1200 gives ≈ 0.667,
                            // and a square gives 1.
                            val aspectRatio = imageWidth / imageHeight
                            // The ratio is applied on the UI thread, and only if the holder still
                            // shows the same position, so a holder recycled for another row during
                            // the download is left alone.
                            mActivity.runOnUiThread { if (holder.adapterPosition == position) applyRatioAndImage(aspectRatio, position) }
                        }
                        return false
                    }
                    private fun applyRatioAndImage(aspectRatio: Float, position: Int) {
                        // The ratio must be set before the Fresco load, because the load reads the
                        // view's aspectRatio to size its request; for example, a 1080 px screen
                        // and a ratio of 1.5 give a height of 720.
                        holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner).aspectRatio = aspectRatio
                        holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner).loadFrescoImageAccordingToWidthAndRatio(productImages!![position], getScreenWidth(mActivity), holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner).aspectRatio)
                    }
                })
                .submit()
        } else {
            // The layout's own ratio is used here, so no download is needed to measure the image
            // first.
            holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner).loadFrescoImageAccordingToWidthAndRatio(
                productImages!![position],
                getScreenWidth(mActivity), holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvBanner).aspectRatio
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout given by rowLayoutId must contain sdvBanner, and it must also contain ivInfo
        // when banners are shown, since onBindViewHolder looks both up by id.
        val category = LayoutInflater.from(mActivity).inflate(rowLayoutId, parent, false)
        return ViewHolder(category)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
