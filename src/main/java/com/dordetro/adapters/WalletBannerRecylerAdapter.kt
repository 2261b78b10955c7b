/*
 * Shows a vertical list of wallet banners. Each banner is a Fresco image scaled to the screen
 * width, with an optional info icon that opens an offer-details dialog. The list may be null; the
 * adapter then reports no items and nothing is bound.
 */
package com.dordetro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.webservices.response.WalletbannerList
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.RowWalletBannerHomeBinding
import java.util.ArrayList

class WalletBannerRecylerAdapter(mActivity: AppCompatActivity, walletBanners: ArrayList<WalletbannerList>?) :
    RecyclerView.Adapter<WalletBannerRecylerAdapter.WalletBannerViewHolder>() {
    private val activity: AppCompatActivity
    /**
     * May be null; getItemCount turns null into zero rows.
     */
    private var walletBanners: ArrayList<WalletbannerList>?

    inner class WalletBannerViewHolder(val binding: RowWalletBannerHomeBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return walletBanners?.size ?: 0
    }

    fun bindWalletBanner(holder: WalletBannerViewHolder, position: Int) {
        // With a null list getItemCount returns 0, so no bind reaches this point; the check is
        // only a guard.
        if (walletBanners != null) {
            val walletBanner = walletBanners!![position]

            // Uses the view's own aspectRatio from its layout, with the screen width as the target
            // width.
            FrescoImageUtils.loadScaledHeightImage(
                holder.binding.banner,
                walletBanner.wallet_banner_image,
                AppUtils.getScreenWidth(activity),
                holder.binding.banner.aspectRatio
            )

            // The info icon shows only when wallet_banner_info passes StringUtils.isNotBlank.
            holder.binding.info.visibility = if (StringUtils.isNotBlank(walletBanner.wallet_banner_info)) View.VISIBLE else View.GONE

            holder.binding.info.setOnClickListener {
                // Both lambdas given to the dialog are empty, so closing the dialog has no further
                // effect.
                activity.showDialogWithNeutralAction(walletBanner.wallet_banner_info,
                    activity.resources.getString(StringResources.offer_details),
                    activity.resources.getString(StringResources.ok_got_it), cancelable = true, function = {}){}
            }

            holder.binding.banner.setOnClickListener {
                // Taps on the banner are consumed without any action
            }


        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletBannerViewHolder {
        // Inflates with the activity's inflater rather than the parent's context.
        val binding = RowWalletBannerHomeBinding.inflate(LayoutInflater.from(activity), parent, false)
        return WalletBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WalletBannerViewHolder, position: Int) {
        bindWalletBanner(holder, position)
    }

    /**
     * The constructor parameter has the same name as the property, so this.walletBanners is the
     * field and walletBanners is the argument. The list is stored by reference.
     */
    init {
        this.activity = mActivity
        this.walletBanners = walletBanners
    }
}
