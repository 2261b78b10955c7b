package com.dordetro.main.products

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CartItemDetailsListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.DownloadAndExtractNotifier
import com.dordetro.interfaces.DownloadListener
import com.dordetro.interfaces.FaceDetectionNotifier
import com.dordetro.interfaces.FaceDetectedListener
import com.dordetro.interfaces.LayoutSelectedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.SizeSelectedListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Category
import com.dordetro.model.Colors
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.dpToPx
import com.dordetro.utils.isProductUpToDate
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.startDownloadTask
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.FrameColorRowBinding
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import io.reactivex.disposables.Disposable

/**
 * Framed-print editor screen. It reacts to layout, size, colour and sticker choices, and to
 * download, sign-in and face-detection events, by rebuilding the preview.
 */
class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener, LayoutSelectedListener,
    SizeSelectedListener, FaceDetectedListener, CreationItemDetailsListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {
    private lateinit var binding: FramedPrintsBinding
    private var isForSaveCreation: Boolean = false
    var product: Product? = null
    private var productDetails: ProductDetails? = null
    lateinit var selectedPhoto: SelectedPhotos
    private lateinit var stickersAdapter: StickerAdapter
    private var disposable: Disposable? = null
    private var allStickersList = ArrayList<ProductDetailsPages>()

    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()
    private var backgroundPhotoList = ArrayList<String>()
    private var categoriesList = ArrayList<Category>()
    private var selectedOrientation = ""
    private var relatedSizeProductsDetails = ArrayList<Product>()
    var selectedPhotosList = ArrayList<SelectedPhotos>()
    var originalPhotoUrl = ""
    private lateinit var colorsAdapter: ColorAdapter
    private var colorsList = ArrayList<Colors>()
    private var layoutsList = ArrayList<ProductDetailsPages>()
    private var selectedColor = ""
    private var selectedSize = ""
    private var selectedLayout = ""

    override fun onLayoutSelected(updatedLayout: String) {
        // An unknown layout name is ignored and leaves the current state unchanged.
        val pagesDetails = layoutsList.find { it.layout == updatedLayout }

        if (pagesDetails != null) {
            // Moving to another layout discards the pan, zoom and rotation made for the old frame.
            // Width and height go back to zero, the processed URL is rebuilt from the actual image
            // and a face-centred crop is requested again. Only the first photo is touched, so
            // selectedPhotosList must hold at least one entry.
            selectedPhotosList[0].rotation = 0
            selectedPhotosList[0].panX = 0.0
            selectedPhotosList[0].panY = 0.0
            selectedPhotosList[0].zoomFactor = 1.0
            selectedPhotosList[0].panXtoPass = 0
            selectedPhotosList[0].panYtoPass = 0
            selectedPhotosList[0].width = 0
            selectedPhotosList[0].height = 0
            selectedPhotosList[0].processedImageUrl = FrescoImageUtils.wrapWithRotation(
                selectedPhotosList[0].actualImageUrl, mActivity
            )
            selectedPhotosList[0].faceCentreCropRequired = true
            // Only one layout is marked selected at a time.
            layoutsList.forEach { it.selected = false }
            pagesDetails.selected = true
            selectedLayout = pagesDetails.layout

            setSelectedLayout()
            setFramedPrintPreview()
        }
    }

    override fun onSignInStatusChanged() {
        if (isForSaveCreation) {
            // The flag is cleared before saving, so a later sign-in change goes on to the next
            // step instead of saving again. Any exception from the save is swallowed here.
            isForSaveCreation = false
            try {
                callSaveCreationAPI()
            } catch (e: Exception) {
            }
        } else {
            continueToNextStep()
        }
    }

    override fun onSizeSelected(updatedSize: String) {
        // The size is matched by slug, and an unknown slug is ignored.
        val productDetails = relatedSizeProductsDetails.find { it.slug == updatedSize }

        if (productDetails != null) {
            product = productDetails
            // Same reset as for a layout change, since a new size changes the frame the photo is
            // fitted to.
            selectedPhotosList[0].rotation = 0
            selectedPhotosList[0].panX = 0.0
            selectedPhotosList[0].panY = 0.0
            selectedPhotosList[0].zoomFactor = 1.0
            selectedPhotosList[0].panXtoPass = 0
            selectedPhotosList[0].panYtoPass = 0
            selectedPhotosList[0].width = 0
            selectedPhotosList[0].height = 0
            selectedPhotosList[0].processedImageUrl = FrescoImageUtils.wrapWithRotation(
                selectedPhotosList[0].actualImageUrl, mActivity
            )
            selectedPhotosList[0].faceCentreCropRequired = true
            // Only one related size is marked selected at a time.
            relatedSizeProductsDetails.forEach { it.selected = false }
            productDetails.selected = true
            // Set before any download starts, because onSuccessfullyDownloadAndExtract reads the
            // template back by selectedSize rather than by the product passed here.
            selectedSize = productDetails.slug
            // Orientation, colour and layout belonged to the previous size's template, so they are
            // cleared before the new details are applied.
            selectedOrientation = ""
            selectedColor = ""
            selectedLayout = ""
            // Reuse the extracted template when it is current, otherwise download it
            if (isProductUpToDate(
                    productDetails.slug, productDetails.version,
                    productDetails.updatedDate
                )
            ) {
                this.productDetails = readProductDetails(productDetails.slug)
                setProductDetails()
            } else {
                // The progress dialog covers the download. The result arrives later through
                // onSuccessfullyDownloadAndExtract, and the handle is kept in disposable.
                ProgressDialogManager.showProgress(mActivity)
                disposable = startDownloadTask(
                    productDetails.slug,
                    productDetails.templateUrl,
                    productDetails.updatedDate,
                    true, false, true
                )
            }
        }
    }

    override fun onSuccessfullyDownloadAndExtract(isInBackground: Boolean) {
        // Download events reach every registered listener, so the result is used only while this
        // fragment is attached and visible.
        if (isAdded && !isHidden) {
            productDetails = readProductDetails(selectedSize)
            setSelectedPhotosList()
        }
    }

    override fun onUpdateStickersList(updatedPhoto: SelectedPhotos) {
        val selectedPhoto = selectedPhotosList.find { it.imageId == updatedPhoto.imageId }
        // The updated photo replaces the entry with the same imageId in place, keeping list order.
        // That imageId must already be in selectedPhotosList.
        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] = updatedPhoto
        initiateFraming()
        initilize_list()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers for download, sign-in and face-detection events, which are delivered through
        // the listener methods above.
        DownloadAndExtractNotifier.addListener(this)
        SignInStatusNotifier.addListener(this)
        FaceDetectionNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.rvColors.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvColors.addItemDecoration(
            EdgeSpacingDecoration(
                dpToPx(mActivity, 10f).toInt(), true,
                dpToPx(
                    mActivity,
                    16f
                ).toInt()
            )
        )
        colorsAdapter = ColorAdapter()
        binding.rvColors.adapter = colorsAdapter
        binding.tvChangeOrientation.setOnClickListener(this)
        binding.clFrameSize.setOnClickListener(this)
        binding.flSelectedLayout.setOnClickListener(this)
        binding.tvAvailableLayouts.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)

        // The screen opens with only Continue shown, while Cancel and Done stay hidden.
        binding.btnContinue.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.btnDone.visibility = View.GONE

    }

    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        // Only the first photo of the updated list is used, matched to the existing entry by
        // imageId.
        val selectedPhoto = selectedPhotosList.find { it.imageId == updatedPhotoList[0].imageId }
        selectedPhotosList[selectedPhotosList.indexOf(selectedPhoto)] = updatedPhotoList[0]
        initiateFraming()
    }

    inner class BackgroundAdapter :
        RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {
        inner class BackgroundViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return backgroundPhotoList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BackgroundAdapter.BackgroundViewHolder {
            return BackgroundViewHolder(
                RowFilterBackgroundBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
            val binding = holder.binding
            val background = backgroundPhotoList[holder.adapterPosition]
            try {
                // An invalid colour string leaves the row with its default background, because the
                // parse error is ignored.
                binding.sdvItemBackground.setBackgroundColor(Color.parseColor(background))
            } catch (e: Exception) {
            }
            binding.sdvItemBackground.setOnClickListener {
                // An empty originalPhotoUrl means no original was stored, so the request falls
                // back to the selected photo's actual image, which needs selectedPhoto to be
                // initialised.
                if (originalPhotoUrl == "") {
                    callToGetBackgroundImage(
                        selectedPhoto.actualImageUrl, backgroundPhotoList[holder.adapterPosition]
                    )
                } else {
                    callToGetBackgroundImage(
                        originalPhotoUrl, backgroundPhotoList[holder.adapterPosition]
                    )
                }
            }
        }
    }

    inner class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
        inner class ColorViewHolder(binding: FrameColorRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: FrameColorRowBinding

            init {
                this.binding = binding
            }
        }

        override fun getItemCount(): Int {
            return colorsList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ColorViewHolder {
            return ColorViewHolder(
                FrameColorRowBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            val data = colorsList[holder.adapterPosition]
            // data.code must be a string Color.parseColor accepts, such as "#RRGGBB". Unlike the
            // background row, a parse failure is not caught here.
            holder.binding.tvFrameColor.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(data.code))

            holder.binding.llContent.isSelected = data.isSelected
            holder.binding.llContent.setOnClickListener {
                // Tapping the colour that is already selected does nothing. Otherwise every colour
                // is cleared first so exactly one stays selected, and the full refresh redraws
                // both the old and the new row.
                if (!data.isSelected) {
                    colorsList.forEach { it.isSelected = false }
                    data.isSelected = true
                    notifyDataSetChanged()
                    selectedColor = data.id
                    setFramedPrintPreview()
                }
            }
        }
    }

    inner class CategoryAdapter :
        RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun getItemCount(): Int {
            return categoriesList.size
        }

        fun bindCategory(holder: CategoryAdapter.CategoryViewHolder, position: Int) {
            val category = categoriesList[holder.adapterPosition]
            holder.binding.categoryCheckbox.text = category.categoryname
            holder.binding.categoryParent.isSelected = category.isSelected
            holder.binding.categoryCheckbox.isChecked = category.isSelected
            holder.binding.root.setOnClickListener {
                // Switching category clears every sticker's selection. The "All Stickers" id shows
                // the whole list, and in that case selectedCategoryStickersList refers to the same
                // list as allStickersList rather than a copy.
                if (!category.isSelected) {
                    categoriesList.forEach { it.isSelected = false }
                    category.isSelected = true
                    allStickersList.forEach { it.selected = false }
                    selectedCategoryStickersList =
                        if (category.categoryid == "All Stickers") allStickersList else
                            allStickersList.filter { it.categoryid == category.categoryid } as ArrayList<ProductDetailsPages>
                    notifyDataSetChanged()
                    stickersAdapter.notifyDataSetChanged()
                }
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CategoryViewHolder {
            val binding = CategoryStickerRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CategoryViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            bindCategory(holder, position)
        }

        inner class CategoryViewHolder(val binding: CategoryStickerRowBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    companion object Factory {

        // Builds the fragment with its arguments bundle
        fun newInstance(
            product: Product? = null,
            selectedOrientation: String = "",
            relatedSizeProductsDetails: ArrayList<Product>? = null,
            selectedPhotosArrayList: ArrayList<SelectedPhotos>? = null,
            cartItemId: Long = -1L, creationLocalId: Long = -1L,
            isFromCreation: Boolean = false
        ): FramedPrintsFragment {
            val fragment = FramedPrintsFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putString("selectedOrientation", selectedOrientation)
            args.putParcelableArrayList("relatedSizeProductsDetails", relatedSizeProductsDetails)
            args.putParcelableArrayList("selectedPhotoList", selectedPhotosArrayList)
            // -1 is the default when no cart item or creation id is given.
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", creationLocalId)
            args.putBoolean("isFromCreation", isFromCreation)
            fragment.arguments = args
            return fragment
        }

    }
}
