package com.dordetro.main.products

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.tabs.TabLayout
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.BackgroundChangeListener
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.model.CordsData
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showDialogWithNeutralAction
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.FragmentPrintsEditPageBinding
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding

class PrintsEditPageFragment : BaseMainFragment(), SignInStatusListener, CreationItemDetailsListener,
    ZoomRotateListener, BackgroundChangeListener, StickersSelectedListener, CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    /**
     * -1 means no saved local creation. It is checked before the database lookup.
     */
    private var creationLocalId: Long = -1
    var actualCardHeight: Int = 0
    var actualCardWidth: Int = 0
    /**
     * -1 means this edit did not come from a cart item. It selects the back-press behaviour.
     */
    private var cartItemId: Long = -1
    var cordsDataBaseFrameLandscape: CordsData? = null

    var cordsDataBaseFramePortrait: CordsData? = null

    lateinit var binding: FragmentPrintsEditPageBinding
    private var isBorderTapClicked: Boolean = false
    private var isClickBack = false
    private var isFromCreation = false
    private var isFromProductDetails = false
    var isPortraitImage = false

    private var pagesList: ArrayList<ProductDetailsPages> = ArrayList()

    private var pagesAdapter: PagesAdapter? = null

    var product: Product? = null
    var productDetails: ProductDetails? = null
    private var selectedPhotosList: ArrayList<SelectedPhotos> = ArrayList()
    private var selectedTapPos: Int = 0
    private var stickerDetails: ProductDetails? = null
    var suggestedLandScapeCardHeight: Double = 0.0
    var suggestedLandScapeCardWidth: Double = 0.0
    var suggestedPortraitCardHeight: Double = 0.0
    var suggestedPortraitCardWidth: Double = 0.0
    var loadedPhotoList: ArrayList<SelectedPhotos> = ArrayList()
    /**
     * Sizes the preview for one row: sets its aspect ratio from the template, then derives the
     * card's pixel size from the cached base frame, or waits for layout if none is cached yet. Any
     * exception, such as a null page or an out-of-range position, is caught and leaves the row
     * unframed.
     */
    fun initiateFraming(holder: RowPrintsBinding, position: Int) {
        try {

            // Only the first two children of the preview are kept; anything added after them by an
            // earlier bind of this recycled row is removed before framing again.
            if (holder.constraintPreview.childCount > 2)
                holder.constraintPreview.removeViews(2, holder.constraintPreview.childCount - 2)
            if (ProductCatalog.standardPrintProducts.contains(product?.slug)) {
                if (!ProductCatalog.polaroidPrintProducts.contains(product?.slug)) {
                    if (!productDetails?.template?.size.isNullOrEmpty()) {
                        // Match the preview's aspect ratio to the template size
                        val overlay = productDetails?.template?.size
                        // Template size is read as [short side, long side]. Landscape swaps it, so
                        // for size [4.0, 6.0] landscape gets width 6.0 and height 4.0, and
                        // portrait gets width 4.0 and height 6.0.
                        if (loadedPhotoList[position].page!!.orientation == "landscape") {
                            suggestedLandScapeCardWidth = overlay!![1]
                            suggestedLandScapeCardHeight = overlay[0]
                        } else {
                            suggestedPortraitCardWidth = overlay!![0]
                            suggestedPortraitCardHeight = overlay[1]
                        }
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(holder.constraintFrame)
                        // The ratio string is "W:H" with two decimals, e.g. "6.00:4.00" for a
                        // landscape 4x6 template.
                        constraintSet.setDimensionRatio(
                            holder.constraintPreview.id,
                            if (loadedPhotoList[position].page!!.orientation == "landscape")
                                String.format("%.02f:%.02f", overlay!![1], overlay[0])
                            else
                                String.format("%.02f:%.02f", overlay!![0], overlay[1])
                        )
                        constraintSet.applyTo(holder.constraintFrame)
                    }
                }
            }
            if (loadedPhotoList[position].page!!.orientation == "landscape") {
                // The base frame size is not known until the background view has been laid out, so
                // a layout listener does the framing on the first pass. Later rows reuse the
                // cached coordinates.
                if (cordsDataBaseFrameLandscape == null) {
                    holder.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(
                        LandscapeFrameListener(
                            holder,
                            this,
                            position
                        )
                    )
                } else {
                    // In landscape the width is fixed by the frame and the height follows the
                    // template ratio. For example, a 6x4 template with a width of 600 gives a
                    // height of 4.0 / 6.0 * 600 = 400.
                    actualCardWidth = cordsDataBaseFrameLandscape!!.width
                    actualCardHeight =
                        (suggestedLandScapeCardHeight / suggestedLandScapeCardWidth * actualCardWidth).toInt()
                    isPortraitImage = false
                    setPreviewPage(holder, position)
                }

            } else {
                if (cordsDataBaseFramePortrait == null) {
                    holder.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(
                        PortraitFrameListener(
                            holder,
                            this,
                            position
                        )
                    )
                } else {
                    // In portrait the height is fixed by the frame and the width follows the
                    // ratio. For example, a 4x6 template with a height of 900 gives a width of 4.0
                    // / 6.0 * 900 = 600.
                    actualCardHeight = cordsDataBaseFramePortrait!!.height
                    actualCardWidth =
                        (suggestedPortraitCardWidth / suggestedPortraitCardHeight * actualCardHeight).toInt()
                    isPortraitImage = true
                    setPreviewPage(holder, position)
                }
            }


        } catch (e: Exception) {
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var isAllOk = true
        try {
            // Creation details are fetched from the server only when a local row exists, a user is
            // signed in and the creation has a server id other than 0.
            if (creationLocalId != -1L) {
                val creationsLocal = ZoomIn.initDatabase().creationsDao().getCreationById(
                    creationLocalId
                )
                if (creationsLocal != null) {
                    if (mActivity.user != null && creationsLocal.creationId != 0L) {
                        ApiUtil.callCreationDetailsAPI(
                            mActivity,
                            creationsLocal.creationId,
                            this,
                            true
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure in the lookup or the API call skips the whole setup block below, but the
            // listeners further down are still attached.
            isAllOk = false
        }
        try {
            if (isAllOk) {
                product?.let {
                    if (ProductCatalog.polaroidPrintProducts.contains(product?.slug) && it.designerThemePrice > 0) {
                        binding.tvBorderStickerInstruction.text =
                            "Enhance your photos with 50+ fun & quirky stickers for just Rs.29"
                        binding.tvBorderStickerInstruction.visibility = View.VISIBLE
                    } else if (it.designerThemePrice > 0) {
                        binding.tvBorderStickerInstruction.text =
                            "Enhance your photos with 50+ fun & quirky stickers for just Rs.29"
                        binding.tvBorderStickerInstruction.visibility = View.VISIBLE
                    } else {
                        binding.tvBorderStickerInstruction.visibility = View.GONE
                    }
                    if (ProductCatalog.standardPrintProducts.contains(product?.slug)) {
                        if (ProductCatalog.polaroidPrintProducts.contains(product?.slug)) {
                            binding.groupOrientation.visibility = View.GONE
                        } else {
                            binding.groupOrientation.visibility = View.GONE
                        }
                    } else {
                        binding.groupOrientation.visibility = View.GONE
                    }


                    productDetails = readProductDetails(product!!.slug)
                    productDetails?.pages?.size
                    binding.groupBorders.visibility = View.GONE

                    stickerDetails = readProductDetails("sticker")
                    stickerDetails?.pages?.isEmpty()
                    binding.groupSticker.visibility = View.GONE
                    // Photos chosen earlier are shown as they are, unless this screen came from
                    // product details for a product outside the small book and print set, in which
                    // case initializePages builds the pages.
                    productDetails?.let { productDetail ->
                        if (!isFromProductDetails || ProductCatalog.smallBookAndPrintProducts.contains(
                                product!!.slug
                            )
                        ) {
                            loadedPhotoList = selectedPhotosList
                            setUpRecyclerView()
                        } else {
                            initializePages()
                        }
                        if (productDetail.background_category.size > 0) {
                            // Tabs are cleared first so that running this again does not duplicate
                            // them.
                            binding.tbFilters.removeAllTabs()
                            val backgroundTab = binding.tbFilters.newTab()
                            backgroundTab.text = "ALL"
                            // The tag "0" marks the ALL tab. Every other tab's tag is a category
                            // id compared against each page's categoryid.
                            backgroundTab.tag = "0"
                            binding.tbFilters.addTab(backgroundTab)
                            for (backgroundCategory in productDetail.background_category) {
                                val tab = binding.tbFilters.newTab()
                                tab.text = backgroundCategory.categoryname
                                tab.tag = backgroundCategory.categoryid
                                binding.tbFilters.addTab(tab)
                            }
                            binding.tbFilters.addOnTabSelectedListener(object :
                                TabLayout.OnTabSelectedListener {
                                override fun onTabSelected(tab: TabLayout.Tab?) {
                                    tab?.let {
                                        if (!tab.tag?.equals("0")!!) {
                                            val filtetData = ArrayList<ProductDetailsPages>()
                                            for (item in pagesList) if (item.categoryid == tab.tag) filtetData.add(
                                                item
                                            )
                                            pagesAdapter?.pages = filtetData
                                            binding.recyclerviewEcategory.smoothScrollToPosition(0)
                                        } else {
                                            pagesAdapter?.pages = pagesList
                                            binding.recyclerviewEcategory.smoothScrollToPosition(0)

                                        }
                                        // Remembers which filter tab the user picked.
                                        isBorderTapClicked = true
                                        selectedTapPos = tab.position
                                    }
                                }

                                override fun onTabUnselected(tab: TabLayout.Tab?) {
                                    tab?.let { it.customView = null }

                                }

                                override fun onTabReselected(tab: TabLayout.Tab?) {
                                }

                            })
                        }
                    }
                    initilize_list()
                }
                val shredRef =
                    ZoomIn.initBridge().getSharedPreferences(PreferanceUtil.getPreferenceName(), Context.MODE_PRIVATE)
                val edits = shredRef.edit()
                // Clears the stored "ItemsViewModel" entry. commit writes it synchronously before
                // setup continues.
                edits.putString("ItemsViewModel", "")
                edits.commit()
            }
        } catch (e: Exception) {
        }
        binding.tvBorderStickerInstruction.text =
            "Enhance your photos with 50+ fun & quirky stickers for just Rs.29"
        // Runs one second later on this thread's looper. myLooper() is non-null here because
        // fragment lifecycle callbacks run on the main thread.
        Handler(Looper.myLooper()!!).postDelayed({ this.onActivityCreatedLambda6(this) }, 1000)
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(str: CharSequence?, i1: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(str: CharSequence?, i1: Int, i2: Int, i3: Int) {
                // The search filter is applied again on every text change, not only when the
                // search is submitted.
                filterData(str.toString())
            }
        })

        binding.textInputLayout.setEndIconOnClickListener { onActivityCreatedLambda7(this, it) }
        binding.searchEditText.setOnEditorActionListener { view, actionId, event ->
            onActivityCreatedLambda8(
                this, view, actionId, event
            )
        }
        binding.imgCancelStickerDrawer.setOnClickListener { onActivityCreatedLambda9(this, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Sign-in listeners are notified only for request 1002 with RESULT_OK and non-null data.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1002) {
            SignInStatusNotifier.notifySignInStatusChanged()

        }
    }



    /**
     * Back has three paths: leave a creation directly, confirm discarding an edited cart item, or
     * offer Save & Exit / Exit for a new edit.
     */
    fun onBackPressed() {
        try {
            if (isFromCreation) {
                clearBackStack(mActivity)
                // The follow-up is posted 200 ms after clearBackStack returns, so it runs on a
                // later pass of the main loop. Handler() binds to the calling thread's looper.
                Handler().postDelayed({
                    this.onBackPressedLambda30(
                        this
                    )
                }, 200)
            } else if (cartItemId != -1L) {
                // Cart items get only a discard confirmation. OK pops back without saving.
                showDialogWithPositiveButton(
                    mActivity,
                    resources.getString(StringResources.erase_all_work),
                    resources.getString(StringResources.are_you_sure),
                    resources.getString(StringResources.ok), true, true, {
                        mActivity.popBackStack()
                    })

            } else {
                // Set before the dialog opens, so it is already true when Save & Exit fires
                // btnSave2's handler.
                isClickBack = true
                // Save & Exit reuses the save button's click handler. Exit clears the back stack
                // and, after 200 ms, reopens the product details for the same slug. If product is
                // null, nothing is reopened.
                showDialogWithNeutralAction(mActivity,
                    resources.getString(StringResources.erase_all_work),
                    resources.getString(StringResources.are_you_sure),
                    "Save & Exit",
                    outSideClickCancel = true,
                    doubleButton = true,
                    cancellable = true,
                    "Exit", positive = {
                        binding.btnSave2.performClick()
                    },
                    negative = {
                        clearBackStack(mActivity)
                        Handler().postDelayed({
                            product?.let {
                                mActivity.replaceFragment(
                                    ProductDetailsFragment.newInstance(
                                        slug = it.slug
                                    )
                                )
                            }


                        }, 200)
                    })
            }

        } catch (e: Exception) {
        }
    }

}
