package com.dordetro.main.cart

import android.view.View
import androidx.lifecycle.n
import com.dordetro.ZoomIn
import com.dordetro.interfaces.AddressListener
import com.dordetro.interfaces.CouponListener
import com.dordetro.interfaces.CouponRemovedListener
import com.dordetro.interfaces.SkipVerificationListener
import com.dordetro.lrf.VerificationFragment
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Address
import com.dordetro.utils.AnimationType
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showInfoDialog
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.LRFRequest
import com.dordetro.zoominphotoprints.databinding.ShippingAddressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Shipping-address screen that looks up city and state from a pin code, sets the default address,
 * updates the contact number and deletes addresses. All four calls store their subscription in the
 * single disposable field.
 */
class ShippingAddressFragment : BaseMainFragment(), View.OnClickListener,
    AddressListener, CouponListener, CouponRemovedListener, SkipVerificationListener,
    n {

    private lateinit var binding: ShippingAddressBinding
    /**
     * Shared by every call here, so starting one request overwrites the reference to any request
     * still in flight. Each callback returns early once this is null, so clearing it makes late
     * results get ignored.
     */
    private var disposable: Disposable? = null
    var addressList = ArrayList<Address>()
    var savedaddressList = ArrayList<Address>()
    /**
     * Copied into the country field whenever a pin-code lookup succeeds. The server response never
     * supplies it.
     */
    var country=""

    /**
     * Fills in city, state and country from the pin code. No progress dialog is shown. A non-zero
     * status or an empty post-office list leaves the fields unchanged.
     */
    private fun callPinCodeAPI(pinCode: String) {
        if (NetworkUtil.isNetAvailable()) {
            val params = HashMap<String, String>()
            params["pincode"] = pinCode
            disposable = WebApiClient.webApi().getAddressFromPinCodeAPI(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    when {
                        response.isSuccessful && response.body() != null -> {
                            response.body()?.also {
                                if (it.status == 0) {
                                    if (!it.postOfficeList.isEmpty()) {
                                        // Only the first post office is used, even when several
                                        // share the pin code.
                                        val postOffice = it.postOfficeList[0]
                                        binding.viewAddAddress.etCity.setText(postOffice.city)
                                        binding.viewAddAddress.etState.setText(postOffice.state)
                                        binding.viewAddAddress.etCountry.setText(country)
                                    }

                                }
                            }
                        }
                        else -> {
                            ErrorUtil.showError(response, mActivity)
                        }
                    }

                }, { throwable ->
                    if (disposable == null) return@subscribe
                    ErrorUtil.setExceptionMessage(throwable)
                })
        } else {
            showToast("No internet connection.")
        }

    }

      /**
       * Asks the server to make addressId the default, then stores the address list the server
       * returns.
       */
      fun callMakeDefaultAddressAPI(addressId: Long) {
        if (NetworkUtil.isNetAvailable()) {
            val address = Address()
            address.id = addressId


            disposable = WebApiClient.webApi().makeDefaultAddressAPI(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    when {
                        response.isSuccessful && response.body() != null -> {
                            response.body()?.also {
                                when (it.status) {
                                    0 -> {
                                        // The old contents are cleared first, so an empty reply
                                        // leaves both lists empty.
                                        addressList.clear()
                                        savedaddressList.clear()
                                        if (!it.data.isEmpty()) {
                                            // Both fields now refer to the same list object, so
                                            // changing one also changes the other.
                                            addressList = it.data
                                            savedaddressList = it.data

                                            ((requireFragmentManager().findFragmentByTag("dialog") as? ChangeAddressNewFragment)?.updateAfterDefaultAddressSet(
                                                savedaddressList
                                            ))
                                        }
                                    }
                                    else -> {
                                        showMessageDialog(mActivity, it.message)
                                    }
                                }
                            }
                        }
                        else -> {
                            ErrorUtil.showError(response, mActivity)
                        }
                    }

                    // Runs after both the success path and the error-response path, so the
                    // progress dialog is never left open.
                    ProgressDialogManager.dismissSafely(mActivity)
                }, { throwable ->
                    if (disposable == null) return@subscribe
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(throwable)
                })
        } else {
            showToast("No internet connection.")
        }

    }

     /**
      * Sends trackAddress as the new contact number. The user's name is sent unchanged.
      */
     private fun callEditProfileAPI(trackAddress: String) {
        if (NetworkUtil.isNetAvailable()) {
            ProgressDialogManager.showDefaultProgress(mActivity)
            val userReq = LRFRequest()
            // Requires a logged-in user. A null from getUser() throws here, before any request is
            // sent.
            userReq.name = mActivity.getUser()?.name!!
            userReq.contactNumber = trackAddress
            disposable = WebApiClient.webApi().editProfileAPI(userReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    when {
                        response.isSuccessful && response.body() != null -> {
                            response.body()?.also {
                                when (it.status) {
                                    0 -> {
                                        if (it.data != null) {
                                            val userData = it.data!!
                                            userData.token = mActivity.getUserEmail()

                                            // The user is stored before loadUserData(), so the
                                            // reload reads the updated record.
                                            ZoomIn.initDatabase().userDao().insertUser(userData)
                                            mActivity.loadUserData()

                                            val verificationStatus = it.verificationStatus
                                            // Status "3" opens verification for the new number,
                                            // and "0" shows the server message. Any other value
                                            // only saves the user data.
                                            if (verificationStatus=="3"){
                                                // This fragment is passed as the listener.
                                                // ShippingMethodFragment's class name is passed as
                                                // well.
                                                mActivity.replaceFragment(
                                                    fragment = VerificationFragment.newInstance(
                                                        trackAddress,
                                                        ShippingMethodFragment::class.java.canonicalName!!,
                                                        this
                                                    ),
                                                    addToBackStack = true,
                                                    allowStateLoss = false,
                                                    animationType = AnimationType.RightInZoomOut
                                                )
                                            } else if(verificationStatus == "0"){
                                                showInfoDialog(
                                                    mActivity,
                                                    mActivity,
                                                    it.message
                                                )
                                            }

                                        } else {
                                            showMessageDialog(mActivity, it.message)
                                        }
                                    }
                                    else -> {
                                        showMessageDialog(mActivity, it.message)
                                    }
                                }
                            }
                        }
                        else -> {
                            ErrorUtil.showError(response, mActivity)
                        }
                    }

                    ProgressDialogManager.dismissSafely(mActivity)
                }, { throwable ->
                    if (disposable == null) return@subscribe
                    ErrorUtil.setExceptionMessage(throwable)
                    ProgressDialogManager.dismissSafely(mActivity)
                })
        } else {
            showToast("No internet connection.")
        }

    }


    /**
     * Deletes the address on the server. On status 0 the list returned in the reply replaces the
     * shown addresses.
     */
    fun callDeleteAddressAPI(addressId: Long) {
        if (NetworkUtil.isNetAvailable()) {
            ProgressDialogManager.showDefaultProgress(mActivity)
            val address = Address()
            address.id = addressId
            disposable = WebApiClient.webApi().deleteAddressAPI(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (disposable == null) return@subscribe
                    when {
                        response.isSuccessful && response.body() != null -> {
                            response.body()?.also {
                                when (it.status) {
                                    0 -> {
                                        updateAddressList( it.data)
                                    }
                                    else -> {
                                        showMessageDialog(mActivity, it.message)
                                    }
                                }
                            }
                        }
                        else -> {
                            ErrorUtil.showError(response, mActivity)
                        }
                    }

                    ProgressDialogManager.dismissSafely(mActivity)
                }, { throwable ->
                    if (disposable == null) return@subscribe
                    ProgressDialogManager.dismissSafely(mActivity)
                    ErrorUtil.setExceptionMessage(throwable)
                })
        } else {
            showToast("No internet connection.")
        }

    }

}
