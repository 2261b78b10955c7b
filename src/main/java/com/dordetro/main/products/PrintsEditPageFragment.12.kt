package com.dordetro.main.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.FilterViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding

class PrintsEditPageFragment : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener, ZoomRotateListener, BackgroundChangeListener,
    StickersSelectedListener, CreationSavedListener, ToolsAdapter.ItemClickListener {
    private lateinit var binding: FragmentPrintsEditPageBinding

    var product: Product? = null
    var productDetails: ProductDetails? = null
    lateinit var selectedPhoto: SelectedPhotos

    private var isAnythingUpdate: Boolean = false

    //Card pack related variables
    private var suggestedPortraitCardWidth = 0.0
    private var suggestedPortraitCardHeight = 0.0

    private var loadedPhotoList = ArrayList<SelectedPhotos>()
    private var filterPhotoList = ArrayList<FilterViewModel>()

    //original Photo variable for filters reapply
    private var originalPhotoUrl = ""

    //recycler view adapters
    //image view-layout
    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.PhotoPageHolder>() {

        var aspectRatio = ""
        var constraintSet: ConstraintSet? = null

        inner class PhotoPageHolder(val binding: RowPrintsBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                configureLayout()
            }

            private fun configureLayout() {
                // Runs once per holder, from init, so the ratio is set when the holder is created
                // and is not reapplied on bind.
                if (product?.slug in ProductCatalog.printProducts ||
                    product?.slug in ProductCatalog.polaroidPrintProducts
                ) {
                    // The ratio is worked out only while it is still empty, so the first holder
                    // fills it and later holders reuse it. If the template has no size, it stays
                    // empty and that empty ratio is applied.
                    if (!StringUtils.isNotEmpty(aspectRatio)) {
                        if (productDetails?.template != null) {
                            val template = productDetails!!.template!!
                            val size = template.size
                            // Both size[0] and size[1] are read, so a non-empty size needs at
                            // least two entries. Each value is formatted to two decimals, for
                            // example 4 by 6 gives "4.00:6.00".
                            if (!size.isNullOrEmpty()) {
                                suggestedPortraitCardWidth = size[0].toDouble()
                                suggestedPortraitCardHeight = size[1].toDouble()
                                aspectRatio = String.format(
                                    "%.02f:%.02f",
                                    size[0],
                                    size[1]
                                )
                            }
                        }
                    }
                    constraintSet = ConstraintSet()
                    constraintSet!!.clone(binding.constraintFrame)
                    constraintSet!!.setDimensionRatio(binding.constraintPreview.id, aspectRatio)
                    constraintSet!!.applyTo(binding.constraintFrame)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoPageHolder {
            return PhotoPageHolder(RowPrintsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: PhotoPageHolder, position: Int) {
            val binding = holder.binding
            val fragContext = this@PrintsEditPageFragment

            // The content-mode button shows only for these products, and never on pages of type
            // "designer".
            if (product?.slug in ProductCatalog.smallBookAndPrintProducts) {
                binding.fabContentMode.visibility =
                    if (loadedPhotoList[holder.adapterPosition].page?.type == "designer") View.GONE else View.VISIBLE
            } else {
                binding.fabContentMode.visibility = View.GONE
            }

            initiateFraming(holder.binding, holder.adapterPosition)

            // The position is read at click time rather than bind time, so the click acts on the
            // row's current item.
            binding.fabContentMode.setOnClickListener {
                val page = loadedPhotoList[holder.adapterPosition].page
                page?.let {
                    // Changes go onto the cloned page and reach the list only when it is stored
                    // back below.
                    val updatedPage = ProductDetailsPages.CREATOR.clone(it)
                    // A page with no placeholders changes nothing and triggers no save.
                    if (updatedPage.placeholders.isEmpty()) return@let

                    // Stops at the first "photo" placeholder, but the toggle and the photo edits
                    // always act on placeholders[0].
                    for (placeholder in updatedPage.placeholders) {
                        if (placeholder.type == "photo") {
                            fragContext.isAnythingUpdate = true
                            updatedPage.placeholders[0].contentMode =
                                if (updatedPage.placeholders[0].contentMode == "aspectFill")
                                    "aspectFit" else "aspectFill"

                            updatedPage.placeholders[0].selectedPhoto?.apply {
                                // The order matters. When switching to aspectFit, pan, crop and
                                // zoom are cleared before the URL is built, so it carries
                                // crop=0,0,0,0. When switching to aspectFill, the URL keeps the
                                // current crop, and the values are cleared only afterward.
                                if (updatedPage.placeholders[0].contentMode == "aspectFit") {
                                    panXtoPass = 0; panYtoPass = 0
                                    width = 0; height = 0
                                    panX = 0.0; panY = 0.0; zoomFactor = 1.0
                                }
                                // Mode 0 selects the photouploader endpoint and any other mode
                                // selects appuploader. Both carry the rotation and the crop box.
                                processedImageUrl = if (PhotoPickerConstants.mode == 0)
                                    "https://images.example/photouploader_imageprocess_pdfer?key=$actualImageUrl&rotate=$rotation&crop=$panXtoPass,$panYtoPass,$width,$height"
                                else
                                    "https://images.example/appuploader_imageprocess_pdfer?key=$actualImageUrl&rotate=$rotation&crop=$panXtoPass,$panYtoPass,$width,$height"
                                uploaderImageUrl = actualImageUrl

                                if (updatedPage.placeholders[0].contentMode == "aspectFill") {
                                    panXtoPass = 0; panYtoPass = 0
                                    width = 0; height = 0
                                    panX = 0.0; panY = 0.0; zoomFactor = 1.0
                                }
                            }

                            loadedPhotoList[holder.adapterPosition].page = updatedPage
                            this@ImageAdapter.notifyItemChanged(holder.adapterPosition)

                            // Runs after the row is refreshed, so the toggle is saved straight
                            // away.
                            saveCreationAndGetCreationId()
                            return@setOnClickListener
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int = loadedPhotoList.size
    }

    //filters recycler view adapter
    inner class FilterHorizontalAdapter() :
        RecyclerView.Adapter<FilterHorizontalAdapter.FilterHolder>() {

        inner class FilterHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = filterPhotoList.size

        override fun onBindViewHolder(holder: FilterHolder, position: Int) {
            val filterPhotoData = filterPhotoList[position]
            var binding = holder.binding
            var fragment = this@PrintsEditPageFragment
            // A failing icon resource is ignored, and the row keeps whatever image it had.
            try {
                binding.sdvItemBackground.setImageResource(filterPhotoData.icon_filter)
            } catch (e: Exception) {
            }

            //apply filter
            binding.sdvItemBackground.setOnClickListener { view ->
                if (filterPhotoData.position_filter.toString() == "0") {
                    fragment.actualimageshow()
                    return@setOnClickListener
                }

                // Filters are always applied to the original URL once it is known, so a new filter
                // replaces the last one instead of stacking on it.
                if (fragment.originalPhotoUrl == "") {
                    applyFilter(
                        fragment.selectedPhoto.actualImageUrl,
                        filterPhotoData.position_filter.toString()
                    )
                } else {
                    applyFilter(fragment.originalPhotoUrl, filterPhotoData.position_filter.toString())
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
            val binding = RowFilterBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FilterHolder(binding)
        }
    }
}
