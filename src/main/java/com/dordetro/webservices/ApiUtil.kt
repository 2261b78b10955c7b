/*
 * Runs the app's calls to its backend and applies each reply to the local database, to dialogs or
 * to listener callbacks. Most public methods first check connectivity, then build a request, run
 * it on the IO scheduler through RxJava and handle the reply on the main thread. Cart and creation
 * lookups chain into callProductListBySlugAPI, which hands the first returned product to
 * checkForProductDetails. That step decides whether to use stored theme data, download it or fetch
 * a print manifest. Adding or editing a creation starts with a name dialog in
 * performAddEditCreation and ends by passing the saved row's id back. Every call stores its
 * subscription in one shared disposable field.
 */
package com.dordetro.webservices

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dordetro.ForceUpdateActivity
import com.dordetro.ZoomIn
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DigitalBookListener
import com.dordetro.interfaces.PlaceholderListener
import com.dordetro.interfaces.StickerDetailsListener
import com.dordetro.main.MainActivity
import com.dordetro.model.ManifestDetails
import com.dordetro.model.OrderJson
import com.dordetro.model.Product
import com.dordetro.photopicker.PhotoPicker
import com.dordetro.utils.ManifestCallback
import com.dordetro.utils.NetworkUtil
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.isProductSlugOutdated
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.setUpdatedProductData
import com.dordetro.utils.updateProductSlugs
import com.dordetro.utils.fetchManifest
import com.dordetro.utils.requestDigitalBook
import com.dordetro.utils.startDownloadTask
import com.dordetro.utils.showAddEditCopyCreationDialog
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showToast
import com.dordetro.webservices.request.AddRemoveTokenRequest
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.CreationRequest
import com.dordetro.webservices.request.DeleteFilestackImageRequest
import com.dordetro.webservices.response.AppConfigResponse
import com.dordetro.webservices.response.BestSellersResponse
import com.dordetro.webservices.response.CartItemListResponse
import com.dordetro.webservices.response.CreationItemResponse
import com.dordetro.webservices.response.SlugConfigResponse
import com.dordetro.zoominphotoprints.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A singleton, so the disposable field below is shared by every request started from any screen.
 */
object ApiUtil {
    /**
     * Each request stores its subscription here and replaces the previous one, so the field refers
     * only to the most recently started call. Every result and error callback in this object
     * returns early if the field is null.
     */
    private var disposable: Disposable? = null
    /**
     * Used when the server's slug reply cannot be used. The product lists are filled again from the
     * slugs already stored, but only if there are any.
     */
    private fun saveUpdatedData() {
        val slugDao = ZoomIn.appDB.slugDao()

        if (slugDao.getData().isNotEmpty()) {
            setUpdatedProductData(slugDao)
        }
    }

    /**
     * Sends the cart request. On a status 0 reply it records the local ids of the sent products in
     * the creations table. function runs only when the reply's data list is non-empty. When
     * offline it shows a toast and returns without calling function. The progress dialog is shown
     * and dismissed only when showProgress is true.
     */
    fun callAddEditCartAPI(
        mActivity: MainActivity,
        cartRequest: CartRequest,
        showProgress: Boolean = false,
        function: () -> Unit
    ) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        if (showProgress) ProgressDialogManager.showProgress(mActivity)

        // Clear the placeholder content mode of products outside the small book and print list
        for (cartItem in cartRequest.products) {
            // Products whose orderJson id is in smallBookAndPrintProducts keep their placeholder
            // contentMode. Every other product has it blanked on each page. The change is made on
            // the caller's request objects before they are sent.
            if (!ProductCatalog.smallBookAndPrintProducts.contains(cartItem.orderJson?.id)) {
                cartItem?.orderJson?.pages?.let {
                    it.forEach { orderJson ->
                        orderJson.placeholders.forEach { placeholderItem ->
                            placeholderItem.contentMode = ""
                        }
                    }
                }
            }
        }

        // Builds the subscription that replaces the shared disposable; the request runs on the IO
        // scheduler and its callbacks run on the main thread.
        disposable = WebApiClient.webApi().addEditCartAPI(cartRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ cartListResponse ->
                if (disposable == null) return@subscribe
                // A reply counts only with HTTP success and a body. Within that, status 0 is
                // treated as accepted, and any other status shows the server's message in a
                // dialog.
                if (cartListResponse.isSuccessful && cartListResponse.body() != null) {
                    val response: CartItemListResponse = cartListResponse.body()!!
                    if (response.status == 0) {
                        val creationsDao =
                            ZoomIn.db.creationsItemDao()
                        // Only products with a non-zero localId are recorded. For example,
                        // localIds 0, 5 and 7 pass [5, 7] to insertAll.
                        creationsDao.insertAll(cartRequest.products.filter { it.localId != 0L }
                            .map { it.localId })
                        if (response.data.isNotEmpty()) {
                            function.invoke()
                        }
                    } else {
                        mActivity.showMessageDialog(cartListResponse.body()!!.message)
                    }
                } else {
                    ErrorUtil.showError(cartListResponse, mActivity)
                }
                if (showProgress) ProgressDialogManager.dismissProgress(mActivity)
            }, { throwable ->
                if (disposable == null) return@subscribe
                // On a thrown error the dialog is closed if it was opened, the error goes to
                // ErrorUtil, and function is not called.
                if (showProgress) ProgressDialogManager.dismissProgress(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
    }


    /**
     * Posts the creation, stores the item the server returns, and passes the new row id to
     * function. function1 gets (true, message) for any reply with a body, before its status is
     * checked, and (false, "") for an HTTP failure. Offline calls and thrown errors do not call
     * function1. Expects creationRequest.products to hold at least one item, whose fields are
     * copied onto the reply.
     */
    private fun callAddEditCreationAPI(
        mActivity: MainActivity,
        creationRequest: CreationRequest,
        isForSyncCreation: Boolean,
        function: (Long) -> Unit,
        function1: (Boolean, String) -> Unit
    ) {
        if (!NetworkUtil.isConnected()) {
            showToast("No internet connection.")
            return
        }
        ProgressDialogManager.showProgress(mActivity)
        disposable = WebApiClient.webApi().addEditCreationAPI(creationRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->

                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val cResponse: CreationItemResponse = response.body()!!
                    function1(true, cResponse.message)
                    // A status other than 0 shows the server message in a dialog, and function is
                    // not called.
                    if (cResponse.status == 0) {

                        // A status 0 reply without data stores nothing and does not call function.
                        if (cResponse.data != null) {
                            val creationsDao =
                                ZoomIn.db.creationsItemDao()
                            val data = cResponse.data!!
                            // localId, lastSavedAt and editorInstructionShowCount are taken from
                            // the first request product and overwrite whatever the reply held for
                            // them.
                            data.localId = creationRequest.products[0].localId
                            data.lastSavedAt = creationRequest.products[0].lastSavedAt
                            data.editorInstructionShowCount =
                                creationRequest.products[0].editorInstructionShowCount

                                // Store the orderJson as a string
                                val gson = Gson()
                                data.orderJsonString =
                                    gson.toJson(
                                        data.orderJson, OrderJson::class.java
                                    )
                            // The id returned by insert is passed to function whether or not
                            // isForSyncCreation is set.
                            val id = creationsDao.insert(data)
                            if (isForSyncCreation) {
                                function(id)
                            } else {
                                function(id)
                            }
                        }
                    } else {
                        mActivity.showMessageDialog(cResponse.message)
                    }
                } else {
                    function1(false, "")
                    ErrorUtil.showError(response, mActivity)
                }
                // The dialog is closed after every reply branch, including the HTTP failure
                // branch.
                ProgressDialogManager.dismissProgress(mActivity)
            }, { throwable ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissProgress(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    /**
     * Sends the device token stored under DEVICE_TOKEN along with tokenOperation. The reply is not
     * acted on, and offline calls return silently.
     */
    fun callAddRemoveTokenAPI(tokenOperation: String) {
        if (!NetworkUtil.isConnected()) return
        val addRemoveTokenRequest = AddRemoveTokenRequest()
        addRemoveTokenRequest.deviceToken = PreferanceUtil.getString("DEVICE_TOKEN")
        addRemoveTokenRequest.tokenOperation = tokenOperation
        disposable = WebApiClient.webApi().addRemoveTokenAPI(addRemoveTokenRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null) return@subscribe
                if (response.isSuccessful) {
                    response.body()
                }
            }, { if (disposable == null) return@subscribe })
    }

    /**
     * Get app config details
     */
    fun callAppConfigAPI(activity: Activity) {
        if (!NetworkUtil.isConnected()) return
        disposable =
            WebApiClient.webApi().appConfigAPI().subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
                if (disposable == null) return@subscribe
                // Nothing happens unless the reply has a body, status 0 and data.
                if (response.isSuccessful && response.body() != null) {
                    val response: AppConfigResponse = response.body()!!
                    if (response.status == 0) {
                        if (response.data != null) {
                            val oldVersion = "49.0"
                            // The fixed 49.0 is compared numerically with the server's
                            // forceUpdateVersion. For example, 50.0 is larger, so
                            // ForceUpdateActivity opens with the server's message under a fade
                            // transition and this activity finishes. A value of 49.0 or lower
                            // leaves the activity running.
                            if (oldVersion.toDouble() < response.data!!.forceUpdateVersion.toDouble()) {
                                val mIntent = Intent(activity, ForceUpdateActivity::class.java)
                                mIntent.putExtra(
                                    "update_message",
                                    response.data!!.forceUpdateMessage
                                )
                                activity.startActivity(mIntent)
                                activity.overridePendingTransition(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                                activity.finish()
                            }
                        }
                    }
                }
            }, { if (disposable == null) return@subscribe })
    }

    /**
     * Rate app and redirect to google play store
     */
    fun callAppRatingAPI(mActivity: AppCompatActivity, rate: Int) {
        if (!NetworkUtil.isConnected()) return
        ProgressDialogManager.showProgress(mActivity)
        // The rating is sent as a string property, so a rate of 4 is sent as "rate": "4".
        val body = JsonObject()
        body.addProperty("rate", rate.toString())
        disposable = WebApiClient.webApi().appRatingAPI(body)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->

                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    // Any successful reply with a body opens the store listing through
                    // ACTION_VIEW, regardless of its status field.
                    mActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.dordetro.zoominphotoprints")
                        )
                    )
                }
                // The dialog is closed on both the reply path and the error path.
                ProgressDialogManager.dismissProgress(mActivity)
            }, { throwable ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissProgress(mActivity)
            })
    }

    /**
     * Fetches one cart item by id and passes it to callProductListBySlugAPI, so the listener
     * receives the item together with its product. Each failure before that hand-off calls
     * onErrorWhileGettingCartItemDetails once. This covers being offline, a non-zero status,
     * missing data, an HTTP error or a thrown error. Failures after the hand-off are reported by
     * callProductListBySlugAPI.
     */
    fun callCartDetailsAPI(
        mActivity: MainActivity,
        cartItemId: Long,
        getCartItemDetails: CartItemDetailsListener
    ) {
        if (!NetworkUtil.isConnected()) {
            getCartItemDetails.onErrorWhileGettingCartItemDetails()
            showToast("No internet connection.")
            return
        }
        // The request body is a new CartItem with only its id set.
        val cartRequest = CartItem()
        cartRequest.id = cartItemId
        disposable = WebApiClient.webApi().cartDetailsAPI(cartRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ cartResponse ->
                if (disposable == null) return@subscribe
                if (cartResponse.isSuccessful && cartResponse.body() != null) {
                    val response = cartResponse.body()!!
                    if (response.status == 0) {
                        if (response.data != null) {
                            callProductListBySlugAPI(
                                mActivity,
                                cartData = response.data!!,
                                getCartItemDetails = getCartItemDetails
                            )
                        } else {
                            getCartItemDetails.onErrorWhileGettingCartItemDetails()
                        }
                    } else {
                        getCartItemDetails.onErrorWhileGettingCartItemDetails()
                        mActivity.showMessageDialog(response.message)
                    }
                } else {
                    getCartItemDetails.onErrorWhileGettingCartItemDetails()
                    ErrorUtil.showError(cartResponse, mActivity)
                }
            }, { throwable ->
                if (disposable == null) return@subscribe
                getCartItemDetails.onErrorWhileGettingCartItemDetails()
                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    /**
     * Fetches a creation by id and chooses between the server copy and the locally stored copy. It
     * then either returns the creation at once or passes it to the slug lookup for its product.
     * Failure paths follow callCartDetailsAPI and call onErrorWhileGettingCreationItemDetails.
     */
    fun callCreationDetailsAPI(
        mActivity: MainActivity,
        creationId: Long,
        getCreationItemDetails: CreationItemDetailsListener,
        needOnlyCreationData: Boolean = false
    ) {
        if (!NetworkUtil.isConnected()) {
            getCreationItemDetails.onErrorWhileGettingCreationItemDetails()
            showToast("No internet connection.")
            return
        }
        val creationRequest = CreationsItem()
        creationRequest.creationId = creationId
        creationRequest.updatedAt = "2020-03-13T05:52:13Z"
        disposable = WebApiClient.webApi().creationDetailsAPI(creationRequest)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ creationResponse ->
                if (disposable == null) return@subscribe
                if (creationResponse.isSuccessful && creationResponse.body() != null) {
                    val response = creationResponse.body()!!
                    if (response.status == 0) {
                        if (response.data != null) {
                            val creationsDao =
                                ZoomIn.db.creationsItemDao()
                            // A local row whose updatedAt differs from the server's is replaced by
                            // the server data. A local row with the same updatedAt is used, with
                            // its orderJson rebuilt from orderJsonString. With no local row, the
                            // server data is used. For example, local updatedAt A against server B
                            // returns the server item.
                            var data = creationsDao.getByCode(response.data!!.creationId)
                            var creationList: CreationsItem? = null
                            if (data != null && data.updatedAt != response.data!!.updatedAt) {
                                creationList = response.data
                            } else if (data != null) {
                                // An empty stored orderJsonString is first filled by serialising
                                // the server's orderJson, so the parse below has text to read.
                                if (!StringUtils.isNotEmpty(data.orderJsonString)) {
                                    data.orderJsonString =
                                        Gson().toJson(
                                            response.data!!.orderJson!!, OrderJson::class.java
                                        )
                                }
                                data.orderJson =
                                    Gson().fromJson(
                                        data.orderJsonString,
                                        OrderJson::class.java
                                    )
                                creationList = data
                            } else {
                                creationList = response.data
                            }
                            // With needOnlyCreationData, the listener gets the creation with an
                            // empty Product and false as the up-to-date flag, and no product
                            // lookup is made.
                            if (needOnlyCreationData) {
                                getCreationItemDetails.onGetCreationItemDetails(
                                    creationList!!,
                                    Product(),
                                    false
                                )
                            } else {
                                callProductListBySlugAPI(
                                    mActivity,
                                    creationData = creationList,
                                    getCreationItemDetails = getCreationItemDetails
                                )
                            }
                        } else {
                            getCreationItemDetails.onErrorWhileGettingCreationItemDetails()
                        }
                    } else {
                        getCreationItemDetails.onErrorWhileGettingCreationItemDetails()
                        mActivity.showMessageDialog(response.message)
                    }
                } else {
                    getCreationItemDetails.onErrorWhileGettingCreationItemDetails()
                    ErrorUtil.showError(creationResponse, mActivity)
                }
            }, { throwable ->
                if (disposable == null) return@subscribe
                getCreationItemDetails.onErrorWhileGettingCreationItemDetails()
                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    /**
     * Delete all uploaded images from filestack and remove them locally
     */
    fun callDeleteFilestackImageAPI() {
        if (!NetworkUtil.isConnected()) return

        // Handles are collected from every row of the local uploaded-images table. An empty table
        // still sends a request with an empty list.
        val list = ArrayList<String>()
        PhotoPicker.db.uploadedImagesDao().getData()?.forEach { images ->
            list.add(images.handle)
        }
        val request = DeleteFilestackImageRequest()
        request.filestack_handles = list
        disposable = WebApiClient.webApi().deleteFilestackImageAPI(request).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            { response ->
                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.status == 0) {
                        // Only handles that were sent are deleted locally, and only when status is
                        // 0. Images recorded after the list was built stay, and any failure leaves
                        // the table unchanged.
                        for (handle in request.filestack_handles) {
                            PhotoPicker.db.uploadedImagesDao().delete(handle)
                        }
                    }
                }
            }, { if (disposable == null) return@subscribe })
    }

    /**
     * Get product slugs and save them
     */
    fun callGetSlugsAPI() {
        if (!NetworkUtil.isConnected()) return

        // Uses the client returned by webApiWithoutHeader rather than webApi.
        disposable = WebApiClient.webApiWithoutHeader().getSlugsAPI()
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { response ->
                    if (disposable == null) return@subscribe
                    if (response.isSuccessful && response.body() != null) {
                        val response: SlugConfigResponse = response.body()!!

                        // Save the slug details only when the stored ones are outdated
                        if (response.status == 0) {
                            // isProductSlugOutdated decides from the reply's updatedAt. When it is
                            // true, updateProductSlugs stores the new data with that timestamp. In
                            // every other reply case (not outdated, non-zero status or HTTP
                            // failure), saveUpdatedData rebuilds the lists from the stored slugs.
                            val isSlugOutdated = isProductSlugOutdated(response.updatedAt)
                            if (isSlugOutdated) {
                                updateProductSlugs(response.data, response.updatedAt)
                            } else {
                                saveUpdatedData()
                            }
                        } else {
                            saveUpdatedData()
                        }
                    } else {
                        saveUpdatedData()
                    }
                }, {
                    // A thrown error neither stores new slugs nor rebuilds the lists from stored
                    // ones.
                    if (disposable == null) return@subscribe
                })
    }

    /**
     * Looks up product data by slug for one of several callers and routes the first returned
     * product by flags. With isForDigitalBookPrint it goes to checkForProductDetails with the
     * digital book listener and subOrderId. With a null productSlug it goes there with the cart or
     * creation data. With productSlug "sticker" it goes straight to getStickerDetails. Any other
     * productSlug gives no success callback. On each reply failure, every non-null listener gets
     * its error callback, but when offline only the cart, creation and sticker listeners are told.
     */
    fun callProductListBySlugAPI(
        mActivity: MainActivity,
        cartData: CartItem? = null,
        getCartItemDetails: CartItemDetailsListener? = null,
        creationData: CreationsItem? = null,
        getCreationItemDetails: CreationItemDetailsListener? = null,
        productSlug: String? = null,
        getStickerDetails: StickerDetailsListener? = null,
        placeholderListener: PlaceholderListener? = null,
        isForDigitalBookPrint: Boolean = false,
        getDigitalBookPrint: DigitalBookListener? = null,
        subOrderId: String = ""
    ) {
        if (!NetworkUtil.isConnected()) {
            getCartItemDetails?.onErrorWhileGettingCartItemDetails()
            getCreationItemDetails?.onErrorWhileGettingCreationItemDetails()
            getStickerDetails?.onErrorWhileGettingStickerDetails()
            showToast("No internet connection.")
            return
        }
        val request = CartItem()
        // Slug precedence is cartData, then creationData, then productSlug, then an empty string.
        // For example, with no cart and a creation slug of "x", the request uses "x".
        request.slug = cartData?.slug ?: (creationData?.slug ?: productSlug) ?: ""
        // An exception while reading these values is printed, and the request is still sent with
        // theme_slug as the new CartItem had it.
        try {
            // theme_slug is taken from the first of these that applies: the cart's orderJson
            // themeid, the creation's orderJson themeid when that orderJson exists, localeCode, or
            // an empty string.
            request.theme_slug =
                cartData?.orderJson?.themeid ?: if (creationData != null && creationData.orderJson != null) creationData.orderJson!!.themeid else (ProductCatalog.localeCode
                    ?: "")
            Log.e(
                "ApiUtil",
                "Cart Data theme : " + (cartData?.orderJson?.themeid ?: if (creationData != null && creationData.orderJson != null) creationData.orderJson!!.themeid else (ProductCatalog.localeCode
                    ?: ""))
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        disposable = WebApiClient.webApi().productListBySlugAPI(request)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val response: BestSellersResponse = response.body()!!
                    if (response.status == 0) {
                        // Only the first product of a non-empty list is used. An empty list is
                        // reported as an error to every listener that was given.
                        if (response.data.isNotEmpty()) {
                            if (isForDigitalBookPrint) {
                                checkForProductDetails(
                                    response.data[0],
                                    cartData,
                                    getCartItemDetails,
                                    creationData,
                                    getCreationItemDetails,
                                    isForDigitalBookPrint,
                                    getDigitalBookPrint,
                                    subOrderId
                                )
                            } else if (productSlug == null)
                                checkForProductDetails(response.data[0], cartData, getCartItemDetails, creationData, getCreationItemDetails)
                            else if (productSlug == "sticker") {
                                if (getStickerDetails != null) getStickerDetails.onGetStickerDetails(response.data[0])
                            }
                        } else {
                            getCartItemDetails?.onErrorWhileGettingCartItemDetails()
                            getCreationItemDetails?.onErrorWhileGettingCreationItemDetails()
                            getStickerDetails?.onErrorWhileGettingStickerDetails()
                            getDigitalBookPrint?.onCancelOrErrorWhileDigitalBookPrinted()
                        }
                    } else {
                        getCartItemDetails?.onErrorWhileGettingCartItemDetails()
                        getCreationItemDetails?.onErrorWhileGettingCreationItemDetails()
                        getStickerDetails?.onErrorWhileGettingStickerDetails()
                        getDigitalBookPrint?.onCancelOrErrorWhileDigitalBookPrinted()

                        // Every listener is notified before the server message dialog is shown.
                        mActivity.showMessageDialog(response.message)
                    }
                } else {
                    getCartItemDetails?.onErrorWhileGettingCartItemDetails()
                    getCreationItemDetails?.onErrorWhileGettingCreationItemDetails()
                    getStickerDetails?.onErrorWhileGettingStickerDetails()
                    getDigitalBookPrint?.onCancelOrErrorWhileDigitalBookPrinted()

                    ErrorUtil.showError(response, mActivity)
                }
            }, { throwable ->
                if (disposable == null) return@subscribe
                getCartItemDetails?.onErrorWhileGettingCartItemDetails()
                getCreationItemDetails?.onErrorWhileGettingCreationItemDetails()
                getStickerDetails?.onErrorWhileGettingStickerDetails()
                getDigitalBookPrint?.onCancelOrErrorWhileDigitalBookPrinted()

                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    /**
     * if version is same then load product data directly
     * else start download task for that theme product and perform operation
     */
    private fun checkForProductDetails(
        product: Product,
        cartData: CartItem? = null,
        getCartItemDetails: CartItemDetailsListener? = null,
        creationData: CreationsItem? = null,
        getCreationItemDetails: CreationItemDetailsListener? = null,
        isForDigitalBookPrint: Boolean = false,
        getDigitalBookPrint: DigitalBookListener? = null,
        subOrderId: String = ""
    ) {
        // isProductUpToDate checks the theme slug against the product's version and updatedDate.
        // Cart and creation listeners are called first with that flag, so cartData or creationData
        // must be non-null whenever the matching listener is passed.
        val themeSlug = product.slug
        val product_updatedDate = product.updatedDate
        val product_version = product.version
        val productUpToDate = isProductUpToDate(themeSlug, product_version, product_updatedDate)
        if (getCartItemDetails != null) {
            getCartItemDetails.onGetCartItemDetails(cartData!!, product, productUpToDate)
        }
        if (getCreationItemDetails != null) {
            getCreationItemDetails.onGetCreationItemDetails(creationData!!, product, productUpToDate)
        }
        // When the product is out of date, a digital book print requests the URL made by replacing
        // template.json in templateUrl, so .../template.json becomes .../manifest.json. Other
        // callers start a theme download for the slug instead.
        if (!productUpToDate) {
            if (isForDigitalBookPrint) {
                val requestedUrl =
                    product.templateUrl.replace("template.json", "manifest.json")
                requestDigitalBook(requestedUrl, getDigitalBookPrint, subOrderId)
            } else {
                startDownloadTask(
                    themeSlug,
                    product.templateUrl,
                    product_updatedDate,
                    true,
                )
            }
        } else if (isForDigitalBookPrint) {
            // When the product is up to date, only digital book prints continue, fetching the
            // manifest by product id. Non-empty print options go to onGetDigitalBookPrinted with
            // subOrderId. An empty list shows a toast and cancels, and a null manifest or an error
            // also cancels.
            fetchManifest(product.id, object : ManifestCallback {
                override fun onSuccessManifest(manifestDetails: ManifestDetails?) {
                    if (manifestDetails != null) {
                        if (manifestDetails.print.isNotEmpty()) {
                            getDigitalBookPrint?.onGetDigitalBookPrinted(subOrderId, manifestDetails)
                        } else {
                            showToast(ZoomIn.appContext.resources.getString(R.string.no_any_print_options))
                            getDigitalBookPrint?.onCancelOrErrorWhileDigitalBookPrinted()
                        }
                    } else {
                        getDigitalBookPrint?.onCancelOrErrorWhileDigitalBookPrinted()
                    }
                }

                override fun onErrorManifest(details: ManifestDetails?) {
                    getDigitalBookPrint?.onCancelOrErrorWhileDigitalBookPrinted()
                }
            })
        }
    }

    /**
     * Sends the verification token and shows the server's message for any reply with a body,
     * whatever its status. Other outcomes go to ErrorUtil. The dialog closes on both paths, and
     * offline calls return before it is shown.
     */
    fun callUserAccountVerificationAPI(mActivity: AppCompatActivity, token: String) {
        if (!NetworkUtil.isConnected()) return

        ProgressDialogManager.showProgress(mActivity)
        val body = JsonObject()
        body.addProperty("token", token)
        disposable = WebApiClient.webApi().userAccountVerificationAPI(body)
            .subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                if (disposable == null) return@subscribe
                if (response.isSuccessful && response.body() != null) {
                    val response = response.body()!!
                    mActivity.showMessageDialog(response.message)
                } else {
                    ErrorUtil.showError(response, mActivity)
                }
                ProgressDialogManager.dismissProgress(mActivity)
            }, { throwable ->
                if (disposable == null) return@subscribe
                ProgressDialogManager.dismissProgress(mActivity)
                ErrorUtil.setExceptionMessage(throwable)
            })
    }

    /**
     *
     * @param isForSyncCreation: If sync created creation then shows sync dialog
     * @param isForCreationUpdate: If update creation then shows update dialog
     */
    fun performAddEditCreation(
        mActivity: MainActivity,
        creationData: CreationsItem,
        isForSyncCreation: Boolean = false,
        isForCreationUpdate: Boolean = false,
        function: (Long) -> Unit,
        function1: (Boolean, String) -> Unit
    ) {
        // The request starts empty, and creationData is added only after the user confirms a name.
        val request = CreationRequest()
        // The title uses the update text when either flag is set. The button text prefers sync,
        // then update, then save. With both flags true, the dialog shows the update title and the
        // sync button.
        val title =
            if (isForSyncCreation || isForCreationUpdate) mActivity.resources.getString(R.string.update_creation_name) else mActivity.resources.getString(
                R.string.add_creation_name
            )
        // The current creationName is passed to the dialog as its hint text.
        val enterCreationHint = creationData.creationName
        val buttonText =
            if (isForSyncCreation) mActivity.resources.getString(R.string.sync_creation) else if (isForCreationUpdate) mActivity.resources.getString(
                R.string.update
            ) else mActivity.resources.getString(R.string.save)
        mActivity.showAddEditCopyCreationDialog(
            title,
            enterCreationHint,
            buttonText,
            true,
            { enteredText: String ->
                request.products.add(creationData)
                // The request is new for this call, so products[0] is creationData. The entered
                // name is written onto the caller's object before it is sent.
                request.products[0].creationName = enteredText
                callAddEditCreationAPI(
                    mActivity,
                    request,
                    isForSyncCreation,
                    function,
                    function1
                )
            }
        )
    }
}
