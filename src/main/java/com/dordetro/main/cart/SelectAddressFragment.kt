/*
 * Lets the user pick which saved address an order ships to and sends that choice to the server.
 * onViewCreated reads orderId and selectedAddressId from the arguments and sets up the header and
 * submit button. onActivityCreated builds the list and fetches the user's addresses, which
 * updateAddressList stores in addressList while settling on a valid selectedAddressId. The adapter
 * and the click handlers all read and write these two shared fields: a row tap moves the
 * selection, and submit posts the order id with the chosen address id. A successful post is
 * reported to the listener held in the companion object, and edits made in AddEditAddressFragment
 * come back through onAddEditAddress, which re-selects the address and submits it at once.
 */
package com.dordetro.main.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.interfaces.AddressListener
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.profile.AddEditAddressFragment
import com.dordetro.model.Address
import com.dordetro.model.RetryOrder
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showAlert
import com.dordetro.utils.showAlertDialog
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.UpdateOrderAddressRequest
import com.dordetro.webservices.response.AddressListResponse
import com.dordetro.webservices.response.BaseResponse
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.RowSelectAddressBinding
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Serves as its own click listener for the header and submit buttons, and as the AddressListener
 * handed to AddEditAddressFragment, so add and edit results return here.
 */
class SelectAddressFragment : BaseMainFragment(), View.OnClickListener,
    AddressListener {
    var addressList = ArrayList<Address>()
    /**
     * Stays 0 when the arguments carry no id, in which case updateAddressList falls back to the
     * default address.
     */
    var selectedAddressId: Long = 0
    var orderId = ""
    lateinit var addressAdapter: AddressAdapter
    private lateinit var binding: ShippingAddressBinding
    /**
     * Holds the latest request; the lifecycle callbacks null it so that late results are dropped.
     */
    private var disposable: Disposable? = null
    private var retryOrder: RetryOrder? = null


    companion object {
        /**
         * Receives the final list and chosen address id after the server accepts an update.
         */
        var addEditAddress: AddressListener? = null

        fun newInstance(
            addEditAddress: AddressListener,
            orderId: String,
            selectedAddressId: Long
        ): SelectAddressFragment {
            val f = SelectAddressFragment()
            val args = Bundle()
            args.putString("orderId", orderId)
            args.putLong("selectedAddressId", selectedAddressId)
            // The listener is kept in the companion rather than in the arguments bundle, so the
            // latest newInstance call decides which listener every instance notifies.
            this.addEditAddress = addEditAddress
            f.arguments = args
            return f
        }
    }

    /**
     * Each key is read only if present, so a missing key leaves the field at its initial value.
     */
    private fun getBundle() {
        arguments?.let { bundle ->
            if (bundle.containsKey("orderId"))
                orderId = bundle.getString("orderId").orEmpty()
            if (bundle.containsKey("selectedAddressId"))
                selectedAddressId = bundle.getLong("selectedAddressId")
        }
    }

    private fun setHeader() {
        binding.header.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@SelectAddressFragment)
        }
        binding.header.tvTitle.text = resources.getString(StringResources.select_address_title)
    }

    private fun setUpRecyclerView() {
        binding.rvAddress.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvAddress.addItemDecoration(MarginDecoration(mActivity, includeTopSpacing = false))
        addressAdapter = AddressAdapter()
        binding.rvAddress.adapter = addressAdapter
    }

    /**
     * Replaces addressList with the response, keeping the same list object that the adapter reads.
     * Then it makes selectedAddressId point at an existing row and shows either the list or the
     * empty add-address view.
     */
    private fun updateAddressList(response: ArrayList<Address>?) {
        addressList.clear()
        if (!response.isNullOrEmpty()) {
            addressList.addAll(response)
        }
        // When a retry order has a shipping address whose flag is "0", that address becomes the
        // only one flagged "1".
        retryOrder?.shippingAddress?.let { shippingAddress ->
            val addressById = addressList.find { it.id == shippingAddress.id }
            if (addressById?.defaultAddress.equals("0")) {
                addressList.forEach {
                    it.defaultAddress = "0"
                }
                addressById?.defaultAddress = "1"
            }
        }
        // Fallback example: with ids 5 (flag "0") and 8 (flag "1") and selectedAddressId 3, no id
        // matches, so 8 becomes selected. If nothing is flagged "1", the id stays unmatched and no
        // row shows as checked.
        var getSelectedAddress = addressList.find { it.id == selectedAddressId }
        if (getSelectedAddress == null) {
            getSelectedAddress = addressList.find { it.defaultAddress.equals("1") }
            getSelectedAddress?.let {
                selectedAddressId = it.id
            }
        }
        // On an empty list it returns early, so the header add button is hidden and the adapter is
        // not refreshed. Any exception from the binding also ends the method here.
        try {
            if (addressList.isEmpty()) {
                binding.viewAddAddress.root.visibility = View.VISIBLE
                binding.rvAddress.visibility = View.GONE
                binding.header.btnAdd.visibility = View.GONE
                return
            }
        } catch (e: Exception) {
            return
        }
        // Each view update is guarded separately, so a failure in one does not skip the others.
        try {
            binding.header.btnAdd.visibility = View.VISIBLE
        } catch (e: Exception) {
            /*ignored*/
        }
        try {
            binding.viewAddAddress.root.visibility = View.GONE
            binding.rvAddress.visibility = View.VISIBLE
            addressAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            /*ignored*/
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShippingAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clearing the field makes any callback that is still pending return at its first check
     * instead of touching a torn-down view.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()
        binding.btnContinuePayment.text = resources.getString(StringResources.submit)
        binding.btnContinuePayment.setOnClickListener(this)
    }

    /**
     * setUpRecyclerView must run before the list call, because updateAddressList uses the lateinit
     * addressAdapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.header.btnAdd.setOnClickListener(this)
        setUpRecyclerView()
        callAddressListAPI()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // Opens the editor with a blank Address and this fragment as listener; the new address
            // returns through onAddEditAddress.
            ViewIds.btnAdd -> {
                mActivity.showFragmentWithOptions(
                    AddEditAddressFragment.newInstance(Address(), this),
                    addToStack = true,
                    animationType = AnimationType.RightInZoomOut
                )
            }
            ViewIds.btnContinuePayment -> {
                // Submits the address whose id is selectedAddressId, the row shown checked. If no
                // address in the list has that id, the tap does nothing.
                val selectedAddress = addressList.find { it.id == selectedAddressId }
                if (selectedAddress != null)
                    callUpdateOrderAddressAPI(selectedAddress)
            }
        }
    }

    /**
     * Shows a toast and makes no request when the network is unavailable.
     */
    private fun callAddressListAPI() {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        disposable = WebApiClient.webApi().addressListAPI().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The result is delivered on the main thread after disposable has been assigned,
                // so null here means the view or fragment has since been destroyed.
                if (disposable == null) return@subscribe
                if (it.isSuccessful && it.body() != null) {
                    val response: AddressListResponse = it.body()!!
                    // A status of 0 counts as success; any other status shows the server's message
                    // and leaves the list as it was.
                    if (response.status.equals(0)) {
                        updateAddressList(response.data)
                    } else {
                        mActivity.showAlert(response.message)
                    }
                } else {
                    ErrorUtil.showError(it, mActivity)
                }
                binding.progressBar.visibility = View.GONE
            }, {
                if (disposable == null) return@subscribe
                binding.progressBar.visibility = View.GONE
                ErrorUtil.setExceptionMessage(it)
            })
    }

    /**
     * goBack is true only when called from onAddEditAddress. After success it pops the screen
     * instead of showing the server's message.
     */
    private fun callUpdateOrderAddressAPI(address: Address?, goBack: Boolean = false) {
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast("No internet connection.")
            return
        }
        val updateOrderAddressRequest = UpdateOrderAddressRequest()
        updateOrderAddressRequest.orderId = orderId
        // With a null address the request keeps its default addressId.
        address?.id?.let { updateOrderAddressRequest.addressId = it }
        ProgressDialogManager.showProgress(mActivity)
        disposable =
            WebApiClient.webApi().updateOrderAddressAPI(updateOrderAddressRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    if (disposable == null) return@subscribe
                    if (it.isSuccessful && it.body() != null) {
                        val response: BaseResponse = it.body()!!
                        if (response.status.equals(0)) {
                            // The listener gets the current list and the id that was actually
                            // sent. The false argument marks the change as not a deletion.
                            addEditAddress?.onAddEditAddress(
                                addressList,
                                updateOrderAddressRequest.addressId,
                                false
                            )
                            if (goBack)
                                mActivity.onBackPressed()
                            else
                                mActivity.showAlertDialog(
                                    mActivity, response.message
                                )
                        } else {
                            mActivity.showAlert(response.message)
                        }
                    } else {
                        ErrorUtil.showError(it, mActivity)
                    }
                    // The progress dialog is dismissed on every outcome that reaches this point,
                    // whether success, server error or HTTP failure.
                    ProgressDialogManager.dismissSafely(mActivity)
                }, {
                    if (disposable == null) return@subscribe
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(it)
                })
    }

    /**
     * Inner class, so rows read addressList and selectedAddressId straight from the fragment and a
     * rebind always shows the current selection.
     */
    inner class AddressAdapter : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

        // Called when RecyclerView needs a new RecyclerView.ViewHolder of the given type to represent
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            val binding = RowSelectAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AddressViewHolder(binding)
        }

        // Called by RecyclerView to display the data at the specified position.
        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            val address = addressList[position]
            holder.binding.ctvName.text = address.firstName + " " + address.lastName
            // Exactly the row whose id equals selectedAddressId is checked and shows the edit
            // icon.
            holder.binding.ctvName.isChecked = address.id == selectedAddressId
            holder.binding.ivEdit.visibility =
                if (address.id == selectedAddressId) View.VISIBLE else View.GONE
            // The country comes from a string resource, not from the address. Parts are joined
            // with ", ", e.g. "A1, A2, A3, City, State, <country>, 560001".
            holder.binding.tvAddress.text = address.address1 + ", " + address.address2 + ", " +
                    address.address3 + ", " + address.city + ", " + address.state + ", " +
                    resources.getString(StringResources.india) + ", " + address.postalCode
            holder.binding.tvMobile.text = StringUtils.prefixCountryCode(
                address.contactNumber, address.countryCode
            )

            // Makes the tapped row selected and, if its flag was "0", sets every flag to "0" and
            // this one to "1". For example, tapping id 5 while 8 is the default leaves only 5
            // flagged. It then redraws all rows.
            holder.binding.root.setOnClickListener {
                selectedAddressId = address.id
                if (address.defaultAddress.equals("0")) {
                    addressList.forEach {
                        it.defaultAddress = "0"
                    }
                    address.defaultAddress = "1"
                }
                notifyDataSetChanged()
            }

            // Edits this row's address with this fragment as listener.
            holder.binding.ivEdit.setOnClickListener {
                mActivity.showFragmentWithOptions(
                    AddEditAddressFragment.newInstance(address, this@SelectAddressFragment),
                    true,
                    animationType = AnimationType.RightInZoomOut
                )
            }
        }

        // Returns the total number of items in the data set held by the adapter.
        override fun getItemCount() = addressList.size

        inner class AddressViewHolder(val binding: RowSelectAddressBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Runs when AddEditAddressFragment reports a change. The given id replaces the selection
     * before the list is rebuilt, so updateAddressList keeps it if that id is present.
     */
    override fun onAddEditAddress(
        updatedAddressList: ArrayList<Address>,
        selectedAddressId: Long,
        isDeleted: Boolean
    ) {
        this.selectedAddressId = selectedAddressId
        updateAddressList(updatedAddressList)
        // The new address is submitted for the order, and the screen closes once the server
        // accepts it; if the id is not in the list, nothing is sent.
        updatedAddressList.find { it.id == selectedAddressId }?.let {
            callUpdateOrderAddressAPI(it, true)
        }
    }
}
