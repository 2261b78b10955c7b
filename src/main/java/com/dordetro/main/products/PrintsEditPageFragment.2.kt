package com.dordetro.main.products

import android.content.Context
import android.util.Log
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PrintsEditPageFragment : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener, ZoomRotateListener,
    BackgroundChangeListener, StickersSelectedListener, CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    lateinit var binding: FragmentPrintsEditPageBinding
    private var disposable: Disposable? = null
    lateinit var imageAdapter: ImageAdapter
    private var isForEdit = false
    private var isFromCreation=false
    private var isFromProductDetails = false
    var product: Product? = null
    var productDetails: ProductDetails? = null
    lateinit var selectedPhoto: SelectedPhotos
    private lateinit var stickersAdapter: StickersAdapter
    private var selectedPhotosList = ArrayList<SelectedPhotos>()
    var loadedPhotoList = ArrayList<SelectedPhotos>()
    private var creationLocalId = -1L
    private var cartItemId = -1L
    private var selectedCategoryStickersList: ArrayList<ProductDetailsPages> = ArrayList()
    var originalPhotoUrl = ""
    private val data = ArrayList<ItemsViewModel>()
    private fun callToGetBackgroundImage(colorCode: String, selectedItem: String) {
        var originalUrl = PreferanceUtil.getString("original_url")
        val backgroundURL = PreferanceUtil.getString("background_url")
        val filteredUrl = PreferanceUtil.getString("filtered_url")
        val uploaderUrl = PreferanceUtil.getString("uploader_url")
        // A non-empty filtered URL wins over the uploader URL, and either one replaces the stored
        // original URL as the source sent for recoloring.
        if (filteredUrl != "") {
            originalUrl = filteredUrl
        } else if (uploaderUrl != "") {
            originalUrl = uploaderUrl
        }

        val list = ArrayList<String>()
        list.add(selectedItem)
        val colorFilterUploadRequest = FilterPhotoRequest()
        colorFilterUploadRequest.url = originalUrl
        colorFilterUploadRequest.color = list
        ProgressDialogManager.showProgress(mActivity)
        val requestCall = WebApiClient.webApiForColorBackground()
            .getColorBackgroundFilterAPI(colorFilterUploadRequest)
        disposable =
            requestCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The dialog is dismissed before the response is checked, so an unsuccessful
                    // or empty response still closes it.
                    ProgressDialogManager.dismissSafely(mActivity)
                    if (it.isSuccessful && it.body() != null) {
                        originalPhotoUrl = it.body()?.filteredImageUrl.toString()
                        PreferanceUtil.putString(
                            backgroundURL,
                            it.body()?.bgRemovedUrl.toString()
                        )

                        Log.e("bgRemovedUrl-->", it.body()!!.bgRemovedUrl)
                        selectedPhoto.originalImageUrl = it.body()!!.bgRemovedUrl
                        Log.e("originalImageUrl 114>>", selectedPhoto.originalImageUrl)
                        selectedPhoto.actualImageUrl = it.body()!!.bgRemovedUrl
                        selectedPhoto.isImageReadyForEdition = true
                        selectedPhoto.processedImageUrl = it.body()!!.bgRemovedUrl
                        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl =
                            it.body()!!.bgRemovedUrl
                        selectedPhotosList[0] = selectedPhoto
                    }
                }, Consumer {
                    ProgressDialogManager.dismissSafely(mActivity)
                })
    }

    private fun clearSearchData() {
        binding.searchEditText.text?.clear()
        binding.searchEditText.clearFocus()
        hideKeyboard(binding.searchEditText)
    }

    private fun doChangeOrientation(
    ) {
        val position = binding.vpPrints.currentItem
        val item = loadedPhotoList[position]  // Get the item (image) at the current position
        try {
            // Any orientation other than "portrait", including a null page, looks for a portrait
            // page, so the layout type is kept while the orientation flips.
            val tempPage: ProductDetailsPages? = if (item.page?.orientation == "portrait") {
                productDetails!!.pages.firstOrNull {
                    it.layoutType == item.page?.layoutType && it.orientation == "landscape"
                }
            } else {
                // Check for portrait orientation
                productDetails!!.pages.firstOrNull {
                    it.layoutType == item.page?.layoutType && it.orientation == "portrait"
                }
            }

            // If a page with the required orientation is found
            if (tempPage != null) {
                // The match is cloned so that assigning stickers below changes only this item's
                // copy, not the shared page in productDetails.
                val page = ProductDetailsPages.clone(tempPage)

                if (!item.page?.stickers.isNullOrEmpty()) {
                    item.page!!.stickers.forEach {
                        // Stickers are re-centred on the new page. With template size [1200,
                        // 1800], a portrait page centres at (600, 900) and a landscape page at
                        // (900, 600).
                        if (page.orientation != "landscape") {
                            it.frame[0] = (productDetails!!.template!!.size[0].toDouble() / 2)
                            it.frame[1] = (productDetails!!.template!!.size[1].toDouble() / 2)
                        } else {
                            it.frame[0] = (productDetails!!.template!!.size[1].toDouble() / 2)
                            it.frame[1] = (productDetails!!.template!!.size[0].toDouble() / 2)
                        }

                        // Both frame sizes come from size[0], so with the example above every
                        // sticker becomes 600 x 600, and its rotation is cleared.
                        it.frame[2] = (productDetails!!.template!!.size[0].toDouble() / 2)
                        it.frame[3] = (productDetails!!.template!!.size[0].toDouble() / 2)
                        it.degrees = 0.toFloat()
                    }
                    page.stickers = item.page!!.stickers
                }
                item.page = page
            } else {
                // If no page has the same layout in the other orientation, the item is left with
                // no page.
                item.page = null
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
        // This runs even if the block above threw, for example on a null productDetails or
        // template. Zoom, pan and rotation always start fresh after a flip.
        item.apply {
            rotation  = 0
            panX      = 0.0
            panY      = 0.0
            zoomFactor = 1.0
            panXtoPass = 0
            panYtoPass = 0
            width     = 0
            height    = 0
        }
        item.processedImageUrl = FrescoImageUtils.wrapWithRotation(item.actualImageUrl,mActivity)

        imageAdapter.notifyItemChanged(position)
        // commit() writes synchronously, so the read on the next line always sees the empty
        // string. onItemClick therefore always gets "" with true.
        ZoomIn.getInstance().getSharedPreferences(PreferanceUtil.preferenceFileName, Context.MODE_PRIVATE)
            .edit().apply {
                putString("ItemsViewModel", "")
                commit()
            }
        onItemClick(ItemsViewModel(ZoomIn.getInstance().getSharedPreferences(PreferanceUtil.preferenceFileName, Context.MODE_PRIVATE).getString("ItemsViewModel","") ?: "",true))
    }



    /**
     * An empty query matches every id, because contains("") is true, so clearing the search shows
     * all stickers.
     */
    private fun filterData(query: String) {
        try {
            selectedCategoryStickersList.forEach { item ->
                item.isVisibleItem = item.id.contains(query, ignoreCase = true)
            }
            stickersAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    // Function to get data from the Bundle
    private fun getBundle() {
        // A key that is absent keeps its field default: false, -1L, or the current list.
        arguments?.let { bundle ->
            if (bundle.containsKey("product")) {
                product = bundle.getParcelable("product")
            }
            if (bundle.containsKey("selectedPhotoList")) {
                // A present but null list becomes an empty list, so later code always has a
                // non-null list.
                selectedPhotosList = bundle.getParcelableArrayList("selectedPhotoList") ?: ArrayList()
            }
            if (bundle.containsKey("IS_FROM_PRODUCT_DETAILS")) {
                isFromProductDetails = bundle.getBoolean("IS_FROM_PRODUCT_DETAILS")
            }
            if (bundle.containsKey("IS_FOR_EDIT")) {
                isForEdit = bundle.getBoolean("IS_FOR_EDIT")
            }
            if (bundle.containsKey("CART_ITEM_ID")) {
                cartItemId = bundle.getLong("CART_ITEM_ID")
            }
            if (bundle.containsKey("CREATION_LOCAL_ID")) {
                creationLocalId = bundle.getLong("CREATION_LOCAL_ID")
            }
            if (bundle.containsKey("isFromCreation")) {
                isFromCreation = bundle.getBoolean("isFromCreation")
            }
        }
    }
}
