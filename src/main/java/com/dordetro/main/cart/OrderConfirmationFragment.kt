/*
 * Shows the confirmation screen for a placed order that it loads from the server by the order's
 * unique id. onViewCreated reads the arguments, sets the static texts and registers this fragment
 * as the click listener. onActivityCreated then calls callOrderConfirmationAPI, whose result fills
 * orderDetails, logs the purchase and calls setOrderDetail; that method computes shippingTax and
 * totalTax before showOrderSummary and the item list read them. The tax and donation dialogs,
 * address editing and the item adapter all read the shared orderDetails, shippingTax, totalTax and
 * addressId fields, so they show real values only after a response has arrived. After each
 * response the success callback receives, a dialog asks the user to verify the shipping address.
 */
package com.dordetro.main.cart

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.DigitalBookListener
import com.dordetro.lrf.CMSFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.DigitalToPrintFragment
import com.dordetro.main.profile.ReferFriendsFragment
import com.dordetro.model.Address
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderConfirmation
import com.dordetro.smilerating.SmileRating
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.logPurchase
import com.dordetro.utils.logThankYouDetailsClick
import com.dordetro.utils.logThankYouEarnMoreClick
import com.dordetro.utils.reformatDate
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showFragment
import com.dordetro.utils.showToast
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.PaymentRequest
import com.dordetro.webservices.response.OrderConfirmationResponse
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.DialogTaxDetailsBinding
import com.dordetro.zoominphotoprints.databinding.DonationInfoBinding
import com.dordetro.zoominphotoprints.databinding.FragmentOrderConfirmationBinding
import com.dordetro.zoominphotoprints.databinding.NotebookProductConfirmationBinding
import com.dordetro.zoominphotoprints.databinding.RowProductInfoBinding
import com.dordetro.zoominphotoprints.databinding.RowTaxDetailsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Handles clicks for its own views and is also the callback target for address editing
 * (AddressListener) and for the digital book print flow (DigitalBookListener).
 */
class OrderConfirmationFragment : BaseMainFragment() , View.OnClickListener , AddressListener , DigitalBookListener {

    /**
     * Id of the shipping address last shown by setUserShippingAddress. It is passed to
     * SelectAddressFragment.newInstance when the address is edited, and stays 0 until an address
     * has been shown.
     */
    var addressId: Long = 0
    /**
     * Server order data. It stays null until the confirmation call returns status 0 with non-null
     * data, and every display method and the item adapter read it.
     */
    var orderDetails: OrderConfirmation? = null
    /**
     * Copied from the response in setOrderDetail and used for the shipping row of the tax dialog.
     * It is 0.0 before that.
     */
    var shippingTax = 0.0
    /**
     * Computed in setOrderDetail and read by showOrderSummary and showTaxDetailDialog. It is 0.0
     * until a response arrives.
     */
    var totalTax = 0.0
    /**
     * Comes from the arguments. It is sent as the request's order id when not blank and passed on
     * to the address edit and order details screens.
     */
    var orderUniqueId = ""
    /**
     * When not blank, this value is logged as the purchase's payment type in place of the server's
     * payment name.
     */
    var paymentType = ""

    private lateinit var binding: FragmentOrderConfirmationBinding
    /**
     * Holds the running request. Both callbacks return early when it is null, which is how
     * clearing it on destroy keeps a late response away from the views.
     */
    private var disposable: Disposable? = null

    companion object {
        /**
         * Both keys are always put. paymentType defaults to an empty string, which the purchase
         * logging treats as no type given, so it falls back to the server's payment name.
         */
        fun newInstance(orderUniqueId: String, paymentType: String = ""): OrderConfirmationFragment {
            val fragment = OrderConfirmationFragment()
            val bundle = Bundle()
            bundle.putString("orderUniqueId", orderUniqueId)
            bundle.putString("paymentType", paymentType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit and usable only from here on, so every method that touches views
        // must run after onCreateView.
        binding = FragmentOrderConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so that orderUniqueId and paymentType are filled before the request and any
        // click can read them.
        getBundle()
        setHeader()
        setSpanForDetailButton()
        // Each registered view is routed to the single onClick below, which branches on the view
        // id; a view whose id has no branch gets only super.onClick.
        binding.orderSummaryBinding.tvTaxesLabel.setOnClickListener(this)
        binding.orderSummaryBinding.tvDonationLabel.setOnClickListener(this)
        binding.orderDetailsBinding.ivEdit.setOnClickListener(this)
        binding.detailsTextView.setOnClickListener(this)
        binding.orderDetailsBinding.txtViewDetailOrder.setOnClickListener(this)
        binding.submitButtonTextView.setOnClickListener(this)
        binding.earnMoreTextView.setOnClickListener(this)
        binding.twitterImageView.setOnClickListener(this)
        binding.linkedinImageView.setOnClickListener(this)
        binding.facebookImageView.setOnClickListener(this)
        binding.googleTextView.setOnClickListener(this)
        binding.youtubeImageView.setOnClickListener(this)
        binding.kooImageView.setOnClickListener(this)
        binding.pinterestImageView.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The request starts only once the view exists, because both callbacks write into binding.
        callOrderConfirmationAPI()
    }

    override fun onDestroyView() {
        // Setting the field to null does not dispose the subscription. The request still finishes,
        // but both callbacks then see null and return before touching views or dialogs.
        disposable = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable = null
        super.onDestroy()
    }

    private fun getBundle() {
        arguments?.let {
            // A missing key keeps the default, and a null string value becomes an empty string, so
            // both fields stay non-null.
            if (it.containsKey("orderUniqueId"))
                orderUniqueId = it.getString("orderUniqueId") ?: ""
            if (it.containsKey("paymentType"))
                paymentType = it.getString("paymentType") ?: ""
        }
    }

    private fun navigateToCMSFragment(id: Long) {
        // Opens the CMS page with the given id, added to the back stack, with the right-in
        // zoom-out animation.
        showFragment(mActivity, CMSFragment.newInstance(id), true, false, AnimationType.RightInZoomOut)
    }

    /**
     * Colors the label's text from the first occurrence of the details string up to seven
     * characters after it; the rest of the label stays plain.
     */
    private fun setDonationDetailsLink() {
        val clickString = resources.getString(R.string.details)
        val spanClickable = ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.new_red_color))
        val termsAndPrivacy = resources.getString(R.string.donation_with_details)
        val ss = SpannableString(termsAndPrivacy)

        val startTC = termsAndPrivacy.indexOf(clickString)
        val endTc = startTC + 7

        ss.setSpan(spanClickable, startTC, endTc, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.orderSummaryBinding.tvDonationLabel.text = ss
    }

    private fun setHeader() {
        binding.headerBinding.ivBack.visibility = View.VISIBLE
        binding.headerBinding.ivBack.setOnClickListener(this)
        binding.headerBinding.tvTitle.text = resources.getString(R.string.order_confirmation)
    }

    private fun setOrderDetail() {
        // Runs before the null check on orderDetails, so the tax label text is set even when no
        // order data is present.
        setTaxDetailsLink()
        orderDetails?.also { orderDetail ->

            shippingTax = orderDetail.shippingTaxCharge

            val payment = orderDetail.payment
            if (payment?.cod == "1" && orderDetail.cod != null) {
                // For COD orders with cod details, the tax total also includes the COD amount minus
                // its charge, for example 59.0 - 50.0 adds 9.0. Both cod values must be non-null here.
                totalTax = orderDetail.shippingTaxCharge + orderDetail.totalTaxCharge + (orderDetail.cod?.amount!! - orderDetail.cod?.codCharge!!)
            } else {
                // Without COD details, the tax total is shipping tax plus item tax, for example
                // 12.0 + 30.0 = 42.0.
                totalTax = orderDetail.shippingTaxCharge + orderDetail.totalTaxCharge
            }

            // Must come after totalTax is assigned, because showOrderSummary reads it for the
            // taxes text.
            showOrderSummary()
            binding.orderDetailsBinding.rvProductInfo.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            // A fresh adapter is attached on each call. Its item count comes from
            // orderDetails.products, and orderDetails is non-null at this point.
            binding.orderDetailsBinding.rvProductInfo.adapter = OrderItemAdapter()

            if (StringUtils.isNotBlank(orderDetail.couponCode)) {
                binding.orderDetailsBinding.tvCouponCodeLabel.visibility = View.VISIBLE
                binding.orderDetailsBinding.tvCouponCode.visibility = View.VISIBLE
                val coupon = orderDetail.coupon
                // The coupon is read with !!, so a response with a non-blank couponCode must also
                // carry a coupon object.
                binding.orderDetailsBinding.tvCouponCode.text = coupon!!.message
            } else {
                binding.orderDetailsBinding.tvCouponCodeLabel.visibility = View.GONE
                binding.orderDetailsBinding.tvCouponCode.visibility = View.GONE
            }
            binding.orderDetailsBinding.tvOrderId.text = orderDetail.orderUniqueId
            binding.orderDetailsBinding.tvDeliveryDate.text = orderDetail.deliveryExpTime
            binding.orderDetailsBinding.tvStatus.text = StringUtils.toTitleCase(orderDetail.orderStatus, true)

            // The server's hour is read as 24-hour (HH) and shown as 12-hour (hh) with its AM/PM
            // marker (aa).
            binding.orderDetailsBinding.tvOrderDate.text = reformatDate(orderDetail.date, "yyyy-MM-dd'T'HH:mm:ssZZ", "MMM dd, yyyy hh:mm aa")
            binding.orderDetailsBinding.tvPaymentMethod.text = payment?.name


            // Becomes true as soon as one product's slug is outside
            // ProductCatalog.digitalBookSetProducts. If every slug is in that set, or the list is
            // empty, the shipping type, address block and divider are hidden.
            var isDigitalPhotobookIncluded = false
            for (product: CartItem in orderDetail.products) {
                if (!ProductCatalog.digitalBookSetProducts.contains(product.slug)) {
                    isDigitalPhotobookIncluded = true
                    break
                }
            }

            if (isDigitalPhotobookIncluded) {
                binding.orderDetailsBinding.tvShippingType.text = StringUtils.toTitleCase(orderDetail.shippingMethod)
                binding.orderDetailsBinding.lltv.visibility = View.VISIBLE
                if (orderDetail.userShippingAddress != null) {
                    // The edit icon shows only when isAllowEditAddress is exactly "1"; any other
                    // value, null included, hides it.
                    binding.orderDetailsBinding.ivEdit.visibility =
                        if (orderDetail.isAllowEditAddress == "1") View.VISIBLE else View.GONE
                    // This call also sets addressId, which the edit icon and the verify-address
                    // dialog later pass on.
                    setUserShippingAddress(orderDetail.userShippingAddress!!)
                }
                binding.orderDetailsBinding.groupShippingType.visibility = View.VISIBLE
                binding.orderDetailsBinding.view.visibility = View.VISIBLE
            } else {
                binding.orderDetailsBinding.lltv.visibility = View.GONE
                binding.orderDetailsBinding.groupShippingType.visibility = View.GONE
                binding.orderDetailsBinding.view.visibility = View.GONE
            }
        }
    }

    private fun setSpanForDetailButton() {
        // The text and the target are fixed. "the status of this order" first occurs at index 14,
        // so start is 14 and end is 14 + 24 = 38, and bold, underline and red all cover [14, 38).
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
        val clickString = "the status of this order"
        val termsAndPrivacy = "You can track the status of this order in your account."
        val ss: Spannable = SpannableStringBuilder(termsAndPrivacy)
        val startTC = termsAndPrivacy.indexOf(clickString)
        val endTc = startTC + clickString.length
        ss.setSpan(StyleSpan(Typeface.BOLD), startTC, endTc, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(UnderlineSpan(), startTC, endTc, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.new_red_color)),
            startTC,
            endTc,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.detailsTextView.text = ss
    }

    /**
     * Uses the same coloring as setDonationDetailsLink, applied to the taxes label. Tapping that
     * label opens showTaxDetailDialog through onClick.
     */
    private fun setTaxDetailsLink() {
        val clickString = resources.getString(R.string.details)
        val spanClickable = ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.new_red_color))
        val termsAndPrivacy = resources.getString(R.string.taxes_with_details)
        val ss = SpannableString(termsAndPrivacy)

        val startTC = termsAndPrivacy.indexOf(clickString)
        val endTc = startTC + 7

        ss.setSpan(spanClickable, startTC, endTc, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.orderSummaryBinding.tvTaxesLabel.text = ss
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // view may be null, and a null id matches no branch, so nothing beyond super.onClick
        // happens.
        when (view?.id) {
            // Each social icon opens a fixed external page through AppUtils' browser chooser.
            R.id.iv_twitter -> AppUtils.openInBrowserChooser(mActivity, "https://twitter.com/exampleshop")

            R.id.iv_linkedin -> AppUtils.openInBrowserChooser(mActivity, "https://www.instagram.com/exampleshop/")

            R.id.iv_facebook -> AppUtils.openInBrowserChooser(mActivity, "https://www.facebook.com/exampleshop")

            R.id.tv_google -> AppUtils.openInBrowserChooser(mActivity, "https://g.page/r/EXAMPLE_PLACE/review")

            R.id.iv_youtube -> AppUtils.openInBrowserChooser(mActivity, "https://www.youtube.com/channel/EXAMPLE_CHANNEL?view_as=subscriber")

            R.id.iv_koo -> AppUtils.openInBrowserChooser(mActivity, "https://www.kooapp.com/profile/exampleshop")

            R.id.iv_pintrest -> AppUtils.openInBrowserChooser(mActivity, "https://in.pinterest.com/exampleshop")

            R.id.clOrderSummary -> {
                // Toggles the summary details: when they are visible, the details collapse and the
                // icon becomes the down arrow; otherwise they expand with the up arrow.
                if (binding.orderSummaryBinding.clOrderSummaryDetails.visibility == View.VISIBLE) {
                    binding.orderSummaryBinding.clOrderSummaryDetails.visibility = View.GONE
                    binding.orderSummaryBinding.tvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_down, 0, 0, 0)
                } else {
                    binding.orderSummaryBinding.clOrderSummaryDetails.visibility = View.VISIBLE
                    binding.orderSummaryBinding.tvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_up, 0, 0, 0)
                }
            }

            R.id.tvTaxesLabel -> showTaxDetailDialog()

            R.id.tvDonationLabel -> showDonationInfoDialog()

            R.id.ivEdit -> {
                // Passes this fragment as the AddressListener, so an edited address comes back
                // through onAddEditAddress.
                showFragment(mActivity, SelectAddressFragment.newInstance(this, orderUniqueId, addressId), true, false, AnimationType.RightInZoomOut)
            }

            R.id.btnDetails, R.id.txtViewDetailOrder -> {
                logThankYouDetailsClick()
                // The destination replaces the content with false as the third argument, the same
                // flag the earn-more branch uses.
                clearBackStack(mActivity)
                // Replace the fragment shortly after the back stack has been cleared
                Handler().postDelayed({ replaceFragment(mActivity, OrderDetailsFragment.newInstance(orderUniqueId), false) }, 200L)
            }

            R.id.btnEarnMore -> {
                logThankYouEarnMoreClick()
                clearBackStack(mActivity)
                // Replace the fragment shortly after the back stack has been cleared
                Handler().postDelayed({ replaceFragment(mActivity, ReferFriendsFragment.newInstance(), false) }, 200L)
            }

            R.id.btnSubmitButton -> {
                // A rating above 3 is sent to the rating API, but only when mActivity.user is
                // non-null; otherwise nothing happens. A rating of 3 or lower opens the help CMS
                // page instead, so 4 reaches the API and 3 opens help.
                if (binding.ratingBar.rating > 3) {
                    if (mActivity.user != null)
                        ApiUtil.callAppRatingAPI(mActivity, binding.ratingBar.rating)
                } else
                    navigateToCMSFragment(CMSFragment.helpId)
            }
        }
    }

    private fun setUserShippingAddress(userShippingAddress: Address) {
        // Stored so that later edits start from the address currently shown.
        addressId = userShippingAddress.id
        binding.orderDetailsBinding.ctvName.text =
            userShippingAddress.firstName + " " + userShippingAddress.lastName
        // The parts are joined in a fixed order with ", ", and the country string from resources
        // comes just before the postal code.
        binding.orderDetailsBinding.tvAddress.text =
            userShippingAddress.address1 + ", " + userShippingAddress.address2 + ", " + userShippingAddress.address3 + ", " + userShippingAddress.city + ", " + userShippingAddress.state + ", " + resources.getString(R.string.india) + ", " + userShippingAddress.postalCode

        binding.orderDetailsBinding.tvMobile.text =
            StringUtils.prefixCountryCode(userShippingAddress.contactNumber, userShippingAddress.countryCode)
    }

    @SuppressLint("SetTextI18n")
    private fun showTaxDetailDialog() {
        val builder = AlertDialog.Builder(mActivity, R.style.NewDialogAlert1)
        val dialog = builder.create()
        // Inside this method, binding is the dialog's DialogTaxDetailsBinding and shadows the
        // fragment's binding field.
        val binding = DialogTaxDetailsBinding.inflate(layoutInflater, null, false)
        // The layout is freshly inflated, so after clearing it holds only the rows added below.
        binding.llTaxDetails.removeAllViews()

        // When orderDetails is null, no rows are added and the total shows totalTax, which is then
        // 0.0.
        orderDetails?.apply {
            for (item: CartItem in products) {
                val taxItemBinding = RowTaxDetailsBinding.inflate(LayoutInflater.from(mActivity), null, false)
                // Each product row reads as quantity, " x ", then the name, for example "2 x
                // Album", with the tax taken from item.taxRate.
                taxItemBinding.tvProductName.text = ("" + item.quantity) + " x " + item.productName
                taxItemBinding.tvProductTax.text = StringUtils.formatPrice(item.taxRate.toString())

                binding.llTaxDetails.addView(taxItemBinding.root)
            }

            // Uses the same rule as setOrderDetail: the shipping tax row is added only when some
            // product's slug is outside the digital book set.
            var isDigitalPhotobookIncluded = false
            for (product: CartItem in products) {
                if (!ProductCatalog.digitalBookSetProducts.contains(product.slug)) {
                    isDigitalPhotobookIncluded = true
                    break
                }
            }

            if (isDigitalPhotobookIncluded) {
                val taxItemBinding = RowTaxDetailsBinding.inflate(LayoutInflater.from(mActivity), null, false)
                taxItemBinding.tvProductName.text = mActivity.resources.getString(R.string.shipping_taxes)
                taxItemBinding.tvProductTax.text = StringUtils.formatPrice(shippingTax.toString())
                binding.llTaxDetails.addView(taxItemBinding.root)
            }

            val payment = this.payment
            // The COD row appears only when the payment's cod flag is "1" and COD details exist.
            // Its value is amount minus codCharge, for example 70.0 - 40.0 = 30.0, and both must
            // be non-null.
            if (payment?.cod == "1") {
                orderDetails!!.cod?.apply {
                    val taxItemBinding = RowTaxDetailsBinding.inflate(LayoutInflater.from(mActivity), null, false)
                    taxItemBinding.tvProductName.text = mActivity.resources.getString(R.string.cod)
                    taxItemBinding.tvProductTax.text =
                        StringUtils.formatPrice((this.amount!! - this.codCharge!!).toString())
                    binding.llTaxDetails.addView(taxItemBinding.root)
                }
            }
        }
        // The total comes from totalTax as computed in setOrderDetail, not from summing the rows
        // above.
        binding.tvTotalTax.text = StringUtils.formatPrice(totalTax.toString())
        binding.btnCloseButton.setOnClickListener { dialog.dismiss() }
        dialog.setView(binding.root)
        dialog.show()
        // The dialog width is 90% of the screen width, for example 1080 px gives 972 px. It is set
        // after show() so that it replaces the width the dialog takes when shown.
        val displayMetrics = resources.displayMetrics
        val dialogWindowWidth = (displayMetrics.widthPixels * 0.90).toInt()
        dialog.window?.setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onAddEditAddress(updatedAddressList: ArrayList<Address>, id: Long, setDefault: Boolean) {
        // Picks the updated address by id. If that id is not in the list, the shown address and
        // addressId stay unchanged.
        val address = updatedAddressList.find { it.id == id }
        if (address != null)
            setUserShippingAddress(address)
    }

    private fun showOrderSummary() {
        orderDetails?.apply {
            // Copied into a local val so the null and emptiness checks below can smart-cast it.
            val total_card_discount: String? = this.total_card_discount
            binding.orderSummaryBinding.tvSubtotal.text = StringUtils.formatPrice(subTotalPrice.toString())
            // The savings card appears when the coupon discount, the reward value (points used
            // times point value) or the card discount is nonzero. The card discount counts unless
            // it is null, empty or exactly "0".
            if (couponDiscount > 0L || (rewardPointUsed * rewardPointValue) > 0 || (total_card_discount !=null && total_card_discount.isNotEmpty() && total_card_discount != "0")) {
                binding.totalDiscountCardView.visibility = View.VISIBLE
                // Example: a coupon of 50, 100 points at 0.5 and card "25" give 50 + 50 + 25 =
                // 125. A card value that does not parse adds 0.0.
                val newTotal = couponDiscount + (rewardPointUsed * rewardPointValue) + (total_card_discount?.toDoubleOrNull() ?: 0.0)
                binding.orderSummaryBinding.tvTotalSaving.text = StringUtils.formatPrice(newTotal.toString(), false)
            } else {
                binding.totalDiscountCardView.visibility = View.GONE
            }

            if (couponDiscount > 0L) {
                binding.orderSummaryBinding.groupDiscounts.visibility = View.VISIBLE
                // The discounts label carries the coupon code in parentheses after the translated
                // word.
                binding.orderSummaryBinding.tvDiscountsLabel.text =
                    (resources.getString(R.string.discounts) + " (" + couponCode + ")")
                binding.orderSummaryBinding.tvDiscounts.text = StringUtils.formatPrice(couponDiscount.toString(), false)
            } else {
                binding.orderSummaryBinding.groupDiscounts.visibility = View.GONE
            }
            // The reward row is filled only when points used times point value is above zero.
            if ((rewardPointUsed * rewardPointValue) > 0) {
                binding.orderSummaryBinding.groupRewardsDiscounts.visibility = View.VISIBLE
                binding.orderSummaryBinding.tvRewardsDiscounts.text = StringUtils.formatPrice((rewardPointUsed * rewardPointValue).toString(), false)
            } else {
                binding.orderSummaryBinding.groupRewardsDiscounts.visibility = View.GONE
            }
            if (couponDiscount + rewardPointUsed == 0.0) {
                binding.orderSummaryBinding.groupCartTotal.visibility = View.GONE
            } else {
                // The net cart total is the subtotal minus both discounts, floored at 0. For
                // example, 400 - 50 - 50 gives 300, while 80 - 50 - 50 = -20 becomes 0.0.
                var net = subTotalPrice - couponDiscount - (rewardPointUsed * rewardPointValue)
                if (net < 0)
                    net = 0.0
                binding.orderSummaryBinding.groupCartTotal.visibility = View.GONE
                binding.orderSummaryBinding.tvCartTotal.text = StringUtils.formatPrice(net.toString())
            }

            var isDigitalPhotobookIncluded = false
            for (product: CartItem in products) {
                if (!ProductCatalog.digitalBookSetProducts.contains(product.slug)) {
                    isDigitalPhotobookIncluded = true
                    break
                }
            }

            if (isDigitalPhotobookIncluded) {
                // A zero charge shows the "free" string in orange. Any other charge shows the
                // price in the label's default color, which also resets an earlier orange.
                if (shippingCharge == 0.0) {
                    binding.orderSummaryBinding.tvShipping.text = resources.getString(R.string.free)
                    binding.orderSummaryBinding.tvShipping.setTextColor(ContextCompat.getColor(mActivity, R.color.orange))
                } else {
                    binding.orderSummaryBinding.tvShipping.text = StringUtils.formatPrice(shippingCharge.toString())
                    binding.orderSummaryBinding.tvShipping.setTextColor(binding.orderSummaryBinding.tvShippingLabel.textColors.defaultColor)
                }
                binding.orderSummaryBinding.groupShipping.visibility = View.GONE
            } else {
                binding.orderSummaryBinding.groupShipping.visibility = View.GONE
            }
            val payment = this.payment
            if (payment?.cod == "1" && cod != null) {

                binding.orderSummaryBinding.groupCod.visibility = View.GONE
                binding.orderSummaryBinding.tvCod.text = StringUtils.formatPrice(cod!!.codCharge.toString())
            } else {
                binding.orderSummaryBinding.groupCod.visibility = View.GONE
            }
            // Any exception in this block is caught and ignored, so the rows after it are still
            // filled.
            try {
                Log.e("total_card_discount>>   ",total_card_discount.toString())
                // Uses the same card discount rule as the savings check above.
                if (total_card_discount !=null && total_card_discount.isNotEmpty() && total_card_discount != "0") {
                    binding.orderSummaryBinding.llcarddicount.visibility = View.VISIBLE
                    binding.orderSummaryBinding.tvCardDiscount.text = StringUtils.formatPrice(total_card_discount.toString())
                } else {
                    binding.orderSummaryBinding.llcarddicount.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            if (totalTax == 0.0) {
                binding.orderSummaryBinding.groupTaxes.visibility = View.GONE
            } else {
                binding.orderSummaryBinding.groupTaxes.visibility = View.GONE
                binding.orderSummaryBinding.tvTaxes.text = StringUtils.formatPrice(totalTax.toString())
            }

            // donationAmount is read with !! only after donation is checked for null. The details
            // link is set only when the amount is above 0.
            if (orderDetails?.donation != null && orderDetails?.donation?.donationAmount!! > 0) {
                orderDetails?.apply {
                    this.donation?.let { setDonationDetailsLink() }
                }

                binding.orderSummaryBinding.groupDonation.visibility = View.GONE
                binding.orderSummaryBinding.tvTotalDonation.text = StringUtils.formatPrice(orderDetails?.donation?.donationAmount.toString())
            }

            if (platFormFee > 0.0) {
                binding.orderSummaryBinding.groupPlatFormFee.visibility = View.GONE
                binding.orderSummaryBinding.tvPlatFormFee.text = StringUtils.formatPrice(platFormFee.toString())
            } else {
                binding.orderSummaryBinding.groupPlatFormFee.visibility = View.GONE
            }

            // Both totals show the server's totalPrice rather than a value recomputed from the
            // rows above.
            binding.orderSummaryBinding.tvTotal.text = StringUtils.formatPrice(totalPrice.toString())

            binding.orderDetailsBinding.tvTotalMain.text = StringUtils.formatPrice(totalPrice.toString())
        }
    }

    private fun callOrderConfirmationAPI() {
        // Without network it shows a toast and returns before showing progress or hiding content,
        // so no request is made.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)
        // The content stays hidden until one of the callbacks makes it visible again.
        binding.parentLayout.visibility = View.GONE

        val paymentRequest = PaymentRequest()
        // A blank orderUniqueId leaves the request's orderId at its default.
        if (StringUtils.isNotBlank(orderUniqueId))
            paymentRequest.orderId = orderUniqueId

        // The request runs on the IO scheduler and the callbacks arrive on the Android main
        // thread, so they may touch views.
        val observable = WebApiClient.webApi().orderConfirmationAPI(paymentRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // On an HTTP success with a body, status 0 with non-null data stores the order, and a
        // non-zero status shows the server message. A failed response or an empty body goes to
        // ErrorUtil.showError. Status 0 with null data shows nothing.
        disposable = observable.subscribe({ it ->
            disposable ?: return@subscribe
            if (it.isSuccessful && it.body() != null) {
                val orderConfirmationResponse = it.body() as OrderConfirmationResponse
                if (orderConfirmationResponse.status == 0) {
                    if (orderConfirmationResponse.data != null) {
                        orderDetails = orderConfirmationResponse.data
                        orderDetails?.apply {
                            logPurchase(
                                this.orderUniqueId, this.totalPrice,
                                mActivity.userName, mActivity.customerId,
                                if (StringUtils.isNotBlank(this@OrderConfirmationFragment.paymentType)) this@OrderConfirmationFragment.paymentType else this.payment?.name ?: "",
                                this.totalTaxCharge, this.shippingCharge, this.coupon?.couponCode
                            )
                        }
                        // Runs after orderDetails is assigned, because it reads only that field.
                        setOrderDetail()
                    }
                } else
                    mActivity.showAlertMessage(orderConfirmationResponse.message)
            } else
                ErrorUtil.showError(it, mActivity)
            // Progress is dismissed and the content shown for every outcome that reaches this
            // callback.
            ProgressDialogManager.dismissSafely(mActivity)
            binding.parentLayout.visibility = View.VISIBLE
            // Opens after each response in this callback. Its edit button opens
            // SelectAddressFragment with the addressId that setOrderDetail set.
            showAlertToVerifyAddress { // Edit Address
                showFragment(
                    mActivity,
                    SelectAddressFragment.newInstance(this, orderUniqueId,addressId),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
        }, {
            // The error callback uses the same guard, then restores the content and passes the
            // throwable to ErrorUtil; no address dialog opens here.
            disposable ?: return@subscribe
            ProgressDialogManager.dismissSafely(mActivity)
            binding.parentLayout.visibility = View.VISIBLE
            ErrorUtil.setExceptionMessage(it)
        })
    }

    /**
     * An inner class so it can read the fragment's orderDetails. It must only be attached once
     * orderDetails is non-null.
     */
    inner class OrderItemAdapter : RecyclerView.Adapter<OrderItemAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(val binding: RowProductInfoBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            /**
             * The !! means the list must not be laid out while orderDetails is null.
             */
            return orderDetails!!.products.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: ItemViewHolder, i: Int) {
            val orderDetail = orderDetails!!
            val item: CartItem = orderDetail.products[i]
            val itemBinding = holder.binding

            itemBinding.sdvItem.apply {
                // The cover image is loaded scaled from the view's layout width and its
                // aspectRatio.
                FrescoImageUtils.loadScaledHeightImage(this, item.coverImage, layoutParams.width,  aspectRatio)
            }
            // A non-blank color is appended as "Name - Color"; otherwise the name stands alone.
            itemBinding.tvName.text = if (StringUtils.isNotBlank(item.color))
                item.productName + " - " + item.color
            else item.productName

            itemBinding.tvPrice.text = StringUtils.formatPrice(item.productFinalPrice.toString())
            itemBinding.tvQuantity.text = item.quantity.toString()
            itemBinding.tvStatus.text = StringUtils.toTitleCase(item.subOrderStatus, true)
            itemBinding.tvSubOrder.text = item.subOrderId

            // The first matching branch wins. Every branch sets all three buttons and, directly or
            // through the outer branch, the tracking group, which holders need because they are
            // recycled and would otherwise keep a previous row's state.
            when {
                ProductCatalog.digitalBookSetProducts.contains(item.slug) -> {
                    itemBinding.groupTracking.visibility = View.GONE

                    when {
                        // Slugs in photobook55Products get share and view, slugs in
                        // digitalPhotobookProducts get all three buttons, and other slugs in the
                        // set get none. A slug in both lists takes the first branch.
                        ProductCatalog.photobook55Products.contains(item.slug) -> {
                            itemBinding.btnShare.visibility = View.VISIBLE
                            itemBinding.btnPrint.visibility = View.GONE
                            itemBinding.btnView.visibility = View.VISIBLE
                        }
                        ProductCatalog.digitalPhotobookProducts.contains(item.slug) -> {
                            itemBinding.btnShare.visibility = View.VISIBLE
                            itemBinding.btnPrint.visibility = View.VISIBLE
                            itemBinding.btnView.visibility = View.VISIBLE
                        }
                        else -> {
                            itemBinding.btnShare.visibility = View.GONE
                            itemBinding.btnPrint.visibility = View.GONE
                            itemBinding.btnView.visibility = View.GONE
                        }
                    }
                }

                StringUtils.isNotBlank(item.trackingId) -> {
                    itemBinding.btnShare.visibility = View.GONE
                    itemBinding.btnPrint.visibility = View.GONE
                    itemBinding.btnView.visibility = View.GONE
                    itemBinding.tvTrackingId.text = item.trackingId
                    itemBinding.groupTracking.visibility = View.VISIBLE
                }
                else -> {
                    itemBinding.btnShare.visibility = View.GONE
                    itemBinding.btnPrint.visibility = View.GONE
                    itemBinding.btnView.visibility = View.GONE
                    itemBinding.groupTracking.visibility = View.GONE
                }
            }

            // Listeners are set again on every bind, so each one captures this row's item.
            itemBinding.btnShare.setOnClickListener {
                AppUtils.debounceClick(it)
                // Shares a message built around videoURL. A blank URL shows an under-processing
                // alert instead.
                if (StringUtils.isNotBlank(item.videoURL)) {
                    AppUtils.shareText(
                        mActivity,
                        mActivity.resources.getString(R.string.share_digital_photobook_message, item.videoURL)
                    )
                } else
                    mActivity.showAlertMessage(mActivity.resources.getString(R.string.digital_photobook_under_processing))
            }
            itemBinding.btnPrint.setOnClickListener {
                // The fragment is passed as the listener. Its two DigitalBookListener methods
                // below are where this progress dialog is dismissed.
                ProgressDialogManager.showProgress(mActivity)
                ApiUtil.callProductListBySlugAPI(
                    mActivity, null, null, null, null,
                    item.slug, null, null, true, this@OrderConfirmationFragment, item.subOrderId
                )
            }

            itemBinding.btnView.setOnClickListener {
                if (StringUtils.isNotBlank(item.videoURL)) {
                    AppUtils.openInBrowserChooser(mActivity, item.videoURL)
                } else
                    mActivity.showAlertMessage(mActivity.resources.getString(R.string.digital_photobook_under_processing))
            }
            // Opens the CMS tracking page with this item's trackingUrl as the value.
            itemBinding.tvTrackShipment.setOnClickListener {
                showFragment(
                    mActivity,
                    CMSFragment.newInstance(id = CMSFragment.trackShipmentId, value = item.trackingUrl),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // Inflated with attachToParent false, because RecyclerView adds the row itself.
            val itemBinding = RowProductInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(itemBinding)
        }
    }

    /**
     * On success of the print flow, dismisses the progress shown by btnPrint and opens
     * DigitalToPrintFragment for the sub-order with its manifest.
     */
    override fun onGetDigitalBookPrinted(subOrderId: String, manifestDetails: ManifestDetails) {
        ProgressDialogManager.dismissSafely(mActivity)
        showFragment(
            mActivity,
            DigitalToPrintFragment.newInstance(subOrderId, manifestDetails),
            true,
            false,
            AnimationType.RightInZoomOut
        )
    }

    /**
     * On cancel or error, only the progress shown by btnPrint is dismissed.
     */
    override fun onCancelOrErrorWhileDigitalBookPrinted() {
        ProgressDialogManager.dismissSafely(mActivity)
    }

    /**
     * onVerify runs only from the dialog's edit button; proceed just closes the dialog.
     */
    private fun showAlertToVerifyAddress(onVerify: () -> Unit) {
        val builder = AlertDialog.Builder(mActivity, R.style.NewDialogAlert1)
        val dialog = builder.create()
        val inflater = LayoutInflater.from(mActivity)
        val dialogBinding = NotebookProductConfirmationBinding.inflate(inflater, null ,false)

        // The edit button stays hidden unless some product's slug is outside the digital book set;
        // in that case it is shown along with the second description.
        dialogBinding.btnEdit.visibility = View.GONE
        orderDetails?.apply {
            val isDigitalPhotobookIncluded = products.any { product ->
                !ProductCatalog.digitalBookSetProducts.contains(product.slug)
            }
            if (isDigitalPhotobookIncluded) {
                dialogBinding.tvDesc2.visibility = View.VISIBLE
                dialogBinding.btnEdit.visibility = View.VISIBLE
                userShippingAddress?.apply {
                    dialogBinding.ctvName.text = this.firstName + " " + this.lastName
                    // Writes the name into the fragment's own layout as well as into the dialog.
                    binding.orderDetailsBinding.ctvName.text= this.firstName + " " + this.lastName
                    dialogBinding.tvAddress.text = this.address1 + ", " + this.address2 + ", " + this.address3 + ", " + this.city + ", " + this.state + ", " + resources.getString(R.string.india) + ", " + this.postalCode

                    dialogBinding.tvMobile.text = StringUtils.prefixCountryCode(this.contactNumber, this.countryCode)
                }
            }
        }
        dialogBinding.btnProceed.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.btnEdit.setOnClickListener {
            // onVerify runs before the dialog is dismissed.
            onVerify()
            dialog.dismiss()
        }

        dialog.setView(dialogBinding.root)
        dialog.show()
        val displayMetrics = resources.displayMetrics
        // Uses the same 90%-width rule as the tax dialog, applied after show().
        val dialogWindowWidth = (displayMetrics.widthPixels * 0.90).toInt()
        dialog.window?.setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)


    }

    private fun showRatingDialog() {
        val builder = AlertDialog.Builder(mActivity, R.style.NewDialog)
        val dialog = builder.create()
        val view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_rating, null, false)
        val ratingBar = view.findViewById<SmileRating>(R.id.ratingBar)
        ratingBar.setTypeface(ResourcesCompat.getFont(mActivity, R.font.notosans))
        dialog.setView(view)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, mActivity.resources.getString(R.string.submit)) { _, _ ->
            if (ratingBar.rating > 3) {
                if (mActivity.user != null)
                    ApiUtil.callAppRatingAPI(mActivity, ratingBar.rating)
            } else
                navigateToCMSFragment(CMSFragment.helpId)

            dialog.dismiss()
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.resources.getString(R.string.cancel)) { _, _ -> dialog.dismiss() }
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showDonationInfoDialog() {
        val builder = AlertDialog.Builder(mActivity, R.style.NewDialog)
        val dialog = builder.create()
        // Here binding is the dialog's DonationInfoBinding, which shadows the fragment's field.
        val binding = DonationInfoBinding.inflate(layoutInflater, null, false)
        dialog.setTitle(resources.getString(R.string.donation_info))
        dialog.setView(binding.root)
        // When there is no donation, the dialog shows only its title and the layout's defaults.
        orderDetails?.donation?.apply {
            binding.tvDonationTitle.text = this.title
            binding.tvDonation.text = StringUtils.formatPrice(this.donationAmount.toString())
            binding.tvDescription.text = this.description
            // The donation image is cropped to the view's layout width and height.
            FrescoImageUtils.loadImageWithCrop(binding.sdvDonation, this.image, binding.sdvDonation.layoutParams.width, binding.sdvDonation.layoutParams.height)
        }
        // The lambda's dialog parameter shadows the outer dialog, and either one dismisses the
        // same window.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.close)) { dialog, _ -> dialog.dismiss() }
        dialog.show()
    }


}
