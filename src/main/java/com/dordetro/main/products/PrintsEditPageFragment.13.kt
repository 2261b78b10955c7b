package com.dordetro.main.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CommonYesCallback
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.getLayoutPngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.showConfirmationDialog
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import com.dordetro.zoominphotoprints.databinding.ItemHiddenBinding
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding2
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import kotlin.math.roundToInt

/**
 * Edits a print creation: page layouts, stickers and tools applied to the selected photos, which
 * are held in loadedPhotoList.
 */
class PrintsEditPageFragment : BaseMainFragment(), SignInStatusListener, CreationItemDetailsListener, ZoomRotateListener, BackgroundChangeListener, StickersSelectedListener,
    CreationSavedListener, ToolsAdapter.ItemClickListener {

    // bindings
    lateinit var binding: FragmentPrintsEditPageBinding
    lateinit var imageAdapter: PrintEditImageAdapter

    // data models
    var product: Product? = null
    var productDetails: ProductDetails? = null
    /**
     * Position of the last tapped layout row.
     */
    private var scollToTapPos: Int = 0
    var loadedPhotoList = ArrayList<SelectedPhotos>()

    /**
     * Backs StickersAdapter; each entry's visibleItem picks its row type.
     */
    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()

    private val VIEW_TYPE_VISIBLE = 0
    private val VIEW_TYPE_HIDDEN = 1
    /**
     * Set once a layout has been applied to a photo.
     */
    var isAnythingUpdate: Boolean = false
    /**
     * Guards the select-all confirmation so that only one is raised at a time.
     */
    private var isSelectAllBorderPopupShown: Boolean = false

    /**
     * The variant chooser dialog; it is dismissed once a variant is picked.
     */
    private var alertDialog: AlertDialog? = null
    private var adapterUpgradeType: ToolsAdapter? = null

    //region Pages Adapter
    inner class OptionAdapter(private var variants: ArrayList<String>) :
        RecyclerView.Adapter<OptionAdapter.VariantViewHolder>() {

        /**
         * Width is fixed when the holder is created, so the cell size does not change on rebind.
         */
        inner class VariantViewHolder(val binding: StickerVariantRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                val layoutParams = binding.root.layoutParams
                // Cells are sized for three per row: screen width minus 74dp of fixed spacing,
                // split in three. For example, a 1080px screen at density 3 gives (1080 − 222) / 3
                // = 286px.
                layoutParams.width =
                    ((AppUtils.getScreenWidth(mActivity) - AppUtils.dpToPx(
                        mActivity,
                        62 + 12f
                    )) / 3).roundToInt()
                binding.root.layoutParams = layoutParams
            }
        }

        override fun getItemCount(): Int = variants.size


        override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
            val variantData = variants[position]
            with(holder.binding) {
                val imagePath = getStickerImagePath(variantData)
                FrescoImageUtils.loadImageScaledByDivisor(sdvSticker, imagePath)
                // Picking a variant adds the sticker, then closes the chooser and resets the
                // search, category lists and tool selection.
                root.setOnClickListener {
                    addfunsticker(variantData)
                    alertDialog?.dismiss()
                    clearSearchData()
                    binding.recyclerviewEcategoryContainer.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    adapterUpgradeType?.clearSelection()
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = VariantViewHolder(
            StickerVariantRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    /**
     * Lists the product's page layouts. Tapping one applies it to the current photo or to all
     * photos.
     */
    inner class PagesAdapter : RecyclerView.Adapter<PagesAdapter.PagesViewHolder>() {
        private var pages = ArrayList<ProductDetailsPages>()
        override fun getItemCount() = pages.size
        inner class PagesViewHolder(val binding: RowImageBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: PagesViewHolder, position: Int) {
            val pageListData = pages[position]

            with(holder.binding) {
                // Throws if productDetails or its template is null when a row binds. The layout
                // preview path needs both ids.
                val productTemplate = productDetails!!.template!!
                val imagePath = getLayoutPngPath(productTemplate.id, pageListData.id)
                // The decode size follows the view's layout height, so images are not loaded
                // larger than the cell.
                val height = sdvItem.layoutParams.height
                FrescoImageUtils.loadImageScaledWidthSafe(
                    sdvItem,
                    imagePath,
                    height,
                    sdvItem.aspectRatio
                )
                layout.isSelected = pageListData.isSelected
                root.setOnClickListener {
                    // Any exception in the tap handling is swallowed. Changes made before the
                    // throw stay in place.
                    try {
                        // Keeps the adapter position captured when this row was bound, not when it
                        // was tapped.
                        scollToTapPos = position
                        // With select-all on, the tapped layout is applied to every loaded photo.
                        // Otherwise it applies only to the photo shown in the pager.
                        if (binding.switchSelectAll.isChecked) {
                            // The flag is set before the dialog shows and is cleared only by its
                            // yes or no button. A tap that arrives while it is set takes the
                            // branch below, which applies the layout without asking.
                            if (!isSelectAllBorderPopupShown) {
                                isSelectAllBorderPopupShown = true
                                mActivity.showConfirmationDialog(object : CommonYesCallback {
                                    override fun yesButton() {
                                        scrollToFirstPage()
                                        isSelectAllBorderPopupShown = false
                                        // The photos are cloned first so that each new entry is
                                        // built from a snapshot of the old one.
                                        val itemsList = ArrayList<SelectedPhotos>()
                                        for (i in loadedPhotoList.indices) {
                                            itemsList.add(SelectedPhotos.CREATOR.clone(loadedPhotoList[i]))
                                        }
                                        // Cleared while the photos are being rewritten and set
                                        // again once the loop is done.
                                        isAnythingUpdate = false
                                        // Only one page row is selected at a time; the tapped one
                                        // is marked below.
                                        for (i in 0 until itemCount) {
                                            pages[i].isSelected = false
                                        }
                                        pageListData.isSelected = true
                                        for (i in itemsList.indices) {
                                            // Only the id, URLs, size and provider are carried
                                            // over from the clone. The page is then set to the
                                            // tapped layout.
                                            val mPhotoData = SelectedPhotos()
                                            mPhotoData.imageId = itemsList[i].imageId
                                            mPhotoData.actualImageUrl = itemsList[i].actualImageUrl
                                            mPhotoData.processedImageUrl =
                                                FrescoImageUtils.wrapWithRotation(
                                                    itemsList[i].actualImageUrl,
                                                    mActivity
                                                )
                                            mPhotoData.imageActualWidth = itemsList[i].imageActualWidth
                                            mPhotoData.imageActualHeight = itemsList[i].imageActualHeight
                                            mPhotoData.imageProvider = itemsList[i].imageProvider

                                            // Apply contentMode for small books and prints
                                            if (ProductCatalog.getSmallBookAndPrintProducts()
                                                    .contains(product?.slug)
                                            ) {
                                                // Designer pages always fill. Other pages take the
                                                // content mode of the first placeholder on the
                                                // photo's previous page, or aspectFit if it has
                                                // none. The catch also turns get(0) on an empty
                                                // placeholder list into aspectFit.
                                                pageListData.placeholders.forEach { placeholder ->
                                                    val contentMode = try {
                                                        if (pageListData.type == "designer") {
                                                            "aspectFill"
                                                        } else {
                                                            itemsList[i].page?.placeholders?.get(0)?.contentMode
                                                                ?: "aspectFit"
                                                        }
                                                    } catch (_: Exception) {
                                                        "aspectFit"
                                                    }

                                                    placeholder.contentMode = contentMode
                                                }
                                                // The page's stickers are replaced by those on the
                                                // photo's previous page, or by an empty list. Both
                                                // branches do the same.
                                                pageListData.stickers =
                                                    itemsList[i].page?.stickers ?: arrayListOf()
                                            } else {
                                                pageListData.stickers =
                                                    itemsList[i].page?.stickers ?: arrayListOf()
                                            }
                                            mPhotoData.page = pageListData
                                            itemsList[i] = mPhotoData
                                        }
                                        isAnythingUpdate = true
                                        for (i in loadedPhotoList.indices) {
                                            loadedPhotoList[i] = itemsList[i]
                                            imageAdapter.notifyItemChanged(i)
                                            // A save is queued once per photo on the view pager's
                                            // message queue, so each one runs after the scroll
                                            // started above.
                                            binding.viewPager.post {
                                                saveCreationAndGetCreationId()
                                            }
                                        }
                                        notifyDataSetChanged()
                                    }

                                    override fun noButton() {
                                        isSelectAllBorderPopupShown = false
                                    }
                                })
                            } else {
                                val itemsList = ArrayList<SelectedPhotos>()
                                for (i in loadedPhotoList.indices) {
                                    itemsList.add(SelectedPhotos.CREATOR.clone(loadedPhotoList[i]))
                                }
                                isAnythingUpdate = true
                                for (i in 0 until itemCount) {
                                    pages[i].isSelected = false
                                }
                                pageListData.isSelected = true
                                for (i in itemsList.indices) {
                                    val mPhotoData = SelectedPhotos()
                                    mPhotoData.imageId = itemsList[i].imageId
                                    mPhotoData.actualImageUrl = itemsList[i].actualImageUrl
                                    mPhotoData.processedImageUrl =
                                        FrescoImageUtils.wrapWithRotation(
                                            itemsList[i].actualImageUrl,
                                            mActivity
                                        )
                                    mPhotoData.imageActualWidth = itemsList[i].imageActualWidth
                                    mPhotoData.imageActualHeight = itemsList[i].imageActualHeight
                                    mPhotoData.imageProvider = itemsList[i].imageProvider

                                    // Apply contentMode for small books and prints
                                    if (ProductCatalog.getSmallBookAndPrintProducts()
                                            .contains(product?.slug)
                                    ) {
                                        pageListData.placeholders.forEach { placeholder ->
                                            val contentMode = if (pageListData.type == "designer") {
                                                "aspectFill"
                                            } else {
                                                itemsList[i].page?.placeholders?.get(0)?.contentMode
                                                    ?: "aspectFit"
                                            }
                                            placeholder.contentMode = contentMode
                                        }
                                        pageListData.stickers =
                                            itemsList[i].page?.stickers ?: arrayListOf()
                                    } else {
                                        pageListData.stickers =
                                            itemsList[i].page?.stickers ?: arrayListOf()
                                    }
                                    mPhotoData.page = pageListData
                                    itemsList[i] = mPhotoData
                                }
                                isAnythingUpdate = true
                                for (i in loadedPhotoList.indices) {
                                    loadedPhotoList[i] = itemsList[i]
                                    imageAdapter.notifyItemChanged(i)
                                    // Here the scroll is queued while the saves run at once, one
                                    // per photo.
                                    binding.viewPager.post {
                                        scrollToFirstPage()
                                    }
                                    saveCreationAndGetCreationId()
                                }
                                notifyDataSetChanged()
                            }
                        } else {
                            // A tap on the page that is already selected does nothing in
                            // single-photo mode.
                            if (!pageListData.isSelected) {
                                val itemsList = ArrayList<SelectedPhotos>()
                                // If currentItem is out of range, this list stays empty and the
                                // read of itemsList[0] below throws into the outer catch.
                                try {

                                    itemsList.add(
                                        SelectedPhotos.CREATOR.clone(
                                            loadedPhotoList[binding.viewPager.currentItem]
                                        )
                                    )
                                } catch (e: Exception) {

                                }
                                isAnythingUpdate = true
                                for (i in 0 until itemCount) {
                                    pages[i].isSelected = false
                                }
                                pageListData.isSelected = true
                                val mPhotoData = SelectedPhotos()
                                mPhotoData.imageId = itemsList[0].imageId
                                mPhotoData.actualImageUrl = itemsList[0].actualImageUrl
                                mPhotoData.processedImageUrl =
                                    FrescoImageUtils.wrapWithRotation(
                                        itemsList[0].actualImageUrl,
                                        mActivity
                                    )
                                mPhotoData.imageActualWidth = itemsList[0].imageActualWidth
                                mPhotoData.imageActualHeight = itemsList[0].imageActualHeight
                                mPhotoData.imageProvider = itemsList[0].imageProvider

                                // Apply contentMode for small books and prints
                                if (ProductCatalog.getSmallBookAndPrintProducts()
                                        .contains(product?.slug)
                                ) {
                                    pageListData.placeholders.forEach { placeholder ->
                                        val contentMode = if(pageListData.type=="designer"){
                                            "aspectFill"
                                        }
                                        else    itemsList[0].page?.placeholders?.get(0)?.contentMode
                                            ?: "aspectFit"
                                        placeholder.contentMode = contentMode
                                    }
                                    pageListData.stickers =
                                        itemsList[0].page?.stickers ?: arrayListOf()
                                } else {
                                    pageListData.stickers =
                                        itemsList[0].page?.stickers ?: arrayListOf()
                                }
                                mPhotoData.page = pageListData
                                itemsList[0] = mPhotoData
                                isAnythingUpdate = true
                                // The write-back looks up the photo by imageId, not by pager
                                // position, and replaces only the first match. With no match,
                                // nothing is written or saved.
                                val itemIndex = loadedPhotoList.indexOfFirst{ it.imageId == itemsList[0].imageId }
                                if (itemIndex != -1){
                                    loadedPhotoList[itemIndex] = itemsList[0]
                                    imageAdapter.notifyItemChanged(itemIndex)
                                    saveCreationAndGetCreationId()
                                }
                                // The whole list is refreshed because the selection moved from one
                                // row to another.
                                notifyDataSetChanged()
                            }
                        }
                    } catch (_: Exception) {

                    }
                }


            }
        }

        /**
         * Animated jump back to the first photo.
         */
        private fun scrollToFirstPage() {
            binding.viewPager.setCurrentItem(0, true)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PagesViewHolder {
            return PagesViewHolder(
                RowImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        /**
         * Replaces the contents and keeps the same list object; the caller's entries are shared,
         * not copied.
         */
        fun setPages(productDetails: ArrayList<ProductDetailsPages>) {

            pages.clear()
            pages.addAll(productDetails)
            notifyDataSetChanged()
        }

        /**
         * Returns the live list, so changes to it affect what the adapter shows.
         */
        fun getPages2() = pages

    }
    //endregion

    //region Stickers Adapter
    inner class StickersAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = selectedCategoryStickersList.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            if (viewType == VIEW_TYPE_VISIBLE) {
                return VisibleStickerViewHolder(
                    StickerRowBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else {
                return HiddenStickerViewHolder(
                    ItemHiddenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        /**
         * Hidden rows load no image but still respond to taps.
         */
        override fun getItemViewType(position: Int): Int {
            return if (selectedCategoryStickersList[position].visibleItem) {
                VIEW_TYPE_VISIBLE
            } else {
                VIEW_TYPE_HIDDEN
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val currentDetails = selectedCategoryStickersList[position]
            when (holder) {
                is VisibleStickerViewHolder -> {
                    with(holder.binding) {
                        val imagePath = getStickerImagePath(currentDetails.id)
                        FrescoImageUtils.loadImageScaledByDivisor(sdvSticker, imagePath)
                        root.setOnClickListener {
                        // Stickers with variants open the chooser; all others are added directly.
                        if (currentDetails.variant.isNotEmpty()){
                            showChooseVariantPopup(currentDetails.variant)
                        }
                        else{
                            addfunsticker(currentDetails.id)
                        }

                        }

                    }

                }
                is HiddenStickerViewHolder -> {
                    with(holder.binding) {
                        root.setOnClickListener {
                            if (currentDetails.variant.isNotEmpty()){
                                showChooseVariantPopup(currentDetails.variant)
                            }
                            else{
                                addfunsticker(currentDetails.id)
                            }
                        }

                    }

                }
            }
        }

        inner class VisibleStickerViewHolder(val binding: StickerRowBinding2) :
            ViewHolder(binding.root)

        inner class HiddenStickerViewHolder(val binding: ItemHiddenBinding) :
            ViewHolder(binding.root)
    }
}
