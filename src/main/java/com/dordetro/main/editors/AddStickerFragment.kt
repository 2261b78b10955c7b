/*
 * Shows a preview of one printed page and lets the user pick, place, move, rotate and delete image
 * stickers on top of it, then stores each sticker's frame in the product template's own units. A
 * factory fills the arguments and stores a callback in a static field. getBundle copies the
 * arguments into fields, and onActivityCreated then sets the preview's aspect ratio from the
 * template size. Once layout has measured the background view, its pixel size becomes the card
 * size, and either showUpdatedPage (single photo) or setPhotoBookPreview (photo book page) draws
 * the background, the placeholders and any saved stickers. The picker drawer (category strip,
 * three-column grid, search box) adds stickers through Glide. The update button converts sticker
 * pixels back to template units, hands the result to the stored callback and pops the back stack.
 */
package com.dordetro.main.editors

import com.xiaopo.flying.sticker.DrawableSticker
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView
import com.dordetro.ZoomIn
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.Category
import com.dordetro.model.CordsData
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.StickerData
import com.dordetro.model.Theme
import com.dordetro.utils.AppUtils
import com.dordetro.utils.DebugLog
import com.dordetro.utils.GlideUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.appendWidth
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.findFontFile
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.loadImageDefault
import com.dordetro.utils.loadImageSized
import com.dordetro.utils.loadRoundedImage
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showStickersInstructionDialog
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.AddStickerBinding
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.ItemHiddenBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding2
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import java.io.File
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * Screen state lives in fields that are filled in a fixed order: arguments in onViewCreated,
 * template sizes in onActivityCreated, and pixel card size only after the first global layout. The
 * coordinate conversions depend on all three.
 */
class AddStickerFragment : BaseMainFragment(), View.OnClickListener {

    lateinit var binding: AddStickerBinding

    /**
     * Drives the back-press prompt. Each sticker add, drag, zoom, flip, delete or bring-to-front
     * callback copies isManualUpdate into it, so the change counts only once the user has touched
     * or added a sticker.
     */
    private var isAnythingUpdate = false
    /**
     * Becomes true once the user adds, touches, taps, deletes or reorders a sticker. Stickers
     * restored from saved data go through addSticker without setting this flag, so their
     * onStickerAdded callbacks leave isAnythingUpdate false unless the flag was already true.
     */
    private var isManualUpdate = false
    private var isForEdit = false
    private var alertDialog: AlertDialog? = null
    private var stickerId = ""
    /**
     * Pixel width of backgroundDraweeView, truncated to Int, taken in the one-shot layout
     * listener. It stays 0 until that listener runs, and both the restore and the save conversions
     * divide or multiply by it.
     */
    private var actualCardWidth = 0
    /**
     * Pixel height partner of actualCardWidth, measured at the same moment from the same view.
     */
    private var actualCardHeight = 0
    /**
     * Template width in template units after the orientation swap, so it is size[1] for landscape
     * and size[0] otherwise. Placeholder scaling divides the pixel width by it to get pixels per
     * unit.
     */
    private var suggestedCardWidth = 0.0
    private var suggestedCardHeight = 0.0
    /**
     * Position and size of the background view captured at first layout. Only its width and height
     * are read afterwards, to fill the actual card size.
     */
    private var cordsDataBaseFrame: CordsData? = null
    /**
     * Details of the pseudo product "sticker", read in setUpNewStickerUIList. Its categories and
     * pages feed the picker drawer.
     */
    private var stickerDetails: ProductDetails? = null
    private var product: Product? = null
    private var selectedPhoto: SelectedPhotos? = null
    private var productDetailsPages: ProductDetailsPages? = null
    private var selectedTheme: Theme? = null
    private var needToShowStickerInstruction = false
    /**
     * Category chips shown in the strip. The first two entries are the synthetic "All Stickers"
     * and "Theme Stickers" chips, and the second is dropped when the theme has no stickers.
     */
    private var categoriesList = ArrayList<Category>()
    private lateinit var stickersAdapter: StickersAdapter
    private var productDetails: ProductDetails? = null
    private var isEasyBookProduct = false
    /**
     * Every sticker page from the sticker product details. Category lists are built by filtering
     * this list, and "All Stickers" shows this same list object.
     */
    private var allStickersList = ArrayList<ProductDetailsPages>()
    /**
     * The list the sticker grid currently renders. Search only flips visibleItem on its entries
     * and never removes them, so positions stay stable.
     */
    private var selectedCategoryStickersList = ArrayList<ProductDetailsPages>()
    /**
     * View type for a sticker that matches the search. It takes one grid column.
     */
    private val VIEW_TYPE_VISIBLE = 1
    /**
     * View type for a sticker filtered out by search. It is inflated from the hidden row layout
     * and spans the whole grid row.
     */
    private val VIEW_TYPE_HIDDEN = 2
    private var chooseVariantView: View? = null
    private var rvVariant: RecyclerView? = null
    private var variantsAdapter: VariantsAdapter? = null
    private lateinit var categoryAdapter: CategoryAdapter

    companion object {

        /**
         * Static, so it outlives the fragment instance and is shared by every instance. The
         * photo-book factories overwrite it, and btnUpdate calls it when no selectedPhoto argument
         * was given.
         */
        private var updatePhotoBookStickersList: StickersListListener? = null

        /**
         * Static callback for the single-photo modes, set by newStickerInstance and
         * newPhotoInstance. The most recent factory call wins.
         */
        private var updateStickersList: StickersSelectedListener? = null

        fun setStickersListener(stickersListener: StickersSelectedListener) {

            updateStickersList = stickersListener

        }

        fun setPhotoBookStickersListener(stickersListener: StickersListListener) {

            updatePhotoBookStickersList = stickersListener

        }

        /**
         * Single-photo mode that also adds one sticker as soon as the view is ready. The
         * selectedPhoto argument routes onActivityCreated into the showUpdatedPage branch. The
         * instruction flag is written as false, whatever value is passed in.
         */
        fun newStickerInstance(stickerId: String, product: Product?, selectedPhoto: SelectedPhotos, stickersListener: StickersSelectedListener, needToShowStickerInstruction: Boolean, isForEdit: Boolean): AddStickerFragment {
            val addStickerFragment = AddStickerFragment()
            val args = Bundle()
            args.putString("STICKERID", stickerId)
            args.putParcelable("product", product)
            args.putParcelable("selectedPhoto", selectedPhoto)
            setStickersListener(stickersListener)
            args.putBoolean("needToShowStickerInstruction", false)
            args.putBoolean("IS_FOR_EDIT", isForEdit)
            addStickerFragment.arguments = args
            return addStickerFragment
        }

        /**
         * Single-photo mode with no sticker to add at start. It shares all other arguments and the
         * static callback with newStickerInstance.
         */
        fun newPhotoInstance(product: Product?, selectedPhoto: SelectedPhotos, stickersListener: StickersSelectedListener, needToShowStickerInstruction: Boolean, isForEdit: Boolean): AddStickerFragment {
            val addStickerFragment = AddStickerFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putParcelable("selectedPhoto", selectedPhoto)
            setStickersListener(stickersListener)
            args.putBoolean("needToShowStickerInstruction", false)
            args.putBoolean("IS_FOR_EDIT", isForEdit)
            addStickerFragment.arguments = args
            return addStickerFragment
        }

        /**
         * Photo-book mode. It passes productDetailsPages and selectedTheme instead of
         * selectedPhoto, so onActivityCreated takes the setPhotoBookPreview branch and btnUpdate
         * writes stickers into the page object.
         */
        fun newPhotoBookInstance(product: Product? = null, selectedTheme: Theme? = null, productDetailsPages: ProductDetailsPages, stickersListener: StickersListListener, needToShowStickerInstruction: Boolean = false): AddStickerFragment {
            val addStickerFragment = AddStickerFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putParcelable("selectedTheme", selectedTheme)
            args.putParcelable("productDetailsPages", productDetailsPages)
            setPhotoBookStickersListener(stickersListener)
            args.putBoolean("needToShowStickerInstruction", false)
            addStickerFragment.arguments = args
            return addStickerFragment
        }

        /**
         * Photo-book mode that also adds the sticker with the given id at start. It is otherwise
         * identical to newPhotoBookInstance.
         */
        fun newPhotoBookStickerInstance(stickerId: String, product: Product? = null, selectedTheme: Theme? = null, productDetailsPages: ProductDetailsPages, stickersListener: StickersListListener, needToShowStickerInstruction: Boolean = false): AddStickerFragment {
            val addStickerFragment = AddStickerFragment()
            val args = Bundle()
            args.putString("STICKERID", stickerId)
            args.putParcelable("product", product)
            args.putParcelable("selectedTheme", selectedTheme)
            args.putParcelable("productDetailsPages", productDetailsPages)
            setPhotoBookStickersListener(stickersListener)
            args.putBoolean("needToShowStickerInstruction", false)
            addStickerFragment.arguments = args
            return addStickerFragment
        }

    }

    /**
     * Glide decodes the image off-screen through submit() instead of into a view. The listener
     * then adds a DrawableSticker tagged with the id on the UI thread. If loading fails,
     * onLoadFailed only returns false and no sticker appears.
     */
    private fun addStickerView(stickerId: String) {
        // The flag is cleared before the dialog is shown, so the instructions appear at most once
        // per fragment instance.
        if (needToShowStickerInstruction) {
            needToShowStickerInstruction = false
            showStickersInstructionDialog(mActivity)
        }
        // Set before the async load finishes, so the resulting onStickerAdded callback marks the
        // screen as changed.
        isManualUpdate = true
        val requestListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                mActivity.runOnUiThread {
                    // The image can arrive after the fragment has been removed or hidden. In that
                    // case the sticker is dropped instead of touching a view that may no longer be
                    // on screen.
                    if (isAdded && !isHidden) {
                        binding.stickerView.addSticker(DrawableSticker(resource, stickerId))
                    }
                }

                // Returning false lets Glide go on to deliver the resource to its target as usual.
                return false
            }
        }

        GlideUtils.with(mActivity)
            .asDrawable()
            .load(getStickerImagePath(stickerId))
            .placeholder(AppUtils.createLoadingIndicator(mActivity))
            .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
            .listener(requestListener)
            .submit()
    }


    /**
     * Clearing the text fires the TextWatcher with an empty query. Because every id contains the
     * empty string, that shows every sticker in the current list again.
     */
    private fun clearSearchData() {
        binding.searchEditText.text?.clear()
        binding.searchEditText.clearFocus()
        hideKeyboard(binding.searchEditText)
    }

    /**
     * Case-insensitive substring match on the sticker id. For example, the query "star" keeps an
     * id such as "Gold_Star_2" visible. Only the current category's list is touched, and the whole
     * grid is then rebound.
     */
    private fun filterData(searchQuery: String) {
        try {
            selectedCategoryStickersList.forEach {
                it.visibleItem = it.id.contains(other = searchQuery, ignoreCase = true)
            }

            stickersAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun hideKeyboard(editText: EditText) {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }


    /**
     * Runs after onViewCreated, so getBundle has already filled stickerId, product, selectedPhoto,
     * productDetailsPages and selectedTheme. Which preview is drawn depends only on whether
     * selectedPhoto or productDetailsPages arrived.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // An empty id means no sticker was requested by the factory.
        if (stickerId != "") {
            addStickerView(stickerId)
        }

        if (selectedPhoto != null) {
            if (product != null) {
                // Marks products in the photobook-55 list. setPhotoBookPreview reads this to
                // decide whether a page's backgroundId may replace the page image.
                isEasyBookProduct = ProductCatalog.getPhotobook55Products().any { it == product?.slug }
                productDetails = readProductDetails(product!!.slug)

                if (productDetails != null) {
                    if (productDetails!!.template != null) {
                        // displaySize is preferred and size is the fallback. Index 0 is treated as
                        // width and index 1 as height for a portrait page.
                        var size = productDetails!!.template!!.displaySize
                        if(size.isNullOrEmpty()) {
                            size = productDetails!!.template!!.size
                        }
                        if (!size.isNullOrEmpty()) {
                            var ratio = ""
                            // Landscape swaps the two numbers. With size [8.0, 6.0], portrait
                            // gives ratio "8.00:6.00" and suggestedCardWidth 8.0, while landscape
                            // gives "6.00:8.00" and suggestedCardWidth 6.0. Locale.US keeps the
                            // decimal separator a dot, which the ratio string expects.
                            when (selectedPhoto!!.page!!.orientation) {
                                "landscape" -> {

                                    suggestedCardWidth = size[1]
                                    suggestedCardHeight = size[0]
                                    ratio = String.format(Locale.US, "%.02f:%.02f", size[1], size[0])
                                }
                                else -> {
                                    suggestedCardWidth = size[0]
                                    suggestedCardHeight = size[1]
                                    ratio = String.format(Locale.US, "%.02f:%.02f", size[0], size[1])

                                }
                            }
                            // Copies the current constraints of frameLayout, changes only
                            // previewLayout's dimension ratio, and writes them back. This way the
                            // preview keeps the card's proportions whatever the screen size.
                            val csLayout = ConstraintSet()
                            csLayout.clone(binding.frameLayout)
                            csLayout.setDimensionRatio(binding.previewLayout.id, ratio)
                            csLayout.applyTo(binding.frameLayout)
                        }
                    }

                    // Sizes are 0 before layout, so the drawing waits for the first global layout.
                    // The listener removes itself first so that later layouts do not redraw the
                    // placeholders again.
                    binding.backgroundDraweeView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.backgroundDraweeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            cordsDataBaseFrame = CordsData().apply {
                                this.x = binding.backgroundDraweeView.x.toDouble()
                                this.y = binding.backgroundDraweeView.y.toDouble()
                                this.width = binding.backgroundDraweeView.width.toDouble()
                                this.height = binding.backgroundDraweeView.height.toDouble()
                            }
                            // Both conversion paths use these pixel sizes. Only after this point
                            // is showUpdatedPage able to scale template units to pixels.
                            actualCardWidth = cordsDataBaseFrame!!.width.toInt()
                            actualCardHeight = cordsDataBaseFrame!!.height.toInt()

                            showUpdatedPage()
                        }
                    })
                }
            }
        } else if (productDetailsPages != null) {
            if (product != null) {
                isEasyBookProduct = ProductCatalog.getPhotobook55Products().any { it == product?.slug }
                productDetails = readProductDetails(product!!.slug)

                if (productDetails != null) {
                    if (productDetails!!.template != null) {
                        var size = productDetails!!.template!!.displaySize
                        if(size.isNullOrEmpty()) {
                            size = productDetails!!.template!!.size
                        }
                        if (!size.isNullOrEmpty()) {
                            var ratio = ""
                            // In photo-book mode the orientation comes from the theme. A null
                            // theme or any value other than "landscape" is treated as portrait.
                            when (selectedTheme?.orientation) {
                                "landscape" -> {

                                    suggestedCardWidth = size[1]
                                    suggestedCardHeight = size[0]
                                    ratio = String.format(Locale.US, "%.02f:%.02f", size[1], size[0])
                                }
                                else -> {
                                    suggestedCardWidth = size[0]
                                    suggestedCardHeight = size[1]
                                    ratio = String.format(Locale.US, "%.02f:%.02f", size[0], size[1])

                                }
                            }
                            val csLayout = ConstraintSet()
                            csLayout.clone(binding.frameLayout)
                            csLayout.setDimensionRatio(binding.previewLayout.id, ratio)
                            csLayout.applyTo(binding.frameLayout)
                        }
                    }

                    // Same one-shot measurement as the single-photo branch, but it draws the
                    // photo-book page instead.
                    binding.backgroundDraweeView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.backgroundDraweeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            cordsDataBaseFrame = CordsData().apply {
                                this.x = binding.backgroundDraweeView.x.toDouble()
                                this.y = binding.backgroundDraweeView.y.toDouble()
                                this.width = binding.backgroundDraweeView.width.toDouble()
                                this.height = binding.backgroundDraweeView.height.toDouble()
                            }
                            actualCardWidth = cordsDataBaseFrame!!.width.toInt()
                            actualCardHeight = cordsDataBaseFrame!!.height.toInt()

                            setPhotoBookPreview()
                        }
                    })
                }
            }
        }



        // Operations that finish a change copy isManualUpdate into isAnythingUpdate. Touch, click
        // and double-tap only set isManualUpdate, so a later change after them counts as
        // user-made.
        binding.stickerView.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onStickerDragFinished(sticker: Sticker) {
                DebugLog.log("sticker: drag")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerAdded(sticker: Sticker) {
                DebugLog.log("sticker: added")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerBringToFront(sticker: Sticker) {
                DebugLog.log("sticker: bring to front")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerDeleted(sticker: Sticker) {
                DebugLog.log("sticker: deleted")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerFlipped(sticker: Sticker) {
                DebugLog.log("sticker: flipped")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerZoomFinished(sticker: Sticker) {
                DebugLog.log("sticker: zoom")
                isAnythingUpdate = isManualUpdate
            }

            // Tapping a sticker records user intent without marking anything changed. A tap alone
            // does not trigger the discard prompt.
            override fun onStickerDoubleTapped(sticker: Sticker) {
                DebugLog.log("sticker: double tapped")
                isManualUpdate = true
            }

            override fun onStickerTouchedDown(sticker: Sticker) {
                DebugLog.log("sticker: touch down")
                isManualUpdate = true
            }

            override fun onStickerClicked(sticker: Sticker) {
                DebugLog.log("sticker: click")
                isManualUpdate = true
            }
        })

        // Runs after the preview setup has been scheduled. It does not wait for layout, because
        // the picker lists do not depend on the card size.
        setUpNewStickerUIList()

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Filters on every keystroke, including the empty-text change caused by
            // clearSearchData.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterData(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.searchInputLayout.setEndIconOnClickListener { clearSearchData() }

        // Returns true for every action, so the IME never applies its own default handling. Done
        // or Next additionally hides the keyboard and re-runs the filter.
        binding.searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.searchEditText.clearFocus()
                hideKeyboard(binding.searchEditText)
                filterData(binding.searchEditText.text.toString())
            }
            return@setOnEditorActionListener true
        }

        // Closing the drawer resets the search first, so the grid is unfiltered the next time the
        // drawer opens.
        binding.cancelStickerDrawerImage.setOnClickListener {
            clearSearchData()
            binding.categoryContainer.visibility = View.GONE
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddStickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * getBundle must run here, before onActivityCreated reads the argument fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBundle()
        setHeader()

        binding.addImage.setOnClickListener(this)
        binding.bringToFrontImage.setOnClickListener(this)
        binding.deleteImage.setOnClickListener(this)
        binding.updateButton.setOnClickListener(this)

    }

    /**
     * Each key is read only when present, so a factory that omits a key leaves the field default,
     * such as an empty stickerId or a null selectedPhoto. A present but null STICKERID would throw
     * at the non-null assertion.
     */
    private fun getBundle() {
        arguments?.run {
            if (containsKey("STICKERID")) {
                stickerId = getString("STICKERID")!!
            }
            if (containsKey("product")) {
                product = getParcelable("product")
            }
            if (containsKey("selectedTheme")) {
                selectedTheme = getParcelable("selectedTheme")
            }
            if (containsKey("selectedPhoto")) {
                selectedPhoto = getParcelable("selectedPhoto")
            }
            if (containsKey("productDetailsPages")) {
                productDetailsPages = getParcelable("productDetailsPages")
            }
            if (containsKey("needToShowStickerInstruction")) {
                needToShowStickerInstruction = getBoolean("needToShowStickerInstruction")
            }
            if (containsKey("IS_FOR_EDIT")) {
                isForEdit = getBoolean("IS_FOR_EDIT")
            }
        }
    }

    private fun setHeader() {
        binding.header.run {
            ivBack.visibility = View.VISIBLE
            // The back arrow routes to onClick, where the base class's onClick is called first.
            ivBack.setOnClickListener(this@AddStickerFragment)
            tvTitle.text = resources.getString(R.string.add_sticker)
        }
    }

    /**
     * Dispatches by view id. The base class sees every click first through super.onClick.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivInfo -> {
                showStickersInstructionDialog(mActivity)
            }
            R.id.ivAdd -> {
                clearSearchData()
                binding.categoryContainer.visibility = View.VISIBLE
            }
            // Bringing a sticker to front or deleting it needs a selected sticker. Without one, a
            // message dialog explains what to do instead.
            R.id.ivBringToFront -> {
                if (binding.stickerView.currentSticker != null) {
                    isManualUpdate = true
                    binding.stickerView.bringCurrentStickerToFront()
                } else {
                    mActivity.showMessageDialog(resources.getString(R.string.sticker_bring_to_front))
                }
            }

            R.id.ivDelete -> {
                if (binding.stickerView.currentSticker != null) {
                    isManualUpdate = true
                    binding.stickerView.removeCurrentSticker()
                } else {
                    mActivity.showMessageDialog(resources.getString(R.string.sticker_delete))
                }
            }

            // Converts each sticker from preview pixels to template units, which is the inverse of
            // the placement used in the restore code. Portrait example: widths [8, 6], card
            // 800×600 px, sticker at (200, 150) px with size 100×60 px gives frame [2.0, 1.5, 1.0,
            // 0.6].
            R.id.btnUpdate -> {
                try {
                    val stickers = ArrayList<StickerData>()
                    var update: StickerData

                    // Same displaySize-then-size rule used when the ratio was set, so saving and
                    // restoring share one unit basis.
                    var widths = productDetails!!.template!!.displaySize
                    if(widths.isNullOrEmpty()) {
                        widths = productDetails!!.template!!.size
                    }
                    for (i in 0 until binding.stickerView.stickers.size) {
                        update = StickerData()
                        update.id = binding.stickerView.stickers[i].stickerID
                        // Portrait only when neither the photo page nor the theme says
                        // "landscape". In photo-book mode selectedPhoto is null, so the theme
                        // decides, and in single-photo mode the theme is null, so the page
                        // decides.
                        update.frame = when (selectedPhoto?.page?.orientation != "landscape" && selectedTheme?.orientation != "landscape") {
                            true -> {
                                arrayListOf(widths[0] * binding.stickerView.stickers[i].getLeftTop().x / actualCardWidth,
                                        widths[1] * binding.stickerView.stickers[i].getLeftTop().y / actualCardHeight,
                                        widths[0] * binding.stickerView.stickers[i].getCurrentWidth() / actualCardWidth,
                                        widths[1] * binding.stickerView.stickers[i].getCurrentHeight() / actualCardHeight)
                            }
                            else -> {
                                // swapping widths for landscape mode
                                arrayListOf(widths[1] * binding.stickerView.stickers[i].getLeftTop().x / actualCardWidth,
                                        widths[0] * binding.stickerView.stickers[i].getLeftTop().y / actualCardHeight,
                                        widths[1] * binding.stickerView.stickers[i].getCurrentWidth() / actualCardWidth,
                                        widths[0] * binding.stickerView.stickers[i].getCurrentHeight() / actualCardHeight)
                            }
                        }
                        // The rotation angle is stored as-is, and the restore path passes it back
                        // unchanged to placeSticker.
                        update.degrees = binding.stickerView.stickers[i].getCurrentAngle()
                        stickers.add(update)
                    }
                    // Single-photo mode writes into the photo's page and calls the single-photo
                    // callback. Otherwise the stickers go into productDetailsPages and the
                    // photo-book callback.
                    if (selectedPhoto != null) {
                        selectedPhoto!!.page?.stickers = stickers
                        updateStickersList?.onUpdateStickersList(selectedPhoto!!)
                    } else {
                        productDetailsPages?.run {
                            this.stickers = stickers
                            updatePhotoBookStickersList?.onUpdateStickersList(productDetailsPages!!)
                        }
                    }
                    // Leaves the screen only after the callback has received the stickers. Any
                    // exception in this block ends up in the catch, and the screen stays open.
                    mActivity.popBackStack()
                } catch (error: Exception) {
                }
            }
        }
    }

    /**
     * Back first closes an open picker drawer. With unsaved changes, a two-button dialog either
     * saves through a simulated update click or leaves without saving.
     */
    fun onBackPressed() {
        if (binding.categoryContainer.visibility == View.VISIBLE) {
            clearSearchData()
            binding.categoryContainer.visibility = View.GONE
        } else {
            if (isAnythingUpdate) {
                showTwoButtonDialog(mActivity, resources.getString(R.string.erase_all_work),
                        resources.getString(R.string.are_you_sure),
                        resources.getString(R.string.save_changes),
                        resources.getString(R.string.go_back), true, { binding.updateButton.performClick() },
                        { mActivity.popBackStack() })
            } else {
                mActivity.popBackStack()
            }
        }
    }

    /**
     * Fills the category strip and sticker grid from the "sticker" product details. If those
     * details cannot be read, the drawer stays without adapters.
     */
    private fun setUpNewStickerUIList() {
        stickerDetails = readProductDetails("sticker")
        if (stickerDetails == null) return

        if (stickerDetails!!.category.isNotEmpty()) {
            categoriesList.clear()
            // Categories are cloned, so toggling isSelected on the chips does not change the
            // objects held by stickerDetails.
            for (c: Category in stickerDetails!!.category) {
                categoriesList.add(Category.clone(c))
            }
            val allStickers = Category()
            allStickers.categoryid = "All Stickers"
            allStickers.categoryname = "All Stickers"
            allStickers.isSelected = true
            // "All Stickers" starts selected at index 0, and "Theme Stickers" goes to index 1. The
            // chip click handler recognises both by these exact ids.
            categoriesList.add(0, allStickers)

            val themeStickers = Category()
            themeStickers.categoryid = "Theme Stickers"
            themeStickers.categoryname = "Theme Stickers"
            themeStickers.isSelected = false
            categoriesList.add(1, themeStickers)

        }

        if (stickerDetails!!.pages.isNotEmpty()) {
            allStickersList = stickerDetails!!.pages
            val newSelectedList = ArrayList<ProductDetailsPages>()
            // Collects stickers whose themeid contains the current theme's id. The result is used
            // only to decide whether the Theme Stickers chip is kept.
            allStickersList.forEach {
                if (it.themeid.contains(selectedTheme?.themeid)) {
                    newSelectedList.add(it)
                }
            }
            selectedCategoryStickersList = newSelectedList

            // Drops the Theme Stickers chip at index 1 when no sticker matches the theme. The size
            // guard keeps this from removing anything when the category list has fewer than two
            // entries.
            if (selectedCategoryStickersList.size <= 0 && categoriesList.size > 1) {
                categoriesList.remove(categoriesList[1])
            }

            // The grid starts on the full list, to match the pre-selected "All Stickers" chip.
            selectedCategoryStickersList = allStickersList
        }


        binding.categoryRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        categoryAdapter = CategoryAdapter()
        binding.categoryRecycler.adapter = categoryAdapter
        stickersAdapter = StickersAdapter()
        binding.stickerRecycler.adapter = stickersAdapter

        // A three-column grid. A hidden (search-filtered) item returns the full span count, so it
        // takes a whole row of its own instead of leaving a gap inside a row of visible stickers.
        val lm = GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false)
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = stickersAdapter.getItemViewType(position)
                return if (viewType == VIEW_TYPE_VISIBLE) {
                    1 // one column per sticker
                } else if (viewType == VIEW_TYPE_HIDDEN) {
                    lm.spanCount // hidden items take the full row
                } else {
                    1
                }
            }
        }
        binding.stickerRecycler.layoutManager = lm

    }

    /**
     * Category chips, one per categoriesList entry. Selecting a chip rebuilds
     * selectedCategoryStickersList from allStickersList and refreshes both adapters.
     */
    inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        inner class CategoryViewHolder(val binding: CategoryStickerRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return categoriesList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val binding = CategoryStickerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CategoryViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            // Reads adapterPosition when binding. The click lambda captures the same categoryData
            // object.
            val categoryData = categoriesList[holder.adapterPosition]
            holder.binding.apply {
                ctvCategory.text = categoryData.categoryname
                llCategoryParent.isSelected = categoryData.isSelected
                ctvCategory.isChecked = categoryData.isSelected

                root.setOnClickListener {
                    // Tapping the already selected chip does nothing. Otherwise the search is
                    // cleared first, so the old list's visibleItem flags are reset before the list
                    // is switched.
                    if (!categoryData.isSelected) {
                        clearSearchData()
                        categoriesList.forEach {
                            it.isSelected = false
                        }
                        categoryData.isSelected = true
                        allStickersList.forEach {
                            it.isSelected = false
                        }

                        val newSelectedList: ArrayList<ProductDetailsPages> = when {
                            categoryData.categoryid == "All Stickers" -> {
                                // Shares the allStickersList object itself, not a copy.
                                allStickersList
                            }
                            // The same theme-id match used in setUpNewStickerUIList to decide
                            // whether this chip exists.
                            categoryData.categoryid == "Theme Stickers" -> {
                                val categorizeList = ArrayList<ProductDetailsPages>()
                                allStickersList.forEach {
                                    if (it.themeid.contains(selectedTheme?.themeid)) {
                                        categorizeList.add(it)
                                    }
                                }
                                categorizeList
                            }
                            else -> {
                                // Regular categories match stickers by exact categoryid.
                                val categorizeList = ArrayList<ProductDetailsPages>()
                                allStickersList.forEach {
                                    if (it.categoryid == categoryData.categoryid)
                                        categorizeList.add(it)
                                }
                                categorizeList
                            }
                        }

                        selectedCategoryStickersList = newSelectedList
                        notifyDataSetChanged()
                        stickersAdapter.notifyDataSetChanged()
                    }
                }
            }

        }

    }

    /**
     * Renders selectedCategoryStickersList. Each entry becomes either a real sticker cell or a
     * hidden row, depending on its visibleItem flag.
     */
    inner class StickersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        inner class StickerViewHolder(private val binding: StickerRowBinding2) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Stickers with variants open the variant picker, and the chosen variant's id is added
             * from there. Stickers without variants are added directly by their own id.
             */
            fun bindSticker(item: ProductDetailsPages) {
                binding.sdvSticker.loadImageDefault(getStickerImagePath(item.id))
                itemView.setOnClickListener {
                    if (item.variant.isNotEmpty()) {
                        showChooseVariantPopup(item.variant)
                    } else {
                        addStickerView(item.id)
                    }
                }
            }

        }

        inner class PlaceholderViewHolder(binding: ItemHiddenBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return selectedCategoryStickersList.size
        }

        /**
         * Search results are expressed through view types instead of a shorter list. This is why
         * getSpanSize asks the adapter for the type of each position.
         */
        override fun getItemViewType(position: Int): Int {
            return if (selectedCategoryStickersList[position].visibleItem) {
                VIEW_TYPE_VISIBLE
            } else {
                VIEW_TYPE_HIDDEN
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_VISIBLE) {
                StickerViewHolder(StickerRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false))
            } else {
                PlaceholderViewHolder(ItemHiddenBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

        /**
         * Hidden rows bind nothing, so there is no image to load for filtered-out stickers.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is StickerViewHolder) {
                holder.bindSticker(selectedCategoryStickersList[position])
            }
        }


    }

    @Synchronized
    private fun setPhotoBookPreview() {

        productDetailsPages?.run {

            // A custom background is used only when backgroundId is set, is not "default", and the
            // product is an easy book. If no PNG exists for that background, the page's own PNG is
            // used instead.
            if (backgroundId.isNotEmpty() && backgroundId != "default" && isEasyBookProduct) {

                if (getPagePngPath(productDetails!!.template!!.id, backgroundId) != null) {

                    val bitmapImage = getPagePngPath(productDetails!!.template!!.id, backgroundId)

                    if (bitmapImage != null) {
                        binding.backgroundDraweeView.loadImageSized(bitmapImage, actualCardWidth, actualCardHeight)
                    }
                }
                else {
                    val pagePngPath = getPagePngPath(productDetails!!.template!!.id, id)
                    if (pagePngPath != null) {
                        binding.backgroundDraweeView.loadImageSized(pagePngPath, actualCardWidth, actualCardHeight)
                    }
                }

            }
            else {
                val pagePngPath = getPagePngPath(productDetails!!.template!!.id, id)
                if (pagePngPath != null) {
                    // wall-mount landscape products load the page preview in the background
                    if (product?.slug in ProductCatalog.getWallMountLandscapeProducts()) {
                        binding.previewLayout.visibility = View.VISIBLE
                        try {
                            if (!TextUtils.isEmpty(pagePngPath)) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    withContext(Dispatchers.Main) {
                                        binding.backgroundDraweeView.loadImageSized(pagePngPath, actualCardWidth, actualCardHeight)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        binding.backgroundDraweeView.loadImageSized(pagePngPath, actualCardWidth, actualCardHeight)
                    }

                }
            }

            // Each placeholder with a valid id becomes a child view of previewLayout placed by
            // constraint margins. The multiplier is pixels per template unit: an 800 px card over
            // a suggested width of 8.0 gives 100.
            if (placeholders.isNotEmpty()) {
                for (i in 0 until placeholders.size) {
                    val placeholder = placeholders[i]
                    if (StringUtils.isValid(placeholder.id)) {
                        val multiplier = actualCardWidth / suggestedCardWidth
                        when (placeholder.type) {
                            "photo" -> {
                                // The display frame is preferred over the print frame. Both are
                                // read as [x, y, width, height] in template units.
                                val fromParent: List<Double>? = when (placeholder.displayFrame.isNullOrEmpty()) {
                                    true -> {
                                        placeholder.frame
                                    }
                                    else -> {
                                        placeholder.displayFrame
                                    }
                                }
                                if (fromParent?.isNotEmpty() == true) {
                                    // The page-level truncating offset wins over the placeholder's
                                    // own offset. For example, x 1.5 with a page offset of 0.5 and
                                    // multiplier 100 gives a 100 px left margin. With no offsets
                                    // the margin is simply 150 px.
                                    val leftMargin = if (displayTruncatingOffset.isNotEmpty()) (fromParent[0] - displayTruncatingOffset[0]) * multiplier else if (placeholder.displayTruncatingOffset.isEmpty()) fromParent[0] * multiplier else (fromParent[0] - placeholder.displayTruncatingOffset[0]) * multiplier
                                    val topMargin = if (displayTruncatingOffset.isNotEmpty()) (fromParent[1] - displayTruncatingOffset[1]) * multiplier else if (placeholder.displayTruncatingOffset.isEmpty()) fromParent[1] * multiplier else (fromParent[1] - placeholder.displayTruncatingOffset[1]) * multiplier
                                    SimpleDraweeView(mActivity).let { imageView ->
                                        imageView.run {
                                            hierarchy
                                                    .setPlaceholderImage(R.drawable.placeholder)

                                            if (ProductCatalog.getSmallBookAndPrintProducts().any { it == product?.slug }) {
                                                hierarchy.actualImageScaleType = if (placeholder.contentMode == "aspectFill") ScalingUtils.ScaleType.CENTER_CROP else ScalingUtils.ScaleType.FIT_CENTER
                                            }

                                            // The view id is the placeholder index, which the
                                            // ConstraintSet connect calls below rely on. The tag
                                            // keeps the placeholder's own id.
                                            id = i
                                            tag = placeholder.id

                                            (placeholder.selectedPhoto)?.let { holderPhoto ->
                                                val width = if (placeholder.displayTruncatingOffset.isNotEmpty()) ((fromParent[2] - placeholder.displayTruncatingOffset[2]) * multiplier).roundToInt() else (fromParent[2] * multiplier).roundToInt()
                                                val height = if (placeholder.displayTruncatingOffset.isNotEmpty()) ((fromParent[3] - placeholder.displayTruncatingOffset[3]) * multiplier).roundToInt() else (fromParent[3] * multiplier).roundToInt()

                                                loadRoundedImage(appendWidth(holderPhoto.processedImageUrl, mActivity, if (width > height) width else height), width, height)
                                            }


                                            // Adding the view first gives it
                                            // ConstraintLayout.LayoutParams generated by the
                                            // parent. Before being added, its layoutParams would
                                            // be null and the cast below would fail.
                                            binding.previewLayout.addView(this)

                                            var params = this.layoutParams
                                            params = params as ConstraintLayout.LayoutParams
                                            when {
                                                placeholder.displayTruncatingOffset.isNotEmpty() -> {

                                                    params.width = ((fromParent[2] - placeholder.displayTruncatingOffset[2]) * multiplier).roundToInt()
                                                    params.height = (multiplier * (fromParent[3] - placeholder.displayTruncatingOffset[3])).roundToInt()

                                                }
                                                else -> {

                                                    params.width = (fromParent[2] * multiplier).roundToInt()
                                                    params.height = (multiplier * fromParent[3]).roundToInt()

                                                }
                                            }
                                            this.layoutParams = params

                                            // Clones the current constraints of previewLayout,
                                            // which by now include the new child, then pins the
                                            // child's top and start edges to the parent with the
                                            // computed pixel margins.
                                            val csLayout = ConstraintSet()
                                            csLayout.clone(binding.previewLayout)
                                            csLayout.connect(id, ConstraintSet.TOP, binding.previewLayout.id, ConstraintSet.TOP, topMargin.toInt())
                                            csLayout.connect(id, ConstraintSet.START, binding.previewLayout.id, ConstraintSet.START, leftMargin.toInt())
                                            csLayout.applyTo(binding.previewLayout)

                                        }
                                    }
                                }
                            }
                            "text" -> {
                                // Text placeholders use the same frame choice and margin rules as
                                // photo placeholders.
                                val fromParent: List<Double>? = when (placeholder.displayFrame.isNullOrEmpty()) {
                                    true -> {
                                        placeholder.frame
                                    }
                                    else -> {
                                        placeholder.displayFrame
                                    }
                                }
                                if (fromParent?.isNotEmpty() == true) {
                                    val leftMargin = if (displayTruncatingOffset.isNotEmpty()) (fromParent[0] - displayTruncatingOffset[0]) * multiplier else if (placeholder.displayTruncatingOffset.isEmpty()) fromParent[0] * multiplier else (fromParent[0] - placeholder.displayTruncatingOffset[0]) * multiplier
                                    val topMargin = if (displayTruncatingOffset.isNotEmpty()) (fromParent[1] - displayTruncatingOffset[1]) * multiplier else if (placeholder.displayTruncatingOffset.isEmpty()) fromParent[1] * multiplier else (fromParent[1] - placeholder.displayTruncatingOffset[1]) * multiplier
                                    AppCompatTextView(mActivity).let { textView ->
                                        textView.run {
                                            val width: Int
                                            val height: Int
                                            // Unlike the photo cells, these sizes are truncated
                                            // with toInt rather than rounded. For example, 1.237
                                            // units × 100 gives 123 px here, and roundToInt would
                                            // give 124.
                                            when {
                                                placeholder.displayTruncatingOffset.isNotEmpty() -> {
                                                    width = (multiplier * (fromParent[2] - placeholder.displayTruncatingOffset[2])).toInt()
                                                    height = (multiplier * (fromParent[3] - placeholder.displayTruncatingOffset[3])).toInt()
                                                    layoutParams = ConstraintLayout.LayoutParams(width, height)
                                                }
                                                else -> {

                                                    width = (fromParent[2] * multiplier).toInt()
                                                    height = (multiplier * fromParent[3]).toInt()
                                                    layoutParams = ConstraintLayout.LayoutParams(width, height)

                                                }
                                            }

                                            id = i
                                            tag = placeholder.id

                                            // When the caption is not valid text, the caption hint
                                            // string is shown in its place.
                                            text = if (StringUtils.isValid(placeholder.captionText)) {

                                                placeholder.captionText
                                            } else {

                                                resources.getString(R.string.caption_hint)
                                            }

                                            // The line limit from the template is also passed to
                                            // the auto-size call below.
                                            maxLines = placeholder.numberOfLines

                                            // auto-size the caption to fit the placeholder
                                            AppUtils.setAutoSizeText(
                                                    mActivity, this, height, placeholder.minFontSize, placeholder.fontSize,
                                                    placeholder.numberOfLines, fromParent[3].toInt()
                                            )

                                            (placeholder.color)?.let { color ->
                                                if (color.isNotBlank()) {
                                                    try {
                                                        setTextColor(Color.parseColor(placeholder.color))
                                                        setHintTextColor(Color.parseColor(placeholder.color))
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }

                                                }
                                            }
                                            // A font file already on disk is applied directly.
                                            // Otherwise the download URL is built from the
                                            // template URL stored in preferences under the
                                            // template id, with "template.json" replaced by the
                                            // fonts folder and "<fontName>.ttf", and the callback
                                            // gets this text view.
                                            findFontFile(productDetails!!.template!!.id, placeholder.fontName).also { file ->
                                                if (file != null) {
                                                    applyFontFile(file, this)
                                                }
                                                else {
                                                    val downloadUrl = ZoominPreferences.getInstance(ZoomIn.appContext())?.getString(productDetails!!.template!!.id)?.replace("template.json", getFontsFolderName() + File.separator + placeholder.fontName + ".ttf")
                                                    downloadFonts(downloadUrl, productDetails!!.template!!.id, placeholder.fontName, mActivity, StickerFileCallback(this))
                                                }
                                            }

                                            // Only "all" switches to all caps. Any other valid
                                            // value turns it off, and a value that is not valid
                                            // leaves the default.
                                            if (StringUtils.isValid(placeholder.textCapitalization)) {
                                                when (placeholder.textCapitalization) {
                                                    "all" -> {
                                                        isAllCaps = true
                                                    }
                                                    else -> {
                                                        isAllCaps = false
                                                    }
                                                }
                                            }

                                            // Only "left", "center" and "right" change the
                                            // gravity. Any other value keeps the text view's
                                            // default gravity.
                                            if (StringUtils.isValid(placeholder.textalign)) {
                                                when (placeholder.textalign) {
                                                    "left" -> {
                                                        gravity = Gravity.START or Gravity.START
                                                    }
                                                    "center" -> {
                                                        gravity = Gravity.CENTER or Gravity.CENTER_HORIZONTAL
                                                    }
                                                    "right" -> {
                                                        gravity = Gravity.END or Gravity.END
                                                    }
                                                }
                                            }

                                            binding.previewLayout.addView(this)

                                            val csLayout = ConstraintSet()
                                            csLayout.clone(binding.previewLayout)
                                            csLayout.connect(id, ConstraintSet.TOP, binding.previewLayout.id, ConstraintSet.TOP, topMargin.toInt())
                                            csLayout.connect(id, ConstraintSet.START, binding.previewLayout.id, ConstraintSet.START, leftMargin.toInt())
                                            csLayout.applyTo(binding.previewLayout)

                                            productDetailsPages!!.placeholders.get(i).captionText = placeholder.captionText

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each saved sticker is loaded by Glide independently and added when its image is ready.
        // Stickers are therefore added in the order their loads complete, which need not match the
        // list order.
        productDetailsPages?.run {
            stickers?.let { stickersList ->
                if (stickersList.isNotEmpty()) {

                    for (index in stickersList.indices) {

                        val requestListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

                                mActivity.runOnUiThread {
                                    if (isAdded && !isHidden) {
                                        val sticker = DrawableSticker(resource, stickersList[index].id)
                                        binding.stickerView.addSticker(sticker)
                                        // Only four-number frames are placed. This reverses the
                                        // btnUpdate conversion: frame [2.0, 1.5, 1.0, 0.6] with
                                        // size [8, 6] on an 800×600 card puts the sticker at (200,
                                        // 150) px with size 100×60 px. Other frame lengths keep
                                        // the position addSticker gave the sticker.
                                        if (stickersList[index].frame.size == 4) {
                                            val size = if(productDetails!!.template!!.displaySize.isNullOrEmpty()) { productDetails!!.template!!.size } else { productDetails!!.template!!.displaySize }
                                            // Photo-book mode reads orientation from the theme.
                                            // Landscape divides x and width by size[1], matching
                                            // the swap used when saving.
                                            if (selectedTheme?.orientation == "landscape") {
                                                binding.stickerView.placeSticker(sticker,
                                                        ((actualCardWidth * stickersList[index].frame[0]) / size!![1]).toFloat(),
                                                        ((actualCardHeight * stickersList[index].frame[1]) / size[0]).toFloat(),
                                                        (actualCardWidth * stickersList[index].frame[2]) / size[1],
                                                        (actualCardHeight * stickersList[index].frame[3]) / size[0],
                                                        stickersList[index].degrees)
                                            } else {
                                                binding.stickerView.placeSticker(sticker,
                                                        ((actualCardWidth * stickersList[index].frame[0]) / size!![0]).toFloat(),
                                                        ((actualCardHeight * stickersList[index].frame[1]) / size[1]).toFloat(),
                                                        (actualCardWidth * stickersList[index].frame[2]) / size[0],
                                                        (actualCardHeight * stickersList[index].frame[3]) / size[1],
                                                        stickersList[index].degrees)
                                            }

                                        }
                                    }
                                }

                                return false
                            }
                        }

                        GlideUtils.with(mActivity)
                                .asDrawable()
                                .load(getStickerImagePath(stickersList[index].id))
                                .placeholder(AppUtils.createLoadingIndicator(mActivity))
                                .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                                .listener(requestListener)
                                .submit()
                    }
                }
            }
        }
    }

    /**
     * Draws the single-photo preview. It finds the template page whose id matches the photo's
     * page, loads that page's PNG as the background, and draws only its "photo" placeholders, all
     * filled with the one selected photo. Saved stickers from the photo's page are then restored.
     */
    @Synchronized
    private fun showUpdatedPage() {
        // productDetails is non-null here, because this method is only reached from the branch
        // that checked it.
        if (productDetails?.pages!!.isNotEmpty()) {
            val page = productDetails!!.pages.find { it.id == selectedPhoto!!.page!!.id }
            page?.run {

                val pagePngPath = getPagePngPath(productDetails!!.template!!.id, id)
                if (pagePngPath != null) {
                    // wall-mount landscape products load the page preview in the background
                    if (product?.slug in ProductCatalog.getWallMountLandscapeProducts()) {
                        binding.previewLayout.visibility = View.VISIBLE
                        try {
                            if (!TextUtils.isEmpty(pagePngPath)) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    withContext(Dispatchers.Main) {
                                        binding.backgroundDraweeView.loadImageSized(pagePngPath, actualCardWidth, actualCardHeight)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        binding.backgroundDraweeView.loadImageSized(pagePngPath, actualCardWidth, actualCardHeight)
                    }

                }

                if (placeholders.isNotEmpty()) {
                    for (i in 0 until placeholders.size) {
                        val placeholder = placeholders[i]
                        if (StringUtils.isValid(placeholder.id)) {
                            // Same pixels-per-unit multiplier as in photo-book mode.
                            val multiplier = actualCardWidth / suggestedCardWidth
                            when (placeholder.type) {
                                "photo" -> {
                                    val fromParent: List<Double>? = when (placeholder.displayFrame.isNullOrEmpty()) {
                                        true -> {
                                            placeholder.frame
                                        }
                                        else -> {
                                            placeholder.displayFrame
                                        }
                                    }
                                    if (fromParent?.isNotEmpty() == true) {
                                        // This path applies no truncating offsets. The margins are
                                        // the raw frame x and y times the multiplier.
                                        val leftMargin = fromParent[0] * multiplier
                                        val topMargin = fromParent[1] * multiplier
                                        SimpleDraweeView(mActivity).let { imageView ->
                                            imageView.run {
                                                hierarchy
                                                        .setPlaceholderImage(R.drawable.placeholder)

                                                if (ProductCatalog.getSmallBookAndPrintProducts().any { it == product?.slug }) {
                                                    // The content mode is read from the selected photo's
                                                    // own page placeholder at the same index i, not from
                                                    // the template page being iterated.
                                                    hierarchy.actualImageScaleType = if (this@AddStickerFragment.selectedPhoto!!.page!!.placeholders[i].contentMode == "aspectFill") ScalingUtils.ScaleType.CENTER_CROP else ScalingUtils.ScaleType.FIT_CENTER
                                                }

                                                id = i
                                                tag = placeholder.id

                                                val width = (fromParent[2] * multiplier).roundToInt()
                                                val height = (fromParent[3] * multiplier).roundToInt()

                                                // Every photo placeholder gets the same processed
                                                // image URL of the selected photo, sized to the
                                                // larger side of the cell.
                                                loadRoundedImage(appendWidth(this@AddStickerFragment.selectedPhoto!!.processedImageUrl, mActivity, if (width > height) width else height), width, height)


                                                // Added before its layout params are read, for the
                                                // same reason as in setPhotoBookPreview.
                                                binding.previewLayout.addView(this)

                                                var params = this.layoutParams
                                                params = params as ConstraintLayout.LayoutParams
                                                params.width = (fromParent[2] * multiplier).roundToInt()
                                                params.height = (multiplier * fromParent[3]).roundToInt()
                                                this.layoutParams = params

                                                val csLayout = ConstraintSet()
                                                csLayout.clone(binding.previewLayout)
                                                csLayout.connect(id, ConstraintSet.TOP, binding.previewLayout.id, ConstraintSet.TOP, topMargin.toInt())
                                                csLayout.connect(id, ConstraintSet.START, binding.previewLayout.id, ConstraintSet.START, leftMargin.toInt())
                                                csLayout.applyTo(binding.previewLayout)

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Restores stickers saved on the photo's page with the same inverse conversion. Here
        // landscape is decided by the page's orientation.
        selectedPhoto?.page?.stickers?.let { stickersList ->
            if (stickersList.isNotEmpty()) {

                for (index in stickersList.indices) {

                    val requestListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

                            mActivity.runOnUiThread {
                                if (isAdded && !isHidden) {
                                    val sticker = DrawableSticker(resource, stickersList[index].id)
                                    binding.stickerView.addSticker(sticker)
                                    if (stickersList[index].frame.size == 4) {
                                        val size = if(productDetails!!.template!!.displaySize.isNullOrEmpty()) { productDetails!!.template!!.size } else { productDetails!!.template!!.displaySize }
                                        if (selectedPhoto!!.page!!.orientation == "landscape") {
                                            binding.stickerView.placeSticker(sticker,
                                                    ((actualCardWidth * stickersList[index].frame[0]) / size!![1]).toFloat(),
                                                    ((actualCardHeight * stickersList[index].frame[1]) / size[0]).toFloat(),
                                                    (actualCardWidth * stickersList[index].frame[2]) / size[1],
                                                    (actualCardHeight * stickersList[index].frame[3]) / size[0],
                                                    stickersList[index].degrees)
                                        } else {
                                            binding.stickerView.placeSticker(sticker,
                                                    ((actualCardWidth * stickersList[index].frame[0]) / size!![0]).toFloat(),
                                                    ((actualCardHeight * stickersList[index].frame[1]) / size[1]).toFloat(),
                                                    (actualCardWidth * stickersList[index].frame[2]) / size[0],
                                                    (actualCardHeight * stickersList[index].frame[3]) / size[1],
                                                    stickersList[index].degrees)
                                        }

                                    }
                                }
                            }

                            return false
                        }
                    }

                    GlideUtils.with(mActivity)
                            .asDrawable()
                            .load(getStickerImagePath(stickersList[index].id))
                            .placeholder(AppUtils.createLoadingIndicator(mActivity))
                            .error(ContextCompat.getDrawable(mActivity, R.drawable.placeholder))
                            .listener(requestListener)
                            .submit()
                }
            }
        }
    }

    /**
     * Shows the variant ids of one sticker in the choose-variant dialog. Tapping one adds that
     * variant as a sticker.
     */
    inner class VariantsAdapter(private var variants: ArrayList<String>) : RecyclerView.Adapter<VariantsAdapter.VariantViewHolder>() {

        inner class VariantViewHolder(val binding: StickerVariantRowBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // three variants per screen width
                val layoutParams = binding.root.layoutParams
                // Each cell is a third of the screen width minus 64 dp. For example, a 1080 px
                // screen at density 3 gives (1080 − 192) / 3 = 296 px.
                layoutParams.width = ((AppUtils.getScreenWidth(mActivity) - AppUtils.dpToPx(mActivity, 64F)) / 3).roundToInt()
                binding.root.layoutParams = layoutParams
            }

        }

        override fun getItemCount(): Int {
            return variants.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
            val binding = StickerVariantRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VariantViewHolder(binding)
        }

        override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
            val variantData = variants[position]

            holder.binding.apply {
                stickerImage.loadImageDefault(getStickerImagePath(variantData))
                // Picking a variant adds it, closes the dialog, and also closes and resets the
                // picker drawer.
                root.setOnClickListener {
                    addStickerView(variantData)
                    alertDialog?.dismiss()

                    clearSearchData()
                    binding.categoryContainer.visibility = View.GONE
                }
            }
        }


    }

    /**
     * Builds a new dialog on every call and keeps it in alertDialog, so the variant adapter can
     * dismiss it. Any exception while building the dialog is swallowed, and then no dialog
     * appears.
     */
    private fun showChooseVariantPopup(variants: ArrayList<String>) {
        try {
            alertDialog = AlertDialog.Builder(mActivity, R.style.NewStickerDialog)
                    .create()

            val li = LayoutInflater.from(mActivity)
            chooseVariantView = li.inflate(R.layout.dialog_choose_variant, null, false)

            rvVariant = chooseVariantView?.findViewById(R.id.rvVariant)

            val imgCancel: ImageView? = chooseVariantView?.findViewById(R.id.imgCancelSticker)

            // Adds 5 dp spacing between the variant cells.
            rvVariant?.addItemDecoration(EdgeSpacingDecoration(AppUtils.dpToPx(mActivity, 5F).toInt(), true))
            variantsAdapter = VariantsAdapter(variants)
            rvVariant?.run {
                adapter = variantsAdapter
            }

            // The custom view is set before show. The window gravity, width and transparent
            // background are applied afterwards, on the dialog's window.
            alertDialog?.setView(chooseVariantView)
            alertDialog?.show()

            imgCancel?.setOnClickListener {
                alertDialog?.dismiss()
            }
            // Bottom-aligned and full width with wrap-content height. The transparent window
            // background lets the layout's own background show.
            alertDialog?.window?.setGravity(Gravity.BOTTOM)
            alertDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        } catch (e: Exception) {

        }
    }
}
