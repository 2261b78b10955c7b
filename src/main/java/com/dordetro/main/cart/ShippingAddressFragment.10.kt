package com.dordetro.main.cart

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.n
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.profile.AddEditAddressFragment
import com.dordetro.model.Address
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.formatNumber
import com.dordetro.utils.isValidText
import com.dordetro.utils.logAddress
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.utils.showFragment
import com.dordetro.utils.showMessageDialog
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding

/**
 * Checkout screen that collects the shipping address and shipping method and applies coupons or
 * reward points. It registers itself as the listener for address edits and coupon changes.
 */
public class ShippingAddressFragment() : BaseMainFragment(), View.OnClickListener, AddressListener, CouponListener, CouponRemovedListener,
    SkipVerificationListener, n {
    private var amountValidForCouponsAndRewards: Double = 0.0

    private var couponDetails: OrderSummary? = null

    private var rewardDetails: OrderSummary? = null

    public final var boolean_delivery: Boolean = false
        private set

    public final var boolean_delivery_change: Boolean = true
        private set

    private var couponCode: String = ""

    public final var subTotal: Double = 0.0

    private var totalDiscount: Double = 0.0

    public final var platformFee: Double = 0.0
        private set

    private var selectedShippingMethod: ShippingMethod? = null

    private var shippingCharge: Double = 0.0
    public final var total: Double = 0.0
        private set

    private var shippingMethodsList: ArrayList<ShippingMethod> = ArrayList()

    public final var addressList: ArrayList<Address> = ArrayList()

    public final var savedaddressList: ArrayList<Address> = ArrayList()

    public final var cartList: ArrayList<CartItem> = ArrayList()

    private var couponEligibleShippingMethodNames: String = ""

    private var couponEligibleProductNames: String = ""

    private var couponEligiblePaymentMethodNames: String = ""

    public final var donation: Double = 0.0
        private set

    public final var clientAuthToken: String = ""
        private set

    public final var justPayUserID: String = ""
        private set

    public final var retryOrder: RetryOrder? = null

    public final var isAppInBackground: Boolean = false
        private set

    public final var isSkiped: String = "0"
        private set

    public final var order_id: String = ""
        private set

    public final var handler: Handler? = null
        private set

    public final var runnable: Runnable? = null
        private set

    lateinit var binding: ShippingAddressBinding

    private fun updateShippingOfferView() {
        // Shipping offer
        val freeText = resources.getString(StringResources.free)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mActivity, ColorResources.new_red_color))

        // A positive shipping charge means the free-shipping threshold has not been reached. The
        // third argument is the remaining gap: a threshold of 499 and an eligible amount of 350
        // leave 149.
        val offerText = if (shippingCharge > 0) {
            buildString {
                append(
                    resources.getString(
                        StringResources.threshold_text,
                        selectedShippingMethod!!.name,
                        selectedShippingMethod!!.threshold.toString().formatNumber(),
                        (selectedShippingMethod!!.threshold - amountValidForCouponsAndRewards).toString().formatNumber(), // amount left to reach the free shipping threshold
                    )
                )
            }
        } else {
            resources.getString(StringResources.free_shipping)
        }

        val spannableString = SpannableString(offerText)
        val firstIndex = offerText.indexOf(freeText)
        // colour the four characters starting at the free text
        val endIndex = firstIndex + 4
        spannableString.setSpan(
            colorSpan,
            firstIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvOffer.text = spannableString
        binding.tvOffer.visibility = View.VISIBLE
    }

    private fun updateTotalAmount() {
        // Reset first because the loop below adds to total.
        total = 0.0
        for (cartItem in cartList) {
            // When several cart rows share a productId, only the first such row in list order pays
            // productPrice for its first unit. Every other unit uses productOtherPrice. With price
            // 100 and other price 60, rows of quantity 2 and 3 give 100 + 60 = 160 and 3 * 60 =
            // 180, so 340 in all. A lone row of quantity 3 gives 100 + 2 * 60 = 220.
            total += if (cartList.filter { it.productId == cartItem.productId }.size > 1) {
                if (cartList.filter { it.productId == cartItem.productId }
                        .map { it.id }.firstOrNull() != cartItem.id
                ) {
                    (cartItem.quantity * cartItem.productOtherPrice)
                } else {
                    (cartItem.productPrice + ((cartItem.quantity - 1) * cartItem.productOtherPrice))
                }
            } else {
                (cartItem.productPrice + ((cartItem.quantity - 1) * cartItem.productOtherPrice))
            }
        }
        binding.viewOrderSummary.tvTotal.text = total.toString().formatNumber()
    }

    private fun updateUserRewards(rewardPoints: Int) {
        // Store the new reward balance on the locally saved user
        val user = mActivity.user
        // With no saved user the new balance is not stored.
        if (user != null) {
            user.rewardPoint = rewardPoints
            ZoomIn.getDatabase().userDao().update(user)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.add_address -> {
                // Go to Add Address Screen
                mActivity.showFragment(
                    AddEditAddressFragment.newInstance(
                        Address(),
                        this
                    ),
                    true,
                    animationType = AnimationType.RightInZoomOut
                )
            }

            ViewIds.clOrderSummary -> {
                // Collapsible order summary view
                if (binding.viewOrderSummary.llTaxDetails.visibility == View.VISIBLE) {

                    binding.viewOrderSummary.tvTaxesLabel.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_down, 0, 0, 0
                    )
                    binding.viewOrderSummary.llTaxDetails.visibility = View.GONE

                } else {
                    binding.viewOrderSummary.tvTaxesLabel.setCompoundDrawablesWithIntrinsicBounds(
                        DrawableResources.orange_up, 0, 0, 0
                    )
                    binding.viewOrderSummary.llTaxDetails.visibility = View.VISIBLE
                }
            }

            ViewIds.tvTaxesLabel -> {
                // Show tax details dialog
                showTaxDetailDialog()
            }

            ViewIds.btnApply -> {
                // Apply coupon
                AppUtils.hideKeyboard(mActivity)
                // The code is read from the field at tap time, so whatever the user typed last is
                // what gets sent.
                couponCode = binding.etCouponCode.text.toString()
                if (couponCode.isValidText()) {
                    callApplyRemoveCouponAPI()
                } else {
                    mActivity.showMessageDialog(
                        resources.getString(
                            StringResources.please_enter_coupon_code
                        )
                    )
                }
            }

            ViewIds.tvApplyPromoCode -> {
                // An empty order id is passed when this is not a retried order. The current coupon
                // code is passed so the dialog knows which coupon is already applied.
                ApplyCouponsFragment.newInstance(
                    retryOrder?.orderId ?: "",
                    cartList,
                    subTotal,
                    rewardDetails,
                    this,
                    couponDetails?.code ?: ""
                )
                    .show(requireFragmentManager().beginTransaction(), "dialog")
            }

            ViewIds.ivRemoveCoupon -> {
                // Remove coupon
                couponEligibleShippingMethodNames = ""
                couponEligibleProductNames = ""
                couponEligiblePaymentMethodNames = ""
                couponDetails = null
                binding.layoutCouponDiscount.root.visibility = View.GONE
                updateOrderSummary(false)
            }

            ViewIds.btnUsePoints -> {
                // The `!!` throws if there is no user. Points are offered only with a positive
                // balance, a positive total and a subtotal still above the discount.
                if (mActivity.user?.rewardPoint!! > 0) {
                    if (total > 0 && (subTotal - totalDiscount) > 0) {
                        // If coupon are applied which are not rewards applicable then remove coupons
                        if (couponDetails != null && couponDetails?.isRewardsApplicable == "no") {
                            mActivity.showConfirmationDialog(
                                resources.getString(StringResources.reward_points_not_applicable_over_coupon),
                                confirm = resources.getString(StringResources.confirm),
                                cancelable = true,
                                onYesClickListener = {
                                    couponEligibleShippingMethodNames = ""
                                    couponEligibleProductNames = ""
                                    couponEligiblePaymentMethodNames = ""
                                    couponDetails = null
                                    binding.layoutCouponDiscount.root.visibility = View.GONE
                                    setUpRewardDetails()
                                    updateOrderSummary(false)
                                }
                            )
                        } else {
                            setUpRewardDetails()
                            updateOrderSummary(false)
                        }
                    } else {
                        mActivity.showMessageDialog(
                            mActivity.resources.getString(
                                StringResources.reward_points_can_not_be_redeemed
                            )
                        )
                    }
                } else {
                    mActivity.showMessageDialog(mActivity.resources.getString(StringResources.reward_points_req))
                }
            }

            ViewIds.btnRemovePoints -> {
                // Remove Points
                rewardDetails = null
                updateOrderSummary(false)
            }

            ViewIds.clEconomy -> {
                // Taps are ignored until shippingMethodsList holds a method with this id. The same
                // rule applies to standard and express below.
                if (shippingMethodsList.firstOrNull { it.id == "economy" } != null) {
                    selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "economy" }
                    showSelectedShippingMethod()
                    continuePaymentMethod()
                }
            }

            ViewIds.clStandard -> {
                if (shippingMethodsList.firstOrNull { it.id == "standard" } != null) {
                    selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "standard" }
                    showSelectedShippingMethod()
                    continuePaymentMethod()
                }
            }

            ViewIds.clExpress -> {
                if (shippingMethodsList.firstOrNull { it.id == "express" } != null) {
                    selectedShippingMethod = shippingMethodsList.firstOrNull { it.id == "express" }
                    showSelectedShippingMethod()
                    continuePaymentMethod()
                }
            }

            ViewIds.btnContinuePayment -> {
                // Runs only when the user has no address yet and the inline form passes
                // validation. Because `&&` short-circuits, checkValidations is not called when
                // addresses already exist.
                if (addressList.isEmpty() && checkValidations()) {
                    // Call to add address API and proceed...
                    callAddEdiAddressAPI()
                }
            }
        }
    }

    override fun onAddEditAddress(
        updatedAddressList: ArrayList<Address>,
        addId: Long,
        shouldRefresh: Boolean
    ) {
        // A refresh replaces both lists wholesale. Afterwards addressList and savedaddressList
        // refer to the same ArrayList, so a change through one is seen through the other. An empty
        // update leaves both lists cleared.
        if (shouldRefresh) {
            this.addressList.clear()
            savedaddressList.clear()
            if (updatedAddressList.isNotEmpty()) {
                this.addressList = updatedAddressList
                this.savedaddressList = updatedAddressList
            }
        } else {
            // Without a refresh, only the entry identified by addId is merged into the current
            // list.
            updateAddressList1(updatedAddressList, addId)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Kept in a field so the handler outlives this method.
        handler = Handler()
        logAddress(mActivity.userName)
        binding.rvAddress.setOnClickListener(this)
        setUpRecyclerView()
        callAddressListAPI()
        callShippingMethod()

        binding.viewAddAddress.etPinCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a six-character pin code triggers the lookup. Any other length clears city
                // and state, so stale values never sit beside a partial code.
                if (s?.length == 6) {
                    callPinCodeAPI(binding.viewAddAddress.etPinCode.text.toString().trim())
                } else {
                    binding.viewAddAddress.etCity.setText("")
                    binding.viewAddAddress.etState.setText("")
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })


        // These views are shown only after 350 ms.
        Handler().postDelayed({
            binding.clEconomy.visibility = View.VISIBLE
            binding.tvOffer.visibility = View.VISIBLE
        }, 350)
    }

}
