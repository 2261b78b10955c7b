/*
 * Fills a grid of theme products from an optional list, one cell per entry, with the same
 * three-way price display, a square image sized to one column's share of the screen width, and a
 * tap that opens the theme's details screen. bindItem works on a local copy of the list so its
 * null check holds, reads the prices inside a try whose catch falls back to showing only the
 * regular price, and clears the image when a product has none. discountPercent supplies the
 * percentage label; no other state is shared between cells.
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
import com.dordetro.zoominphotoprints.databinding.RowGridProductItemBinding
import org.apache.http.util.TextUtils

/**
 * products defaults to null, but getItemCount dereferences it with !!, so the list must be given
 * whenever the adapter is attached. columns must be nonzero because bindItem divides the screen
 * width by it with integer division.
 */
class ThemeProductAdapter(
    private val activity: AppCompatActivity,
    private val columns: Int,
    private val products: ArrayList<ThemeFinderDataList>? = null,
    private val showPrices: Boolean = false,
    private val showTitles: Boolean = false,
    private val productName: String = ""
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ProductViewHolder(val binding: RowGridProductItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        /**
         * Throws NullPointerException when products was left null.
         */
        return products!!.size
    }

    /**
     * Integer percentage with the fraction dropped: price 1200 and offerPrice 900 give 30000 /
     * 1200 = 25, while 1000 and 333 give 66700 / 1000 = 66. A price of 0 throws
     * ArithmeticException, caught by the try in bindItem.
     */
    fun discountPercent(price: Int, offerPrice: Int): Int {
        return ((price - offerPrice) * 100) / price
    }

    fun bindItem(holder: ProductViewHolder, position: Int) {
        // The local copy lets the null check below smart-cast the list for the rest of the method.
        val products = products
        if (products != null) {
            val productData = products[position]
            val mHomeViewBinding = holder.binding
            // This view is hidden on every bind, whatever the product.
            mHomeViewBinding.viewGridItem5.visibility = View.GONE
            mHomeViewBinding.tvName.text = productData.theme_home_title
            // Made visible but never hidden again, which is consistent across recycled cells since
            // productName is fixed for the adapter.
            if (!TextUtils.isEmpty(productName)) {
                mHomeViewBinding.tvDesc.visibility = View.VISIBLE
                mHomeViewBinding.tvDesc.text = productName
            }

            // An exception from reading the prices or from discountPercent skips to the catch
            // block, which shows the plain-price layout.
            try {
                // The discount case needs a positive offer below the price, so an offer of 0 falls
                // to the free case and a negative offer or one at or above the price reaches the
                // else branch.
                if ((productData.price.toDouble() > productData.offer_price.toDouble()) && (productData.offer_price.toDouble() > 0.0)) {
                    mHomeViewBinding.tvPrice.visibility = View.VISIBLE
                    val actualPrice = productData.price.toInt()
                    val actualPriceString = " ₹$actualPrice"
                    mHomeViewBinding.tvPrice.text = actualPriceString
                    // OR keeps any paint flags the text view already has.
                    mHomeViewBinding.tvPrice.paintFlags =
                        mHomeViewBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    val offerPrice = productData.offer_price.toInt()
                    val offerPriceString = "₹$offerPrice"
                    mHomeViewBinding.tvOfferPrice.text = offerPriceString
                    mHomeViewBinding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            ColorResources.universal_black
                        )
                    )
                    mHomeViewBinding.tvOfferPercentViewMore.visibility = View.VISIBLE
                    // For price 1200 and offer 900 this reads "25 % OFF".
                    mHomeViewBinding.tvOfferPercentViewMore.text =
                        "${discountPercent(actualPrice, offerPrice)} % OFF"
                } else if (productData.offer_price.toDouble() == 0.0) {
                    mHomeViewBinding.tvPrice.visibility = View.VISIBLE
                    val actualPrice = productData.price.toInt()
                    val actualPriceString = " ₹$actualPrice"
                    mHomeViewBinding.tvPrice.text = actualPriceString
                    mHomeViewBinding.tvPrice.paintFlags =
                        mHomeViewBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // offerPrice is 0, so a positive price always yields "100 % OFF".
                    val offerPrice = productData.offer_price.toInt()
                    mHomeViewBinding.tvOfferPrice.text = "FREE"
                    mHomeViewBinding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            ColorResources.universal_black
                        )
                    )
                    mHomeViewBinding.tvOfferPercentViewMore.visibility = View.VISIBLE
                    mHomeViewBinding.tvOfferPercentViewMore.text =
                        "${discountPercent(actualPrice, offerPrice)} % OFF"
                } else {
                    // For price 800 and offer 900 the cell shows only "₹800" in light gray; the
                    // struck price and percentage are hidden.
                    mHomeViewBinding.tvPrice.visibility = View.GONE
                    mHomeViewBinding.tvOfferPercentViewMore.visibility = View.GONE
                    mHomeViewBinding.tvOfferPrice.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            ColorResources.light_gray
                        )
                    )
                    val actualPrice = productData.price.toInt()
                    mHomeViewBinding.tvPrice.text = actualPrice.toString()
                    mHomeViewBinding.tvPrice.paintFlags =
                        mHomeViewBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    val offerPriceStringPrefix = "₹"
                    val offerPrice = productData.price.toInt()
                    mHomeViewBinding.tvOfferPrice.text = "$offerPriceStringPrefix$offerPrice"
                }
            } catch (e: Exception) {
                // Same layout as the else branch above.
                mHomeViewBinding.tvPrice.visibility = View.GONE
                mHomeViewBinding.tvOfferPercentViewMore.visibility = View.GONE
                mHomeViewBinding.tvOfferPrice.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        ColorResources.light_gray
                    )
                )
                val actualPrice = productData.price.toInt()
                mHomeViewBinding.tvPrice.text = actualPrice.toString()
                mHomeViewBinding.tvPrice.paintFlags =
                    mHomeViewBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                val offerPrice = productData.price.toInt()
                mHomeViewBinding.tvOfferPrice.text = "₹$offerPrice"
            }
            // The width is the screen width divided by columns with aspect ratio 1, so cells are
            // square: a screen width of 1080 with 2 columns asks for 540.
            if (productData.mobile_home_image != null && productData.mobile_home_image.length > 0) {
                mHomeViewBinding.sdvItem.run {
                    FrescoImageUtils.loadScaledHeightImage(
                        this,
                        productData.mobile_home_image,
                        AppUtils.getScreenWidth(activity) / columns,
                        1f
                    )
                }
            } else {
                // Clearing the drawable keeps a recycled cell from showing the previous product's
                // image.
                mHomeViewBinding.sdvItem.setImageDrawable(null)
            }

            // Set on every bind so the tap opens the product the cell currently shows.
            mHomeViewBinding.root.setOnClickListener { view ->
                openProductDetails(productData, view)
            }
        }
    }

    private fun openProductDetails(productData: ThemeFinderDataList, view: View) {
        // The id, product_id and theme_slug are converted to strings and passed as localeCode,
        // regionCode and currencyCode, then the fragment is shown with addToStack true and the
        // RightInZoomOut animation.
        val fragment = ThemeDetailsFragment.newInstance(
            localeCode = productData.id.toString(),
            regionCode = productData.product_id.toString(),
            currencyCode = productData.theme_slug.toString()
        )
        activity.showFragmentWithOptions(
            fragment = fragment,
            addToStack = true,
            false,
            animationType = AnimationType.RightInZoomOut
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val itemBinding = RowGridProductItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductViewHolder(itemBinding)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns ProductViewHolder.
        bindItem(holder as ProductViewHolder, position)
    }
}
