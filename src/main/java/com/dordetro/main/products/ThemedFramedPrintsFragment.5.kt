package com.dordetro.main.products

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Category
import com.dordetro.model.Colors
import com.dordetro.model.OrderJson
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.readProductDetails
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding

class ThemedFramedPrintsFragment : BaseMainFragment(), ZoomRotateListener, View.OnClickListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener, FaceDetectedListener,
    CreationItemDetailsListener, StickersListListener, ToolsAdapter.ItemClickListener, StickersSelectedListener {

    private lateinit var categoryAdapter: CategoryAdapter
    private var categoriesList: ArrayList<Category> = ArrayList()
    private lateinit var binding: ThemedFramedPrintsBinding
    private lateinit var stickersAdapter: StickerAdapter
    private var allStickersList: ArrayList<ProductDetailsPages> = ArrayList()
    private var selectedCategoryStickersList: ArrayList<ProductDetailsPages> = ArrayList()
    private var cartData: CartItem? = null
    private var creationsItem: CreationsItem? = null
    var product: Product? = null
    private var productDetails: ProductDetails? = null
    private var selectedTheme: Theme? = null
    private var updatedPage: ProductDetailsPages? = null
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1
    private var stickerDetails: ProductDetails? = null
    private var themesList: ArrayList<Theme> = ArrayList()
    private var colorsList: ArrayList<Colors> = ArrayList()

    private fun setProductDetails() {
        if (product != null) {
            productDetails = readProductDetails(product!!.slug)
            var orderJson: OrderJson? = null
            // An id of -1 means there is none; when both ids are set, the cart item's order wins
            // over the creation's.
            if (cartItemId != -1L)
                orderJson = cartData?.orderJson
            else if (creationLocalId != -1L)
                orderJson = creationsItem?.orderJson

            if (productDetails != null) {
                colorsList = productDetails!!.colors
                initilize_list()
                val selectedColor = colorsList.firstOrNull { it.id == orderJson?.colorid }
                selectedColor?.isSelected = true

                selectedTheme =
                    productDetails!!.theme.firstOrNull { it.themeid == orderJson?.themeid }

                selectedTheme?.apply {
                    // Framed print and photo frame products offer every theme; other products
                    // offer only themes in the saved theme's category whose color is the selected
                    // color's id, or an empty string when no color is selected.
                    themesList = if (productDetails?.template!!.id in ProductCatalog.getFramedPrintAndPhotoFrameProducts()) {
                        productDetails!!.theme
                    } else {
                        productDetails!!.theme.filter {
                            it.categoryid == selectedTheme!!.categoryid &&
                                    it.color == colorsList.firstOrNull { item -> item.isSelected }?.id.orEmpty()
                        } as ArrayList<Theme>
                    }

                    // This local shadows the field; only the matching entry in themesList is
                    // marked, and the field keeps the theme found in productDetails.
                    val selectedTheme =
                        themesList.firstOrNull() { it.themeid == selectedTheme!!.themeid }
                    selectedTheme?.isSelected = true
                }
            }

            // Restores the photos and captions saved in the order into the theme's placeholders;
            // any failure stops the restore without reporting it.
            try {
                // This counts every saved photo placeholder, including ones with a blank URL, so
                // imageId is a 1-based position. For example, if the first saved photo is blank,
                // the next one gets imageId 2.
                var imageIndex = 0
                // A null selectedTheme throws here, and the catch below absorbs it, so the sticker
                // pass still runs.
                selectedTheme!!.layouts.forEach {
                    val pageData = orderJson?.pages?.firstOrNull { page -> page.id == it.id }
                    pageData?.also { orderedPage ->
                        it.placeholders.forEach {
                            val plData =
                                orderedPage.placeholders.firstOrNull { ph -> ph.id == it.id }
                            plData?.apply {
                                if (type == "photo") {
                                    if (StringUtils.isNotBlank(photourl)) {
                                        val selectedPhotos = SelectedPhotos().apply {
                                            id = it.id
                                            imageId = imageIndex + 1
                                            actualImageUrl = photourl
                                            val crop = frame
                                            // The crop is only sent when the saved frame has a width and a height.
                                            val urlOfImage =
                                                if (crop[2] != 0 && crop[3] != 0) {
                                                    // Mode 0 selects the photouploader path, and any
                                                    // other mode selects the appuploader path. For
                                                    // example, key k, rotate 90 and frame [10, 20, 300,
                                                    // 400] give "?key=k&rotate=90&crop=10,20,300,400".
                                                    if (PhotoPickerConstants.mode == 0) "https://cdn.example/photouploader_imageprocess_pdfer?key=$photourl&rotate=$degree&crop=${crop[0]},${crop[1]},${crop[2]},${crop[3]}"
                                                    else "https://cdn.example/appuploader_imageprocess_pdfer?key=$photourl&rotate=$degree&crop=${crop[0]},${crop[1]},${crop[2]},${crop[3]}"
                                                } else {
                                                    if (PhotoPickerConstants.mode == 0) "https://cdn.example/photouploader_imageprocess_pdfer?key=$photourl&rotate=$degree"
                                                    else "https://cdn.example/appuploader_imageprocess_pdfer?key=$photourl&rotate=$degree"
                                                }
                                            processedImageUrl = urlOfImage
                                            // The frame holds x, y, width and height in that
                                            // order, the same values used for the crop.
                                            panXtoPass = frame[0]
                                            panYtoPass = frame[1]
                                            width = frame[2]
                                            height = frame[3]
                                            this.rotation = degree
                                            this.zoomFactor = zoomScale
                                            originalImageUrl = originalImageUrl
                                            imageProvider = imageProvider
                                        }
                                        it.selectedPhoto = selectedPhotos
                                    }
                                    // Only photo placeholders advance the index; text placeholders
                                    // restore just their caption.
                                    imageIndex++
                                } else {
                                    if (type == "text") {
                                        it.captionText = text
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }

            // Stickers are restored in a separate pass, so they come back even when the
            // placeholder restore stopped partway.
            selectedTheme?.layouts?.forEach {
                val pages = orderJson?.pages?.firstOrNull { page -> page.id == it.id }
                if (pages != null)
                    it.stickers = pages.stickers
            }
            // The list is built again after the restore so that it shows the restored selections.
            initilize_list()
            setGiftPreview()
        }
    }

    private fun setSaveIcon() {
        // The save button is shown only when no cart item is being edited. It shows as selected
        // once the stored creation has a nonzero creationId.
        if (cartItemId == -1L) {
            val ivSave = binding.header.saveButton
            ivSave.visibility = View.VISIBLE
            ivSave.setOnClickListener(this)
            val creation = ZoomIn.initDatabase()
                .creationsDao()
                .getCreation(creationLocalId)
            ivSave.setImageDrawable(
                ContextCompat.getDrawable(
                    getMActivity(),
                    if (creation != null && creation.creationId != 0L)
                        DrawableResources.save_selected else DrawableResources.save_unselected
                )
            )
        }
    }

    private fun setUpStickersList() {
        stickerDetails = readProductDetails("sticker")
        stickerDetails?.let { details ->
            if (details.category.isNotEmpty()) {
                categoriesList.clear()
                details.category.forEach {
                    categoriesList.add(Category.clone(it))
                }
                // The "All Stickers" entry is inserted ahead of the cloned categories and takes
                // the first image of the first real category, so that category must have at least
                // one image.
                categoriesList.add(0, Category().apply {
                    categoryid = "All Stickers"
                    categoryname = "All Stickers"
                    categoryimages = arrayListOf(categoriesList[0].categoryimages!![0])
                    isSelected = true
                })
            }
            if (details.pages.isNotEmpty()) {
                // Both fields refer to the same list object, not to copies.
                allStickersList = details.pages
                selectedCategoryStickersList = allStickersList
            }
            // The lists and adapters are set up even when there are no categories or pages, but
            // only if sticker details could be read.
            binding.recyclerviewEcategory.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            categoryAdapter = CategoryAdapter()
            binding.recyclerviewEcategory.adapter = categoryAdapter
            binding.recyclerviewEventclick.apply {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(
                    this@ThemedFramedPrintsFragment.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                stickersAdapter = StickerAdapter()
                adapter = stickersAdapter
            }
        }
    }

    private fun showAddCaptionPopup(caption: String, index: Int) {
        val alertDialog = AlertDialog.Builder(getMActivity(), Style2.NewDialog).create()
        val viewLay = LayoutInflater.from(getMActivity()).inflate(Layout.dialog_add_caption, null, false)
        val tilCaption = viewLay.findViewById<TextInputLayout>(ViewIds.tilCaption)
        val etAddCaption = viewLay.findViewById<EditText>(ViewIds.etAddCaption)
        val btnCancel = viewLay.findViewById<Button>(ViewIds.btnCancel)
        val btnAdd = viewLay.findViewById<Button>(ViewIds.btnAdd)
        alertDialog.setView(viewLay)
        // With a limit, the length filter is applied alongside TextInputFilter, and the counter
        // shows the same maximum.
        if (updatedPage!!.placeholders[index].maxCharacterLimit != null) {
            tilCaption.isCounterEnabled = true
            tilCaption.counterMaxLength = updatedPage!!.placeholders[index].maxCharacterLimit!!
            etAddCaption.filters = arrayOf(
                TextInputFilter(),
                InputFilter.LengthFilter(updatedPage!!.placeholders[index].maxCharacterLimit!!)
            )
        } else {
            etAddCaption.filters = arrayOf(TextInputFilter())
        }
        if (StringUtils.isNotBlank(caption))
            etAddCaption.setText(caption)
        btnAdd.setOnClickListener {
            // Only empty text is rejected; a caption of spaces alone passes this check and is
            // stored empty after trimming.
            if (etAddCaption.text.isNullOrEmpty()) {
                showSnackBarMessage("Please enter caption")
            } else {
                // Every placeholder in every layout that shares the edited placeholder's id gets
                // the caption, not only the one in updatedPage.
                selectedTheme?.layouts?.forEach {
                    it.placeholders.forEachIndexed { i, p ->
                        if (p.id == updatedPage?.placeholders?.get(index)?.id) {
                            // This trim drops spaces and control characters at both ends.
                            p.captionText = etAddCaption.text.toString().trim { it <= ' ' }
                        }
                    }
                }
                setGiftPreview()
                alertDialog.dismiss()
            }
        }
        btnCancel.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

}
