/*
 * Shows a horizontal list of Product rows, each with a title, a price block, an image and a click
 * target. onCreateViewHolder inflates the row layout, and onBindViewHolder fills it from
 * bestSellersList by position. For each product it picks one of three price layouts, one image
 * source and one click destination. The adapter reads from the same ArrayList it was given, and
 * updateBestSellersList refills that list in place before redrawing every row. Prices are shown as
 * whole rupees, truncated by toInt.
 */
package com.dordetro.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ViewMoreFragment
import com.dordetro.model.Product
import com.dordetro.utils.AnimationType
import com.dordetro.utils.addFragment
import com.dordetro.utils.getCoverImage
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.isRequiredField
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import com.dordetro.utils.showCustomWeb
import kotlinx.android.synthetic.main.row_horizontal_best_seller_item_new.view.*

class BestSellerAdapter(
    var mActivity: AppCompatActivity,
    val bestSellersList: ArrayList<Product>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Holds no view references; onBindViewHolder reaches each row view through the synthetic view
    // properties on itemView.
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.row_horizontal_best_seller_item_new, parent, false
        )
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val product = bestSellersList[position]

        holder.itemView.tvName1.text = product.category
        // Title falls back in order: subCategoryName when both subCategorySlug and subCategoryName
        // pass isRequiredField, else homeTitle when it passes, else name.
        holder.itemView.tvName.text =
            if (isRequiredField(product.subCategorySlug) && isRequiredField(product.subCategoryName))
                product.subCategoryName
            else
                if (isRequiredField(product.homeTitle))
                    product.homeTitle
                else
                    product.name

        // Each branch sets the visibility of tvPrice and tvOfferPercent, because rows are recycled
        // and would otherwise keep the layout of the product bound before. Any exception thrown
        // inside falls through to the plain-price layout in the catch block.
        try {
            // Discount layout. Both prices are compared as doubles before truncation. Example:
            // price 1000.0 and offer_price 750.0 show a struck "₹1000", then "₹750" in black and
            // "25 % OFF".
            if (product.price > product.offer_price && product.offer_price > 0) {


                holder.itemView.tvPrice.visibility = View.VISIBLE
                val originalPrice = product.price.toInt()
                holder.itemView.tvPrice.text = " \u20B9$originalPrice"
                // STRIKE_THRU_TEXT_FLAG is only ever ORed in and never cleared, so a recycled
                // tvPrice stays struck through.
                holder.itemView.tvPrice.setPaintFlags(holder.itemView.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
                val offerPrice = product.offer_price.toInt()
                holder.itemView.tvOfferPrice.text = "₹$offerPrice"
                holder.itemView.tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.black
                    )
                )
                holder.itemView.tvOfferPercent.visibility = View.VISIBLE
                holder.itemView.tvOfferPercent.text =
                    calculateOfferPercent(originalPrice, offerPrice)
                        .toString() + " % OFF"

            } else if (product.coupon_code.isNotEmpty() && product.offer_price == 0.0) {
                // Coupon layout, for a product with a coupon_code and an offer_price of exactly
                // 0.0. offerPrice is 0, so calculateOfferPercent gives (p - 0) * 100 / p = 100 and
                // the badge reads "100 % OFF". A price below 1 truncates to 0 and makes that
                // division throw, which the catch block handles.
                holder.itemView.tvPrice.visibility = View.VISIBLE
                val originalPrice = product.price.toInt()
                holder.itemView.tvPrice.text = " ₹$originalPrice"
                holder.itemView.tvPrice.setPaintFlags(holder.itemView.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
                val offerPrice = product.offer_price.toInt()
                holder.itemView.tvOfferPrice.text = "FREE"
                holder.itemView.tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.black
                    )
                )
                holder.itemView.tvOfferPercent.visibility = View.VISIBLE
                holder.itemView.tvOfferPercent.text =
                    calculateOfferPercent(originalPrice, offerPrice)
                        .toString() + " % OFF"
            } else {


                // Plain layout, used when there is neither a valid discount nor a coupon. Only
                // tvOfferPrice stays visible, in light gray, holding the full price. tvPrice is
                // still filled and struck although it is hidden.
                holder.itemView.tvPrice.visibility = View.GONE
                holder.itemView.tvOfferPercent.visibility = View.GONE
                holder.itemView.tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.light_gray
                    )
                )
                holder.itemView.tvPrice.text = product.price.toInt().toString()
                holder.itemView.tvPrice.setPaintFlags(holder.itemView.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
                holder.itemView.tvOfferPrice.text = "₹" + product.price.toInt().toString()
            }

        } catch (e: Exception) {
            holder.itemView.tvPrice.visibility = View.GONE
            holder.itemView.tvOfferPercent.visibility = View.GONE
            holder.itemView.tvOfferPrice.setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.light_gray
                )
            )
            holder.itemView.tvPrice.text = product.price.toInt().toString()
            holder.itemView.tvPrice.setPaintFlags(holder.itemView.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
            holder.itemView.tvOfferPrice.text = "₹" + product.price.toInt().toString()

        }

        // best_seller_image takes priority over the product's own images. When both are empty, the
        // row's image is cleared.
        if (product.best_seller_image.isNotEmpty()) {
            // Sizes the image from the screen width that getScreenWidth returns and from the
            // view's own aspectRatio.
            loadFrescoImageAccordingToWidthAndRatio(
                holder.itemView.sdvItem,
                product.best_seller_image,
                getScreenWidth(mActivity),
                ratio = holder.itemView.sdvItem.aspectRatio
            )
        } else if (product.productImageUrls.isNotEmpty()) {
            loadFrescoImageAccordingToWidthAndRatio(
                holder.itemView.sdvItem,
                getCoverImage(product.productImageUrls),
                getScreenWidth(mActivity),
                ratio = holder.itemView.sdvItem.aspectRatio
            )
        } else {
            // A recycled row would otherwise keep the previous product's image.
            holder.itemView.sdvItem.setImageURI(null as String?)
        }

        // The destination is chosen in this order. A web product (isWebProduct == 1) with a
        // non-empty redirectUrl opens showCustomWeb. Otherwise a subCategorySlug that passes
        // isRequiredField opens ViewMoreFragment for that slug. Otherwise ProductDetailsFragment
        // opens for the product's own slug.
        holder.itemView.setOnClickListener {
            when {
                product.isWebProduct == 1 && product.redirectUrl.isNotEmpty() -> {
                    showCustomWeb(
                        mActivity,
                        product.redirectUrl
                    )
                }
                isRequiredField(product.subCategorySlug) -> {
                    addFragment(
                        mActivity,
                        ViewMoreFragment.getInstance(slug = product.subCategorySlug),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }
                else -> {
                    addFragment(
                        mActivity,
                        ProductDetailsFragment.getInstance(slug = product.slug),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }
            }

        }
    }

    // Returns the integer percent saved, truncated toward zero. Example: totalPrice 999 and
    // discountedPrice 500 give 499 * 100 / 999 = 49. A totalPrice of 0 throws ArithmeticException;
    // both calls here sit inside onBindViewHolder's try block.
    fun calculateOfferPercent(totalPrice: Int, discountedPrice: Int): Int {
        return (totalPrice - discountedPrice) * 100 / totalPrice
    }

    override fun getItemCount(): Int {
        return bestSellersList.size
    }

    // Clears and refills the same list object passed to the constructor, so any caller holding
    // that list sees the new contents. Then it redraws all rows, since no finer change events are
    // sent.
    fun updateBestSellersList(updatedBestSellersList: ArrayList<Product>) {
        bestSellersList.clear()
        bestSellersList.addAll(updatedBestSellersList)
        notifyDataSetChanged()
    }
}
