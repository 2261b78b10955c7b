/*
 * Binds a list of products to grid cells, filling each cell's title, price block and image and
 * attaching a click handler that navigates from it. onBindViewHolder reads the product at the
 * given position, picks a title, chooses one of three price layouts, sizes the image to one column
 * of the screen width and sets up navigation. The discounted and coupon price layouts both use
 * calculateOfferPercent for the discount label. The constructor flag isFromProductDetails changes
 * both the title choice and where a click leads.
 */
package com.dordetro.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ViewMoreFragment
import com.dordetro.model.Product
import com.dordetro.utils.AnimationType
import com.dordetro.utils.addFragment
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.showCustomWeb
import com.dordetro.utils.isRequiredField

/**
 * adapter which bind product data to product cell and notify to show it on ui in grid style
 */
class GridProductAdapter(val mActivity: AppCompatActivity,
                         val spanCount: Int,
                         val productDetailsList: List<Product>? = null,
                         val isFromProductDetails: Boolean = false,
                         val isFromViewMore: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row inflates the same layout, and onBindViewHolder looks up tvName, tvPrice,
        // tvOfferPrice, tvOfferPercentViewMore and sdvItem in it by id.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_grid_product_item,parent,false))
    }

    override fun getItemCount(): Int {
        // The non-null assertion means the adapter relies on a list being supplied, and a null
        // list throws here when the RecyclerView asks for the count.
        return productDetailsList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (productDetailsList != null) {

            val product = productDetailsList[position]

            // Title precedence: outside product details, a product with both a sub-category slug
            // and name shows the sub-category name; otherwise homeTitle is used if it passes
            // isRequiredField, else the product name.
            holder.itemView.findViewById<TextView>(R.id.tvName).setText(if (!isFromProductDetails && product.subCategorySlug.isRequiredField() && product.subCategoryName.isRequiredField())
                product.subCategoryName else if (product.homeTitle.isRequiredField()) product.homeTitle else product.name)

            try {
                // Discounted case: a positive offer price below the list price shows the list
                // price struck through, the offer price in black and a percent-off label.
                if (product.price > product.offer_price && product.offer_price > 0) {
                    holder.itemView.findViewById<TextView>(R.id.tvPrice).setVisibility(View.VISIBLE)
                    // toInt truncates, so a price of 999.9 is both shown and used in the
                    // percentage as 999.
                    var price = product.price.toInt()
                    holder.itemView.findViewById<TextView>(R.id.tvPrice).setText(" ₹" + price)
                    holder.itemView.findViewById<TextView>(R.id.tvPrice).setPaintFlags(holder.itemView.findViewById<TextView>(R.id.tvPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

                    var offerprice = product.offer_price.toInt()
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPrice).setText("₹" + offerprice)
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPrice).setTextColor(ContextCompat.getColor(mActivity, R.color.universal_black))
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPercentViewMore).setVisibility(View.VISIBLE)
                    // For price 1000 and offer 750 the label reads "25 % OFF".
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPercentViewMore).setText(calculateOfferPercent(price, offerprice).toString() + " % OFF");

                } else if (product.coupon_code.length > 0 && product.offer_price == 0.0) {
                    // Coupon case: a product with a coupon code and an offer price of exactly 0.0
                    // shows the struck-through list price and "FREE". Since offerprice is 0 here,
                    // the label reads "100 % OFF" for any non-zero price.
                    holder.itemView.findViewById<TextView>(R.id.tvPrice).setVisibility(View.VISIBLE)
                    var price = product.price.toInt()
                    holder.itemView.findViewById<TextView>(R.id.tvPrice).setText(" ₹" + price)
                    holder.itemView.findViewById<TextView>(R.id.tvPrice).setPaintFlags(holder.itemView.findViewById<TextView>(R.id.tvPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

                    var offerprice = product.offer_price.toInt()
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPrice).setText("FREE")
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPrice).setTextColor(ContextCompat.getColor(mActivity, R.color.universal_black))
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPercentViewMore).setVisibility(View.VISIBLE)
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPercentViewMore).setText(calculateOfferPercent(price, offerprice).toString() + " % OFF");

                } else {
                    // Plain case: there is no usable discount, so the strike-through field and
                    // percent label are hidden and the full price appears in tvOfferPrice in light
                    // gray.
                    holder.itemView.findViewById<TextView>(R.id.tvPrice).setVisibility(View.GONE)
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPercentViewMore).setVisibility(View.GONE);

                    holder.itemView.findViewById<TextView>(R.id.tvOfferPrice).setTextColor(ContextCompat.getColor(mActivity, R.color.light_gray))
                    holder.itemView.findViewById<TextView>(R.id.tvPrice).setText(product.price.toInt().toString())
                    holder.itemView.findViewById<TextView>(R.id.tvPrice).setPaintFlags(holder.itemView.findViewById<TextView>(R.id.tvPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                    holder.itemView.findViewById<TextView>(R.id.tvOfferPrice).setText("₹" + product.price.toInt())
                }
            } catch (e: Exception) {
                // Any exception in the price steps above, such as an integer division by zero in
                // calculateOfferPercent when the list price truncates to 0, falls back to the same
                // layout as the plain case.
                holder.itemView.findViewById<TextView>(R.id.tvPrice).setVisibility(View.GONE)
                holder.itemView.findViewById<TextView>(R.id.tvOfferPercentViewMore).setVisibility(View.GONE);

                holder.itemView.findViewById<TextView>(R.id.tvOfferPrice).setTextColor(ContextCompat.getColor(mActivity, R.color.light_gray))
                holder.itemView.findViewById<TextView>(R.id.tvPrice).setText(product.price.toInt().toString())
                holder.itemView.findViewById<TextView>(R.id.tvPrice).setPaintFlags(holder.itemView.findViewById<TextView>(R.id.tvPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                holder.itemView.findViewById<TextView>(R.id.tvOfferPrice).setText("₹" + product.price.toInt())
            }

            // The image is loaded only when productImageUrls has entries, and the URL loaded is
            // media_mobile_homepage_image.
            if (product.productImageUrls != null && !product.productImageUrls.isEmpty()){
                // The target width is one grid column: a screen width of 1080 with spanCount 2
                // requests 540, and the height follows the view's own aspect ratio.
                loadFrescoImageAccordingToWidthAndRatio(holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem),
                    product.media_mobile_homepage_image,mActivity.getScreenWidth()/spanCount,
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem).getAspectRatio());
            } else {
                // Clearing the URI stops a recycled cell from keeping the previous product's
                // image.
                holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem).setImageURI(null as String?)
            }

            // The listener captures this position's product, and rebinding the holder replaces it
            // with the new product's handler.
            holder.itemView.setOnClickListener{
                // Web products with a redirect URL open in the custom web view and skip in-app
                // navigation.
                if (product.isWebProduct == 1 && product.redirectUrl.length > 0) {
                    mActivity.showCustomWeb(product.redirectUrl)
                } else {
                    // This mirrors the title rule: a cell that showed a sub-category opens its
                    // ViewMore list. Everything else opens product details, with the third
                    // addFragment argument set to false when already inside product details.
                    if (!isFromProductDetails && product.subCategorySlug.isRequiredField()) {
                        mActivity.addFragment(ViewMoreFragment.getInstance(slug = product.subCategorySlug), true,false,animType = AnimationType.RightInZoomOut)
                    } else {
                        mActivity.addFragment(ProductDetailsFragment.getInstance(slug = product.slug, isFromGrid = true), true, !isFromProductDetails, animType = AnimationType.RightInZoomOut)
                    }
                }
            }
        }
    }

    /**
     * Returns the discount as a whole percent, truncated by integer division. For example, 1000
     * and 750 give 250*100/1000 = 25, and 999 and 500 give 49900/999 = 49.
     */
    fun calculateOfferPercent(totalPrice: Int, discountedPrice: Int): Int {
        return (totalPrice-discountedPrice)*100/totalPrice
    }

    /**
     * Caches no views, so each bind repeats the findViewById lookups on itemView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
