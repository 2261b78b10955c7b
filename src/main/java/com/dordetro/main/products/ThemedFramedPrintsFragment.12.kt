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
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.getAlertDialog
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.setAlertDialog
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.RowHorizontalThemeBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding
import kotlin.math.roundToInt

class ThemedFramedPrintsFragment : BaseMainFragment(), ZoomRotateListener, View.OnClickListener, SignInStatusListener,
    CartItemDetailsListener, DownloadListener, FaceDetectedListener, CreationItemDetailsListener, StickersListListener,
    ToolsAdapter.ItemClickListener, StickersSelectedListener {

    private var themesList = ArrayList<Theme>()
    private var selectedTheme: Theme? = null
    private var binding: ThemedFramedPrintsBinding? = null
    var selectedPhotoList = ArrayList<SelectedPhotos>()
    private var updatedPage: ProductDetailsPages? = null
    /**
     * This is a cursor into selectedPhotoList used while refilling a layout, and it is reset on
     * every theme change.
     */
    private var selectedPhotoIndex: Int = 0
    private var addedCaptionList = ArrayList<String>()
    /**
     * This is a cursor into addedCaptionList used while refilling a layout, and it is reset on
     * every theme change.
     */
    private var selectedCaptionIndex: Int = 0
    private var variantsAdapter: VariantAdapter? = null
    private var rvVariant: RecyclerView? = null
    private var chooseVariantView: View? = null
    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()

    inner class StickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return selectedCategoryStickersList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val binding = StickerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StickerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only returns StickerViewHolder.
            val stickerViewHolder = holder as StickerViewHolder
            stickerViewHolder.bind(position)
        }

        inner class StickerViewHolder(val binding: StickerRowBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind(position: Int) {
                val selectedCategoryData: ProductDetailsPages = selectedCategoryStickersList[position]

                FrescoImageUtils.loadStickerImage(
                    binding.sdvSticker,
                    getStickerImagePath(selectedCategoryData.id)
                )

                binding.root.setOnClickListener {
                    // Stickers with variants open a picker, and the rest are added straight away.
                    if (selectedCategoryData.variant.isNotEmpty()) {
                        showVariantDialog(selectedCategoryData.variant)
                    } else {
                        addfunsticker(selectedCategoryData.id)
                    }
                }
            }
        }

        private fun showVariantDialog(variant: ArrayList<String>) {
            try {
                // The dialog built here is passed to setAlertDialog, and the calls below reach it
                // through getAlertDialog().
                AlertDialog.Builder(mActivity, R.style.NewStickerDialog).create()
                    .apply { setAlertDialog(this) }

                // A fresh view and RecyclerView are inflated on each open, so the spacing
                // decoration is added only once per list.
                chooseVariantView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_variant, null, false)

                rvVariant = chooseVariantView?.findViewById(R.id.rvVariant)
                rvVariant?.addItemDecoration(EdgeSpacingDecoration(AppUtils.dpToPx(mActivity, 5f).toInt(), true))
                variantsAdapter = VariantAdapter(variant)
                rvVariant?.adapter = variantsAdapter

                getAlertDialog()?.setView(chooseVariantView)
                getAlertDialog()?.show()
                // The window size is set after show(), because window layout set before the dialog
                // is shown can be overridden when it appears.
                getAlertDialog()?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } catch (e: Exception) {
            }
        }
    }

    inner class VariantAdapter(private var variants: ArrayList<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return variants.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
            val binding = StickerVariantRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VariantViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only returns VariantViewHolder.
            val variantViewHolder = holder as VariantViewHolder
            variantViewHolder.bind(position)
        }

        inner class VariantViewHolder(val binding: StickerVariantRowBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Three items per row, leaving 64dp of horizontal space
                val layoutParams = binding.root.layoutParams
                // Worked example: with a 1080px screen and density 3, 64dp is 192px, so each cell
                // is (1080 - 192) / 3 = 296px wide.
                layoutParams.width =
                    (((AppUtils.getScreenWidth(mActivity)) - AppUtils.dpToPx(mActivity, 64f)) / 3).roundToInt()
                binding.root.layoutParams = layoutParams
            }

            fun bind(position: Int) {
                val selectedCategoryData: String = variants[position]

                FrescoImageUtils.loadStickerImage(
                    binding.sdvSticker,
                    getStickerImagePath(selectedCategoryData)
                )

                binding.root.setOnClickListener {
                    // The sticker is added before the picker is dismissed.
                    addfunsticker(selectedCategoryData)
                    getAlertDialog()?.dismiss()
                }
            }
        }
    }

    inner class ThemeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return themesList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
            val binding = RowHorizontalThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ThemeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only returns ThemeViewHolder.
            val themeViewHolder = holder as ThemeViewHolder
            themeViewHolder.bind(position)
        }

        inner class ThemeViewHolder(val binding: RowHorizontalThemeBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind(position: Int) {
                val theme = themesList[position]

                // Throws if themeimages is null or empty. Each theme needs at least one image.
                FrescoImageUtils.loadScaledHeightImage(
                    binding.sdvTheme,
                    theme.themeimages!![0],
                    binding.llThemeParent.layoutParams.width,
                    binding.sdvTheme.aspectRatio
                )

                binding.tvTheme.text = theme.themeLabel
                binding.container.isSelected = theme.isSelected

                binding.root.setOnClickListener {
                    // Tapping the theme that is already selected does nothing.
                    if (!theme.isSelected) {
                        // Clearing every flag before setting this one keeps at most one theme
                        // selected.
                        for (theme in themesList) {
                            theme.isSelected = false
                        }

                        theme.isSelected = true
                        // Later edits work on the result of Theme.CREATOR.clone rather than on the
                        // list entry.
                        selectedTheme = Theme.CREATOR.clone(theme)

                        // Rebuild the page from the theme's first layout, refilling photos and captions in order
                        val tempPageData: ProductDetailsPages =
                            ProductDetailsPages.CREATOR.clone(selectedTheme!!.layouts[0])
                        // Keeps the current page's id on the rebuilt page. The !! throws if no
                        // page has been set before a theme is tapped.
                        tempPageData.pageId = updatedPage!!.pageId
                        // Both cursors restart at zero, so each theme change fills from the first
                        // photo and the first caption again.
                        selectedCaptionIndex = 0
                        selectedPhotoIndex = 0

                        for (placeholder: ProductDetailsPlaceHolder in tempPageData.placeholders) {
                            // Photos go into photo placeholders in list order while any remain.
                            // Extra placeholders stay empty, and photos beyond the placeholder
                            // count are left out.
                            if (placeholder.type == "photo" &&
                                selectedPhotoIndex < selectedPhotoList.size
                            ) {
                                val tempSelectedPhotoData = SelectedPhotos()
                                tempSelectedPhotoData.id = placeholder.id
                                tempSelectedPhotoData.imageId = selectedPhotoList[selectedPhotoIndex].imageId
                                tempSelectedPhotoData.actualImageUrl =
                                    selectedPhotoList[selectedPhotoIndex].actualImageUrl
                                // The processed URL is rebuilt from actualImageUrl through
                                // wrapWithRotation, not copied from the source photo.
                                tempSelectedPhotoData.processedImageUrl =
                                    FrescoImageUtils.wrapWithRotation(
                                        selectedPhotoList[selectedPhotoIndex].actualImageUrl,
                                        mActivity
                                    )
                                tempSelectedPhotoData.imageActualWidth =
                                    selectedPhotoList[selectedPhotoIndex].imageActualWidth
                                tempSelectedPhotoData.imageActualHeight =
                                    selectedPhotoList[selectedPhotoIndex].imageActualHeight
                                tempSelectedPhotoData.originalImageUrl =
                                    selectedPhotoList[selectedPhotoIndex].originalImageUrl
                                tempSelectedPhotoData.imageProvider =
                                    selectedPhotoList[selectedPhotoIndex].imageProvider
                                placeholder.setSelectedPhoto(tempSelectedPhotoData)
                                selectedPhotoIndex++
                            }

                            // Captions are matched to text placeholders the same way. An empty
                            // caption list leaves every text placeholder as the layout defines it.
                            if (placeholder.type == "text" &&
                                selectedCaptionIndex < addedCaptionList.size
                            ) {
                                placeholder.captionText = addedCaptionList[selectedCaptionIndex]
                                selectedCaptionIndex++
                            }
                        }

                        // updatedPage is replaced before initiateFraming() runs.
                        updatedPage = ProductDetailsPages.CREATOR.clone(tempPageData)
                        initiateFraming()

                        // The whole list is rebound because the previously selected row also
                        // changes state.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
