/*
 * Runs a bulk order form. It loads categories with their products from the web service and fills a
 * chain of spinners: picking a category fills the product spinner, and picking a product fills the
 * quantity spinner. Each spinner listener writes the chosen values into the fragment's fields. On
 * submit, checkValidations copies the text inputs into fields and checks them, then
 * callPlaceOrderAPI builds the request from those same fields. The view binding must be inflated
 * and the quantity list loaded before the spinners are built.
 */
package com.dordetro.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Product
import com.dordetro.utils.AppUtils
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.showAlert
import com.dordetro.utils.showSuccessDialog
import com.dordetro.utils.showCrouton
import com.dordetro.utils.showToast
import com.dordetro.webservices.ErrorUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.BulkListItem
import com.dordetro.webservices.request.BulkListResponse
import com.dordetro.webservices.request.BulkOrderRequest
import com.dordetro.webservices.response.BaseResponse
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.FragmentBulkOrderBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Handles its own header back button and submit button as one click listener, and keeps all form
 * state in mutable fields shared by the spinner listeners, validation and the order request.
 */
class BulkOrderFragment : BaseMainFragment(), View.OnClickListener {

    /*****************Binding of Fragment**************/
    private lateinit var binding: FragmentBulkOrderBinding

    /*****************Disposable of Webservice**************/
    private var disposable: Disposable? = null

    /********************************************* Form values and spinner selections ***************************************************/
    var selectedProductId: Long = 0
    /**
     * Form text values, copied from the inputs only inside checkValidations, so they are current
     * only after a submit attempt.
     */
    var name: String = ""
    var email: String = ""
    var mobile: String = ""
    var comments: String = ""
    /**
     * Products of the currently selected category, replaced on each category pick; index i matches
     * product spinner position i + 1.
     */
    var productList: ArrayList<Product> = ArrayList()
    /**
     * Filled from a string array resource in onActivityCreated and used unchanged as the quantity
     * spinner's items.
     */
    var quantityList: ArrayList<String> = ArrayList()
    var selectedProductName: String = ""
    /**
     * Stays empty until the quantity spinner reports a selection.
     */
    var selectedQuantity: String = ""
    /**
     * Empty when the category spinner sits on its placeholder; checkValidations rejects an empty
     * value or "Select".
     */
    var selectedCategoryName: String = ""

    /****************************************** Companion static function to return instance of self  *****************************/
    companion object {
        /**
         * Attaches an empty argument bundle.
         */
        fun newInstance(): BulkOrderFragment {
            val fragment = BulkOrderFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Create view of the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every other method reaches views through this binding, so it must be set before
        // onViewCreated and the web callbacks run.
        binding = FragmentBulkOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Used View Created Life Cycle only and used View Binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()
        binding.submitButton.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Built before the product list request, so quantityList is ready by the time a product
        // pick calls setupQuantity.
        val quantity: Array<String> = resources.getStringArray(R.array.quantity)
        quantityList = ArrayList()
        quantityList = quantity.toCollection(quantityList);
        // Runs asynchronously; the spinners stay empty until the response arrives on the main
        // thread.
        callBulkOrderProductListAPI()
        // Prefills contact inputs from the signed-in user when there is one; the user can still
        // edit them before submitting.
        val user = mActivity.user
        if (user != null) {
            binding.nameInput.setText(user.name)
            binding.emailInput.setText(user.email)
            binding.mobileInput.setText(user.contactNumber)
        }
    }

    /*************Set Header of the fragment***************/
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)

        binding.header.tvTitle.text = resources.getString(R.string.bulk_order)
    }

    private fun getBundle() {
        arguments?.containsKey("")
    }

    /*****************************Handle clicks on views****************************/
    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view?.id
        // callPlaceOrderAPI reads the fields that checkValidations just refreshed, so validation
        // must run first.
        if (id == R.id.btnSubmit) {
            if (checkValidations())
                callPlaceOrderAPI()
        }
    }

    /****************************Check all validations for the views***************************/
    private fun checkValidations(): Boolean {
        AppUtils.hideKeyboard(mActivity)
        // Snapshots the inputs into fields so the order request later sends exactly what was
        // validated.
        name = binding.nameInput.text.toString()
        email = binding.emailInput.text.toString()
        mobile = binding.mobileInput.text.toString()
        comments = binding.commentsInput.text.toString()



        // Checks run in order and stop at the first failure, so only one message shows at a time.
        if (!StringUtils.isNotBlank(name)) {
            showCrouton(mActivity, resources.getString(R.string.name_req))
            return false
        } else if (!StringUtils.isNotBlank(email)) {
            showCrouton(mActivity, resources.getString(R.string.email_req))
            return false
        } else if (!StringUtils.isValidEmail(email)) {
            showCrouton(mActivity, resources.getString(R.string.valid_email_req))
            return false
        } else if (!StringUtils.isNotBlank(mobile) && !StringUtils.isTenDigits(mobile)) {
            showCrouton(mActivity, resources.getString(R.string.mobile_req))
            return false
        } else if (!StringUtils.isTenDigits(mobile)) {
            showCrouton(mActivity, resources.getString(R.string.valid_mobile_req))
            return false
        } else {
            // Placeholder text is compared case-insensitively after trimming. For example, if a
            // category is chosen but the product spinner is back on "Select", selectedProductName
            // is empty and the product_req message shows.
            if (StringUtils.isNotBlank(selectedCategoryName) && !selectedCategoryName.trim().equals("Select", true)) {
                if (selectedProductId >= 1 && StringUtils.isNotBlank(selectedProductName) && !selectedProductName.trim().equals("Select", true)) {
                    // category and product are selected; form is valid
                } else {
                    showCrouton(mActivity, resources.getString(R.string.product_req))
                    return false
                }
            } else {
                showCrouton(mActivity, "Please Select Category")
                return false
            }
        }
        return true
    }

    /**
     * Call Place Order WebService
     */
    private fun callPlaceOrderAPI() {
        // When offline, returns before the progress dialog appears, so there is nothing to
        // dismiss.
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        // Every callback branch below dismisses this dialog, including the early return.
        ProgressDialogManager.showProgress(mActivity)

        val params = BulkOrderRequest()
        params.name = name
        params.email = email
        params.contactNumber = mobile
        params.productId = selectedProductId
        params.productName = selectedProductName
        params.quantity = selectedQuantity
        params.comment = comments

        val observable: Observable<Response<BaseResponse>>
        // The request runs on the io scheduler and the callbacks run on the main thread, where
        // touching views and dialogs is allowed.
        observable = WebApiClient.webApi().bulkPlaceOrderAPI(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe({
            // onDestroyView and onDestroy set disposable to null, so a result arriving after the
            // view is gone only dismisses the progress dialog and returns without touching binding.
            if (disposable == null) {
                ProgressDialogManager.dismissSafely(mActivity)
                return@subscribe
            }
            if (it.isSuccessful && it.body() != null) {
                val response: BaseResponse = it.body()!!
                // A status of 0 counts as success; any other status shows the server message as an
                // alert.
                if (response.status == 0) {
                    showSuccessDialog(mActivity, mActivity, response.message)
                } else {
                    showAlert(mActivity, response.message)
                }
            } else {
                // Non-2xx responses and empty bodies are passed to ErrorUtil.
                ErrorUtil.showError(it, mActivity)
            }
            ProgressDialogManager.dismissSafely(mActivity)
        }, {
            if (disposable == null) {
                ProgressDialogManager.dismissSafely(mActivity)
                return@subscribe
            }
            ErrorUtil.setExceptionMessage(it)
            ProgressDialogManager.dismissSafely(mActivity)
        })
    }

    /**
     * Call Category List WebService
     */
    private fun callBulkOrderProductListAPI() {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        // Only the two callbacks below hide this bar; their early return leaves it untouched
        // because the view is already gone.
        binding.progressBar.visibility = View.VISIBLE
        val observable: Observable<Response<BulkListResponse>>
        observable = WebApiClient.webApi().bulkProductListAPI().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // The place-order call also assigns this field, so it holds whichever subscription started
        // last.
        disposable = observable.subscribe({
            if (disposable == null)
                return@subscribe
            if (it.isSuccessful && it.body() != null) {
                val response: BulkListResponse = it.body()!!
                if (response.status == 0) {
                    // An empty list leaves the category spinner without an adapter, so validation
                    // later fails with the category message.
                    if (response.data.isNotEmpty()) {
                        setupCatergoryList(response.data)

                    }
                } else {
                    showAlert(mActivity, response.message)
                }
            } else {
                ErrorUtil.showError(it, mActivity)
            }
            binding.progressBar.visibility = View.GONE
        }, {
            if (disposable == null)
                return@subscribe
            ErrorUtil.setExceptionMessage(it)
            binding.progressBar.visibility = View.GONE
        })
    }

    private fun setupCatergoryList(data: ArrayList<BulkListItem>) {
        var categoryList: ArrayList<String> = ArrayList()
        // The placeholder at index 0 shifts every category down one position; spinner position p
        // maps to data[p - 1].
        categoryList.add(0, "Select")
        for (category in data) {
            categoryList.add(category.name)
        }

        binding.apply {
            val spinnerArrayAdapter = ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, categoryList)
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            categorySpinner.adapter = spinnerArrayAdapter
            categorySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                    // Example: position 2 selects data[1], and position 0 (the placeholder) only
                    // clears the category name.
                    if (position > 0) {
                        selectedCategoryName = data[position - 1].name
                        // Each category pick rebuilds the product spinner with a new adapter from
                        // the freshly replaced productList.
                        productList.clear()
                        productList.addAll(data[position - 1].product)
                        var productOptionList: ArrayList<String> = ArrayList()
                        productOptionList.add(0, "Select")
                        for (product in productList) {
                            productOptionList.add(product.name)
                        }
                        setupProductList(productOptionList)
                    } else {
                        // Only the category name is cleared here; the product fields keep their
                        // last values.
                        selectedCategoryName = ""
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }
        }
    }

    private fun setupProductList(productOptionList: ArrayList<String>) {
        binding.apply {
            val spinnerArrayAdapter = ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, productOptionList)
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            productSpinner.adapter = spinnerArrayAdapter
            productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                    if (position > 0) {
                        // Same offset as the categories: position 3 reads productList[2], the
                        // third product of the selected category.
                        selectedProductId = productList[position - 1].id
                        selectedProductName = productList[position - 1].name
                        // The quantity spinner is built only after a real product is picked, and
                        // each pick rebuilds it.
                        setupQuantity()
                    } else {
                        // selectedProductId keeps its old value, but validation also requires a
                        // product name, so a placeholder pick is still rejected.
                        selectedProductName = ""
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }
        }
    }

    private fun setupQuantity() {
        binding.apply {
            // quantityList has no placeholder, so spinner position i maps straight to
            // quantityList[i].
            val spinnerArrayAdapter = ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, quantityList)
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            quantitySpinner.adapter = spinnerArrayAdapter
            quantitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                    selectedQuantity = quantityList[position]
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }
        }

    }

    /****************************Destroy View of the fragment***************************/
    override fun onDestroyView() {
        // Cleared before the view is torn down, so pending web callbacks see null and skip the
        // binding.
        disposable = null
        super.onDestroyView()
    }


    /****************************Destroy the fragment***************************/
    override fun onDestroy() {
        // Cleared again here in case a callback arrives between view and fragment destruction.
        disposable = null
        super.onDestroy()
    }
}
