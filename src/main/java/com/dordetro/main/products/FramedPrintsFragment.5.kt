package com.dordetro.main.products

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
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
import com.dordetro.model.CordsData
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.logProductPreview
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.startDownloadTask
import com.dordetro.utils.showInstructionAlert
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding
import io.reactivex.disposables.Disposable

class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener, SignInStatusListener, CartItemDetailsListener, DownloadListener, LayoutSelectedListener, SizeSelectedListener,
    FaceDetectedListener, CreationItemDetailsListener, ToolsAdapter.ItemClickListener, StickersSelectedListener {
    private lateinit var binding: FramedPrintsBinding
    private var selectedOrientation = ""
    var product: Product? = null
    private var relatedSizeProductsDetails = ArrayList<Product>()
    private var selectedColor = ""
    private var selectedSize = ""
    private var selectedLayout = ""

    private var cartItemId: Long = -1L
    private var creationLocalId: Long = -1L

    private var productDetails: ProductDetails? = null

    private var disposable: Disposable? = null
    private var suggestedCardWidth: Double = 0.0
    private var suggestedCardHeight: Double = 0.0
    private var actualCardWidth = 0.0
    private var actualCardHeight = 0.0
    private var cordsDataBaseFrame: CordsData? = null
    var selectedPhotosList = ArrayList<SelectedPhotos>()
    private var firstTimePreviewLoading = true

    private val data = ArrayList<ItemsViewModel>()

    /**
     * Selecting a size swaps in the related product with the matching slug. A null or unknown slug
     * leaves everything unchanged.
     */
    private fun onSizeSelected1(slug: String?) {
        val product = relatedSizeProductsDetails.firstOrNull { it.slug == slug }
        if (product != null) {
            this.product = product
            // Pan, zoom, rotation and size are reset because they were fitted to the previous
            // frame. This throws if no photo has been selected yet.
            val selectedPhoto = selectedPhotosList[0]
            selectedPhoto.rotation = 0
            selectedPhoto.panX = 0.0
            selectedPhoto.panY = 0.0
            selectedPhoto.zoomFactor = 1.0
            selectedPhoto.panXtoPass = 0
            selectedPhoto.panYtoPass = 0
            selectedPhoto.width = 0
            selectedPhoto.height = 0
            selectedPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(selectedPhoto.actualImageUrl, mActivity)
            // Asks for a fresh face-centred crop against the new frame.
            selectedPhoto.faceCentreCropRequired = true
            for (item1 in relatedSizeProductsDetails) {
                item1.selected = false
            }
            product.selected = true
            selectedSize = product.slug
            // Orientation, colour and layout are cleared so the preview picks them again from the
            // new product's pages.
            selectedOrientation = ""
            selectedColor = ""
            selectedLayout = ""
            // A stored template that is still current is read locally. Otherwise the template is
            // downloaded behind a progress dialog, and the disposable is kept so the task can be
            // disposed.
            if (isProductUpToDate(product.slug, product.version, product.updatedDate)) {
                productDetails = readProductDetails(product.slug)
                setProductDetails1()
            } else {
                ProgressDialogManager.instance.showProgress(mActivity)
                disposable = startDownloadTask(product.slug, product.templateUrl, product.updatedDate, true, isTemplate = true)
            }
        }
    }

    fun saveCreationAndGetCreationId() {
        // cartItemId stays at -1 unless an existing cart item is being edited. A failed save is
        // ignored, and creationLocalId keeps its previous value.
        if (cartItemId == -1L) try {
            creationLocalId = AppUtils.saveCreation(getCreationItem())
        } catch (_: Exception) {
        }
    }

    private fun setFramedPrintPreview() {
        try {
            // Each non-blank choice narrows the page list in turn: orientation, then layout, then
            // colour. A blank choice matches every page.
            var list = productDetails?.pages ?: ArrayList()
            if (StringUtils.isNotBlank(selectedOrientation)) {
                val list1 = ArrayList<ProductDetailsPages>()
                for (item in list) {
                    if (item.orientation == selectedOrientation) {
                        list1.add(item)
                    }
                }
                list = list1
            }

            if (StringUtils.isNotBlank(selectedLayout)) {
                val list1 = ArrayList<ProductDetailsPages>()
                for (item in list) {
                    if (item.layout == selectedLayout) {
                        list1.add(item)
                    }
                }
                list = list1
            }

            if (StringUtils.isNotBlank(selectedColor)) {
                val list1 = ArrayList<ProductDetailsPages>()
                for (item in list) {
                    if (item.color == selectedColor) {
                        list1.add(item)
                    }
                }
                list = list1
            }

            try {
                if (list.isNotEmpty()) {
                    selectedPhotosList[0].page = list[0]
                } else if (productDetails?.pages?.isNotEmpty() == true) {
                    selectedPhotosList[0].page = productDetails!!.pages[0]
                }
            } catch (_: Exception) {
            }
            // When no orientation was chosen, the chosen page's orientation is adopted so
            // setPreviewRatio sizes the frame to match.
            if (!StringUtils.isNotBlank(selectedOrientation)) {
                selectedOrientation = selectedPhotosList[0].page?.orientation ?: ""
            }
            setPreviewRatio()
            ProgressDialogManager.instance.dismissSafely(mActivity)
            if (firstTimePreviewLoading) {
                // The edit-photo hint is shown at most three times in total, counted in
                // preferences. It is shown only on this fragment's first preview.
                if (PreferanceUtil.getInt("edit_photo_instruction") < 3) {
                    mActivity.showInstructionAlert(getString(StringResources.edit_photo_instruction))
                    PreferanceUtil.putInt("edit_photo_instruction", PreferanceUtil.getInt("edit_photo_instruction") + 1)
                }
                logProductPreview(product!!.name, mActivity.getUserName())
                firstTimePreviewLoading = false
            }
        } catch (_: Exception) {
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.preview)
        binding.header.ivSave.isEnabled = false
        setSaveIcon()
        binding.header.ivAction.visibility = View.VISIBLE
        binding.header.ivAction.setOnClickListener(this)
    }

    private fun setPreviewRatio() {
        if (productDetails?.template != null) {
            val displaySize = productDetails!!.template!!.displaySize
            if (displaySize.isNotEmpty()) {
                val ratio: String
                // landscape swaps the template's width and height
                if (selectedOrientation == "landscape") {
                    this.suggestedCardWidth = displaySize[1].toDouble()
                    this.suggestedCardHeight = displaySize[0].toDouble()
                    // Gives a ratio such as "10.00:8.00" for landscape when the template is 8 by
                    // 10.
                    ratio = String.format("%.02f:%.02f", displaySize[1], displaySize[0])
                } else {
                    this.suggestedCardWidth = displaySize[0].toDouble()
                    this.suggestedCardHeight = displaySize[1].toDouble()
                    ratio = String.format("%.02f:%.02f", displaySize[0], displaySize[1])
                }
                // The actual size is cleared until sdvBg has been laid out with the new ratio.
                actualCardWidth = 0.0
                actualCardHeight = 0.0
                val pSet = ConstraintSet()
                pSet.clone(binding.constraintFrame)
                pSet.setDimensionRatio(binding.constraintPreview.id, ratio)
                pSet.applyTo(binding.constraintFrame)
            }
        }
        binding.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it run once per call, after the new dimension
                // ratio takes effect.
                binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                cordsDataBaseFrame = CordsData()
                cordsDataBaseFrame!!.x = binding.sdvBg.x.toDouble()
                cordsDataBaseFrame!!.y = binding.sdvBg.y.toDouble()
                cordsDataBaseFrame!!.width = binding.sdvBg.width.toDouble()
                cordsDataBaseFrame!!.height = binding.sdvBg.height.toDouble()
                actualCardWidth = cordsDataBaseFrame!!.width
                // The height is derived from the measured width to keep the template's ratio. For
                // example, a 10 by 8 template measured 1000 px wide gives a height of 800.
                actualCardHeight = suggestedCardHeight / suggestedCardWidth * actualCardWidth
                initiateFraming()
            }
        })
    }
}
