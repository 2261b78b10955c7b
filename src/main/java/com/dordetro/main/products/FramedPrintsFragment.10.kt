package com.dordetro.main.products

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AnimationType
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding

/**
 * Editor screen for a framed print. The tools bar drives the single selected photo through zoom,
 * orientation, stickers, filters, background, frame colour and frame size.
 */
class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener,
    SignInStatusListener,
    CartItemDetailsListener,
    DownloadListener,
    LayoutSelectedListener, SizeSelectedListener, FaceDetectedListener,
    CreationItemDetailsListener, StickersSelectedListener, ToolsAdapter.ItemClickListener {
    private lateinit var binding: FramedPrintsBinding
    private lateinit var sizesAdapter: SizeAdapter
    private lateinit var colorsAdapter: ColorAdapter
    /**
     * Set by the Edit tool to the page whose id matches the first selected photo's page. It stays
     * null when no page matches.
     */
    private var pageDetails: ProductDetailsPages? = null
    private var adapterUpgradeType: ToolsAdapter? = null
    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null
    private var backgroundHorizontalAdapter: BackgroundAdapter? = null
    private var filterPhotoList = ArrayList<FilterViewModel>()
    private var backgroundPhotoList = ArrayList<String>()
    private var productDetails: ProductDetails? = null
    /**
     * In this listing it is assigned only by the Filters and Remove Background tools. Reading it
     * before either has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var selectedPhoto: SelectedPhotos
    internal var product: Product? = null
    internal var selectedPhotosList = ArrayList<SelectedPhotos>()
    /**
     * -1L means not set. The editors get an "existing item" flag that is false only while both ids
     * are still -1L.
     */
    private var cartItemId = -1L
    private var creationLocalId = -1L

    /**
     * Tools are dispatched by their label text, ignoring case. A label that matches no branch does
     * nothing. Every branch except Stickers sets button and list visibility before its try, so the
     * layout changes even if the rest fails.
     */
    override fun onItemClick(dataModel: ItemsViewModel) {
        if (dataModel.text.equals("Edit", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            try {
                // Any null page list, page or template, and an empty selectedPhotosList, throws
                // inside this try and is caught below. In those cases no editor opens.
                if (productDetails?.pages!!.isNotEmpty()) {
                    pageDetails =
                        productDetails?.pages!!.find { it.id == selectedPhotosList[0].page!!.id }
                    if (pageDetails != null) {
                        if (pageDetails!!.placeholders.isNotEmpty()) {
                            val placeholder = pageDetails!!.placeholders
                            if (placeholder.size > 0) {
                                val placeHolder = placeholder[0]

                                val mList = ProductCatalog.getCanvasMountedProducts()
                                // Canvas-mounted templates size the crop from displayFrame, and
                                // all other templates use frame. Both lists hold at least four
                                // values; index 2 is read as width and index 3 as height.
                                val productFrame: List<Double> =
                                    if (mList.contains(productDetails?.template!!.id)) {
                                        placeHolder.displayFrame
                                    } else {
                                        placeHolder.frame
                                    }

                                val width = productFrame[2]
                                val height = productFrame[3]
                                // Each side is given two decimals, so a frame of width 8.0 and
                                // height 10.0 gives the ratio "8.00:10.00".
                                val aspectRatio = "%.02f".format(width) + ":" + "%.02f".format(height)

                                // A clone of the first photo, flagged selected, is passed as the
                                // earlier state next to the live selectedPhotosList.
                                val oldSelectedPhotos = ArrayList<SelectedPhotos>()
                                val clonedPhoto = SelectedPhotos.clone(selectedPhotosList[0])
                                clonedPhoto.selected = true
                                oldSelectedPhotos.add(clonedPhoto)

                                mActivity.showFragmentWithOptions(
                                    ZoomAndRotationFragment.newInstance(
                                        selectedPhotosList,
                                        oldSelectedPhotos,
                                        product?.slug ?: "",
                                        this,
                                        aspectRatio,
                                        !(cartItemId == -1L && creationLocalId == -1L)
                                    ), true, false, AnimationType.RightInZoomOut
                                )
                            }
                        }
                    }
                }
            } catch (_: Exception) {
            }

            // This runs outside the try, so the tool is deselected even when no editor was opened.
            adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Orientation", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            try {
                changeorientation()
            } catch (_: Exception) {
            }
        } else if (dataModel.text.equals("Stickers", ignoreCase = true)) {
            try {
                // A null page or sticker list throws and is caught below, so nothing is shown. An
                // empty list opens the inline sticker picker, and a non-empty list opens the
                // sticker editor.
                val oldStickers = selectedPhotosList[0].page?.stickers!!
                if (oldStickers.isEmpty()) {
                    binding.btnContinue.visibility = View.VISIBLE
                    binding.btnCancel.visibility = View.GONE
                    binding.btnDone.visibility = View.GONE
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.recyclerviewEventContainer.visibility = View.VISIBLE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    setUpStickersList()
                } else {
                    binding.btnContinue.visibility = View.VISIBLE
                    binding.btnCancel.visibility = View.GONE
                    binding.btnDone.visibility = View.GONE
                    binding.recyclerviewEvent.visibility = View.VISIBLE
                    binding.recyclerviewEventContainer.visibility = View.GONE
                    binding.recyclerviewEventclick.visibility = View.GONE
                    // This branch runs only when the first photo already has stickers, so any() is
                    // true here and the fourth argument is always false.
                    mActivity.showFragmentWithOptions(
                        AddStickerFragment.newPhotoInstance(
                            product!!, SelectedPhotos.clone(selectedPhotosList[0]),
                            this, !selectedPhotosList.any { !it.page?.stickers.isNullOrEmpty() }, !(cartItemId == -1L && creationLocalId == -1L)
                        ), true, false, AnimationType.RightInZoomOut
                    )
                    // Selection is cleared only when the editor opens. The inline picker path
                    // leaves the tool selected.
                    adapterUpgradeType?.clearSelection()
                }
            } catch (_: Exception) {
            }
        } else if (dataModel.text.equals("Filters", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                // This writes the same "original_url" key as Remove Background, so the last tool
                // opened sets the stored value.
                selectedPhoto = selectedPhotosList[0]
                PreferanceUtil.putString(
                    "original_url",
                    selectedPhoto.actualImageUrl
                )
                // The list is rebuilt on every tap. The number in each entry matches its
                // drawable's suffix, and 0 goes with none_filter.
                filterPhotoList = arrayListOf(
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

                // A new adapter replaces the old one on each tap, so no selection carries over.
                filterHorizontalAdapter =
                    FilterHorizontalAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = filterHorizontalAdapter
                filterHorizontalAdapter?.notifyDataSetChanged()
            } catch (_: Exception) {
                // Filters is the only tool that falls back to initilize_list() on failure. The
                // other tools swallow the error.
                initilize_list()
            }
        } else if (dataModel.text.equals("Remove Background", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                selectedPhoto = selectedPhotosList[0]
                PreferanceUtil.putString(
                    "original_url",
                    selectedPhoto.actualImageUrl
                )
                // Colours are "#rrggbb" strings, starting with black and white.
                backgroundPhotoList = arrayListOf(
                    "#000000",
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
                    "#fff2dc"
                )
                backgroundHorizontalAdapter =
                    BackgroundAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = backgroundHorizontalAdapter
                backgroundHorizontalAdapter?.notifyDataSetChanged()
            } catch (_: Exception) {
            }
        } else if (dataModel.text.equals("Frame Color", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                // A new adapter is created on each tap, which also sets this lateinit field for
                // the first time.
                colorsAdapter = ColorAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = colorsAdapter
                colorsAdapter.notifyDataSetChanged()
            } catch (_: Exception) {
            }
        } else if (dataModel.text.equals("Frame Size", ignoreCase = true)) {
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnCancel.visibility = View.GONE
            binding.btnDone.visibility = View.GONE
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEventContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE
            try {
                sizesAdapter = SizeAdapter()
                binding.recyclerviewEventclick.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerviewEventclick.adapter = sizesAdapter
                sizesAdapter.notifyDataSetChanged()
            } catch (_: Exception) {
            }
        }
    }
}
