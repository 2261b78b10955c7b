/*
 * Shows a pager of pages built from either a list of banners or a list of media URLs. Each page is
 * inflated anew in instantiateItem, added to the container and returned as its own key;
 * isViewFromObject compares against that key and destroyItem removes it. A banner page shows a
 * Fresco image at a fixed 2:1 ratio, an optional info dialog and a link opened on tap. A media
 * page shows an image or a muted, tap-to-pause video, chosen by the URL's file ending. For remote
 * images Glide first fetches the bitmap to learn its ratio, and the Fresco load then runs on the
 * UI thread with that ratio.
 */
package com.dordetro.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.model.Banner
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.GlideUtils
import com.dordetro.utils.StringUtils
import com.dordetro.utils.openBannerLink
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.zoominphotoprints.StringResources
import java.util.ArrayList

/**
 * At least one of banners or mediaUrls must be non-null. When both are given, banners wins in
 * getCount and in instantiateItem. isLocal only matters for mediaUrls, where it decides whether an
 * image's ratio is measured before it is loaded.
 */
class BannersAdapter(
    mActivity: AppCompatActivity,
    private val layoutResId: Int,
    private var banners: ArrayList<Banner>? = null,
    private var mediaUrls: ArrayList<String>? = null,
    private var isLocal: Boolean = false
) : PagerAdapter() {

    private val activity: AppCompatActivity = mActivity

    /**
     * instantiateItem returns the inflated page view itself as the key, so a view belongs to a key
     * exactly when the two are the same view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as View
    }

    /**
     * Follows the same precedence as instantiateItem: the banner list's size when that list is
     * set, otherwise the media list's size, which must then be non-null.
     */
    override fun getCount(): Int {
        if (banners != null) {
            return banners!!.size
        }

        return mediaUrls!!.size
    }


    fun getActivity(): AppCompatActivity {
        return activity
    }

    /**
     * Views are read as nullable and used through ?. or null checks, so a layout given as
     * layoutResId that lacks some of these ids still fills the parts it has.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(layoutResId, container, false)
        val bannerImage = view.findViewById<SimpleDraweeView>(com.dordetro.zoominphotoprints.R.id.sdvBanner)
        val ivInfo = view.findViewById<ImageView>(com.dordetro.zoominphotoprints.R.id.ivInfo)
        val mediaVideo = view.findViewById<VideoView>(com.dordetro.zoominphotoprints.R.id.sdvBanner1)
        val vVideo = view.findViewById<ViewGroup>(com.dordetro.zoominphotoprints.R.id.sdvBanner1Container)
        val mediaVideoThumbnail = view.findViewById<ImageView>(com.dordetro.zoominphotoprints.R.id.thumbnailImageView)
        if (banners != null) {
            // Fresco's aspectRatio is width over height, so 2.0 lays out a 1080 px wide view 540
            // px high; the same ratio is passed to the loader.
            bannerImage?.aspectRatio = 2.0f
            val banner = banners!![position]
            if (bannerImage != null) {
                FrescoImageUtils.loadScaledHeightImage(
                    bannerImage,
                    banner.bannerImage,
                    AppUtils.getScreenWidth(activity),
                    bannerImage.aspectRatio
                )
            }
            // The icon is hidden when bannerInfo fails StringUtils.isNotBlank, so the info dialog
            // can only open for banners that have info text.
            ivInfo?.visibility = if (StringUtils.isNotBlank(banner.bannerInfo)) View.VISIBLE else View.GONE

            ivInfo?.setOnClickListener {
                activity.showDialogWithNeutralAction(
                    banner.bannerInfo,
                    activity.resources.getString(StringResources.offer_details),
                    activity.resources.getString(StringResources.ok_got_it),
                    cancelable = true, function = {}
                ) {}
            }

            bannerImage?.setOnClickListener {
                // The banner's link is trimmed of surrounding whitespace before it is handed to
                // openBannerLink.
                activity.openBannerLink(banner.bannerUrl.trim(), activity)
            }
        } else {

            val url = mediaUrls!![position]
            // Only a .jpg or .png ending, in any letter case, marks an image. Every other URL is
            // played as video, including .jpeg, .webp, or a URL ending in a query such as
            // a.png?x=1.
            val mediaUrlIsImage =
                url.endsWith(".jpg", ignoreCase = true) || url.endsWith(".png", ignoreCase = true)

            if (!isLocal) {
                // Remote media: the image's aspect ratio is measured with Glide before it is shown

                if (mediaUrlIsImage) {
                    bannerImage?.visibility = View.VISIBLE
                    vVideo?.visibility = View.GONE
                    // The bitmap is fetched only to read its size. submit() loads it without a
                    // view target, with a 300000 ms (five minute) timeout, and Fresco then fetches
                    // the same URL again for display.
                    GlideUtils.getRequestManager(activity).asBitmap()
                        .apply(RequestOptions.timeoutOf(300000)).load(url)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false leaves failure handling to Glide. Fresco is
                                // never asked to load this URL, so the image view shows nothing
                                // new.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {

                                // The ratio is width over height, as the view's aspectRatio is.
                                // For example, 1200x600 gives 2 and 600x1200 gives 0.5.
                                val width = resource.width.toFloat()
                                val height = resource.height.toFloat()
                                val imageRatio = width / height

                                // runOnUiThread keeps the view changes on the main thread,
                                // whichever thread Glide delivers the callback on.
                                activity.runOnUiThread {
                                    bannerImage?.aspectRatio = imageRatio
                                    if (bannerImage != null) {
                                        FrescoImageUtils.loadScaledHeightImage(
                                            bannerImage,
                                            url,
                                            AppUtils.getScreenWidth(activity),
                                            bannerImage.aspectRatio
                                        )
                                    }
                                }

                                // Returning false lets Glide finish the request normally instead
                                // of treating the resource as consumed here.
                                return false
                            }
                        })
                        .submit()

                } else {

                    bannerImage?.visibility = View.GONE
                    vVideo?.visibility = View.VISIBLE

                    // No controller is attached, so playback is driven only by start() and by the
                    // touch listener below.
                    mediaVideo?.setMediaController(null)
                    mediaVideo?.setVideoPath(url.trim())
                    // The thumbnail covers the video until the player is prepared, and is hidden
                    // at that point.
                    mediaVideo?.setOnPreparedListener { mediaPlayer ->
                        mediaVideoThumbnail?.visibility = View.GONE
                        mediaPlayer.setVolume(0f, 0f) // muting the video
                    }
                    // start() is called straight after the path is set; VideoView keeps the
                    // request until the player is prepared.
                    mediaVideo?.start()
                    // When playback ends, resume() reopens the current video path on the view.
                    mediaVideo?.setOnCompletionListener {
                        mediaVideo.resume()
                    }

                    // Each touch event toggles between pause and play, and play continues from
                    // currentPosition. Returning false leaves the event unconsumed, so the view's
                    // own handling and its parents still receive it.
                    mediaVideo?.setOnTouchListener { v, event ->
                        if (mediaVideo.isPlaying) {
                            mediaVideo.pause()
                        } else {
                            mediaVideo.seekTo(mediaVideo.currentPosition)
                            mediaVideo.start()
                        }
                        false
                    }
                }
            } else {
                // Local images are loaded at once, with whatever aspectRatio the view already has,
                // and no measuring step.
                if (mediaUrlIsImage) {
                    bannerImage?.visibility = View.VISIBLE
                    vVideo?.visibility = View.GONE
                    if (bannerImage != null) {
                        FrescoImageUtils.loadScaledHeightImage(
                            bannerImage, url, AppUtils.getScreenWidth(activity),
                            bannerImage.aspectRatio
                        )
                    }
                } else {
                    // Local video is set up the same way as the remote video branch above.
                    bannerImage?.visibility = View.GONE
                    vVideo?.visibility = View.VISIBLE

                    mediaVideo?.setMediaController(null)
                    mediaVideo?.setVideoPath(url.trim())
                    mediaVideo?.setOnPreparedListener { mediaPlayer ->
                        mediaVideoThumbnail?.visibility = View.GONE

                        mediaPlayer.setVolume(0f, 0f) // muting the video
                    }
                    mediaVideo?.start()
                    mediaVideo?.setOnCompletionListener {
                        mediaVideo.resume()
                    }

                    mediaVideo?.setOnTouchListener { v, event ->
                        if (mediaVideo.isPlaying) {
                            mediaVideo.pause()
                        } else {
                            mediaVideo.seekTo(mediaVideo.currentPosition)
                            mediaVideo.start()
                        }
                        false
                    }
                }
            }

        }
        // The page is attached to the container here, as PagerAdapter expects, before the same
        // view is returned as its key.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the view that instantiateItem returned as the key for this position.
        container.removeView(obj as View)
    }
}
