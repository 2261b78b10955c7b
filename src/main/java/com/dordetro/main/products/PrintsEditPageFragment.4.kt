package com.dordetro.main.products

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Category
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.AppUtils
import com.dordetro.utils.getProductDetails
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import java.util.ArrayList

/**
 * Edit screen for prints: a pager of the loaded photos plus sticker and variant pickers,
 * registered as the listener for several editing callbacks.
 */
class PrintsEditPageFragment : BaseMainFragment(),
    SignInStatusListener, CreationItemDetailsListener, ZoomRotateListener, BackgroundChangeListener,
    StickersSelectedListener, CreationSavedListener, ToolsAdapter.ItemClickListener {

    lateinit var binding: FragmentPrintsEditPageBinding

    private var alertDialog: AlertDialog? = null

    private var selectedTapPos = 0

    /**
     * Position the pages list scrolls to after each refresh.
     */
    private var scollToTapPos = 0

    private var stickerDetails: ProductDetails? = null

    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var stickersAdapter: StickersAdapter
    var imageAdapter: ImageAdapter? = null

    private var isFromProductDetails = false

    private var selectedPhotosList = ArrayList<SelectedPhotos>()
    var loadedPhotoList = ArrayList<SelectedPhotos>()

    /**
     * -1 means no creation has been saved yet; only saveCreationAndGetCreationId sets it.
     */
    private var creationLocalId: Long = -1
    /**
     * -1 means this creation is not a cart item; the save icon is offered only in that case.
     */
    private var cartItemId: Long = -1

    private var categoriesList = ArrayList<Category>()

    private var pagesList = ArrayList<ProductDetailsPages>()

    private var allStickersList = ArrayList<ProductDetailsPages>()
    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()

    private val VIEW_TYPE_VISIBLE = 0
    private val VIEW_TYPE_HIDDEN = 1

    private fun refreshPagesForSelectedTab() {
        binding.tabLayout.getTabAt(selectedTapPos)?.m()
        val filteredList = pagesList.filter {
            // If no tab exists at selectedTapPos, every page is compared against null.
            it.categoryid == binding.tabLayout.getTabAt(selectedTapPos)?.i()
        } as ArrayList<ProductDetailsPages>
        pagesAdapter?.updateList(filteredList)
        binding.rvPages.scrollToPosition(scollToTapPos)
    }

    private var pagesAdapter: PagesAdapter? = null

    fun saveCreationAndGetCreationId() {
        try {
            // Saves only when opened from product details; otherwise creationLocalId stays as it
            // was.
            if (isFromProductDetails) {
                creationLocalId = AppUtils.saveCreationItem(getCreationItem())
            }
        } catch (e: Exception) {
        }
    }


    private fun setHeaderedit(){

        binding.btnProceed.setVisibility(View.VISIBLE)
        binding.btnProceed.setText(getResources().getString(StringResources.proceed))
        binding.btnProceed.setBackground(ContextCompat.getDrawable(getMActivity(), DrawableResources.selector_button_done))
        binding.btnProceed.setOnClickListener(this)
        // Stays disabled until setUpRecyclerView runs.
        binding.imgSave.isEnabled = false
        setSaveIcon()

    }

    private fun setSaveIcon() {
        if (cartItemId == -1L) {
            binding.imgSave.setVisibility(View.VISIBLE)
            binding.imgSave.setOnClickListener(this)
        }
    }

    private fun setUpRecyclerView() {
        if (!binding.imgSave.isEnabled)
            binding.imgSave.isEnabled = true
        // Opened from product details with several photos, Proceed starts inactive and activates
        // once the last page is reached.
        if (selectedPhotosList.size > 1) {
            binding.btnProceed.isActivated = !isFromProductDetails
        } else {
            // A single photo needs no paging, so Proceed is active at once and the navigation
            // controls are hidden.
            binding.btnProceed.isActivated = true
            binding.imgPrevious.setVisibility(View.GONE)
            binding.txtPageNumber.setVisibility(View.GONE)
            binding.imgNext.setVisibility(View.GONE)
        }


        binding.viewPager.offscreenPageLimit = 3
       imageAdapter = ImageAdapter()
        binding.viewPager.adapter = imageAdapter
        // The page callback is only needed when there is more than one page.
        if (loadedPhotoList.size > 1) {
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun c(position: Int) {
                    super.c(position)
                    // Shown one-based, so position 0 displays "1".
                    binding.txtPageNumber.text = "${position + 1}"
                    if (position == 0) {
                        binding.imgPrevious.visibility = View.INVISIBLE
                        binding.imgNext.visibility = View.VISIBLE
                    } else if (position == loadedPhotoList.size - 1) {
                        if (isFromProductDetails && !binding.btnProceed.isActivated) {
                            binding.btnProceed.isActivated = true
                        }
                        binding.imgPrevious.visibility = View.VISIBLE
                        binding.imgNext.visibility = View.INVISIBLE
                    } else {
                        binding.imgPrevious.visibility = View.VISIBLE
                        binding.imgNext.visibility = View.VISIBLE
                    }
                }
            })
        }
        if (!isFromProductDetails) {
            val selectedImage = loadedPhotoList.firstOrNull {
                it.isSelected
            }
            // indexOf gives -1 when no photo is selected.
            binding.viewPager.setCurrentItem(loadedPhotoList.indexOf(selectedImage), false)
        }
        binding.loaderView.setVisibility(View.GONE)

        binding.contentView.setVisibility(View.VISIBLE)
            // Runs after the content is visible, so the save happens with the pager already set
            // up.
            saveCreationAndGetCreationId()

    }
    private fun setUpStickersList() {
        stickerDetails = getProductDetails("sticker")
        if (stickerDetails != null) {
            if (!stickerDetails!!.category.isEmpty()) {
                categoriesList.clear()
                stickerDetails!!.category.forEach {
                    categoriesList.add(Category.clone(it))
                }
                // Extra category in front that shows every sticker
                val category = Category()
                category.categoryid = "All Stickers"
                category.categoryname = "All Stickers"
                // Borrows the first image of the first real category as its icon, so that category
                // must have at least one image.
                category.categoryimages = arrayListOf(categoriesList[0].categoryimages!![0])
                // Starts selected because it sits at index 0.
                category.isSelected = true
                categoriesList.add(0, category)
            }

            if (!stickerDetails!!.pages.isEmpty()) {
                allStickersList = stickerDetails!!.pages
                // Both names refer to the same list, so changes through one show through the
                // other.
                selectedCategoryStickersList = allStickersList
            }
            binding.rvStickerCategories.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            categoryAdapter = CategoryAdapter()
            binding.rvStickerCategories.adapter = categoryAdapter
            stickersAdapter = StickersAdapter()
            binding.rvStickers.adapter = stickersAdapter
            // Three stickers per row; hidden items span the whole row via the lookup below.
            val stickerLayoutManager = GridLayoutManager(context, 3, 1, false)
            stickerLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // Hidden items take the whole row
                override fun getSpanSize(position: Int): Int {
                    return when (stickersAdapter.getItemViewType(position)) {
                        VIEW_TYPE_VISIBLE -> 1
                        VIEW_TYPE_HIDDEN -> stickerLayoutManager.Q()
                        else -> 1
                    }
                }
            })
            binding.rvStickers.layoutManager = stickerLayoutManager
        }
    }

    private var chooseVariantView: View? = null
    private var rvVariant: RecyclerView? = null
    private var variantsAdapter: OptionAdapter? = null
    private fun showChooseVariantPopup(textList : ArrayList<String>) {
        try {
            // Each call builds a new dialog and replaces the stored one, which the cross button
            // dismisses.
            alertDialog = AlertDialog.Builder(getMActivity(), Style2.NewStickerDialog)
                .create()
            chooseVariantView =
                LayoutInflater.from(getMActivity()).inflate(Layout.dialog_choose_variant, null, false)

            rvVariant = chooseVariantView?.findViewById(ViewIds.rvVariant)
            val cross = chooseVariantView?.findViewById<ImageView>(ViewIds.imgCancelSticker)
            // 5dp of spacing, converted to pixels for the current screen density.
            rvVariant?.addItemDecoration(EdgeSpacingDecoration(AppUtils.convertDpToPixel(getMActivity(), 5f).toInt(), true))
            variantsAdapter = OptionAdapter(textList)
            rvVariant?.adapter = variantsAdapter

            alertDialog?.i(chooseVariantView)
            alertDialog?.show()
            cross?.setOnClickListener {
                alertDialog?.dismiss()
            }
            alertDialog?.window?.setGravity(80)
            alertDialog?.window?.setLayout(-1, -2)
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        } catch (e: Exception) {
        }
    }
}
