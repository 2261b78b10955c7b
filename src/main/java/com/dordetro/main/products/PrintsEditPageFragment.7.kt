package com.dordetro.main.products

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.main.editors.ZoomAndRotationWithFitCenterFragment
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AnimationType
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.utils.showFragment
import com.dordetro.utils.smallBookAndPrintProducts
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding

class PrintsEditPageFragment : BaseMainFragment(),
    ToolsAdapter.ItemClickListener,
    SignInStatusListener, CreationItemDetailsListener, ZoomRotateListener, BackgroundChangeListener,
    StickersSelectedListener, CreationSavedListener {

    private var adapterUpgradeType: ToolsAdapter? = null
    private lateinit var binding: FragmentPrintsEditPageBinding
    private var backgroundHorizontalAdapter: BackgroundPhotoAdapter? = null
    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null
    private var pagesAdapter: PagesAdapter? = null

    private var isForEdit = false

    private var isBorderTapClicked = false

    var isAnythingUpdate = false
    var product: Product? = null
    var productDetails: ProductDetails? = null
    var selectedPhoto: SelectedPhotos? = null
    private var selectedPhotosList = ArrayList<SelectedPhotos>()
    var loadedPhotoList = ArrayList<SelectedPhotos>()
    private var imageRatio = ""
    private var needToShowChangeOrientationWithStickerInstruction = true
    private var pagesList = ArrayList<ProductDetailsPages>()
    private var filterPhotoList = ArrayList<FilterViewModel>()
    private var backgroundPhotoList = ArrayList<String>()

    /*
     * Runs when a tool in the editor's panel is tapped: switches the visible
     * panels and opens the matching editor.
     */
    override fun onItemClick(dataModel: ItemsViewModel) {
        var pageid: String?

        try {
            // Caches the current page id so later taps can still find a page. If the index is out
            // of range or the page is null, the catch keeps whatever id an earlier tap stored, and
            // every branch below then works with that older id.
            val size = loadedPhotoList[binding.vpPrints.currentItem].page?.id
            if (size != null) {
                PreferanceUtil.putString("pageid", size)
            }
        } catch (e: Exception) {

        }
        pageid = PreferanceUtil.getString2("pageid")
        // Tool labels are matched ignoring case. A label that matches no branch changes nothing.
        if (dataModel.text.equals("Edit", true)) {

            // Prefer the first image URL that already points to one of the S3 buckets
            val url = if (loadedPhotoList.isNotEmpty()) {
                val selectedImageSlectPhoto = loadedPhotoList[binding.vpPrints.currentItem]
                val selectedImage = when {
                    selectedImageSlectPhoto.actualImageUrl.contains(getString(StringResources.s3_bucket_name)) ||
                            selectedImageSlectPhoto.actualImageUrl.contains(getString(StringResources.s3_bucket_name_live)) ->
                        selectedImageSlectPhoto.actualImageUrl

                    selectedImageSlectPhoto.uploaderImageUrl.contains(getString(StringResources.s3_bucket_name)) ||
                            selectedImageSlectPhoto.uploaderImageUrl.contains(getString(StringResources.s3_bucket_name_live)) ->
                        selectedImageSlectPhoto.uploaderImageUrl

                    selectedImageSlectPhoto.originalImageUrl.contains(getString(StringResources.s3_bucket_name)) ||
                            selectedImageSlectPhoto.originalImageUrl.contains(getString(StringResources.s3_bucket_name_live)) ->
                        selectedImageSlectPhoto.originalImageUrl

                    selectedImageSlectPhoto.processedImageUrl.contains(getString(StringResources.s3_bucket_name)) ||
                            selectedImageSlectPhoto.processedImageUrl.contains(getString(StringResources.s3_bucket_name_live)) ->
                        selectedImageSlectPhoto.processedImageUrl

                    else -> ""
                }

                selectedImage
            } else {
                ""
            }

            // The same URL seeds all four keys, so every editor step starts from one source image.
            PreferanceUtil.putString("uploader_url", url)
            PreferanceUtil.putString("original_url", url)
            PreferanceUtil.putString("filtered_url", url)
            PreferanceUtil.putString("background_url", url)

            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            try {
                // A null page or an empty placeholder list throws here. The catch then only logs,
                // so no editor opens while the panels stay switched.
                val userSelectedPhoto = loadedPhotoList[binding.vpPrints.currentItem].page!!
                val frame = userSelectedPhoto.placeholders[0].frame
                // Uses the third and fourth frame values with two decimals each; for example, 4
                // and 6 give "4.00:6.00".
                this.imageRatio = "%.02f:%.02f".format(frame[2].toDouble(), frame[3].toDouble())

                val updatedPhoto = ArrayList<SelectedPhotos>()
                // The editor receives a clone, marked selected, as the only entry of its list.
                val selectedPhoto = SelectedPhotos.clone(loadedPhotoList.get(binding.vpPrints.currentItem))
                selectedPhoto.selected = true
                updatedPhoto.add(selectedPhoto)

                // The fit-center editor is used only when the slug is in smallBookAndPrintProducts
                // and the first placeholder's contentMode is exactly "aspectFit". A null product
                // falls through to the standard editor.
                if (smallBookAndPrintProducts.contains(product?.slug) &&
                    userSelectedPhoto.placeholders[0].contentMode ==
                    "aspectFit"
                ) {
                    val fragment =
                        ZoomAndRotationWithFitCenterFragment.newInstance(
                            selectedPhotosList, updatedPhoto, product?.slug ?: "", this,
                            imageRatio, isForEdit
                        )
                    mActivity.showFragment(
                        fragment,
                        addToBackStack = true,
                        animation = AnimationType.RightInZoomOut
                    )
                } else {
                    mActivity.showFragment(
                        ZoomAndRotationFragment.newInstance(
                            selectedPhotosList, updatedPhoto, product?.slug ?: "", this,
                            imageRatio, isForEdit
                        ),
                        addToBackStack = true,
                        animation = AnimationType.RightInZoomOut
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Edit, Orientation and the opened sticker editor clear the tool selection; Borders,
            // Filters and Remove Background leave it set.
            adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Borders", true)) {
            binding.tbFiltersContainer.visibility = View.VISIBLE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            // The list is reset before the early returns below, which leave pagesAdapter showing
            // its previous pages.
            this.pagesList = ArrayList()
            // Returns with the border panel already visible if no page matches the cached id, or
            // if product is null at the next step.
            val currentPage =
                productDetails!!.pages.firstOrNull { it -> it.id == pageid } ?: return
            val updatedPhotos = ArrayList<SelectedPhotos>()
            try {
                updatedPhotos.add(SelectedPhotos.clone(loadedPhotoList[binding.vpPrints.currentItem]))
            } catch (e: Exception) {
            }
            try {
                product ?: return
                // Re-reads the details for the slug and replaces the field, so later Orientation
                // lookups use this copy.
                productDetails = readProductDetails(product!!.slug)
                val localProductDetails = productDetails
                localProductDetails?.let {
                    // Only pages with the current page's orientation are offered, with the current
                    // one marked selected.
                    this.pagesList = ArrayList(
                        ProductDetails.clone(it).pages.filter { it.orientation == currentPage.orientation })

                    var selectedValue = this.pagesList.find { it.id == currentPage.id }
                    selectedValue?.selected = true

                    binding.recyclerviewEventclick.layoutManager =
                        LinearLayoutManager(
                            mActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    pagesAdapter = PagesAdapter()
                    pagesAdapter?.setPages(pagesList)
                    binding.recyclerviewEventclick.adapter = pagesAdapter
                    if (isBorderTapClicked) {
                        // The !! requires a Looper on the calling thread; the delayed call then
                        // runs on that same thread after 500 ms.
                        Handler(Looper.myLooper()!!).postDelayed({
                            onItemClickLambda(this)
                        }, 500)
                    }
                }
            } catch (e: Exception) {
            }
        } else if (dataModel.text.equals("Orientation", true)) {

            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE

            try {
                val idOfCurrentPage = PreferanceUtil.getString2("pageid")

                val currentPage =
                    productDetails!!.pages.firstOrNull { it -> it.id == idOfCurrentPage }

                // Marks the creation as changed before the dialog is answered, so a cancelled
                // dialog still counts as an update.
                currentPage?.let { page ->
                    isAnythingUpdate = true

                    val hasStickers = page.stickers?.isNotEmpty() ?: false

                    // The sticker warning appears at most once per fragment instance. The flag is
                    // cleared before showing, so later taps go straight to doChangeOrientation
                    // even if this dialog was dismissed.
                    if (hasStickers && needToShowChangeOrientationWithStickerInstruction) {
                        needToShowChangeOrientationWithStickerInstruction = false

                        mActivity.showConfirmationDialog(
                            message = mActivity.resources.getString(
                                StringResources.change_orientation_with_stickers_instruction
                            ),
                            buttonName = mActivity.resources.getString(StringResources.continue_),
                            isAutoCancellable = true,
                            cancelable = true
                        ) {
                            // Called only through the dialog's action lambda, not when the dialog
                            // is shown.
                            doChangeOrientation()
                        }

                    } else doChangeOrientation()

                }

            } catch (e: Exception) {
            }
            adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Stickers", true)) {
            try {
                val stickers =
                    loadedPhotoList[binding.vpPrints.currentItem].page?.stickers
                // A page without stickers opens the sticker picker list; a page that already has
                // stickers opens the sticker editor on a clone of the current photo.
                if (stickers == null || stickers.isEmpty()) {
                    binding.tbFiltersContainer.visibility = View.GONE
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.recyclerviewEcategoryContainer.visibility = View.VISIBLE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    try {
                        setUpStickersList()
                    } catch (e: Exception) {
                    }

                } else {
                    binding.tbFiltersContainer.visibility = View.GONE
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.recyclerviewEcategoryContainer.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    val selectedPhoto = SelectedPhotos.clone(loadedPhotoList.get(binding.vpPrints.currentItem))
                    // The fourth argument is true only when no loaded photo has any stickers.
                    val fragment = AddStickerFragment.newPhotoInstance(
                        product!!, selectedPhoto, this,
                        loadedPhotoList.any { it.page?.stickers?.isNotEmpty() == true }
                            .not(), isForEdit
                    )
                    mActivity.showFragment(
                        fragment,
                        addToBackStack = true,
                        animation = AnimationType.RightInZoomOut
                    )
                    adapterUpgradeType?.clearSelection()
                    return
                }
            } catch (e: Exception) {
                // Fall back to the stickers list when the sticker editor cannot be opened
                binding.tbFiltersContainer.visibility = View.GONE
                binding.recyclerviewEvent.visibility = View.VISIBLE
                binding.recyclerviewEcategoryContainer.visibility = View.VISIBLE
                binding.recyclerviewEventclick.visibility = View.GONE
                try {
                    setUpStickersList()
                } catch (e: Exception) {
                }
            }
        } else if (dataModel.text.equals("Filters", true)) {
            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {

                // This local list shadows the field. Only selectedPhoto is stored on the fragment.
                val selectedPhotosList = ArrayList<SelectedPhotos>()
                val selectedPhoto = SelectedPhotos.clone(loadedPhotoList.get(binding.vpPrints.currentItem))
                selectedPhoto.selected = true
                selectedPhotosList.add(selectedPhoto)
                this.selectedPhoto = selectedPhoto

                // Each entry pairs a drawable with the number in its name, and 0 pairs with
                // none_filter.
                filterPhotoList = arrayListOf(
                    FilterViewModel(
                        DrawableResources.none_filter,
                        0
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_14,
                        14
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_13,
                        13
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_11,
                        11
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_10,
                        10
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_9,
                        9
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_8,
                        8
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_7,
                        7
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_6,
                        6
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_5,
                        5
                    ),
                    FilterViewModel(
                        DrawableResources.image_filter_3,
                        3
                    ),
                    FilterViewModel(DrawableResources.image_filter_2, 2),
                    FilterViewModel(
                        DrawableResources.image_filter_1,
                        1
                    )
                )
                // The adapter is created empty and refreshed after being attached; the list above
                // is not passed to it here.
                filterHorizontalAdapter = FilterHorizontalAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )

                binding.recyclerviewEventclick.adapter = filterHorizontalAdapter
                filterHorizontalAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("Remove Background", true)) {


            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {

                // Reads the field list, not the local one from the Filters branch. An empty list
                // throws here, and the catch then skips the colour setup with the panels already
                // switched.
                selectedPhoto = selectedPhotosList[0]
                // Colours are kept as "#rrggbb" strings.
                backgroundPhotoList = arrayListOf("#000000",
                    "#ffffff",
                    "#2c4569",
                    "#4e2650",
                    "#5f89c7",
                    "#6efffb",
                    "#7f2c48",
                    "#8da0e9",
                    "#9fffaf",
                    "#40d2b7",
                    "#53bcbc",
                    "#56bd8b",
                    "#87c8ed",
                    "#93bae3",
                    "#96d5d7",
                    "#529ed6",
                    "#22664a",
                    "#63260e",
                    "#186565",
                    "#945897",
                    "#a5d7bb",
                    "#c3d564",
                    "#cde3e8",
                    "#d3a6cc",
                    "#d6e8da",
                    "#dee595",
                    "#eb5a86",
                    "#ed6d47",
                    "#f2d6ec",
                    "#f05c4a",
                    "#f7ab58",
                    "#f9d4d4",
                    "#f9e0cf",
                    "#f48eb0",
                    "#f69de8",
                    "#fbbd89",
                    "#fc8a81",
                    "#fece5f",
                    "#ff9c85",
                    "#ffd768",
                    "#ffda98",
                    "#ffe5a4",
                    "#ffe269",
                    "#fff2dc")
                backgroundHorizontalAdapter = BackgroundPhotoAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )

                binding.recyclerviewEventclick.adapter = backgroundHorizontalAdapter
                backgroundHorizontalAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {

            }
        } else if (dataModel.text.equals("", true)) {
            binding.tbFiltersContainer.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
        }
    }

}
