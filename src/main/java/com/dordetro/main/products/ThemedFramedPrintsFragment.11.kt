package com.dordetro.main.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
import com.dordetro.model.Colors
import com.dordetro.model.FilterViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.ColorRowBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class ThemedFramedPrintsFragment : BaseMainFragment(), View.OnClickListener,
    FaceDetectedListener, ZoomRotateListener, CreationItemDetailsListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener, StickersListListener,
    StickersSelectedListener, ToolsAdapter.ItemClickListener {

    companion object {
        /**
         * A value of -1 is the default when there is no cart item or creation id. The argument
         * keys here must match the ones read back from arguments.
         */
        fun newInstance(
            selectedProduct: Product? = null,
            selectedTheme1: Theme? = null,
            cartItemId: Long = -1,
            CREATION_LOCAL_ID: Long = -1,
            isFromCreation: Boolean = false,
        ): ThemedFramedPrintsFragment {
            val fragment = ThemedFramedPrintsFragment()
            val args = Bundle()
            args.putParcelable("product", selectedProduct)
            args.putParcelable("selectedTheme", selectedTheme1)
            args.putLong("CART_ITEM_ID", cartItemId)
            args.putLong("CREATION_LOCAL_ID", CREATION_LOCAL_ID)
            args.putBoolean("isFromCreation", isFromCreation)
            fragment.arguments = args
            return fragment
        }
    }


    private lateinit var binding: ThemedFramedPrintsBinding
    private var productDetails: ProductDetails? = null
    private var selectedTheme: Theme? = null
    private var selectedPhotoIndex: Int = 0
    private var selectedCaptionIndex: Int = 0
    var product: Product? = null
    lateinit var selectedPhoto: SelectedPhotos
    private lateinit var imageAdapter: ThemeAdapter
    private var updatedPage: ProductDetailsPages? = null
    private var themesList: ArrayList<Theme> = arrayListOf()
    private var disposable: Disposable? = null

    private var colorsList: ArrayList<Colors> = arrayListOf()
    var originalPhotoUrl = ""

    private var filterPhotoList: ArrayList<FilterViewModel> = arrayListOf()

    var selectedPhotoList: ArrayList<SelectedPhotos> = arrayListOf()
    private var addedCaptionList: ArrayList<String> = arrayListOf()


    /**
     * Adapter for the product colors for the current theme
     */
    inner class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

        override fun getItemCount(): Int = colorsList.size

        private fun bindColor(holder: ColorViewHolder, position: Int) {
            val colorData = colorsList[position]
            holder.binding.apply {
                // A color without thumbnails keeps whatever image the recycled view last held.
                if (colorData.thumbImages.isNotEmpty()) {

                    FrescoImageUtils.loadImageWithCrop(
                        sdvColor,
                        colorData.thumbImages[0],
                        sdvColor.layoutParams.width,
                        sdvColor.layoutParams.height, false
                    )
                }
                // The selection ring follows the model flag, so recycled rows always show the
                // current selection.
                sdvColorSelected.setSelected(colorData.isSelected)

                // Capitalizes only the first character using the default locale, for example "red"
                // becomes "Red".
                tvColor.text = colorData.id.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }

                sdvColor.setOnClickListener { onColorClicked(colorData) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            val binding =
                ColorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ColorViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            bindColor(holder, position)
        }

        private fun onColorClicked(colorData: Colors) {
            // Tapping the color that is already selected does nothing, so the current layout and
            // its filled placeholders are not rebuilt.
            if (!colorData.isSelected) {
                for (i in colorsList) {
                    i.isSelected = false
                }
                colorData.isSelected = true
                notifyDataSetChanged()

                // Framed print and photo frame products offer every theme in any color; other
                // products only offer themes that share the current theme's category and have the
                // clicked color id.
                if (ProductCatalog.getFramedPrintAndPhotoFrameProducts()
                        .contains(this@ThemedFramedPrintsFragment.productDetails!!.template!!.id)
                ) {
                    themesList =
                        this@ThemedFramedPrintsFragment.productDetails!!.theme // All themes is available
                } else {
                    // Otherwise only themes of the selected theme's category in the chosen color
                    themesList =
                        this@ThemedFramedPrintsFragment.productDetails!!.theme.filter { themeItem ->
                            return@filter (themeItem.categoryid == selectedTheme!!.categoryid) && (themeItem.color == colorData.id)
                        } as ArrayList<Theme>
                }

                themesList.forEach {
                    it.isSelected = false
                }
                // The replacement theme must keep the current layoutType, and for framed print and
                // photo frame products also the orientation. If none matches, the color selection
                // has still moved but selectedTheme, updatedPage and the preview stay as they
                // were.
                val firstItem =
                    themesList.firstOrNull { themeItem ->
                        if (ProductCatalog.getFramedPrintAndPhotoFrameProducts()
                                .contains(productDetails!!.template!!.id)
                        ) {
                            (themeItem.layoutType == selectedTheme!!.layoutType &&
                                    themeItem.orientation == selectedTheme!!.orientation)
                        } else {
                            themeItem.layoutType == selectedTheme!!.layoutType
                        }
                    }
                firstItem?.apply {
                    isSelected = true
                    selectedTheme = Theme.CREATOR.clone(firstItem)
                    val clonedLayout =
                        ProductDetailsPages.CREATOR.clone(selectedTheme!!.layouts[0])
                    // Keeps the existing page id so the rebuilt layout replaces the same page.
                    clonedLayout.pageId = updatedPage!!.pageId
                    // Both index fields are reused as cursors. Photos and captions go into
                    // placeholders in placeholder order. Extra placeholders stay empty, and extra
                    // photos or captions are dropped. With 3 photos and 2 photo placeholders,
                    // selectedPhotoIndex ends at 2.
                    selectedCaptionIndex = 0
                    selectedPhotoIndex = 0
                    clonedLayout.placeholders.forEach { placeholder ->
                        if (placeholder.type == "photo" && selectedPhotoIndex < selectedPhotoList.size) {
                            val photo = SelectedPhotos()
                            // Shadows the selectedPhoto property inside this loop.
                            val selectedPhoto = selectedPhotoList[selectedPhotoIndex]
                            photo.id = placeholder.id
                            photo.imageId = selectedPhoto.imageId
                            photo.actualImageUrl = selectedPhoto.actualImageUrl
                            photo.processedImageUrl =
                                FrescoImageUtils.wrapWithRotation(
                                    selectedPhoto.actualImageUrl,
                                    mActivity
                                )
                            photo.imageActualWidth = selectedPhoto.imageActualWidth
                            photo.imageActualHeight = selectedPhoto.imageActualHeight
                            photo.originalImageUrl = selectedPhoto.originalImageUrl
                            photo.imageProvider = selectedPhoto.imageProvider
                            placeholder.selectedPhoto = photo
                            selectedPhotoIndex += 1
                        }
                        if (placeholder.type == "text" && selectedCaptionIndex < addedCaptionList.size) {
                            placeholder.captionText = addedCaptionList[selectedCaptionIndex]
                            selectedCaptionIndex += 1
                        }
                    }

                    updatedPage = ProductDetailsPages.CREATOR.clone(clonedLayout)
                    initiateFraming()
                    imageAdapter.notifyDataSetChanged()
                }
            }
        }

        inner class ColorViewHolder(
            internal val binding: ColorRowBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Every color row hides its preview label.
                binding.tvPreview.visibility = View.GONE
            }

        }
    }

    // filter Adapter
    inner class FilterHorizontalAdapter :
        RecyclerView.Adapter<FilterHorizontalAdapter.FilterViewHolder>() {

        override fun getItemCount(): Int = filterPhotoList.size

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            bindFilter(holder, position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FilterViewHolder {
            val binding =
                RowFilterBackgroundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FilterViewHolder(binding)
        }

        private fun bindFilter(holder: FilterViewHolder, position: Int) {
            val filterPhotoData = filterPhotoList[position]
            holder.binding.apply {

                try {
                    sdvItemBackground.setImageResource(filterPhotoData.icon_filter)

                } catch (e: Exception) {

                }
                holder.binding.sdvItemBackground.setOnClickListener {
                    onFilterClicked(filterPhotoData)
                }
            }
        }

        inner class FilterViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)


        fun onFilterClicked(filterPhotoData: FilterViewModel) {
            /**
             * Filter position 0 means no filter: the unfiltered image is shown and no request is
             * made.
             */
            if (filterPhotoData.position_filter.toString() == "0") {
                actualimageshow()
                return
            }
            /**
             * An empty originalPhotoUrl means no original has been recorded, so the selected
             * photo's actualImageUrl is passed instead.
             */
            if (originalPhotoUrl == "") {

                this.callToGetFilterImage(
                    selectedPhoto.actualImageUrl,
                    filterPhotoData.position_filter.toString()
                )
            } else {
                this.callToGetFilterImage(
                    originalPhotoUrl,
                    filterPhotoData.position_filter.toString()
                )
            }
        }

        // Applies the filter to the stored background, uploader or original photo URL
        private fun callToGetFilterImage(imageUrl: String, filterId: String?) {


            var urlSel = PreferanceUtil.getString2("original_url")
            val backgroundurl = PreferanceUtil.getString2("background_url")
            val filterurl = PreferanceUtil.getString2("filtered_url")
            val brandingurl = PreferanceUtil.getString2("uploader_url")
            // URL precedence: a stored background URL wins, then the uploader URL, then the
            // original URL. An empty string counts as not set.
            if (backgroundurl != "") {
                urlSel = backgroundurl
            } else if (brandingurl != "") {
                urlSel = brandingurl
            }
            val input = FilterPhotoRequest()
            input.url = urlSel
            input.filterId = filterId
            ProgressDialogManager.showProgress(mActivity)

            // The request runs on the io scheduler, and its result is delivered on the main thread
            // so the callbacks can touch views. Only the latest subscription is kept in
            // disposable.
            disposable = WebApiClient.webApiForFilter().getPhotoFilterAPI(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callToGetFilterImage1(filterurl) },
                    { callToGetFilterImage2() })

        }

    }
}
