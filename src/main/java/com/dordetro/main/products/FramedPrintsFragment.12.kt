package com.dordetro.main.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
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
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.FilterViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AppUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.formatPrice
import com.dordetro.utils.getAlertDialog
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.loadImage
import com.dordetro.utils.setAlertDialog
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FrameSizeRowBinding
import com.dordetro.zoominphotoprints.databinding.FramedPrintsBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

class FramedPrintsFragment : BaseMainFragment(), View.OnClickListener, ZoomRotateListener,
    SignInStatusListener, CartItemDetailsListener, DownloadListener, LayoutSelectedListener,
    SizeSelectedListener, FaceDetectedListener, CreationItemDetailsListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {

    private var binding: FramedPrintsBinding? = null

    //stickers variant
    private var chooseVariantView: View? = null
    private var variantsAdapter: VariantAdapter? = null
    private var rvVariant: RecyclerView? = null


    /**
     * The adapters read these outer fields on every call. Reassigning a list is picked up by them,
     * but it still needs a notify to redraw.
     */
    private var relatedSizeProductsDetails = ArrayList<Product>()
    private var selectedCategoryStickersList: ArrayList<ProductDetailsPages> = ArrayList()
    private var filterPhotoList = ArrayList<FilterViewModel>()

    var product: Product? = null

    //disposable
    private var disposable: Disposable? = null

    lateinit var selectedPhoto: SelectedPhotos

    /**
     * An empty value means no original URL has been recorded, and filter requests fall back to
     * selectedPhoto.actualImageUrl.
     */
    var originalPhotoUrl = ""

    inner class FilterHorizontalAdapter : RecyclerView.Adapter<FilterHorizontalAdapter.FilterViewHolder>() {


        inner class FilterViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return filterPhotoList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            val mInflater = LayoutInflater.from(parent.context)
            val binding = RowFilterBackgroundBinding.inflate(mInflater, parent, false)
            return FilterViewHolder(binding)
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val filterHolder = holder
            val b = filterHolder.binding
            val creationFilterModel = filterPhotoList[filterHolder.adapterPosition]

            // An icon that is not a valid resource leaves the row without an image instead of
            // failing the whole bind.
            try {
                b.sdvItemBackground.setImageResource(creationFilterModel.icon_filter)
            } catch (e: Exception) {
            }
            // The listener reads adapterPosition at click time, so it uses the row's current
            // position rather than the one it was bound with.
            b.sdvItemBackground.setOnClickListener {


                // A filter whose position_filter is 0 restores the unfiltered image locally
                // instead of calling the filter service.
                if (filterPhotoList[filterHolder.adapterPosition].position_filter.toString() == "0") {
                    actualimageshow()
                } else {
                    // An empty originalPhotoUrl means none has been stored yet, so the selected
                    // photo's actual URL is used. selectedPhoto must be initialised before such a
                    // click, or the lateinit read throws.
                    if (originalPhotoUrl == "") {
                        callToGetFilterImage(
                            selectedPhoto.actualImageUrl,
                            filterPhotoList[filterHolder.adapterPosition].position_filter.toString()
                        )
                    } else {
                        callToGetFilterImage(
                            originalPhotoUrl,
                            filterPhotoList[filterHolder.adapterPosition].position_filter.toString()
                        )
                    }
                }
            }
        }

        // The request uses the stored background or uploader URL, falling back to the original one.
        private fun callToGetFilterImage(imageUrl: String, filterId: String) {
            var uploadedURL: String = PreferanceUtil.getString2("original_url")
            val background_url: String = PreferanceUtil.getString2("background_url")
            val filtered_url: String = PreferanceUtil.getString2("filtered_url")
            val upload_url: String = PreferanceUtil.getString2("uploader_url")

            // Precedence is background_url, then uploader_url, then original_url. An empty string
            // counts as unset.
            if (!(background_url == "")) {
                uploadedURL = background_url
            } else {
                if (!(upload_url == "")) {
                    uploadedURL = upload_url
                }
            }
            val filterPhotoRequest = FilterPhotoRequest()
            filterPhotoRequest.url = uploadedURL
            filterPhotoRequest.filterId = filterId
            // The progress dialog is shown before subscribing. Both the success and error
            // callbacks hide it, so a failed request never leaves it on screen.
            ProgressDialogManager.showDefaultProgress(mActivity)
            // Each call replaces the stored disposable, so only the latest request can be disposed
            // through this field.
            disposable =
                WebApiClient.webApiForFilter().getPhotoFilterAPI(filterPhotoRequest).subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        ProgressDialogManager.hideProgress()
                    },
                    {
                        ProgressDialogManager.hideProgress()
                    }
                )
        }
    }

    inner class SizeAdapter : RecyclerView.Adapter<SizeAdapter.SizeViewHolder>() {

        inner class SizeViewHolder(val binding: FrameSizeRowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return relatedSizeProductsDetails.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = FrameSizeRowBinding.inflate(inflater, parent, false)
            return SizeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
            val sizes = holder
            val sizeProduct = relatedSizeProductsDetails[holder.adapterPosition]
            sizes.binding.tvFrameSize.text = sizeProduct.size

            sizes.binding.tvFramePrice.text =
                sizeProduct.price.toString().formatPrice()

            sizes.binding.frame.isSelected = sizeProduct.isSelected

            sizes.binding.root.setOnClickListener {


                // Only one size can be selected at a time. Clicking the selected row skips the
                // redraw, but onSizeSelected1 is still called.
                if (!sizeProduct.isSelected) {
                    for (sizeP in relatedSizeProductsDetails) sizeP.isSelected = false
                    sizeProduct.isSelected = true
                    // The whole list is refreshed because the previously selected row is not
                    // tracked.
                    notifyDataSetChanged()
                }
                onSizeSelected1(sizeProduct.slug)
            }
        }
    }

    inner class StickerAdapter : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

        inner class StickerViewHolder(val binding: StickerRowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return selectedCategoryStickersList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = StickerRowBinding.inflate(inflater, parent, false)
            return StickerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            val stickerHolder = holder
            val stickerInfo = selectedCategoryStickersList[stickerHolder.adapterPosition]
            val sdvSticker = stickerHolder.binding.sdvSticker

            sdvSticker.loadImage(
                getStickerImagePath(stickerInfo.id)
            )

            stickerHolder.binding.root.setOnClickListener {
                // A sticker with variants opens a chooser. One without variants is added directly
                // by its id.
                if (stickerInfo.variant.isNotEmpty()) {
                    showVariantDialog(variant = stickerInfo.variant)

                } else {
                    addfunsticker(stickerInfo.id)
                }
            }
        }

        private fun showVariantDialog(variant: ArrayList<String>) {
            try {
                // The dialog is registered through setAlertDialog so that VariantAdapter's click
                // handler can dismiss it later with getAlertDialog.
                setAlertDialog(
                    AlertDialog.Builder(mActivity, Style2.NewStickerDialog).create()
                )
                // The view is inflated with no parent because the dialog supplies its own
                // container.
                chooseVariantView =
                    LayoutInflater.from( mActivity).inflate(
                        Layout.dialog_choose_variant,
                        null,
                        false
                    )

                rvVariant =
                    chooseVariantView?.findViewById(ViewIds.rvVariant)

                rvVariant?.addItemDecoration(
                    EdgeSpacingDecoration(
                        AppUtils.dpToPx(
                            mActivity, 5f
                        ).toInt(), true
                    )
                )
                variantsAdapter = VariantAdapter(variant)

                rvVariant?.adapter = variantsAdapter
                getAlertDialog()?.setView(chooseVariantView)
                getAlertDialog()?.show()
                // The window size is set after show(), because the dialog window's layout is
                // applied at show time and an earlier call would not stick.
                getAlertDialog()?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } catch (e: Exception) {
            }
        }
    }

    inner class VariantAdapter(
        private var variants: ArrayList<String>,
    ) : RecyclerView.Adapter<VariantAdapter.VariantViewHolder>() {

        inner class VariantViewHolder(val binding: StickerVariantRowBinding) :
            RecyclerView.ViewHolder(binding.root) {

            init {
                // Three variants per row, leaving 64dp for the margins.
                val params = binding.root.layoutParams
                // Each cell is a third of the screen width minus 64dp. For example, on a 1080px
                // screen at density 2.75, 64dp is 176px, and (1080 − 176) / 3 = 301.33, which
                // rounds to 301px. layoutParams is non-null here because the row is inflated with
                // its parent.
                params.width = (
                        (
                                AppUtils.getScreenWidth(
                                    mActivity
                                ) - AppUtils.dpToPx(
                                    mActivity, 64f
                                )
                                ) / 3
                        ).roundToInt()
                binding.root.layoutParams = params
            }
        }

        override fun getItemCount(): Int {
            return variants.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = StickerVariantRowBinding.inflate(inflater, parent, false)
            return VariantViewHolder(binding)
        }

        override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
            val stickerInfo = variants[position]
            val sdvSticker = holder.binding.sdvSticker

            sdvSticker.loadImage(
                getStickerImagePath(stickerInfo)
            )

            holder.binding.root.setOnClickListener {
                addfunsticker(stickerInfo)
                // The chooser closes after one pick, so each tap adds exactly one variant.
                getAlertDialog()?.dismiss()
            }
        }

    }
}
