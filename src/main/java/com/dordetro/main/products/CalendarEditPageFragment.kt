/*
 * Edits the pages of a calendar product: a ViewPager2 shows one row per entry of
 * calanderPagesList, and setCalenderPreview draws each row by scaling template-unit frames to the
 * measured card and adding photo, caption and sticker views. A tools row (Edit, Stickers, Filters)
 * goes through onItemClick, which opens the zoom and rotate editor, the photo picker, the sticker
 * catalog panel or the filter strip. Results come back through the listener callbacks and
 * onActivityResult; each of these changes calanderPagesList in place and rebinds only the page it
 * touched. getCreationItem turns that list into order JSON for the local save and the server save.
 * The last tool used is kept in shared preferences under "ItemsViewModel" and is replayed after
 * zoom and rotate edits.
 */
package com.dordetro.main.products

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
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
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dordetro.utils.REQUEST_FILESTACK
import com.dordetro.utils.REQUEST_SIGNIN
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.database.CreationsItem
import com.dordetro.database.ZoomInDatabase
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationStatusNotifier
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.PageEditListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.AddStickerFragment
import com.dordetro.main.editors.ZoomAndRotationFragment
import com.dordetro.main.home.ProductDetailsFragment
import com.dordetro.main.home.ThemeDetailsFragment
import com.dordetro.model.CalenderDetails
import com.dordetro.model.Category
import com.dordetro.model.CordsData
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.DateUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.ProgressDialogManager
import com.dordetro.utils.StringUtils
import com.dordetro.utils.TextInputFilter
import com.dordetro.utils.addFragment
import com.dordetro.utils.currentTimeSeconds
import com.dordetro.utils.applyFont
import com.dordetro.utils.clearBackStack
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.getFontDirectory
import com.dordetro.utils.getFontFile
import com.dordetro.utils.getPageImagePath
import com.dordetro.utils.getProductDetails
import com.dordetro.utils.getStickerPath
import com.dordetro.utils.loadFragment
import com.dordetro.utils.replaceFragment
import com.dordetro.utils.showBottomErrorView
import com.dordetro.utils.showConfirmationAlert
import com.dordetro.utils.showInfoAlert
import com.dordetro.utils.showSaveAndExitDialog
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.FilterPhotoRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.CalendarEditPageBinding
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.ItemHiddenBinding
import com.dordetro.zoominphotoprints.databinding.RowFilterBackgroundBinding
import com.dordetro.zoominphotoprints.databinding.RowPrintsBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding2
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * One object handles all of these roles: the click listener for the header and arrow buttons
 * (onClick), the tools row listener (onItemClick), and the callback target for sign-in changes,
 * creation details, zoom and rotate results, sticker updates and saved creations.
 */
class CalendarEditPageFragment : BaseMainFragment(), SignInStatusListener,
    CreationItemDetailsListener,
    ZoomRotateListener, StickersListListener, CreationSavedListener, ToolsAdapter.ItemClickListener {

    /**
     * View types for StickersAdapter. A sticker whose visibleItem is false uses VIEW_TYPE_HIDDEN,
     * and the grid's span lookup gives that item the full span count.
     */
    private val VIEW_TYPE_VISIBLE = 1
    private val VIEW_TYPE_HIDDEN = 2
    /**
     * Tools row adapter. initilize_list replaces it on each call, so clearSelection only reaches
     * the row that is currently shown.
     */
    private var adapterUpgradeType: ToolsAdapter? = null

    /**
     * Both listeners are held statically, not in the arguments Bundle. Each newInstance call
     * overwrites them, and the new values apply to every instance of this fragment, including ones
     * already on screen.
     */
    companion object {

        /**
         * Receives the edited page list when the user proceeds and the fragment was not opened
         * from product details (see the btnAddEdit branch of onClick).
         */
        private var calenderEditPage: PageEditListener? = null
        private var onUserSaveCreation: CreationSavedListener? = null

        /**
         * The default of -1 for cartItemId and creationItemId means "none". The rest of the class
         * compares against -1L: setSaveIcon, the choice of image loader in setCalenderPreview,
         * getCreationItem and onBackPressed all do.
         */
        fun newInstance(
            product: Product? = null,
            calanderDetails: CalenderDetails? = null,
            isFromProductDetails: Boolean = false,
            cartItemId: Long = -1L,
            creationItemId: Long = -1L,
            calenderEditPage: PageEditListener? = null,
            onUserSaveCreation: CreationSavedListener? = null
        ): CalendarEditPageFragment {
            val fragment = CalendarEditPageFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("product", product)
                putParcelable("calenderDetails", calanderDetails)
                putBoolean("IS_FROM_PRODUCT_DETAILS", isFromProductDetails)
                putLong("CART_ITEM_ID", cartItemId)
                putLong("CREATION_LOCAL_ID", creationItemId)
            }
            // The listeners are stored as part of creation, so a fragment built later with null
            // listeners clears them for this one too.
            setCalenderEditPage(calenderEditPage)
            setOnUserSaveCreation(onUserSaveCreation)
            return fragment
        }

        /**
         * Read in the save API callback, which passes the reloaded creation on to whoever
         * registered through newInstance.
         */
        fun getOnUserSaveCreation(): CreationSavedListener? = onUserSaveCreation
        fun setCalenderEditPage(calenderEditPageListner: PageEditListener?)  {
            calenderEditPage = calenderEditPageListner
        }

        fun setOnUserSaveCreation(onUserSaveCreation: CreationSavedListener?) {
            this.onUserSaveCreation = onUserSaveCreation
        }
    }

    /**
     * Assigned in onCreateView. Every other method and inner class reads views through this field,
     * so it must not be touched before the view exists.
     */
    private lateinit var binding: CalendarEditPageBinding

    /**
     * Set to true by each edit path: caption added, photos picked, stickers updated, zoom and
     * rotate applied, filter cleared. Nothing in this class sets it back to false.
     */
    internal var isAnythingUpdate: Boolean = false
    private var isFromProductDetails: Boolean = false

    internal var product: Product? = null
    private var calanderDetails: CalenderDetails? = null
    private var productDetails: ProductDetails? = null
    private var stickerDetails: ProductDetails? = null
    private var selectedTheme: Theme? = null
    /**
     * Both ids keep -1 unless the arguments carry real values. creationLocalId can also be set
     * later by saveCreationAndGetCreationId and by the save API callback.
     */
    private var cartItemId: Long = -1
    private var creationLocalId: Long = -1
    private var creationsItem: CreationsItem? = null

    /**
     * Records that a save was requested while signed out, so that onSignInStatusChanged finishes
     * that save once after sign-in.
     */
    private var isForSaveCreation: Boolean = false
    internal lateinit var calenderAdapter: CalendarPagesAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    private var filterHorizontalAdapter : FilterHorizontalAdapter?= null
    private lateinit var stickersAdapter : StickersAdapter
    private var variantsAdapter : VariantsAdapter? = null
    /**
     * Entries of the tools row. initilize_list rebuilds it as "Edit", followed by "Stickers" only
     * when the sticker catalog has pages.
     */
    private var data : ArrayList<ItemsViewModel> = ArrayList()
    private var categoriesList : ArrayList<Category> = ArrayList()

    private var disposable: Disposable? = null

    /**
     * Stays null until the card has been measured. While it is null, onBindViewHolder hands the
     * row to CalendarCardLayoutListener, and setCalenderPreview returns without drawing anything.
     */
    internal var cordsDataBaseFrame: CordsData? = null
    /**
     * Assigned only in the Filters branch of onItemClick. actualimageshow and callToGetFilterImage
     * read it, so they rely on that branch having run first.
     */
    internal lateinit var selectedPhoto: SelectedPhotos
    /**
     * While it still holds its initial value, a filter tap passes selectedPhoto.actualImageUrl to
     * callToGetFilterImage.
     */
    internal var originalPhotoUrl: String = ""
    private var filterPhotoList: ArrayList<FilterViewModel> = ArrayList()

    /**
     * setUpRecyclerView assigns calanderDetails.pages to this field directly, so both names refer
     * to one list. Every in-place edit here is also seen through calanderDetails, for example in
     * the photo gathering of the btnAddEdit branch.
     */
    internal var calanderPagesList: ArrayList<ProductDetailsPages> = ArrayList()
    private var productSlug: String = ""
    /**
     * Template-unit size of the card, taken from template.size when the first PageViewHolder is
     * created. suggestedCardWidth is the divisor of the placeholder scale ratioCal.
     */
    internal var suggestedCardWidth: Double = 0.0
    internal var suggestedCardHeight: Double = 0.0
    /**
     * On-screen pixel size of the card. This class only reads these two values, to scale frames
     * and to size Fresco background loads.
     */
    internal var actualCardWidth: Double = 0.0
    internal var actualCardHeight: Double = 0.0

    /**
     * True when the "sticker" catalog has at least one page. It decides whether initilize_list
     * adds the Stickers tool.
     */
    private var needToShowStickerButton: Boolean = false
    private var allStickersList : ArrayList<ProductDetailsPages> = ArrayList()
    /**
     * Subset shown by StickersAdapter. For "All Stickers" it is the same list object as
     * allStickersList, so visibleItem flags set by a search stay on the shared page objects across
     * category switches.
     */
    private var selectedCategoryStickersList : ArrayList<ProductDetailsPages> = ArrayList()

    /**
     * Set on each showVariantDialog call. VariantsAdapter dismisses alertDialog after a variant is
     * chosen.
     */
    private var chooseVariantView: View? = null
    private var alertDialog: AlertDialog? = null
    private var rvVariant: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view.
        binding = CalendarEditPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is removed in both onDestroyView and onDestroy. Whichever runs first drops
        // it, so a fragment kept on the back stack without a view gets no sign-in callbacks.
        SignInStatusNotifier.addListener(this)
        // Must run before setHeaderCal, because setSaveIcon checks cartItemId, which is only
        // filled from the arguments here.
        getBundle()
        setHeaderCal()

        binding.ivCloseInfo.setOnClickListener(this)
        binding.ivRemoveInfo.setOnClickListener(this)
        binding.ivPrev.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
        // needToShowStickerButton is still false here, so this first tools row holds only "Edit".
        // onActivityCreated rebuilds the row once the sticker catalog is known.
        initilize_list(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SignInStatusNotifier.removeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * The keys match the ones written in newInstance. Any key that is missing leaves the field
     * default: a null product or details, false, or -1 for the ids.
     */
    private fun getBundle() {
        val bundle = arguments
        bundle?.let {
            if (it.containsKey("product")) {
                product = it.getParcelable("product")
            }
            if (it.containsKey("calenderDetails")) {
                calanderDetails = it.getParcelable("calenderDetails")
            }
            if (it.containsKey("IS_FROM_PRODUCT_DETAILS")) {
                isFromProductDetails = it.getBoolean("IS_FROM_PRODUCT_DETAILS")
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
     * The save button starts disabled. setUpRecyclerView enables it only after a theme has matched
     * and the pages are bound, so a calendar with no matching theme can't be saved from here.
     */
    private fun setHeaderCal() {
        binding.btnAddEdit.visibility = View.VISIBLE
        binding.btnAddEdit.text = resources.getString(R.string.proceed)
        binding.btnAddEdit.background = ContextCompat.getDrawable(
            getMActivity(),
            R.drawable.selector_button_done
        )
        binding.btnAddEdit.setOnClickListener(this)
        binding.btnSave.isEnabled = false
        setSaveIcon()
    }

    /**
     * This method only ever shows the button and never hides it. Cart edits (cartItemId set) get
     * no Save button, and calling it again after a save is harmless.
     */
    private fun setSaveIcon() {
        if (cartItemId == -1L) {
            binding.btnSave.visibility = View.VISIBLE
            binding.btnSave.setOnClickListener(this)
        }
    }

    /**
     * Loading order: fetch server details for an existing creation, resolve template and sticker
     * catalog from the product slug, pick the theme, build the pager, then reset the stored tool
     * and wire the search field.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // For a stored local creation and a signed-in user, the server details are requested.
        // onGetCreationItemDetails then keeps creationsItem, whose creationId and creationName
        // getCreationItem copies. The request is skipped when creationId is 0.
        if (creationLocalId != -1L) {
            val creationItem =
                ZoomIn.getAppDB().creationsDao()
                    .getCreationById(creationLocalId)
            if(creationItem != null && getMActivity().user != null){
                if(creationItem.creationId != 0L){
                    ApiUtil.callCreationDetailsAPI(
                        getMActivity(),
                        creationItem.creationId,
                        this
                    )
                }
            }
        }

        product?.let {
            productSlug = it.slug
            binding.tvEnhancer.visibility = View.GONE
            // Template, theme list and page layout come from the product slug. productDetails must
            // be non-null from here on, because setCalenderPreview and getCreationItem dereference
            // it with !!.
            productDetails = getProductDetails(it.slug)

            // The sticker catalog is itself looked up as product details under the slug "sticker".
            // Only a non-empty pages list enables the Stickers tool.
            val details = getProductDetails("sticker")
            stickerDetails = details
            needToShowStickerButton = !details?.pages.isNullOrEmpty()

            productDetails?.let { productDetails ->
                selectedTheme = productDetails.theme.find { theme:Theme -> theme.themeid == calanderDetails?.themeId }
                selectedTheme?.let {
                    setUpRecyclerView()
                }
            }

            // The tools row is rebuilt here because needToShowStickerButton is only known after
            // the sticker catalog lookup above.
            initilize_list(0)
        }

        val sp_info = ZoomIn.getInstance().getSharedPreferences(  PreferanceUtil.sharedPrefName, Context.MODE_PRIVATE )
        val edit_info = sp_info.edit()

        // commit writes synchronously, so the read on the next statement always returns the ""
        // just stored. onItemClick("") then takes its empty-text branch, which shows only the
        // tools row and hides both panels.
        edit_info.putString("ItemsViewModel", "")
        edit_info.commit()

        onItemClick(ItemsViewModel( ZoomIn.getInstance().getSharedPreferences(  PreferanceUtil.sharedPrefName, Context.MODE_PRIVATE).getString(
            "ItemsViewModel",
            ""
        )?: "",true) )

        // Shown unconditionally, even though it was hidden at the start of the product block.
        binding.tvEnhancer.visibility = View.VISIBLE
        binding.tvEnhancer.setText("Enhance your photos with fun & quirky stickers for just Rs.29.")

        // Each keystroke refilters the sticker grid. Clearing the text calls filterData(""), and
        // since every id contains "", every sticker becomes visible again.
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterData(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The end icon clears the text, and that clear also resets the grid through the text
        // watcher above.
        binding.textInputLayout.setEndIconOnClickListener {
            clearSearchData()
        }

        // Returns true for every editor action, so the keyboard's default handling never runs.
        // Only Next and Done also filter and hide the keyboard.
        binding.searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                binding.searchEditText.clearFocus()
                hideKeyboard(binding.searchEditText)
                filterData(binding.searchEditText.text.toString())
            }
            true
        }

        // Refresh closes the sticker catalog panel and the filter strip and un-highlights the
        // tool, and the search reset restores all stickers.
        binding.ivRefresh.setOnClickListener {
            clearSearchData()
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE
            adapterUpgradeType?.clearSelection()
        }
    }

    private fun clearSearchData() {
        binding.searchEditText.text?.clear()
        binding.searchEditText.clearFocus()
        hideKeyboard(binding.searchEditText)
    }

    private fun hideKeyboard(view: EditText) {
        val imm = getMActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Items are hidden rather than removed, so positions stay stable. For example, the query
     * "star" keeps "Star_01" visible and hides "heart_2". If the sticker panel was never opened,
     * stickersAdapter is uninitialised; accessing it throws, and the catch block absorbs that.
     */
    private fun filterData(query: String) {
        try {
            selectedCategoryStickersList.forEach {
                it.visibleItem = it.id.contains(query, ignoreCase = true)
            }
            stickersAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the pager once the theme is known, then marks the current state as a creation when
     * the fragment was opened from product details.
     */
    private fun setUpRecyclerView() {
        if (!binding.btnSave.isEnabled) {
            binding.btnSave.isEnabled = true
        }

        // An absent page list becomes an empty list, which gives a pager with no rows and no
        // navigation.
        this.calanderPagesList = calanderDetails?.pages ?: ArrayList()

        // With several pages, Proceed is active right away when editing an existing calendar. From
        // product details it only becomes active when the user reaches the last page (see
        // onPageSelected). A single page is active at once and hides the arrows and page count.
        if (calanderPagesList.size > 1) {
            binding.btnAddEdit.isActivated = !isFromProductDetails

        } else {
            binding.btnAddEdit.isActivated = true
            binding.ivPrev.visibility = View.GONE
            binding.tvPageCount.visibility = View.GONE
            binding.ivNext.visibility = View.GONE
        }

        binding.vpCalender.apply {

            // Keeps up to three pages on each side of the current one attached, so nearby pages
            // are not redrawn on every swipe.
            offscreenPageLimit = 3
            calenderAdapter = CalendarPagesAdapter()
            adapter = calenderAdapter

            if(calanderPagesList.size >1) {
                // The callback is registered only for multi-page calendars. A single page needs no
                // arrow updates or tool resets.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                        if(calanderPagesList.isNotEmpty()) {
                            calanderPagesList[position].placeholders.filter { it.type == "photo" }.size
                        }
                        binding.ivInfo.visibility = View.GONE
                        binding.ivSticker.visibility = View.GONE

                        // Every page change rebuilds the tools row, which also hides any open
                        // filter strip from the previous page.
                        initilize_list(position)

                        when {
                            // Position 0 is checked first. With more than one page, 0 can never
                            // also be the last index, so both arrows are set correctly. INVISIBLE
                            // keeps the hidden arrow's space in the layout.
                            position == 0 -> {

                                binding.ivPrev.visibility = View.INVISIBLE
                                binding.ivNext.visibility = View.VISIBLE

                            }
                            position == (calanderPagesList.size - 1) -> {

                                // From product details, reaching the last page activates Proceed
                                // for good. Swiping back does not deactivate it.
                                if (isFromProductDetails) {
                                    if (!binding.btnAddEdit.isActivated) {
                                        binding.btnAddEdit.isActivated = true
                                    }
                                }

                                binding.ivPrev.visibility = View.VISIBLE
                                binding.ivNext.visibility = View.INVISIBLE

                            }
                            else -> {
                                binding.ivPrev.visibility = View.VISIBLE
                                binding.ivNext.visibility = View.VISIBLE

                            }
                        }
                    }
                })
            }

            // For an existing calendar, the pager opens on the first page flagged isSelected,
            // without animation. If no page is flagged, it stays on page 0.
            if (!isFromProductDetails) {
                var pos = calanderPagesList.indexOfFirst { it.isSelected }
                if (pos != -1) {
                    setCurrentItem(pos, false)
                }
            }

        }
        binding.progressBar.visibility = View.GONE
        binding.rlCalendar.visibility = View.VISIBLE

        // The instruction is only shown for a new calendar coming from product details.
        if (isFromProductDetails)
        {
            showInfoAlert(
                getMActivity(),
                resources.getString(R.string.edit_photo_instruction)
            )
        }

        // Has an effect only when isFromProductDetails is true; the local creation id it returns
        // lets later saves update the same record.
        saveCreationAndGetCreationId()
    }


    /**
     * Draws one page into a row. Called from onBindViewHolder once cordsDataBaseFrame exists, so
     * actualCardWidth and actualCardHeight are usable.
     */
    internal fun setCalenderPreview(binding: RowPrintsBinding, position: Int) {
        cordsDataBaseFrame?.let {

            // The first two children belong to the row layout. Everything an earlier bind added is
            // removed, so rebinding a page after an edit does not stack duplicate views.
            if (binding.constraintPreview.childCount > 2) {
                binding.constraintPreview.removeViews(2, binding.constraintPreview.childCount - 2)
            }

            if (calanderPagesList.isNotEmpty()) {

                val page = calanderPagesList[position]

                page.let {

                    // A null path means the page has no stored background image, and the sdvBg
                    // placeholder set in onBindViewHolder stays.
                    val bitmap = getPageImagePath(productSlug, page.id)
                    if (bitmap != null) {

                        // Slugs listed by ProductCatalog.getGlideProductSlugs load the background
                        // with Glide and a progress bar. All other slugs use Fresco, sized to the
                        // card in pixels.
                        if (ProductCatalog
                                .getGlideProductSlugs()
                                .contains(product?.slug)
                        ) {

                            binding.pbPageImage.visibility = View.VISIBLE

                            try {
                                if (!TextUtils.isEmpty(bitmap))
                                    // The Glide request runs in a coroutine on the main
                                    // dispatcher. Both listener callbacks hide the spinner and
                                    // return false, so Glide still sets the result or the error
                                    // state on sdvBg.
                                    CoroutineScope(Dispatchers.Main).launch {

                                        try {
                                            Glide
                                                .with(binding.root)
                                                .load(bitmap)
                                                .addListener(object :
                                                    RequestListener<Drawable> {
                                                    override fun onLoadFailed(
                                                        e: GlideException?,
                                                        model: Any?,
                                                        target: Target<Drawable>,
                                                        isFirstResource: Boolean
                                                    ): Boolean {
                                                        binding.pbPageImage.visibility =
                                                            View.GONE
                                                        return false
                                                    }

                                                    override fun onResourceReady(
                                                        resource: Drawable,
                                                        model: Any,
                                                        target: Target<Drawable>?,
                                                        dataSource: DataSource,
                                                        isFirstResource: Boolean
                                                    ): Boolean {
                                                        binding.pbPageImage.visibility =
                                                            View.GONE
                                                        return false
                                                    }
                                                })
                                                .into(binding.sdvBg)
                                        }
                                        catch (e1:Exception){
                                            e1.printStackTrace()
                                            binding.pbPageImage.visibility = View.GONE
                                        }

                                    }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else
                            FrescoImageUtils.loadPageImage(
                                binding.sdvBg,
                                bitmap,
                                actualCardWidth.toInt(),
                                actualCardHeight.toInt()
                            )
                    }

                    if (page.placeholders.isNotEmpty()) {
                        val placeholders = page.placeholders
                        placeholders.forEachIndexed { index, placeholder ->

                            if (StringUtils.isNotEmpty(placeholder.id)) {
                                // Pixels per template unit, based on width. Example: template
                                // width 1200 and card width 600 give 0.5, so a photo frame [100,
                                // 200, 400, 300] is placed at left 50, top 100 with size 200 x 150
                                // px.
                                val ratioCal = actualCardWidth / suggestedCardWidth
                                when (placeholder.type) {
                                    "photo" -> {
                                        val frame = placeholder.frame
                                        if (frame.isNotEmpty()) {
                                            val posLeft = ratioCal * frame[0].toDouble()
                                            val posTop = ratioCal * frame[1].toDouble()
                                            val newImage = SimpleDraweeView(getMActivity())
                                            newImage.hierarchy.setPlaceholderImage(R.drawable.placeholder)
                                            // The view id is the placeholder's index in the page.
                                            // Stickers use placeholders.size + stickerIndex, so
                                            // ids stay unique within one page, and the
                                            // ConstraintSet connections below rely on that.
                                            newImage.id = index
                                            newImage.tag = placeholder.id
                                            // For an empty slot, the number counts all
                                            // placeholders, not only photo ones. Example:
                                            // placeholders [text, photo A, photo B] label A as "2"
                                            // and B as "3".
                                            if (placeholder.selectedPhoto == null) {
                                                val hierarchy = newImage.hierarchy
                                                val photoPlaceholder = placeholders
                                                    .filter { it.type == "photo" }
                                                    .firstOrNull { it.id == placeholder.id }
                                                // Shows the photo's number among the page placeholders
                                                hierarchy.setPlaceholderImage(
                                                    AppUtils.getNumberDrawable(
                                                        getMActivity(),
                                                        (placeholders.indexOf(photoPlaceholder) + 1).toString()
                                                    )
                                                )
                                            } else {
                                                // The resize request uses the longer side: a 200 x
                                                // 150 slot asks for a 200 px image.
                                                val mWidth = (frame[2].toDouble() * ratioCal).roundToInt()
                                                val mHeight = (frame[3].toDouble() * ratioCal).roundToInt()
                                                // Face-aware cropping is applied only in a fresh
                                                // edit, with no cart item and no stored creation.
                                                // Edits of saved work load a plain resized image.
                                                if (cartItemId == -1L && creationLocalId == -1L) {
                                                    FrescoImageUtils.loadFaceCroppedImage(
                                                        newImage,
                                                        FrescoImageUtils.getResizedImageUrl(
                                                            placeholder.selectedPhoto!!.processedImageUrl,
                                                            getMActivity(),
                                                            if (mWidth > mHeight) mWidth else mHeight
                                                        ),
                                                        mWidth,
                                                        mHeight,
                                                        placeholder.selectedPhoto!!.isFaceCentreCropRequired
                                                    )
                                                } else {
                                                    FrescoImageUtils.loadResizedImage(
                                                        newImage,
                                                        FrescoImageUtils.getResizedImageUrl(
                                                            placeholder.selectedPhoto!!.processedImageUrl,
                                                            getMActivity(),
                                                            if (mWidth > mHeight) mWidth else mHeight
                                                        ),
                                                        mWidth,
                                                        mHeight
                                                    )
                                                }
                                            }

                                            binding.constraintPreview.addView(newImage)
                                            val params =
                                                newImage.layoutParams as ConstraintLayout.LayoutParams
                                            // The slot's pixel size is also written onto the
                                            // selected photo, so code reading previewWidth and
                                            // previewHeight gets the on-screen size of this slot.
                                            params.width = (frame[2].toDouble() * ratioCal).roundToInt()
                                            params.height = (frame[3].toDouble() * ratioCal).roundToInt()
                                            placeholder.selectedPhoto?.let { photo ->
                                                photo.previewWidth = params.width
                                                photo.previewHeight = params.height
                                            }

                                            newImage.layoutParams = params
                                            // The set is cloned after addView so that it includes
                                            // the new view. The absolute frame position then
                                            // becomes TOP and START margins against the preview
                                            // container.
                                            val constraintSetPrint = ConstraintSet()
                                            constraintSetPrint.clone(binding.constraintPreview)
                                            constraintSetPrint.connect(newImage.id, ConstraintSet.TOP, binding.constraintPreview.id, ConstraintSet.TOP, posTop.toInt())
                                            constraintSetPrint.connect(newImage.id, ConstraintSet.START, binding.constraintPreview.id, ConstraintSet.START, posLeft.toInt())
                                            constraintSetPrint.applyTo(binding.constraintPreview)
                                            // The pixel origin is saved on the placeholder model.
                                            placeholder.viewStartX = posLeft.toInt()
                                            placeholder.viewStartY = posTop.toInt()

                                            // Tapping any photo stores "Edit" and runs the Edit
                                            // tool. That branch of onItemClick works on the first
                                            // photo placeholder of the current page.
                                            newImage.setOnClickListener {

                                                val sp_info = ZoomIn.getInstance().getSharedPreferences(  PreferanceUtil.sharedPrefName, Context.MODE_PRIVATE )
                                                val edit_info = sp_info.edit()

                                                edit_info.putString("ItemsViewModel", "Edit")
                                                edit_info.commit()
                                                onItemClick(ItemsViewModel( ZoomIn.getInstance().getSharedPreferences(  PreferanceUtil.sharedPrefName, Context.MODE_PRIVATE).getString(
                                                    "ItemsViewModel",
                                                    ""
                                                )?: "",true) )
                                            }
                                        }
                                    }
                                    "text" -> {
                                        // For position, a page-level truncating offset takes
                                        // precedence over a placeholder-level one. Example: frame
                                        // [100, 50, ...], page offset [20, 10, ...] and ratio 0.5
                                        // give a start of (40, 20).
                                        if (placeholder.frame.isNotEmpty()) {
                                            var startX = 0.0
                                            var startY = 0.0
                                            if (page.displayTruncatingOffset.isNotEmpty()) {
                                                startX =
                                                    (placeholder.frame[0].toDouble() - page.displayTruncatingOffset[0].toDouble()) * ratioCal
                                                startY =
                                                    (placeholder.frame[1].toDouble() - page.displayTruncatingOffset[1].toDouble()) * ratioCal
                                            } else if (placeholder.displayTruncatingOffset.isNotEmpty()) {
                                                startX =
                                                    (placeholder.frame[0].toDouble() - placeholder.displayTruncatingOffset[0].toDouble()) * ratioCal
                                                startY =
                                                    (placeholder.frame[1].toDouble() - placeholder.displayTruncatingOffset[1].toDouble()) * ratioCal
                                            } else {
                                                startX = placeholder.frame[0].toDouble() * ratioCal
                                                startY = placeholder.frame[1].toDouble() * ratioCal
                                            }

                                            val newText = AppCompatTextView(getMActivity())

                                            // Width and height subtract only the placeholder's own
                                            // offset, never the page one. Example: frame width
                                            // 500, offset 40, ratio 0.5 gives (500 - 40) x 0.5 =
                                            // 230 px, truncated by toInt.
                                            val width = if (placeholder.displayTruncatingOffset.isNotEmpty()) {
                                                ((placeholder.frame[2].toDouble() - placeholder.displayTruncatingOffset[2].toDouble()) * ratioCal).toInt()
                                            } else {
                                                (placeholder.frame[2].toDouble() * ratioCal).toInt()
                                            }

                                            val height = if (placeholder.displayTruncatingOffset.isNotEmpty()) {
                                                ((placeholder.frame[3].toDouble() - placeholder.displayTruncatingOffset[3].toDouble()) * ratioCal).toInt()
                                            } else {
                                                (placeholder.frame[3].toDouble() * ratioCal).toInt()
                                            }
                                            newText.layoutParams = ConstraintLayout.LayoutParams(width, height)
                                            newText.id = index
                                            newText.tag = placeholder.id
                                            // An empty caption shows the caption_hint string. The
                                            // tap handler maps that hint back to "" so the dialog
                                            // does not open pre-filled with it.
                                            newText.text = if (StringUtils.isNotEmpty(placeholder.captionText)) {
                                                placeholder.captionText
                                            } else{
                                                resources.getString(R.string.caption_hint)
                                            }
                                            newText.maxLines = placeholder.numberOfLines
                                            // The fit uses the scaled pixel height, the
                                            // placeholder's minimum and preferred font sizes, its
                                            // line count, and the unscaled template frame height.
                                            AppUtils.autoFitText(
                                                getMActivity(),
                                                newText,
                                                height, placeholder.minFontSize,
                                                placeholder.fontSize, placeholder.numberOfLines , placeholder.frame[3].toDouble().toInt()
                                            )

                                            val color = placeholder.color
                                            // Color.parseColor throws IllegalArgumentException on
                                            // a malformed value. The catch leaves the view's
                                            // default text colour.
                                            if (color != null && !color.isBlank()) {
                                                try {
                                                    newText.setTextColor(Color.parseColor(placeholder.color))
                                                    newText.setHintTextColor(Color.parseColor(placeholder.color))

                                                } catch (ex: Exception) {
                                                    ex.printStackTrace()
                                                }
                                            }
                                            // The font is taken from the template's local font
                                            // folder. If it is missing, the download URL is made
                                            // by replacing "template.json" in the stored template
                                            // URL with the font directory and "<fontName>.ttf".
                                            // ZipFileCallback receives this TextView.
                                            val fontFile = getFontFile(
                                                productDetails!!.template!!.id, placeholder.fontName)
                                            if (fontFile != null) {
                                                applyFont(fontFile, newText)
                                            } else {
                                                var getFontUrl: String? = null
                                                val zoomInDatabase: ZoomInDatabase? =
                                                    ZoomInDatabase.getInstance(ZoomIn.getInstance())
                                                zoomInDatabase?.let {
                                                    getFontUrl =
                                                        zoomInDatabase.getTemplateUrl(productDetails!!.template!!.id)
                                                }

                                                var productDetailsFontUrl: String? = null
                                                getFontUrl?.let {
                                                    productDetailsFontUrl =
                                                        getFontUrl!!.replace(
                                                            "template.json",
                                                            getFontDirectory() + File.separator + placeholder.fontName + ".ttf",
                                                            false
                                                        )
                                                }

                                                downloadFonts(
                                                    productDetailsFontUrl,
                                                    productDetails!!.template!!.id,
                                                    placeholder.fontName,
                                                    getMActivity(),
                                                    ZipFileCallback(newText)
                                                )
                                            }

                                            // The value "all" turns caps on, any other non-empty
                                            // value turns them off, and an empty value leaves the
                                            // default.
                                            if (StringUtils.isNotEmpty(placeholder.textCapitalization)) {
                                                newText.isAllCaps =
                                                    placeholder.textCapitalization == "all"
                                            }

                                            if (StringUtils.isNotEmpty(placeholder.textalign)) {
                                                // Alignment values other than left, center and right
                                                // leave the TextView's default gravity.
                                                when (placeholder.textalign) {
                                                    "left" -> newText.gravity = Gravity.START
                                                    "center" -> newText.gravity = Gravity.CENTER
                                                    "right" -> newText.gravity = Gravity.END
                                                }
                                            }

                                            binding.constraintPreview.addView(newText)
                                            val constraintSetPrint = ConstraintSet()
                                            constraintSetPrint.clone(binding.constraintPreview)
                                            constraintSetPrint.connect(newText.id, ConstraintSet.TOP, binding.constraintPreview.id, ConstraintSet.TOP,
                                                startY.toInt())
                                            constraintSetPrint.connect(newText.id, ConstraintSet.START, binding.constraintPreview.id, ConstraintSet.START,
                                                startX.toInt())
                                            constraintSetPrint.applyTo(binding.constraintPreview)
                                            calanderPagesList[position].placeholders[index].captionText = placeholder.captionText

                                            newText.setOnClickListener {

                                                showAddCaptionPopup(
                                                    if (newText.text.toString() == resources.getString(R.string.caption_hint)) "" else newText.text.toString(),
                                                    index
                                                )

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Unlike placeholders, sticker frames scale each axis by its own template
                    // dimension. Example: template 1200 x 1800, card 600 x 900, frame [600, 900,
                    // 200, 200] give centre (300, 450), size 100 x 100 and start (250, 400).
                    if (calanderPagesList[position].stickers.isNotEmpty()) {
                        calanderPagesList[position].stickers.indices.forEach { stickerIndex ->

                            if (calanderPagesList[position].stickers[stickerIndex].frame.size == 4) {
                                val newImageView = ImageView(getMActivity())
                                newImageView.id =
                                    calanderPagesList[position].placeholders.size + stickerIndex
                                newImageView.rotation = calanderPagesList[position].stickers[stickerIndex].degrees

                                var startX = (actualCardWidth * calanderPagesList[position].stickers[stickerIndex].frame[0].toDouble()) / productDetails!!.template!!.size[0].toDouble()
                                var startY = (actualCardHeight * calanderPagesList[position].stickers[stickerIndex].frame[1].toDouble()) / productDetails!!.template!!.size[1].toDouble()

                                binding.constraintPreview.addView(newImageView)
                                val width = (actualCardWidth * calanderPagesList[position].stickers[stickerIndex].frame[2].toDouble()) / productDetails!!.template!!.size[0].toDouble()
                                val height = (actualCardHeight * calanderPagesList[position].stickers[stickerIndex].frame[3].toDouble()) / productDetails!!.template!!.size[1].toDouble()

                                // The sticker frame stores its centre point
                                startX -= (width / 2)
                                startY -= (height / 2)

                                val params = newImageView.layoutParams as ConstraintLayout.LayoutParams
                                params.width = width.roundToInt()

                                params.height = height.roundToInt()

                                newImageView.layoutParams = params

                                // Negative margins are not applied by ConstraintLayout, so any
                                // overhang goes into translation and the margin becomes 0.
                                // Example: startX -30 gives translationX -30 and a START margin of
                                // 0.
                                if (startX < 0) {
                                    newImageView.translationX = startX.toFloat()
                                    startX = 0.0
                                }
                                if (startY < 0) {
                                    newImageView.translationY = startY.toFloat()
                                    startY = 0.0
                                }
                                // The loading drawable shows while the file loads, and
                                // R.drawable.placeholder replaces a sticker that fails to load.
                                Glide.with(getMActivity())
                                    .load(getStickerPath(calanderPagesList[position].stickers[stickerIndex].id))
                                    .placeholder(
                                       AppUtils.getLoadingDrawable(getMActivity())
                                    )
                                    .error(
                                        ContextCompat.getDrawable(
                                            getMActivity(),
                                            R.drawable.placeholder
                                        )
                                    )
                                    .into(newImageView)

                                val constraintSetSticker = ConstraintSet()
                                constraintSetSticker.clone(binding.constraintPreview)
                                constraintSetSticker.connect(newImageView.id, ConstraintSet.TOP, binding.constraintPreview.id, ConstraintSet.TOP, startY.roundToInt())
                                constraintSetSticker.connect(newImageView.id, ConstraintSet.START, binding.constraintPreview.id, ConstraintSet.START, startX.roundToInt())
                                constraintSetSticker.applyTo(binding.constraintPreview)

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * placeholderIndex is the placeholder's index within the current page, the same value used as
     * the caption view's id. The current page is read again when Add is pressed.
     */
    private fun showAddCaptionPopup(text: String, placeholderIndex : Int) {

        val alertDialog = AlertDialog.Builder(
            getMActivity(),
            R.style.NewDialog
        ).create()
        val view = LayoutInflater.from(getMActivity()).inflate(R.layout.dialog_add_caption, null, false)
        val tilCaption = view.findViewById<TextInputLayout>(R.id.tilCaption)
        val etAddCaption = view.findViewById<EditText>(R.id.etAddCaption)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)
        val btnAdd = view.findViewById<Button>(R.id.btnAdd)
        alertDialog.setView(view)

        // With a limit, the counter shows it and LengthFilter enforces it. The filters are set
        // before setText, so a stored caption longer than the limit is cut when it is prefilled.
        if(calanderPagesList[binding.vpCalender.currentItem].placeholders[placeholderIndex].maxCharacterLimit != null) {
            tilCaption.isCounterEnabled = true
            tilCaption.counterMaxLength =  calanderPagesList[binding.vpCalender.currentItem].placeholders[placeholderIndex].maxCharacterLimit!!
            etAddCaption.filters  = arrayOf<InputFilter>( TextInputFilter() , InputFilter.LengthFilter(calanderPagesList[binding.vpCalender.currentItem].placeholders[placeholderIndex].maxCharacterLimit!!))
        }
        else{
            etAddCaption.filters  = arrayOf<InputFilter>( TextInputFilter())
        }

        if (StringUtils.isNotEmpty(text)) {
            etAddCaption.setText(text)
        }

        // Add stores the caption, including an empty one, and rebinds the current page. The rebind
        // removes the old views and redraws all of them. Cancel leaves the model unchanged.
        btnAdd.setOnClickListener {

            isAnythingUpdate = true
            calanderPagesList[binding.vpCalender.currentItem].placeholders[placeholderIndex].captionText = etAddCaption.text.toString()
            calenderAdapter.notifyItemChanged(binding.vpCalender.currentItem)

            alertDialog.dismiss()
        }
        btnCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Rebuilds the tools row, clears categoriesList and hides the filter strip. The sticker
     * catalog container is not hidden here.
     */
    private fun initilize_list(position : Int) {
        binding.recyclerviewEvent.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        data = ArrayList()
        data.add(ItemsViewModel("Edit", false))
        if(needToShowStickerButton)
            data.add(ItemsViewModel("Stickers", false))

        adapterUpgradeType = ToolsAdapter(requireContext(), data, this)
        binding.recyclerviewEvent.adapter = adapterUpgradeType
        categoriesList = ArrayList()
        binding.recyclerviewEventclick.visibility = View.GONE
        binding.recyclerviewEvent.visibility = View.VISIBLE
    }

    /**
     * The base class handles the click first. The when below then acts on this screen's own view
     * ids.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivInfo -> {
                showInfoAlert(getMActivity(), resources.getString(R.string.edit_photo_instruction))
            }
            R.id.btnAddEdit -> {
                // While Proceed is not active (a multi-page calendar from product details, not yet
                // scrolled to the end), a tap only repeats the instruction.
                if (binding.btnAddEdit.isActivated) {
                    // Collects every filled photo across all pages, in page and placeholder order.
                    // Because calanderPagesList is the same list as calanderDetails.pages, this
                    // includes all edits made here.
                    if (isFromProductDetails) {
                        val selectedPhotoList: ArrayList<SelectedPhotos> = ArrayList()
                        calanderDetails?.let {
                            it.pages?.forEach {
                                it.placeholders.forEach {
                                    if (it.type == "photo" && it.selectedPhoto != null) {
                                        selectedPhotoList.add(it.selectedPhoto!!)
                                    }
                                }
                            }
                        }

                        addFragment(
                            getMActivity(),
                            CalendarsFragment.newInstance(
                                product!!,
                                calanderDetails!!.themeId,
                                selectedPhotoList,
                                0L,
                                creationLocalId,
                                this
                            ),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )
                    }
                    else {
                        // When editing an existing calendar, the whole page list goes back through
                        // the static listener before this fragment is popped.
                        calenderEditPage?.onPageEdited(calanderPagesList)
                        getMActivity().popBackStack()
                    }
                } else {
                    showInfoAlert(
                        getMActivity(),
                        getMActivity().getString(R.string.prints_edit_page_instruction)
                    )
                }
            }
            // Same flow as the Edit tool: the first photo slot on the current page opens the zoom
            // and rotate editor when it is filled, or the picker when it is empty. A page with no
            // photo slots does nothing.
            R.id.ivAdjust -> {

                var photoPlaceholndersList : List<ProductDetailsPlaceHolder> = calanderPagesList[binding.vpCalender.currentItem]
                    .placeholders.filter { it.type == "photo" }
                val firstPhotoItem : ProductDetailsPlaceHolder? = photoPlaceholndersList.firstOrNull { it.type == "photo" }

                if(firstPhotoItem != null){
                    if(firstPhotoItem.selectedPhoto != null){
                        // Locale.US keeps a dot as the decimal separator on any device locale. A
                        // 400 x 300 frame gives "400.00:300.00".
                        val frameSize = String.format(Locale.US, "%.02f:%.02f", firstPhotoItem.frame[2], firstPhotoItem.frame[3])
                        val list : ArrayList<SelectedPhotos> = ArrayList()
                        // The editor gets a clone. onZoomAndRotatePhotoList matches the returned
                        // photo back to its slot by imageId.
                        val item = SelectedPhotos.CREATOR.clone(firstPhotoItem.selectedPhoto!!)
                        item.isSelected = true
                        list.add(item)

                        addFragment(
                            getMActivity(),
                            ZoomAndRotationFragment.newInstance(
                                list,
                                list,
                                productSlug,
                                this,
                                frameSize,
                                (cartItemId != -1L || creationLocalId != -1L)
                            ),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )

                    }
                    else{
                        openFilestackPicker()
                    }
                }
            }

            R.id.ivSticker -> {

                // The sticker editor works on a clone of the current page, and
                // onUpdateStickersList later swaps the edited page in by pageId. hasSticker ends
                // up true when any page already has stickers.
                val tmpProductDetailsPages = ProductDetailsPages.CREATOR.clone(calanderPagesList[binding.vpCalender.currentItem])
                var hasSticker = false
                if(Objects.nonNull(calanderPagesList) && calanderPagesList.isNotEmpty()) {
                    calanderPagesList.forEach {
                        if (it.stickers.isNotEmpty()) {
                            hasSticker = true
                            return@forEach
                        }
                    }
                }
                addFragment(
                    getMActivity(),
                    AddStickerFragment.newPhotoBookInstance(
                        product!!,
                        null,
                        tmpProductDetailsPages,
                        this@CalendarEditPageFragment,
                        !hasSticker
                    ),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
            }

            R.id.ivPrev -> {
                // ViewPager2 clamps the index to the valid range, so tapping past the first or
                // last page stays put.
                binding.vpCalender.setCurrentItem(binding.vpCalender.currentItem - 1)
            }
            R.id.ivNext -> {
                binding.vpCalender.setCurrentItem(binding.vpCalender.currentItem + 1)
            }
            // Before saving, every photo slot copies its processed URL into actualImageUrl, which
            // getCreationItem writes as the photourl. Any exception in the loop ends it and is
            // swallowed, and the save still goes on.
            R.id.btnSave1 -> {

                try {
                    for (i in 0 until calanderPagesList.size) {
                        if (calanderPagesList[i].placeholders.isNotEmpty()) {

                            for (j in 0 until calanderPagesList[i].placeholders.size) {
                                if (calanderPagesList[i].placeholders[j].type == "photo") {
                                    calanderPagesList[i].placeholders[j].selectedPhoto!!.actualImageUrl =
                                        calanderPagesList[i].placeholders[j].selectedPhoto!!.processedImageUrl

                                    saveCreationAndGetCreationId()
                                }

                            }
                        }
                    }

                } catch (exx: Exception) {

                }

                // While signed out, the save is deferred: isForSaveCreation is kept and
                // onSignInStatusChanged finishes the save after the sign-in screen returns.
                AppUtils.preventDoubleClick(binding.btnSave)
                isForSaveCreation = true
                if (getMActivity().user == null) {
                    startActivityForResult(Intent(getMActivity(), LRFActivity::class.java), REQUEST_SIGNIN)
                } else
                    callSaveCreationAPI()
            }
        }
    }


    /**
     * Saves locally only in the product-details flow. The returned id goes into creationLocalId,
     * so later getCreationItem calls update that same record instead of adding a new one.
     */
    internal fun saveCreationAndGetCreationId() {
        if (isFromProductDetails) {
            creationLocalId = AppUtils.saveCreation(getCreationItem())
        }
    }

    /**
     * The order JSON string just built is parsed back so the creation carries both the object and
     * the string. On success, the creation is reloaded from the database by the returned local id.
     */
    private fun callSaveCreationAPI() {
        val creationItem = getCreationItem()
        val orderJson = Gson().fromJson( creationItem.orderJsonString , OrderJson::class.java)
        creationItem.orderJson = orderJson

        ApiUtil.performAddEditCreation(getMActivity(),creationItem,isForSyncCreation = false,true,
            function = { localId ->
                creationsItem =  ZoomIn.getAppDB().creationsDao().getCreationById(localId)
                creationsItem?.let {
                    // Taking the stored localId makes later saves and setSaveIcon checks refer to
                    // this creation.
                    creationLocalId = it.localId
                }

                setSaveIcon()

                CreationStatusNotifier.notifyCreationAddedEdited()
                getOnUserSaveCreation()?.onCreationSaved(creationsItem)
            },
            function1 = { hasError, errorMsg ->
                if(hasError){
                    // Failures show the error message in a bottom view. Tapping the view does
                    // nothing more.
                    showBottomErrorView(
                        getMActivity(),
                        errorMessage =  errorMsg,
                        onClick = {}
                    )
                }
            })
    }

    /**
     * The flag is cleared before the call, so a second sign-in notification does not save twice.
     */
    override fun onSignInStatusChanged() {
        if (isForSaveCreation) {
            isForSaveCreation = false
            callSaveCreationAPI()
        }
    }

    /**
     * Builds a fresh creation from the current pages. Each placeholder records its id and type. A
     * filled photo adds pan, size, rotation, zoom and URL; a text adds its caption. Cover image,
     * theme type, template fields and stored dedication messages complete the order JSON.
     */
    private fun getCreationItem(): CreationsItem {
        var tmpcreationsItem = CreationsItem()
        val tmpOrderJson = OrderJson()
        val orderJsonPageslist = ArrayList<OrderJsonPages>()
        for ((k,v) in calanderPagesList.withIndex()){
            val productDetailsPlaceHolders = v.placeholders
            val tmpOrderJsonPages = OrderJsonPages()
            tmpOrderJsonPages.id = v.id

            val tmpOrderJsonPlaceHolderList = ArrayList<OrderJsonPlaceHolder>()
            productDetailsPlaceHolders.forEach {
                val productDetailsPlaceHolder = it
                val itOrderJsonPlaceHolder = OrderJsonPlaceHolder()
                itOrderJsonPlaceHolder.id = productDetailsPlaceHolder.id
                itOrderJsonPlaceHolder.type = productDetailsPlaceHolder.type
                if ( productDetailsPlaceHolder.type == "photo" && productDetailsPlaceHolder.selectedPhoto != null) {

                    // The cover is set once: from the first page that has a filled photo, it takes
                    // that page's first filled photo.
                    if (StringUtils.isNotEmpty(tmpcreationsItem.coverImage).not()) {
                        val selectedPhoto =  v.placeholders.firstOrNull { it.type == "photo" && it.selectedPhoto != null }

                        tmpcreationsItem.coverImage = selectedPhoto!!.selectedPhoto!!.processedImageUrl
                    }
                    // The frame written for a photo is the pan offset and image size from the
                    // editor, not the template frame of the slot.
                    itOrderJsonPlaceHolder.frame = arrayListOf( productDetailsPlaceHolder.selectedPhoto!!.panXtoPass,productDetailsPlaceHolder.selectedPhoto!!.panYtoPass,productDetailsPlaceHolder.selectedPhoto!!.width,productDetailsPlaceHolder.selectedPhoto!!.height)
                    itOrderJsonPlaceHolder.degree = productDetailsPlaceHolder.selectedPhoto!!.rotation
                    itOrderJsonPlaceHolder.zoomScale = productDetailsPlaceHolder.selectedPhoto!!.zoomFactor
                    itOrderJsonPlaceHolder.photourl = productDetailsPlaceHolder.selectedPhoto!!.actualImageUrl
                }
                if ( productDetailsPlaceHolder.type == "text" ) {
                    itOrderJsonPlaceHolder.text = productDetailsPlaceHolder.captionText
                }

                tmpOrderJsonPlaceHolderList.add(itOrderJsonPlaceHolder)
            }
            tmpOrderJsonPages.placeholders = tmpOrderJsonPlaceHolderList

            tmpOrderJsonPages.stickers = v.stickers
            orderJsonPageslist.add(tmpOrderJsonPages)

            // themeType becomes "designer" as soon as any page has stickers. Otherwise it keeps
            // OrderJson's default value.
            if(tmpOrderJson.themeType != "designer") {
                if (tmpOrderJsonPages.stickers.size > 0) {
                    tmpOrderJson.themeType = "designer"
                }
            }
        }    //orderJsonPagesList iiterator end
        tmpOrderJson.pages = orderJsonPageslist
        tmpOrderJson.id = productDetails!!.template!!.id
        tmpOrderJson.version = productDetails!!.template!!.version
        tmpOrderJson.themeid = selectedTheme!!.themeid
        tmpOrderJson.category = productDetails!!.template!!.category
        // Gson returns null for a null string, so a creation that has not been stored yet gives
        // null here, and the dedication messages fall back to an empty list.
        val storedCreation =  ZoomIn.getAppDB().creationsDao().getCreationById(creationLocalId)
        val storedOrderJson: OrderJson? = Gson().fromJson( storedCreation?.orderJsonString , OrderJson::class.java)

        tmpOrderJson.dedicationmessage = storedOrderJson?.dedicationmessage ?: ArrayList()
        tmpcreationsItem.productId = product!!.id
        tmpcreationsItem.productName = product!!.name
        tmpcreationsItem.productPrice = product!!.price
        val orderJsonString =   Gson().toJson(tmpOrderJson ,OrderJson::class.java)
        tmpcreationsItem.orderJsonString = orderJsonString
        tmpcreationsItem.slug = product!!.slug
        if (creationLocalId != -1L) {
            tmpcreationsItem.localId = creationLocalId
            // The stored row's updatedAt is kept, or "" when there is no row. The server creation
            // id and name come from creationsItem when details or a save have supplied them.
            tmpcreationsItem.updatedAt = ZoomIn.getAppDB().creationsDao().getCreationById(creationLocalId)?.updatedAt ?: ""
            this.creationsItem?.let {
                tmpcreationsItem.creationId = it.creationId
                tmpcreationsItem.creationName = it.creationName
            }
        }
        if (cartItemId != -1L) {
            tmpcreationsItem.cartId = cartItemId
        }
        // lastSavedAt is set on every build, even when the creation is only previewed and not
        // stored.
        tmpcreationsItem.lastSavedAt = currentTimeSeconds()
        return tmpcreationsItem
    }

    /**
     * A null item is ignored, so an earlier creationsItem stays.
     */
    override fun onCreationSaved(item: CreationsItem?) {
        item?.let {
            creationsItem = it
            setSaveIcon()
        }
    }

    /**
     * Only the creation is kept. productData and isEditMode are not used here.
     */
    override fun onGetCreationItemDetails(
        creationsItem: CreationsItem,
        productData: Product,
        isEditMode: Boolean
    ) {
        this.creationsItem = creationsItem
    }

    override fun onErrorWhileGettingCreationItemDetails() {}

    /**
     * A cancelled picker or sign-in, or a missing result intent, leaves everything as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled picker or sign-in changes nothing.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == REQUEST_FILESTACK) {
                isAnythingUpdate = true
                val photos = intent.getSerializableExtra("selectionList") as ArrayList<Selection>
                // Selections are numbered from 1. That number is added to the timestamp to build
                // imageId, so photos picked together get different ids.
                photos.indices.forEach {
                    photos[it].index = it + 1
                }

                // The k-th empty photo slot on the current page receives the k-th selection. The
                // picker's minimum and maximum were both the number of empty slots, so the counts
                // match.
                var photoPlaceholndersList : List<ProductDetailsPlaceHolder> = calanderPagesList[binding.vpCalender.currentItem]
                    .placeholders.filter { it.type == "photo" && it.selectedPhoto == null }

                for((k,v) in photoPlaceholndersList.withIndex()){
                    val selectedPhoto = photos[k]
                    val tmp = SelectedPhotos()
                    tmp.id = v.id
                    // The millisecond time is narrowed to Int before the index is added. Only the
                    // differences between ids matter, because photos are matched by equal imageId.
                    tmp.imageId = Calendar.getInstance().timeInMillis.toInt() + selectedPhoto.index
                    tmp.actualImageUrl = selectedPhoto.fileStackUrl
                    tmp.processedImageUrl = FrescoImageUtils.getProcessedImageUrl(selectedPhoto.fileStackUrl, getMActivity())
                    tmp.originalImageUrl = selectedPhoto.path
                    tmp.imageProvider = selectedPhoto.provider
                    v.selectedPhoto = tmp
                }

                // Only the current page is rebound, because only its empty slots were filled.
                calenderAdapter.notifyItemChanged(binding.vpCalender.currentItem)
            } else if (requestCode == REQUEST_SIGNIN) {
                // Broadcasting the change reaches onSignInStatusChanged, which finishes a save
                // that was waiting for sign-in.
                SignInStatusNotifier.notifySignInStatusChanged()
            }
        }
    }

    /**
     * Starts the picker only when the current page has empty photo slots. Minimum and maximum are
     * both that count, so one pick fills them all. The required image size comes from the
     * template.
     */
    private fun openFilestackPicker() {
        val list = ArrayList<ProductDetailsPlaceHolder>()
        calanderPagesList[binding.vpCalender.currentItem].placeholders.forEach { itp->
            if(itp.type == "photo" && itp.selectedPhoto == null)
               list.add(itp)
        }

        if( list.size > 0 ) {
            val intent = Intent(getMActivity(), PhotoPickerActivity::class.java)
            intent.putExtra("config", Config(""))
            intent.putExtra("mimeTypes", arrayOf("image/*"))
            intent.putIntegerArrayListExtra(
                "required_image_width_height",
                AppUtils.getRequiredImageSize(productDetails?.template)
            )
            intent.putExtra("max_limit", list.size)
            intent.putExtra("min_limit", list.size)
            startActivityForResult(intent, REQUEST_FILESTACK)
        }
    }

    /**
     * Handles the "none" filter. It takes the actualImageUrl of the current-page photo whose
     * imageId matches selectedPhoto, builds the processing URL from it, and puts selectedPhoto
     * into every matching slot on any page. If nothing matches, the key part of the URL stays
     * empty.
     */
    private fun actualimageshow() {
        var actualImageUrl = ""
        if (calanderPagesList[binding.vpCalender.currentItem].placeholders.isNotEmpty()) {
            for (placeholder in calanderPagesList[binding.vpCalender.currentItem].placeholders) {
                if (placeholder.type == "photo" && placeholder.selectedPhoto != null) {
                    if (placeholder.selectedPhoto!!.imageId == selectedPhoto.imageId) {
                        actualImageUrl = placeholder.selectedPhoto!!.actualImageUrl
                    }
                }
            }
        }
        // PhotoPickerConstants.mode selects which image-processing path the URL uses.
        val processedImageUrl = if (PhotoPickerConstants.mode == 0) {
            "https://cdn.example/photouploader_imageprocess_pdfer?key=$actualImageUrl&rotate=0"
        } else {
            "https://cdn.example/appuploader_imageprocess_pdfer?key=$actualImageUrl&rotate=0"
        }
        // selectedPhoto is stored by reference in each matching slot, so all those slots share one
        // object afterwards.
        selectedPhoto.processedImageUrl = processedImageUrl
        Log.e("S processedImageUrl >>>", selectedPhoto.processedImageUrl)
        isAnythingUpdate = true
        // Each matching slot rebinds its page and triggers a creation save, which only has an
        // effect in the product-details flow.
        for (i in 0 until calanderPagesList.size) {
            if (calanderPagesList[i].placeholders.isNotEmpty()) {
                for (placeholder in calanderPagesList[i].placeholders) {
                    if (placeholder.type == "photo" && placeholder.selectedPhoto != null) {
                        if (placeholder.selectedPhoto!!.imageId == selectedPhoto.imageId) {
                            placeholder.selectedPhoto = selectedPhoto
                            calenderAdapter.notifyItemChanged(i)
                            saveCreationAndGetCreationId()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called with the page edited in the sticker editor. It is matched by pageId, and an unknown
     * id is ignored.
     */
    override fun onUpdateStickersList(updatedProductDetailsPages: ProductDetailsPages) {
        isAnythingUpdate = true
        val pos = calanderPagesList.indexOfFirst { it.pageId == updatedProductDetailsPages.pageId }
        if (pos != -1) {
            // The edited page object replaces the old one in the shared list, so
            // calanderDetails.pages sees it too.
            calanderPagesList[pos] = updatedProductDetailsPages
            calenderAdapter.notifyItemChanged(pos)
            saveCreationAndGetCreationId()
        }
    }

    /**
     * Only the first photo in the list is applied. The loop returns after the first slot whose
     * imageId matches, so any later slot holding the same imageId keeps its old photo object.
     */
    override fun onZoomAndRotatePhotoList(updatedPhotoList: ArrayList<SelectedPhotos>) {
        isAnythingUpdate = true
        for((k,v) in calanderPagesList.withIndex()){
            if(calanderPagesList[k].placeholders.isNotEmpty()){

                for((kk,vv) in calanderPagesList[k].placeholders.withIndex()){
                    if (vv.type == "photo" && vv.selectedPhoto != null) {
                        if (vv.selectedPhoto!!.imageId == updatedPhotoList[0].imageId) {

                            vv.selectedPhoto = updatedPhotoList[0]
                            calenderAdapter.notifyItemChanged(k)
                            saveCreationAndGetCreationId()
                            // This replays the tool selection stored in preferences, except Edit,
                            // which would open the zoom and rotate editor again.
                            val lastTool = ZoomIn.getInstance().getSharedPreferences(  PreferanceUtil.sharedPrefName, Context.MODE_PRIVATE).getString(
                                "ItemsViewModel",
                                ""
                            )?: ""
                            if (!lastTool.equals("Edit", ignoreCase = true)) {
                                onItemClick(ItemsViewModel(lastTool, true))
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Cart edits only confirm and pop. Other edits offer "Save & Exit", which triggers the save
     * button's click, or "Exit", which clears the back stack and reopens the theme or product
     * page.
     */
    fun onBackPressed() {
        if (cartItemId != -1L) {
            showConfirmationAlert(
                getMActivity(),
                resources.getString(R.string.erase_all_work),
                resources.getString(R.string.are_you_sure),
                resources.getString(R.string.ok),
                true,
                true
            ) { getMActivity().popBackStack() }
        }
        else {
            showSaveAndExitDialog(
                getMActivity(),
                resources.getString(R.string.erase_all_work),
                resources.getString(R.string.are_you_sure),
                "Save & Exit",
                true,
                true,
                true,
                "Exit",
                {
                    binding.btnSave.performClick()
                },
                {
                    clearBackStack(getMActivity())

                    // The reopen is posted to this thread's looper 200 ms after the back-stack
                    // clear is requested. Theme details open only in the theme flow, and only when
                    // both the theme slug and the section slug are present.
                    Handler().postDelayed({
                        if (ProductCatalog.isThemeFlow()
                            && !TextUtils.isEmpty(ProductCatalog.getThemeSlug())
                            && !TextUtils.isEmpty(ProductCatalog.getSectionSlug())
                        ) {
                            replaceFragment(
                                getMActivity(),
                                ThemeDetailsFragment.newInstance(
                                    slug = ProductCatalog.getThemeSlug(),
                                    sectionSlug = ProductCatalog.getSectionSlug(),
                                    productId = ProductCatalog.getProductId()
                                ),
                                true,
                                AnimationType.RightInZoomOut
                            )
                        } else {
                            loadFragment(
                                getMActivity(),
                                ProductDetailsFragment.newInstance(productSlug = productSlug)
                            )
                        }
                    }, 200)
                }
            )
        }
    }

    /** Region Adapters */

    inner class CalendarPagesAdapter :
        RecyclerView.Adapter<CalendarPagesAdapter.PageViewHolder>() {

        /**
         * Computed once by the first holder created, from template.size: for example 1200 x 1800
         * gives "1200.00:1800.00". The same step fills suggestedCardWidth and suggestedCardHeight.
         * Without a template size, the key stays "".
         */
        var sizeKey: String = ""
        var constraintSet: ConstraintSet? = null

        inner class PageViewHolder(val binding: RowPrintsBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {

                if (!StringUtils.isNotEmpty(sizeKey)) {
                    if (productDetails?.template != null) {
                        val size = productDetails!!.template!!.size
                        if (size != null && size.isNotEmpty()) {
                            suggestedCardWidth = size[0].toDouble()
                            suggestedCardHeight = size[1].toDouble()
                            sizeKey = String.format(Locale.US, "%.02f:%.02f", size[0], size[1])
                        }
                    }
                }
                // Each new holder gets the preview's aspect ratio set inside its own
                // constraintFrame, so every page has the template's proportions before it is
                // measured.
                constraintSet = ConstraintSet()
                constraintSet!!.clone(binding.constraintFrame)
                constraintSet!!.setDimensionRatio(binding.constraintPreview.id, sizeKey)
                constraintSet!!.applyTo(binding.constraintFrame)
            }
        }

        override fun getItemCount(): Int {
            return calanderPagesList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val binding = RowPrintsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PageViewHolder(binding)
        }

        /**
         * Every bind resets the white background and placeholder image. Until the card has been
         * measured, drawing is left to CalendarCardLayoutListener, which receives this binding,
         * the fragment and the holder.
         */
        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {

            holder.binding.tvEmptyPage.visibility = View.GONE
            holder.binding.constraintPreview.setBackgroundColor(
                ContextCompat.getColor(
                    getMActivity(),
                    R.color.white
                )
            )

            holder.binding.sdvBg.hierarchy.setBackgroundImage(
                ContextCompat.getDrawable(
                    getMActivity(),
                    R.drawable.placeholder
                )
            )

            if (cordsDataBaseFrame == null) {
                holder.binding.sdvBg.viewTreeObserver.addOnGlobalLayoutListener(
                    CalendarCardLayoutListener(
                        holder.binding,
                        this@CalendarEditPageFragment,
                        holder
                    )
                )
            } else {
                // adapterPosition is read at bind time, which is the row's current position in the
                // adapter.
                setCalenderPreview(holder.binding, holder.adapterPosition)
            }
        }
    }

    /**
     * Lists the sticker categories. Tapping an unselected category clears the search, moves the
     * selection, and points selectedCategoryStickersList at the matching subset. Tapping the
     * selected one does nothing.
     */
    inner class CategoryAdapter :
        RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        inner class CategoryViewHolder(val binding: CategoryStickerRowBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return categoriesList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val binding = CategoryStickerRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return CategoryViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {

            // Each bind captures item, so the click handler changes that category object directly.
            val item = categoriesList[holder.adapterPosition]

            holder.binding.ctvCategory.text = item.categoryname
            holder.binding.llCategoryParent.isSelected = item.isSelected
            holder.binding.ctvCategory.isChecked = item.isSelected
            holder.binding.ctvCategory.setTextColor(
                ContextCompat.getColor(
                    getMActivity(),
                    R.color.black
                )
            )
            if (item.isSelected)
                holder.binding.ctvCategory.setTextColor(
                    ContextCompat.getColor(
                        getMActivity(),
                        R.color.white
                    )
                )

            holder.binding.root.setOnClickListener {

              if (!item.isSelected) {

                    // The search is cleared while the old subset is still selected, so
                    // filterData("") makes every sticker in the old subset visible again.
                    clearSearchData()

                  categoriesList.forEach {
                        it.isSelected = false
                    }

                  item.isSelected = true

                  allStickersList.forEach {
                      it.isSelected = false
                  }

                  // "All Stickers" and "Theme Stickers" are synthetic ids inserted by
                  // setUpStickersList. Kotlin's filter returns an ArrayList, which the cast below
                  // relies on.
                  selectedCategoryStickersList = when {
                      item.categoryid == "All Stickers" -> {
                          allStickersList
                      }
                      item.categoryid == "Theme Stickers" -> {
                          allStickersList.filter { itchild -> itchild.themeid.contains(selectedTheme?.themeid) }
                      }
                      else -> {
                          allStickersList.filter { itchild -> itchild.categoryid ==  item.categoryid }
                      }
                  } as ArrayList<ProductDetailsPages>

                    notifyDataSetChanged()
                    stickersAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Builds the category chips and the sticker grid from the "sticker" catalog. The chips are
     * cloned categories headed by the two synthetic ones. The grid starts on all stickers,
     * matching "All Stickers" being preselected.
     */
    private fun setUpStickersList() {
        val details = getProductDetails("sticker")
        stickerDetails = details
        if (details != null) {
            if (details.category.isNotEmpty()) {
                categoriesList.clear()
                for (category in details.category) {
                    categoriesList.add(Category.CREATOR.clone(category))
                }
                val allStickersCategory = Category()
                allStickersCategory.categoryid = "All Stickers"
                allStickersCategory.categoryname = "All Stickers"
                allStickersCategory.isSelected = true
                // Inserting at 0 and then at 1 puts "All Stickers" first and "Theme Stickers"
                // second, ahead of the catalog's own categories.
                categoriesList.add(0, allStickersCategory)
                val themeStickersCategory = Category()
                themeStickersCategory.categoryid = "Theme Stickers"
                themeStickersCategory.categoryname = "Theme Stickers"
                themeStickersCategory.isSelected = false
                categoriesList.add(1, themeStickersCategory)
            }
            if (details.pages.isNotEmpty()) {
                allStickersList = details.pages
                // Used only to test whether the current theme has any stickers. The subset is
                // replaced by the full list right after.
                selectedCategoryStickersList = allStickersList.filter { it.themeid.contains(selectedTheme?.themeid) } as ArrayList<ProductDetailsPages>
                // Theme stickers are offered only when the selected theme has some
                if (selectedCategoryStickersList.size <= 0) {
                    categoriesList.remove(categoriesList[1])
                }
                selectedCategoryStickersList = allStickersList
            }
            binding.recyclerviewEcategory.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
            categoryAdapter = CategoryAdapter()
            binding.recyclerviewEcategory.adapter = categoryAdapter
            stickersAdapter = StickersAdapter()
            binding.recyclerviewEventclickSticker.adapter = stickersAdapter
            // Three columns. Hidden items take all three, so they never share a row with visible
            // ones.
            val gridLayoutManager = GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (stickersAdapter.getItemViewType(position)) {
                        VIEW_TYPE_VISIBLE -> 1
                        VIEW_TYPE_HIDDEN -> gridLayoutManager.spanCount
                        else -> 1
                    }
                }
            }
            binding.recyclerviewEventclickSticker.layoutManager = gridLayoutManager
        }
    }

    /**
     * Shows selectedCategoryStickersList. Visible items bind an image and a click handler; hidden
     * ones bind nothing.
     */
    inner class StickersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class VisibleStickerViewHolder(val StickerRowBinding: StickerRowBinding2) :
            RecyclerView.ViewHolder(StickerRowBinding.root)

        inner class HiddenStickerViewHolder(val itemHiddenBinding: ItemHiddenBinding) : RecyclerView.ViewHolder(itemHiddenBinding.root)

        override fun getItemCount() = selectedCategoryStickersList.size

        override fun getItemViewType(position: Int): Int {
            val item = selectedCategoryStickersList[position]
            return if (item.visibleItem) VIEW_TYPE_VISIBLE else VIEW_TYPE_HIDDEN
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_VISIBLE) {
                val binding = StickerRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                VisibleStickerViewHolder(binding)
            } else {
                val binding = ItemHiddenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HiddenStickerViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = selectedCategoryStickersList[position]
            // Tapping a sticker with variants opens the chooser. Otherwise the sticker editor
            // opens directly with that sticker id.
            if (holder is VisibleStickerViewHolder && getItemViewType(position) == VIEW_TYPE_VISIBLE) {
                FrescoImageUtils.setImage(holder.StickerRowBinding.sdvSticker, getStickerPath(item.id))
                holder.StickerRowBinding.root.setOnClickListener {

                    if(item.variant.isNotEmpty()){
                        showVariantDialog(item.variant)
                    }
                    else{
                        addfunsticker(item.id)
                    }
                }
            }
        }

        /**
         * Builds a new dialog and list on each call, so the spacing decoration is added only once
         * per list. Gravity, layout and background go on the window after show(). Any exception
         * stops the dialog and is swallowed.
         */
        private fun showVariantDialog(variantList: ArrayList<String>) {

            try {
                with(AlertDialog.Builder(getMActivity(), R.style.NewStickerDialog)) {
                    alertDialog = create()
                    chooseVariantView = LayoutInflater.from(getMActivity()).inflate(R.layout.dialog_choose_variant, null, false)
                    rvVariant = chooseVariantView?.findViewById(R.id.rvVariant)
                    val imageCancelView = chooseVariantView?.findViewById<ImageView>(R.id.imgCancelSticker)

                    rvVariant?.apply {
                        addItemDecoration(
                            EdgeSpacingDecoration(
                            spacing = AppUtils.dpToPx(getMActivity(), 5f).toInt(),
                            includeEdge = true
                        ))
                    }
                    variantsAdapter = VariantsAdapter(variantList)

                    rvVariant?.adapter = variantsAdapter
                    alertDialog?.setView(chooseVariantView)
                    alertDialog?.show()

                    imageCancelView?.setOnClickListener {
                        alertDialog?.dismiss()
                    }

                    alertDialog?.window?.setGravity(Gravity.BOTTOM)
                    alertDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows a sticker's variant ids. Choosing one opens the sticker editor for it, closes the
     * dialog, and resets the search, panels and tool selection.
     */
    inner class VariantsAdapter(private val variantList: ArrayList<String>) :
        RecyclerView.Adapter<VariantsAdapter.VariantViewHolder>() {

        inner class VariantViewHolder(val stickerVariantRowBinding: StickerVariantRowBinding) :
            RecyclerView.ViewHolder(stickerVariantRowBinding.root) {

            init {
                val screenWidth = AppUtils.getScreenWidth(getMActivity())
                // Three items fit across the screen after 74 dp of spacing. Example: a 1080 px
                // wide screen at density 3 loses 222 px, so each item is (1080 - 222) / 3 = 286 px
                // wide.
                val itemWidth = (screenWidth - AppUtils.dpToPx(getMActivity(), 74f)) / 3
                val layoutParams = stickerVariantRowBinding.root.layoutParams
                layoutParams.width = itemWidth.roundToInt()
                stickerVariantRowBinding.root.layoutParams = layoutParams
            }
        }

        override fun getItemCount() = variantList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
            val binding = StickerVariantRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VariantViewHolder(binding)
        }

        override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
            val item = variantList[position]
            FrescoImageUtils.setImage(holder.stickerVariantRowBinding.stickerImage, getStickerPath(item))
            holder.stickerVariantRowBinding.root.setOnClickListener {
                addfunsticker(item)
                alertDialog?.dismiss()
                clearSearchData()
                binding.recyclerviewEcategoryContainer.visibility = View.GONE
                binding.recyclerviewEventclick.visibility = View.GONE
                adapterUpgradeType?.clearSelection() }
        }
    }

    /**
     * Opens the sticker editor on a clone of the current page with sticker item chosen. The edited
     * page comes back through onUpdateStickersList, and hasSticker ends up true when any page
     * already has stickers.
     */
    private fun addfunsticker(item: String) {

        val tmpProductDetailsPages = ProductDetailsPages.CREATOR.clone(calanderPagesList[binding.vpCalender.currentItem])
        var hasSticker = false
        if(Objects.nonNull(calanderPagesList) && calanderPagesList.isNotEmpty()) {
            calanderPagesList.forEach {
                if (it.stickers.isNotEmpty()) {
                    hasSticker = true
                    return@forEach
                }
            }
        }

        addFragment(
            getMActivity(),
            AddStickerFragment.newPhotoBookStickerInstance(
                item,
                product!!,
                null,
                tmpProductDetailsPages,
                this@CalendarEditPageFragment,
                !hasSticker
            ),
            true,
            false,
            AnimationType.RightInZoomOut
        )
    }


    /** Filter Adapet */


    inner class FilterHorizontalAdapter :  RecyclerView.Adapter<FilterHorizontalAdapter.FilterViewHolder>() {

        /**
         * The strip of filter previews for selectedPhoto. Filter id 0 is handled locally by
         * actualimageshow; any other id calls callToGetFilterImage.
         */
        inner class FilterViewHolder(val binding: RowFilterBackgroundBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return filterPhotoList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            val binding = RowFilterBackgroundBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return FilterViewHolder(binding)
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {

            val item = filterPhotoList[holder.adapterPosition]

            try {
                // A missing drawable resource throws here, and the catch leaves the preview empty.
                holder.binding.sdvItemBackground.setImageResource(item.icon_filter)
            }
            catch (e:Exception){

            }

            holder.binding.sdvItemBackground.setOnClickListener {

                if(filterPhotoList[holder.adapterPosition].position_filter.toString() == "0"){

                    actualimageshow()
                }
                else {

                    if (originalPhotoUrl == "") {

                        filterPhotoList[holder.adapterPosition].apply {
                            callToGetFilterImage(
                                selectedPhoto.actualImageUrl,
                                position_filter.toString()
                            )
                        }
                    } else {
                        callToGetFilterImage(
                            originalPhotoUrl,
                            filterPhotoList[holder.adapterPosition].position_filter.toString()
                        )
                    }
                }
            }
        }


        /**
         * Finds the current-page photo matching selectedPhoto by imageId and keeps its four URLs.
         * The last match wins, and if none matches they all stay empty. The request is sent with
         * the best available URL and the filter id.
         */
        private fun callToGetFilterImage(url : String, filterID : String){
            var reuploadImage = ""
            var hiresRender = ""
            var actualUrl = ""
            var processedImageUrl = ""
            try {
                if (calanderPagesList[binding.vpCalender.currentItem].placeholders.isNotEmpty()) {
                    for (vv in calanderPagesList[binding.vpCalender.currentItem].placeholders) {
                        if (vv.type == "photo" && vv.selectedPhoto != null) {
                            if (vv.selectedPhoto!!.imageId == selectedPhoto.imageId) {
                                hiresRender =  vv.selectedPhoto!!.uploaderImageUrl
                                reuploadImage =  vv.selectedPhoto!!.originalImageUrl
                                processedImageUrl =  vv.selectedPhoto!!.processedImageUrl
                                actualUrl =  vv.selectedPhoto!!.actualImageUrl
                            }
                        }
                    }
                }
                Log.e("PREF_UPLOADERURL processedImageUrl >>>",  ( hiresRender ))
            }
            catch (ex:Exception){

            }

            // Prefers the actual image, then the uploader image, then the original one
            val imgUrl = if (actualUrl != "") {
                actualUrl
            } else if (hiresRender != "") {
                hiresRender
            } else {
                reuploadImage
            }
            Log.e("filterPhotoRequest processedImageUrl >>>",  ( imgUrl ))
            val filterPhotoRequest = FilterPhotoRequest()
            filterPhotoRequest.url = imgUrl
            filterPhotoRequest.filterId = filterID

            // The progress dialog is shown before the request. The handler objects receive the
            // result or the error on the main thread.
            ProgressDialogManager.showProgress(getMActivity())

            disposable = WebApiClient.webApiForFilter().getPhotoFilterAPI(filterPhotoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    CalendarEditPageFilterImageResponseHandler(this@CalendarEditPageFragment, Ref.ObjectRef<String>().apply { element = "filtered_url" })(result)
                },
                    { error ->
                        CalendarEditPageFilterImageErrorHandler(this@CalendarEditPageFragment)(error)
                    }
                )
        }
    }

    /**
     * Runs the tool named by dataModel.text, compared without regard to case, and then stores that
     * name in preferences. The name is stored whatever it is, even if no branch matched.
     */
    override fun onItemClick(dataModel: ItemsViewModel) {

        if (dataModel.text.equals("Edit", ignoreCase = true)) {
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE

            // A page with no photo slots opens nothing. The tool highlight is still cleared.
            val photoPlaceholndersList: List<ProductDetailsPlaceHolder> = calanderPagesList[binding.vpCalender.currentItem]
                .placeholders.filter { it.type == "photo" }
            val firstPhotoItem = photoPlaceholndersList.firstOrNull { it.type == "photo" }

            if (firstPhotoItem != null) {
                if (firstPhotoItem.selectedPhoto != null) {
                    val frameSize = String.format(Locale.US, "%.02f:%.02f", firstPhotoItem.frame[2], firstPhotoItem.frame[3])
                    val list: ArrayList<SelectedPhotos> = ArrayList()
                    val item = SelectedPhotos.CREATOR.clone(firstPhotoItem.selectedPhoto!!)
                    item.isSelected = true
                    list.add(item)

                    addFragment(
                        getMActivity(),
                        ZoomAndRotationFragment.newInstance(
                            list,
                            list,
                            productSlug,
                            this,
                            frameSize,
                            (cartItemId != -1L || creationLocalId != -1L)
                        ),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )

                } else {
                    openFilestackPicker()
                }
            }
            adapterUpgradeType?.clearSelection()
        }
        else if (dataModel.text.equals("Stickers", ignoreCase = true)) {

            // If the current page already has stickers, the sticker editor opens directly on a
            // clone of the page. Otherwise the catalog panel is shown and filled.
            if (calanderPagesList[binding.vpCalender.currentItem].stickers.isNotEmpty()) {

                binding.recyclerviewEvent.visibility = View.VISIBLE
                binding.recyclerviewEcategoryContainer.visibility = View.GONE
                binding.recyclerviewEventclick.visibility = View.GONE

                val tmpProductDetailsPages = ProductDetailsPages.CREATOR.clone(calanderPagesList[binding.vpCalender.currentItem])
                var hasSticker = false
                if (Objects.nonNull(calanderPagesList) && calanderPagesList.isNotEmpty()) {
                    calanderPagesList.forEach {
                        if (it.stickers.isNotEmpty()) {
                            hasSticker = true
                            return@forEach
                        }
                    }
                }

                addFragment(
                    getMActivity(),
                    AddStickerFragment.newPhotoBookInstance(product!!, null, tmpProductDetailsPages, this@CalendarEditPageFragment, !hasSticker),
                    true,
                    false,
                    AnimationType.RightInZoomOut
                )
                adapterUpgradeType?.clearSelection()

            } else {
                binding.recyclerviewEvent.visibility = View.VISIBLE
                binding.recyclerviewEcategoryContainer.visibility = View.VISIBLE
                binding.recyclerviewEventclick.visibility = View.GONE

                try {

                    // Exceptions while building the catalog are swallowed, and the panel stays
                    // visible with whatever it already held.
                    setUpStickersList()

                }
                catch (e : Exception){

                }
            }

        } else if (dataModel.text.equals("Filters", ignoreCase = true)) {
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.VISIBLE

            try {

                val photoPlaceholndersList = calanderPagesList[binding.vpCalender.currentItem].placeholders.filter { it.type == "photo" }
                val firstPhotoItem = photoPlaceholndersList.firstOrNull { it.type == "photo" }
                // Filters apply to the first filled photo on the current page. Its clone becomes
                // selectedPhoto, which the filter adapter then reads. An empty first slot leaves
                // the strip visible with its previous contents.
                if (firstPhotoItem != null && firstPhotoItem.selectedPhoto != null) {
                    val frameSize = String.format(Locale.US, "%.02f:%.02f", firstPhotoItem.frame[2], firstPhotoItem.frame[3])
                    val list: ArrayList<SelectedPhotos> = ArrayList()
                    val item = SelectedPhotos.CREATOR.clone(firstPhotoItem.selectedPhoto!!)
                    item.isSelected = true
                    list.add(item)
                    selectedPhoto = item

                    // Each entry pairs a preview drawable with the filter id sent in
                    // FilterPhotoRequest. Id 0 means no filter and is handled by actualimageshow.
                    filterPhotoList =
                        arrayListOf(
                            FilterViewModel( R.drawable.none_filter, 0 ),
                            FilterViewModel( R.drawable.image_filter_14, 14 ),
                            FilterViewModel( R.drawable.image_filter_13, 13 ),
                            FilterViewModel( R.drawable.image_filter_11, 11 ),
                            FilterViewModel( R.drawable.image_filter_10, 10 ),
                            FilterViewModel( R.drawable.image_filter_9, 9 ),
                            FilterViewModel( R.drawable.image_filter_8, 8 ),
                            FilterViewModel( R.drawable.image_filter_7, 7 ),
                            FilterViewModel( R.drawable.image_filter_6, 6 ),
                            FilterViewModel( R.drawable.image_filter_5, 5 ),
                            FilterViewModel( R.drawable.image_filter_3, 3 ),
                            FilterViewModel( R.drawable.image_filter_2, 2 ),
                            FilterViewModel( R.drawable.image_filter_1, 1 )
                        )

                    filterHorizontalAdapter = FilterHorizontalAdapter()
                    binding.recyclerviewEventclick.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)

                    binding.recyclerviewEventclick.adapter = filterHorizontalAdapter
                    filterHorizontalAdapter?.notifyDataSetChanged()

                }
            } catch (e: Exception) {

            }

        } else if (dataModel.text.equals("", ignoreCase = true)) {

            // The "" tool, used at start-up, shows only the tools row.
            binding.recyclerviewEvent.visibility = View.VISIBLE
            binding.recyclerviewEcategoryContainer.visibility = View.GONE
            binding.recyclerviewEventclick.visibility = View.GONE

        }

        val sp_info = ZoomIn.getInstance().getSharedPreferences(  PreferanceUtil.sharedPrefName, Context.MODE_PRIVATE )
        val edit_info = sp_info.edit()

        // commit writes synchronously, so onZoomAndRotatePhotoList and onActivityCreated read this
        // value right away.
        edit_info.putString("ItemsViewModel", dataModel.text)
        edit_info.commit()
    }
}
