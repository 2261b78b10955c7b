/*
 * Shows a bottom sheet listing the coupons, payment offers and saved coupons for an order, and
 * lets the user apply or remove a coupon. newInstance packs the order id, cart, subtotal, reward
 * details and applied code into the arguments, and stores the listener in a companion field.
 * getBundle reads the arguments back in onViewCreated, before onActivityCreated starts the list
 * request. Each list gets its own CouponsAdapter, whose row type follows its layout id. Tapping
 * Apply stores the code and calls the apply API, whose answer is checked against coupon type, cart
 * products and reward use before the listener is told and the sheet is dismissed. The disposable
 * field also acts as a liveness flag that late callbacks check.
 */
package com.dordetro.main.cart

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dordetro.database.CartItem
import com.dordetro.interfaces.CouponListener
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseBottomSheetDialogFragment
import com.dordetro.model.CouponAndOffer
import com.dordetro.model.OrderSummary
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showAlert
import com.dordetro.utils.showConfirmDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentApplyCouponsBinding
import com.dordetro.zoominphotoprints.databinding.RowAvailableCouponsBinding
import com.dordetro.zoominphotoprints.databinding.RowPaymentOffersBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Bottom sheet fragment. Its state comes from the arguments and from the last coupon the user
 * tapped, and results go back only through the companion listener.
 */
class ApplyCouponsFragment : BaseBottomSheetDialogFragment() {
    lateinit var binding: FragmentApplyCouponsBinding
    /**
     * Holds the latest request. Both lifecycle teardown methods set it to null, and every callback
     * returns early when it is null, so a late response does not touch the binding.
     */
    private var disposable: Disposable? = null
    private var orderId = ""
    /**
     * Code of the coupon whose Apply button was tapped last; callApplyRemoveCouponAPI sends this
     * value, so it must be set before that call.
     */
    private var couponCode = ""
    /**
     * Code already applied to the order. A row whose code equals it is drawn with a red stroke and
     * a Remove button instead of Apply.
     */
    private var appliedCouponCode = ""
    private var cartList: ArrayList<CartItem> = arrayListOf()
    private var subTotal: Double = 0.0
    private var rewardDetails: OrderSummary? = null
    /**
     * Set while scanning the cart for a product match in the apply response; it is reset to false
     * at the start of each successful response.
     */
    private var isCouponApplicable = false
    private lateinit var couponsAdapter: CouponsAdapter
    private lateinit var offersAdapter: CouponsAdapter
    private lateinit var savedCouponAdapter: CouponsAdapter

    /**
     * Theme used for the sheet's window, which supplies the slide animation style.
     */
    override fun getTheme(): Int = Style2.BottomSheetDialogSlideTheme
    /**
     * Once the dialog is shown, the material container view is made transparent, so the fragment
     * layout's own background and corners are what the user sees.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    companion object {
        /**
         * Kept in the companion object, so one listener is shared by all instances and each
         * newInstance call overwrites it.
         */
        var couponApplied: CouponListener? = null
        /**
         * The keys written here must match the keys getBundle checks. Only the listener bypasses
         * the Bundle, because it is not parcelable state.
         */
        fun newInstance(orderId: String, cartList: ArrayList<CartItem>, subTotal: Double, rewardDetails: OrderSummary?, couponAppliedListener: CouponListener?, appliedCouponCode: String) =
                ApplyCouponsFragment().apply {
                    arguments = Bundle().apply {
                        putString("orderId", orderId)
                        putString("AppliedCouponCode", appliedCouponCode)
                        putParcelableArrayList("cartList", cartList)
                        putDouble("subTotal", subTotal)
                        putParcelable("rewardDetails", rewardDetails)
                    }
                    couponApplied = couponAppliedListener
                }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // The binding is created here and used by every later callback. The network callbacks stop
        // using it only through the disposable null check.
        binding = FragmentApplyCouponsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read here, and onViewCreated runs before onActivityCreated, so orderId is
        // already set when the coupon list is requested.
        getBundle()
        binding.close.setOnClickListener { dismiss() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The list request starts once the view and the activity exist, so mActivity and binding
        // are available to the callbacks.
        callCouponsAndOffersAPI()
    }

    private fun callCouponsAndOffersAPI() {
        // Without a network, only a toast is shown; the progress bar is never made visible and no
        // request is made.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        val apiBodyParams = OrderSummary()
        apiBodyParams.orderId = orderId

        binding.progressBar.visibility = View.VISIBLE
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the callbacks change views directly.
        disposable = WebApiClient.webApi().couponsAndOffersAPI(apiBodyParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    // Both an HTTP success and a non-null body are required; anything else is
                    // passed to ErrorUtil to show the error.
                    if (response.isSuccessful && response.body() != null) {
                        val model = response.body()
                        // A status of 0 is the success case here; any other status shows the
                        // server's message in an alert.
                        if (model?.status == 0) {
                            if (model?.data != null) {
                                val couponsData = model.data
                                // A section's group is made visible only when its list is
                                // non-empty; an empty or missing list leaves that group at its
                                // layout visibility.
                                if (!couponsData?.couponOffers.isNullOrEmpty()) {
                                    setUpCouponsData(couponsData?.couponOffers!!)
                                    binding.groupCoupons.visibility = View.VISIBLE
                                }
                                if (!couponsData?.paymentOffers.isNullOrEmpty()) {
                                    setUpOffersData(couponsData?.paymentOffers!!)
                                    binding.groupOffers.visibility = View.VISIBLE
                                }
                                if (!couponsData?.savedCouponList.isNullOrEmpty()) {
                                    setUpSavedCouponData(couponsData?.savedCouponList!!)
                                    binding.groupSavedCoupons.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            showAlert(mActivity, model?.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    // Runs after every response branch, so the progress bar is hidden whether the
                    // lists loaded, the server refused or the HTTP call failed.
                    binding.progressBar.visibility = View.GONE
                }, { t ->
                    if (disposable == null) return@subscribe
                    // A transport failure hides the progress bar and passes the throwable to
                    // ErrorUtil to set the message.
                    binding.progressBar.visibility = View.GONE
                    ErrorUtil.setExceptionMessage(t)
                })
    }

    /**
     * This method is used to get the fragment arguments
     */
    private fun getBundle() {
        // With no arguments at all, every field keeps its default: an empty order id, an empty
        // list and a subtotal of 0.0.
        val bundle = arguments ?: return
        if (bundle.containsKey("orderId")) {
            orderId = bundle.getString("orderId")!!
        }
        if (bundle.containsKey("AppliedCouponCode")) {
            appliedCouponCode = bundle.getString("AppliedCouponCode")!!
        }
        if (bundle.containsKey("cartList")) {
            // A missing list value becomes an empty list, so the product scan in the apply
            // response finds no match.
            cartList = bundle.getParcelableArrayList("cartList") ?: ArrayList()
        }
        if (bundle.containsKey("subTotal")) {
            subTotal = bundle.getDouble("subTotal")
        }
        if (bundle.containsKey("rewardDetails")) {
            // This stays null when the key is absent. Its non-null value is what triggers the
            // reward-conflict confirmation when applying.
            rewardDetails = bundle.getParcelable("rewardDetails")
        }
    }

    private fun setUpCouponsData(couponsList: ArrayList<CouponAndOffer>) {
        // Each setup method installs a vertical list and creates the adapter for that section's
        // layout.
        binding.rvAvailableCoupons.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvAvailableCoupons.addItemDecoration(MarginDecoration(mActivity, 0f, 0f, 0f, 0f, false))
        couponsAdapter = CouponsAdapter(Layout.row_available_coupons, couponsList)
        binding.rvAvailableCoupons.adapter = couponsAdapter
    }

    private fun setUpOffersData(offersList: ArrayList<CouponAndOffer>) {
        binding.rvPaymentOffers.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvPaymentOffers.addItemDecoration(MarginDecoration(mActivity, 0f, 0f, 0f, 0f, false))
        offersAdapter = CouponsAdapter(Layout.row_payment_offers, offersList)
        binding.rvPaymentOffers.adapter = offersAdapter
    }

    private fun setUpSavedCouponData(offersList: ArrayList<CouponAndOffer>) {
        binding.rvSavedCoupons.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvSavedCoupons.addItemDecoration(MarginDecoration(mActivity, 0f, 0f, 0f, 0f, false))
        // Saved coupons reuse the available-coupon row layout, so these rows get CouponViewHolder
        // with the Apply/Remove button.
        savedCouponAdapter = CouponsAdapter(Layout.row_available_coupons, offersList)
        binding.rvSavedCoupons.adapter = savedCouponAdapter
    }

    /**
     * This method is used to apply/remove coupon code to the payment
     */
    private fun callApplyRemoveCouponAPI() {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        // A blocking progress dialog is used here, unlike the inline progress bar of the list
        // request. Every exit path below dismisses it.
        ProgressDialogManager.showProgress(mActivity)
        val apiBodyParams = OrderSummary()
        // The request body carries only the tapped code and the cart subtotal as the order amount.
        apiBodyParams.code = couponCode
        apiBodyParams.orderAmount = subTotal
        disposable = WebApiClient.webApi().applyRemoveCouponAPI(apiBodyParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    if (response.isSuccessful && response.body() != null) {
                        val model = response.body()
                        if (model?.status == 0) {
                            isCouponApplicable = false
                            val couponData = model.data
                            if (couponData != null) {
                                // Promo coupons skip the cart product check. The listener's last
                                // flag is false for them and true for product coupons.
                                if (couponData.type == "promo") {
                                    // When reward details exist and the coupon is marked "no" for
                                    // rewards, the user must confirm first. Confirming sends true
                                    // as the second flag so the listener knows rewards are
                                    // affected.
                                    if (rewardDetails != null && couponData?.isRewardsApplicable == "no") {
                                        showConfirmDialog(mActivity, resources.getString(StringResources.coupon_not_applicable_over_reward_points), null,
                                                resources.getString(StringResources.yes), true, false) {
                                            binding.etCouponCode.setText("")
                                            couponApplied?.onCouponApplied(couponData, true, false)
                                            this?.dismiss()
                                        }
                                        // The progress dialog is dismissed right away while the
                                        // confirmation dialog waits. The early return skips the
                                        // direct apply below.
                                        ProgressDialogManager.dismissSafely(mActivity)
                                        return@subscribe
                                    }
                                    binding.etCouponCode.setText("")
                                    couponApplied?.onCouponApplied(couponData, false, false)
                                    this?.dismiss()
                                } else {
                                    if (!couponData.product.isNullOrEmpty()) {
                                        // A product coupon applies if any of its product ids
                                        // equals any cart item's productId. Example: cart
                                        // productIds 5 and 9 with coupon products [9] match on the
                                        // second cart item, and the labelled break leaves both
                                        // loops.
                                        exit@ for (cart: CartItem in cartList) {
                                            for (item in couponData.product) {
                                                if (item?.id == cart.productId) {
                                                    isCouponApplicable = true
                                                    break@exit
                                                }
                                            }
                                        }
                                        if (isCouponApplicable) {
                                            // Same reward-conflict confirmation as for promo
                                            // coupons, with the confirm label and product flag
                                            // true.
                                            if (rewardDetails != null && couponData?.isRewardsApplicable == "no") {
                                                showConfirmDialog(mActivity, resources.getString(StringResources.coupon_not_applicable_over_reward_points), null,
                                                        resources.getString(StringResources.confirm), true, false) {
                                                    binding.etCouponCode.setText("")
                                                    couponApplied?.onCouponApplied(couponData, true, true)
                                                    this?.dismiss()
                                                }
                                                ProgressDialogManager.dismissSafely(mActivity)
                                                return@subscribe
                                            }
                                            // With no reward conflict the coupon is passed on
                                            // directly with flags (false, true), then the sheet
                                            // closes.
                                            binding.etCouponCode.setText("")
                                            couponApplied?.onCouponApplied(couponData, false, true)
                                            this?.dismiss()
                                            ProgressDialogManager.dismissSafely(mActivity)
                                            return@subscribe
                                        }
                                    }
                                    // Reached by a product coupon with an empty product list or
                                    // with no product in the cart; both show the invalid coupon
                                    // alert.
                                    showAlert(mActivity, getString(StringResources.invalid_coupon))
                                    ProgressDialogManager.dismissSafely(mActivity)
                                    return@subscribe
                                }
                            } else {
                                // A success status with no data is also treated as an invalid
                                // coupon.
                                showAlert(mActivity, getString(StringResources.invalid_coupon))
                            }
                        } else {
                            showAlert(mActivity, model?.message)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    // Final dismissal for the branches that did not return early: the
                    // invalid-data, status error and HTTP error paths.
                    ProgressDialogManager.dismissSafely(mActivity)
                }, { t ->
                    if (disposable == null) return@subscribe
                    // A transport failure dismisses the progress dialog and passes the throwable
                    // to ErrorUtil.
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(t)
                })
    }

    /**
     * This class is used for the coupons/offers adapter
     */
    private inner class CouponsAdapter(private val layoutId: Int, private val couponsAndOffers: ArrayList<CouponAndOffer>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * View type ids compared in onCreateViewHolder. Only coupon rows get CouponViewHolder;
         * every other layout falls through to OfferViewHolder.
         */
        private val couponViewType = 901
        private val offerViewType = 902
        /**
         * Stroke width in pixels for 1dp. onBindViewHolder resets it for each bound row.
         */
        private var strokeWidth = (1 * resources.displayMetrics.density).toInt()

        override fun getItemCount(): Int {
            return couponsAndOffers.size
        }

        override fun getItemViewType(position: Int): Int {
            // Only the available-coupons layout maps to the coupon type. Any other layout id, such
            // as the payment offers row, maps to the offer type.
            return if (layoutId == Layout.row_available_coupons) couponViewType else offerViewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == couponViewType) {
                CouponViewHolder(RowAvailableCouponsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            } else {
                OfferViewHolder(RowPaymentOffersBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val couponOffer = couponsAndOffers[position]
            if (holder is CouponViewHolder) {
                holder.binding.tvCode.text = couponOffer.code
                // When the title is empty, the description is shown in the title slot and the
                // details toggle is hidden, since there is no separate short text.
                if (TextUtils.isEmpty(couponOffer.title)) {
                    holder.binding.tvCouponTitle.text = couponOffer.description
                    holder.binding.tvCouponDetails.visibility = View.GONE
                } else {
                    holder.binding.tvCouponTitle.text = couponOffer.title
                    holder.binding.tvCouponDescription.text = couponOffer.shortDescription
                    holder.binding.tvCouponDetails.visibility = View.VISIBLE
                }

                //Change UI for Apply/Remove
                val shape = holder.binding.rootLayout.background.mutate() as GradientDrawable
                // The applied coupon gets a 2dp red stroke and a Remove label, other rows a 1dp
                // stroke; at density 3.0 that is 6px against 3px.
                if (couponOffer.code == appliedCouponCode) {
                    strokeWidth = (2 * resources.displayMetrics.density).toInt()
                    shape.setStroke(strokeWidth, ContextCompat.getColor(mActivity, ColorResources.new_red_color))
                    holder.binding.tvApply.text = resources.getString(StringResources.remove)
                } else {
                    strokeWidth = (1 * resources.displayMetrics.density).toInt()
                    shape.setStroke(strokeWidth, ContextCompat.getColor(mActivity, ColorResources.blacka))
                    holder.binding.tvApply.text = resources.getString(StringResources.apply)
                }
                holder.binding.tvCouponDetailsMore.text = couponOffer.description
                Glide.with(mActivity).load(couponOffer.coupon_image_url)
                        .placeholder(DrawableResources.couponimg).into(holder.binding.sdv)

                holder.binding.tvApply.setOnClickListener {
                    // The action is chosen by the label set at bind time, so a row labelled Remove
                    // never calls the API.
                    if (holder.binding.tvApply.text == resources.getString(StringResources.remove)) {
                        //Remove
                        couponApplied?.onCouponRemovedNew()
                        dismiss()
                        return@setOnClickListener
                    }
                    //Apply
                    couponCode = couponOffer.code
                    callApplyRemoveCouponAPI()
                }
                holder.binding.tvCouponDetails.setOnClickListener {
                    // The expanded flag lives on the model item, and each tap flips it and sets
                    // the details visibility to match.
                    couponOffer.isExpanded = !couponOffer.isExpanded
                    holder.binding.tvCouponDetailsMore.visibility =
                            if (couponOffer.isExpanded) View.VISIBLE else View.GONE
                }
            } else if (holder is OfferViewHolder) {
                // Offer rows show only an icon, texts and a details toggle; they have no apply
                // action.
                Glide.with(mActivity).load(couponOffer.icon)
                        .placeholder(DrawableResources.couponimg).into(holder.binding.sdvIcon)
                holder.binding.tvOfferTitle.text = couponOffer.title
                holder.binding.tvOfferDescription.text = couponOffer.shortDescription
                holder.binding.tvOfferDetailsMore.text = couponOffer.description
                holder.binding.tvOfferDetails.setOnClickListener {
                    couponOffer.isExpanded = !couponOffer.isExpanded
                    holder.binding.tvOfferDetailsMore.visibility =
                            if (couponOffer.isExpanded) View.VISIBLE else View.GONE
                }
            }
        }

        inner class CouponViewHolder(val binding: RowAvailableCouponsBinding) : RecyclerView.ViewHolder(binding.root)
        inner class OfferViewHolder(val binding: RowPaymentOffersBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Builds an alert with the item's icon, title, short text and full description. The icon view
     * is shown only when the icon string is not blank.
     */
    private fun showMoreDetailsDialog(couponAndOffer: CouponAndOffer) {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val v: View = LayoutInflater.from(mActivity).inflate(Layout.view_coupon_details, null, false)
        val sdvIcon: SimpleDraweeView = v.findViewById(ViewIds.sdvIcon)
        val tvTitle: TextView = v.findViewById(ViewIds.tvTitle)
        val tvDescription: TextView = v.findViewById(ViewIds.tvDescription)
        val tvMoreDetails: TextView = v.findViewById(ViewIds.tvMoreDetails)
        if (StringUtils.isNotBlank(couponAndOffer.icon)) {
            // The image height is scaled from the view's layout width and its aspect ratio.
            FrescoImageUtils.loadScaledHeightImage(sdvIcon, couponAndOffer?.icon, sdvIcon.layoutParams.width, sdvIcon.aspectRatio)
            sdvIcon.visibility = View.VISIBLE
        }
        tvTitle.text = couponAndOffer.title
        tvDescription.text = couponAndOffer.shortDescription
        tvMoreDetails.text = couponAndOffer.description
        alertDialog.setView(v)
        // The single button only cancels the dialog; it changes nothing on the coupon.
        alertDialog.setPositiveButton(resources.getString(StringResources.ok_got_it)) { di, _ -> di.cancel() }
        alertDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting this to null makes any pending callback return before it touches the destroyed
        // view's binding.
        disposable = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulled again at destroy, so callbacks also stop after the fragment itself is destroyed.
        disposable = null
    }
}
