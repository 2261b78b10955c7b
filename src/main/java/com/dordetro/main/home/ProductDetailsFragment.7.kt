package com.dordetro.main.home

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Product
import com.dordetro.model.Theme
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.webservices.response.ReviewDetails
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ProductDetailsBinding

class ProductDetailsFragment : BaseMainFragment(), View.OnClickListener, DownloadListener, SignInStatusListener {

    var textToSendCart: String = ""
    private lateinit var binding: ProductDetailsBinding
    private var product: Product? = null
    var selectedTheme: Theme? = null
    private var isStickerProduct: Boolean = false

    /**
     * Held in the companion object, so these values are shared by every instance of this fragment.
     */
    companion object {
        private var productSlug = ""
        private var relatedProductsDetails = ArrayList<Product>()
    }

    // Shows the price, stock state and coupon of the related product with the given slug.
    private fun updatePrice(productSlug: String) {
        if (StringUtils.isNotBlank(productSlug)) {
            // Shows the "coming soon" state unless the slug is both in the catalog and among the
            // loaded related products.
            if (!ProductCatalog.allProducts.contains(productSlug) || !relatedProductsDetails.any { it.slug == productSlug }) {
                binding.btnProductStatus.text = mActivity.resources.getString(StringResources.will_be_here_soon)
                binding.clCreateNow.visibility = View.GONE
                binding.btnProductStatus.visibility = View.VISIBLE
                return
            }
            val product = relatedProductsDetails.find { it.slug == productSlug }
            product?.let {
                // Only the value 1 counts as out of stock; a blank custom message falls back to
                // the "coming soon" text.
                if (it.outOfStock == 1) {
                    binding.btnProductStatus.text = if (StringUtils.isNotBlank(it.outOfStockMessage)) {
                        it.outOfStockMessage
                    } else {
                        mActivity.resources.getString(StringResources.will_be_here_soon)
                    }
                    binding.clCreateNow.visibility = View.GONE
                    binding.btnProductStatus.visibility = View.VISIBLE
                    return
                }

                // Compares the fragment's own product, not the related product found above.
                if (ProductCatalog.miscellaneousProducts.any { slug -> slug == this.product!!.slug }) {
                    isDisplayProduct = true
                    binding.btnCreateNow.text = mActivity.resources.getString(StringResources.add_to_cart)
                }
                // Any exception while filling the coupon or price views falls back to the plain
                // full-price display.
                try {
                    if (it.coupon_code.length > 0 && it.coupon_discription.length > 0) {
                        binding.layoutProductCouponCode.visibility = View.VISIBLE
                        binding.tvUseCodeString.text = "Use code: ${it.coupon_code}"
                        binding.tvUseCodeString1.text = it.coupon_discription
                    } else {
                        binding.layoutProductCouponCode.visibility = View.GONE
                    }
                    // Strikes through the original price only when the offer is positive and
                    // lower; both amounts are cut to whole rupees, e.g. 499.9 shows as ₹499.
                    if (it.price > it.offer_price && it.offer_price > 0.0) {
                        binding.tvPriceDetail.visibility = View.VISIBLE
                        val price = it.price.toInt()
                        binding.tvPriceDetail.text = "₹$price"
                        // The flag is only ever OR-ed in here, so once set it stays on this view.
                        binding.tvPriceDetail.paintFlags = binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val offerPrice = it.offer_price.toInt()
                        binding.tvOfferPriceDetail.text = "₹$offerPrice"
                        binding.tvOfferPriceDetail.setTextColor(ContextCompat.getColor(mActivity, ColorResources.black))
                        binding.tvOfferPercentProductDetails.visibility = View.VISIBLE
                        binding.tvOfferPercentProductDetails.text = "${calculateOfferPercent(price, offerPrice)} % OFF"
                    } else if (it.coupon_code.length > 0 && it.offer_price == 0.0) {
                        binding.tvPriceDetail.visibility = View.VISIBLE
                        val price = it.price.toInt()
                        binding.tvPriceDetail.text = "₹$price"
                        binding.tvPriceDetail.paintFlags = binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val offerPrice = it.offer_price.toInt()
                        binding.tvOfferPriceDetail.text = "FREE"
                        binding.tvOfferPriceDetail.setTextColor(ContextCompat.getColor(mActivity, ColorResources.black))
                        binding.tvOfferPercentProductDetails.visibility = View.VISIBLE
                        binding.tvOfferPercentProductDetails.text = "${calculateOfferPercent(price, offerPrice)} % OFF"
                    } else {
                        binding.tvPriceDetail.visibility = View.GONE
                        binding.tvOfferPercentProductDetails.visibility = View.GONE
                        binding.tvOfferPriceDetail.setTextColor(ContextCompat.getColor(mActivity, ColorResources.light_gray))
                        val price = it.price.toInt()
                        binding.tvPriceDetail.text = "₹$price"
                        binding.tvPriceDetail.paintFlags = binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        val offerPrice = it.price.toInt()
                        binding.tvOfferPriceDetail.text = "₹$offerPrice"
                    }
                } catch (e: Exception) {
                    binding.tvPriceDetail.visibility = View.GONE
                    binding.tvOfferPercentProductDetails.visibility = View.GONE
                    binding.tvOfferPriceDetail.setTextColor(ContextCompat.getColor(mActivity, ColorResources.light_gray))
                    val price = it.price.toInt()
                    binding.tvPriceDetail.text = "₹$price"
                    binding.tvPriceDetail.paintFlags = binding.tvPriceDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    val offerPrice = it.price.toInt()
                    binding.tvOfferPriceDetail.text = "₹$offerPrice"
                }
                // Reached only for an in-stock related product, so the create-now area is shown
                // instead of the status button.
                binding.btnProductStatus.visibility = View.GONE
                binding.clCreateNow.visibility = View.VISIBLE
            }
        }
    }

    var layoutPosition: Int = 0
    var placeHolderPosition: Int = 0

    var isAnotherCouponAppliedSuccessfully = false

    var isAppliedCouponShown = false

    var reviewDetailList: ArrayList<ReviewDetails> = ArrayList()

    private var isDisplayProduct: Boolean = false

    /**
     * Integer division truncates toward zero, e.g. price 999 and offerPrice 749 give (250 * 100) /
     * 999 = 25.
     */
    fun calculateOfferPercent(price: Int, offerPrice: Int): Int {
        return ((price - offerPrice) * 100) / price
    }

    var positi: Int = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val slug = ArrayList<String>()
        // Cart products also request the "sticker" slug along with their own.
        isStickerProduct = ProductCatalog.cartProducts.contains(productSlug)
        slug.add(productSlug)
        if (isStickerProduct) {
            slug.add("sticker")
        }
        callProductListBySlugAPI(slug)
    }

}
