/*
 * Binds a list of Product items to horizontal best-seller cards inside a RecyclerView. For each
 * row, onBindViewHolder picks a title, renders one of three price layouts using discountPercent,
 * loads an image, and attaches a click handler. The click handler routes to a custom tab, a
 * category list or one of two detail fragments. replaceItems swaps the whole backing list in place
 * and redraws every row.
 */
package com.dordetro.adapters

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ProductThemeBasedDetailFragment
import com.dordetro.main.home.ViewMoreFragment
import com.dordetro.model.Product
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.databinding.RowHorizontalBestSellerItemBinding

class BestSellersAdapter(private val activity: AppCompatActivity, private val bestSellers: ArrayList<Product>) :
    RecyclerView.Adapter<BestSellersAdapter.BestSellerViewHolder>() {

    inner class BestSellerViewHolder(val binding: RowHorizontalBestSellerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BestSellerViewHolder {
        val binding: RowHorizontalBestSellerItemBinding =
            RowHorizontalBestSellerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BestSellerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return bestSellers.size
    }

    /**
     * Integer percentage saved, truncated toward zero: price 1000 and offerprice 750 give 250 *
     * 100 / 1000 = 25, while 999 and 750 give 24900 / 999 = 24.
     */
    fun discountPercent ( price:Int , offerprice :Int) :Int{
        val amount = (price - offerprice)
        val point = (amount * 100) / price
        return point
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onBindViewHolder(holder: BestSellerViewHolder, position: Int) {
        val bestSellerData = bestSellers[position]
        holder.binding.tvName1.text = bestSellerData.category
        // Title priority is the subcategory name (only when both its slug and name are non-blank),
        // then homeTitle, then the product name.
        holder.binding.tvName.text = if(StringUtils.isNotBlank(bestSellerData.subCategorySlug) && StringUtils.isNotBlank(bestSellerData.subCategoryName))
            bestSellerData.subCategoryName else if (StringUtils.isNotBlank(bestSellerData.homeTitle)) bestSellerData.homeTitle else bestSellerData.name
        try {
            // Each branch sets visibility, text and colour on all three price views, so a recycled
            // row never keeps a previous item's layout; tvPrice gets the strike-through flag in
            // every branch.
            if (bestSellerData.price > bestSellerData.offer_price && bestSellerData.offer_price > 0) {
                holder.binding.tvPrice.visibility = View.VISIBLE
                holder.binding.tvPrice.text = " ₹" + bestSellerData.price.toInt()
                holder.binding.tvPrice.setPaintFlags(holder.binding.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                holder.binding.tvOfferPrice.text = "₹" + bestSellerData.offer_price.toInt()
                holder.binding.tvOfferPrice.setTextColor(ContextCompat.getColor(activity, ColorResources.black))
                holder.binding.tvOfferPercent.visibility = View.VISIBLE
                // For example, price 1000 and offer_price 750 show "₹1000" struck through, "₹750"
                // in black and "25 % OFF".
                holder.binding.tvOfferPercent.text = discountPercent(
                    bestSellerData.price.toInt(),
                    bestSellerData.offer_price.toInt()
                ).toString() + " " + "%" + " " + "OFF"
            }else if (bestSellerData.coupon_code.length > 0 && bestSellerData.offer_price == 0.0) {
                holder.binding.tvPrice.visibility = View.VISIBLE
                holder.binding.tvPrice.text = " ₹" + bestSellerData.price.toInt()
                holder.binding.tvPrice.setPaintFlags(holder.binding.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                holder.binding.tvOfferPrice.text = "FREE"
                holder.binding.tvOfferPrice.setTextColor(ContextCompat.getColor(activity, ColorResources.black))
                holder.binding.tvOfferPercent.visibility = View.VISIBLE
                holder.binding.tvOfferPercent.text = discountPercent(
                    bestSellerData.price.toInt(),
                    bestSellerData.offer_price.toInt()
                ).toString() + " " + "%" + " " + "OFF"
            }
            else {
                holder.binding.tvPrice.visibility = View.GONE
                holder.binding.tvOfferPercent.visibility = View.GONE
                holder.binding.tvOfferPrice.setTextColor(ContextCompat.getColor(activity, ColorResources.light_gray))
                holder.binding.tvPrice.text = bestSellerData.price.toInt().toString()
                holder.binding.tvPrice.setPaintFlags(holder.binding.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                holder.binding.tvOfferPrice.text = "₹" + bestSellerData.price.toInt()
            }
        } catch (e: Exception) {
            holder.binding.tvPrice.visibility = View.GONE
            holder.binding.tvOfferPercent.visibility = View.GONE
            holder.binding.tvOfferPrice.setTextColor(ContextCompat.getColor(activity, ColorResources.light_gray))
            holder.binding.tvPrice.text = bestSellerData.price.toInt().toString()
            holder.binding.tvPrice.setPaintFlags(holder.binding.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            holder.binding.tvOfferPrice.text = "₹" + bestSellerData.price.toInt()
        }

        // The dedicated best-seller image wins over the product gallery; both are scaled to the
        // full screen width using the view's aspect ratio.
        if (bestSellerData.best_seller_image.length > 0) {
            val imageWidth: Int = (AppUtils.getScreenWidth(activity))
            FrescoImageUtils.loadScaledHeightImage(holder.binding.sdvItem, bestSellerData.best_seller_image, imageWidth, holder.binding.sdvItem.aspectRatio)
        } else if (bestSellerData.productImageUrls.isNotEmpty()) {
            val imageWidth: Int = (AppUtils.getScreenWidth(activity))
            val imagePath = AppUtils.findImageUrl(bestSellerData.productImageUrls)
            FrescoImageUtils.loadScaledHeightImage(holder.binding.sdvItem, imagePath, imageWidth, holder.binding.sdvItem.aspectRatio)
        } else {
            // Clearing the URI stops a recycled row from showing the previous item's picture.
            holder.binding.sdvItem.setImageURI(null as String?)
        }
        // The order of checks matters: a web product with a redirect URL opens in a custom tab,
        // otherwise a subcategory slug opens the category list, and only then are detail screens
        // considered.
        holder.binding.root.setOnClickListener {
            if (bestSellerData.isWebProduct == 1 && bestSellerData.redirectUrl.isNotEmpty()) {
                AppUtils.openInCustomTab(activity, bestSellerData.redirectUrl)
            } else {
                if (StringUtils.isNotBlank(bestSellerData.subCategorySlug)) {
                    activity.showFragmentWithOptions(ViewMoreFragment.newInstance(
                        null,
                        bestSellerData.subCategorySlug
                    ), true, false, AnimationType.RightInZoomOut)
                } else {
                    // The wishlist is read at click time, not at bind time, so it reflects changes
                    // made after the row was drawn.
                    val wishListProducts: List<String> = ProductCatalog.getWishlistProducts()
                    if (wishListProducts.contains(bestSellerData.slug)) {
                        activity.showFragmentWithOptions(ProductThemeBasedDetailFragment.newInstance(
                            bestSellerData.id.toString(), true
                        ), true, false, AnimationType.RightInZoomOut)
                    } else {
                        activity.showFragmentWithOptions(ProductDetailsFragment.newInstance(
                            null,
                            bestSellerData.slug,
                            false,
                            true
                        ), true, false, AnimationType.RightInZoomOut)
                    }
                }
            }
        }

    }

    /**
     * Contents are copied into the same list instance the adapter was built with, and every row is
     * redrawn.
     */
    fun replaceItems(updatedBestSellersList: ArrayList<Product>) {
        bestSellers.clear()
        bestSellers.addAll(updatedBestSellersList)
        notifyDataSetChanged()
    }

}
