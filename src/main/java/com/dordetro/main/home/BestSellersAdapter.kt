/*
 * Shows a horizontal list of best-seller themes, one row per entry of the list passed in at
 * construction. Each bind fills the title, the optional shared product name, a price block picked
 * from three cases of price and offer price, and the home image, then sets a tap that opens that
 * theme's details screen. discountPercent feeds the percentage label, and the try/catch in
 * bindItem turns a failure anywhere in the price block into the plain-price layout. The adapter
 * keeps no state beyond its constructor arguments, so rows can be rebound in any order.
 */
package com.dordetro.main.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.model.ThemeFinderDataList
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.databinding.RowHorizontalBestSellerItemBinding
import org.apache.http.util.TextUtils

/**
 * bestSellers is only read by index here, and productName is the same text for every row.
 */
class BestSellersAdapter(
    private var activity: AppCompatActivity,
    private val bestSellers: ArrayList<ThemeFinderDataList>,
    private val productName: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class BestSellerViewHolder(val binding: RowHorizontalBestSellerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return bestSellers.size
    }

    /**
     * Integer percentage with the fraction dropped: price 500 and offerPrice 350 give 15000 / 500
     * = 30, while 999 and 499 give 50000 / 999 = 50. A price of 0 throws ArithmeticException,
     * which inside bindItem lands in the catch block.
     */
    fun discountPercent(price: Int, offerPrice: Int): Int {
        return ((price - offerPrice) * 100) / price
    }

    fun bindItem(holder: BestSellerViewHolder, position: Int) {
        val bestSellerData = bestSellers[position]

        val mHomeViewBinding = holder.binding
        mHomeViewBinding.tvName.text = bestSellerData.theme_home_title
        // The description is only ever made visible, never hidden, which stays consistent on
        // recycled rows because productName is the same for every row.
        if (!TextUtils.isEmpty(productName)) {
            mHomeViewBinding.tvNameDesc.visibility = View.VISIBLE
            mHomeViewBinding.tvNameDesc.text = productName
        }

        // Any exception thrown while reading or comparing the two prices, or by discountPercent,
        // skips the rest of this block and falls to the catch below.
        try {
            // Case order matters: the discount case needs a positive offer below the price, so an
            // offer of 0 falls through to the free case, and a negative offer or one at or above
            // the price reaches the else branch.
            if ((bestSellerData.price.toDouble() > bestSellerData.offer_price.toDouble()) && (bestSellerData.offer_price.toDouble() > 0.0)) {
                mHomeViewBinding.tvPrice.visibility = View.VISIBLE
                val actualPrice = bestSellerData.price.toInt()
                val actualPriceString = " ₹$actualPrice"
                mHomeViewBinding.tvPrice.text = actualPriceString
                // The flag is OR-ed in so the other paint flags already on the view are kept.
                mHomeViewBinding.tvPrice.paintFlags =
                    mHomeViewBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                val offerPrice = bestSellerData.offer_price.toInt()
                val offerPriceString = "₹$offerPrice"
                mHomeViewBinding.tvOfferPrice.text = offerPriceString
                mHomeViewBinding.tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        ColorResources.black
                    )
                )
                mHomeViewBinding.tvOfferPercent.visibility = View.VISIBLE
                // For price 500 and offer 350 this reads "30 % OFF".
                mHomeViewBinding.tvOfferPercent.text =
                    "${discountPercent(actualPrice, offerPrice)} % OFF"
            } else if (bestSellerData.offer_price.toDouble() == 0.0) {
                mHomeViewBinding.tvPrice.visibility = View.VISIBLE
                val actualPrice = bestSellerData.price.toInt()
                val actualPriceString = " ₹$actualPrice"
                mHomeViewBinding.tvPrice.text = actualPriceString
                mHomeViewBinding.tvPrice.paintFlags =
                    mHomeViewBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // offerPrice is 0 here, so any positive price gives (price * 100) / price and the
                // label reads "100 % OFF".
                val offerPrice = bestSellerData.offer_price.toInt()
                mHomeViewBinding.tvOfferPrice.text = "FREE"
                mHomeViewBinding.tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        ColorResources.black
                    )
                )
                mHomeViewBinding.tvOfferPercent.visibility = View.VISIBLE
                mHomeViewBinding.tvOfferPercent.text =
                    "${discountPercent(actualPrice, offerPrice)} % OFF"
            } else {
                // Reached for a negative offer or one at or above the price; for price 500 and
                // offer 600 the row shows only "₹500" in light gray, with the struck price and
                // percentage hidden.
                mHomeViewBinding.tvPrice.visibility = View.GONE
                mHomeViewBinding.tvOfferPercent.visibility = View.GONE
                mHomeViewBinding.tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        ColorResources.light_gray
                    )
                )
                val actualPrice = bestSellerData.price.toInt()
                mHomeViewBinding.tvPrice.text = actualPrice.toString()
                mHomeViewBinding.tvPrice.paintFlags =
                    mHomeViewBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                val offerPrice = bestSellerData.price.toInt()
                mHomeViewBinding.tvOfferPrice.text = "₹$offerPrice"
            }
        } catch (e: Exception) {
            // Same layout as the else branch: the regular price in light gray, with the struck
            // price and the percentage hidden.
            mHomeViewBinding.tvPrice.visibility = View.GONE
            mHomeViewBinding.tvOfferPercent.visibility = View.GONE
            mHomeViewBinding.tvOfferPrice.setTextColor(
                ContextCompat.getColor(
                    activity,
                    ColorResources.light_gray
                )
            )
            val actualPrice = bestSellerData.price.toInt()
            mHomeViewBinding.tvPrice.text = actualPrice.toString()
            mHomeViewBinding.tvPrice.paintFlags =
                mHomeViewBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            val offerPrice = bestSellerData.price.toInt()
            mHomeViewBinding.tvOfferPrice.text = "₹$offerPrice"
        }
        // An empty image URL leaves the image view as it is.
        if (bestSellerData.mobile_home_image.isNotEmpty()) {
            mHomeViewBinding.sdvItem.run {
                // Sized to the full screen width, with the height taken from the view's own
                // aspectRatio.
                FrescoImageUtils.loadScaledHeightImage(
                    this,
                    bestSellerData.mobile_home_image,
                    AppUtils.getScreenWidth(activity),
                    mHomeViewBinding.sdvItem.aspectRatio
                )
            }
        }

        // Set again on every bind so a recycled row opens the entry it currently shows.
        mHomeViewBinding.root.setOnClickListener { view ->
            openThemeDetails(bestSellerData, view)
        }
    }

    private fun openThemeDetails(bestSellerData: ThemeFinderDataList, view: View) {
        // The id, product_id and theme_slug are turned into strings and passed as localeCode,
        // regionCode and currencyCode.
        val fragment = ThemeDetailsFragment.newInstance(
            localeCode = bestSellerData.id.toString(),
            regionCode = bestSellerData.product_id.toString(),
            currencyCode = bestSellerData.theme_slug.toString()
        )
        // Shown with addToStack true, the positional false and the RightInZoomOut animation.
        activity.showFragmentWithOptions(
            fragment = fragment,
            addToStack = true,
            false,
            animationType = AnimationType.RightInZoomOut
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BestSellerViewHolder {
        // attachToParent is false because RecyclerView adds the row to its parent itself.
        val itemBinding = RowHorizontalBestSellerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BestSellerViewHolder(itemBinding)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds BestSellerViewHolder and no
        // other view type is declared.
        bindItem(holder as BestSellerViewHolder, position)
    }
}
