package com.dordetro.main.cart

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.OrderSummaryNotifier
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.OrderSummary
import com.dordetro.model.RetryOrder
import com.dordetro.model.ShippingMethod
import com.dordetro.utils.formatNumber
import com.dordetro.utils.getFutureDate
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ShippingMethodBinding
import com.dordetro.zoominphotoprints.databinding.UpgradeShippingRowBinding

// This file shows part of the ShippingMethodFragment class: coupon removal handling,
// view creation and listener wiring, the companion factory, and the upgrade adapter.
// Members used here and declared in other parts:
//   constructor()
//   private fun callPlaceOrderAPI()
//   private fun getBundle()
//   private fun getShippingCharge(method: ShippingMethod): Double
//   private fun setPlaceOrderRequest()
//   fun updateOrderSummary(withCoupon: Boolean = false)
class ShippingMethodFragment() : BaseMainFragment(), View.OnClickListener,
    CouponListener,
    CouponRemovedListener, SkipVerificationListener {
    private lateinit var binding: ShippingMethodBinding
    /**
     * Bound to the main looper, so anything posted runs on the UI thread.
     */
    private var handlerEvent = Handler(Looper.getMainLooper())
    private var disposable: io.reactivex.disposables.a_2? = null

    private var couponEligibleShippingMethodNames =""
    private var postalCode =""

    private var couponEligibleProductNames =""
    private var couponEligiblePaymentMethodNames =""
    var donation = 0.0
    /**
     * Stored as the string "0" or "1", not a Boolean.
     */
    var isSkiped = "0"
    var order_id =""
    var justPayUserID =""

    var orderStatus =""
    private var upgradeShippingDialog: AlertDialog? = null
    private var couponDetails: OrderSummary? = null


    var platformFee = 0.0
    private var shippingCharge = 0.0
    private var selectedShippingMethod: ShippingMethod? = null
    private var upgradableShippingMethodsList: ArrayList<ShippingMethod> = ArrayList()

    companion object {
        fun newInstance(
            placeOrderRequest: OrderSummary?,
            retryOrder: RetryOrder?,
            postalCode: String,
            orderStatus: String
        ): ShippingMethodFragment {
            // Values travel in the arguments Bundle so they survive the system re-creating the
            // fragment. The key strings must match the ones used when reading them back.
            val fragment = ShippingMethodFragment()
            val bundle = Bundle()
            bundle.putParcelable("placeOrderRequest", placeOrderRequest)
            bundle.putParcelable("retryOrder", retryOrder)
            bundle.putString("postalCode", postalCode)
            bundle.putString("orderStatus", orderStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShippingMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are loaded before any click listener is attached.
        getBundle()
        binding.tvChangeAddress.setOnClickListener(this)
        binding.ivRemoveCoupon.setOnClickListener(this)
        binding.ivRefundArrow.setOnClickListener(this)
        binding.btnRemovePoints.setOnClickListener(this)
        binding.flRefund.setOnClickListener(this)
        binding.ivPlatformFeeInfo.setOnClickListener(this)
        binding.ivCouponInfo.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.orderSummary.tvViewDetails.setOnClickListener(this)
        binding.tvUpgradeShipping.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        // The step icons are drawn at 30% opacity.
        binding.ivCartStep.alpha = 0.3f
        binding.ivAddressStep.alpha = 0.3f
        binding.ivPaymentStep.alpha = 0.3f
    }

    /**
     * Coupon fields are cleared before updateOrderSummary, so the summary is recomputed without
     * the coupon. After that the order request is rebuilt and listeners are notified. The view
     * updates are wrapped so a binding that was never inflated does not stop the recalculation.
     */
    override fun onCouponRemoved() {
        try {
            couponEligibleShippingMethodNames = ""
            couponEligibleProductNames = ""
            couponEligiblePaymentMethodNames = ""
            couponDetails = null
        } catch (e: Exception) {
            try {
                couponEligibleShippingMethodNames = ""
                couponEligibleProductNames = ""
                couponEligiblePaymentMethodNames = ""
                couponDetails = null
            } catch (e1: Exception) {
            }
        }
        try {
            binding.couponDiscount.root.visibility = View.GONE
            binding.layoutApplyCoupon.visibility = View.VISIBLE
            binding.ivRemoveCoupon.visibility = View.GONE
        } catch (e: Exception) {
        }
        updateOrderSummary()
        setPlaceOrderRequest()
        OrderSummaryNotifier.notifyChanged()
    }

    /**
     * This clears the same coupon state as onCouponRemoved, but it does not rebuild the order
     * request or notify listeners. It touches binding directly, so it needs the view to exist.
     */
    override fun onCouponRemovedNew() {
        couponEligibleShippingMethodNames = ""
        couponEligibleProductNames = ""
        couponEligiblePaymentMethodNames = ""
        couponDetails = null
        binding.couponDiscount.root.visibility = View.GONE
        binding.layoutApplyCoupon.visibility = View.VISIBLE
        binding.ivRemoveCoupon.visibility = View.GONE
        updateOrderSummary()
    }

    /**
     * The skip flag is set before the order call is made.
     */
    override fun onSkipVerification() {
        isSkiped = "1"
        callPlaceOrderAPI()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable = null
        upgradeShippingDialog?.dismiss()
        // Drops every pending message and callback on this handler, so no queued UI work runs
        // after destroy.
        handlerEvent.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
        // Dismissing here keeps the dialog from outliving the view's window. Clearing the handler
        // stops posted work from touching a binding that is gone.
        upgradeShippingDialog?.dismiss()
        handlerEvent.removeCallbacksAndMessages(null)
    }


    inner class ShippingMethodAdapter : RecyclerView.Adapter<ShippingMethodAdapter.ShippingMethodViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingMethodViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding:UpgradeShippingRowBinding = UpgradeShippingRowBinding.inflate(layoutInflater, parent, false)
            return ShippingMethodViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ShippingMethodViewHolder, position: Int) = with(holder) {
            // Both the position and getItemCount come from the fragment's list. Any change to that
            // list must be followed by a notify call before the next bind.
            val getIndexBack = upgradableShippingMethodsList[position]

            import(getIndexBack)(binding)
        }
        override fun getItemCount(): Int = upgradableShippingMethodsList.size

        // used to bind each view element in each row
        private fun import(getIndexBack:ShippingMethod):(fragmentBinding:UpgradeShippingRowBinding) -> Unit
        {
            val fragment = this@ShippingMethodFragment
            // Returns a binder for one row. It reads the fragment's list and charges at bind time,
            // so rebinding picks up their current values.
            return {

                if (getIndexBack.isSelected)
                    it.frameLayout.setBackgroundResource(R.drawable.bg_corner_choose_shopping_selected)
                else
                    it.frameLayout.setBackgroundResource(R.drawable.bg_corner_choose_shopping)

                // Ids are matched exactly. Any other id gets the placeholder logo.
                when(getIndexBack.id){
                    "economy"->{
                        it.ivLogo.setImageDrawable(
                            if (getIndexBack.isSelected) {
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.economy_selected
                                )
                            }
                            else{
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.economy)
                            }
                        )
                    }
                    "standard"->{
                        it.ivLogo.setImageDrawable(
                            if (getIndexBack.isSelected) {
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.standard_selected
                                )
                            }
                            else{
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.standard)
                            }
                        )
                    }
                    "express"->{
                        it.ivLogo.setImageDrawable(
                            if (getIndexBack.isSelected) {
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.express_selected
                                )
                            }
                            else{
                                ContextCompat.getDrawable(
                                    mActivity,
                                    R.drawable.express)
                            }
                        )
                    }

                    else->{
                        it.ivLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.placeholder
                            )
                        )
                    }
                }

                it.tvShippingMethodName.text = getIndexBack.name

                it.tvShippingDeliveryDate.text =
                    mActivity.resources.getString(R.string.delivered_by, getFutureDate(getIndexBack.estimateDays))

                // selectedShippingMethod must be set before this list is bound, because a null
                // here throws. The current method's row hides its price with INVISIBLE, so the row
                // keeps its layout height.
                if (selectedShippingMethod!!.id == getIndexBack.id) {
                    it.tvUpgradePrice.visibility = View.INVISIBLE
                }
                else {
                    // Extra cost is the candidate's charge minus the charge of the current method.
                    // For example, 120.0 - 80.0 gives 40.0, shown after the "additional" label. A
                    // cheaper method gives a negative number.
                    val upgradePrice =
                        getShippingCharge(getIndexBack) - shippingCharge
                    val upgradePriceString = upgradePrice.toString().formatNumber()
                    val additionalString = mActivity.resources.getString(R.string.additional)
                    it.tvUpgradePrice.text = "$additionalString $upgradePriceString"
                    it.tvUpgradePrice.visibility = View.VISIBLE
                }

                it.frameLayout.setOnClickListener {v ->
                    onShippingMethodClick(getIndexBack, fragment, this@ShippingMethodAdapter, v)
                }
            }

        }

        inner class ShippingMethodViewHolder(val binding:UpgradeShippingRowBinding): RecyclerView.ViewHolder(binding.root)
        private fun onShippingMethodClick(
            upgradeShippingData: ShippingMethod,
            upgradeShippingDialogFragment: ShippingMethodFragment,
            eventListAdapter: ShippingMethodAdapter,
            v: View
        ){
            /**
             * Tapping the row that is already selected does nothing. Otherwise every flag is
             * cleared first, so only one row is ever selected. Then all rows are rebound, because
             * both the old row and the new row change. Only the isSelected flags change here.
             */
            if (!upgradeShippingData.isSelected) {
                for (x in upgradeShippingDialogFragment.upgradableShippingMethodsList) {
                    x.isSelected = false
                }
                upgradeShippingData.isSelected = true
                eventListAdapter.notifyDataSetChanged()
            }
        }
    }
}
