/*
 * Lets the user swap one product page's layout for another layout of the same theme while keeping
 * the page's photos, captions, stickers and background. onViewCreated reads the fragment
 * arguments. onActivityCreated then clones the incoming page into updatedPage, gathers its photos
 * and captions into ordered lists, and fills a three-column grid with the theme's layouts. Picking
 * a layout, returning from the photo picker, toggling the content mode, editing a caption or a
 * zoom/rotate callback each change updatedPage, and showUpdatedPage redraws captions and stickers
 * from it. Each finished page goes both to the shared changeLayout listener and to the parent edit
 * fragment.
 */
package com.dordetro.main.editors

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.dordetro.ZoomIn
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.products.PhotoBookEditPageFragment
import com.dordetro.model.CordsData
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.photopicker.Selection
import com.dordetro.utils.FileDownloadCallback
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.applyFontFileToCaption
import com.dordetro.utils.createLoadingIndicator
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.dpToPx
import com.dordetro.utils.findFontFile
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getLayoutPngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.loadImageResource
import com.dordetro.utils.loadScaledWidthImage
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.setAutoSizeText
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.LayoutResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.FragmentChangeFramePageBinding
import com.dordetro.zoominphotoprints.databinding.InstructionRowBinding
import com.dordetro.zoominphotoprints.databinding.InstructionsDialogBinding
import com.dordetro.zoominphotoprints.databinding.RowImageBinding
import java.io.File
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The fragment works on updatedPage, a clone of the page it was given, so selectedPage stays as it
 * arrived. It also acts as the ZoomRotateListener that feeds edited photos back in.
 */
@Suppress("DEPRECATION")
class ChangeLayoutPageFragment : BaseMainFragment(), ZoomRotateListener {
    /**
     * Kept as a field so onDestroy and onDestroyView can dismiss a caption dialog that is still
     * open.
     */
    private var addCaptionAlertDialog: AlertDialog? = null
    /**
     * Set by any structural edit (layout, picked photos, content mode, caption). It makes
     * onBackPressed ask before leaving.
     */
    private var isAnythingUpdate = false
    /**
     * Set only by the zoom/rotate callback. When no other edit happened, back then saves without
     * asking.
     */
    private var isOnlyPhotoUpdate = false
    /**
     * Working copy that every edit mutates and that is passed to the listeners. Most methods
     * dereference it with !!, so it must be set in onActivityCreated before any click or callback
     * arrives.
     */
    private var updatedPage: ProductDetailsPages? = null
    /**
     * Page as received in the arguments. It is read when cloning and when counting the cover
     * page's photo placeholders.
     */
    private var selectedPage: ProductDetailsPages? = null
    private var isCoverPage = false
    private var productSlug = ""
    private var selectedThemeId = ""
    /**
     * Stays -1 unless the arguments carry CART_ITEM_ID. onViewCreated treats -1 as not opened from
     * the cart.
     */
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1
    /**
     * Created only when the selected theme is found, so it stays uninitialised otherwise.
     */
    private lateinit var pagesAdapter: LayoutPagesAdapter
    private var isEasyBookProduct = false
    private var isForFitCenterProducts = false
    private var selectedTheme: Theme? = null
    /**
     * Set nowhere in this class.
     */
    private var noOfPhotosToUpload = 0

    /**
     * Photos already on the page, in placeholder order. Layout switches deal them out to the new
     * photo placeholders in this order.
     */
    private var selectedPhotoList = ArrayList<SelectedPhotos>()
    /**
     * Non-blank captions in placeholder order, dealt out to text placeholders the same way as the
     * photos. Caption edits remove and re-add entries, so the order can shift.
     */
    private var addedCaptionList = ArrayList<String>()

    /**
     * Cursors into selectedPhotoList and addedCaptionList while a new layout is filled. Both are
     * reset to 0 before each fill.
     */
    private var selectedPhotoIndex = 0
    private var selectedCaptionIndex = 0

    private lateinit var binding: FragmentChangeFramePageBinding

    /**
     * showUpdatedPage draws nothing while this is null.
     */
    private var cordsDataBaseFrame: CordsData? = null
    /**
     * Template size in template units, taken from template.size. Positions in template units are
     * divided by this width to get a view scale.
     */
    private var suggestedCardWidth = 0.0
    private var suggestedCardHeight = 0.0
    /**
     * Size of the preview card in pixels. It is the numerator of every template-to-pixel scale.
     */
    private var actualCardWidth = 0.0
    private var actualCardHeight = 0.0

    private var productDetails: ProductDetails? = null

    /**
     * Shared by all photo placeholders. Either "aspectFit" or "aspectFill", toggled by the
     * content-mode button.
     */
    private var contentMode = "aspectFit"

    /**
     * Result of the photo picker. Each entry's status is renumbered from 1 to n in list order.
     */
    private var selection: ArrayList<Selection> = arrayListOf()

    companion object {
        // Static, so one listener is shared by every instance and outlives the fragment. It is
        // assigned outside this class and may be null, hence the safe calls.
        var changeLayout: LayoutChangeListener ? = null
    }
    /**
     * Copies only keys that are present, so a missing key keeps the field default ("" for strings,
     * -1 for ids, false for flags). It runs from onViewCreated, which comes before
     * onActivityCreated, where selectedPage and productSlug are needed.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("productSlug")) {
                productSlug = it.getString("productSlug", "")
            }
            if (it.containsKey("selectedThemeId")) {
                selectedThemeId = it.getString("selectedThemeId", "")
            }
            if (it.containsKey("selectedPage")) {
                selectedPage = it.getParcelable("selectedPage")
            }
            if (it.containsKey("isCoverPage")) {
                isCoverPage = it.getBoolean("isCoverPage")
            }
            if (it.containsKey("isForFitCenterProducts")) {
                isForFitCenterProducts = it.getBoolean("isForFitCenterProducts")
            }
            if (it.containsKey("CART_ITEM_ID")) {
                cartItemId = it.getLong("CART_ITEM_ID")
            }
            if (it.containsKey("CREATION_LOCAL_ID")) {
                creationLocalId = it.getLong("CREATION_LOCAL_ID")
            }
        }
    }

    /**
     * Grid of the theme's layouts with exactly one selected. Tapping an unselected one rebuilds
     * updatedPage on that layout and reports it.
     */
    inner class LayoutPagesAdapter : RecyclerView.Adapter<LayoutPagesAdapter.LayoutViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
            val binding = RowImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LayoutViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // Safe only because the adapter is created after selectedTheme has been found.
            return selectedTheme!!.layouts.size
        }

        override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
            // The page is looked up through adapterPosition rather than position, so the click
            // handler captures the item that is actually bound.
            val page = selectedTheme!!.layouts[holder.adapterPosition]
            with(holder) {
                with(binding) {
                    // Loads the layout's preview image for this template, sized to the cell height
                    // and the aspect ratio set in the view holder.
                    sdvItem.loadScaledWidthImage(getLayoutPngPath(productDetails!!.template!!.id, page.id).orEmpty(), sdvItem.layoutParams.height, sdvItem.aspectRatio)

                    layout.isSelected = page.isSelected
                    holder.itemView.setOnClickListener {
                        if (!page.isSelected) {
                            isAnythingUpdate = true
                            // first throws if no layout is marked selected. onActivityCreated
                            // marks the one matching updatedPage's id, so a theme without that id
                            // would fail here.
                            selectedTheme!!.layouts.first { it.isSelected }.let {
                                it.isSelected = false
                            }
                            page.isSelected = true

                            // Clones the new layout and then carries over the current page's id,
                            // stickers and background, so only the placeholder geometry changes.
                            val tempLayout = ProductDetailsPages.clone(selectedTheme!!.layouts.first { it.isSelected })
                            tempLayout.pageId = updatedPage!!.pageId
                            tempLayout.stickers = updatedPage!!.stickers
                            tempLayout.backgroundId = updatedPage!!.backgroundId

                            selectedCaptionIndex = 0
                            selectedPhotoIndex = 0

                            // Carry the already chosen photos and captions over to the new layout in order
                            tempLayout.placeholders.forEach { placeHolder ->

                                if (placeHolder.type == "photo") {
                                    // Photos are dealt out in order until the list runs out.
                                    // Example: two photos and three photo placeholders gives
                                    // placeholders 1 and 2 new SelectedPhotos copies, while the
                                    // third keeps whatever the cloned layout had. Every photo
                                    // placeholder still gets the current contentMode.
                                    if (selectedPhotoIndex < selectedPhotoList.size) {
                                        val selectedPhotos = SelectedPhotos()
                                        placeHolder.selectedPhoto = selectedPhotos
                                        val selectedPhotoOfFirstPage = selectedPhotoList[selectedPhotoIndex]
                                        selectedPhotos.id = placeHolder.id
                                        selectedPhotos.imageId = selectedPhotoOfFirstPage.imageId
                                        selectedPhotos.actualImageUrl = selectedPhotoOfFirstPage.actualImageUrl
                                        // The processed URL is rebuilt from the actual URL, so
                                        // pan, zoom and rotation from the old layout are not
                                        // carried over.
                                        selectedPhotos.processedImageUrl = wrapWithRotation(selectedPhotoOfFirstPage.actualImageUrl, mActivity)
                                        selectedPhotos.originalImageUrl = selectedPhotoOfFirstPage.originalImageUrl
                                        selectedPhotos.imageProvider = selectedPhotoOfFirstPage.imageProvider

                                        selectedPhotoIndex += 1
                                    }
                                    placeHolder.contentMode = contentMode
                                }

                                // Captions are dealt the same way. One caption and two text
                                // placeholders fills only the first.
                                if (placeHolder.type == "text" && selectedCaptionIndex < addedCaptionList.size) {
                                    placeHolder.captionText = addedCaptionList[selectedCaptionIndex]
                                    selectedCaptionIndex += 1
                                }
                            }

                            // Stored as a further clone, so later edits to tempLayout's objects
                            // cannot leak into the page passed to the listeners.
                            updatedPage = ProductDetailsPages.clone(tempLayout)
                            changeLayout?.onLayoutChange(updatedPage!!)
                            (parentFragment as PhotoBookEditPageFragment).onLayoutChange(updatedPage!!)
                            // Full refresh, because both the old and the new selected cells change
                            // state.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        /**
         * Holder for one layout cell.
         */
        inner class LayoutViewHolder(val binding: RowImageBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // The cell's aspect ratio is template width over height. Example: a template of
                // 800 by 600 gives cells about 1.33 times wider than tall.
                binding.sdvItem.setAspectRatio((productDetails!!.template!!.size[0] / productDetails!!.template!!.size[1]).toFloat())
            }
        }

    }

    /**
     * Builds the working state. It requires getBundle to have run in onViewCreated, because
     * selectedPage is dereferenced with !! here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updatedPage = ProductDetailsPages.clone(selectedPage!!)
        // Uses the content mode of the first photo placeholder. Pages with no photo placeholders,
        // or a null mode, fall back to aspectFit for small book and print products and aspectFill
        // for everything else.
        contentMode = updatedPage?.placeholders?.find { it.type == "photo" }?.contentMode
            ?: if (productSlug in ProductCatalog.smallBookAndPrintProducts) "aspectFit" else "aspectFill"

        // Seeds the ordered lists with the photos and non-blank captions already on the page, so a
        // later layout switch can carry them over.
        updatedPage?.let { page ->
            page.placeholders.forEach { placeholder ->
                val selectedPhotos = placeholder.selectedPhoto
                if (placeholder.type == "photo" && selectedPhotos != null) {
                    selectedPhotoList.add(selectedPhotos)
                }
                if (placeholder.type == "text" && StringUtils.isNotBlank(placeholder.captionText)) {
                    addedCaptionList.add(placeholder.captionText!!)
                }
            }
        }

        // Product data is read by slug. If it is null, no theme is chosen, the grid is not set up
        // and the card size stays 0.
        productDetails = readProductDetails(productSlug)
        isEasyBookProduct = productSlug in ProductCatalog.photobook55Products
        productDetails?.let { productData ->
            selectedTheme = productData.theme?.find { it.themeid == selectedThemeId }
            selectedTheme?.let { theme ->
                theme.layouts.find { it.id == updatedPage?.id }?.isSelected = true
                with(binding) {
                    rvPages.layoutManager = GridLayoutManager(mActivity, 3)
                    // Adds a 10 dp gap between grid cells, converted to pixels.
                    rvPages.addItemDecoration(EdgeSpacingDecoration(dpToPx(mActivity, 10f).toInt(), true))
                    rvPages.isNestedScrollingEnabled = true
                    pagesAdapter = LayoutPagesAdapter()
                    rvPages.adapter = pagesAdapter
                }
            }
            productData.template?.let { data ->
                data.size?.let { size ->
                    if (size.isNotEmpty()) {
                        suggestedCardWidth = size[0]
                        suggestedCardHeight = size[1]
                    }
                }
            }
        }
    }

    /**
     * Handles only request 1001 with RESULT_OK and non-null data, the photo picker. Any such
     * result counts as an edit, even before its request code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                isAnythingUpdate = true
                if (requestCode == 1001) {
                    selection = data.getSerializableExtra("selectionList") as ArrayList<Selection>
                    // Renumbers status to the 1-based position in the returned list. The status is
                    // used below to tell apart ids created in the same millisecond.
                    selection.forEachIndexed { i, _ ->
                        selection[i].status = i + 1
                    }

                    val placeholderToUpdate = ArrayList<ProductDetailsPlaceHolder>()
                    // Only photo placeholders without a photo are filled, so photos already on the
                    // page are kept.
                    updatedPage?.placeholders?.forEach { placeholder ->
                        if (placeholder.type == "photo") {
                            if (placeholder.selectedPhoto == null) {
                                placeholderToUpdate.add(placeholder)
                            }
                        }
                    }

                    // Empty placeholders take picked photos in order: the first empty slot gets
                    // selection[0], the second selection[1], and so on.
                    placeholderToUpdate.forEachIndexed { i, placeHolder ->
                        val selection1 = selection[i]
                        val photos = SelectedPhotos()
                        photos.id = placeHolder.id
                        // The id is the millisecond clock truncated to Int plus the 1-based
                        // status. Example: clock value T with three picks gives T+1, T+2 and T+3,
                        // so one batch never repeats an id.
                        photos.imageId = Calendar.getInstance().timeInMillis.toInt() + selection1.status
                        photos.actualImageUrl = selection1.fileStackUrl
                        photos.processedImageUrl = wrapWithRotation(selection1.fileStackUrl, mActivity)
                        photos.originalImageUrl = selection1.path
                        photos.imageProvider = selection1.provider
                        // The photo is also appended to selectedPhotoList, so later layout
                        // switches carry it along after the photos that were already there.
                        selectedPhotoList.add(photos)
                        placeHolder.selectedPhoto = photos
                    }
                    showUpdatedPage()
                }
            }
        }
    }

    /**
     * Three cases: with structural edits a dialog lets the user save (simulated Continue click) or
     * discard and pop; with only zoom/rotate edits it saves silently; with no edits it just pops.
     */
    fun onBackPressed() {
        if (isAnythingUpdate) {
            mActivity.showTwoButtonDialog(
                    title = resources.getString(StringResources.erase_all_work),
                    message = resources.getString(StringResources.are_you_sure),
                    positiveButtonLabel = resources.getString(StringResources.save_changes),
                    negativeButtonLabel = resources.getString(StringResources.go_back),
                    cancelable = true,
                    positiveFunction = {
                        binding.btnContinue.performClick()
                    },
                    negativeFunction = {
                        mActivity.popBackStack()
                    })
        } else if (isOnlyPhotoUpdate) {
            binding.btnContinue.performClick()
        } else {
            mActivity.popBackStack()
        }
    }

    /**
     * Reacts to the content-mode button, Continue and the info icon. Only the first two get this
     * fragment as their listener in onViewCreated.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ViewIds.fabContentMode -> {
                updatedPage?.let {
                    if (it.placeholders.isEmpty()) {
                        return
                    }

                    // The variable name says text, but it finds the first photo placeholder.
                    // Without one the toggle does nothing and nothing counts as an edit.
                    val textPlaceHolder = it.placeholders.find { placeHolder ->
                        placeHolder.type == "photo"
                    }

                    if (textPlaceHolder != null) {
                        isAnythingUpdate = true
                        // Flips between the two modes. aspectFill becomes aspectFit, and any other
                        // value becomes aspectFill.
                        contentMode = if (contentMode == "aspectFill") "aspectFit" else "aspectFill"

                        // Switching the content mode resets any pan, zoom and rotation of the photos
                        it.placeholders.forEach { placeHolder ->
                            if (placeHolder.type == "photo") {
                                placeHolder.selectedPhoto?.let { selectedPhotos ->
                                    selectedPhotos.processedImageUrl = wrapWithRotation(selectedPhotos.actualImageUrl, mActivity)
                                    // Pan, size, rotation and zoom are zeroed, with zoom back to
                                    // 1.0, so a crop tuned for the old mode does not carry into
                                    // the new one.
                                    selectedPhotos.panXtoPass = 0
                                    selectedPhotos.panYtoPass = 0
                                    selectedPhotos.width = 0
                                    selectedPhotos.height = 0
                                    selectedPhotos.rotation = 0
                                    selectedPhotos.panX = 0.0
                                    selectedPhotos.panY = 0.0
                                    selectedPhotos.zoomFactor = 1.0
                                }
                                placeHolder.contentMode = contentMode
                            }
                        }

                        showUpdatedPage()
                    }
                }

            }
            ViewIds.btnContinue -> {
                // Reports the current page to the static listener and then to the parent fragment.
                // It is also the save path used by onBackPressed.
                changeLayout?.onLayoutChange(updatedPage!!)
                (parentFragment as PhotoBookEditPageFragment).onLayoutChange(updatedPage!!)
            }
            ViewIds.ivInfo -> {
                showInstructionDialog()
            }
        }
    }

    /**
     * Three-page tutorial: a pager of images with the matching instruction string below it. Prev
     * and Next step through it, and Next on the last page closes the dialog.
     */
    private fun showInstructionDialog() {
        val editPageInstruction = mActivity.resources.getStringArray(LayoutResources.edit_page_instructions)

        val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val dialogBinding = InstructionsDialogBinding.inflate(LayoutInflater.from(mActivity), null, false)
        dialogBinding.vpInstruction.adapter = InstructionPagerAdapter()
        // Set for page 0 up front. The page callback keeps it in step after that.
        dialogBinding.tvInstruction.text = editPageInstruction[0]

        with(dialogBinding) {
            ivClose.setOnClickListener {
                alertDialog.dismiss()
            }
            tvPrev.setOnClickListener {
                vpInstruction.setCurrentItem(vpInstruction.currentItem - 1, true)
            }
            tvNext.setOnClickListener {
                // On the last index, Next closes the dialog instead of advancing.
                if (vpInstruction.currentItem == editPageInstruction.size - 1) {
                    alertDialog.dismiss()
                    return@setOnClickListener
                }
                vpInstruction.setCurrentItem(vpInstruction.currentItem + 1, true)
            }
            vpInstruction.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Page 0 hides Prev. Page 2 relabels Next as done. Any other position leaves
                    // the buttons as they were and only updates the text.
                    when (position) {
                        0 -> {
                            tvPrev.visibility = View.GONE
                            tvNext.text = getMActivity().resources.getString(StringResources.next)
                            tvNext.visibility = View.VISIBLE
                        }
                        1 -> {
                            tvPrev.visibility = View.VISIBLE
                            tvNext.text = getMActivity().resources.getString(StringResources.next)
                            tvNext.visibility = View.VISIBLE
                        }
                        2 -> {
                            tvPrev.visibility = View.VISIBLE
                            tvNext.text = getMActivity().resources.getString(StringResources.done)
                            tvNext.visibility = View.VISIBLE
                        }
                    }
                    // Indexes the instruction array by pager position, so that array needs at
                    // least as many entries as there are tutorial images.
                    tvInstruction.text = editPageInstruction[position]
                }
            })
        }

        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    /**
     * Supplies the three tutorial images to the instruction pager. Its item count sets how many
     * pages the dialog has.
     */
    inner class InstructionPagerAdapter : RecyclerView.Adapter<InstructionPagerAdapter.InstructionViewHolder>() {

        private val tutorialImages = arrayListOf(DrawableResources.edit_page_tutorial1, DrawableResources.edit_page_tutorial2, DrawableResources.edit_page_tutorial3)

        inner class InstructionViewHolder(val binding: InstructionRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
            val instructionRowBinding = InstructionRowBinding.inflate(LayoutInflater.from(mActivity), parent, false)
            return InstructionViewHolder(instructionRowBinding)
        }

        override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
            with(holder, {
                // Tutorial images are shown square.
                binding.sdvBanner.setAspectRatio(1.0f)
                binding.sdvBanner.loadImageResource(mActivity, tutorialImages[position])

            })
        }

        override fun getItemCount(): Int {
            return tutorialImages.size
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangeFramePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Both teardown hooks dismiss the caption dialog. The safe call makes a second dismiss, or no
     * dialog at all, harmless.
     */
    override fun onDestroy() {
        super.onDestroy()
        addCaptionAlertDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        addCaptionAlertDialog?.dismiss()
    }

    /**
     * Reads arguments first, because the instruction and cover-page checks below depend on
     * productSlug, cartItemId and isCoverPage.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        // Small book and print products count tutorial views per creation in the database, and
        // only when the fragment was not opened from the cart (cartItemId is -1). Other products
        // share one preference counter. Either way the tutorial shows only while its count is
        // below 1.
        if (productSlug in ProductCatalog.smallBookAndPrintProducts) {
            if (cartItemId == -1L) {
                val frameEditor = ZoomIn.appDB.creationsDao().findById(creationLocalId)
                if (frameEditor != null && frameEditor.editPageInstructionShowCount < 1) {
                    showInstructionDialog()
                    // The incremented record is written back through insert, so the tutorial is
                    // not shown again for this creation.
                    ZoomIn.appDB.creationsDao().insert(frameEditor.apply {
                        editPageInstructionShowCount += 1
                    })
                }
            }
        } else {
            if (PreferanceUtil.getInt2("pref_edit_page_instruction") < 1) {
                showInstructionDialog()
                PreferanceUtil.putInt("pref_edit_page_instruction", PreferanceUtil.getInt2("pref_edit_page_instruction") + 1)
            }
        }
        // On a cover page, fewer than two photo placeholders hides flLayoutsPhotos, while two or
        // more hides the layout grid. Example: one photo placeholder hides flLayoutsPhotos and
        // leaves the grid visible.
        if (isCoverPage) {
            var placeholderList: ArrayList<ProductDetailsPlaceHolder>? = ArrayList()

            selectedPage?.let { originalSelectedPage ->
                if (originalSelectedPage.placeholders != null) {
                    placeholderList = ArrayList(originalSelectedPage.placeholders.filter { page -> page.type == "photo" })
                }
            }

            if (placeholderList!!.size < 2) {
                binding.flLayoutsPhotos.setVisibility(View.GONE)
            } else {
                binding.rvPages.setVisibility(View.GONE)
            }
        }

        // The content-mode toggle is offered only for fit-center products.
        binding.fabContentMode.setVisibility(if (isForFitCenterProducts) View.VISIBLE else View.GONE)

        binding.fabContentMode.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
    }

    /**
     * Edits the caption of placeholder index position. allText pre-fills the field, and a blank
     * string leaves it empty so the hint shows.
     */
    private fun showAddCaptionPopup(allText: String, position: Int) {
        addCaptionAlertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val alertView = LayoutInflater.from(mActivity).inflate(Layout.dialog_add_caption, null, false)

        val tilCaption = alertView.findViewById<TextInputLayout>(ViewIds.tilCaption)
        val etAddCaption = alertView.findViewById<EditText>(ViewIds.etAddCaption)
        val btnCancel = alertView.findViewById<Button>(ViewIds.btnCancel)
        val btnAdd = alertView.findViewById<Button>(ViewIds.btnAdd)

        addCaptionAlertDialog?.setView(alertView)

        // When a character limit exists, the counter shows it and a length filter enforces it
        // alongside the text filter. Otherwise only the text filter applies.
        if (updatedPage!!.placeholders[position].maxCharacterLimit != null) {
            tilCaption.isCounterEnabled = true
            tilCaption.counterMaxLength = updatedPage!!.placeholders[position].maxCharacterLimit!!
            etAddCaption.filters = arrayOf(TextInputFilter(), InputFilter.LengthFilter(updatedPage!!.placeholders[position].maxCharacterLimit!!))
        } else {
            etAddCaption.filters = arrayOf(TextInputFilter())
        }

        if (StringUtils.isNotBlank(allText)) {
            etAddCaption.setText(allText)
        }

        btnAdd.setOnClickListener {
            isAnythingUpdate = true
            //first remove old added caption in list.
            if (StringUtils.isNotBlank(updatedPage!!.placeholders[position].captionText) && addedCaptionList.contains(updatedPage!!.placeholders[position].captionText)) {
                addedCaptionList.remove(updatedPage!!.placeholders[position].captionText)
            }
            // A blank entry is still saved on the placeholder but is not added to the list, so
            // layout switches skip it.
            updatedPage!!.placeholders[position].captionText = etAddCaption.text.toString()
            if (StringUtils.isNotBlank(etAddCaption.text.toString())) {
                addedCaptionList.add(etAddCaption.text.toString())
            }
            showUpdatedPage()

            addCaptionAlertDialog?.dismiss()
        }

        btnCancel.setOnClickListener {
            addCaptionAlertDialog?.dismiss()
        }

        addCaptionAlertDialog?.show()
    }

    /**
     * Draws text placeholders and stickers onto constraintPreview from updatedPage. It returns at
     * once while cordsDataBaseFrame is null.
     */
    private fun showUpdatedPage() {
        if (cordsDataBaseFrame == null) {
            return
        }

        if (updatedPage != null) {
            if (updatedPage!!.placeholders.isNotEmpty()) {
                updatedPage?.let { frames ->

                    for (index in frames.placeholders.indices) {
                        val frame = frames.placeholders[index]
                        if (StringUtils.isNotBlank(frame.id)) {
                            // Template units are scaled to view pixels by the width ratio on both axes
                            val wFactorDefaultToPx = actualCardWidth / suggestedCardWidth
                            var startX = 0.0
                            var startY = 0.0
                            var frameWidth = 0.0
                            var frameHeight = 0.0
                            if (frame.type == "photo") {
                                if (frame.frame.isNotEmpty()) {
                                    // A page-level offset takes precedence over the placeholder's
                                    // own one for the start point. Example: frame x 100, offset 20
                                    // and factor 0.5 give startX 40.
                                    if (frames.displayTruncatingOffset.isNotEmpty()) {
                                        startX = (frame.frame[0] - frames.displayTruncatingOffset[0]) * wFactorDefaultToPx
                                        startY = (frame.frame[1] - frames.displayTruncatingOffset[1]) * wFactorDefaultToPx
                                    } else {
                                        if (frame.displayTruncatingOffset.isEmpty()) {
                                            startX = frame.frame[0] * wFactorDefaultToPx
                                            startY = frame.frame[1] * wFactorDefaultToPx
                                        } else {
                                            startX = (frame.frame[0] - frame.displayTruncatingOffset[0]) * wFactorDefaultToPx
                                            startY = (frame.frame[1] - frame.displayTruncatingOffset[1]) * wFactorDefaultToPx
                                        }
                                    }
                                    // Photo placeholders only get their start stored. This method
                                    // creates no views for them.
                                    frame.viewStartX = startX.toInt()
                                    frame.viewStartY = startY.toInt()
                                }
                            } else if (frame.type == "text") {
                                if (frame.frame.isNotEmpty()) {
                                    if (frames.displayTruncatingOffset.isNotEmpty()) {
                                        startX = (frame.frame[0] - frames.displayTruncatingOffset[0]) * wFactorDefaultToPx
                                        startY = (frame.frame[1] - frames.displayTruncatingOffset[1]) * wFactorDefaultToPx
                                    } else {
                                        if (frame.displayTruncatingOffset.isEmpty()) {
                                            startX = frame.frame[0] * wFactorDefaultToPx
                                            startY = frame.frame[1] * wFactorDefaultToPx
                                        } else {
                                            startX = (frame.frame[0] - frame.displayTruncatingOffset[0]) * wFactorDefaultToPx
                                            startY = (frame.frame[1] - frame.displayTruncatingOffset[1]) * wFactorDefaultToPx
                                        }
                                    }

                                    // Width and height subtract only the placeholder's own offset,
                                    // indices 2 and 3, even when the start used the page offset.
                                    frameWidth = if (frame.displayTruncatingOffset.isNotEmpty()) (frame.frame[2] - frame.displayTruncatingOffset[2]) * wFactorDefaultToPx else frame.frame[2] * wFactorDefaultToPx
                                    frameHeight = if (frame.displayTruncatingOffset.isNotEmpty()) (frame.frame[3] - frame.displayTruncatingOffset[3]) * wFactorDefaultToPx else frame.frame[3] * wFactorDefaultToPx

                                    val etText = AppCompatTextView(mActivity)
                                    etText.layoutParams = ConstraintLayout.LayoutParams(frameWidth.toInt(), frameHeight.toInt())

                                    // The view id is the placeholder index, which lets the
                                    // ConstraintSet address it and gives the click handler its
                                    // index.
                                    etText.id = index
                                    etText.tag = frame.id
                                    // Blank captions show the hint string. The click handler below
                                    // checks for this string to pass an empty caption to the
                                    // dialog.
                                    etText.text = if (StringUtils.isNotBlank(frame.captionText)) frame.captionText else resources.getString(StringResources.caption_hint)
                                    // numberOfLines is dereferenced with !!, so every text
                                    // placeholder must define it.
                                    etText.maxLines = frame.numberOfLines!!

                                    // Invoke autoText implementation
                                    setAutoSizeText(mActivity, etText, frameHeight.toInt(), frame.minFontSize, frame.fontSize, frame.numberOfLines, frame.frame[3].toInt())

                                    if (frame.color != null && !frame.color.isNullOrBlank()) {
                                        // A malformed color string is caught and logged, and the
                                        // view keeps its default color.
                                        try {
                                            etText.setTextColor(Color.parseColor(frame.color))
                                            etText.setHintTextColor(Color.parseColor(frame.color))
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }


                                    // Uses the cached font file when it exists. Otherwise the font
                                    // is downloaded and applied when the callback delivers a file,
                                    // and a null file leaves the default font.
                                    val fontfile : File? = findFontFile(productDetails!!.template!!.id, frame.fontName)
                                    if (fontfile != null){
                                        applyFontFile(fontfile, etText)
                                    }else{
                                        // The font is fetched from the template's base location when it is not cached yet
                                        val baseTemplatePath: String? = ZoominPreferences.getInstance(ZoomIn.appContext)?.getString(productDetails!!.template!!.id)
                                        // The font URL is built by replacing "template.json" in
                                        // the stored template path with fontsFolder/fontName.ttf.
                                        // If no path is stored this stays null.
                                        var fontPath = baseTemplatePath?.replace("template.json", getFontsFolderName() + File.separator + frame.fontName+".ttf")

                                        downloadFonts(fontPath, productDetails!!.template!!.id, frame.fontName, mActivity, object : FileDownloadCallback{
                                            override fun onFileReady(file: File?) {
                                                file?.let {
                                                    applyFontFileToCaption(it,etText)
                                                }
                                            }
                                        })
                                    }

                                    if (StringUtils.isNotBlank(frame.textCapitalization)) {
                                        // Only "all" switches on all caps. Any other non-blank
                                        // value switches it off, and a blank value leaves the
                                        // view's default.
                                        if (frame.textCapitalization == "all") {
                                            etText.isAllCaps = true
                                        } else {
                                            etText.isAllCaps = false
                                        }
                                    }

                                    if (StringUtils.isNotBlank(frame.textalign)) {
                                        // Accepts center, left and right. Other values keep the
                                        // default gravity.
                                        if (frame.textalign == "center") {
                                            etText.gravity = Gravity.CENTER
                                        } else if (frame.textalign == "left") {
                                            etText.gravity = Gravity.START
                                        } else if (frame.textalign == "right") {
                                            etText.gravity = Gravity.END
                                        }
                                    }

                                    binding.constraintPreview.addView(etText)
                                    // The view is added first, then the layout is cloned so the
                                    // set includes it, connected with top and start margins, and
                                    // applied.
                                    val constraints = ConstraintSet()
                                    constraints.clone(binding.constraintPreview)
                                    constraints.connect(etText.id, ConstraintSet.TOP, binding.constraintPreview.id, ConstraintSet.TOP,
                                            startY.toInt())
                                    constraints.connect(etText.id, ConstraintSet.START, binding.constraintPreview.id, ConstraintSet.START,
                                            startX.toInt())
                                    constraints.applyTo(binding.constraintPreview)

                                    updatedPage!!.placeholders[index].captionText = frame.captionText
                                    etText.setOnClickListener {
                                        // Passes "" while the hint is showing so the dialog opens
                                        // empty, together with this placeholder's index.
                                        showAddCaptionPopup(if (etText.text.toString() == resources.getString(StringResources.caption_hint)) "" else etText.text.toString(), index)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (updatedPage!!.stickers.isNotEmpty()) {
                for (index in updatedPage!!.stickers.indices) {
                    val sticker = updatedPage!!.stickers[index]
                    // Only stickers whose frame has exactly four values are drawn.
                    if (sticker.frame.size == 4) {
                        val stickerView = ImageView(mActivity)
                        // Sticker ids start after the placeholder indices so they cannot clash
                        // with caption view ids.
                        stickerView.id = updatedPage!!.placeholders.size + index
                        stickerView.rotation = sticker.degrees

                        // Each axis is scaled by its own ratio of card pixels to template units.
                        // Example: template 800x600, card 400x300 and frame [400, 300, 200, 100]
                        // give center 200,150 and size 100x50.
                        val startX = (actualCardWidth * sticker.frame[0]) / productDetails!!.template!!.size[0]
                        val startY = (actualCardHeight * sticker.frame[1]) / productDetails!!.template!!.size[1]
                        var frameWidth = (actualCardWidth * sticker.frame[2]) / productDetails!!.template!!.size[0]
                        var frameHeight = (actualCardHeight * sticker.frame[3]) / productDetails!!.template!!.size[1]

                        binding.constraintPreview.addView(stickerView)
                        // The sticker frame gives its center, so shift by half the size to get the top-left corner
                        var stickerTop: Double
                        var stickerLeft: Double
                        // Continuing the example, left = 200 - 50 = 150 and top = 150 - 25 = 125.
                        stickerLeft = startX - (frameWidth / 2)
                        stickerTop = startY - (frameHeight / 2)
                        val stickerParams = stickerView.layoutParams as ConstraintLayout.LayoutParams
                        stickerParams.width = frameWidth.roundToInt()
                        stickerParams.height = frameHeight.roundToInt()
                        stickerView.layoutParams = stickerParams

                        // A negative margin is moved into a translation with a margin of 0.
                        // Example: left -10 becomes translationX -10 and margin 0, so the sticker
                        // can hang off the edge.
                        if (stickerLeft < 0) {
                            stickerView.translationX = stickerLeft.toFloat()
                            stickerLeft = 0.0
                        }
                        if (stickerTop < 0) {
                            stickerView.translationY = stickerTop.toFloat()
                            stickerTop = 0.0
                        }

                        // Shows a loading indicator while the sticker image loads and the
                        // placeholder drawable if loading fails.
                        Glide.with(mActivity)
                                .load(getStickerImagePath(sticker.id))
                                .placeholder(createLoadingIndicator(mActivity))
                                .error(ContextCompat.getDrawable(mActivity, DrawableResources.placeholder))
                                .into(stickerView)

                        val constraints = ConstraintSet()
                        constraints.clone(binding.constraintPreview)
                        constraints.connect(stickerView.id, ConstraintSet.TOP, binding.constraintPreview.id, ConstraintSet.TOP,
                                stickerTop.roundToInt())
                        constraints.connect(stickerView.id, ConstraintSet.START, binding.constraintPreview.id, ConstraintSet.START,
                                stickerLeft.roundToInt())
                        constraints.applyTo(binding.constraintPreview)
                    }
                }
            }
        }
    }

    /**
     * Receives an edited photo in updatedPhotoList[0] and swaps it in, by imageId, both in
     * selectedPhotoList and on the first placeholder holding it.
     */
    override fun onZoomAndRotatePhotoList(updatedPhotoList: java.util.ArrayList<SelectedPhotos>) {
        // Marks only a photo edit, so back saves without asking unless a structural edit also
        // happened.
        isOnlyPhotoUpdate = true
        val selectToUpdate = selectedPhotoList.indexOfFirst { it.imageId == updatedPhotoList[0].imageId }
        selectedPhotoList[selectToUpdate] = updatedPhotoList[0]
        updatedPage!!.placeholders.forEach { placeHolder ->
            placeHolder.selectedPhoto?.let {
                if (it.imageId == updatedPhotoList[0].imageId) {
                    placeHolder.selectedPhoto = updatedPhotoList[0]
                    showUpdatedPage()
                    // Stops after the first matching placeholder, so the page is redrawn once even
                    // if other placeholders share the id.
                    return
                }
            }
        }
    }

}
