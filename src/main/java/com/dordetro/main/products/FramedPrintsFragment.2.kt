package com.dordetro.main.products

import android.view.View
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.LayoutSelectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SizeSelectedListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener,
    SignInStatusListener,
    CartItemDetailsListener, DownloadListener,
    LayoutSelectedListener, SizeSelectedListener,
    FaceDetectedListener, CreationItemDetailsListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {


    private var disposable: Disposable? = null
    private var productDetails: ProductDetails? = null
    private var selectedPageIndex: Int = 0
    internal var selectedPhotosList = ArrayList<SelectedPhotos>()
    internal lateinit var selectedPhoto: SelectedPhotos
    private var selectedOrientation: String = ""
    internal var originalPhotoUrl = ""
    private var layoutsList = ArrayList<ProductDetailsPages>()
    private var selectedLayout: String = ""

    private val data: ArrayList<ItemsViewModel> = ArrayList()

    private fun callToGetBackgroundImage(key: String, color: String) {
        var url = PreferanceUtil.getString2("original_url")
        val urlKey = PreferanceUtil.getString2("background_url")

        // A non-empty "filtered_url" wins, then "uploader_url", else "original_url" is sent.
        if (PreferanceUtil.getString2("filtered_url") != ("")) {
            url = PreferanceUtil.getString2("filtered_url")
        } else if (PreferanceUtil.getString2("uploader_url") != "") {
            url = PreferanceUtil.getString2("uploader_url")
        }

        val list = ArrayList<String>()
        list.add(color)

        var params = FilterPhotoRequest()
        params.url = url
        params.color = list
        ProgressDialogManager.instance.show(mActivity)
        val observable = WebApiClient.webApiForColorBackground().getColorBackgroundFilterAPI(
            params
        ).subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread())
        disposable = observable?.subscribe({
            ProgressDialogManager.instance.dismissSafely(mActivity)
            // Only a successful response with a body updates the photo; errors and empty bodies
            // just close the dialog.
            if (it.isSuccessful && it.body() != null) {
                originalPhotoUrl = it.body()?.filteredImageUrl.toString()
                // The result is stored under the key that was itself read from "background_url",
                // not under "background_url".
                PreferanceUtil.putString(urlKey, it.body()?.bgRemovedUrl.toString())
                //save background-removed image into photo lists
                selectedPhoto.originalImageUrl = it.body()!!.bgRemovedUrl
                selectedPhoto.actualImageUrl = it.body()!!.bgRemovedUrl
                selectedPhoto.imageReadyForEdition = true
                selectedPhoto.processedImageUrl = it.body()!!.bgRemovedUrl


                // selectedPhoto must be an element of selectedPhotosList (matched by equals);
                // otherwise indexOf gives -1 and the indexing throws.
                selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)].actualImageUrl =
                    it.body()!!.bgRemovedUrl
                selectedPhotosList[0] = selectedPhoto
                dosavebagraondOrientation()
                saveCreationAndGetCreationId()
            }
        }, {
            ProgressDialogManager.instance.dismissSafely(mActivity)
        })
    }

    private fun changeorientation() {

        selectedOrientation = if (selectedOrientation == "portrait") "landscape" else "portrait"
        // The two orientations are assumed to be pages 0 and 1, so pages needs at least two
        // entries.
        selectedPageIndex = if (selectedPageIndex == 0) 1 else 0
        // Work on a clone so the shared product pages stay untouched.
        val prod = ProductDetailsPages.CREATOR.clone(productDetails!!.pages[selectedPageIndex])
        if (selectedPhotosList[0].page?.stickers?.isNotEmpty() == true) {
            selectedPhotosList[0].page!!.stickers.forEach {
                // Stickers are recentred. With template size [8, 10], landscape puts the centre at
                // (5, 4) and portrait at (4, 5); the last two frame values become 4.
                if (prod.orientation == "landscape") {
                    it.frame[0] = (productDetails!!.template!!.size[1] as Number).toDouble() / 2
                    it.frame[1] = (productDetails!!.template!!.size[0] as Number).toDouble() / 2
                } else {
                    it.frame[0] = (productDetails!!.template!!.size[0] as Number).toDouble() / 2
                    it.frame[1] = (productDetails!!.template!!.size[1] as Number).toDouble() / 2
                }
                it.frame[2] = (productDetails!!.template!!.size[0] as Number).toDouble() / 2
                it.frame[3] = (productDetails!!.template!!.size[0] as Number).toDouble() / 2
                it.degrees = 0F
            }
            // Carry the recentred stickers over to the new page.
            prod.stickers = selectedPhotosList[0].page!!.stickers
        }
        selectedPhotosList[0].page = prod
        // Pan, zoom and rotation belong to the old orientation, so they are reset and face
        // cropping is redone.
        selectedPhotosList[0].apply {
            rotation = 0
            panX = 0.0
            panY = 0.0
            zoomFactor = 1.0
            panXtoPass = 0
            panYtoPass = 0
            width = 0
            height = 0
            processedImageUrl =
                FrescoImageUtils.wrapWithRotation(actualImageUrl, mActivity)
            faceCentreCropRequired = true
        }
        layoutsList.clear()
        productDetails?.let {
            layoutsList.addAll(it.layouts.filter { it1 -> it1.orientation == selectedOrientation })
        }
        // The first layout of the new orientation is selected. If none match, selectedLayout keeps
        // its old value.
        if (layoutsList.isNotEmpty()) {
            layoutsList.forEach {
                it.isSelected = false
            }
            layoutsList[0].isSelected = true
            selectedLayout = layoutsList.firstOrNull { it.isSelected }?.layout ?: ""
            setSelectedLayout()
        }
        // Redraw only after the page and layout have been swapped.
        setFramedPrintPreview()
    }
}
