package com.dordetro.main.products

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.ZoomAndRotationPhotobookEditFragment
import com.dordetro.main.editors.ZoomAndRotationWithFitCenterFragment
import com.dordetro.model.Category
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.loadFragment
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showAlertMessage
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding
import java.util.Random

class PhotoBookEditPageFragment() : BaseMainFragment(), SignInStatusListener, CreationItemDetailsListener,
    ZoomRotateListener, LayoutChangeListener, StickersListListener, CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    private var photoBookDetails: PhotoBookDetails? = null

    private var isFromProductDetails = false
    private var productSlug = ""
    var photoBookPagesList: ArrayList<ProductDetailsPages> = arrayListOf()
    private lateinit var binding: PhotoBookEditPageBinding
    lateinit var photoBookAdapter: PhotoBookAdapter
    private var isPhotoPlaceHolderAvailableInCurrentPage = false
    var selectedPhoto: SelectedPhotos? = null

    private var cartItemId = -1L
    private var creationLocalId = -1L

    private var selectedCategoryBackgroundsList = arrayListOf<String>()
    private var selectedTheme: Theme? = null

    private var stickerDetails: ProductDetails? = null
    private var categoriesList = ArrayList<Category>()
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var stickersAdapter: StickerAdapter
    private var allStickersList = arrayListOf<ProductDetailsPages>()
    private var selectedCategoryStickersList = arrayListOf<ProductDetailsPages>()
    private val VIEW_TYPE_VISIBLE = 0
    private val VIEW_TYPE_HIDDEN = 1

    private fun onPhotoPreviewClick(
        placeholderIntent: ProductDetailsPlaceHolder,
        fragment: PhotoBookEditPageFragment,
        productSlug: String
    ) {
        if (placeholderIntent.selectedPhoto != null) {
            // isSelected is set on the object returned by clone, not on
            // placeholderIntent.selectedPhoto.
            val selectedPhoto =
                (placeholderIntent.selectedPhoto!!).let { itPhoto ->
                    SelectedPhotos.clone(itPhoto)
                }
            selectedPhoto.isSelected = true

            val selectedPhotos = ArrayList<SelectedPhotos>()
            selectedPhotos.add(selectedPhoto)

            // The frame's width and height are formatted as a two-decimal ratio string; frame
            // values 300 and 200 give "300.00:200.00". The frame needs at least four entries.
            val photoDim = String.format(
                "%.02f:%.02f",
                placeholderIntent.frame[2].toDouble(),
                placeholderIntent.frame[3].toDouble()
            )
            // A creation counts as saved when either the cart item id or the local creation id
            // differs from the -1 default, and the editor is told so through isSaved.
            val isFromCreations = fragment.cartItemId != -1L || fragment.creationLocalId != -1L
            val zoomAndRotationFrag: Fragment =
                if ((ProductCatalog.getSmallBookAndPrintProducts().contains(productSlug)) && (placeholderIntent.contentMode == "aspectFit")) {
                    ZoomAndRotationWithFitCenterFragment.newInstance(
                        selectedPhotos,
                        selectedPhotos, productSlug,
                        fragment,
                        photoDim,
                        isSaved = isFromCreations
                    )
                } else {
                    ZoomAndRotationPhotobookEditFragment.create(
                        selectedPhotos,
                        selectedPhotos, productSlug,
                        fragment,
                        photoDim,
                        isSaved = isFromCreations
                    )
                }
            fragment.mActivity.loadFragment(
                zoomAndRotationFrag,
                isAddToBackStack = true,
                animation = AnimationType.RightInZoomOut
            )
        } else {
            // An empty placeholder opens the picker instead of an editor.
            fragment.openFilestackPicker()
        }
    }

    private fun onCaptionClick(txtCaption: AppCompatTextView, pagePosition: Int, fragment: PhotoBookEditPageFragment) {
        // An unchanged hint counts as an empty caption
        (fragment).showAddCaptionPopup(
            if (txtCaption.text.toString() == fragment.resources.getString(StringResources.caption_hint)) "" else txtCaption.text.toString(),
            pagePosition
        )
    }

    private fun setSaveIcon() {
        binding.btnSave1.visibility = View.VISIBLE
        binding.btnSave1.setOnClickListener(this)
    }

    private fun setUpBackgrounds() {
        try {
            selectedTheme?.let {
                selectedCategoryBackgroundsList = it.backgrounds!!
                // Random backgrounds are only assigned on a fresh book from product details, so
                // reopened creations keep their stored backgrounds.
                if (isFromProductDetails) {
                    for ((index, _) in photoBookPagesList.withIndex()) {
                        // The cover page (index 0) gets an empty background, and every other page
                        // gets a random pick from the theme's backgrounds. If the theme has no
                        // backgrounds, nextInt(0) throws and the catch below leaves the remaining
                        // pages unchanged.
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
        photoBookPagesList =
            photoBookDetails?.pages ?: arrayListOf()
        // A single-page book has nothing to swipe to, so navigation is hidden and add/edit is
        // activated at once. Multi-page books from product details activate it only on reaching
        // the last page.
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
            // Keeps up to three pages on each side of the current one attached while swiping.
            offscreenPageLimit = 3
            photoBookAdapter = PhotoBookAdapter()
            adapter = this@PhotoBookEditPageFragment.photoBookAdapter
        }

        // The page-change callback is registered only for multi-page books, so the page label,
        // arrows and placeholder flag are updated by it only in that case.
        if (photoBookPagesList.size > 1)
            binding.vpPhotoBook.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The cover is not counted as a page. For 21 pages, position 5 reads as page 5
                    // of 20.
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
                    // This is recomputed on every page change, so it always reflects the page now
                    // shown.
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
                        // On a fresh book, add/edit becomes active once the user has paged through
                        // to the last page.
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
        if (!isFromProductDetails) {
            // Reopened creations return to the page marked selected, without animation. The cover
            // label is set directly because single-page books have no page-change callback.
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
        // The edit instruction is shown only for fresh books from product details, and never for
        // photobook55 products.
        if (!ProductCatalog.getPhotobook55Products().contains(productSlug)) {
            if (isFromProductDetails)
                mActivity.showAlertMessage(
                    resources.getString(StringResources.edit_photo_instruction)
                )
        }
        // This runs after the pager and adapter are set up.
        saveCreationAndGetCreationId()
    }


    private fun setUpStickersList() {
        stickerDetails =
            readProductDetails("sticker")
        if (stickerDetails != null) {
            if (!stickerDetails!!.category.isEmpty()) {
                categoriesList.clear()
                for (category in stickerDetails!!.category)
                    categoriesList.add(Category.clone(category))
                // "All Stickers" goes first and preselected, and "Theme Stickers" second. This is
                // done only when the sticker product has categories.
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
                // This shares the same list as stickerDetails.pages rather than copying it.
                allStickersList = stickerDetails!!.pages
                val selectedStickers =
                    stickerDetails?.pages?.filter { stickerDetailsPages ->
                        stickerDetailsPages.themeid.contains(selectedTheme!!.themeid)
                    }
                selectedCategoryStickersList = ArrayList<ProductDetailsPages>(selectedStickers!!)
                if (selectedCategoryStickersList.size <= 0) {
                    // This removes "Theme Stickers" by index, so it relies on that entry having
                    // been inserted at position 1, right after "All Stickers".
                    categoriesList.remove(categoriesList[1])
                }
                // The theme filter only decides whether the theme category stays. The grid always
                // starts on the full list, matching "All Stickers" being preselected.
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
            binding.recyclerviewEventClickSticker.adapter = this.stickersAdapter
            // Create GridLayoutManager and set it to RecyclerView
            val mLayoutManager = GridLayoutManager(
                mActivity, 3, GridLayoutManager.VERTICAL, false
            )
            // Hidden items take the whole row of 3 columns.
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType: Int = stickersAdapter.getItemViewType(position)
                    // hidden items span the whole row, all others take one column
                    return if (viewType == VIEW_TYPE_VISIBLE) 1
                    else if (viewType == VIEW_TYPE_HIDDEN) mLayoutManager.spanCount else 1
                }
            }
            binding.recyclerviewEventClickSticker.layoutManager = mLayoutManager
        }
    }

}
