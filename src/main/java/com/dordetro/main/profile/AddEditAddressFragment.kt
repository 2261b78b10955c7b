/*
 * Shows a form for adding or editing an address, prefilled when the Address passed in through the
 * arguments has a nonzero id. Typing a six-character postal code starts a lookup that fills city
 * and state and locks each field the lookup filled. Saving validates the fields in a fixed order,
 * copies them into the address and posts it. On success it notifies the listener held in the
 * companion object and goes back. Both requests store their handle in the single disposable field,
 * and the destroy callbacks null it so late responses skip their UI updates. getBundle must run
 * before anything reads address.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordetro.interfaces.AddressListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Address
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showAlert
import com.dordetro.utils.showAlertWithCallback
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentAddEditAddressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddEditAddressFragment : BaseMainFragment(), View.OnClickListener {

    private lateinit var binding: FragmentAddEditAddressBinding

    /**
     * Set only by getBundle, so it must run before setHeader and onActivityCreated read the id; it
     * is the argument's Address object, edited in place on save.
     */
    lateinit var address: Address

    /**
     * Snapshots of the form fields, refreshed by checkValidations on each save attempt and copied
     * into address by callAddEdiAddressAPI; country is also written back to etCountry after a
     * successful lookup.
     */
    var firstName: String = ""
    var lastName: String = ""
    var country: String = ""
    var address1: String = ""
    var address2: String = ""
    var address3: String = ""
    var city: String = ""
    var state: String = ""
    var postalCode: String = ""
    var mobile: String = ""
    var addressType: String = ""
    /**
     * Holds "1" or "0" from the checkbox, the same encoding onActivityCreated reads from
     * defaultAddress to set the checkbox.
     */
    var makeItDefault: String = ""

    /**
     * Holds whichever request started last, pincode lookup or save; the result callbacks test it
     * for null before touching the UI.
     */
    private var disposable: Disposable? = null

    /**
     * Reset to false at the start of each lookup and set only when the lookup returns a valid
     * value, so after a failed lookup both fields end up editable.
     */
    private var isCityFoundFromPincode: Boolean = false
    private var isStateFoundFromPincode: Boolean = false

    companion object {

        /**
         * Only the address goes into the arguments; the listener and the flag live in the
         * companion, so every instance sees the values from the most recent newInstance call.
         */
        var addEditAddress: AddressListener? = null
        var isToUpdateListDataOnly: Boolean = false

        fun newInstance(
            address: Address = Address(), addEditAddress: AddressListener,
            isToUpdateListDataOnly: Boolean = false
        ): AddEditAddressFragment {
            val fragment = AddEditAddressFragment()
            val bundle = Bundle()
            bundle.putParcelable("address", address)
            this.addEditAddress = addEditAddress
            this.isToUpdateListDataOnly = isToUpdateListDataOnly
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentAddEditAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * getBundle comes before setHeader because the title depends on address.id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()
        binding.viewAddEditAddress.btnSave.setOnClickListener(this)
    }

    /**
     * A nonzero id means an existing address. City and state are locked only when the stored
     * postal code has exactly six characters and the value is valid, which matches the lock a
     * lookup would apply.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (address.id != 0L) { // update
            binding.viewAddEditAddress.etFirstName.setText(address.firstName)
            binding.viewAddEditAddress.etLastName.setText(address.lastName)
            binding.viewAddEditAddress.etAddress1.setText(address.address1)
            binding.viewAddEditAddress.etAddress2.setText(address.address2)
            binding.viewAddEditAddress.etAddress3.setText(address.address3)
            binding.viewAddEditAddress.etCity.setText(address.city)
            binding.viewAddEditAddress.etState.setText(address.state)
            // This setText runs before the watcher below is attached, so prefilling the postal
            // code neither clears city and state nor starts a lookup.
            binding.viewAddEditAddress.etPostalCode.setText(address.postalCode)
            binding.viewAddEditAddress.mobileNumber.mobileInput.setText(address.contactNumber)
            binding.viewAddEditAddress.etAddressType.setText(address.addressType)
            binding.viewAddEditAddress.cbDefaultAddress.isChecked = address.defaultAddress == "1"
            if (address.postalCode.length == 6) {
                if (StringUtils.isValid(address.city)) {
                    binding.viewAddEditAddress.etCity.isEnabled = false
                }
                if (StringUtils.isValid(address.state)) {
                    binding.viewAddEditAddress.etState.isEnabled = false
                }
            }
        }
        // A complete six-character postal code triggers the city/state lookup
        binding.viewAddEditAddress.etPostalCode.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Every edit first clears and unlocks city and state, so stale values from an earlier
            // code never stay. Typing "56003" then "560034" leaves both fields empty until the
            // sixth character, which locks them and starts the lookup. Any other length disposes
            // the pending request and hides the spinners.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.viewAddEditAddress.etCity.isEnabled = true
                binding.viewAddEditAddress.etState.isEnabled = true
                binding.viewAddEditAddress.etCity.setText("")
                binding.viewAddEditAddress.etState.setText("")
                if (s != null && s.length == 6) {
                    binding.viewAddEditAddress.etCity.isEnabled = false
                    binding.viewAddEditAddress.etState.isEnabled = false
                    // The length check counts raw characters, but the lookup gets trimmed text, so
                    // " 12345" passes the check and sends "12345".
                    callPinCodeAPI(binding.viewAddEditAddress.etPostalCode.text.toString().trim())
                } else {
                    disposable?.dispose()
                    binding.viewAddEditAddress.progressBarCity.visibility = View.GONE
                    binding.viewAddEditAddress.progressBarState.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.btnSave -> {
                if (checkValidations()) {
                    callAddEdiAddressAPI()
                }
            }
        }
    }

    /**
     * Without a connection it shows a toast and returns before showing the progress dialog.
     * Otherwise it overwrites the address with the validated snapshots, posts it on the io
     * scheduler and handles the reply on the main thread.
     */
    private fun callAddEdiAddressAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        address.firstName = firstName
        address.lastName = lastName
        address.address1 = address1
        address.address2 = address2
        address.address3 = address3
        address.city = city
        address.state = state
        address.postalCode = postalCode
        address.contactNumber = mobile
        address.addressType = addressType
        address.defaultAddress = makeItDefault
        disposable = WebApiClient.webApi().addEditAddressAPI(address)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable != null) {
                    if (response.isSuccessful && response.body() != null) {
                        val response = response.body()!!
                        // Status 0 is the only success case; any other status shows the server
                        // message in an alert and keeps the form open.
                        if (response.status == 0) {
                            mActivity.showAlertWithCallback(response.message) {
                                // A new address (id 0) reports the server's recentAddressId; an
                                // edit reports its own id. Both report the returned data and the
                                // companion flag.
                                addEditAddress?.onAddEditAddress(
                                    response.data,
                                    if (address.id == 0L) response.recentAddressId else address.id,
                                    isToUpdateListDataOnly
                                )
                                // The form is closed only after the listener has been notified,
                                // inside the alert callback.
                                mActivity.onBackPressed()
                            }
                        } else {
                            mActivity.showAlert(response.message)
                        }
                    } else {
                        // Covers HTTP failures and empty bodies; the progress dialog is dismissed
                        // below in every branch of a non-null-guarded success.
                        ErrorUtil.showError(response, mActivity)
                    }
                    ProgressDialogManager.dismissSafely(mActivity)
                }
            }, { error ->
                if (disposable != null) {
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(error)
                }
            })
    }

    /**
     * Sends the code under the key "pincode". Each call resets the found flags and shows both
     * spinners, which every guarded result path hides again.
     */
    private fun callPinCodeAPI(postalCode: String) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        isCityFoundFromPincode = false
        isStateFoundFromPincode = false
        binding.viewAddEditAddress.progressBarCity.visibility = View.VISIBLE
        binding.viewAddEditAddress.progressBarState.visibility = View.VISIBLE
        val hashMap = hashMapOf<String, String>()
        hashMap["pincode"] = postalCode
        disposable = WebApiClient.webApi().getAddressFromPinCodeAPI(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (disposable != null) {
                    if (response.isSuccessful && response.body() != null) {
                        val response = response.body()!!
                        // Only the first post office in the list is used. City and state are
                        // filled independently, each only when valid.
                        if (response.status == 0 && response.postOfficeList.isNotEmpty()) {
                            val postOffice = response.postOfficeList[0]
                            if (StringUtils.isValid(postOffice.city)) {
                                isCityFoundFromPincode = true
                                binding.viewAddEditAddress.etCity.setText(postOffice.city)
                            }
                            if (StringUtils.isValid(postOffice.state)) {
                                isStateFoundFromPincode = true
                                binding.viewAddEditAddress.etState.setText(postOffice.state)
                            }
                            binding.viewAddEditAddress.etCountry.setText(country)
                        }
                    } else {
                        ErrorUtil.showError(response, mActivity)
                    }
                    // Fields the lookup filled stay locked, and the rest become editable. Example:
                    // city found but state blank leaves city locked and state open. A
                    // non-successful reply leaves both flags false, which unlocks both.
                    binding.viewAddEditAddress.etCity.isEnabled = !isCityFoundFromPincode
                    binding.viewAddEditAddress.etState.isEnabled = !isStateFoundFromPincode
                    binding.viewAddEditAddress.progressBarCity.visibility = View.GONE
                    binding.viewAddEditAddress.progressBarState.visibility = View.GONE
                }
            }, { error ->
                if (disposable != null) {
                    // Mirrors the success cleanup so a network error never leaves the fields
                    // locked or the spinners showing.
                    binding.viewAddEditAddress.etCity.isEnabled = !isCityFoundFromPincode
                    binding.viewAddEditAddress.etState.isEnabled = !isStateFoundFromPincode
                    binding.viewAddEditAddress.progressBarCity.visibility = View.GONE
                    binding.viewAddEditAddress.progressBarState.visibility = View.GONE
                    ErrorUtil.setExceptionMessage(error)
                }
            })
    }

    /**
     * Hides the keyboard, snapshots every field, then checks them in order and shows a crouton for
     * the first failure only. For example, "56003" passes the required check but fails
     * isSixDigits, showing valid_postal_code_req. address2, address3, country and address type are
     * never checked.
     */
    private fun checkValidations(): Boolean {
        AppUtils.hideKeyboard(mActivity)
        firstName = binding.viewAddEditAddress.etFirstName.text.toString()
        lastName = binding.viewAddEditAddress.etLastName.text.toString()
        address1 = binding.viewAddEditAddress.etAddress1.text.toString()
        address2 = binding.viewAddEditAddress.etAddress2.text.toString()
        address3 = binding.viewAddEditAddress.etAddress3.text.toString()
        postalCode = binding.viewAddEditAddress.etPostalCode.text.toString()
        city = binding.viewAddEditAddress.etCity.text.toString()
        state = binding.viewAddEditAddress.etState.text.toString()
        country = binding.viewAddEditAddress.etCountry.text.toString()
        mobile = binding.viewAddEditAddress.mobileNumber.mobileInput.text.toString()
        addressType = binding.viewAddEditAddress.etAddressType.text.toString()
        makeItDefault = if (binding.viewAddEditAddress.cbDefaultAddress.isChecked) "1" else "0"
        if (!StringUtils.isValid(firstName)) {
            val message = resources.getString(StringResources.first_name_req)
            showCrouton(mActivity, message)
            return false
        }
        if (!StringUtils.isValid(lastName)) {
            val message = resources.getString(StringResources.last_name_req)
            showCrouton(mActivity, message)
            return false
        }
        if (!StringUtils.isValid(address1)) {
            val message = resources.getString(StringResources.address_one_req)
            showCrouton(mActivity, message)
            return false
        }
        if (!StringUtils.isValid(postalCode)) {
            val message = resources.getString(StringResources.postal_code_req)
            showCrouton(mActivity, message)
            return false
        }
        if (!StringUtils.isSixDigits(postalCode)) {
            val message = resources.getString(StringResources.valid_postal_code_req)
            showCrouton(mActivity, message)
            return false
        }
        if (!StringUtils.isValid(city)) {
            val message = resources.getString(StringResources.city_req)
            showCrouton(mActivity, message)
            return false
        }
        if (!StringUtils.isValid(state)) {
            val message = resources.getString(StringResources.state_req)
            showCrouton(mActivity, message)
            return false
        }
        if (!StringUtils.isValid(mobile)) {
            val message = resources.getString(StringResources.mobile_req)
            showCrouton(mActivity, message)
            return false
        }
        if (!StringUtils.isTenDigits(mobile)) {
            val message = resources.getString(StringResources.valid_mobile_req)
            showCrouton(mActivity, message)
            return false
        }
        return true
    }

    /**
     * Without the "address" key, address stays uninitialized. The !! throws if the key is present
     * but maps to null.
     */
    private fun getBundle() {
        val bundle = arguments
        if (bundle != null && bundle.containsKey("address")) {
            val obj: Parcelable = bundle.getParcelable("address")!!
            address = obj as Address;
        }
    }

    /**
     * The back button routes through onClick, which here handles only btnSave and passes every
     * click to super first.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.setText(if (address.id != 0L) resources.getString(StringResources.edit_address) else resources.getString(StringResources.add_new_address))
    }

    /**
     * Nulling without disposing lets an in-flight request finish; its callbacks then see null and
     * skip all UI work.
     */
    override fun onDestroy() {
        disposable = null
        super.onDestroy()
    }

    /**
     * Done here as well because the binding's views go away with the view, while the fragment may
     * outlive them.
     */
    override fun onDestroyView() {
        disposable = null
        super.onDestroyView()
    }
}
