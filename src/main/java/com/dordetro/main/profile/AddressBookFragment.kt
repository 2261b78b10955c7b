/*
 * Shows the user's saved addresses in a vertical list and lets them add, edit, delete or mark one
 * as default. The list, delete and make-default server calls each run on an IO thread and deliver
 * on the main thread. On status 0 each passes the list it gets back to updateAddressList, which
 * replaces addressList and refreshes the adapter and the empty-state label. The inner adapter
 * reads addressList directly and routes row taps back into these calls or to
 * AddEditAddressFragment, which reports changes through onAddEditAddress. The disposable field is
 * cleared on destroy so that results arriving later are skipped.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.interfaces.AddressListener
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Address
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showAlert
import com.dordetro.utils.showConfirmDialog
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.zoominphotoprints.databinding.FragmentAddressBookBinding
import com.dordetro.zoominphotoprints.databinding.RowAddressBinding
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddressBookFragment : BaseMainFragment(), View.OnClickListener, AddressListener {

    /**
     * Assigned in onCreateView; the API callbacks also touch it (progressBar), so they must not
     * run after the view is gone.
     */
    private lateinit var binding: FragmentAddressBookBinding
    /**
     * Holds only the most recent subscription; each call overwrites it, and every result callback
     * returns early when it is null.
     */
    private var disposable: Disposable? = null
    /**
     * Shared with the inner adapter and mutated in place, so the adapter always reads this same
     * instance.
     */
    var addressList = ArrayList<Address>()
    /**
     * Created in onViewCreated; updateAddressList calls notifyDataSetChanged on it, so no list
     * update may arrive before then.
     */
    lateinit var addressBookAdapter: AddressBookAdapter

    companion object {
        fun newInstance(): AddressBookFragment {
            return AddressBookFragment().apply {
                arguments = Bundle()
            }
        }
    }


    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddressBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()

        binding.rvAddress.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.rvAddress.addItemDecoration(MarginDecoration(mActivity))
        addressBookAdapter = AddressBookAdapter()
        binding.rvAddress.adapter = addressBookAdapter
        binding.btnAddNew.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so binding and the adapter already exist when the first list
        // request starts.
        callAddressListAPI()
    }

    private fun callAddressListAPI() {
        // Without a network the request is skipped entirely and no progress indicator is shown.
        if (NetworkUtil.isNetworkAvailable().not()) {
            showToast("No internet connection.")
            return
        }

        binding.progressBar.visibility = View.VISIBLE

        disposable = WebApiClient.webApi()
            .addressListAPI()
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->

                // Ignore response if the disposable is already null (screen destroyed)
                if (disposable == null) return@subscribe

                val res = response.body()

                // A usable reply needs both an HTTP success and a parsed body; status 0 then means
                // success and data replaces the list, while any other status shows the server's
                // message. HTTP failures or an empty body go to ErrorUtil instead.
                if (response.isSuccessful && res != null) {
                    if (res.status == 0) {
                        updateAddressList(res.data)
                    } else {
                        mActivity.showAlert(res.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }

                // Hidden after every branch of a received response; the error path hides it
                // separately.
                binding.progressBar.visibility = View.GONE

            }, { error ->
                // Ignore the error if the disposable is already null
                if (disposable == null) return@subscribe
                binding.progressBar.visibility = View.GONE
                ErrorUtil.setExceptionMessage(error)
            })
    }

    /**
     * Uses a blocking progress dialog rather than the inline bar. The server replies with the
     * remaining addresses, which replace the local list rather than removing one row.
     */
    private fun callDeleteAddressAPI(id: Long) {
        if (NetworkUtil.isNetworkAvailable().not()) {
            showToast("No internet connection.")
            return
        }

        ProgressDialogManager.showProgress(mActivity)

        // The request body is an otherwise empty Address carrying only the id to delete.
        val params = Address()
        params.id = id

        disposable = WebApiClient.webApi()
            .deleteAddressAPI(params)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null) return@subscribe

                val res = response.body()

                if (response.isSuccessful && res != null) {
                    if (res.status == 0) {
                        updateAddressList(res.data)
                    } else {
                        mActivity.showAlert(res.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                // Dismissed whatever the response outcome, once the response has been handled.
                ProgressDialogManager.dismissSafely(mActivity)

            }, { error ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissSafely(mActivity)
                ErrorUtil.setExceptionMessage(error)
            })
    }

    /**
     * Every click goes to super.onClick first, including the header back arrow registered in
     * setHeader; only btnAddNew is handled here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.btnAddNew -> {
                // A blank Address opens the editor in add mode, and this fragment is passed so
                // results come back through onAddEditAddress.
                mActivity.showFragmentWithOptions(
                    AddEditAddressFragment.newInstance(Address(), this),
                    true,
                    animationType = AnimationType.RightInZoomOut
                )
            }
        }
    }

    /**
     * The id and isDelete flag are not used; the editor's full list simply replaces the current
     * one.
     */
    override fun onAddEditAddress(
        updatedAddressList: ArrayList<Address>,
        id: Long,
        isDelete: Boolean
    ) {
        updateAddressList(updatedAddressList)
    }

    /**
     * Called from onDefaultClick after the flags were already changed locally; on status 0 the
     * server's list replaces that local state.
     */
    private fun callMakeDefaultAddressAPI(id: Long) {
        if (NetworkUtil.isNetworkAvailable().not()) {
            showToast("No internet connection.")
            return
        }


        val params = Address()
        params.id = id

        disposable = WebApiClient.webApi()
            .makeDefaultAddressAPI(params)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null) return@subscribe

                val res = response.body()

                if (response.isSuccessful && res != null) {
                    if (res.status == 0) {
                        updateAddressList(res.data)
                    } else {
                        mActivity.showAlert(res.message)
                    }
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager
                    .dismissSafely(this@AddressBookFragment.mActivity)

            }, { error ->
                if (disposable == null) return@subscribe
                mActivity.let { activity ->
                    ProgressDialogManager.dismissSafely(activity)
                }
                ErrorUtil.setExceptionMessage(error)
            })
    }

    /**
     * Shows the back arrow and routes its taps to onClick.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.address_book)
    }

    private fun getBundle() {
        if (arguments?.containsKey("") == true) {

        }
    }

    /**
     * Clears then refills, so a null or empty result leaves an empty list and shows tvNoDataFound.
     * For example, 3 returned addresses give 3 rows and hide the label.
     */
    private fun updateAddressList(data: ArrayList<Address>) {
        addressList.clear()
        if(!data.isNullOrEmpty()) {
            addressList.addAll(data)
        }
        addressBookAdapter.notifyDataSetChanged()

        binding.tvNoDataFound.visibility = if (addressList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * An inner class so it can read addressList and mActivity from the fragment.
     */
    inner class AddressBookAdapter : RecyclerView.Adapter<AddressBookAdapter.AddressViewHolder>() {

        override fun getItemCount(): Int = addressList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            val binding = RowAddressBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AddressViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            bindAddress(holder, position)
        }

        private fun bindAddress(holder: AddressViewHolder, position: Int) {
            // position indexes straight into addressList, so the list and getItemCount always
            // agree.
            val address = addressList[position]
            holder.binding.apply {
                ctvName.text = "${address.firstName} ${address.lastName}"
                // Every part is joined with ", ", including empty ones; an empty address2 yields
                // "..., , ..." in the text.
                tvAddress.text =
                    "${address.address1}, ${address.address2}, ${address.address3}, ${address.city}, ${address.state}, ${resources.getString(StringResources.india)}, ${address.postalCode}"
                tvMobile.text =
                    StringUtils.prefixCountryCode(address.contactNumber, address.countryCode)

                // The default flag is a string: "1" checks the row with the default label; any
                // other value shows the make-default label.
                if (address.defaultAddress == "1") {
                    tvDefault.isChecked = true
                    tvDefault.text = mActivity.resources.getString(StringResources.default_address)
                } else {
                    tvDefault.isChecked = false
                    tvDefault.text = mActivity.resources.getString(StringResources.make_default)
                }

                // Listeners are set again on each bind because holders are recycled, so each tap
                // uses the address currently shown.
                ivEdit.setOnClickListener { onEditClick(address) }
                ivDelete.setOnClickListener { onDeleteClick(address) }
                tvDefault.setOnClickListener { onDefaultClick(address) }
            }
        }

        private fun onEditClick(address: Address) {
            mActivity.showFragmentWithOptions(
                AddEditAddressFragment.newInstance(address, this@AddressBookFragment),
                true,
                animationType = AnimationType.RightInZoomOut
            )
        }

        /**
         * Deletion only starts after the user confirms in the dialog.
         */
        private fun onDeleteClick(address: Address) {
            mActivity.showConfirmDialog(
                message = resources.getString(StringResources.delete_address_confirmation),
                negativeBtnLabel = resources.getString(StringResources.delete),
                applyNegativeColor = true,
                showDivider = true
            ) {
                callDeleteAddressAPI(address.id)
            }
        }

        /**
         * Acts only when the flag is "0": every row is cleared, this one is set to "1" and the
         * list is redrawn before the server call. Tapping the current default ("1") does nothing.
         */
        private fun onDefaultClick(address: Address) {

            if(address.defaultAddress == "0") {
                addressList.forEach {
                    it.defaultAddress = "0"
                }
                address.defaultAddress = "1"
                notifyDataSetChanged()
                callMakeDefaultAddressAPI(address.id)
            }

        }

        /**
         * Keeps the row binding so bindAddress can reach its views without lookups.
         */
        inner class AddressViewHolder(val binding: RowAddressBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Together with onDestroyView this makes the callbacks' null check skip any result
        // delivered after teardown.
        disposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here too because the callbacks use binding, which belongs to the destroyed view.
        disposable = null
    }


}
