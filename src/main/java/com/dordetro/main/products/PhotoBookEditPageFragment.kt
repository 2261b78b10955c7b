package com.dordetro.main.products

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.calrenor.muthootandroidapp.accountscreen.model.PhotoTrackerModelProvider
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.PageEditedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.MainActivity
import com.dordetro.main.creations.CreationsFragment
import com.dordetro.main.editors.AddNewStickerFragment
import com.dordetro.main.editors.ZoomAndRotationPhotobookEditFragment
import com.dordetro.main.editors.ZoomAndRotationWithFitCenterFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.model.Category
import com.dordetro.model.CordsData
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.StickerData
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.AppUtils.dpToPx
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.REQUEST_FILESTACK
import com.dordetro.utils.REQUEST_SIGNIN
import com.dordetro.utils.StringUtils
import com.dordetro.utils.hasText
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.addFragment
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.findFontFile
import com.dordetro.utils.formatPrice
import com.dordetro.utils.getAlertDialog
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getLayoutPngPath
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.loadImage
import com.dordetro.utils.loadImageScaledByDivisor
import com.dordetro.utils.loadImageScaledWidthSafe
import com.dordetro.utils.loadImageWithWidth
import com.dordetro.utils.loadScaledHeightImage
import com.dordetro.utils.logProductCategory
import com.dordetro.utils.openFragment
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithOkAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentSimple
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ItemHiddenBinding
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding
import com.dordetro.zoominphotoprints.databinding.RowCategoryBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import com.dordetro.zoominphotoprints.databinding.RowPhotoeditThemeBinding
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding2
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Random
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Keeps all editing state in fields that its inner adapters read and change directly, so the
 * adapters get no data passed in: they share photoBookPagesList, selectedTheme, updatedPage and
 * the selection lists with the fragment. It is also the listener for the child editors.
 * onLayoutChange and onUpdateStickersList put a returned page back by its pageId.
 * onZoomAndRotatePhotoList swaps a photo by its imageId. onSignInStatusChanged resumes a pending
 * save, and the creation callbacks store the server record used by later saves.
 */
class PhotoBookEditPageFragment : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener, LayoutChangeListener, ZoomRotateListener, StickersListListener,
    CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    /**
     * Set in onCreateView; every method that touches views assumes it has been inflated, and the
     * inner adapters reach it as the fragment's binding unless a row binding shadows the name.
     */
    private lateinit var binding: PhotoBookEditPageBinding

    /**
     * Photo that the Filters tool and actualimageshow work on, matched against page slots by
     * imageId. The Filters branch of onItemClick sets it to a copy of the current page's first
     * photo. Reading it before any value is set throws, which is why onItemClick's opening pass
     * sits inside a try.
     */
    lateinit var selectedPhoto: SelectedPhotos
    /**
     * Cursor into selectedPhotoList while LayoutAdapter fills the photo slots of a newly chosen
     * layout; it is reset to 0 before each fill so photos are handed out from the first one.
     */
    private var selectedPhotoIndex = 0
    /**
     * Cursor into addedCaptionList while LayoutAdapter fills the text slots of a newly chosen
     * layout; it is reset to 0 before each fill.
     */
    private var selectedCaptionIndex = 0
    /**
     * Theme of the book. onActivityCreated finds it by photoBookDetails.themeId, and ThemeAdapter
     * or the Layout tool replace it later. Many methods dereference it with !!, so they must not
     * run before it is set.
     */
    private var selectedTheme: Theme? = null
    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null
    /**
     * Created in setUpRecyclerView. Calls to notifyItemChanged made before that throw, which
     * setUpBackgrounds and doBackgroundChanges absorb in their catch blocks.
     */
    lateinit var photoBookAdapter: PhotoBookAdapter
    var product: Product? = null
    /**
     * Creation record as known to the server. A save callback, onCreationSaved or
     * onGetCreationItemDetails fills it, and getCreationItem copies its creationId and updatedAt
     * so the next save edits the same record instead of adding one.
     */
    private var creationsItem: CreationsItem? = null
    /**
     * Adapter of the tool strip, replaced on every initilize_list call; clearSelection is called
     * on it whenever a panel closes so no tool stays highlighted.
     */
    private var adapterUpgradeType: ToolsAdapter? = null
    private var addCaptionAlertDialog: AlertDialog? = null
    private var alertDialog: AlertDialog? = null
    private var chooseVariantView: View? = null
    private var imgCancelSticker: ImageView? = null
    private var rvVariant: RecyclerView? = null
    /**
     * Subscription of the latest filter request; each call of callToGetFilterImage replaces it.
     */
    private var disposable: Disposable? = null

    /**
     * Full sticker catalogue from the "sticker" product details, set by setUpStickersList;
     * category filters pick from it.
     */
    private var allStickersList: ArrayList<ProductDetailsPages> = arrayListOf()
    private lateinit var stickersAdapter: StickerAdapter
    private var themeAdapter: ThemeAdapter? = null
    private var morderAdapter: PhotoTrackerAdapter? = null
    private var backgroundAdapter: BackgroundAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    private var pagesAdapter: LayoutAdapter? = null

    private var variantsAdapter: StickerVariantAdapter? = null
    /**
     * Stickers that StickerAdapter shows. For "All Stickers" it is the very same list object as
     * allStickersList, so visibleItem flags written by filterData show up in both.
     */
    private var selectedCategoryStickersList: ArrayList<ProductDetailsPages> = arrayListOf()
    private var filterPhotoList = arrayListOf<FilterViewModel>()
    private var coverPhotoList = arrayListOf<SelectedPhotos>()
    /**
     * Id of the cart item being edited, or -1 when none. It selects the back dialog, sets
     * isForEdit for the photo editors, suppresses the review alert and is copied into the saved
     * creation as cartId.
     */
    private var cartItemId: Long = -1L
    /**
     * Local database id of the saved creation, or -1 until one exists. It comes from the arguments
     * or from saveCreationAndGetCreationId and the save callback; getCreationItem uses it to keep
     * the same local record and to read back the stored name and dedication messages.
     */
    private var creationLocalId: Long = -1L
    /**
     * Set from product.slug in onActivityCreated and empty before that. It picks the product group
     * in ProductCatalog checks and is the folder key for page and background images.
     */
    private var productSlug: String = ""
    /**
     * Photos of the page being edited, gathered by onItemClick and redistributed by LayoutAdapter
     * when a layout is swapped. It is emptied on each tool click and by the arrow buttons, but not
     * by swiping.
     */
    private var selectedPhotoList = arrayListOf<SelectedPhotos>()
    /**
     * Content mode given to every photo slot when LayoutAdapter swaps a layout. The Layout tool
     * sets it from the page's first photo slot, falling back to aspectFit for small book and print
     * products and aspectFill otherwise.
     */
    private var contentMode: String = "aspectFit"
    /**
     * Captions gathered by onItemClick; LayoutAdapter copies them into the new layout's text slots
     * in order, starting at index 0.
     */
    private var addedCaptionList = arrayListOf<String>()
    /**
     * Pages of the book, index 0 being the cover. setUpRecyclerView assigns photoBookDetails.pages
     * itself, not a copy, so edits made through this list also change photoBookDetails.
     */
    var photoBookPagesList = arrayListOf<ProductDetailsPages>()
    /**
     * Themes that share the selected theme's categoryid; ThemeAdapter lists these and marks the
     * chosen one.
     */
    private var selectedCategoryThemesList = arrayListOf<Theme>()
    private var selectedThemePos = -1
    /**
     * Tool items shown in the strip; initilize_list rebuilds it from the current page.
     */
    private var data = arrayListOf<ItemsViewModel>()
    /**
     * Sticker categories for the drawer, with "All Stickers" and, when the theme has stickers,
     * "Theme Stickers" inserted in front of the catalogue's own categories.
     */
    private var categoriesList = arrayListOf<Category>()
    /**
     * Background image ids of the selected theme, used for random picks and by BackgroundAdapter.
     */
    private var selectedCategoryBackgroundsList = arrayListOf<String>()

    /**
     * Pages and themeId of the book as passed in the arguments.
     */
    private var photoBookDetails: PhotoBookDetails? = null
    /**
     * Sticker catalogue read with readProductDetails("sticker"); its pages decide whether the
     * Stickers tool appears.
     */
    private var stickerDetails: ProductDetails? = null
    /**
     * Details of the product, read by slug; its template supplies the id, version, category and
     * size that the preview and the saved order depend on.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Working copy of the current page made by onItemClick. LayoutAdapter rebuilds it with a new
     * layout, and showUpdatedPage writes it back into photoBookPagesList by pageId.
     */
    private var updatedPage: ProductDetailsPages? = null

    /**
     * Card height in pixels that sticker positions are scaled to, together with actualCardWidth.
     */
    var actualCardHeight = 0.0
    /**
     * Card width in pixels; divided by suggestedCardWidth it gives the scale factor used for every
     * slot in setPhotoBookPreview.
     */
    var actualCardWidth = 0.0
    /**
     * Template height in template units, set from the template size by the first PageViewHolder.
     */
    var suggestedCardHeight = 0.0
    /**
     * Template width in template units; with actualCardWidth it forms the preview scale, for
     * example a 1000 px card over a 2000 unit template gives 0.5.
     */
    var suggestedCardWidth = 0.0
    /**
     * Empty until a filter request first succeeds; after that it holds the photo's processed URL
     * from before filtering, so later filters start from the unfiltered image rather than
     * stacking.
     */
    var originalPhotoUrl = ""
    /**
     * Set to true by each path that edits the book.
     */
    var isAnythingUpdate = false
    /**
     * True while the back dialog of a new book is showing. It makes a failed server save offer an
     * OK button that leaves the screen; onSignInStatusChanged resets it.
     */
    private var isClickBack = false
    /**
     * Whether the current page has any photo slot. It is recomputed on each page selection and
     * decides whether initilize_list offers Edit and Stickers.
     */
    private var isPhotoPlaceHolderAvailableInCurrentPage = false
    private var isManualUpdate = false

    private var needToShowBackgroundButton = false
    /**
     * Stays null until the page card has been measured. While it is null, setPhotoBookPreview
     * draws nothing and bindPage attaches a layout listener instead of drawing.
     */
    var cordsDataBaseFrame: CordsData? = null
    /**
     * True when the sticker catalogue has pages; set in onActivityCreated, it gates the Stickers
     * tool and the sticker hint.
     */
    private var needToShowStickerButton = false
    private var needToShowAdjustButton = false
    /**
     * Passed on to the sticker editor and required, together with needToShowStickerButton, before
     * onDeleyed shows the hint.
     */
    private var needToShowStickerInstruction = false
    /**
     * True when the book was just built from the product screen. Then local creations are saved
     * after edits, backgrounds are randomised, Proceed waits for the last page and opens
     * PhotoBookFragment. Otherwise Proceed hands the pages back to the PageEditedListener.
     */
    private var isFromProductDetails = false
    /**
     * True when opened from the creations list; back then returns there directly without a dialog.
     */
    private var isFromCreation = false
    /**
     * Set by the save button before sign-in may start; onSignInStatusChanged only continues the
     * save when it is set, and clears it.
     */
    private var isForSaveCreation = false
    private var isEasyBookProduct = false

    /**
     * View types returned by StickerAdapter.getItemViewType; the grid's span lookup gives hidden
     * rows the full width.
     */
    private val VIEW_TYPE_VISIBLE = 1
    private val VIEW_TYPE_HIDDEN = 2


    /**
     * Undoes a filter for selectedPhoto. The source is the matching photo on the current page: its
     * uploaderImageUrl when that is non-empty, else its actualImageUrl. The new processed URL
     * always asks for rotation 0, and its endpoint depends on PhotoPickerConstants.mode. Every
     * slot in the whole book whose photo has the same imageId is then pointed at the selectedPhoto
     * object itself, so those slots share one instance, and each match is rebound and saved.
     */
    private fun actualimageshow() {
        var actualImageUrl = ""
        if (photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.isNotEmpty()) {
            photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.forEach {
                if (it.type.equals("photo") && it.selectedPhoto != null && it.selectedPhoto!!.imageId == selectedPhoto.imageId) {
                    actualImageUrl = if (it.selectedPhoto!!.uploaderImageUrl != "") it.selectedPhoto!!.uploaderImageUrl else it.selectedPhoto!!.actualImageUrl
                }
            }
        }
        Log.e("image acut>>", actualImageUrl)
        var processedImageUrl = ""
        // Mode 0 and the other mode use different processing endpoints; both take the chosen
        // source URL as the key.
        processedImageUrl =if(PhotoPickerConstants.mode==0)"https://images.example/photouploader_imageprocess_pdfer?key=${actualImageUrl}&rotate=${0}"
        else "https://images.example/appuploader_imageprocess_pdfer?key=${actualImageUrl}&rotate=${0}"
        selectedPhoto.processedImageUrl = processedImageUrl
        Log.e("S processedImageUrl >>>", selectedPhoto.processedImageUrl)
        isAnythingUpdate = true
        // Walks every page, not only the current one, because the same photo may sit in slots on
        // several pages.
        for (i in 0 until photoBookPagesList.size) {
            if (photoBookPagesList[i].placeholders.isNotEmpty()) {
                photoBookPagesList[i].placeholders.forEach {
                    if (it.type.equals("photo") && it.selectedPhoto != null && it.selectedPhoto!!.imageId == selectedPhoto.imageId) {
                        it.selectedPhoto = selectedPhoto
                        photoBookAdapter!!.notifyItemChanged(i)
                        saveCreationAndGetCreationId()
                    }
                }
            }
        }
    }

    /**
     * Opens the sticker editor for the current page. It gets a clone of the page, so nothing in
     * photoBookPagesList changes until the editor reports back through onUpdateStickersList. s_id
     * names the sticker to place; onItemClick passes an empty id when the page already has
     * stickers.
     */
    private fun addStickerView(s_id: String) {
        mActivity.openFragment(
            AddNewStickerFragment.newInstance(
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

    /**
     * Sends the current book to the server as an add or edit of a creation. Success stores the
     * returned record and its local id, so the next getCreationItem reuses them, and tells both
     * the global creation notifier and the static onUserSaveCreation listener. Failures show the
     * message, either as a plain alert or, after the back dialog, as a dialog whose OK leaves the
     * screen.
     */
    private fun callSaveCreationAPI() {
        //Create Item
        val creationItem = getCreationItem()

        // getCreationItem only fills the JSON string, so it is parsed back here and the item
        // carries both the string and the OrderJson object.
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
                // The callback value is used as the key to read the stored creation back from the
                // local database.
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
                    // isClickBack is only set by the back dialog, so a failed "Save & Exit" still
                    // leaves the screen once the user confirms the error.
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

    /**
     * Empties the sticker search box, drops its focus and hides the keyboard. When the box held
     * text, clearing it fires the TextWatcher added in onActivityCreated, so filterData runs with
     * an empty filter and the shown stickers become visible again.
     */
    private fun clearSearchData() {
        binding.searchEditText.text?.clear()
        binding.searchEditText.clearFocus()
        hideKeyboard(binding.searchEditText)
    }

    /**
     * Applies a background either to the current page only or, with isAllPageChanges, to every
     * page. In the all-pages case the cover gets none, and each later page gets an independent
     * random pick from the theme, so repeats are possible. When the theme has a full-bleed layout,
     * each later page is also rebuilt on that layout, keeping its id, stickers, background, first
     * photo and first caption.
     */
    private fun doBackgroundChanges(isAllPageChanges: Boolean, selectedBackgroundItem: String) {
        // Any failure, such as an empty background list making nextInt(0) throw
        // IllegalArgumentException, aborts the change silently, with pages before the failure
        // already changed.
        try {

            isAnythingUpdate = true
            if (isAllPageChanges) {

                photoBookPagesList.onEachIndexed { index, product ->
                    var bgCover = ""

                    // The cover always ends up with an empty backgroundId in the all-pages case.
                    if (index == 0) {
                        bgCover = ""
                    } else {
                        bgCover =
                            selectedCategoryBackgroundsList[Random().nextInt(
                                selectedCategoryBackgroundsList.size
                            )]
                    }

                    product.backgroundId = bgCover
                    // getFullBleedLayout returns the theme's own layout objects, so
                    // fullSheetProd[0] is filled in place for each page and then cloned, which
                    // keeps every page from sharing one layout instance.
                    val fullSheetProd = getFullBleedLayout()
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
                            // The photo is copied field by field into a fresh SelectedPhotos. The
                            // copy's uploaderImageUrl is set from actualImageUrl, and its
                            // processed URL is rebuilt without rotation or crop.
                            photoProd?.selectedPhoto!!.let {
                                selectedPhotoToSet.id = it.id
                                selectedPhotoToSet.imageId = it.imageId
                                selectedPhotoToSet.imageActualWidth = it.imageActualWidth
                                selectedPhotoToSet.imageActualHeight = it.imageActualHeight
                                selectedPhotoToSet.orientation = it.orientation
                                selectedPhotoToSet.actualImageUrl = it.actualImageUrl
                                selectedPhotoToSet.uploaderImageUrl = it.actualImageUrl
                                var processedImageUrl = ""
                                processedImageUrl =if(PhotoPickerConstants.mode==0)"https://images.example/photouploader_imageprocess_pdfer?key=${it.actualImageUrl}"
                                else "https://images.example/appuploader_imageprocess_pdfer?key=${it.actualImageUrl}"
                                selectedPhotoToSet.processedImageUrl = processedImageUrl
                                Log.e("processedImageUrl >>>", selectedPhotoToSet.processedImageUrl)
                                selectedPhotoToSet.originalImageUrl = it.originalImageUrl
                                selectedPhotoToSet.imageProvider = it.imageProvider
                            }
                            placeHolder.selectedPhoto = selectedPhotoToSet
                            // The slot takes the id of the page's original photo slot, so the
                            // photo keeps the id it had before the layout switch.
                            placeHolder.id = photoProd.id ?: ""
                        }
                        val placeHolderText = fullSheetProd[0]
                            .placeholders.firstOrNull { it.type == "text" }
                        if (placeHolderText != null) {
                            val caption = product.placeholders.firstOrNull { it.type == "text" }
                            placeHolderText.captionText = caption?.captionText ?: ""
                        }
                        // Stores a clone of the filled full-bleed layout as the page, so the next
                        // loop pass can refill the template without touching this page.
                        photoBookPagesList[index] = (ProductDetailsPages.CREATOR
                            .clone(fullSheetProd[0]))
                    }
                }
                photoBookAdapter.notifyDataSetChanged()

            } else {
                // Single-page change: only the backgroundId moves, and placeholders, stickers and
                // layout stay as they are.
                photoBookPagesList[binding.vpPhotoBook.currentItem].backgroundId =
                    selectedBackgroundItem
                photoBookAdapter.notifyItemChanged(binding.vpPhotoBook.currentItem)
            }
        } catch (exc: Exception) {

        }
    }

    /**
     * Marks each sticker in the shown list visible when its id contains the filter, ignoring case.
     * For example, filter "heart" keeps "Red_Heart_01" and hides "star_02". An empty filter
     * matches every id, so it shows all. Hidden stickers stay in the list and are drawn as
     * full-width hidden rows.
     */
    private fun filterData(filter: String) {
        try {
            selectedCategoryStickersList.forEach {
                val tag = it.id
                it.visibleItem = tag.contains(filter, true)
            }
            stickersAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //find the layout that is best suited for the image (as per orientation)
    private fun findLayoutAsPerOrientation(
        list: List<ProductDetailsPages>,
        view: Int
    ): ProductDetailsPages {
        //full-bleed layouts are left out
        val arrayListShuffled = list.filter { it.id != "full-bleed" }
        // filter builds a new list, so shuffling it leaves the theme's layouts in their order. If
        // every layout is full-bleed the list is empty, and every Random().nextInt call below then
        // throws IllegalArgumentException.
        Collections.shuffle(arrayListShuffled)

        // view is a page index into photoBookPagesList, and only that page's first photo slot sets
        // the orientation. A missing slot or photo gives null, which fails all three equals checks
        // and leads to the plain random pick at the end.
        val selectedPhotoPlaceholders = photoBookPagesList[view].placeholders
            .firstOrNull {
                it.type == "photo"
            }

        val selectedPhotoOrientation = selectedPhotoPlaceholders
            ?.selectedPhoto
            ?.orientation

        // once a text-free layout with a matching photo frame is found,
        // pick randomly among all text-free layouts with a matching frame
        if (selectedPhotoOrientation.equals("landscape", true)) {
            arrayListShuffled.forEach { pageList ->
                if (pageList.placeholders.none { it.type == "text" }) {
                    // A text-free layout must have a photo slot with at least four frame values,
                    // as the !! and frame[3] require.
                    val photoFrameWidth = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                    val photoFrameHeight = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                    // A frame such as [0, 0, 600, 400] counts as landscape. The inner pass then
                    // gathers every text-free landscape layout, so the list holds at least the one
                    // just found and the random pick cannot hit an empty list.
                    if (photoFrameWidth > photoFrameHeight) {
                        val list = arrayListOf<ProductDetailsPages>()
                        arrayListShuffled.forEach { ad ->
                            if (ad.placeholders.none { it.type == "text" }) {
                                val photoWidth = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                                val photoHeight = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                                if (photoWidth > photoHeight) {
                                    list.add(ad)
                                }
                            }
                        }
                        return list[Random().nextInt(list.size)]
                    }
                }
            }
            // No text-free layout has a landscape frame, so any layout other than full-bleed may
            // come back, text slots included.
            return arrayListShuffled[Random().nextInt(arrayListShuffled.size)]
        } else if (selectedPhotoOrientation.equals("portrait", true)) {
            arrayListShuffled.forEach { pageList ->
                if (pageList.placeholders.none { it.type == "text" }) {
                    val photoFrameWidth = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                    val photoFrameHeight = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                    // A frame such as [0, 0, 400, 600] counts as portrait; the same
                    // gather-and-pick pattern follows.
                    if (photoFrameWidth < photoFrameHeight) {
                        val list = arrayListOf<ProductDetailsPages>()
                        arrayListShuffled.forEach { ad ->
                            if (ad.placeholders.none { it.type == "text" }) {
                                val photoWidth = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                                val photoHeight = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                                if (photoWidth < photoHeight) {
                                    list.add(ad)
                                }
                            }
                        }
                        return list[Random().nextInt(list.size)]
                    }
                }
            }
            return arrayListShuffled[Random().nextInt(arrayListShuffled.size)]
        } else if (selectedPhotoOrientation.equals("square", true)) {
            arrayListShuffled.forEach { pageList ->
                if (pageList.placeholders.none { it.type == "text" }) {
                    val photoFrameWidth = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                    val photoFrameHeight = pageList.placeholders
                        .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                    // Square needs exact equality of the two frame values, as in [0, 0, 500, 500].
                    if (photoFrameWidth == photoFrameHeight) {
                        val list = arrayListOf<ProductDetailsPages>()
                        arrayListShuffled.forEach { ad ->
                            if (ad.placeholders.none { it.type == "text" }) {
                                val photoWidth = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[2].toDouble()
                                val photoHeight = ad.placeholders
                                    .firstOrNull { it.type == "photo" }!!.frame[3].toDouble()

                                if (photoWidth == photoHeight) {
                                    list.add(ad)
                                }
                            }
                        }
                        return list[Random().nextInt(list.size)]
                    }
                }
            }
            return arrayListShuffled[Random().nextInt(arrayListShuffled.size)]
        } else {
            return arrayListShuffled[Random().nextInt(arrayListShuffled.size)]
        }
    }

    /**
     * Reads only the keys that are present, so a field keeps its declared default when its key is
     * absent. newInstance writes all six keys, so every value comes from the arguments for a
     * fragment made there.
     */
    private fun getBundle() {
        val bundle = arguments
        bundle?.let {
            if (bundle.containsKey("product")) product = it.getParcelable("product")

            if (bundle.containsKey("photoBookDetails")) {
                photoBookDetails = it.getParcelable("photoBookDetails")
            }

            if (bundle.containsKey("IS_FROM_PRODUCT_DETAILS")) {
                isFromProductDetails = it.getBoolean("IS_FROM_PRODUCT_DETAILS")
            }

            if (bundle.containsKey("CART_ITEM_ID")) cartItemId = it.getLong("CART_ITEM_ID")

            if (bundle.containsKey("CREATION_LOCAL_ID")) {
                creationLocalId = it.getLong("CREATION_LOCAL_ID")
            }

            if (bundle.containsKey("isFromCreation")) {
                isFromCreation = it.getBoolean("isFromCreation")
            }
        }
    }

    /**
     * The listeners live here statically rather than in the Bundle. Each newInstance call replaces the
     * ones set before, for every instance.
     */
    companion object Factory {
        private var photoBookEditPage: PageEditedListener? = null

        fun setPhotoBookEditPage(photoBookEditPage: PageEditedListener?) {
            this.photoBookEditPage = photoBookEditPage
        }

        internal var onUserSaveCreation: CreationSavedListener? = null
        /**
         * The defaults match the field defaults, with -1 for both ids meaning no cart item and no
         * saved creation. The two listeners are stored statically, not in the arguments.
         */
        fun newInstance(
            product: Product? = null,
            photoBookDetails: PhotoBookDetails? = null,
            isFromProductDetails: Boolean = false,
            cartItemId: Long = -1,
            creationLocalId: Long = -1,
            pageEditedListener: PageEditedListener? = null,
            saveCreationListener: CreationSavedListener? = null,
            isFromCreation: Boolean = false,
        ): PhotoBookEditPageFragment {
            val fragment = PhotoBookEditPageFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putParcelable("photoBookDetails", photoBookDetails)
            args.putBoolean("IS_FROM_PRODUCT_DETAILS", isFromProductDetails)
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", creationLocalId)
            args.putBoolean("isFromCreation", isFromCreation)
            fragment.arguments = args
            setPhotoBookEditPage(pageEditedListener)
            onUserSaveCreation = saveCreationListener
            return fragment
        }
    }

    /**
     * Turns photoBookPagesList into a CreationsItem whose orderJsonString describes every page:
     * slot ids, types, content modes, photo crops, rotation, zoom and URLs, captions, stickers,
     * background and inside style. Template id, version and category come from productDetails, the
     * theme id from selectedTheme, and product fields from product, so all three must be set.
     * Dedication messages and the creation name are carried over from the locally stored creation
     * when creationLocalId is known.
     */
    private fun getCreationItem(): CreationsItem {
        val creationItem = CreationsItem()
        val orderJson = OrderJson()
        val orderJsonPagesList: ArrayList<OrderJsonPages> = ArrayList()

        photoBookPagesList.forEachIndexed { _, productDetailsPages ->
            val orderJsonPages = OrderJsonPages()
            orderJsonPages.id = productDetailsPages.id

            val orderJsonPlaceHolderList: ArrayList<OrderJsonPlaceHolder> = ArrayList()
            val stickerDataList: ArrayList<StickerData> = ArrayList()

            productDetailsPages.placeholders.forEach {
                val orderJsonPlaceHolder = OrderJsonPlaceHolder()

                orderJsonPlaceHolder.id = it.id
                orderJsonPlaceHolder.type = it.type
                orderJsonPlaceHolder.contentMode = it.contentMode

                if (it.type == "photo") {
                    // Pages are walked in order and coverImage is only set while blank, so the
                    // cover comes from the first page that has any filled photo slot.
                    it.selectedPhoto?.let {
                        // The first filled photo placeholder of the page supplies the cover image
                        if (!StringUtils.isNotBlank(creationItem.coverImage)) {
                            creationItem.coverImage = productDetailsPages.placeholders.first {
                                it.type == "photo" && it.selectedPhoto != null
                            }.selectedPhoto!!.processedImageUrl
                        }

                        // The frame written here is the photo's crop rectangle (panXtoPass,
                        // panYtoPass, width, height), not the slot's frame from the layout.
                        orderJsonPlaceHolder.frame =
                            arrayListOf(it.panXtoPass, it.panYtoPass, it.width, it.height)
                        orderJsonPlaceHolder.degree = it.rotation
                        orderJsonPlaceHolder.zoomScale = it.zoomFactor
                        orderJsonPlaceHolder.photourl = it.actualImageUrl
                    }
                }
                // Text slots carry their caption; photo slots without a photo are still written,
                // with id, type and content mode only.
                if (it.type == "text") {
                    orderJsonPlaceHolder.text = it.captionText
                }

                orderJsonPlaceHolderList.add(orderJsonPlaceHolder)
            }

            productDetailsPages.stickers.forEach {
                val stickerData = StickerData()
                stickerData.id = it.id
                stickerData.type = it.type
                stickerData.degrees = it.degrees
                stickerData.frame = it.frame
                stickerDataList.add(stickerData)
            }

            orderJsonPages.placeholders = orderJsonPlaceHolderList
            orderJsonPages.stickers = stickerDataList
            orderJsonPages.backgroundId = productDetailsPages.backgroundId
            orderJsonPages.insidePageStyle = productDetailsPages.insidePageStyle
            orderJsonPagesList.add(orderJsonPages)

            // One page with stickers is enough: if page 2 of four has a sticker, the whole order
            // is marked "designer".
            if (orderJson.themeType != "designer" && orderJsonPages.stickers.size > 0) {
                orderJson.themeType = "designer"
            }
        }

        orderJson.pages = orderJsonPagesList
        // These !! reads throw when productDetails, its template or selectedTheme is missing, so
        // this must only run after onActivityCreated found them.
        orderJson.id = productDetails!!.template!!.id
        orderJson.version = productDetails!!.template!!.version
        orderJson.themeid = selectedTheme!!.themeid
        orderJson.category = productDetails!!.template!!.category

        val gson = Gson()
        // Looks the stored creation up by creationLocalId; with -1 nothing is expected to match.
        val creationsObj =
            ZoomIn.appDB.creationsDao().getCreationById(creationLocalId)

        // Keep the dedication messages already stored with the saved creation
        val orderJsonTemp = gson.fromJson(creationsObj?.orderJsonString, OrderJson::class.java)
        // Gson returns null for a null JSON string, so a creation not stored yet gets an empty
        // dedication list.
        orderJson.dedicationmessage = orderJsonTemp?.dedicationmessage ?: java.util.ArrayList()
        Log.e("orderJsonString 3 >>", orderJson.dedicationmessage.toString())

        creationItem.productId = product!!.id
        creationItem.productName = product!!.name
        creationItem.productPrice = product!!.price
        creationItem.orderJsonString = Gson().toJson(orderJson, OrderJson::class.java)
        creationItem.slug = product!!.slug

        // Only a known local id links the item to its stored record; the stored name is reused, or
        // blank when the record is gone.
        if (creationLocalId != -1L) {
            creationItem.localId = creationLocalId
            val creationLocalItem =
                ZoomIn.appDB.creationsDao().getCreationById(creationLocalId)
            creationItem.creationName = creationLocalItem?.creationName ?: ""

            // creationId and updatedAt exist only once the server has returned a record.
            if (creationsItem != null) {
                creationItem.creationId = creationsItem!!.creationId
                creationItem.updatedAt = creationsItem!!.updatedAt
            }

        }

        if (cartItemId != -1L) creationItem.cartId = cartItemId
        // Timestamp of this save in seconds.
        creationItem.lastSavedAt = currentTimeSeconds()

        return creationItem
    }


    /**
     * Layouts of the selected theme whose id is "full-bleed"; the returned elements are the
     * theme's own objects.
     */
    private fun getFullBleedLayout(): List<ProductDetailsPages> {
        return selectedTheme!!.layouts.filter { it.id == "full-bleed" }
    }

    /**
     * Layouts of the selected theme with exactly one photo slot, whatever their text slots.
     */
    private fun getLayoutsWith1Photo(): List<ProductDetailsPages> {
        return selectedTheme!!.layouts.filter {
            it.placeholders.filter { it.type == "photo" }.size == 1
        }
    }

    private fun hideKeyboard(edittext:EditText){
        val inputMethodManager: InputMethodManager =
            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(edittext.windowToken, 0)
    }

    /**
     * The tool list is rebuilt from scratch on each call, in the order Edit, Change Theme (cover), Layout,
     * Backgrounds, Stickers.
     */
    private fun initilize_list() {
        // Examples: a cover with a photo slot, with stickers available, gets Edit, Change Theme
        // and Stickers. An inner page with a photo in a designer theme gets Edit, Layout,
        // Backgrounds and Stickers. An inner page without photo slots in another theme gets only
        // Layout. Any failure leaves the strip as it was.
        try {
            binding.recyclerviewEvent.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            data = ArrayList()
            // Reads isPhotoPlaceHolderAvailableInCurrentPage, which the page-change callback
            // updates just before calling this.
            if (isPhotoPlaceHolderAvailableInCurrentPage) data.add(ItemsViewModel("Edit", false))
            // The theme is changed from the cover (onItemClick's "Change Theme" strip).
            if (binding.vpPhotoBook.currentItem == 0) data.add(ItemsViewModel("Change Theme", false))
            if (binding.vpPhotoBook.currentItem != 0) data.add(
                    ItemsViewModel(
                        "Layout",
                        false
                    )
                )

            // Backgrounds are offered only on inner pages of "designer" themes.
            if (binding.vpPhotoBook.currentItem != 0) if (selectedTheme?.themeType == "designer") data.add(
                    ItemsViewModel("Backgrounds", false)
                )

            if (needToShowStickerButton && isPhotoPlaceHolderAvailableInCurrentPage) data.add(
                ItemsViewModel(
                    "Stickers",
                    false
                )
            )
            // A new adapter each time, so a previously highlighted tool is no longer highlighted.
            adapterUpgradeType = ToolsAdapter(requireContext(), data, this)
            binding.recyclerviewEvent.adapter = adapterUpgradeType
            // Replaces the category list with an empty one; setUpStickersList refills it when the
            // Stickers drawer opens, and CategoryAdapter reads the field, so it sees the new list.
            categoriesList = ArrayList<Category>()
            binding.recyclerviewEventclick.visibility = View.GONE
            binding.recyclerviewEventContainer.visibility = View.VISIBLE

            binding.tvEditPhotoUpgradeInstruction.text = "Enhance your photos with fun & quirky stickers for just Rs.29/-"
        } catch (e: java.lang.Exception) { }

    }

    /** The sticker search box and its category drawer. */
    private fun setUpSearch() {

        // The drawer's close button undoes what opening it did: search cleared, category drawer
        // and tool panel hidden, tool highlight removed.
        binding.imgCancelStickerDrawer.setOnClickListener {
            clearSearchData()
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            adapterUpgradeType?.clearSelection()
        }

        binding.textInputLayout.setEndIconOnClickListener { clearSearchData() }
        binding.searchEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Done and Next filter the stickers and close the keyboard. Every action returns true, so
        // none is passed on to the default editor handling.
        binding.searchEditText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.searchEditText.clearFocus()
                hideKeyboard(binding.searchEditText)
                filterData(binding.searchEditText.text.toString())
                return@OnEditorActionListener true
            }

            return@OnEditorActionListener true
        })

        // setUpBackgrounds runs last because it needs selectedTheme and photoBookAdapter, both set
        // earlier in onActivityCreated.
        setUpBackgrounds()
    }

    /**
     * Handles back in order: an open sticker drawer is closed first and nothing else happens. A
     * book opened from creations returns to the creations list. A cart item asks for confirmation
     * before showing the creations list. Any other book offers "Save & Exit" or "Exit".
     */
    fun onBackPressed() {
        if (binding.recyclerviewEcategoryContainer.visibility == View.VISIBLE) {
            clearSearchData()
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            adapterUpgradeType?.clearSelection()
        } else if (isFromCreation) {
            clearBackStack(mActivity)
            // The creations list is posted 200 ms after clearBackStack has been called instead of
            // being shown in the same step.
            Handler().postDelayed({
                mActivity.showFragmentSimple(CreationsFragment.newInstance())
            }, 200)
        } else {
            // Editing a cart item: after OK, the creations list is shown; the back stack is not
            // cleared on this path.
            if (cartItemId != -1L) {
                mActivity.showDialogWithPositiveButton(
                    resources.getString(StringResources.erase_all_work),
                    resources.getString(StringResources.are_you_sure),
                    resources.getString(StringResources.ok),
                    true,
                    cancelable = true
                ) {
                    Handler().postDelayed({
                        product?.let {
                            mActivity.showFragmentSimple(CreationsFragment.newInstance())
                        }
                    }, 200)
                }
            } else {
                // Marks that the back dialog is up, so a save that fails from here offers to leave
                // the screen.
                isClickBack = true
                mActivity.showDialogWithNeutralAction(
                    resources.getString(StringResources.erase_all_work),
                    resources.getString(StringResources.are_you_sure),
                    "Save & Exit",
                    true, true, true,
                    "Exit",
                    {
                        // Goes through the same onClick path as the save button, sign-in included.
                        binding.btnSave1.performClick()
                    },
                    {
                        clearBackStack(mActivity)
                        Handler().postDelayed({
                            product?.let {

                                // The theme details screen is used only when the catalogue is
                                // enabled and both a locale code and a region code are known;
                                // otherwise the product details screen opens by slug.
                                if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(ProductCatalog.regionCode)) {
                                    mActivity.showFragmentAnimated(
                                        ThemeDetailsFragment.newInstance(
                                            localeCode = ProductCatalog.localeCode,
                                            regionCode = ProductCatalog.regionCode,
                                            currencyCode = ProductCatalog.currencyCode
                                        ),
                                        true,
                                        AnimationType.RightInZoomOut
                                    )
                                } else {
                                    mActivity.showFragmentSimple(
                                        ProductDetailsFragment.newInstance(
                                            productSlug = it.slug,
                                        ),
                                    )
                                }
                            }
                        }, 200)
                    },
                )

            }
        }
    }

    /**
     * Runs before onActivityCreated, so only argument reading and view wiring happen here; product
     * details, theme and pager are loaded afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SignInStatusNotifier.addListener(this)
        // Arguments must be read before anything below uses product, the ids or the flow flags.
        getBundle()
        setHeader12()
        // Step 1 is passed to the order tracker as the current step.
        photoStatus(1)
        binding.ivPrev.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
        // The order status panel starts expanded; the down arrow collapses it, the up arrow expands it again.
        binding.llUpArrow.setOnClickListener {
            binding.lldown.visibility = View.GONE
            binding.llOrderStatus.visibility = View.VISIBLE
            binding.llUpArrow.visibility = View.VISIBLE
        }
        binding.llDownArrow.setOnClickListener {
            binding.llOrderStatus.visibility = View.GONE
            binding.llUpArrow.visibility = View.GONE
            binding.lldown.visibility = View.VISIBLE
        }
        // The pager has no adapter yet, so currentItem is 0 and the strip shows cover tools until
        // a page is selected.
        initilize_list()
    }

    /**
     * Opens the photo picker only when the current page has empty photo slots, asking for exactly
     * that many images. onActivityResult fills the empty slots in order from the returned list,
     * one selection per slot.
     */
    private fun openFilestackPicker() {
        val list2 = photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.filter {
            it.type == "photo"
        }

        // toMutableList makes a copy, so removing filled slots here leaves the page unchanged.
        val list = list2.toMutableList<ProductDetailsPlaceHolder>() as ArrayList<ProductDetailsPlaceHolder>

        list.removeAll { it.selectedPhoto != null }

        // A page whose photo slots are all filled opens nothing.
        if (list.size > 0) {
            val intent = Intent(mActivity, PhotoPickerActivity::class.java)
            intent.putExtra(
                "config",
                Config("")
            )
            intent.putExtra("mimeTypes", arrayOf("image/*"))
            intent.putIntegerArrayListExtra(
                "required_image_width_height",
                AppUtils.getPrintSizePixels(productDetails?.template)
            )
            intent.putExtra("max_limit", list.size)
            intent.putExtra("min_limit", list.size)
            startActivityForResult(intent, REQUEST_FILESTACK)
        }
    }

    /**
     * Rebuilds the order tracker strip with a new adapter; position is handed to
     * PhotoTrackerAdapter as the current step.
     */
    private fun photoStatus(position: Int) {
        var photoTrackerModelProvider = PhotoTrackerModelProvider()
        morderAdapter = PhotoTrackerAdapter(
            mActivity,
            photoTrackerModelProvider.getPhotoOrderSteps(), position
        )
        binding.rvOrderstatus.layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        binding.rvOrderstatus.adapter = morderAdapter
    }

    /**
     * Only the product-details flow keeps a local creation after each edit. The id returned by
     * AppUtils.saveCreation is kept, and getCreationItem passes it back as localId on the next
     * call, so later saves target the same local record.
     */
    internal fun saveCreationAndGetCreationId() {
        if (isFromProductDetails) {
            creationLocalId = AppUtils.saveCreation(getCreationItem())
        }
    }

    /**
     * The Proceed button and the save button both route their clicks to onClick; the save button
     * is enabled here and again in setUpRecyclerView.
     */
    private fun setHeader12() {
        binding.btnAddEdit.visibility = View.VISIBLE
        binding.btnAddEdit.text = resources.getString(StringResources.proceed)
        binding.btnAddEdit.background = ContextCompat.getDrawable(mActivity, DrawableResources.selector_button_done)
        binding.btnAddEdit.setOnClickListener(this)
        binding.btnSave1.isEnabled = true
        setSaveIcon()
    }


    /**
     * Draws one page into a RowPrintsBinding card: background image, a view per photo or text slot
     * and an image per sticker. Each view is pinned with ConstraintSet margins from the card's top
     * and start. Template coordinates are scaled with ratio = actualCardWidth /
     * suggestedCardWidth. PageViewHolder gives the card the template's width:height ratio, so that
     * one factor suits both axes.
     */
    fun setPhotoBookPreview(binding: RowPrintsBinding, position: Int) {
        // Draws nothing until cordsDataBaseFrame is set. A recycled card keeps views from its last
        // bind, so children beyond the first two are removed before new ones are added.
        if (cordsDataBaseFrame!= null) {
            // Keep only the first two children of the preview
            if (binding.constraintPreview.childCount > 2) binding.constraintPreview.removeViews(
                2,
                binding.constraintPreview.childCount - 2
            )
            if (photoBookPagesList.isNotEmpty()) {
                val photoBookPage = photoBookPagesList[position]
                // A page with its own background uses that image; otherwise the page image named
                // by the page id is loaded. A null path leaves the card's placeholder.
                if (photoBookPage.backgroundId.isNotEmpty()) {
                    var path: String

                    getPagePngPath(
                        productSlug,
                        photoBookPage.backgroundId
                    )?.let { path = it
                        FrescoImageUtils.loadImageSized(
                            binding.sdvBg,
                            path,
                            actualCardWidth.toInt(),
                            actualCardHeight.toInt(),
                        )
                    }
                    } else {
                    var path: String
                    getPagePngPath(
                        productSlug,
                        photoBookPage.id
                    )?.let { path = it
                        FrescoImageUtils.loadImageSized(binding.sdvBg,
                            path,
                            actualCardWidth.toInt(),
                            actualCardHeight.toInt())
                    }

                }
                if (photoBookPage.placeholders.isNotEmpty()) {
                    // Views get index as id, the slot's position in placeholders; stickers later
                    // add placeholders.size so their ids never clash with slot views in the
                    // ConstraintSet.
                    photoBookPage.placeholders.forEachIndexed { index, it ->
                        if (StringUtils.isNotBlank(it.id)) {
                            // Example: a 2000 unit wide template on a 1000 px card gives 0.5, so a
                            // frame [200, 100, 800, 600] with no offsets sits 100 px from the
                            // start and 50 px from the top at 400 by 300 px.
                            val ratio = actualCardWidth / suggestedCardWidth
                            when (it.type) {
                                "photo" -> {
                                    if (it.frame.isNotEmpty()) {
                                        val marginTop: Double
                                        val marginStart: Double
                                        // The page's display offset wins over the slot's own. With
                                        // page offset [50, 50] the frame above starts at (200 -
                                        // 50) * 0.5 = 75 px and (100 - 50) * 0.5 = 25 px.
                                        if (photoBookPage.displayTruncatingOffset.isNotEmpty()) {
                                            marginStart =
                                                (it.frame[0] - photoBookPage.displayTruncatingOffset[0]) * ratio
                                            marginTop =
                                                (it.frame[1] - photoBookPage.displayTruncatingOffset[1]) * ratio
                                        } else if (it.displayTruncatingOffset.isNotEmpty()) {
                                            marginStart =
                                                (it.frame[0] - it.displayTruncatingOffset[0]) * ratio
                                            marginTop =
                                                (it.frame[1] - it.displayTruncatingOffset[1]) * ratio
                                        } else {
                                            marginStart = it.frame[0] * ratio
                                            marginTop = it.frame[1] * ratio
                                        }

                                        val sdvImage = SimpleDraweeView(this.mActivity)
                                        val hierarchy: GenericDraweeHierarchy =
                                            sdvImage.hierarchy
                                        hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                        // Only small book and print products switch the scale
                                        // type: aspectFill crops to fill, any other mode fits the
                                        // whole image.
                                        if (ProductCatalog.smallBookAndPrintProducts.contains(
                                                productSlug
                                            )
                                        ) {
                                            hierarchy.setActualImageScaleType(if (it.contentMode == "aspectFill") ScalingUtils.ScaleType.CENTER_CROP else ScalingUtils.ScaleType.FIT_CENTER)
                                        }
                                        sdvImage.id = index
                                        sdvImage.tag = it.id
                                        if (it.selectedPhoto == null) {
                                            // Empty photo slot: show its 1-based position among the page's placeholders
                                            hierarchy.setPlaceholderImage(
                                                AppUtils.createTextBanner(
                                                    mActivity,
                                                    (photoBookPage.placeholders.indexOf(
                                                        photoBookPage.placeholders.filter { it.type == "photo" }
                                                            .firstOrNull { photo ->
                                                                photo.id == it.id
                                                            }
                                                    ) + 1).toString()
                                                )
                                            )
                                        } else {
                                            // The size subtracts only the slot's own offset, even
                                            // when the margins used the page's offset.
                                            val width: Int
                                            val height: Int
                                            if (it.displayTruncatingOffset.isNotEmpty()) {
                                                width =
                                                    ((it.frame[2] - it.displayTruncatingOffset[2]) * ratio).roundToInt()
                                                height =
                                                    ((it.frame[3] - it.displayTruncatingOffset[3]) * ratio).roundToInt()
                                            } else {
                                                width = (it.frame[2] * ratio).roundToInt()
                                                height = (it.frame[3] * ratio).roundToInt()
                                            }
                                            // The image URL asks for max(width, height) pixels, so
                                            // the longer side of the slot is covered at full
                                            // resolution.
                                            FrescoImageUtils.loadImageBounded(
                                                sdvImage,
                                                FrescoImageUtils.appendWidthAndLog(
                                                    mActivity,
                                                    it.selectedPhoto!!.processedImageUrl,
                                                    max(width, height),
                                                ),
                                                width,
                                                height,
                                                false
                                            )
                                            Log.e("value==",it.selectedPhoto!!.processedImageUrl)
                                        }
                                        binding.constraintPreview.addView(sdvImage)
                                        val params1 =
                                            sdvImage.layoutParams as ConstraintLayout.LayoutParams
                                        // The view takes exactly the slot size computed from the
                                        // same frame values used for the image request.
                                        if (it.displayTruncatingOffset.isNotEmpty()) {
                                            params1.width =
                                                (ratio * (it.frame[2] - it.displayTruncatingOffset[2])).roundToInt()
                                            params1.height =
                                                (ratio * (it.frame[3] - it.displayTruncatingOffset[3])).roundToInt()
                                        } else {
                                            params1.width = (it.frame[2] * ratio).roundToInt()
                                            params1.height = (it.frame[3] * ratio).roundToInt()
                                        }
                                        sdvImage.layoutParams = params1
                                        // A fresh ConstraintSet cloned from the card per view, so
                                        // constraints already applied to earlier views are kept.
                                        val cons1 = ConstraintSet()
                                        cons1.clone(binding.constraintPreview)
                                        cons1.connect(
                                            sdvImage.id, ConstraintSet.TOP, binding.constraintPreview.id,
                                            ConstraintSet.TOP,
                                            marginTop.toInt()
                                        )
                                        cons1.connect(
                                            sdvImage.id,
                                            ConstraintSet.START,
                                            binding.constraintPreview.id,
                                            ConstraintSet.START,
                                            marginStart.toInt()
                                        )
                                        cons1.applyTo(binding.constraintPreview)
                                        // Filled slots open the zoom and rotate editor; empty
                                        // slots open the photo picker.
                                        sdvImage.setOnClickListener { view ->
                                            onPhotoPreviewClick(it, this, productSlug)
                                        }
                                    }
                                }
                                "text" -> {
                                    if (it.frame.isNotEmpty()) {
                                        var marginTop: Double
                                        var marginStart: Double
                                        // Here only marginStart is scaled in each branch;
                                        // marginTop stays in template units until the shared
                                        // scaling below.
                                        if (photoBookPage.displayTruncatingOffset.isNotEmpty()) {
                                            marginStart =
                                                ratio * (it.frame[0] - photoBookPage.displayTruncatingOffset[0])
                                            marginTop =
                                                (it.frame[1] - photoBookPage.displayTruncatingOffset[1])
                                        } else if (it.displayTruncatingOffset.isNotEmpty()) {
                                            marginStart =
                                                ratio * (it.frame[0] - it.displayTruncatingOffset[0])
                                            marginTop =
                                                (it.frame[1] - it.displayTruncatingOffset[1])
                                        } else {
                                            marginStart = it.frame[0] * ratio
                                            marginTop =
                                                it.frame[1]
                                        }
                                        // Example: frame [100, 300, 800, 120] with no offsets and
                                        // ratio 0.5 gives a start margin of 50 px, a top margin of
                                        // 150 px and a 400 by 60 px box.
                                        marginTop *= ratio

                                        val editTextPost = AppCompatTextView(mActivity)
                                        val width: Int
                                        val height: Int
                                        if (it.displayTruncatingOffset.isNotEmpty()) {
                                            width =
                                                (ratio * (it.frame[2] - it.displayTruncatingOffset[2])).toInt()
                                            height =
                                                (ratio * (it.frame[3] - it.displayTruncatingOffset[3])).toInt()
                                        } else {
                                            width =
                                                (it.frame[2] * ratio).toInt()
                                            height =
                                                (it.frame[3] * ratio).toInt()
                                        }
                                        editTextPost.layoutParams =
                                            ConstraintLayout.LayoutParams(
                                                width,
                                                height
                                            )
                                        editTextPost.id = index
                                        editTextPost.tag = it.id
                                        // An empty caption shows the hint text; onCaptionClick
                                        // treats that hint as an empty caption.
                                        editTextPost.text =
                                            if (StringUtils.isNotBlank(it.captionText)) it.captionText else resources.getString(
                                                StringResources.caption_hint
                                            )
                                        editTextPost.maxLines = it.numberOfLines
                                        // Fits the text to the scaled box height, between the
                                        // slot's minimum and maximum font size and within its line
                                        // count; the unscaled frame height is passed as well.
                                        AppUtils.setAutoSizeText(
                                            mActivity,
                                            editTextPost,
                                            height,
                                            it.minFontSize,
                                            it.fontSize,
                                            it.numberOfLines,
                                            it.frame[3].toInt()
                                        )
                                        // Colours that Color.parseColor rejects are logged and
                                        // leave the default colour.
                                        it.color?.let { color ->
                                            if (!color.isNullOrBlank()) {
                                                try {
                                                    editTextPost.setTextColor(Color.parseColor(color))
                                                    editTextPost.setHintTextColor(Color.parseColor(color))
                                                } catch (exception: Exception) {
                                                    exception.printStackTrace()
                                                }
                                            }
                                        }
                                        // Fonts are looked up per template id and font name.
                                        val fontFile = findFontFile(
                                            productDetails!!.template!!.id,
                                            it.fontName
                                        )
                                        if (fontFile != null) {
                                            applyFontFile(fontFile, editTextPost)
                                        } else {
                                            // Font not on disk yet: derive its URL from the stored template URL and download it
                                            val fontUrl =
                                                ZoominPreferences.getInstance(ZoomIn.context)?.getString(
                                                    productDetails!!.template!!.id
                                                )
                                                    ?.replace(
                                                        "template.json",
                                                        "${getFontsFolderName()}${File.separator}${it.fontName}.ttf"
                                                    )
                                            // The download receives a callback built around this
                                            // text view, so the view can take the font once the
                                            // file arrives.
                                            downloadFonts(
                                                fontUrl, productDetails!!.template!!.id,
                                                it.fontName, mActivity, ZipFileCallback(editTextPost)
                                            )
                                        }
                                        // "all" turns on all caps, any other non-blank value turns
                                        // it off, and a blank value leaves the view's default.
                                        if (StringUtils.isNotBlank(it.textCapitalization)) {
                                            if (it.textCapitalization == "all") {
                                                editTextPost.isAllCaps = true
                                            } else {
                                                editTextPost.isAllCaps = false
                                            }
                                        }
                                        // Alignment values other than center, left and right keep
                                        // the view's default gravity.
                                        if (StringUtils.isNotBlank(it.textalign)) {
                                            when (it.textalign) {
                                                "center" -> {
                                                    editTextPost.gravity = Gravity.CENTER;
                                                }

                                                "left" -> {
                                                    editTextPost.gravity = Gravity.START
                                                }

                                                "right" -> {
                                                    editTextPost.gravity = Gravity.END
                                                }
                                            }
                                        }
                                        binding.constraintPreview.addView(editTextPost)
                                        val cons1 = ConstraintSet()
                                        cons1.clone(binding.constraintPreview)
                                        cons1.connect(
                                            editTextPost.id, ConstraintSet.TOP, binding.constraintPreview.id,
                                            ConstraintSet.TOP, marginTop.toInt()
                                        )
                                        cons1.connect(
                                            editTextPost.id, ConstraintSet.START, binding.constraintPreview.id,
                                            ConstraintSet.START, marginStart.toInt()
                                        )
                                        cons1.applyTo(binding.constraintPreview)
                                        photoBookPage.placeholders[index].captionText =
                                            it.captionText
                                        // index is the slot's position in placeholders;
                                        // showAddCaptionPopup uses it to find the slot on the
                                        // current page.
                                        editTextPost.setOnClickListener { view ->
                                            onCaptionClick(editTextPost, index, this)
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                if (photoBookPagesList[position].stickers.isNotEmpty()) {
                    for (index in photoBookPagesList[position].stickers.indices) {
                        // Stickers without exactly four frame values are skipped.
                        if (photoBookPagesList[position].stickers[index].frame.size == 4) {
                            val imageView = ImageView(mActivity)
                            imageView.id =
                                index + photoBookPagesList[position].placeholders.size
                            // Sticker frames are stored as centre x, centre y, width and height in
                            // template units, each axis scaled by its own card and template size.
                            imageView.rotation =
                                photoBookPagesList[position].stickers[index].degrees
                            // Sticker frames hold center and size in template units; scale them to the card
                            val centerX =
                                (actualCardWidth * photoBookPagesList[position].stickers[index].frame[0] / productDetails!!.template!!.size[0])
                            val centerY =
                                (actualCardHeight * photoBookPagesList[position].stickers[index].frame[1] / productDetails!!.template!!.size[1])
                            binding.constraintPreview.addView(imageView)
                            val width =
                                (actualCardWidth * photoBookPagesList[position].stickers[index].frame[2] / productDetails!!.template!!.size[0])
                            val height =
                                (actualCardHeight * photoBookPagesList[position].stickers[index].frame[3] / productDetails!!.template!!.size[1])
                            // Example: card 1000 by 800 px, template 2000 by 1600, sticker frame
                            // [100, 200, 400, 400]. That gives a centre at (50, 100) and a 200 by
                            // 200 px size, so the start margin is 50 - 100 = -50. It becomes
                            // translationX -50 with a margin of 0 and a top margin of 0.
                            var marginTop = centerY - height / 2.0
                            var marginStart = centerX - width / 2.0
                            val params =
                                imageView.layoutParams as ConstraintLayout.LayoutParams
                            params.width = width.roundToInt()
                            params.height = height.roundToInt()
                            imageView.layoutParams = params
                            // Negative offsets are applied as translation, the margin is clamped to zero
                            if (marginStart < 0.0) {
                                imageView.translationX = marginStart.toFloat()
                                marginStart = 0.0
                            }
                            if (marginTop < 0.0) {
                                imageView.translationY = marginTop.toFloat()
                                marginTop = 0.0
                            }
                            // Shows a loading indicator while the sticker image loads and the
                            // placeholder drawable if it fails.
                            Glide.with(mActivity)
                                .load(
                                    getStickerImagePath(
                                        photoBookPagesList[position].stickers[index].id
                                    )
                                ).placeholder(AppUtils.createLoadingIndicator(mActivity))
                                .error(
                                     ContextCompat.getDrawable(
                                        mActivity, DrawableResources.placeholder
                                    )
                                )
                                .into(imageView)
                            val cons = ConstraintSet()
                            cons.clone(binding.constraintPreview)
                            cons.connect(
                                imageView.id, ConstraintSet.TOP,
                                binding.constraintPreview.id, ConstraintSet.TOP, marginTop.roundToInt()
                            )
                            cons.connect(
                                imageView.id, ConstraintSet.START,
                                binding.constraintPreview.id, ConstraintSet.START, marginStart.roundToInt()
                            )
                            cons.applyTo(binding.constraintPreview)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the zoom and rotate editor for a filled slot with a selected copy of its photo. The
     * fragment is the listener that receives the result in onZoomAndRotatePhotoList. An empty slot
     * opens the photo picker instead.
     */
    private fun onPhotoPreviewClick(
        placeholderIntent: ProductDetailsPlaceHolder,
        fragment: PhotoBookEditPageFragment,
        productSlug: String
    ) {
        if (placeholderIntent.selectedPhoto != null) {
            val selectedPhoto =
                (placeholderIntent.selectedPhoto!!).let { itPhoto ->
                    SelectedPhotos.clone(itPhoto)
                }
            selectedPhoto.isSelected = true

            val selectedPhotos = ArrayList<SelectedPhotos>()
            selectedPhotos.add(selectedPhoto)

            // Example: a slot frame of [0, 0, 4, 6] gives "4.00:6.00".
            val photoDim = String.format(
                Locale.US, "%.02f:%.02f",
                placeholderIntent.frame[2].toDouble(),
                placeholderIntent.frame[3].toDouble()
            )
            // Editing counts as "for edit" when a cart item or a saved creation is open.
            val isFromCreations = fragment.cartItemId != -1L || fragment.creationLocalId != -1L
            // Small book and print products with aspectFit slots get the fit-centre editor; every
            // other case gets the photobook edit fragment.
            val zoomAndRotationFrag: Fragment =
                if ((ProductCatalog.getSmallBookAndPrintProducts().contains(productSlug)) && (placeholderIntent.contentMode == "aspectFit")) {
                    ZoomAndRotationWithFitCenterFragment.newInstance(
                        selectedPhotos,
                        selectedPhotos, productSlug,
                        fragment,
                        photoDim,
                        isForEdit = isFromCreations
                    )
                } else {
                    ZoomAndRotationPhotobookEditFragment.create(
                        selectedPhotos,
                        selectedPhotos, productSlug,
                        fragment,
                        photoDim,
                        isForEdit = isFromCreations
                    )
                }
            // Added over the page editor, as the Edit tool opens it: a replace would drop the editors hidden below.
            addFragment(fragment.mActivity, zoomAndRotationFrag, true, false, AnimationType.RightInZoomOut)
        } else {
            fragment.openFilestackPicker()
        }
    }

    /**
     * pagePosition carries the slot's index within the current page's placeholders, as passed from
     * setPhotoBookPreview.
     */
    private fun onCaptionClick(txtCaption: AppCompatTextView, pagePosition: Int, fragment: PhotoBookEditPageFragment) {
        // An unchanged hint counts as an empty caption
        (fragment).showAddCaptionPopup(
            if (txtCaption.text.toString() == fragment.resources.getString(StringResources.caption_hint)) "" else txtCaption.text.toString(),
            pagePosition
        )
    }

    /**
     * Shows the save button and routes its clicks to onClick.
     */
    private fun setSaveIcon() {
        binding.btnSave1.visibility = View.VISIBLE
        binding.btnSave1.setOnClickListener(this)
    }

    /**
     * Loads the theme's backgrounds for later use. In the product-details flow it also gives the
     * cover no background and every other page a random one, rebinding each page. A theme without
     * backgrounds, or an empty list, ends in the catch.
     */
    private fun setUpBackgrounds() {
        try {
            selectedTheme?.let {
                selectedCategoryBackgroundsList = it.backgrounds!!
                if (isFromProductDetails) {
                    for ((index, _) in photoBookPagesList.withIndex()) {
                        photoBookPagesList[index].backgroundId =
                            if (index == 0) "" else selectedCategoryBackgroundsList[Random().nextInt(
                                selectedCategoryBackgroundsList.size
                            )]
                        photoBookAdapter.notifyItemChanged(index)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpRecyclerView() {
        if (!binding.btnSave1.isEnabled) {
            binding.btnSave1.isEnabled = true
        }
        // Takes photoBookDetails.pages itself, not a copy; without details the book has no pages.
        photoBookPagesList =
            photoBookDetails?.pages ?: arrayListOf()
        // A new multi-page book keeps Proceed inactive until the last page is shown. A single page
        // book, or an existing one, can proceed at once, and a single page hides the navigation.
        if (photoBookPagesList.size > 1) {
            binding.apply {
                btnAddEdit.isActivated = !isFromProductDetails
            }
        } else {
            binding.apply {
                btnAddEdit.isActivated = true
                ivPrev.isVisible = false
                tvSwipeInstruction.isVisible = false
                ivNext.isVisible = false
            }

        }
        binding.vpPhotoBook.apply {
            // Keeps up to three pages bound on each side of the current one, so nearby pages are
            // already drawn when swiped to.
            offscreenPageLimit = 3
            photoBookAdapter = PhotoBookAdapter()
            adapter = this@PhotoBookEditPageFragment.photoBookAdapter
        }

        // The callback is only registered for books with more than one page; a single page never
        // updates the tools or the count.
        if (photoBookPagesList.size > 1)
            binding.vpPhotoBook.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Example: a book of 21 entries shows the cover label at position 0 and
                    // page_count with 5 and 20 at position 5.
                    binding.tvPageCount.text =
                        if (position == 0)
                            mActivity.resources.getString(StringResources.cover)
                        else if (ProductCatalog.getLayflatBookProducts().contains(productSlug)) {
                            mActivity.resources.getString(
                                StringResources.page_count,
                                position,
                                photoBookPagesList.size - 1
                            )
                        } else
                            mActivity.resources.getString(
                                StringResources.page_count,
                                position,
                                photoBookPagesList.size - 1
                            )
                    // Must be set before initilize_list below, which reads it to decide on Edit
                    // and Stickers.
                    isPhotoPlaceHolderAvailableInCurrentPage =
                        photoBookPagesList[position].placeholders.any { placeholder ->
                            placeholder.type == "photo"
                        }

                    try {
                        initilize_list()
                    } catch (e: Exception) {
                        // failures while refreshing the list are ignored
                    }

                    if (position == 0) {
                        binding.ivPrev.visibility = View.INVISIBLE
                        binding.ivNext.visibility = View.VISIBLE
                    } else if (position == photoBookPagesList.size - 1) {
                        // Reaching the last page activates Proceed for a new book.
                        if (isFromProductDetails) {
                            if (!binding.btnAddEdit.isActivated)
                                binding.btnAddEdit.isActivated = true
                        }

                        binding.ivPrev.visibility = View.VISIBLE
                        binding.ivNext.visibility = View.INVISIBLE
                    } else {
                        binding.ivPrev.visibility = View.VISIBLE
                        binding.ivNext.visibility = View.VISIBLE
                    }
                }
            })
        // Reopens an existing book on the page marked isSelected, without animation; the cover
        // label is set by hand since no page change fires for index 0.
        if (!isFromProductDetails) {
            val selectedPage = photoBookPagesList.firstOrNull { pages -> pages.isSelected }
            val selectedIndex = photoBookPagesList.indexOf(selectedPage)
            if (selectedIndex != -1) {
                if (selectedIndex == 0)
                    binding.tvPageCount.text =
                        mActivity.resources.getString(StringResources.cover)
                binding.vpPhotoBook.setCurrentItem(selectedIndex, false)
            }
        } else {
            binding.tvPageCount.text =
                mActivity.resources.getString(StringResources.cover)
        }
        binding.progressBar.visibility = View.GONE
        binding.clMain.visibility = View.VISIBLE
        // The edit instruction appears for new books, except photobook 55 products.
        if (!ProductCatalog.getPhotobook55Products().contains(productSlug)) {
            if (isFromProductDetails)
                mActivity.showAlertMessage(
                    resources.getString(StringResources.edit_photo_instruction)
                )
        }
        // First local save of a new book, so it has a creationLocalId from the start.
        saveCreationAndGetCreationId()
    }


    /**
     * Prepares the sticker drawer: categories with "All Stickers" selected first and "Theme
     * Stickers" second, the full catalogue shown, and a three-column grid whose hidden rows span
     * the whole width. "Theme Stickers" is dropped when no sticker lists the theme.
     */
    private fun setUpStickersList() {
        stickerDetails =
            readProductDetails("sticker")
        if (stickerDetails != null) {
            if (!stickerDetails!!.category.isEmpty()) {
                categoriesList.clear()
                for (category in stickerDetails!!.category)
                    categoriesList.add(Category.clone(category))
                categoriesList.add(
                    0,
                    Category().apply {
                        categoryid = "All Stickers"
                        categoryname = "All Stickers"
                        isSelected = true
                    })
                categoriesList.add(1,
                    Category().apply {
                        categoryid = "Theme Stickers"
                        categoryname = "Theme Stickers"
                        isSelected = false
                    })
            }
            if (stickerDetails!!.pages.isNotEmpty()) {
                allStickersList = stickerDetails!!.pages
                // The theme-filtered list here only decides whether "Theme Stickers" stays; the
                // next assignments replace it with the full catalogue.
                val selectedStickers =
                    stickerDetails?.pages?.filter { stickerDetailsPages ->
                        stickerDetailsPages.themeid.contains(selectedTheme!!.themeid)
                    }
                selectedCategoryStickersList = ArrayList<ProductDetailsPages>(selectedStickers!!)
                if (selectedCategoryStickersList.size <= 0) {
                    // Removes the entry at index 1, which is "Theme Stickers" when the catalogue
                    // has categories.
                    categoriesList.remove(categoriesList[1])
                }
                selectedCategoryStickersList = allStickersList
            }
            binding.recyclerviewEcategory.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            categoryAdapter = CategoryAdapter()
            binding.recyclerviewEcategory.adapter = categoryAdapter
            stickersAdapter = StickerAdapter()
            binding.recyclerviewEventclickSticker.adapter = this.stickersAdapter
            // Create GridLayoutManager and set it to RecyclerView
            val mLayoutManager = GridLayoutManager(
                mActivity, 3, GridLayoutManager.VERTICAL, false
            )
            // With 3 spans, a visible sticker takes one column and a hidden one takes all three.
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType: Int = stickersAdapter.getItemViewType(position)
                    // hidden items span the whole row, all others take one column
                    return if (viewType == VIEW_TYPE_VISIBLE) 1
                    else if (viewType == VIEW_TYPE_HIDDEN) mLayoutManager.spanCount else 1
                }
            }
            binding.recyclerviewEventclickSticker.layoutManager = mLayoutManager
        }
    }


    /**
     * Shows a caption dialog for a text slot on the current page, prefilled with caption unless it
     * is blank. A slot with maxCharacterLimit gets a counter and a length filter on top of
     * TextInputFilter. Add writes the text into the slot and rebinds the page; unlike photo edits
     * it does not call saveCreationAndGetCreationId.
     */
    private fun showAddCaptionPopup(caption: String, placeholderIdx: Int) {
            // A new dialog on each call; only the latest one is kept for onDestroy to dismiss.
            addCaptionAlertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val view = LayoutInflater.from(mActivity).inflate(Layout.dialog_add_caption, null, false)
        val tilCaption = view.findViewById<TextInputLayout>(ViewIds.tilCaption)
        val etAddCaption = view.findViewById<EditText>(ViewIds.etAddCaption)
        val btnCancel = view.findViewById<Button>(ViewIds.btnCancel)
        val btnAdd = view.findViewById<Button>(ViewIds.btnAdd)
        addCaptionAlertDialog?.setView(view)
        if (photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders[placeholderIdx].maxCharacterLimit != null) {
            tilCaption.isCounterEnabled = true
            tilCaption.counterMaxLength =
                photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders[placeholderIdx].maxCharacterLimit!!
            etAddCaption.filters = arrayOf(
                TextInputFilter(),
                InputFilter.LengthFilter(photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders[placeholderIdx].maxCharacterLimit!!)
            )
        } else {
            etAddCaption.filters = arrayOf(TextInputFilter())
        }
        // A blank caption leaves the field empty, so the hint shows.
        if (hasText(caption)) {
            etAddCaption.setText(caption)
        }
        btnAdd.setOnClickListener {
            isAnythingUpdate = true
            photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders[placeholderIdx].captionText =
                etAddCaption.text.toString()
            photoBookAdapter.notifyItemChanged(binding.vpPhotoBook.currentItem)
            addCaptionAlertDialog?.dismiss()
        }
        btnCancel.setOnClickListener {
            addCaptionAlertDialog?.dismiss()
        }
        addCaptionAlertDialog?.show()
    }
    private fun showAlertToReviewPages() {
        mActivity.showMessageDialog(getString(StringResources.alert_review_pages))
    }

    private fun showAlertThemeToReviewPages() {
        mActivity.showMessageDialog(getString(StringResources.alert_review_theme_pages))
    }
    /**
     * Shows the variants of a sticker in a dialog at the bottom of the screen, full width, on a
     * transparent background. Picking one is handled by StickerVariantAdapter; the cancel icon
     * only closes the dialog. Any failure while building it is logged.
     */
    private fun showChooseVariantPopup(variants: ArrayList<String>) {
        try {
            alertDialog = AlertDialog.Builder(mActivity, Style2.NewStickerDialog).create()
            chooseVariantView =
                LayoutInflater.from(mActivity).inflate(Layout.dialog_choose_variant, null, false)
            rvVariant = chooseVariantView?.findViewById(ViewIds.rvVariant)
            imgCancelSticker = chooseVariantView?.findViewById(ViewIds.imgCancelSticker)
            rvVariant?.addItemDecoration(
                EdgeSpacingDecoration(
                    dpToPx(
                        mActivity,
                        5f
                    ).toInt(), true
                )
            )
            variantsAdapter = StickerVariantAdapter(variants)
            rvVariant?.adapter = variantsAdapter
            alertDialog?.setView(chooseVariantView)
            alertDialog?.show()
            imgCancelSticker?.setOnClickListener { alertDialog?.dismiss() }
            // The window settings follow show(), once the dialog's window exists.
            alertDialog?.window?.setGravity(Gravity.BOTTOM)
            alertDialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes updatedPage back over the page with the same pageId, rebinds it and saves.
     * updatedPage must be set, as the !! requires. When no page has that pageId nothing is
     * replaced, although isAnythingUpdate is already true.
     */
    private fun showUpdatedPage() {
        isAnythingUpdate = true
        val uPage: ProductDetailsPages? = photoBookPagesList.firstOrNull { it.pageId == updatedPage!!.pageId }
        val index = photoBookPagesList.indexOf(uPage)
        if (index != -1) {
            photoBookPagesList[index] = updatedPage!!
            photoBookAdapter.notifyItemChanged(index)
            saveCreationAndGetCreationId()
        }
    }
    /**
     * Tells the user to tap a photo directly, for example "Tap on the photo to edit" when a page
     * has several photos.
     */
    private fun showonclickPopup(msg: String) {
        val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val dialogView = LayoutInflater.from(mActivity).inflate(Layout.dialog_show_message, null, false)
        val btnOK = dialogView.findViewById<Button>(ViewIds.btnOK)
        val tvMessage = dialogView.findViewById<TextView>(ViewIds.etAddCaption)

        tvMessage.text = "Tap on the photo to $msg"

        alertDialog.setView(dialogView)

        btnOK.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Loads the creation details for a saved creation of a signed-in user, clears the stored last
     * tool and reads the product, sticker and theme data. It then builds the pager, the tool
     * strip, the live sticker search and the backgrounds. Two alerts are scheduled 350 ms later,
     * and each checks isAdded first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Details are only fetched for a known local creation with a non-zero server id and a
        // signed-in user; the result arrives in onGetCreationItemDetails.
        if (creationLocalId != -1L) {
            val itemsViewModel = ZoomIn.getDatabase().creationsDao().getCreationByLocalId(creationLocalId)
            if (itemsViewModel != null) {
                if (mActivity.user != null) {
                    if (itemsViewModel.creationId != 0.toLong()) ApiUtil.callCreationDetailsAPI(
                        mActivity,
                        itemsViewModel.creationId,
                        this,
                        true
                    )
                }
            }
        }

        // Clears the tool stored by onItemClick, so a new screen does not replay the last one.
        try {
            val settings =
                ZoomIn.getAppContext().getSharedPreferences(PreferanceUtil.getPreferenceFileName(), 0)
            val editor = settings.edit()
            editor.putString("ItemsViewModel", "")
            editor.commit()
        } catch (ex: Exception) {
        }

        product?.let {
            productSlug = it.slug
            binding.tvStickerInstruction.visibility = View.GONE
            Handler().postDelayed({ onDeleyed(this) }, 350)
            productDetails = readProductDetails(it.slug)

            stickerDetails = readProductDetails("sticker")
            // The Stickers tool and hint need a sticker catalogue with at least one page.
            needToShowStickerButton =
                stickerDetails != null && stickerDetails!!.pages != null && stickerDetails!!.pages!!.isNotEmpty()

            productDetails?.let { details ->
                selectedTheme =
                    details.theme.firstOrNull { detailedTheme -> detailedTheme.themeid == photoBookDetails?.themeId }
                // A theme with the themeId of photoBookDetails must exist, since its categoryid is
                // read here before the null check below.
                val cId = selectedTheme!!.categoryid
                selectedCategoryThemesList = details.theme
                    .filter { aTheme -> aTheme.categoryid == cId } as ArrayList<Theme>
                if (selectedTheme != null) {
                    // The pager is only built once a theme is found.
                    setUpRecyclerView()
                }
            }
        }

        initilize_list()
        Handler().postDelayed({ onDelayed(this) }, 350)

        // Filters the sticker grid on every text change, while the Done action filters again and
        // closes the keyboard.
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterData(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        setUpSearch()
    }

    /** Shows the sticker hint once the page is drawn, when stickers are offered and the hint is still due. */
    private fun onDeleyed(fragment: PhotoBookEditPageFragment) {
        // The check runs 350 ms after scheduling, so the fragment may have left; isAdded stops the
        // view access then.
        if (fragment.isAdded && needToShowStickerButton && needToShowStickerInstruction)
            binding.tvStickerInstruction.visibility = View.VISIBLE
    }

    /** A book filled automatically from the picked photos asks the user to review its pages. */
    private fun onDelayed(fragment: PhotoBookEditPageFragment) {
        if (fragment.isAdded && cartItemId == -1L && creationLocalId == -1L && !isFromCreation) showAlertToReviewPages()
    }

    /**
     * Handles picker results by filling the current page's empty photo slots. Sign-in results are
     * turned into a sign-in notification. Cancelled results and null intents are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && intent != null) {
            when (requestCode) {

                REQUEST_FILESTACK -> {
                    /* This is for result of image picker */
                    isAnythingUpdate = true
                    val selectionList =
                        intent.getSerializableExtra("selectionList") as ArrayList<Selection>

                    // Statuses are 1-based: three selections get 1, 2 and 3.
                    selectionList.forEachIndexed { index, selection ->
                        selection.status = index + 1
                    }

                    // i walks the selections in step with the empty slots; the picker was asked
                    // for exactly as many images as there were empty slots.
                    var i = 0
                    photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.filter { it.type == "photo" && it.selectedPhoto == null }
                        .forEach { productDetailsPlaceHolder ->
                            val selectedPhoto =
                                SelectedPhotos().apply {
                                    id = productDetailsPlaceHolder.id
                                    // The current time in milliseconds, truncated to Int, plus the
                                    // status. If the truncated time is 5000, three photos get
                                    // 5001, 5002 and 5003, so photos from one batch differ.
                                    imageId =
                                        Calendar.getInstance().timeInMillis.toInt() + selectionList[i].status
                                    uploaderImageUrl = selectionList[i].fileStackUrl
                                    actualImageUrl =
                                        selectionList[i].fileStackUrl
                                    processedImageUrl = if( PhotoPickerConstants.mode == 0) {
                                        "https://cdn.photoservice.example/photouploader_imageprocess_pdfer" +
                                                "?key=" + selectionList[i].fileStackUrl
                                    } else {
                                        "https://cdn.photoservice.example/appuploader_imageprocess_pdfer" +
                                                "?key=" + selectionList[i].fileStackUrl
                                    }
                                    originalImageUrl = selectionList[i].path
                                    imageProvider = selectionList[i].provider
                                }
                            productDetailsPlaceHolder.selectedPhoto = selectedPhoto
                            i++
                        }
                    // Only the current page is rebound; no local save follows here.
                    photoBookAdapter.notifyItemChanged(binding.vpPhotoBook.currentItem)
                }
                REQUEST_SIGNIN -> {
                    // The notifier calls onSignInStatusChanged on registered listeners, this
                    // fragment included, which resumes a pending save.
                    SignInStatusNotifier.notifySignInStatusChanged()
                }
            }
        }
    }

    /**
     * Keeps the keyboard state as it is when the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        )
    }

    /**
     * Handles the info, Proceed, arrow and save buttons.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view?.id
        when (id) {
            ViewIds.ivInfo -> {
                mActivity.showMessageDialog(
                    resources.getString(StringResources.edit_photo_instruction)
                )
            }

            // Proceed works only once activated; otherwise the user is told to review the pages
            // first.
            ViewIds.btnAddEdit -> {
                if (binding.btnAddEdit.isActivated) {
                    if (isFromProductDetails) {
                        // Any failure in this pass is swallowed, so Proceed still navigates.
                        try {
                            for (i in 0 until photoBookPagesList.size) {
                                if (photoBookPagesList[i].placeholders.isEmpty()
                                        .not()
                                ) {
                                    photoBookPagesList[i].placeholders.forEach {
                                        if (it.type == "photo" && it.selectedPhoto!!.originalImageUrl.isNotEmpty()) {
                                            it.selectedPhoto!!.actualImageUrl =
                                                it.selectedPhoto!!.actualImageUrl
                                            saveCreationAndGetCreationId()
                                        }
                                    }
                                }
                            }

                        } catch (_: Exception) {
                        }
                        // A new book moves on to PhotoBookFragment with cloned details whose pages
                        // are clones of the current ones, so later edits there do not reach this
                        // list. This fragment is its save listener.
                        mActivity.showFragment(
                            PhotoBookFragment.newInstance(
                                product!!,
                                photoBookDetails = PhotoBookDetails.clone(photoBookDetails!!).apply {
                                    pages.clear()
                                    photoBookPagesList.forEach { pages.add(ProductDetailsPages.clone(it)) }
                                },
                                creationLocalId = creationLocalId,
                                isFromEditPage = true,
                                onUserSaveCreation = this
                            ),
                            true,
                            animationType = AnimationType.RightInRightOut
                        )
                    } else {
                        // An existing book hands the pages to the static PageEditedListener from
                        // newInstance and closes the editor.
                        photoBookEditPage?.onPageEdited(photoBookPagesList)
                        mActivity.popBackStack()
                    }
                } else {
                    mActivity.showMessageDialog(
                        mActivity.getString(StringResources.prints_edit_page_instruction)
                    )
                }
            }

            // The arrows move one page; ViewPager2 keeps the index within range, and the arrows
            // are hidden at each end.
            ViewIds.ivPrev -> {
                selectedPhotoList = ArrayList()
                binding.vpPhotoBook.currentItem = binding.vpPhotoBook.currentItem - 1
            }

            ViewIds.ivNext -> {
                selectedPhotoList = ArrayList()
                binding.vpPhotoBook.currentItem = binding.vpPhotoBook.currentItem + 1
            }


            // Before saving, every photo whose originalImageUrl starts with "https:" has it copied
            // into actualImageUrl. The save then goes to the server, or first through sign-in when
            // no user is present.
            ViewIds.btnSave1 -> {

                // Any failure, such as an empty photo slot reaching a !!, stops this pass silently
                // and the save goes ahead.
                try {
                    for (i in 0 until photoBookPagesList.size) {
                        if (photoBookPagesList[i].placeholders.isEmpty()
                                .not()
                        ) {
                            photoBookPagesList[i].placeholders.forEach {
                                if (it.type == "photo") {
                                    if (it.selectedPhoto!!.originalImageUrl.isNotEmpty()) {
                                        // Only remote originals replace the actual image URL
                                        if (it.selectedPhoto!!.originalImageUrl.startsWith("https:")) {
                                            it.selectedPhoto!!.actualImageUrl =
                                                it.selectedPhoto!!.originalImageUrl
                                            saveCreationAndGetCreationId()
                                        }
                                    } else {
                                        it.selectedPhoto!!.actualImageUrl =
                                            it.selectedPhoto!!.actualImageUrl
                                        saveCreationAndGetCreationId()
                                    }
                                }
                            }
                        }
                    }

                } catch (_: Exception) {
                }
                // Debounces the button so a quick second tap does not start another save.
                AppUtils.debounceClick(binding.btnSave1)

                // Marks the pending save for onSignInStatusChanged, which runs it after a
                // successful sign-in.
                isForSaveCreation = true
                // Without a user the sign-in screen opens for a result; the save itself then runs
                // from onSignInStatusChanged.
                if (mActivity.user == null) {
                    val intent = Intent(mActivity, LRFActivity::class.java)
                    startActivityForResult(intent, REQUEST_SIGNIN)
                } else {
                    callSaveCreationAPI()
                }

            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoBookEditPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called back by PhotoBookFragment after it saves; a non-null item is kept so later saves edit
     * the same record.
     */
    override fun onCreationSaved(creationsItem: CreationsItem?) {
        creationsItem.let {
            if (it != null) {
                this.creationsItem = it
                setSaveIcon()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        addCaptionAlertDialog?.dismiss()
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Both here and in onDestroy the caption dialog is dismissed and the sign-in listener removed,
     * so a destroyed view receives no sign-in callbacks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        addCaptionAlertDialog?.dismiss()
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Keeps only the creation item from the details response; the product and the error flag are
     * not used.
     */
    override fun onGetCreationItemDetails(
        creationsItem: CreationsItem,
        productData: Product,
        isError: Boolean
    ) {
        this.creationsItem = creationsItem
    }

    // Handles a tool click: prepares a copy of the current page and its photos,
    // then shows the matching panel (edit, themes, layouts, backgrounds, stickers or filters).
    override fun onItemClick(dataModel: ItemsViewModel) {
        // Starts each tool with an empty photo list; the branch below refills it from the current
        // page.
        this.selectedPhotoList = ArrayList()
        // Photos matching selectedPhoto get an uploader URL copied from actualImageUrl when they
        // have none. If selectedPhoto was never set, reading it throws and the catch skips this
        // pass.
        try {
            val productDetailsPages =
                this.photoBookPagesList[this.binding.vpPhotoBook.currentItem]
            if (productDetailsPages.placeholders.isNotEmpty()) {
                val it = this.photoBookPagesList[this.binding.vpPhotoBook.currentItem].placeholders.iterator()
                while (it.hasNext()) {
                    val productDetailsPlaceHolder = it.next()
                    if (productDetailsPlaceHolder.type == "photo" && productDetailsPlaceHolder.selectedPhoto != null && productDetailsPlaceHolder.selectedPhoto!!.imageId == this.selectedPhoto.imageId && productDetailsPlaceHolder.selectedPhoto!!.uploaderImageUrl == "") {
                        productDetailsPlaceHolder.selectedPhoto!!.uploaderImageUrl = productDetailsPlaceHolder.selectedPhoto!!.actualImageUrl
                    }
                }
            }
            Log.e("PREF_UPLOADERURL processedImageUrl >>>", "uploader_url")
        } catch (e: Exception) {
        }
        // Edit copies the page into updatedPage, marks the theme layout matching the page id and
        // collects photos and captions. A page with at most one photo slot then opens the picker
        // or the zoom editor. A page with more slots tells the user to tap a photo instead.
        if (dataModel.text.equals("Edit", ignoreCase = true)) {
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventclick.visibility = View.GONE
            try {
                val productDetailsPages2 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                for (productDetailsPages3 in this.selectedTheme!!.layouts) {
                    productDetailsPages3.isSelected =
                        productDetailsPages3.id == productDetailsPages2!!.id
                }
                // updatedPage is a second clone, so later layout changes do not touch the clone
                // used for marking.
                val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages2)
                this.updatedPage = pageCopy
                if (pageCopy != null) {
                    for (productDetailsPlaceHolder2 in pageCopy.placeholders) {
                        if (productDetailsPlaceHolder2.type == "photo" && productDetailsPlaceHolder2.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder2.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder2.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder2.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder2.captionText)
                        }
                    }
                }
            } catch (e2: Exception) {
            }
            try {
                var photoCount = 0
                for (placeholder in updatedPage!!.placeholders) {
                    if (placeholder.type == "photo") {
                        photoCount++
                        if (photoCount < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                }
                // Counts every photo slot, filled or not; zero slots also lands here and then
                // opens nothing.
                if (photoCount <= 1) {
                    val productDetailsPlaceHolder3 =
                        photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.firstOrNull {
                            it.type == "photo"
                        }
                    if (productDetailsPlaceHolder3 != null) {
                        if (productDetailsPlaceHolder3.selectedPhoto == null) {
                            openFilestackPicker()
                        } else {
                            // Builds the frame's width:height ratio from frame[2] and frame[3]
                            // with two decimals. A frame of [0, 0, 4, 6] gives "4.00:6.00".
                            // Locale.US keeps a dot as the decimal separator on every device.
                            // The frame must have at least four entries, or the catch below
                            // swallows the error and no editor opens.
                            val format = String.format(
                                Locale.US, "%.02f:%.02f",
                                productDetailsPlaceHolder3.frame[2].toDouble(),
                                productDetailsPlaceHolder3.frame[3].toDouble()
                            )
                            val arrayList2 = ArrayList<SelectedPhotos>()
                            val photoCopy =
                                SelectedPhotos.CREATOR.clone(productDetailsPlaceHolder3.selectedPhoto!!)
                            photoCopy.isSelected = true
                            arrayList2.add(photoCopy)
                            var isForEdit: Boolean
                            // Editing counts as "for edit" when a cart item or a saved creation is
                            // open.
                            if (cartItemId != -1L || creationLocalId != -1L) {
                                isForEdit = true
                            } else {
                                isForEdit = false
                            }
                            addFragment(
                                getMActivity(),
                                if (ProductCatalog.smallBookAndPrintProducts
                                        .contains(productSlug) && productDetailsPlaceHolder3.contentMode == "aspectFit"
                                ) ZoomAndRotationWithFitCenterFragment.newInstance(
                                    arrayList2,
                                    arrayList2,
                                    productSlug,
                                    this,
                                    format,
                                    isForEdit
                                ) else ZoomAndRotationPhotobookEditFragment.create(
                                    arrayList2,
                                    arrayList2,
                                    productSlug,
                                    this,
                                    format,
                                    isForEdit
                                ),
                                true,
                                false,
                                AnimationType.RightInZoomOut
                            )
                        }
                    }
                } else {
                    showonclickPopup("edit")
                }
            } catch (e3: Exception) {
            }
            // Edit opens its editor or popup directly, so the tool is not left highlighted.
            this.adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Change Theme", ignoreCase = true)) {
            // Change Theme copies the page like Edit and shows the themes of the current category
            // in the strip; ThemeAdapter applies a choice.
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                val productDetailsPages4 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages4!!)
                this.updatedPage = pageCopy
                if (pageCopy != null) {
                    for (productDetailsPlaceHolder4 in pageCopy.placeholders) {
                        if (productDetailsPlaceHolder4.type == "photo" && productDetailsPlaceHolder4.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder4.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder4.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder4.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder4.captionText)
                        }
                    }
                }
                this.themeAdapter = ThemeAdapter()
                this.binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                this.binding.recyclerviewEventclick.adapter = this.themeAdapter
                val themeAdapter = this.themeAdapter
                themeAdapter?.notifyDataSetChanged()
            } catch (e4: Exception) {
            }
        } else if (dataModel.text.equals("Layout", ignoreCase = true)) {
            // Layout offers the theme's layouts for the current page. On inner pages it always
            // opens; on the cover, only when the cover has slots. Both paths fill updatedPage,
            // contentMode, selectedPhotoList and addedCaptionList. They then re-read the product
            // details, look selectedTheme up again by themeid, mark the layout matching
            // updatedPage, and show LayoutAdapter.
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                Log.e("currentItem >>", "" + this.binding.vpPhotoBook.currentItem)
                if (this.binding.vpPhotoBook.currentItem != 0) {
                    val productDetailsPages5 =
                        ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                    // Marks the current layout in the old theme object; the lookup further down
                    // replaces selectedTheme and marks again there.
                    for (productDetailsPages6 in this.selectedTheme!!.layouts) {
                        productDetailsPages6.isSelected =
                            productDetailsPages6.id == productDetailsPages5!!.id
                    }
                    if (ProductCatalog.smallBookAndPrintProducts.contains(productSlug)) {
                        val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages5!!)
                        this.updatedPage = pageCopy
                        // Example: a first photo slot with "aspectFill" keeps "aspectFill". A page
                        // whose first photo slot has a null mode falls back to "aspectFit" for
                        // small book and print products and "aspectFill" for others.
                        this.contentMode = if ((
                                    pageCopy?.placeholders?.firstOrNull {
                                        it.type == "photo"
                                    }
                                        ?.contentMode
                                    ) != null
                        ) {
                            pageCopy?.placeholders?.firstOrNull {
                                it.type == "photo"
                            }?.contentMode ?: ""
                        } else if (ProductCatalog.smallBookAndPrintProducts.contains(
                                productSlug
                            )
                        ) "aspectFit" else "aspectFill"
                        val productDetailsPages7 = this.updatedPage
                        if (productDetailsPages7 != null) {
                            for (productDetailsPlaceHolder5 in productDetailsPages7.placeholders) {
                                if (productDetailsPlaceHolder5.type == "photo" && productDetailsPlaceHolder5.selectedPhoto != null) {
                                    this.selectedPhotoList.add(productDetailsPlaceHolder5.selectedPhoto!!)
                                }
                                if (productDetailsPlaceHolder5.type == "text" && StringUtils.isNotBlank(
                                        productDetailsPlaceHolder5.captionText
                                    )
                                ) {
                                    this.addedCaptionList.add(productDetailsPlaceHolder5.captionText)
                                }
                            }
                        }
                        this.productDetails = readProductDetails(this.productSlug)
                        this.isEasyBookProduct =
                            ProductCatalog.photobook55Products.contains(this.productSlug)
                        if (this.productDetails != null) {
                            val themes = this.productDetails!!.theme
                            // A themeid missing from the freshly read details leaves selectedTheme
                            // null, and no layout list is shown.
                            val themeObj = themes?.firstOrNull { it.themeid == this.selectedTheme!!.themeid }
                            this.selectedTheme = themeObj
                            if (themeObj != null) {
                                val firstOrNull = themeObj.layouts.firstOrNull {
                                    it.id == updatedPage?.id
                                }
                                if (firstOrNull != null) {
                                    firstOrNull.isSelected = true
                                }
                                this.binding.recyclerviewEventclick.layoutManager =
                                    LinearLayoutManager(
                                        getMActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                this.pagesAdapter = LayoutAdapter()
                                this.binding.recyclerviewEventclick.adapter = this.pagesAdapter
                            }
                        }
                    } else {
                        // The other products go through the same steps as the small book and print
                        // branch.
                        val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages5!!)
                        this.updatedPage = pageCopy
                        this.contentMode = if ((
                                    pageCopy?.placeholders?.firstOrNull {
                                        it.type == "photo"
                                    }
                                        ?.contentMode
                                    ) != null
                        ) {
                            pageCopy?.placeholders?.firstOrNull {
                                it.type == "photo"
                            }?.contentMode ?: ""
                        } else if (ProductCatalog.smallBookAndPrintProducts.contains(
                                productSlug
                            )
                        ) "aspectFit" else "aspectFill"
                        val productDetailsPages8 = this.updatedPage
                        if (productDetailsPages8 != null) {
                            for (productDetailsPlaceHolder6 in productDetailsPages8.placeholders) {
                                if (productDetailsPlaceHolder6.type == "photo" && productDetailsPlaceHolder6.selectedPhoto != null) {
                                    this.selectedPhotoList.add(productDetailsPlaceHolder6.selectedPhoto!!)
                                }
                                if (productDetailsPlaceHolder6.type == "text" && StringUtils.isNotBlank(
                                        productDetailsPlaceHolder6.captionText
                                    )
                                ) {
                                    this.addedCaptionList.add(productDetailsPlaceHolder6.captionText)
                                }
                            }
                        }
                        this.productDetails = readProductDetails(this.productSlug)
                        this.isEasyBookProduct =
                            ProductCatalog.photobook55Products.contains(this.productSlug)
                        if (this.productDetails != null) {
                            val themes2 = this.productDetails!!.theme
                            val themeObj2 = themes2?.firstOrNull { it.themeid == this.selectedTheme!!.themeid }
                            this.selectedTheme = themeObj2
                            if (themeObj2 != null) {
                                val firstOrNull2 = themeObj2.layouts.firstOrNull {
                                    it.id == updatedPage?.id
                                }
                                if (firstOrNull2 != null) {
                                    firstOrNull2.isSelected = true
                                }
                                this.binding.recyclerviewEventclick.layoutManager =
                                    LinearLayoutManager(
                                        getMActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                this.pagesAdapter = LayoutAdapter()
                                this.binding.recyclerviewEventclick.adapter = this.pagesAdapter
                            }
                        }
                    }
                } else if (this.photoBookPagesList[this.binding.vpPhotoBook.currentItem].placeholders.isNotEmpty()) {
                    // Cover branch: the same steps run for a cover that has slots.
                    val productDetailsPages9 =
                        ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                    for (productDetailsPages10 in this.selectedTheme!!.layouts) {
                        productDetailsPages10.isSelected =
                            productDetailsPages10.id == productDetailsPages9!!.id
                    }
                    if (ProductCatalog.smallBookAndPrintProducts.contains(productSlug)) {
                        val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages9)
                        this.updatedPage = pageCopy
                        this.contentMode = if ((
                                    pageCopy?.placeholders?.firstOrNull {
                                        it.type == "photo"
                                    }
                                        ?.contentMode
                                    ) != null
                        ) {
                            pageCopy?.placeholders?.firstOrNull {
                                it.type == "photo"
                            }?.contentMode ?: ""
                        } else if (ProductCatalog.smallBookAndPrintProducts.contains(
                                productSlug
                            )
                        ) "aspectFit" else "aspectFill"
                        val productDetailsPages11 = this.updatedPage
                        if (productDetailsPages11 != null) {
                            for (productDetailsPlaceHolder7 in productDetailsPages11.placeholders) {
                                if (productDetailsPlaceHolder7.type == "photo" && productDetailsPlaceHolder7.selectedPhoto != null) {
                                    this.selectedPhotoList.add(productDetailsPlaceHolder7.selectedPhoto!!)
                                }
                                if (productDetailsPlaceHolder7.type == "text" && StringUtils.isNotBlank(
                                        productDetailsPlaceHolder7.captionText
                                    )
                                ) {
                                    this.addedCaptionList.add(productDetailsPlaceHolder7.captionText)
                                }
                            }
                        }
                        this.productDetails = readProductDetails(this.productSlug)
                        this.isEasyBookProduct =
                            ProductCatalog.photobook55Products.contains(this.productSlug)
                        if (this.productDetails != null) {
                            val themes3 = this.productDetails!!.theme
                            val themeObj3 = themes3?.firstOrNull { it.themeid == this.selectedTheme!!.themeid }
                            this.selectedTheme = themeObj3
                            if (themeObj3 != null) {
                                val firstOrNull3 = themeObj3.layouts.firstOrNull {
                                    it.id == updatedPage?.id
                                }
                                if (firstOrNull3 != null) {
                                    firstOrNull3.isSelected = true
                                }
                                this.binding.recyclerviewEventclick.layoutManager =
                                    LinearLayoutManager(
                                        getMActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                this.pagesAdapter = LayoutAdapter()
                                this.binding.recyclerviewEventclick.adapter = this.pagesAdapter
                            }
                        }
                    } else {
                        val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages9!!)
                        this.updatedPage = pageCopy
                        this.contentMode = if ((
                                    pageCopy?.placeholders?.firstOrNull {
                                        it.type == "photo"
                                    }
                                        ?.contentMode
                                    ) != null
                        ) {
                            pageCopy?.placeholders?.firstOrNull {
                                it.type == "photo"
                            }?.contentMode ?: ""
                        } else if (ProductCatalog.smallBookAndPrintProducts.contains(
                                productSlug
                            )
                        ) "aspectFit" else "aspectFill"
                        val productDetailsPages12 = this.updatedPage
                        if (productDetailsPages12 != null) {
                            for (productDetailsPlaceHolder8 in productDetailsPages12.placeholders) {
                                if (productDetailsPlaceHolder8.type == "photo" && productDetailsPlaceHolder8.selectedPhoto != null) {
                                    this.selectedPhotoList.add(productDetailsPlaceHolder8.selectedPhoto!!)
                                }
                                if (productDetailsPlaceHolder8.type == "text" && StringUtils.isNotBlank(
                                        productDetailsPlaceHolder8.captionText
                                    )
                                ) {
                                    this.addedCaptionList.add(productDetailsPlaceHolder8.captionText)
                                }
                            }
                        }
                        this.productDetails = readProductDetails(this.productSlug)
                        this.isEasyBookProduct =
                            ProductCatalog.photobook55Products.contains(this.productSlug)
                        if (this.productDetails != null) {
                            val themes4 = this.productDetails!!.theme
                            val themeObj4 = themes4?.firstOrNull { it.themeid == this.selectedTheme!!.themeid }
                            this.selectedTheme = themeObj4
                            if (themeObj4 != null) {
                                val firstOrNull4 = themeObj4.layouts.firstOrNull {
                                    it.id == updatedPage?.id
                                }
                                if (firstOrNull4 != null) {
                                    firstOrNull4.isSelected = true
                                }
                                this.binding.recyclerviewEventclick.layoutManager =
                                    LinearLayoutManager(
                                        getMActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                this.pagesAdapter = LayoutAdapter()
                                this.binding.recyclerviewEventclick.adapter = this.pagesAdapter
                            }
                        }
                    }
                }
            } catch (e5: Exception) {
            }
        } else if (dataModel.text.equals("Backgrounds", ignoreCase = true)) {
            // Backgrounds shows the theme's backgrounds in the strip; picking one changes only the
            // current page. A theme without a background list throws at the !!, which nothing here
            // catches.
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventclick.visibility = View.VISIBLE
            if (this.selectedTheme != null) {
                this.selectedCategoryBackgroundsList = this.selectedTheme?.backgrounds!!
                this.binding.recyclerviewEventclick.isNestedScrollingEnabled = false
                this.binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                this.backgroundAdapter = BackgroundAdapter()
                this.binding.recyclerviewEventclick.adapter = this.backgroundAdapter
            }
        } else if (dataModel.text.equals("Stickers", ignoreCase = true)) {
            // Stickers copies the page like the other tools. A page that already has stickers
            // opens the sticker editor directly with no sticker id. Other pages open the category
            // drawer.
            try {
                val productDetailsPages20 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                for (productDetailsPages30 in this.selectedTheme!!.layouts) {
                    productDetailsPages30.isSelected =
                        productDetailsPages30.id == productDetailsPages20!!.id
                }
                val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages20)
                this.updatedPage = pageCopy
                if (pageCopy != null) {
                    for (productDetailsPlaceHolder15 in pageCopy.placeholders) {
                        if (productDetailsPlaceHolder15.type == "photo" && productDetailsPlaceHolder15.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder15.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder15.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder15.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder15.captionText)
                        }
                    }
                }
            } catch (e10: Exception) {
            }
            try {
                if (this.photoBookPagesList[this.binding.vpPhotoBook.currentItem].stickers.isNotEmpty()) {
                    this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
                    this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
                    this.binding.recyclerviewEventclick.visibility = View.GONE
                    addFragment(
                        getMActivity(),
                        AddNewStickerFragment.newInstance(
                            product!!,
                            selectedTheme,
                            ProductDetailsPages.CREATOR.clone(photoBookPagesList[binding.vpPhotoBook.currentItem]),
                            this,
                            needToShowStickerInstruction,
                            ""
                        ),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )
                    this.adapterUpgradeType?.clearSelection()
                } else {
                    // The drawer replaces the tool panel; setUpStickersList fills it.
                    this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
                    this.binding.recyclerviewEcategoryContainer.visibility = View.VISIBLE
                    this.binding.recyclerviewEventclick.visibility = View.GONE
                    setUpStickersList()
                }
            } catch (e11: Exception) {
            }
        } else if (dataModel.text.equals("Filters", ignoreCase = true)) {
            // Filters copies the page, then either asks the user to tap a photo, for pages with
            // several photo slots, or shows the filter strip for the first photo slot. The strip
            // appears only when that slot holds a photo.
            try {
                val productDetailsPages21 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                for (productDetailsPages31 in this.selectedTheme!!.layouts) {
                    productDetailsPages31.isSelected =
                        productDetailsPages31.id == productDetailsPages21!!.id
                }
                val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages21)
                this.updatedPage = pageCopy
                if (pageCopy != null) {
                    for (productDetailsPlaceHolder16 in pageCopy.placeholders) {
                        if (productDetailsPlaceHolder16.type == "photo" && productDetailsPlaceHolder16.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder16.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder16.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder16.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder16.captionText)
                        }
                    }
                }
            } catch (e12: Exception) {
            }
            // updatedPage comes from the clone above; if that failed, the !! throws outside any
            // try.
            var photoCount = 0
            for (placeholder in updatedPage!!.placeholders) {
                if (placeholder.type == "photo") {
                    photoCount++
                    if (photoCount < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
            }
            if (photoCount > 1) {
                this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
                this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
                this.binding.recyclerviewEventclick.visibility = View.GONE
                showonclickPopup("apply filter")
            } else {
                this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
                this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
                this.binding.recyclerviewEventclick.visibility = View.VISIBLE
                try {
                    val productDetailsPages22 =
                        ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                    for (productDetailsPages32 in this.selectedTheme!!.layouts) {
                        productDetailsPages32.isSelected =
                            productDetailsPages32.id == productDetailsPages22!!.id
                    }
                    val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages22)
                    this.updatedPage = pageCopy
                    if (pageCopy != null) {
                        for (productDetailsPlaceHolder17 in pageCopy.placeholders) {
                            if (productDetailsPlaceHolder17.type == "photo" && productDetailsPlaceHolder17.selectedPhoto != null) {
                                this.selectedPhotoList.add(productDetailsPlaceHolder17.selectedPhoto!!)
                            }
                            if (productDetailsPlaceHolder17.type == "text" && StringUtils.isNotBlank(
                                    productDetailsPlaceHolder17.captionText
                                )
                            ) {
                                this.addedCaptionList.add(productDetailsPlaceHolder17.captionText)
                            }
                        }
                    }
                } catch (e13: Exception) {
                }
                try {
                    // The first photo slot's photo, copied and marked selected, becomes
                    // selectedPhoto, which the filter adapter then works on.
                    val productDetailsPlaceHolder18 =
                        photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.firstOrNull {
                            it.type == "photo"
                        }
                    if (productDetailsPlaceHolder18 != null && productDetailsPlaceHolder18.selectedPhoto != null) {
                        productDetailsPlaceHolder18.frame[2].toDouble()
                        productDetailsPlaceHolder18.frame[3].toDouble()
                        val arrayList7 = ArrayList<SelectedPhotos>()
                        val photoCopy =
                            SelectedPhotos.CREATOR.clone(productDetailsPlaceHolder18.selectedPhoto!!)
                        photoCopy.isSelected = true
                        arrayList7.add(photoCopy)
                        this.selectedPhoto = photoCopy
                        // Each entry pairs a preview drawable with the filter id sent to the
                        // filter service; id 0 is the "none" entry that restores the unfiltered
                        // photo.
                        this.filterPhotoList = arrayListOf(
                            FilterViewModel(DrawableResources.none_filter, 0),
                            FilterViewModel(DrawableResources.image_filter_14, 14),
                            FilterViewModel(DrawableResources.image_filter_13, 13),
                            FilterViewModel(DrawableResources.image_filter_11, 11),
                            FilterViewModel(DrawableResources.image_filter_10, 10),
                            FilterViewModel(DrawableResources.image_filter_9, 9),
                            FilterViewModel(DrawableResources.image_filter_8, 8),
                            FilterViewModel(DrawableResources.image_filter_7, 7),
                            FilterViewModel(DrawableResources.image_filter_6, 6),
                            FilterViewModel(DrawableResources.image_filter_5, 5),
                            FilterViewModel(DrawableResources.image_filter_3, 3),
                            FilterViewModel(DrawableResources.image_filter_2, 2),
                            FilterViewModel(DrawableResources.image_filter_1, 1)
                        )
                        this.filterHorizontalAdapter = FilterHorizontalAdapter()
                        this.binding.recyclerviewEventclick.layoutManager =
                            LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                        this.binding.recyclerviewEventclick.adapter = this.filterHorizontalAdapter
                        val filterHorizontalAdapter = this.filterHorizontalAdapter
                        filterHorizontalAdapter?.notifyDataSetChanged()
                    }
                } catch (e14: Exception) {
                }
            }
        } else if (dataModel.text.equals("", ignoreCase = true)) {
            // The empty text is sent by onUpdateStickersList. It closes the panels and refreshes
            // updatedPage, selectedPhotoList and addedCaptionList from the page just returned.
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventclick.visibility = View.GONE
            try {
                val productDetailsPages23 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                for (productDetailsPages33 in this.selectedTheme!!.layouts) {
                    productDetailsPages33.isSelected =
                        productDetailsPages33.id == productDetailsPages23!!.id
                }
                val pageCopy = ProductDetailsPages.CREATOR.clone(productDetailsPages23)
                this.updatedPage = pageCopy
                if (pageCopy != null) {
                    for (productDetailsPlaceHolder19 in pageCopy.placeholders) {
                        if (productDetailsPlaceHolder19.type == "photo" && productDetailsPlaceHolder19.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder19.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder19.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder19.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder19.captionText)
                        }
                    }
                }
            } catch (e15: Exception) {
            }
        }
        // Stores the tool's text so onZoomAndRotatePhotoList can reopen the same tool after a zoom
        // or rotate result.
        val edit = ZoomIn.getInstance().getSharedPreferences(
            PreferanceUtil.preferenceFileName,
            0
        ).edit()
        edit.putString("ItemsViewModel", dataModel.text)
        edit.commit()
    }

    override fun onErrorWhileGettingCreationItemDetails() {

    }

    /**
     * Puts a page returned by the layout editor back by pageId, rebinds it and saves; an unknown
     * pageId changes nothing.
     */
    override fun onLayoutChange(updatedLayout: ProductDetailsPages) {
        isAnythingUpdate = true
        val pageIndex = photoBookPagesList.indexOfFirst { it.pageId == updatedLayout.pageId }
        if (pageIndex != -1) {
            photoBookPagesList[pageIndex] = updatedLayout
            photoBookAdapter.notifyItemChanged(pageIndex)
            saveCreationAndGetCreationId()
        }
    }

    /**
     * Continues a save only when the save button started it; isClickBack is cleared so a failure
     * now shows a plain alert.
     */
    override fun onSignInStatusChanged() {
        if (isForSaveCreation) {
            isForSaveCreation = false
            isClickBack = false
            callSaveCreationAPI()
        }
    }

    /**
     * Puts the page returned by the sticker editor back by pageId and saves. It then clears the
     * stored tool and replays onItemClick with an empty tool, which closes the panels and
     * refreshes the working copies. The replay also stores the empty tool again.
     */
    override fun onUpdateStickersList(updatedProductDetailsPages: ProductDetailsPages) {
        isAnythingUpdate = true
        val pageIndex =
            photoBookPagesList.indexOfFirst { it.pageId == updatedProductDetailsPages.pageId }
        if (pageIndex != -1) {
            photoBookPagesList[pageIndex] = updatedProductDetailsPages
            photoBookAdapter.notifyItemChanged(pageIndex)
            saveCreationAndGetCreationId()
        }
        // Cleared before the replay, so a later zoom result does not reopen the Stickers tool.
        val pref = ZoomIn.getAppContext().getSharedPreferences(
            PreferanceUtil.getPreferenceFileName(),
            Context.MODE_PRIVATE
        )
        val editor = pref.edit()
        editor.putString("ItemsViewModel", "")
        editor.commit()
        val obj = ItemsViewModel("", false)
        onItemClick(obj)
        adapterUpgradeType?.clearSelection()
    }

    /**
     * Replaces the first photo in the book whose imageId matches the first returned photo, rebinds
     * its page and reopens the last stored tool except Edit. Only that first match changes. No
     * local save is made here.
     */
    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        isAnythingUpdate = true
        for (i in 0..photoBookPagesList.size - 1) {
            if (photoBookPagesList[i].placeholders.isNotEmpty()) {
                for (j in photoBookPagesList[i].placeholders) {
                    if (j.type == "photo" && j.selectedPhoto != null) {
                        if (j.selectedPhoto!!.imageId == updatedPhotoList[0].imageId) {
                            j.selectedPhoto = updatedPhotoList[0]
                            photoBookAdapter.notifyItemChanged(i)
                            val pref = ZoomIn.getAppContext().getSharedPreferences(
                                PreferanceUtil.getPreferenceFileName(),
                                Context.MODE_PRIVATE
                            )
                            // Re-applies the stored tool state, marked selected, so the active
                            // tool stays open after the zoom/rotate update. Edit is not replayed,
                            // as it would open the zoom and rotate editor again.
                            val ber = pref.getString("ItemsViewModel", "") ?: ""
                            if (!ber.equals("Edit", ignoreCase = true)) {
                                val obj = ItemsViewModel(ber, true)
                                onItemClick(obj)
                            }
                            // Stops after the first match, so the same photo in a later slot keeps
                            // its old object.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists the selected theme's backgrounds and marks the one used by the current page; tapping
     * one applies it to the current page only.
     */
    inner class BackgroundAdapter() :
        RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {
        override fun getItemCount(): Int {
            return selectedCategoryBackgroundsList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): BackgroundViewHolder {
            val binding = StickerRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BackgroundViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            val backGroundImage = selectedCategoryBackgroundsList[position]
            with(holder.getBinding()) {
                sdvSticker.loadImageScaledByDivisor(getPagePngPath(productSlug, backGroundImage))
                // A row counts as selected when its id equals the current page's backgroundId.
                container.isSelected =
                    selectedCategoryBackgroundsList?.get(position) == photoBookPagesList.get(
                        binding.vpPhotoBook.currentItem
                    ).backgroundId
                // All rows are rebound after a pick, so the selection mark moves to the tapped
                // background.
                root.setOnClickListener {
                    doBackgroundChanges(false, backGroundImage)
                    notifyDataSetChanged()
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")


        @Suppress("RedundantOverride")
        inner class BackgroundViewHolder(private val binding: StickerRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun getBinding() = binding
        }
    }

    /**
     * Lists the sticker categories; tapping an unselected one selects it alone, deselects all
     * stickers and switches the shown stickers.
     */
    inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun getItemCount(): Int {
            return categoriesList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): CategoryViewHolder {
            return CategoryViewHolder(
                RowCategoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        /**
         * Each row is first set to black text, then white when selected, so a recycled row never
         * keeps the other colour.
         */
        @SuppressLint("UseCompatLoadingForColorStateLists", "ResourceType")
        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val data = categoriesList[position]
            with(holder.getBinding()) {
                ctvCategory.text = data.categoryname
                llCategoryParent.isSelected =
                    data.isSelected
                ctvCategory.isChecked = data.isSelected
                ctvCategory.setTextColor(ContextCompat.getColor(mActivity, ColorResources.black))
                if (data.isSelected) {
                    ctvCategory.setTextColor(ContextCompat.getColor(mActivity, ColorResources.white))
                }
                // Tapping the category already selected does nothing.
                holder.itemView.setOnClickListener {

                    if (!data.isSelected) {
                        clearSearchData()
                        categoriesList.forEach {
                            it.isSelected = false
                        }
                        data.isSelected = true
                        allStickersList.forEach {
                            it.isSelected = false
                        }
                        // "All Stickers" shows the catalogue list itself, "Theme Stickers" those
                        // whose themeid contains the selected theme's id, and any other category
                        // those with the same categoryid. filter builds an ArrayList, which the
                        // casts rely on.
                        selectedCategoryStickersList = when (data.categoryid) {
                            "All Stickers" -> {
                                allStickersList
                            }
                            "Theme Stickers" -> {
                                allStickersList.filter {
                                    it.themeid.contains(selectedTheme?.themeid)
                                } as ArrayList<ProductDetailsPages>
                            }
                            else -> {
                                allStickersList.filter {
                                    it.categoryid == data.categoryid
                                } as ArrayList<ProductDetailsPages>
                            }
                        }

                        notifyDataSetChanged()
                        stickersAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")


        @Suppress("RedundantOverride")
        inner class CategoryViewHolder(private val binding: RowCategoryBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun getBinding() = binding
        }
    }
    /*Filter List*/
    inner class FilterHorizontalAdapter : RecyclerView.Adapter<FilterHorizontalAdapter.FilterViewHolder>() {

        override fun getItemCount(): Int {
            return filterPhotoList.size
        }

        /**
         * Shows one preview per filter; tapping it applies that filter to selectedPhoto.
         */
        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val filterData = filterPhotoList[position]
            val rowBinding = holder.binding
            with(rowBinding) {
                try {
                    sdvItemBackground.setImageResource(filterData.icon_filter)
                } catch (e: Exception) {

                }
                sdvItemBackground.setOnClickListener {
                    // Id 0 resets to the unfiltered image. Other ids are applied from
                    // originalPhotoUrl once it is set, otherwise from selectedPhoto's actual
                    // image.
                    if (filterData.position_filter.toString() == "0") {
                        actualimageshow()
                    } else {
                        if (originalPhotoUrl == "") {
                            callToGetFilterImage(selectedPhoto.actualImageUrl, filterData.position_filter.toString())
                        } else {
                            callToGetFilterImage(originalPhotoUrl, filterData.position_filter.toString())
                        }
                    }
                }
            }
        }

        /**
         * Sends a filter request for the current page's photo that matches selectedPhoto by
         * imageId. Its actualImageUrl is the source, or its uploaderImageUrl when the first is
         * empty. A progress dialog is shown while the request runs on the io scheduler. On success
         * it records the pre-filter URL and writes updatedPage back; errors are only logged.
         */
        private fun callToGetFilterImage(actualImageUrl: String, filterId: String) {
            var processedImageUrl = ""
            var originalImageUrl = ""
            var uploaderGivenImage = ""
            var actualImageUrlx = ""
            try {
                /*Getting Processed image from selected photos*/
                if (photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.isNotEmpty()) {
                    val selectedPhotoDataInList = photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders
                    for (placeHolderItem in selectedPhotoDataInList) {
                        if (placeHolderItem.type == "photo") {
                            if (placeHolderItem.selectedPhoto != null) {
                                if (placeHolderItem.selectedPhoto!!.imageId == selectedPhoto.imageId) {
                                    uploaderGivenImage = placeHolderItem.selectedPhoto!!.uploaderImageUrl
                                    originalImageUrl = placeHolderItem.selectedPhoto!!.originalImageUrl
                                    processedImageUrl = placeHolderItem.selectedPhoto!!.processedImageUrl
                                    actualImageUrlx = placeHolderItem.selectedPhoto!!.actualImageUrl
                                }
                            }
                        }
                    }
                }
                Log.e("PREF_UPLOADERURL processedImageUrl >>>", uploaderGivenImage)

            } catch (e: Exception) {
            }
            // An actual image URL wins over the uploader URL; with neither, the original image URL
            // read above is sent.
            if (actualImageUrlx != "") {
                originalImageUrl = actualImageUrlx
            } else {
                if (uploaderGivenImage != "") {
                    originalImageUrl = uploaderGivenImage
                }
            }
            Log.e("filterPhotoRequest processedImageUrl >>>", originalImageUrl)

            val filterPhotoRequest = FilterPhotoRequest()
            filterPhotoRequest.url = originalImageUrl
            filterPhotoRequest.filterId = filterId
            ProgressDialogManager.showProgress(mActivity)
            // The request runs on the io scheduler and its result is handled on the main thread,
            // where views may be touched.
            disposable = WebApiClient.webApiForFilter().getPhotoFilterAPI(filterPhotoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    // the unfiltered image stays the source for the next filter
                    if (originalPhotoUrl == "") {
                        originalPhotoUrl = processedImageUrl
                    }
                    // showUpdatedPage writes back the copy made when the Filters tool opened.
                    showUpdatedPage()
                }, { throwable ->
                    Log.e("filterPhotoRequest", throwable.toString())
                })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            val rowBinding = RowFilterBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FilterViewHolder(rowBinding)
        }

        inner class FilterViewHolder(bindind: RowFilterBackgroundBinding) : RecyclerView.ViewHolder(bindind.root) {
            val binding: RowFilterBackgroundBinding = bindind
        }
    }

    /*Layout list*/
    inner class LayoutAdapter : RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder>() {

        /**
         * Requires selectedTheme; the Layout tool only sets this adapter after finding the theme.
         */
        override fun getItemCount(): Int {
            return selectedTheme!!.layouts.size
        }

        /**
         * Shows each layout's image sized to the row height, and marks the current one. Tapping
         * another layout rebuilds the page on it, moving photos and captions over in order. Any
         * failure leaves the row as drawn.
         */
        override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
            try {
                val selectedThemeData = selectedTheme!!.layouts[holder.adapterPosition]
                val rowBinding = holder.binding
                with(rowBinding) {
                    FrescoImageUtils.loadImageScaledWidthSafe(
                        holder.binding.sdvItem,
                        getLayoutPngPath(productDetails!!.template!!.id, selectedThemeData.id),
                        holder.binding.sdvItem.layoutParams.height,
                        holder.binding.sdvItem.aspectRatio
                    )
                    layout.isSelected = selectedThemeData.isSelected
                    rowBinding.root.setOnClickListener {
                        // Tapping the layout already in use does nothing.
                        if (!selectedThemeData.isSelected) {
                            isAnythingUpdate = true
                            // Exactly one layout is expected to be selected, as onItemClick marks
                            // it; with none, the !! throws and the catch drops the tap.
                            selectedTheme!!.layouts.firstOrNull { it.isSelected }!!.isSelected = false
                            selectedThemeData.isSelected = true
                            // the new layout keeps the current page's id, stickers and background
                            val layoutPage = ProductDetailsPages.clone(selectedTheme!!.layouts.firstOrNull { it.isSelected }!!)
                            layoutPage.pageId = updatedPage!!.pageId
                            layoutPage.stickers = updatedPage!!.stickers
                            layoutPage.backgroundId = updatedPage!!.backgroundId

                            // Both cursors start from the first collected photo and caption for
                            // each new layout.
                            selectedCaptionIndex = 0
                            selectedPhotoIndex = 0
                            for (item in layoutPage.placeholders) {
                                if (item.type == "photo") {
                                    // Photos go to photo slots in order. If the old page had three
                                    // photos and the new layout has two slots, the first two are
                                    // kept. With four slots, the last stays empty.
                                    if (selectedPhotoIndex < selectedPhotoList.size) {
                                        item.selectedPhoto = SelectedPhotos()
                                        val selectedPhotoDatarow = selectedPhotoList[selectedPhotoIndex]
                                        item.selectedPhoto!!.id = item.id
                                        item.selectedPhoto!!.imageId = selectedPhotoDatarow.imageId
                                        item.selectedPhoto!!.actualImageUrl = selectedPhotoDatarow.actualImageUrl
                                        // A photo with a processed URL keeps it; otherwise its
                                        // actual URL is wrapped with a rotation parameter.
                                        if(!selectedPhotoDatarow.processedImageUrl.equals("")){
                                            item.selectedPhoto!!.processedImageUrl = selectedPhotoDatarow.processedImageUrl
                                        }else{
                                            item.selectedPhoto!!.processedImageUrl = selectedPhotoDatarow.actualImageUrl.wrapWithRotation(mActivity)
                                        }
                                        item.selectedPhoto!!.originalImageUrl = selectedPhotoDatarow.originalImageUrl
                                        item.selectedPhoto!!.imageProvider = selectedPhotoDatarow.imageProvider
                                        selectedPhotoIndex++
                                    }

                                    // Every photo slot of the new layout takes the mode chosen
                                    // when the Layout tool opened, filled or not.
                                    item.contentMode = contentMode
                                }
                                if (item.type == "text") {
                                    if (selectedCaptionIndex < addedCaptionList.size) {
                                        item.captionText = addedCaptionList[selectedCaptionIndex]
                                        selectedCaptionIndex++
                                    }
                                }
                            }
                            // updatedPage becomes a clone of the new page, so later layout taps
                            // start from it, and showUpdatedPage puts it into the book by pageId.
                            updatedPage = ProductDetailsPages.clone(layoutPage)
                            showUpdatedPage()
                            notifyDataSetChanged()
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
            val rowBinding = RowImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LayoutViewHolder(rowBinding)
        }

        inner class LayoutViewHolder(binding: RowImageBinding) : RecyclerView.ViewHolder(binding.root) {
            val binding: RowImageBinding

            init {

                this.binding = binding
                // The thumbnail keeps the template's width to height ratio, for example 2000 by
                // 1600 gives 1.25.
                binding.sdvItem.aspectRatio =
                    productDetails!!.template!!.size[0].toDouble().div(productDetails!!.template!!.size[1].toDouble()).toFloat()
            }
        }
    }

  /**
   * Pages of the book in the ViewPager2. Each card takes the template's proportions once, and is
   * drawn directly or after measuring. Small book and print products also get a button that
   * toggles the page's photos between aspect fit and aspect fill.
   */
  inner class PhotoBookAdapter : RecyclerView.Adapter<PhotoBookAdapter.PageViewHolder>() {
    /**
     * Reused for each new holder; it only carries the ratio constraint onto the card's frame.
     */
    var constraintSet: ConstraintSet? = null
    /**
     * Holds the card's width:height ratio string, such as "2000.00:1600.00", computed by the first
     * PageViewHolder and reused by later ones.
     */
    var contentMode = ""
    override fun getItemCount(): Int {
      return photoBookPagesList.size
    }

    inner class PageViewHolder(val binding: RowPrintsBinding) : RecyclerView.ViewHolder(binding.root) {
      init {
        // The page ratio is taken from the template size once and reused for every page
        if (!contentMode.hasText()) {
          if (productDetails?.template != null) {
            val size = productDetails!!.template!!.size
            if (!size.isNullOrEmpty()) {
              suggestedCardWidth = size[0]
              suggestedCardHeight = size[1]
              contentMode = String.format(Locale.US, "%.02f:%.02f", size[0], size[1])
            }
          }
        }
        // The ratio string goes onto constraintPreview as its dimension ratio, which keeps the
        // card in the template's proportions.
        constraintSet = ConstraintSet()
        constraintSet!!.clone(binding.constraintFrame)
        constraintSet!!.setDimensionRatio(binding.constraintPreview.id, contentMode)
        constraintSet!!.applyTo(binding.constraintFrame)
      }
    }


    /**
     * Resets the card to a white background with the placeholder image. It then draws the page at
     * once or, before the first measurement, through the layout listener. The content mode button
     * is shown for small book and print products on pages with photo slots.
     */
    fun bindPage(holder: PageViewHolder, position: Int) {

      holder.binding.apply {
        tvEmptyPage.visibility = View.GONE
        constraintPreview.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
        sdvBg.hierarchy.setBackgroundImage(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
        if(cordsDataBaseFrame == null){
          // The listener measures sdvBg into cordsDataBaseFrame, then draws the page.
          sdvBg.viewTreeObserver.addOnGlobalLayoutListener(PhotoBookEditPageCardLayoutListener(holder.binding, this@PhotoBookEditPageFragment, holder))
          }else{
                    setPhotoBookPreview(holder.binding, holder.adapterPosition)
        }
        fabContentMode.visibility = if (productSlug in ProductCatalog.getSmallBookAndPrintProducts() && photoBookPagesList[position].placeholders.any { it.type == "photo" }) View.VISIBLE else View.GONE

        // Switches every photo on the page between aspect fit and aspect fill
        fabContentMode.setOnClickListener {
          // Reads the page at the holder's current position, which may have moved since binding.
          val pages = photoBookPagesList[holder.adapterPosition]
          if (pages.placeholders.isEmpty()) return@setOnClickListener
          val photoPlaceholder = pages.placeholders.any { it.type == "photo" }
          if (photoPlaceholder) {
            isAnythingUpdate = true
            // The first photo slot's mode decides the direction. With "aspectFill" every photo
            // slot becomes "aspectFit"; with "aspectFit", or a null mode on a product whose
            // default is aspectFit, they become "aspectFill".
            val contentMode = if ((pages.placeholders.firstOrNull { it.type == "photo" }?.contentMode
                ?: if (ProductCatalog.getSmallBookAndPrintProducts().contains(productSlug)) "aspectFit" else "aspectFill")
              == "aspectFill") {
              "aspectFit"
            } else {
              "aspectFill"
            }

            pages.placeholders.forEach { placeholders ->
              if (placeholders.type == "photo") {
                val sp = placeholders.selectedPhoto
                if (sp != null) {
                  // For fit, the crop is cleared before the URL is built, so the image URL carries
                  // crop 0,0,0,0.
                  if (contentMode == "aspectFit") {
                    sp.panXtoPass = 0
                    sp.panYtoPass = 0
                    sp.width = 0
                    sp.height = 0
                    sp.panX = 0.0
                    sp.panY = 0.0
                    sp.zoomFactor = 1.0
                  }
                  val imageUrl = if (PhotoPickerConstants.mode == 0) {
                    "https://images.example/photouploader_imageprocess_pdfer?key=${sp.actualImageUrl}&rotate=${sp.rotation}&crop=${sp.panXtoPass},${sp.panYtoPass},${sp.width},${sp.height}"
                  } else {
                    "https://images.example/appuploader_imageprocess_pdfer?key=${sp.actualImageUrl}&rotate=${sp.rotation}&crop=${sp.panXtoPass},${sp.panYtoPass},${sp.width},${sp.height}"
                  }
                  sp.processedImageUrl = imageUrl
                  sp.uploaderImageUrl = sp.actualImageUrl

                  // For fill, the URL keeps the crop the photo had, and pan, crop and zoom are
                  // cleared only afterwards.
                  if (contentMode == "aspectFill") {
                    sp.panXtoPass = 0
                    sp.panYtoPass = 0
                    sp.width = 0
                    sp.height = 0
                    sp.panX = 0.0
                    sp.panY = 0.0
                    sp.zoomFactor = 1.0
                  }
                }
                placeholders.contentMode = contentMode
              }
            }
            // Only this page is rebound; no local save follows.
            photoBookAdapter.notifyItemChanged(holder.adapterPosition)
          }
        }
      }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
      val binding = RowPrintsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
      bindPage(holder, position)
    }

  }

  /**
   * Sticker grid over selectedCategoryStickersList. Stickers matching the search get a visible row
   * with their image; the rest get an empty hidden row, which the span lookup stretches across the
   * row. Tapping a sticker with variants opens the variant chooser, any other places it at once.
   */
  inner class StickerAdapter internal constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return if (viewType == VIEW_TYPE_VISIBLE) {
        VisibleStickerViewHolder(StickerRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false))
      } else {
        HiddenStickerViewHolder(ItemHiddenBinding.inflate(LayoutInflater.from(parent.context), parent, false))
      }
    }

    /**
     * Reads visibleItem from the shown list, as set by filterData.
     */
    override fun getItemViewType(position: Int): Int {
      val item = selectedCategoryStickersList.get(position)
      return if (item.visibleItem) {
        VIEW_TYPE_VISIBLE
      } else {
        VIEW_TYPE_HIDDEN
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val stickerData: ProductDetailsPages = selectedCategoryStickersList.get(position)
      // Hidden rows have nothing to bind.
      if (holder is VisibleStickerViewHolder) {
        val vh = holder

        if (getItemViewType(position) == VIEW_TYPE_VISIBLE) {
          val binding: StickerRowBinding2 = vh.binding
          binding.sdvSticker.loadImageWithWidth(getStickerImagePath(stickerData.id))
          binding.root.setOnClickListener {
            if (stickerData.variant.isNotEmpty()) {
              showChooseVariantPopup(stickerData.variant)
            } else {
              addStickerView(stickerData.id)
            }

          }
        }
      }
    }

    override fun getItemCount(): Int {
      return selectedCategoryStickersList.size
    }


    inner class HiddenStickerViewHolder(private val binding: ItemHiddenBinding) : RecyclerView.ViewHolder(binding.root)

    inner class VisibleStickerViewHolder(val binding: StickerRowBinding2) : RecyclerView.ViewHolder(binding.root)
  }


  /**
   * Shows the themes of the current category with their image, label and price. Tapping one makes
   * it the book's theme and rebinds all pages. The pages keep their layouts, backgrounds and
   * photos; only the theme id changes.
   */
  inner class ThemeAdapter internal constructor() : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {
    inner class ThemeViewHolder(val binding: RowPhotoeditThemeBinding) : RecyclerView.ViewHolder(binding.root)


    fun bindTheme(holder: ThemeViewHolder, position: Int) {
      val selectedCategoryData: Theme = selectedCategoryThemesList.get(holder.adapterPosition)
      holder.binding.apply {
        themeImage.loadScaledHeightImage(selectedCategoryData.themeimages!!.get(0), AppUtils.getScreenWidth(mActivity), themeImage.aspectRatio)
        themeText.text = selectedCategoryData.themeLabel
        // Designer themes add designerThemePrice to the product price, for example 999 plus 200
        // gives 1199 before formatting; other themes show the product price.
        themePriceText.text = if (selectedCategoryData.themeType == "designer") (product!!.price + product!!.designerThemePrice).toString().formatPrice() else product!!.price.toString().formatPrice()
        themeParent.isSelected = selectedCategoryData.isSelected
        // Exactly one theme in the category list stays selected, so the !! lookup below finds the
        // tapped one.
        themeParent.setOnClickListener {
          selectedCategoryThemesList.forEach {
            it.isSelected = false
          }
          selectedCategoryData.isSelected = true
          val currentTheme = selectedCategoryThemesList.firstOrNull { it.isSelected }!!
          Log.e("themeid>>", currentTheme.themeLabel)
          selectedTheme = currentTheme
          try {
            selectedTheme?.let {
              logProductCategory(
                it.themeid,
                mActivity.userEmail.orEmpty())
            }
          } catch (e: Exception) {
          }
          try {
            // Replaces the list entry with the theme object from productDetails with the same
            // themeid, so selectedTheme carries the details' layouts and backgrounds.
            productDetails?.let { details ->
              selectedTheme = details.theme.firstOrNull {
                it.themeid == currentTheme.themeid
              }
            }
          } catch (e: Exception) {
          }
          // The book's details carry the theme on to the preview and the order.
          selectedTheme?.let { photoBookDetails?.themeId = it.themeid }
          // Rebinds every page and then asks the user to review the pages under the new theme.
          photoBookAdapter.notifyDataSetChanged()
          try {
            showAlertThemeToReviewPages()
          } catch (e: Exception) {
          }
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
      return ThemeViewHolder(RowPhotoeditThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) = bindTheme(holder, position)

    override fun getItemCount(): Int {
      return selectedCategoryThemesList.size
    }

  }


    /**
     * Shows the variants of one sticker in the chooser dialog; tapping a variant places it on the
     * current page and closes the chooser and the sticker drawer.
     */
    inner class StickerVariantAdapter(private val variants: ArrayList<String>) :
        RecyclerView.Adapter<StickerVariantAdapter.StickerViewHolder>() {

        inner class StickerViewHolder(val binding: StickerVariantRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // Three stickers per row, leaving 64dp for margins
                val layoutParams = binding.root.layoutParams
                // Example: a 1080 px wide screen at 3 px per dp leaves 1080 - 192 = 888 px, so
                // each variant is 296 px wide.
                layoutParams.apply {
                    width = ((AppUtils.getScreenWidth(mActivity) - AppUtils.dpToPx(
                        mActivity,
                        64f
                    )) / 3).roundToInt()
                }
                binding.root.layoutParams = layoutParams
            }
        }

        override fun getItemCount(): Int {
            return variants.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val binding =
                StickerVariantRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StickerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            val sticker = variants[position] as String
            with(holder.binding) {
                stickerImage.loadImage(getStickerImagePath(sticker))
                // Places the variant through the sticker editor, then closes the chooser and the
                // drawer and clears the search and the tool highlight, as the drawer's close
                // button does.
                root.setOnClickListener {
                    addStickerView(sticker)
                    getAlertDialog()?.dismiss()
                    clearSearchData()
                    binding.recyclerviewEcategoryContainer.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    adapterUpgradeType?.clearSelection()
                }
            }
        }
    }
}
