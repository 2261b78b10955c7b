/*
 * Binds Product records into RowGridItemBinding rows, each with a title, a price block with
 * tvOfferPercentGrid for the percent, and a square homepage image one column wide. The price block
 * has three layouts: discounted, "FREE" for coupon products with a zero offer, and a plain gray
 * price. Any exception while filling it falls back to the plain layout. A row click leads to a
 * custom tab, a subcategory list or a detail screen. isHomeMode turns off the subcategory routes
 * and keeps detail screens off the back stack.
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
import com.dordetro.zoominphotoprints.databinding.RowGridItemBinding

class ProductListAdapter(
    private val mActivity: AppCompatActivity,
    private val columns: Int,
    private val products: List<Product>? = null,
    private val isHomeMode: Boolean = false,
    private val isGrid: Boolean = false
) : RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder>() {

    override fun getItemCount(): Int {
        // A null products list throws here through the !!, so callers must pass a list before the
        // RecyclerView is attached.
        return products!!.size
    }

    /**
     * Integer division truncates: mrp 1200 and price 900 give 30000 / 1200 = 25, and mrp 1000 with
     * price 667 gives 33300 / 1000 = 33. An mrp of 0 throws, which sends the bind to the catch
     * layout.
     */
    fun discountPercent(mrp: Int, price: Int): Int {
        return ((mrp - price) * 100) / mrp
    }

    override fun onBindViewHolder(holder: ProductListViewHolder, position: Int) {

        if (products != null) {
            val product: Product = products.get(position)
            holder.binding.tvName.text =
                if (!isHomeMode && StringUtils.isNotBlank(product.subCategorySlug) && StringUtils.isNotBlank(
                        product.subCategoryName
                    )
                ) product.subCategoryName else if (StringUtils.isNotBlank(product.homeTitle)) product.homeTitle else product.name
            try {
                // A real discount needs offer_price strictly between 0 and price: a struck-through
                // price, a black offer price and a visible percent.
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
                    holder.binding.tvOfferPercentGrid.visibility = View.VISIBLE
                    holder.binding.tvOfferPercentGrid.text = discountPercent(
                        product.price.toInt(),
                        product.offer_price.toInt()
                    ).toString() + " % OFF"
                } else if (product.coupon_code.length > 0 && product.offer_price == 0.0) {
                    // A coupon product with offer_price exactly 0.0 shows "FREE", and the percent
                    // works out to 100 for any price of at least 1.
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
                    holder.binding.tvOfferPercentGrid.visibility = View.VISIBLE
                    holder.binding.tvOfferPercentGrid.text = discountPercent(
                        product.price.toInt(),
                        product.offer_price.toInt()
                    ).toString() + " % OFF"
                } else {
                    // With no discount and no free coupon, tvPrice and the percent are hidden, and
                    // tvOfferPrice shows the full price in gray. The hidden tvPrice still gets its
                    // text and strike flag.
                    holder.binding.tvPrice.visibility = View.GONE
                    holder.binding.tvOfferPercentGrid.visibility = View.GONE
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
                        ("₹" + product.price.toInt())
                }
            } catch (e: Exception) {
                // Mirrors the else branch so that a throw anywhere above, such as a zero mrp in
                // discountPercent, still leaves a complete plain price.
                holder.binding.tvPrice.visibility = View.GONE
                holder.binding.tvOfferPercentGrid.visibility = View.GONE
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
            // The URL list only gates the load. The image shown comes from
            // getMedia_mobile_homepage_image. When no load happens, the recycled view's image is
            // cleared.
            if (product.productImageUrls != null) {
                if (!product.productImageUrls.isEmpty()) {
                    val sdv: SimpleDraweeView = holder.binding.sdvItem

                    // Unlike the view-defined ratio in the other grid adapter, the ratio is fixed
                    // at 1.0f, so images are asked for square. Width is screen width divided by
                    // columns, which must not be 0.
                    FrescoImageUtils.loadScaledHeightImage(
                        sdv,
                        product.media_mobile_homepage_image,
                        AppUtils.getScreenWidth(mActivity) / columns,
                        1.0f
                    )
                } else {
                    holder.binding.sdvItem.setImageURI(null as String?)
                }
            } else {
                holder.binding.sdvItem.setImageURI(null as String?)
            }
            // The listener is replaced on every bind, so it always acts on the product bound last.
            // Web products with a non-empty redirect URL leave the app view here.
            holder.binding.root.setOnClickListener(View.OnClickListener { if (product.isWebProduct == 1 && product.redirectUrl.length > 0) {
                AppUtils.openInCustomTab(mActivity,product!!.redirectUrl)
                return@OnClickListener
            }
                // The subcategory list opens only outside home mode and never goes on the back
                // stack.
                if (!isHomeMode && StringUtils.isNotBlank(product.subCategorySlug)) {
                    mActivity.showFragmentWithOptions(
                        ViewMoreFragment.newInstance(null, product.subCategorySlug),
                        addToStack = false,
                        animationType = AnimationType.RightInZoomOut
                    )
                } else {

                    // Wishlisted slugs open the theme-based screen by id, with true as the second
                    // argument. Other slugs open the regular detail screen. Either one goes on the
                    // back stack only outside home mode.
                    if (ProductCatalog.getWishlistProducts().contains(product.slug)) {
                        mActivity.showFragmentWithOptions(
                            ProductThemeBasedDetailFragment.newInstance(
                                product.id.toString(), true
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
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListViewHolder {
        val binding = RowGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductListViewHolder(binding)
    }

    inner class ProductListViewHolder(val binding: RowGridItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }
}
