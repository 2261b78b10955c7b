/*
 * Shows banner images in one of three row layouts chosen by layoutId, and every row in one adapter
 * uses that same layout. Rows come from banners (Banner objects with an image, info text and link)
 * or, when banners is null, from bannerUrls (plain image URLs). onCreateViewHolder inflates
 * layoutId and createBinding wraps the view in the matching ViewBinding. onBindViewHolder casts
 * back to that binding type and loads the image at screen width. With Banner data the home and
 * refer-friend rows also get an info button that opens a dialog, and tapping the image opens the
 * banner link; URL-only rows get no click handling.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dordetro.model.Banner
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.StringUtils
import com.dordetro.utils.openLink
import com.dordetro.utils.showAlertDialog
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.RowBannerHomeBinding
import com.dordetro.zoominphotoprints.databinding.RowBannerRefferfriendBinding
import com.dordetro.zoominphotoprints.databinding.RowThemePreviewBinding

class BannerRecylerAdapter(
    private val mActivity: AppCompatActivity,
    private val layoutId: Int, // Ids injected to correctly inflate layout & Views
    private var banners: ArrayList<Banner>? = null,
    private var bannerUrls: ArrayList<String>? = null,
    private var enabled: Boolean = false
) :
    RecyclerView.Adapter<BannerRecylerAdapter.BannerViewHolder>() {

    /**
     * banners wins whenever it is non-null. For example, banners null with three URLs gives 3
     * rows, while an empty banners list gives 0 even if bannerUrls has entries.
     */
    override fun getItemCount() = banners?.size ?: bannerUrls!!.size

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // The cast matches the binding that createBinding made for the same layoutId, so it holds
        // for every holder this adapter creates.
        if (layoutId == Layout.row_banner_home) {
            val infoCardBinding = holder.binding as RowBannerHomeBinding
            banners?.let {
                val currentBanner = banners!![position]

                // Passes the full screen width and the SimpleDraweeView's configured aspectRatio
                // so the image fills the row width.
                FrescoImageUtils.loadScaledHeightImage(
                    infoCardBinding.sdvBanner,
                    currentBanner.bannerImage,
                    AppUtils.getScreenWidth(mActivity),
                    infoCardBinding.sdvBanner.aspectRatio
                )

                // Set visibility of info button
                val infoText = currentBanner.bannerInfo
                // Set on every bind so a recycled row does not keep the previous banner's
                // visibility; blank info text hides the button.
                infoCardBinding.ivInfo.visibility =
                    if (StringUtils.isNotBlank(infoText)) View.VISIBLE else View.GONE

                // Handle click events
                infoCardBinding.ivInfo.setOnClickListener {
                    // Shows the banner's info text in a cancelable dialog built from the
                    // offer_details and ok_got_it strings; the trailing lambda is empty, so
                    // closing it does nothing more.
                    mActivity.showAlertDialog(
                        currentBanner.bannerInfo,
                        mActivity.getString(StringResources.offer_details),
                        mActivity.getString(StringResources.ok_got_it),
                        isCancelable = true
                    ) {}
                }

                infoCardBinding.sdvBanner.setOnClickListener {
                    // The URL is trimmed first, so stray spaces around it do not reach openLink.
                    mActivity.openLink(
                        currentBanner.bannerUrl.trim(),
                        mActivity
                    )
                }
            } ?: run {
                // URL-only path: sets the image alone, with no info-button visibility change and
                // no click listeners.
                val currentBannerImage = bannerUrls!![position]

                FrescoImageUtils.loadScaledHeightImage(
                    infoCardBinding.sdvBanner,
                    currentBannerImage,
                    AppUtils.getScreenWidth(mActivity),
                    infoCardBinding.sdvBanner.aspectRatio
                )
            }
        }

        // Theme-preview rows have no info button, so only the image click is wired.
        if (layoutId == Layout.row_theme_preview) {
            val themeBanner = holder.binding as RowThemePreviewBinding
            banners?.let {
                val currentBanner = banners!![position]
                FrescoImageUtils.loadScaledHeightImage(
                    themeBanner.sdvBanner,
                    currentBanner.bannerImage,
                    AppUtils.getScreenWidth(mActivity),
                    themeBanner.sdvBanner.aspectRatio
                )

                themeBanner.sdvBanner.setOnClickListener {
                    mActivity.openLink(
                        currentBanner.bannerUrl.trim(),
                        mActivity
                    )
                }
            } ?: run {
                val currentBannerImage = bannerUrls!![position]
                FrescoImageUtils.loadScaledHeightImage(
                    themeBanner.sdvBanner,
                    currentBannerImage,
                    AppUtils.getScreenWidth(mActivity),
                    themeBanner.sdvBanner.aspectRatio
                )
            }
        }

        // Refer-friend rows bind exactly as the home rows do.
        if (layoutId == Layout.row_banner_refferfriend) {
            val infoCardBinding = holder.binding as RowBannerRefferfriendBinding
            banners?.let {
                val currentBanner = banners!![position]

                FrescoImageUtils.loadScaledHeightImage(
                    infoCardBinding.sdvBanner,
                    currentBanner.bannerImage,
                    AppUtils.getScreenWidth(mActivity),
                    infoCardBinding.sdvBanner.aspectRatio
                )

                // Set visibility of info button
                val infoText = currentBanner.bannerInfo
                infoCardBinding.ivInfo.visibility =
                    if (StringUtils.isNotBlank(infoText)) View.VISIBLE else View.GONE

                // Handle click events
                infoCardBinding.ivInfo.setOnClickListener {
                    mActivity.showAlertDialog(
                        currentBanner.bannerInfo,
                        mActivity.getString(StringResources.offer_details),
                        mActivity.getString(StringResources.ok_got_it),
                        isCancelable = true
                    ) {}
                }

                infoCardBinding.sdvBanner.setOnClickListener {
                    mActivity.openLink(
                        currentBanner.bannerUrl.trim(),
                        mActivity
                    )
                }
            } ?: run {
                val currentBannerImage = bannerUrls!![position]

                FrescoImageUtils.loadScaledHeightImage(
                    infoCardBinding.sdvBanner,
                    currentBannerImage,
                    AppUtils.getScreenWidth(mActivity),
                    infoCardBinding.sdvBanner.aspectRatio
                )
            }
        }
    }

    /**
     * viewType is ignored, since every row uses the single layoutId.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return BannerViewHolder(createBinding(view))
    }

    /**
     * Any other layoutId throws IllegalArgumentException when the first holder is created; the
     * constructor accepts any id without checking.
     */
    private fun createBinding(view: View) = when (layoutId) {
        Layout.row_banner_home -> RowBannerHomeBinding.bind(view)
        Layout.row_theme_preview -> RowThemePreviewBinding.bind(view)
        Layout.row_banner_refferfriend -> RowBannerRefferfriendBinding.bind(view)
        else -> throw IllegalArgumentException("Unknown layout id: $layoutId")
    }

    /**
     * Holds the binding as the base ViewBinding type, so onBindViewHolder must cast it to the
     * concrete class for the layout.
     */
    inner class BannerViewHolder(val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root)

}
