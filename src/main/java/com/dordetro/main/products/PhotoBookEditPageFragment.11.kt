package com.dordetro.main.products

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.CordsData
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.formatPrice
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.hasText
import com.dordetro.utils.loadImageWithWidth
import com.dordetro.utils.loadScaledHeightImage
import com.dordetro.utils.logProductCategory
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.ItemHiddenBinding
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding
import com.dordetro.zoominphotoprints.databinding.RowPhotoeditThemeBinding
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding2

class PhotoBookEditPageFragment : BaseMainFragment(), SignInStatusListener, CreationItemDetailsListener,
        ZoomRotateListener, LayoutChangeListener, StickersListListener, CreationSavedListener, ToolsAdapter.ItemClickListener {

  private lateinit var binding: PhotoBookEditPageBinding

  private var productDetails: ProductDetails? = null
  private var selectedTheme: Theme? = null
  var isAnythingUpdate = false
  var suggestedCardWidth = 0.0
  var suggestedCardHeight = 0.0
  private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()
  var cordsDataBaseFrame: CordsData? = null
  var product: Product? = null
  private var productSlug = ""
  private var contentMode = "aspectFit"
  var photoBookPagesList = ArrayList<ProductDetailsPages>()
  var selectedPhoto: SelectedPhotos? = null
  lateinit var photoBookAdapter: PhotoBookAdapter
  private val VIEW_TYPE_VISIBLE = 1
  private val VIEW_TYPE_HIDDEN = 2

  inner class PhotoBookAdapter : RecyclerView.Adapter<PhotoBookAdapter.PageViewHolder>() {
    var constraintSet: ConstraintSet? = null
    var contentMode = ""
    override fun getItemCount(): Int {
      return photoBookPagesList.size
    }

    inner class PageViewHolder(val binding: RowPrintsBinding) : RecyclerView.ViewHolder(binding.root) {
      init {
        // The page ratio is taken from the template size once and reused for every page
        if (!contentMode.hasText()) {
          if (productDetails?.template != null) {
            val size = productDetails!!.template!!.size
            if (!size.isNullOrEmpty()) {
              suggestedCardWidth = size[0]
              suggestedCardHeight = size[1]
              contentMode = String.format("%.02f:%.02f", size[0], size[1])
            }
          }
        }
        // Each holder builds a new ConstraintSet from its constraintFrame, using
        // constraintPreview's id and the ratio string. The adapter field keeps only the last one
        // built.
        constraintSet = ConstraintSet()
        constraintSet!!.j(binding.constraintFrame)
        constraintSet!!.F(binding.constraintPreview.id, contentMode)
        constraintSet!!.d(binding.constraintFrame)
      }
    }


    fun bindPage(holder: PageViewHolder, position: Int) {

      holder.binding.apply {
        tvEmptyPage.visibility = View.GONE
        constraintPreview.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
        sdvBg.hierarchy.s(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
        // With no base frame, drawing waits for the first layout pass so that sdvBg has a width.
        // The listener removes itself first, so it fires only once per bind.
        if(cordsDataBaseFrame == null){
          sdvBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

               override fun onGlobalLayout() {
                    sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (sdvBg?.width ?: 0 > 0) {
                      if (sdvBg != null) {
                        setPhotoBookPreview(holder.binding, holder.adapterPosition)
                      }
                     }
                }
            })
          }else{
                    // A base frame is already known, so the preview is drawn without waiting for
                    // layout.
                    setPhotoBookPreview(holder.binding, holder.adapterPosition)
        }
        // The toggle is shown only for small-book and print slugs whose page has at least one
        // photo slot.
        fabContentMode.visibility = if (productSlug in ProductCatalog.getSmallBookAndPrintProducts() && photoBookPagesList[position].placeholders.any { it.type == "photo" }) View.VISIBLE else View.GONE

        // Switches every photo on the page between aspect fit and aspect fill
        fabContentMode.setOnClickListener {
          val pages = photoBookPagesList[holder.adapterPosition]
          if (pages.placeholders.isEmpty()) return@setOnClickListener
          val photoPlaceholder = pages.placeholders.any { it.type == "photo" }
          if (photoPlaceholder) {
            isAnythingUpdate = true
            // Flips the mode of the first photo slot. If that slot has no mode, it counts as
            // aspectFit for small-book and print slugs and aspectFill otherwise. Example: an unset
            // mode on a small-book slug becomes aspectFill.
            val contentMode = if ((pages.placeholders.firstOrNull { it.type == "photo" }?.contentMode
                ?: if (ProductCatalog.getSmallBookAndPrintProducts().contains(productSlug)) "aspectFit" else "aspectFill")
              == "aspectFill") {
              "aspectFit"
            } else {
              "aspectFill"
            }

            pages.placeholders.forEach { placeholders ->
              if (placeholders.type == "photo") {
                val sp = placeholders.selectedPhoto
                if (sp != null) {
                  // For aspectFit the crop, pan and zoom are cleared before the URL is built, so
                  // the URL carries crop 0,0,0,0 with rotation only.
                  if (contentMode == "aspectFit") {
                    sp.panXtoPass = 0
                    sp.panYtoPass = 0
                    sp.width = 0
                    sp.height = 0
                    sp.panX = 0.0
                    sp.panY = 0.0
                    sp.zoomFactor = 1.0
                  }
                  // PhotoPickerConstants.mode 0 picks the photouploader processing path. Any other
                  // value picks the appuploader path.
                  val imageUrl = if (PhotoPickerConstants.mode == 0) {
                    "https://images.example/photouploader_imageprocess_pdfer?key=${sp.actualImageUrl}&rotate=${sp.rotation}&crop=${sp.panXtoPass},${sp.panYtoPass},${sp.width},${sp.height}"
                  } else {
                    "https://images.example/appuploader_imageprocess_pdfer?key=${sp.actualImageUrl}&rotate=${sp.rotation}&crop=${sp.panXtoPass},${sp.panYtoPass},${sp.width},${sp.height}"
                  }
                  sp.processedImageUrl = imageUrl
                  // The uploader URL is pointed back at the original image key.
                  sp.uploaderImageUrl = sp.actualImageUrl

                  // For aspectFill the URL keeps the old crop, and the crop is cleared only
                  // afterwards. Moving this block above the URL would change the URL.
                  if (contentMode == "aspectFill") {
                    sp.panXtoPass = 0
                    sp.panYtoPass = 0
                    sp.width = 0
                    sp.height = 0
                    sp.panX = 0.0
                    sp.panY = 0.0
                    sp.zoomFactor = 1.0
                  }
                }
                // Photo slots without a selected photo also get the new mode, so every photo slot
                // on the page agrees.
                placeholders.contentMode = contentMode
              }
            }
            // Only this page is rebound.
            photoBookAdapter.notifyItemChanged(holder.adapterPosition)
          }
        }
      }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
      val p1 = RowPrintsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return PageViewHolder(p1)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
      bindPage(holder, position)
    }

  }

  inner class StickerAdapter internal constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return if (viewType == VIEW_TYPE_VISIBLE) {
        VisibleStickerViewHolder(StickerRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false))
      } else {
        HiddenStickerViewHolder(ItemHiddenBinding.inflate(LayoutInflater.from(parent.context), parent, false))
      }
    }

    /**
     * The visibleItem flag alone decides whether a row is a real sticker or an empty placeholder
     * row.
     */
    override fun getItemViewType(position: Int): Int {
      val item = selectedCategoryStickersList.get(position)
      return if (item.visibleItem) {
        VIEW_TYPE_VISIBLE
      } else {
        VIEW_TYPE_HIDDEN
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val stickerData: ProductDetailsPages = selectedCategoryStickersList.get(position)
      if (holder is VisibleStickerViewHolder) {
        val vh = holder

        if (getItemViewType(position) == VIEW_TYPE_VISIBLE) {
          val binding: StickerRowBinding2 = vh.binding
          binding.sdvSticker.loadImageWithWidth(getStickerImagePath(stickerData.id))
          binding.root.setOnClickListener {
            // Stickers with variants open a chooser first. Others are added at once.
            if (stickerData.variant.isNotEmpty()) {
              showChooseVariantPopup(stickerData.variant)
            } else {
              addStickerView(stickerData.id)
            }

          }
        }
      }
    }

    override fun getItemCount(): Int {
      return selectedCategoryStickersList.size
    }


    /**
     * Hidden rows bind nothing.
     */
    inner class HiddenStickerViewHolder(private val binding: ItemHiddenBinding) : RecyclerView.ViewHolder(binding.root)

    inner class VisibleStickerViewHolder(val binding: StickerRowBinding2) : RecyclerView.ViewHolder(binding.root)
  }


  inner class ThemeAdapter internal constructor() : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {
    inner class ThemeViewHolder(val binding: RowPhotoeditThemeBinding) : RecyclerView.ViewHolder(binding.root)


    fun bindTheme(holder: ThemeViewHolder, position: Int) {
      /**
       * The current adapterPosition is read rather than the bind argument.
       */
      val selectedCategoryData: Theme = getSelectedCategoryThemesList().get(holder.adapterPosition)
      holder.binding.apply {
        // Each theme needs a non-null themeimages list with at least one entry.
        sdvTheme.loadScaledHeightImage(selectedCategoryData.themeimages!!.get(0), AppUtils.getScreenWidth(mActivity), sdvTheme.aspectRatio)
        themeText.text = selectedCategoryData.themeLabel
        // Designer themes cost the base price plus designerThemePrice. Example: 500 + 200 shows
        // 700 before formatting.
        themePriceText.text = if (selectedCategoryData.themeType == "designer") (product!!.price + product!!.designerThemePrice).toString().formatPrice() else product!!.price.toString().formatPrice()
        themeParent.isSelected = selectedCategoryData.isSelected
        // Single selection: every theme is cleared, then the tapped one is marked.
        themeParent.setOnClickListener {
          getSelectedCategoryThemesList().forEach {
            it.isSelected = false
          }
          selectedCategoryData.isSelected = true
          val currentTheme = getSelectedCategoryThemesList().firstOrNull { it.isSelected }!!
          Log.e("themeid>>", currentTheme.themeLabel)
          selectedTheme = currentTheme
          // An analytics failure is ignored so that the theme change still goes ahead.
          try {
            selectedTheme?.let {
              logProductCategory(
                it.themeid,
                mActivity.getAnalyticsHelper())
            }
          } catch (e: Exception) {
          }
          // The selection is swapped for the matching entry in productDetails.theme. If no theme
          // matches, selectedTheme becomes null. If productDetails is null, the tapped theme is
          // kept.
          try {
            productDetails?.let { details ->
              selectedTheme = details.theme.firstOrNull {
                it.themeid == currentTheme.themeid
              }
            }
          } catch (e: Exception) {
          }
          // A theme change can affect every page, so all pages are rebound.
          photoBookAdapter.notifyDataSetChanged()
          try {
            showAlertThemeToReviewPages()
          } catch (e: Exception) {
          }
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
      return ThemeViewHolder(RowPhotoeditThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) = bindTheme(holder, position)

    override fun getItemCount(): Int {
      return getSelectedCategoryThemesList().size
    }

  }


}
