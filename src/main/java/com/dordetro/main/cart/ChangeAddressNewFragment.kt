/*
 * Shows the saved addresses passed in through the fragment arguments as a bottom sheet list, lets
 * the user highlight one row, and reports deliver, default, edit, delete and add-new actions to a
 * registered listener. newInstance stores the list, onViewCreated reads it back through getBundle,
 * and onActivityCreated, which runs later, builds the adapter from it, so the list is always read
 * before the adapter is made. The adapter keeps one selected position, starting at the
 * delivery-marked or default address and moved by row taps. Deliver, edit, delete and add-new pass
 * their result to the listener and close the sheet, while setting a default keeps it open for
 * updateAfterDefaultAddressSet to refresh.
 */
package com.dordetro.main.cart

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dordetro.itemdecoration.MarginDecoration
import com.dordetro.main.BaseBottomSheetDialogFragment
import com.dordetro.model.Address
import com.dordetro.utils.StringUtils
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.ChangeAddressBinding
import com.dordetro.zoominphotoprints.databinding.RowAddressListBinding

class ChangeAddressNewFragment : BaseBottomSheetDialogFragment() {
    companion object {
        /**
         * The list goes under the "ADDRESS_LIST" key, which getBundle reads back, so both keys
         * must stay identical.
         */
        fun newInstance(addressList: ArrayList<Address>): ChangeAddressNewFragment {
            return ChangeAddressNewFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("ADDRESS_LIST", addressList)
                }
            }
        }
    }

    private lateinit var binding: ChangeAddressBinding
    /**
     * Stays null until setAddressChangeListener is called; the safe calls then drop every action,
     * though the buttons still dismiss the sheet.
     */
    private var listener: AddressChangeListener? = null
    /**
     * Starts empty, so the adapter shows no rows when the arguments lack the key or hold a null
     * list.
     */
    private var addressList: ArrayList<Address> = arrayListOf()
    private var addressListAdapter: AddressListAdapter? = null
    override fun getTheme() = Style2.BottomSheetDialogSlideTheme
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on the base class producing a BottomSheetDialog, since the show listener
        // below needs its findViewById.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The design_bottom_sheet container is looked up only once the dialog is shown; making it
        // transparent leaves only the inflated layout's own background visible.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ChangeAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        binding.close.setOnClickListener { dismiss() }
    }

    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("ADDRESS_LIST")) {
                // A null list falls back to an empty one rather than keeping a previous value.
                addressList = it.getParcelableArrayList("ADDRESS_LIST") ?: arrayListOf()
            }

        }
    }

    fun setAddressChangeListener(listener: AddressChangeListener) {
        this@ChangeAddressNewFragment.listener = listener
    }

    private inner class AddressListAdapter(
            private var addresses: ArrayList<Address>,
    ) : RecyclerView.Adapter<AddressListAdapter.AddressViewHolder>() {
        private var selectedPosition: Int = -1
        /**
         * One dp in pixels, truncated by toInt; at density 2.75 this gives 2 px. bindAddress
         * overwrites it on every bind.
         */
        private var strokeWidth: Int = (1 * resources.displayMetrics.density).toInt()

        init {
            // Preselect the delivery address, or the default one when none is marked for delivery
            if (addresses.firstOrNull { it.deliverAddress == "1" } != null) {
                // No break, so when several addresses carry deliverAddress "1" the last wins:
                // flags at indices 1 and 3 select 3. The default branch behaves the same, and with
                // no flag at all the position stays -1.
                addresses.forEachIndexed { orderIndex, address ->
                    if (address.deliverAddress == "1") {
                        selectedPosition = orderIndex
                    }
                }
            } else {
                addresses.forEachIndexed { orderIndex, address ->
                    if (address.defaultAddress == "1") {
                        selectedPosition = orderIndex
                    }
                }
            }

        }

        override fun getItemCount(): Int = addresses.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            return AddressViewHolder(
                    RowAddressListBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            )
        }

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            bindAddress(holder, position)
        }

        private fun bindAddress(holder: AddressViewHolder, i: Int) {
            val address = addresses[i]
            with(holder.getBinding()) {
                tvShippingName.text = address.firstName.plus(" ").plus(address.lastName)
                tvShippingAddress.text =
                        address.address1.plus(", ").plus(address.address2).plus(", ")
                                .plus(address.address3).plus(", ")
                                .plus(address.city).plus(", ")
                                .plus(address.state).plus(", ")
                                .plus(resources.getString(StringResources.india))
                                .plus(", ")
                                .plus(address.postalCode).plus("\n").plus(
                                        StringUtils.prefixCountryCode(
                                                address.contactNumber,
                                                address.countryCode
                                        )
                                )
                // The icon follows the flags, not selectedPosition, so tapping a row moves the
                // border and expansion but leaves the selected icon where the data put it.
                if (addresses.firstOrNull { it.deliverAddress == "1" } != null) {
                    if (address.deliverAddress == "1") {
                        imgAddressIcon.setBackgroundResource(DrawableResources.circular_item_selected)
                    } else {
                        imgAddressIcon.setBackgroundResource(DrawableResources.circular_item_un_selected)
                    }
                } else {
                    if (address.defaultAddress == "1") {
                        imgAddressIcon.setBackgroundResource(DrawableResources.circular_item_selected)
                    } else {
                        imgAddressIcon.setBackgroundResource(DrawableResources.circular_item_un_selected)
                    }
                }
                // The cast requires the row container's background to be a GradientDrawable;
                // setStroke then changes that drawable in place.
                val drawable = container.background as GradientDrawable
                if (selectedPosition == i) {
                    // Selected rows get a 2 dp red stroke; at density 3 that is 6 px.
                    strokeWidth = (2 * resources.displayMetrics.density).toInt()
                    drawable.setStroke(
                            strokeWidth,
                            ContextCompat.getColor(
                                    mActivity,
                                    ColorResources.new_red_color
                            )
                    )  // 2dp border
                } else {
                    strokeWidth = (1 * resources.displayMetrics.density).toInt()
                    drawable.setStroke(
                            strokeWidth,
                            ContextCompat.getColor(mActivity, ColorResources.blacka)
                    )   // 1dp border
                }

                if (selectedPosition == i) {
                    selectedAddressExpanded.visibility = View.VISIBLE
                    // Only the selected row shows the full address over up to five lines; every
                    // other row is cut to one.
                    tvShippingAddress.maxLines = 5

                } else {
                    selectedAddressExpanded.visibility = View.GONE
                    tvShippingAddress.maxLines = 1
                }

                if (address.defaultAddress == "1") {
                    ivDefaultAddress.setImageResource(DrawableResources.ic_star_icon)
                } else {
                    ivDefaultAddress.setImageResource(DrawableResources.ic_star_icon_unchecked)
                }

                // The click handler captures the bind-time index i, which stays correct because
                // each full rebind installs fresh handlers.
                root.setOnClickListener {
                    selectedPosition = i
                    // A full rebind is needed so the previously selected row also drops its thick
                    // border and collapses.
                    notifyDataSetChanged()
                }

                ivDefaultAddress.setOnClickListener {
                    // The sheet is not dismissed here; the star icon changes only after
                    // updateAfterDefaultAddressSet supplies a list with new flags.
                    listener?.onDefaultAddressSet(address.id)
                }

                tvDeliverHere.setOnClickListener {
                    // The id goes out before dismiss, so the listener receives it while the
                    // fragment is still attached.
                    listener?.onDeliverAddressSelected(address.id)

                    dismiss()
                }

                ivEditAddress.setOnClickListener {
                    listener?.onAddressEdited(address.id)
                    dismiss()
                }

                ivDeleteAddress.setOnClickListener {
                    listener?.onAddressDeleted(address.id)
                    dismiss()
                }
            }
        }

        /**
         * Exposes its binding so bindAddress can reach the row views.
         */
        private inner class AddressViewHolder(private val binding: RowAddressListBinding) :
                RecyclerView.ViewHolder(binding.root) {
            fun getBinding(): RowAddressListBinding {
                return binding
            }
        }

        /**
         * Replaces the list without resetting selectedPosition or notifying; the caller must call
         * notifyDataSetChanged, and an old index may now point at another address or past the end.
         */
        fun updateAddresses(savedAddressList: ArrayList<Address>) {
            this@AddressListAdapter.addresses = savedAddressList
        }
    }

    private fun setAddressListData() {
        binding.rvAddressList.layoutManager =
                LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        // addItemDecoration appends rather than replaces, so each call here adds another margin
        // decoration.
        binding.rvAddressList.addItemDecoration(
                MarginDecoration(
                        mActivity,
                        includeTopSpacing = false,
                )
        )
        addressListAdapter = AddressListAdapter(
                addressList,
        )
        binding.rvAddressList.adapter = addressListAdapter

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setAddressListData()
        // Adding a new address is reported as onCloseRequested, with no id, and the sheet closes.
        binding.btnAddNewAddress.setOnClickListener {
            listener?.onCloseRequested()
            dismiss()
        }
    }

    interface AddressChangeListener {
        fun onDeliverAddressSelected(id: Long)
        fun onCloseRequested()
        fun onDefaultAddressSet(id: Long)
        fun onAddressEdited(id: Long)
        fun onAddressDeleted(id: Long)
    }

    /**
     * Does nothing until onActivityCreated has built the adapter.
     */
    fun updateAfterDefaultAddressSet(savedAddressList: ArrayList<com.dordetro.model.Address>) {
        addressListAdapter?.updateAddresses(savedAddressList)
        addressListAdapter?.notifyDataSetChanged()
    }

}
