package com.dordetro.main.products

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.creations.CreationsFragment
import com.dordetro.model.Category
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.showFragment
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PrintsEditPageFragment : BaseMainFragment(),
    SignInStatusListener, CreationItemDetailsListener,
    ZoomRotateListener, BackgroundChangeListener, StickersSelectedListener,
    CreationSavedListener, ToolsAdapter.ItemClickListener{
    private var product: Product? = null
    private var productDetails: ProductDetails? = null
    private lateinit var binding: FragmentPrintsEditPageBinding
    private var selectedPhotosList = ArrayList<SelectedPhotos>()
    private var disposable: Disposable? = null
    private var loadedPhotoList = ArrayList<SelectedPhotos>()
    private var selectedPhoto: SelectedPhotos? = null
    private var categoriesList = ArrayList<Category>()
    private var creationsItem: CreationsItem? = null
    private var adapterUpgradeType: ToolsAdapter? = null
    private val data = ArrayList<ItemsViewModel>()
    private var creationLocalId = -1L

    private fun getCreationItem(): CreationsItem {
        val creationsItem = CreationsItem()
        val orderJson = OrderJson()
        val orderPagesJson = arrayListOf<OrderJsonPages>()
        // Every loaded photo becomes one order page in load order. Only the first one sets the
        // cover image.
        loadedPhotoList.forEachIndexed { index, selectedPhoto ->
            if(index==0) {
                // The crop URL is used only when both dimensions are known. A zero width or height
                // falls back to the processed URL. Crop values go as x, y, width, height, the same
                // order as the frame below.
                creationsItem.coverImage = if (selectedPhoto.isFaceCentreCropRequired && selectedPhoto.width != 0 && selectedPhoto.height != 0) {
                    if (PhotoPickerConstants.mode == 0)
                        "https://images.example/photouploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&crop=${selectedPhoto.panXtoPass},${selectedPhoto.panYtoPass},${selectedPhoto.width},${selectedPhoto.height}"
                    else
                        "https://images.example/appuploader_imageprocess_pdfer?key=${selectedPhoto.actualImageUrl}&crop=${selectedPhoto.panXtoPass},${selectedPhoto.panYtoPass},${selectedPhoto.width},${selectedPhoto.height}"
                }else 
                    selectedPhoto.processedImageUrl
            }
            // Each photo has its own try block. A photo with no page or no placeholders throws at
            // the `!!` or index 0 and is left out of the order, while later photos are still
            // added.
            try {
                val orderJsonPage = OrderJsonPages()
                orderJsonPage.id = selectedPhoto.page?.id.toString()
                val placeHolder = OrderJsonPlaceHolder()
                placeHolder.frame = arrayListOf(
                    selectedPhoto.panXtoPass,
                    selectedPhoto.panYtoPass,
                    selectedPhoto.width,
                    selectedPhoto.height
                )
                placeHolder.degree = selectedPhoto.rotation
                placeHolder.zoomScale = selectedPhoto.zoomFactor
                placeHolder.photourl = selectedPhoto.actualImageUrl
                // Set only for a photo picked from device storage whose uploaded URL lies in
                // either configured bucket.
                if (selectedPhoto.originalImageUrl.contains("/storage") && (selectedPhoto.actualImageUrl.contains(
                        requireContext().getString(StringResources.s3_bucket_name))||selectedPhoto.actualImageUrl.contains(
                        requireContext().getString(StringResources.s3_bucket_name_live))
                    )
                )
                    placeHolder.originalImageUrl = selectedPhoto.actualImageUrl
                placeHolder.imageProvider = selectedPhoto.imageProvider
                placeHolder.contentMode =
                    (selectedPhoto.page!!.placeholders[0] as ProductDetailsPlaceHolder).contentMode
                placeHolder.type = "photo"
                orderJsonPage.placeholders = arrayListOf(placeHolder)
                orderJsonPage.stickers = selectedPhoto.page?.stickers ?: arrayListOf()
                orderPagesJson.add(orderJsonPage)
                if (orderJson.themeType != "designer" && orderJsonPage.stickers.size > 0)
                    orderJson.themeType = "designer"
            } catch (e: Exception) {
            }
        }
        try {
            orderJson.pages = orderPagesJson
            orderJson.id = productDetails!!.template!!.id
            orderJson.version = productDetails!!.template!!.version
            orderJson.category = productDetails!!.template!!.category
        } catch (e: Exception) {
        }
        try {
            creationsItem.productId = product!!.id
            creationsItem.productName = product!!.name
            // Branch order matters. Polaroid products never reach the page-type check, so for them
            // only stickers raise the price.
            when {
                (ProductCatalog.polaroidPrintProducts.contains(product?.slug)) -> {
                    selectedPhotosList.run {
                        if(isNotEmpty()&&this.any{!it.page?.stickers.isNullOrEmpty()} ) {
                            orderJson.themeType = "designer"
                            creationsItem.productPrice =
                                product!!.price + product!!.designerThemePrice
                        } else
                            creationsItem.productPrice = product!!.price
                    }
                }

                // Other products pay price plus designerThemePrice when any selected page is of
                // type designer or has stickers. For example, 100 and 30 gives 130.
                selectedPhotosList.run { isNotEmpty() && this.any{it.page?.type == "designer"} }||selectedPhotosList.run { isNotEmpty() && this.any{ !it.page?.stickers.isNullOrEmpty()} } -> {
                    orderJson.themeType = "designer"
                    creationsItem.productPrice =
                        product!!.price + product!!.designerThemePrice
                }

                else -> {
                    // This overwrites any designer theme set while the pages were built.
                    orderJson.themeType = "default"
                    creationsItem.productPrice = product!!.price
                }
            }

            val json: String = Gson().toJson(orderJson, OrderJson::class.java)
            creationsItem.orderJsonString = json
            creationsItem.slug = product!!.slug
            // -1 means the creation was never stored locally. A stored creation keeps its local
            // id, name, creationId and updatedAt.
            if (creationLocalId != -1L) {
                creationsItem.localId = creationLocalId
                creationsItem.creationName =
                    ZoomIn.initDatabase().creationsDao().getCreationById(creationLocalId)?.creationName
                        ?: ""
                this.creationsItem?.let {
                    creationsItem.creationId = it.creationId
                    creationsItem.updatedAt = it.updatedAt
                }
            }
        } catch (e: Exception) {
        }
        // This is set outside the try blocks, so a creation always gets a save time even when
        // earlier steps throw.
        creationsItem.lastSavedAt = currentTimeSeconds()
        return creationsItem
    }

    // Function to hide the keyboard
    private fun hideKeyboard(editText: EditText) {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     *  FILE STACK IMAGE HANDLING
     */
    private fun initializePages() {
        // concatMap runs the size lookups one at a time in selection order, so loadedPhotoList
        // keeps the order of selectedPhotosList. Lookups run on the io scheduler and results are
        // added on the main thread.
        disposable = Observable.fromIterable(selectedPhotosList)
            .concatMap { item ->
                callFilestackImageSizeAPI(item)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { selectedPhoto ->
                    loadedPhotoList.add(selectedPhoto)
                },
                { error ->
                    error.printStackTrace()
                },
                { // onComplete
                    // The recycler view is set up only on completion. An error ends the stream
                    // before this point, leaving whatever loaded so far unshown.
                    setUpRecyclerView()
                }
            )
    }

    private fun initilize_list() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerviewEvent.layoutManager = layoutManager
        data.add(ItemsViewModel("Edit",false))
        // Orientation is offered only for standard prints that are not polaroid prints.
        product?.let {
            if (ProductCatalog.standardPrintProducts.contains(it.slug) &&
                !ProductCatalog.polaroidPrintProducts.contains(it.slug))
                data.add(ItemsViewModel("Orientation",false))
        }
        // Borders need more than one page. Missing details count as zero pages.
        if ((productDetails?.pages?.size ?: 0) > 1)
            data.add(ItemsViewModel("Borders",false))
        data.add(ItemsViewModel("Stickers",false))
        adapterUpgradeType = ToolsAdapter(requireContext(), data, this)
        binding.recyclerviewEvent.adapter = adapterUpgradeType
        categoriesList = ArrayList()
        binding.recyclerviewEventclick.visibility = View.GONE
        binding.recyclerviewEvent.visibility = View.VISIBLE
    }

    private fun selectBordersItem(){
        // The match is by label text, so it must equal the label added in initilize_list.
        data.forEachIndexed { index, itemsViewModel ->
            if(itemsViewModel.text == "Borders"){
                onItemClick(itemsViewModel)
                itemsViewModel.status=true
                binding.recyclerviewEvent.scrollToPosition(index)
                binding.recyclerviewEvent.adapter?.notifyItemChanged(index)
            }
        }
    }

    private fun onClearSearchClick(view: View?) {
        clearSearchData()
    }
    
    private fun onSearchEditorAction(v: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_DONE) {
            binding.searchEditText.clearFocus()
            hideKeyboard(binding.searchEditText)
            filterData(binding.searchEditText.text.toString())
        }
        // This returns true for every action, so the event is consumed even when it is neither
        // NEXT nor DONE.
        return true
    }
    
    private fun onCloseSearchClick(view: View?) {
        clearSearchData()
        binding.recyclerviewEcategoryContainer.visibility = View.GONE
        binding.recyclerviewEventclick.visibility = View.GONE
        adapterUpgradeType?.clearSelection()
    }
    

    private fun onBackPressedAction() {
        // Without a product, back does nothing here.
        if (product != null) {
             mActivity.showFragment(CreationsFragment.newInstance())
        }
    }

}
