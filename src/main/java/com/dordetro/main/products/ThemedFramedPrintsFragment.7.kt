package com.dordetro.main.products

import android.app.Dialog
import android.content.ClipData
import android.content.ClipDescription
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.DragEvent
import android.view.DragEvent.ACTION_DROP
import android.view.LayoutInflater
import android.view.View
import android.view.View.DragShadowBuilder
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.OrderJson
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.utils.AnimationType
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.isValidString
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.replaceFragment
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding
import java.util.Collections

/**
 * Themed Framed Prints Fragment.
 */
class ThemedFramedPrintsFragment : BaseMainFragment(), ZoomRotateListener, View.OnClickListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener,
    FaceDetectedListener, CreationItemDetailsListener, StickersListListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {
    private lateinit var binding: ThemedFramedPrintsBinding
    internal var product: Product? = null
    private var productDetails: ProductDetails? = null
    private var selectedCaptionIndex = 0
    internal var selectedPhoto: SelectedPhotos? = null
    private var selectedPhotoIndex: Int = 0
    private var selectedTheme: Theme? = null
    private var updatedPage: ProductDetailsPages? = null
    /**
     * -1L means no cart item is being edited; onActivityCreated checks this first, before
     * creationLocalId.
     */
    private var cartItemId: Long = -1L
    /**
     * -1L means no saved local creation is being reopened; it is only checked when cartItemId is
     * -1L.
     */
    private var creationLocalId: Long = -1L
    internal var selectedPhotoList =
        ArrayList<SelectedPhotos>()
    private var addedCaptionList = ArrayList<String>()
    private val data = ArrayList<ItemsViewModel>()

    private var multiTextListData: ArrayList<MultiTextData> = arrayListOf()

    /**
     * A filled placeholder opens the zoom and rotate editor on a one-photo list, and an empty one
     * opens the picker. The ratio string comes from frame width and height, so a frame of 4 by 6
     * gives "4.00:6.00".
     */
    private fun showUpdatedPageClick(placeHolder: ProductDetailsPlaceHolder, view: View) {
        if (placeHolder.selectedPhoto != null) {
            /**
             * Open ZoomAndRotation Fragment.
             */
            val expectedWidthToHeightRatio = String.format(
                "%.02f:%.02f",
                placeHolder.frame[2].toDouble(),
                placeHolder.frame[3].toDouble()
            )

            val ownSelectedPhotoList = ArrayList<SelectedPhotos>()
            val photo = SelectedPhotos.clone(placeHolder.selectedPhoto!!)

            photo.selected = true
            ownSelectedPhotoList.add(photo)

            try {
                photo.uploaderImageUrl = photo.actualImageUrl

            } catch (e: Exception) {
            }
            // The "uploader_url" preference ends up as the photo's image URL, or empty if writing
            // it throws.
            try {
                PreferanceUtil.setPreference("uploader_url", photo.actualImageUrl)
            } catch (e: Exception) {
                PreferanceUtil.setPreference("uploader_url", "")
            }
            try {
                if (photo.uploaderImageUrl != "") {
                    try {
                        PreferanceUtil.setPreference(
                            "uploader_url",
                            photo.uploaderImageUrl
                        )
                    } catch (e: Exception) {
                        PreferanceUtil.setPreference("uploader_url", "")
                    }
                }
            } catch (e: Exception) {
            }

            replaceFragment(
                mActivity, ZoomAndRotationFragment.newInstance(
                    selectedPhotoList,
                    ownSelectedPhotoList,
                    product?.slug ?: "",
                    this@ThemedFramedPrintsFragment,
                    expectedWidthToHeightRatio,
                    (cartItemId != -1L || creationLocalId != -1L) && (photo.panXtoPass != placeHolder.frame[0].toDouble().toInt() && photo.panYtoPass != placeHolder.frame[1].toDouble().toInt())
                ),
                isAddToBackStack = true,
                checkStackRemove = false,
                animationType = AnimationType.RightInZoomOut
            )
        } else {
            /**
             * Open FileStack Picker.
             */
            openFilestackPicker()
        }
    }


    /**
     * A drag can only start from a filled placeholder. The clip label and text are both the
     * placeholder id, which the drop handler uses to find the source slot.
     */
    private fun showUpdatedPageDragStart(placeHolder: ProductDetailsPlaceHolder, view: View): Boolean {

        return if (placeHolder.selectedPhoto != null) {
            val shadow = DragShadowBuilder(view)

            val item = ClipData.Item(placeHolder.id)

            val dragData = ClipData(placeHolder.id, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)

            // startDragAndDrop exists from API 24 (N); older devices need the deprecated
            // startDrag.
            if (VERSION.SDK_INT >= VERSION_CODES.N) {
                view.startDragAndDrop(
                    dragData,   // The data to be dragged
                    shadow,  // The drag shadow builder
                    null,      // No need to use local data
                    0          // Flags
                )
            } else {
                @Suppress("DEPRECATION")
                view.startDrag(
                    dragData,   // The data to be dragged
                    shadow,  // The drag shadow builder
                    null,      // No need to use local data
                    0          // Flags
                )
            }

        } else {
            false
        }

    }

    private fun showUpdatedPageDrop(view: View, event: DragEvent): Boolean {
        // Every action returns true so this view keeps receiving the drag events up to the drop;
        // only ACTION_DROP changes anything.
        return when (event.action) {

            ACTION_DROP -> {

                // Retrieves the data and the placeholder from item in the event's ClipData.
                val item = event.clipData.getItemAt(0)

                val draggedItemData = item.text

                // The source slot is matched by the id carried in the clip text; if no placeholder
                // has that id, the drop does nothing but is still accepted.
                val placeHolder = updatedPage!!.placeholders.firstOrNull { it.id == draggedItemData }

                placeHolder?.let {
                    // Find the placeholder at the drop position.
                    val targetPlaceHolder =
                        updatedPage!!.placeholders.firstOrNull { it.viewStartX == view.x.toInt() && it.viewStartY == view.y.toInt() }

                    if (targetPlaceHolder != null) {
                        // Selected photo for dragged item.
                        var draggedItemPhoto: SelectedPhotos? = null
                        // Each moved photo is rebuilt with the id of the slot it lands in, and its
                        // processed URL is regenerated from the actual URL rather than copied.
                        if (it.selectedPhoto != null) {
                            draggedItemPhoto = SelectedPhotos()
                            draggedItemPhoto.id = targetPlaceHolder.id
                            draggedItemPhoto.imageId = it.selectedPhoto!!.imageId
                            draggedItemPhoto.actualImageUrl = it.selectedPhoto!!.actualImageUrl
                            draggedItemPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                                it.selectedPhoto!!.actualImageUrl,
                                mActivity
                            )
                            draggedItemPhoto.imageActualWidth = it.selectedPhoto!!.imageActualWidth
                            draggedItemPhoto.imageActualHeight = it.selectedPhoto!!.imageActualHeight
                            draggedItemPhoto.originalImageUrl = it.selectedPhoto!!.originalImageUrl
                            draggedItemPhoto.imageProvider = it.selectedPhoto!!.imageProvider
                        }

                        // Selected photo for target item.
                        var targetItemPhoto: SelectedPhotos? = null
                        if (targetPlaceHolder.selectedPhoto != null) {
                            targetItemPhoto = SelectedPhotos()
                            targetItemPhoto.id = it.id
                            targetItemPhoto.imageId = targetPlaceHolder.selectedPhoto!!.imageId
                            targetItemPhoto.actualImageUrl = targetPlaceHolder.selectedPhoto!!.actualImageUrl
                            targetItemPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                                targetPlaceHolder.selectedPhoto!!.actualImageUrl,
                                mActivity
                            )
                            targetItemPhoto.imageActualWidth = targetPlaceHolder.selectedPhoto!!.imageActualWidth
                            targetItemPhoto.imageActualHeight = targetPlaceHolder.selectedPhoto!!.imageActualHeight
                            targetItemPhoto.originalImageUrl = targetPlaceHolder.selectedPhoto!!.originalImageUrl
                            targetItemPhoto.imageProvider = targetPlaceHolder.selectedPhoto!!.imageProvider
                        }

                        // selectedPhotoList is reordered only when both slots hold photos.
                        // updatesceentoview fills slots in list order, so the swap keeps the list
                        // matching the slots.
                        if (draggedItemPhoto != null && targetItemPhoto != null) {
                            val draggedItemIndex =
                                selectedPhotoList.indexOfFirst { item -> item.imageId == draggedItemPhoto.imageId }
                            val targetItemIndex =
                                selectedPhotoList.indexOf(selectedPhotoList.firstOrNull { item -> item.imageId == targetItemPhoto.imageId })

                            Collections.swap(selectedPhotoList, draggedItemIndex, targetItemIndex)
                        }

                        // If only one slot held a photo, the photo moves into the other slot and
                        // leaves its old slot empty.
                        it.selectedPhoto = targetItemPhoto
                        targetPlaceHolder.selectedPhoto = draggedItemPhoto

                        showUpdatedPage()
                    }
                }


                true
            }

            else -> true
        }
    }

    private fun showUpdatedPageCaptionClick(
        txtCaption: AppCompatTextView,
        selectedCaptionIndex: Int,
        view: View
    ) {

        // With multi-text data the dialog edits all captions at once; otherwise the single caption
        // popup opens.
        if (!multiTextListData.isNullOrEmpty() && multiTextListData.size > 0) {

            val dialog: Dialog =
                MultiTextDialog(
                    mActivity,
                    multiTextListData,
                    this,
                    null,
                    null
                )
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } else {
            /**
             * Add caption pop up.
             */
            showAddCaptionPopup(
                if (txtCaption.text.toString() == resources.getString(StringResources.caption_hint)) "" else txtCaption.text.toString(),
                selectedCaptionIndex
            )
        }
    }


    private fun showonclickPopup(message: String) {

        // Create an alert dialog builder
        val alertDialogBuilder = AlertDialog.Builder(mActivity, Style2.NewDialog)
        val alertDialog = alertDialogBuilder.create()

        // Inflate the custom dialog layout
        val dialogView = LayoutInflater.from(mActivity)
            .inflate(Layout.dialog_show_message, null, false)
        val btnOk: Button =
            dialogView.findViewById(ViewIds.btnOK) // Find reference to the "OK" button
        val textview: TextView = dialogView.findViewById(ViewIds.etAddCaption)
        textview.text = "Tap on the photo to ${message}"
        alertDialog.setView(dialogView)
        // Set an OnClickListener for the "OK" button
        btnOk.setOnClickListener {
            // Dismiss the dialog when "OK" button is clicked
            showonclickPopupDismiss(alertDialog, it)
        }

        // Show the dialog
        alertDialog.show()
    }

    private fun showonclickPopupDismiss(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()

    }

    /**
     * Rebuilds the page from the selected theme's first layout and keeps the current pageId. Photo
     * placeholders take photos in selectedPhotoList order, and text placeholders take captions in
     * addedCaptionList order. For example, 3 photo slots and 2 photos leave the third slot as in
     * the template. Extra photos or captions are not placed.
     */
    internal fun updatesceentoview() {
        val page =
            ProductDetailsPages.clone(
                selectedTheme?.layouts?.get(0)!! as ProductDetailsPages
            )
        page.pageId = updatedPage!!.pageId

        // Both counters restart so placement always begins at the first photo and the first
        // caption.
        selectedCaptionIndex = 0
        selectedPhotoIndex = 0

        page.placeholders.forEach {
            if (it.type == "photo" && selectedPhotoIndex < selectedPhotoList.size) {
                val newPhoto = SelectedPhotos()
                newPhoto.id = it.id
                newPhoto.imageId = selectedPhotoList[selectedPhotoIndex].imageId
                newPhoto.actualImageUrl = selectedPhotoList[selectedPhotoIndex].actualImageUrl
                newPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                    selectedPhotoList[selectedPhotoIndex].actualImageUrl,
                    mActivity
                )
                newPhoto.imageActualWidth = selectedPhotoList[selectedPhotoIndex].imageActualWidth
                newPhoto.imageActualHeight = selectedPhotoList[selectedPhotoIndex].imageActualHeight
                newPhoto.originalImageUrl = selectedPhotoList[selectedPhotoIndex].originalImageUrl
                newPhoto.imageProvider = selectedPhotoList[selectedPhotoIndex].imageProvider

                it.selectedPhoto = newPhoto
                selectedPhotoIndex++
            }

            if (it.type == "text" && selectedCaptionIndex < addedCaptionList.size) {
                it.captionText = addedCaptionList[selectedCaptionIndex]
                selectedCaptionIndex++
            }
        }

        // The filled page is stored as a clone, and framing is then redrawn from updatedPage.
        updatedPage = ProductDetailsPages.clone(page)

        initiateFraming()
    }

    /**
     * MultiText Final Data.
     */
    fun multiTextFinalData(multiText: ArrayList<MultiTextData>) {
        // Only text placeholders with a valid id are updated, each from the entry with the same
        // id. The page is redrawn afterwards.
        updatedPage!!.placeholders.let {
            if (it.isNotEmpty()) {
                it.forEach { itReplace ->
                    if (isValidString(itReplace.id) && itReplace.type == "text") {
                        val resultList = multiText.firstOrNull { itFirst -> itFirst.id == itReplace.id }
                        itReplace.captionText = resultList?.text.toString()
                    }
                }
            }
        }
        showUpdatedPage()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Editing a cart item takes precedence: its details are loaded from the server and the
        // local creation id is not used.
        if (cartItemId != -1L) {
            ApiUtil.callCartDetailsAPI(
                mActivity,
                cartItemId,
                this@ThemedFramedPrintsFragment
            )
        } else if (creationLocalId != -1L) {
            val appDB = ZoomIn.appDB
            val creationsDao = appDB.creationsDao()
            val creation = creationsDao.getCreationById(creationLocalId)
            if (creation != null) {
                // A creation is rebuilt from its stored order JSON when no user is signed in or
                // when it has no server id (creationId 0). Otherwise its details are fetched by
                // creationId.
                if ((mActivity.user == null) || (creation.creationId == 0L)) {
                    var item = appDB.creationsDao().getCreationById(creationLocalId)
                    if (item != null) {
                        item?.apply {
                            // The stored JSON string is parsed into orderJson before the item is
                            // passed on.
                            item.orderJson = Gson().fromJson(item.orderJsonString, OrderJson::class.java)
                        }

                        ApiUtil.callProductListBySlugAPI(
                            mActivity,
                            null,
                            null,
                            item,
                            this@ThemedFramedPrintsFragment
                        )
                    }
                } else {
                    ApiUtil.callCreationDetailsAPI(
                        mActivity,
                        creation.creationId,
                        this@ThemedFramedPrintsFragment
                    )
                }
            }
        } else {
            // A new product reads its details locally by slug. Image sizes are measured only once
            // the product, its details and a theme are all present.
            product?.let {
                productDetails = readProductDetails(it.slug)
            }
            if (product != null && productDetails != null && selectedTheme != null)
                getSelectedImagesWidthAndHeight()
        }

        binding.tvEditPhotoUpgradeInstruction.setText("Enhance your photos with fun & quirky stickers for just Rs.29.")
    }

}
