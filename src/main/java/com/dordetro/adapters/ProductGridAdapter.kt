/*
 * Binds Product records into RowGridProductItemBinding cells, each with a title, a price block and
 * a homepage image sized to one column of the screen width. The price block takes one of three
 * layouts: a struck-through price with offer price and percent off, a struck-through price with
 * "FREE" for coupon products, or a plain gray price. Any exception while filling the price block
 * ends in the plain layout. Clicks lead to a custom tab, a subcategory list or a detail screen.
 * isHomeMode both turns off the subcategory routes and keeps detail screens off the back stack.
 */
package com.dordetro.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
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
import com.dordetro.zoominphotoprints.databinding.RowGridProductItemBinding

class ProductGridAdapter(
    private val mActivity: AppCompatActivity,
    private val columns: Int,
    private val products: List<Product>? = null,
    private val isHomeMode: Boolean = false,
    private val isGrid: Boolean = false
) : RecyclerView.Adapter<ProductGridAdapter.ProductGridViewHolder>() {

    override fun getItemCount(): Int {
        // products must be non-null whenever the RecyclerView asks for the count; the !! throws
        // otherwise.
        return products!!.size
    }

    /**
     * Gives the markdown as a truncated integer percentage: mrp 999 and price 749 give 25000 / 999
     * = 25. An mrp of 0 throws ArithmeticException, which the try in onBindViewHolder turns into
     * the plain price layout.
     */
    fun discountPercent(mrp: Int, price: Int): Int {
        return ((mrp - price) * 100) / mrp
    }

    override fun onBindViewHolder(holder: ProductGridViewHolder, position: Int) {

        if (products != null) {
            val product: Product = products.get(position)
            holder.binding.tvName.text =
                if (!isHomeMode && StringUtils.isNotBlank(product.subCategorySlug) && StringUtils.isNotBlank(
                        product.subCategoryName
                    )
                ) product.subCategoryName else if (StringUtils.isNotBlank(product.homeTitle)) product.homeTitle else product.name
            try {
                // The prices are compared as doubles but shown through toInt, which truncates, so
                // 499.99 shows as ₹499.
                if (product.price > product.offer_price && product.offer_price > 0) {
                    holder.binding.tvPrice.visibility = View.VISIBLE

                    holder.binding.tvPrice.text = " ₹" + product.price.toInt()
                    holder.binding.tvPrice.paintFlags =
                        holder.binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    holder.binding.tvOfferPrice.text =
                        "₹" + product.offer_price.toInt()
                    holder.binding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.universal_black
                        )
                    )
                    holder.binding.tvOfferPercentViewMore.visibility = View.VISIBLE
                    holder.binding.tvOfferPercentViewMore.text = discountPercent(
                        product.price.toInt(),
                        product.offer_price.toInt()
                    ).toString() + " % OFF"
                } else if (product.coupon_code.length > 0 && product.offer_price == 0.0) {
                    // This branch runs only when a coupon code exists and offer_price is exactly
                    // 0.0. discountPercent then gets (price, 0) and always yields "100 % OFF",
                    // unless price truncates to 0; that throws and falls to the catch.
                    holder.binding.tvPrice.visibility = View.VISIBLE

                    holder.binding.tvPrice.text = " ₹" + product.price.toInt()
                    holder.binding.tvPrice.paintFlags =
                        holder.binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    holder.binding.tvOfferPrice.text = "FREE"
                    holder.binding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.universal_black
                        )
                    )
                    holder.binding.tvOfferPercentViewMore.visibility = View.VISIBLE
                    holder.binding.tvOfferPercentViewMore.text = discountPercent(
                        product.price.toInt(),
                        product.offer_price.toInt()
                    ).toString() + " % OFF"
                } else {
                    // Reached when neither discount condition holds, for example offer_price 0
                    // with no coupon, or an offer at or above the price. Only the full price
                    // shows, in gray in tvOfferPrice.
                    holder.binding.tvPrice.visibility = View.GONE
                    holder.binding.tvOfferPercentViewMore.visibility = View.GONE
                    holder.binding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.light_gray
                        )
                    )
                    // tvPrice is hidden here but still gets text and the strike flag. Every branch
                    // ORs that flag in and none clears it, so a recycled cell keeps it set.
                    holder.binding.tvPrice.text = product.price.toInt().toString()
                    holder.binding.tvPrice.paintFlags =
                        holder.binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.binding.tvOfferPrice.text =
                        ("₹" + product.price.toInt())
                }
            } catch (e: Exception) {
                // Gives the same layout as the else branch when anything above throws, for example
                // the division by zero when price is below 1.
                holder.binding.tvPrice.visibility = View.GONE
                holder.binding.tvOfferPercentViewMore.visibility = View.GONE
                holder.binding.tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        ColorResources.light_gray
                    )
                )
                holder.binding.tvPrice.text = product.price.toInt().toString()
                holder.binding.tvPrice.paintFlags =
                    holder.binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.binding.tvOfferPrice.text =
                    "₹" + product.price.toInt()
            }
            // Clears a recycled cell's image when there are no URLs; otherwise the load below
            // replaces it. The URL list only gates the load, and the image itself comes from
            // media_mobile_homepage_image.
            if (product.productImageUrls.isNullOrEmpty()) holder.binding.sdvItem.setImageURI(null as String?)
            if (product.productImageUrls != null) {
                if (!product.productImageUrls.isEmpty()) {
                    val sdv: SimpleDraweeView = holder.binding.sdvItem

                    // The width passed is screen width divided by columns, so columns must be
                    // non-zero; for example, 1080 px with 2 columns gives 540. The view's own
                    // aspect ratio is passed for the height.
                    FrescoImageUtils.loadScaledHeightImage(
                        sdv,
                        product.media_mobile_homepage_image,
                        AppUtils.getScreenWidth(mActivity) / columns,
                        holder.binding.sdvItem.getAspectRatio()
                    )
                }
            }
            holder.binding.root.setOnClickListener {

                // A web product needs both flag value 1 and a non-empty redirect URL. With an
                // empty URL it falls through to in-app navigation.
                if (product.isWebProduct == 1 && product.redirectUrl.length > 0) {
                    AppUtils.openInCustomTab(mActivity, product.redirectUrl)
                    return@setOnClickListener
                }
                    // In home mode this branch never runs, so a product with a subcategory slug
                    // goes straight to a detail screen there. The subcategory list is never added
                    // to the back stack.
                    if (!isHomeMode && StringUtils.isNotBlank(product.subCategorySlug)) {
                        mActivity.showFragmentWithOptions(
                            ViewMoreFragment.newInstance(null, product.subCategorySlug),
                            addToStack = false,
                            animationType = AnimationType.RightInZoomOut
                        )
                    } else {
                        // Wishlisted slugs open the theme-based screen by id with
                        // productBackScreen set. Both detail screens are added to the back stack
                        // only outside home mode.
                        if (ProductCatalog.getWishlistProducts().contains(product.slug)) {
                        mActivity.showFragmentWithOptions(
                            ProductThemeBasedDetailFragment.newInstance(
                                productID = product.id.toString(),
                                productBackScreen = true
                            ),
                            addToStack = !isHomeMode,
                            animationType = AnimationType.RightInZoomOut
                        )
                    } else {
                        val fragment = ProductDetailsFragment.newInstance(
                            null, product.slug, false, true, null
                        )

                        mActivity.showFragmentWithOptions(
                            fragment,
                            addToStack = !isHomeMode,
                            animationType = AnimationType.RightInZoomOut
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductGridViewHolder {
        val binding = RowGridProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductGridViewHolder(binding)
    }

    inner class ProductGridViewHolder(val binding: RowGridProductItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }
}
