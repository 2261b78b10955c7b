/*
 * Lays out Product entries as grid cells in a RecyclerView, each inflated from row_grid_item.
 * Binding picks a title, chooses one of three price displays (discount, coupon-free or plain),
 * loads an image sized to one column of the screen, and attaches a click handler. Clicks go to
 * openProduct, which opens a web page, a sub-category list or a product detail fragment, depending
 * on the product and on the isFromProductDetails flag given at construction.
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
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.isRequiredField
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio
import com.dordetro.utils.showCustomWeb

class GridAdapter(
    val mActivity: AppCompatActivity,
    val spanCount: Int,
    val productDetailsList: List<Product>? = null,
    val isFromProductDetails: Boolean = false,
    val isFromViewMore: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The checks run in order: a web product with a non-empty redirectUrl always wins, then a
     * sub-category list is opened unless already inside product details, and otherwise the product
     * detail fragment is added. In that last case closeExisting is true only when not coming from
     * product details.
     */
    private fun openProduct(product: Product, adapter: GridAdapter, view: View) {

        if (product.isWebProduct == 1 && product.redirectUrl.length > 0) {
            showCustomWeb(adapter.mActivity, product.redirectUrl)
        } else if (!adapter.isFromProductDetails && product.subCategorySlug.isRequiredField()) {
            adapter.mActivity.addFragment(
                ViewMoreFragment.getInstance(subCategorySlug = product.subCategorySlug),
                true, closeExisting = false,
                animType = AnimationType.RightInZoomOut
            )

        } else {
            adapter.mActivity.addFragment(
                ProductDetailsFragment.getInstance(
                    productSlug = product.slug,
                    rightLeftAnim = true
                ),
                true, closeExisting = !adapter.isFromProductDetails,
                animType = AnimationType.RightInZoomOut
            )
        }
    }

    /**
     * Integer arithmetic truncates the result, for example 999 and 749 give 25000 / 999 = 25. A
     * totalPrice of 0 throws ArithmeticException, which onBindViewHolder catches.
     */
    fun calculateOfferPercent(totalPrice: Int, discountedPrice: Int): Int =
        (((totalPrice - discountedPrice) * 100) / totalPrice)

    /**
     * Assumes a non-null list; a null productDetailsList throws here.
     */
    override fun getItemCount(): Int = productDetailsList!!.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        productDetailsList?.let { list ->
            val product = list[position]
            val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
            val tvPrice = holder.itemView.findViewById<TextView>(R.id.tvPrice)
            val tvOfferPrice = holder.itemView.findViewById<TextView>(R.id.tvOfferPrice)
            val tvOfferPercentGrid = holder.itemView.findViewById<TextView>(R.id.tvOfferPercentGrid)
            // Title precedence: subCategoryName when not from product details and both the
            // sub-category slug and name pass isRequiredField, then homeTitle if it passes, else
            // name.
            tvName.text =
                if (!isFromProductDetails && product.subCategorySlug.isRequiredField() && product.subCategoryName.isRequiredField()) product.subCategoryName else if (product.homeTitle.isRequiredField()) product.homeTitle else product.name

            try {
                // Discount case needs the price strictly above a positive offer price. Both are
                // truncated to Int before display and before the percent, for example 1299.9 and
                // 999.5 become 1299 and 999, giving 30000 / 1299 = 23 % OFF.
                if ((product.price > product.offer_price) && (product.offer_price > 0.0)) {
                    tvPrice.visibility = View.VISIBLE
                    val mrp = product.price.toInt()
                    tvPrice.text = " \u20b9" + mrp
                    tvPrice.paintFlags =
                        tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    val offer = product.offer_price.toInt()
                    tvOfferPrice.text = "\u20b9" + offer
                    tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.universal_black
                        )
                    )
                    tvOfferPercentGrid.visibility = View.VISIBLE

                    tvOfferPercentGrid.text =
                        "${calculateOfferPercent(mrp, offer)} % OFF"
                } else if ((product.coupon_code.length > 0) && (product.offer_price == 0.0)) {
                    tvPrice.visibility = View.VISIBLE
                    val mrp = product.price.toInt()
                    tvPrice.text = " \u20b9" + mrp
                    tvPrice.paintFlags =
                        tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    val offer = product.offer_price.toInt()
                    tvOfferPrice.text = "FREE"
                    tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.universal_black
                        )
                    )
                    tvOfferPercentGrid.visibility = View.VISIBLE

                    tvOfferPercentGrid.text =
                        "${calculateOfferPercent(mrp, offer)} % OFF"
                } else {
                    // Plain case: the struck-through price and the percent are hidden, and the
                    // offer text shows the full price in gray.
                    tvPrice.visibility = View.GONE
                    tvOfferPercentGrid.visibility = View.GONE
                    tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.light_gray
                        )
                    )

                    val mrp = product.price.toInt()
                    tvPrice.text = mrp.toString()
                    tvPrice.paintFlags =
                        tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    tvOfferPrice.text = "\u20b9" + product.price.toInt()
                }
            } catch (e: Exception) {
                tvPrice.visibility = View.GONE
                tvOfferPercentGrid.visibility = View.GONE
                tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.light_gray
                    )
                )

                val mrp = product.price.toInt()
                tvPrice.text = mrp.toString()
                tvPrice.paintFlags =
                    tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvOfferPrice.text = "\u20b9" + product.price.toInt()
            }

            // The check is on productImageUrls, but the image loaded is
            // media_mobile_homepage_image. It is sized to the screen width divided by spanCount,
            // with a 1.0 ratio so the cell is square.
            if (!product.productImageUrls.isNullOrEmpty())
                loadFrescoImageAccordingToWidthAndRatio(holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem),
                    product.media_mobile_homepage_image,
                    mActivity.getScreenWidth() / spanCount, 1.0f)
            else
                holder.itemView.findViewById<SimpleDraweeView>(R.id.sdvItem).setController(null)

            // The listener is set again on every bind, so a recycled view opens the product it now
            // shows.
            holder.itemView.setOnClickListener {
                openProduct(product, adapter = this, it)
            }
        }
    }

    /**
     * viewType is ignored because every cell uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                com.dordetro.R.layout.row_grid_item,
                parent,
                false
            )
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
}
