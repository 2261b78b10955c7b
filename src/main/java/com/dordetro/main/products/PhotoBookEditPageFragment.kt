package com.dordetro.main.products

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.AddNewStickerFragment
import com.dordetro.model.Category
import com.dordetro.model.CordsData
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.OrderJson
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.AnimationType
import com.dordetro.utils.openFragment
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showDialogWithOkAction
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding
import java.util.ArrayList
import java.util.Random

class PhotoBookEditPageFragment : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener, LayoutChangeListener, ZoomRotateListener, StickersListListener,
    CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    private lateinit var binding: PhotoBookEditPageBinding

    lateinit var selectedPhoto: SelectedPhotos
    private var selectedPhotoIndex = 0
    private var selectedCaptionIndex = 0
    private var selectedTheme: Theme? = null
    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null
    lateinit var photoBookAdapter: PhotoBookAdapter
    var product: Product? = null
    private var creationsItem: CreationsItem? = null
    private var adapterUpgradeType: ToolsAdapter? = null
    private var addCaptionAlertDialog: AlertDialog? = null
    private var chooseVariantView: View? = null
    private var imgCancelSticker: ImageView? = null
    private var rvVariant: RecyclerView? = null
    private var disposable: io.reactivex.disposables.a_2? = null

    private var allStickersList: ArrayList<ProductDetailsPages> = arrayListOf()
    private var stickersAdapter: StickerAdapter? = null
    private var themeAdapter: ThemeAdapter? = null
    private var morderAdapter: PhotoTrackerAdapter? = null
    private var backgroundAdapter: BackgroundAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    private var pagesAdapter: PagesAdapter? = null
    private var variantsAdapter: VariantsAdapter? = null
    private var selectedCategoryStickersList: ArrayList<ProductDetailsPages> = arrayListOf()
    private var filterPhotoList = arrayListOf<FilterViewModel>()
    private var coverPhotoList = arrayListOf<SelectedPhotos>()
    private var cartItemId: Long = -1L
    /**
     * -1 means no local creation has been recorded yet; a successful save sets it.
     */
    private var creationLocalId: Long = -1L
    private var productSlug: String = ""
    private var selectedPhotoList = arrayListOf<SelectedPhotos>()
    private var contentMode: String = "aspectFit"
    private var addedCaptionList = arrayListOf<String>()
    var photoBookPagesList = arrayListOf<ProductDetailsPages>()
    private var selectedCategoryThemesList = arrayListOf<Theme>()
    private var selectedThemePos = -1
    private var data = arrayListOf<ItemsViewModel>()
    private var categoriesList = arrayListOf<Category>()
    private var selectedCategoryBackgroundsList = arrayListOf<String>()

    private var photoBookDetails: PhotoBookDetails? = null
    private var stickerDetails: ProductDetails? = null
    private var productDetails: ProductDetails? = null

    private lateinit var updatedPage: ProductDetailsPages

    var actualCardHeight = 0.0
    var actualCardWidth = 0.0
    var suggestedCardHeight = 0.0
    var suggestedCardWidth = 0.0
    var originalPhotoUrl = ""
    var isAnythingUpdate = false
    private var isClickBack = false
    private var isPhotoPlaceHolderAvailableInCurrentPage = false
    private var isManualUpdate = false

    private var needToShowBackgroundButton = false
    var cordsDataBaseFrame: CordsData? = null
    private var needToShowStickerButton = false
    private var needToShowAdjustButton = false
    private var needToShowStickerInstruction = false
    private var isFromProductDetails = false
    private var isFromCreation = false
    private var isForSaveCreation = false
    private var isEasyBookProduct = false

    private val VIEW_TYPE_VISIBLE = 1
    private val VIEW_TYPE_HIDDEN = 2


    private fun actualimageshow() {
        var actualImageUrl = ""
        if (photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.isNotEmpty()) {
            photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.forEach {
                // If several photo placeholders on the current page hold this imageId, the last
                // match sets the URL. The uploader URL is used when it is non-empty; otherwise the
                // actual URL is used.
                if (it.type.equals("photo") && it.selectedPhoto != null && it.selectedPhoto!!.imageId == selectedPhoto.imageId) {
                    actualImageUrl = if (it.selectedPhoto!!.uploaderImageUrl != "") it.selectedPhoto!!.uploaderImageUrl else it.selectedPhoto!!.actualImageUrl
                }
            }
        }
        Log.e("image acut>>", actualImageUrl)
        var processedImageUrl = ""
        // The host depends on PhotoPickerConstants.mode, and rotate is fixed at 0. For example,
        // mode 0 with key "a.jpg" gives ".../photouploader_imageprocess_pdfer?key=a.jpg&rotate=0".
        processedImageUrl =if(PhotoPickerConstants.mode==0)"https://images.example/photouploader_imageprocess_pdfer?key=${actualImageUrl}&rotate=${0}"
        else "https://images.example/appuploader_imageprocess_pdfer?key=${actualImageUrl}&rotate=${0}"
        selectedPhoto.processedImageUrl = processedImageUrl
        Log.e("S processedImageUrl >>>", selectedPhoto.processedImageUrl)
        isAnythingUpdate = true
        for (i in 0 until photoBookPagesList.size) {
            if (photoBookPagesList[i].placeholders.isNotEmpty()) {
                photoBookPagesList[i].placeholders.forEach {
                    if (it.type.equals("photo") && it.selectedPhoto != null && it.selectedPhoto!!.imageId == selectedPhoto.imageId) {
                        // Every matching placeholder on every page is given this same
                        // SelectedPhotos instance, so pages showing the same imageId stay in step.
                        // The adapter is notified and a save is started for each match.
                        it.selectedPhoto = selectedPhoto
                        photoBookAdapter!!.notifyItemChanged(i)
                        saveCreationAndGetCreationId()
                    }
                }
            }
        }
    }

    private fun addStickerView(s_id: String) {
        mActivity.openFragment(
            AddNewStickerFragment.create2(
                product!!,
                selectedTheme,
                ProductDetailsPages.CREATOR.clone(photoBookPagesList[binding.vpPhotoBook.currentItem]),
                this,
                needToShowStickerInstruction,
                s_id
            ),
            true,
            false,
            AnimationType.RightInZoomOut
        )
    }

    private fun callSaveCreationAPI() {
        //Create Item
        val creationItem = getCreationItem()

        // orderJson is rebuilt from orderJsonString before the request, so the object matches the
        // string.
        creationItem.orderJson = Gson().fromJson(
            creationItem.orderJsonString,
            OrderJson::class.java
        )
        Log.e("orderJsonString 2 >>", creationItem.orderJsonString)
        ApiUtil.performAddEditCreation(
            mActivity,
            creationItem,
            false,
            true,
            {
                // The callback argument is looked up in the local database. creationLocalId
                // changes only when that lookup finds a row.
                creationsItem =
                    ZoomIn.db.creationDao().getCreation(it)
                creationsItem?.let {
                    creationLocalId = it.localId
                }
                setSaveIcon()
                CreationStatusNotifier.notifyCreationAddedEdited()
                onUserSaveCreation?.onCreationSaved(creationsItem)
            }, { isError, message ->
                if (isError) {
                    // When the save was started by going back, the editor closes only after the
                    // user dismisses the error. Otherwise the message is shown and the editor
                    // stays open.
                    if (isClickBack)
                        mActivity.showDialogWithOkAction(message) {
                            mActivity.onBackPressed()
                        }
                    else
                        mActivity.showAlertMessage(message)
                }
            }
        )
    }

    private fun clearSearchData() {
        binding.searchEditText.text?.clear()
        binding.searchEditText.clearFocus()
        // Clearing focus before hiding the keyboard keeps the field from reopening it.
        hideKeyboard(binding.searchEditText)
    }

    private fun doBackgroundChanges(isAllPageChanges: Boolean, selectedBackgroundItem: String) {
        try {

            isAnythingUpdate = true
            if (isAllPageChanges) {

                photoBookPagesList.onEachIndexed { index, product ->
                    var bgCover = ""

                    // The first page (index 0) always gets an empty backgroundId. Every other page
                    // gets a random entry from the category backgrounds.
                    if (index == 0) {
                        bgCover = ""
                    } else {
                        bgCover =
                            selectedCategoryBackgroundsList[Random().nextInt(
                                selectedCategoryBackgroundsList.size
                            )]
                    }

                    product.backgroundId = bgCover
                    val fullSheetProd = getFullBleedLayout()
                    // Pages after the first are rebuilt from the first full-bleed layout when one
                    // exists. The layout keeps the page's pageId, background, stickers, first
                    // photo and first caption.
                    if (index > 0 && fullSheetProd.size > 0) {
                        fullSheetProd[0].backgroundId = product.backgroundId
                        fullSheetProd[0].pageId = product.pageId
                        fullSheetProd[0].stickers = product.stickers

                        val placeHolder = fullSheetProd[0]
                            .placeholders.firstOrNull { it.type == "photo" }
                        if (placeHolder != null) {
                            val photoProd = product.placeholders.firstOrNull { it.type == "photo" }
                            placeHolder.contentMode = "aspectFit"
                            val selectedPhotoToSet = SelectedPhotos()
                            // The !! throws when the page has no photo placeholder or that
                            // placeholder has no selected photo. The catch stops the loop there,
                            // leaving later pages as they were.
                            photoProd?.selectedPhoto!!.let {
                                selectedPhotoToSet.id = it.id
                                selectedPhotoToSet.imageId = it.imageId
                                selectedPhotoToSet.imageActualWidth = it.imageActualWidth
                                selectedPhotoToSet.imageActualHeight = it.imageActualHeight
                                selectedPhotoToSet.orientation = it.orientation
                                selectedPhotoToSet.actualImageUrl = it.actualImageUrl
                                // uploaderImageUrl is set to the source's actualImageUrl, not to
                                // its uploaderImageUrl.
                                selectedPhotoToSet.uploaderImageUrl = it.actualImageUrl
                                var processedImageUrl = ""
                                // Unlike actualimageshow, this URL carries no rotate parameter.
                                processedImageUrl =if(PhotoPickerConstants.mode==0)"https://images.example/photouploader_imageprocess_pdfer?key=${it.actualImageUrl}"
                                else "https://images.example/appuploader_imageprocess_pdfer?key=${it.actualImageUrl}"
                                selectedPhotoToSet.processedImageUrl = processedImageUrl
                                Log.e("processedImageUrl >>>", selectedPhotoToSet.processedImageUrl)
                                selectedPhotoToSet.originalImageUrl = it.originalImageUrl
                                selectedPhotoToSet.imageProvider = it.imageProvider
                            }
                            placeHolder.selectedPhoto = selectedPhotoToSet
                            // photoProd is non-null here because the !! above passed.
                            placeHolder.id = photoProd.id ?: ""
                        }
                        val placeHolderText = fullSheetProd[0]
                            .placeholders.firstOrNull { it.type == "text" }
                        if (placeHolderText != null) {
                            val caption = product.placeholders.firstOrNull { it.type == "text" }
                            // The caption is empty when the source page has no text placeholder.
                            placeHolderText.captionText = caption?.captionText ?: ""
                        }
                        photoBookPagesList[index] = (ProductDetailsPages.CREATOR
                            .clone(fullSheetProd[0]))
                    }
                }
                // Every page may have changed, so the whole list is rebound.
                photoBookAdapter.notifyDataSetChanged()

            } else {
                // Single-page mode applies the chosen background to the visible page only. That
                // includes the first page, unlike the all-pages path.
                photoBookPagesList[binding.vpPhotoBook.currentItem].backgroundId =
                    selectedBackgroundItem
                photoBookAdapter.notifyItemChanged(binding.vpPhotoBook.currentItem)
            }
        } catch (exc: Exception) {

        }
    }

}
