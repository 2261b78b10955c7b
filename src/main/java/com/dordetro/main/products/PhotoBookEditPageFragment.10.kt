package com.dordetro.main.products

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.getLayoutPngPath
import com.dordetro.utils.loadImageScaledWidthSafe
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PhotoBookEditPageFragment : BaseMainFragment(), SignInStatusListener, CreationItemDetailsListener,
    ZoomRotateListener, LayoutChangeListener, StickersListListener, CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    private lateinit var binding: PhotoBookEditPageBinding

    /**
     * Indexed by the pager's current item to find the page being edited.
     */
    var photoBookPagesList = ArrayList<ProductDetailsPages>()
    private var updatedPage: ProductDetailsPages? = null
    private var productDetails: ProductDetails? = null
    private var selectedCaptionIndex = 0
    private var selectedPhotoIndex = 0
    private var selectedTheme: Theme? = null
    var isAnythingUpdate: Boolean = false

    lateinit var selectedPhoto: SelectedPhotos
    private var filterPhotoList: ArrayList<FilterViewModel> = ArrayList()
    private var disposable: Disposable? = null
    private var selectedPhotoList = ArrayList<SelectedPhotos>()
    private var addedCaptionList = ArrayList<String>()
    var originalPhotoUrl = ""
    /**
     * Copied onto every photo placeholder when a new layout is picked.
     */
    private var contentMode = "aspectFit"
    /*Filter List*/
    inner class FilterHorizontalAdapter : RecyclerView.Adapter<FilterHorizontalAdapter.FilterViewHolder>() {

        override fun getItemCount(): Int {
            return filterPhotoList.size
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val filterData = filterPhotoList[position]
            val rowBinding = holder.binding
            with(rowBinding) {
                try {
                    // An unknown icon resource is ignored, so the row keeps whatever image it last
                    // showed.
                    sdvItemBackground.setImageResource(filterData.icon_filter)
                } catch (e: Exception) {

                }
                sdvItemBackground.setOnClickListener {
                    // Filter position 0 shows the unfiltered image and makes no server call.
                    if (filterData.position_filter.toString() == "0") {
                        actualimageshow()
                    } else {
                        // An empty originalPhotoUrl means no filter has succeeded yet for this
                        // photo.
                        if (originalPhotoUrl == "") {
                            callToGetFilterImage(selectedPhoto.actualImageUrl, filterData.position_filter.toString())
                        } else {
                            callToGetFilterImage(originalPhotoUrl, filterData.position_filter.toString())
                        }
                    }
                }
            }
        }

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
                                // Only photo placeholders holding the selected image's imageId
                                // count; if several match, the last one wins.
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
            // Source priority is actualImageUrl, then the uploader URL, then the placeholder's
            // originalImageUrl; with no match at all the request goes out with an empty url.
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
            // Each tap replaces the stored disposable with the newest request's subscription.
            disposable = WebApiClient.webApiForFilter().getPhotoFilterAPI(filterPhotoRequest)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    // the unfiltered image stays the source for the next filter
                    if (originalPhotoUrl == "") {
                        // Set only after the first successful filter; later successes leave it
                        // unchanged.
                        originalPhotoUrl = processedImageUrl
                    }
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

        override fun getItemCount(): Int {
            // Requires selectedTheme to be set before the list is attached; a null theme throws
            // here.
            return selectedTheme!!.layouts.size
        }

        override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
            try {
                // Any failure here, such as a null template or a holder with no adapter position,
                // is swallowed and leaves the row unbound.
                val selectedThemeData = selectedTheme!!.layouts[holder.adapterPosition]
                val rowBinding = holder.binding
                with(rowBinding) {
                    loadImageScaledWidthSafe(
                        holder.binding.sdvItem,
                        getLayoutPngPath(productDetails!!.template!!.id, selectedThemeData.id),
                        holder.binding.sdvItem.layoutParams.height,
                        holder.binding.sdvItem.aspectRatio
                    )
                    layout.isSelected = selectedThemeData.isSelected
                    rowBinding.root.setOnClickListener {
                        if (!selectedThemeData.isSelected) {
                            isAnythingUpdate = true
                            // Expects exactly one layout to be selected already; if none is, the
                            // !! throws, and this listener runs outside the surrounding try.
                            selectedTheme!!.layouts.firstOrNull { it.isSelected }!!.isSelected = false
                            selectedThemeData.isSelected = true
                            // the new layout keeps the current page's id, stickers and background
                            val layoutPage = ProductDetailsPages.clone(selectedTheme!!.layouts.firstOrNull { it.isSelected }!!)
                            layoutPage.pageId = updatedPage!!.pageId
                            layoutPage.stickers = updatedPage!!.stickers
                            layoutPage.backgroundId = updatedPage!!.backgroundId

                            // Both indices restart so photos and captions refill the new layout's
                            // placeholders in order. With 3 selected photos, a layout with 2 photo
                            // placeholders gets the first two; one with 4 leaves the last one
                            // without a newly set photo.
                            selectedCaptionIndex = 0
                            selectedPhotoIndex = 0
                            for (item in layoutPage.placeholders) {
                                if (item.type == "photo") {
                                    if (selectedPhotoIndex < selectedPhotoList.size) {
                                        item.selectedPhoto = SelectedPhotos()
                                        val selectedPhotoDatarow = selectedPhotoList[selectedPhotoIndex]
                                        item.selectedPhoto!!.id = item.id
                                        item.selectedPhoto!!.imageId = selectedPhotoDatarow.imageId
                                        item.selectedPhoto!!.actualImageUrl = selectedPhotoDatarow.actualImageUrl
                                        // An empty processed URL falls back to the actual URL
                                        // wrapped with rotation.
                                        if(!selectedPhotoDatarow.processedImageUrl.equals("")){
                                            item.selectedPhoto!!.processedImageUrl = selectedPhotoDatarow.processedImageUrl
                                        }else{
                                            item.selectedPhoto!!.processedImageUrl = selectedPhotoDatarow.actualImageUrl.wrapWithRotation(mActivity)
                                        }
                                        item.selectedPhoto!!.originalImageUrl = selectedPhotoDatarow.originalImageUrl
                                        item.selectedPhoto!!.imageProvider = selectedPhotoDatarow.imageProvider
                                        selectedPhotoIndex++
                                    }

                                    // Applied to every photo placeholder, including ones left
                                    // without a photo.
                                    item.contentMode = contentMode
                                }
                                if (item.type == "text") {
                                    // Text placeholders beyond the number of added captions keep
                                    // their cloned caption text.
                                    if (selectedCaptionIndex < addedCaptionList.size) {
                                        item.captionText = addedCaptionList[selectedCaptionIndex]
                                        selectedCaptionIndex++
                                    }
                                }
                            }
                            updatedPage = ProductDetailsPages.clone(layoutPage)
                            showUpdatedPage()
                            // Redraws every row so the old layout loses its highlight and the new
                            // one gains it.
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
                // Item aspect ratio is template width over height; sizes 8 and 6 give about 1.333.
                // Needs a template whose size list has at least two entries.
                binding.sdvItem.aspectRatio =
                    productDetails!!.template!!.size[0].toDouble().div(productDetails!!.template!!.size[1].toDouble()).toFloat()
            }
        }
    }


}
