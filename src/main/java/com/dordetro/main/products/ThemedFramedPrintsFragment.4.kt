package com.dordetro.main.products

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.dordetro.itemdecoration.HeaderSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Colors
import com.dordetro.model.CordsData
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.utils.AppUtils
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.logProductPreview
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.ThemedFramedPrintsBinding

class ThemedFramedPrintsFragment : BaseMainFragment(), ZoomRotateListener, View.OnClickListener,
    CartItemDetailsListener, CreationItemDetailsListener, DownloadListener, FaceDetectedListener,
    SignInStatusListener, StickersListListener, ToolsAdapter.ItemClickListener, StickersSelectedListener {
    private var productDetails: ProductDetails? = null
    var product: Product? = null
    var selectedPhoto: SelectedPhotos? = null
    private var actualCardWidth = 0.0
    private var actualCardHeight = 0.0
    private var suggestedCardWidth = 0.0
    private var suggestedCardHeight = 0.0
    private var noOfPhotosToUpload = 0
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1
    private var alreadyStarted: Boolean = false
    var selectedPhotoList: ArrayList<SelectedPhotos> =
        ArrayList<SelectedPhotos>()
    private var addedCaptionList: ArrayList<String> = ArrayList<String>()
    private lateinit var binding: ThemedFramedPrintsBinding
    private var colorsList: ArrayList<Colors> = ArrayList()
    private var selectedTheme: Theme? = null
    private var updatedPage: ProductDetailsPages? = null
    private lateinit var imageAdapter: ThemeAdapter
    private var adapterUpgradeType: ToolsAdapter? = null
    private val data = ArrayList<ItemsViewModel>()
    private var disposable: io.reactivex.disposables.a_2? = null
    private var cordsDataBaseFrame: CordsData? = null

    private fun initiateFraming() {
        productDetails?.template?.apply {
            if (this.displaySize.isNotEmpty()) {
                // Portrait keeps displaySize as [width, height] and any other orientation swaps
                // them, so the ratio string and the suggested size always agree. For example, [8,
                // 12] in portrait gives "8.00:12.00" and in landscape "12.00:8.00".
                val ratio =
                    if (selectedTheme!!.orientation == "portrait") {
                        suggestedCardWidth = this.displaySize[0]
                        suggestedCardHeight = this.displaySize[1]
                        String.format(
                            "%.02f:%.02f", this.displaySize[0], this.displaySize[1]
                        )
                    } else {
                        suggestedCardWidth = this.displaySize[1]
                        suggestedCardHeight = this.displaySize[0]
                        String.format(
                            "%.02f:%.02f", this.displaySize[1], this.displaySize[0]
                        )
                    }

                // Cleared here so any reader before the layout pass sees zero rather than a size
                // left over from the previous orientation or theme.
                actualCardWidth = 0.0
                actualCardHeight = 0.0

                val constraintSet = ConstraintSet()
                constraintSet.j(binding.constraintFrame)
                constraintSet.F(
                    binding.constraintPreview.id, ratio
                )

                constraintSet.d(binding.constraintFrame)
            }
        }

        binding.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Unregisters first so the measurement and showUpdatedPage run only once, on the
                // first layout pass after framing.
                binding.sdvBg.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val cordsData = CordsData()
                cordsData.x = binding.sdvBg.x
                cordsData.y = binding.sdvBg.y
                cordsData.width = binding.sdvBg.width
                cordsData.height = binding.sdvBg.height
                cordsDataBaseFrame = cordsData

                // Scales the template's suggested aspect onto the measured width. For example, a
                // suggested 8 x 12 card drawn 600 px wide gets an actual height of (12 / 8) * 600
                // = 900 px.
                actualCardWidth = cordsDataBaseFrame!!.width.toDouble()
                actualCardHeight =
                    (suggestedCardHeight / suggestedCardWidth) * actualCardWidth

                showUpdatedPage()
            }
        })

    }

    private fun initilize_list() {
        binding.recyclerviewEvent.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)


        // The list is rebuilt from scratch, and the tools appear in this fixed order: Edit, EDIT
        // TEXT, Orientation, Frame Color.
        data.clear()
        data.add(ItemsViewModel("Edit", false))
        if (updatedPage?.placeholders?.isNotEmpty() == true && updatedPage?.placeholders?.any { it.type == "text" } == true)
            data.add(ItemsViewModel("EDIT TEXT", false))
        // The orientation tool needs the template to allow both orientations and at least two
        // pages. This line throws if the orientation is "both" while pages is null.
        if (productDetails?.template?.orientation == "both" && productDetails?.pages?.size!! >= 2)
            data.add(ItemsViewModel("Orientation", false))
        if (colorsList.size > 0)
            data.add(ItemsViewModel("Frame Color", false))



        // Opens the frame colour tool once, shortly after the tool list is shown
        if (colorsList.size > 0 && !alreadyStarted) {
            ProgressDialogManager.showProgress(mActivity)
            alreadyStarted = true
            Handler().postDelayed(Runnable {
                data.forEachIndexed { index, itemsViewModel ->
                    if (itemsViewModel.text == "Frame Color") {
                        onItemClick(itemsViewModel)
                        itemsViewModel.status = true
                        binding.recyclerviewEvent.scrollToPosition(index)
                        binding.recyclerviewEvent.adapter?.notifyItemChanged(index)
                        ProgressDialogManager.dismissSafely(mActivity)
                    }
                }


            }, 2000)
        }

        // This will pass the ArrayList to our Adapter
        adapterUpgradeType = ToolsAdapter(requireContext(), data, this)

        // Setting the Adapter with the recyclerview
        binding.recyclerviewEvent.adapter = adapterUpgradeType
        binding.recyclerviewEventclick.visibility = View.GONE
        binding.recyclerviewEvent.visibility = View.VISIBLE
        binding.btnContinue.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.btnDone.visibility = View.GONE

    }

    /**
     * Requires updatedPage to be set; it throws on null.
     */
    private fun isAnyPhotoMissing(): Boolean {
        updatedPage!!.placeholders.forEach { placeholderItem ->
            if (placeholderItem.type == "photo" && placeholderItem.selectedPhoto == null) {
                return true
            }
        }
        return false
    }

    // Only the first text placeholder is checked; a caption that was never set counts as present
    private fun isAnyTextMissing(): Boolean {
        val captionText = updatedPage?.placeholders?.firstOrNull { it.type == "text" }?.captionText
        return captionText != null && !StringUtils.hasText(captionText)
    }

    /**
     * Unlike isAnyTextMissing, this checks every text placeholder, and a null caption counts as
     * missing. Requires updatedPage to be set.
     */
    private fun isAnyTextMissingInMultiText(): Boolean {
        updatedPage!!.placeholders.forEach { placeholderItem ->
            if (placeholderItem.type == "text" && TextUtils.isEmpty(placeholderItem.captionText)) {
                return true
            }
        }
        return false
    }

    private fun openFilestackPicker() {
        // Counts only empty photo slots. With max_limit and min_limit both set to it, the picker
        // asks for exactly that many photos, and nothing opens when every slot is filled.
        noOfPhotosToUpload = updatedPage?.placeholders?.filter { it.type == "photo" && it.selectedPhoto == null }?.size ?: 0
        if (noOfPhotosToUpload > 0) {
            val intent = Intent(mActivity, PhotoPickerActivity::class.java)
            intent.putExtra("config", Config(""))
            intent.putExtra("mimeTypes", arrayOf("image/*"))
            intent.putIntegerArrayListExtra(
                "required_image_width_height", AppUtils.getPrintSizePixels(productDetails?.template)
            )
            intent.putExtra("max_limit", noOfPhotosToUpload)
            intent.putExtra("min_limit", noOfPhotosToUpload)
            // The result comes back to onActivityResult under request code 1001.
            startActivityForResult(intent, 1001)
        }
    }

    private fun saveCreationAndGetCreationId() {
        // A local creation is saved only when no cart item is being edited, with -1 meaning none.
        if (cartItemId == -1L) {
            creationLocalId = AppUtils.saveCreation(getCreationItem())
        }
    }

    private fun setGiftPreview() {
        if (!binding.header.btnPreview.isEnabled)
            binding.header.btnPreview.isEnabled = true

        // Works on the theme's first layout only. This is null when no theme is selected, and it
        // throws if layouts is empty.
        updatedPage = selectedTheme?.layouts?.get(0)
        // Photos and captions already placed in the layout are appended to the lists; empty photo
        // slots and blank captions are skipped.
        updatedPage?.placeholders?.forEach {
            if (it.type == "photo" && it.selectedPhoto != null) {
                selectedPhotoList.add(it.selectedPhoto!!)
            } else if (it.type == "text" && StringUtils.hasText(it.captionText)) {
                addedCaptionList.add(it.captionText)
            }
        }

        binding.rvColors.layoutManager = LinearLayoutManager(
            mActivity, RecyclerView.HORIZONTAL, false
        )
        binding.rvColors.addItemDecoration(
            EdgeSpacingDecoration(
                spacing = AppUtils.dpToPx(mActivity, 10f).toInt(),
                firstLeft = AppUtils.dpToPx(mActivity, 16f).toInt()
            )
        )
        binding.rvColors.adapter = ColorAdapter()

        binding.rvThemes.layoutManager = LinearLayoutManager(
            mActivity, RecyclerView.HORIZONTAL, false
        )
        binding.rvThemes.addItemDecoration(HeaderSpacingDecoration(mActivity))

        imageAdapter = ThemeAdapter()
        binding.rvThemes.adapter = imageAdapter

        // Called after both adapters are attached, so the layout pass it waits for covers the full
        // screen.
        initiateFraming()

        binding.progressBar.visibility = View.GONE
        product!!.name.logProductPreview(mActivity.getEventLogger())
    }

    private fun setHeader() {
        binding.header.btnBack.visibility = View.VISIBLE
        binding.header.btnBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.preview)
        // Stays disabled until setGiftPreview has a page to show.
        binding.header.btnPreview.isEnabled = false

        setSaveIcon()
        binding.header.btnSave.visibility = View.VISIBLE
        binding.header.btnSave.setOnClickListener(this)
    }

}
