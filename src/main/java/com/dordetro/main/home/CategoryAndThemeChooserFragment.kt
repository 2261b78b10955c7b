/*
 * Lets the user pick a category and a theme for one product, then either opens the next editing
 * screen or adds the item to the cart. onActivityCreated reads the product details and builds a
 * horizontal category row and a two-column theme grid. The category row, the simple/designer
 * toggles and the delayed preselection all rewrite the shared selectedCategoryThemesList and then
 * refresh the adapters that draw from it. A chosen theme opens a preview dialog. From there, or
 * from ibNext, control moves to a product-specific fragment, or to the photo picker (request 1001,
 * plus 1003 for photobook covers), whose results are written into the theme's photo placeholders.
 * For keychain and clock products, a no-preview dialog gathers text answers, copies them into the
 * theme's text placeholders and builds a CartItem; when no user is signed in, the add waits for
 * sign-in (request 1002) and resumes through the sign-in notification.
 */
package com.dordetro.main.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.adapters.BannerRecylerAdapter
import com.dordetro.database.CartItem
import com.dordetro.database.CreationsItem
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.SignInStatusNotifier
import com.dordetro.lrf.LRFActivity
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.products.BagtagFragment
import com.dordetro.main.products.CalendarsWithDragAndDropFragment
import com.dordetro.main.products.GiftsFragment
import com.dordetro.main.products.MugFragment
import com.dordetro.main.products.MultiTextData
import com.dordetro.main.products.NotebooksFragment
import com.dordetro.main.products.PhotoBookWithDragAndDropFragment
import com.dordetro.main.products.SinglePrintCalendarsFragment
import com.dordetro.main.products.ThemedFramedPrintsFragment
import com.dordetro.model.CalenderDetails
import com.dordetro.model.Category
import com.dordetro.model.OrderJson
import com.dordetro.model.OrderJsonPages
import com.dordetro.model.OrderJsonPlaceHolder
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.formatTimestamp
import com.dordetro.utils.logAddToCart
import com.dordetro.utils.logPhotoSource
import com.dordetro.utils.logPhotoUpload
import com.dordetro.utils.logProductCategory
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showActionDialog
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.showMessageDialog
import com.dordetro.webservices.ApiUtil
import com.dordetro.webservices.request.CartRequest
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.DimensionResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.CategoryAndThemeChooserBinding2
import com.dordetro.zoominphotoprints.databinding.DialogPreviewBinding
import com.dordetro.zoominphotoprints.databinding.DialogPreviewNoPreviewBinding
import com.dordetro.zoominphotoprints.databinding.ItemLayoutMultiTextDialogNoPreviewBinding
import com.dordetro.zoominphotoprints.databinding.RowCategoryBinding
import com.dordetro.zoominphotoprints.databinding.RowThemeBinding
import com.dordetro.zoominphotoprints.databinding.ViewItemsListBinding
import java.util.Calendar

/**
 * Registers as a SignInStatusListener in onViewCreated and unregisters in onDestroyView and
 * onDestroy. onSignInStatusChanged can therefore resume a cart add after the login screen returns,
 * but only while the view exists. Click handling comes through onClick, which is routed here from
 * the three buttons and the header back icon.
 */
class CategoryAndThemeChooserFragment : BaseMainFragment(), SignInStatusListener {

    private lateinit var binding: CategoryAndThemeChooserBinding2
    /**
     * Holds clones of the product's categories with a synthetic "All Stickers" entry at index 0.
     * It is filled only when the details carry more than one category; otherwise it stays empty.
     * The isSelected flag on its entries marks the current category, and the toggles read it back
     * with lastOrNull.
     */
    private var categoriesList = ArrayList<Category>()
    /**
     * Holds the product's themes after the optional colour filter. The lists shown in the grid
     * hold these same Theme objects, either as this list itself or as a filtered copy that keeps
     * the references, so setting isSelected on one is seen through both.
     */
    private var allThemesList = ArrayList<Theme>()
    /**
     * Adapter position of the flagged theme inside selectedCategoryThemesList, or -1 for none.
     * Every path that replaces that list also resets this to -1, because an old position would
     * point into a different list.
     */
    private var selectedThemePos = -1
    /**
     * Holds only the most recently shown dialog. Each preview call replaces the reference, so
     * onDestroy and onDestroyView dismiss only that one.
     */
    private var previewDialog: AlertDialog? = null
    /**
     * Category id from the "categoryid" argument, which newInstance fills from its
     * selectedThemeName parameter. When non-empty, onActivityCreated preselects that category
     * after a delay.
     */
    private var selectedCategoryID = ""
    /**
     * Theme id from the "themeID" argument. When it matches a theme, onActivityCreated selects
     * that theme and navigates onward at once, without waiting for a tap.
     */
    private var themeDetailedID = ""
    /**
     * When true, onBackPressed simply pops the back stack; when false, it opens a details screen
     * instead.
     */
    private var isBackToPrevious = false
    /**
     * Set when a preselected theme made this screen navigate onward by itself. onHiddenChanged
     * then leaves the screen as soon as it becomes visible again.
     */
    private var isThisScreenToBeSkipped = false
    /**
     * One entry per text placeholder of the theme shown in the no-preview dialog, rebuilt each
     * time that dialog opens. MultiTextWatcher writes the typed values into it, isAnyTextMissing
     * checks them, and the add-to-cart click copies them into the placeholders.
     */
    var finalMultiTextData = ArrayList<MultiTextData>()
    /**
     * Assigned partway through onActivityCreated. The delayed preselection and the category clicks
     * call it, and both run only after that assignment.
     */
    private lateinit var themeAdapter: ThemeAdapter

    /**
     * These fields live on the class rather than on an instance, so their values outlive this
     * fragment and carry over to the next one created.
     */
    companion object {
        /**
         * Set from product.slug in onActivityCreated. Every ProductCatalog membership check in
         * this class is keyed by this slug.
         */
        var productSlug = ""
            private set
        var product: Product? = null
            private set
        /**
         * Loaded with readProductDetails(slug). The picker limits and cartItem dereference it and
         * its template with !!, so those paths require the details to have loaded.
         */
        var productDetails: ProductDetails? = null
            private set
        /**
         * Reset to null in both onViewCreated and onActivityCreated. It is then set from the
         * flagged theme by ibNext, by the preview start button, by the no-preview dialog or by the
         * theme-id argument. onActivityResult and cartItem read it with !!, so they must run after
         * one of those paths.
         */
        var selectedTheme: Theme? = null
        /**
         * The list the theme grid draws. It is either the same instance as allThemesList (for "All
         * Stickers", or when no category filter applies) or a new filtered list. Anything that
         * changes it must be followed by themeAdapter.notifyDataSetChanged.
         */
        var selectedCategoryThemesList = ArrayList<Theme>()
        /**
         * Photos returned by the picker for request 1001. A later 1003 result inserts the cover
         * photos at its front. It is handed to the calendar and photobook fragments as it stands.
         */
        var selection = ArrayList<Selection>()
            private set

        /**
         * Packs the arguments that getBundle reads back. All four keys are always written, and
         * empty strings mean that no category or theme is preselected.
         */
        fun newInstance(
            product: Product, selectedThemeName: String = "",
            themeDetailID: String = "",
            isBackToPrevious: Boolean = false
        ): CategoryAndThemeChooserFragment {
            return CategoryAndThemeChooserFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("product", product)
                    putString("categoryid", selectedThemeName)
                    putString("themeID", themeDetailID)
                    putBoolean("productBackScreen", isBackToPrevious)
                }
            }
        }
    }

    /**
     * The value -1 marks a new cart item: cartItem sets its quantity to 1 and callAddToCartAPI
     * logs the add-to-cart event only in that case.
     */
    private var cartItemId = -1L
    /**
     * Copied as-is into CartItem.localId.
     */
    private var creationLocalId = -1L
    /**
     * When non-null, cartItem copies its creationId into the cart item.
     */
    private var creationsItem: CreationsItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = CategoryAndThemeChooserBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * getBundle must run before onActivityCreated, because that method reads the product it stores
     * in the companion field. The three buttons share this fragment as their listener, and onClick
     * tells them apart by view id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because selectedTheme is a companion field, clearing it keeps a theme chosen during an
        // earlier visit from carrying into this one.
        selectedTheme = null
        SignInStatusNotifier.addListener(this)
        getBundle()
        setHeader()
        binding.ibNext.setOnClickListener(this)
        binding.btnsimple.setOnClickListener(this)
        binding.btndesigner.setOnClickListener(this)
    }

    /**
     * Builds the category row and the theme grid, then handles the preselection arguments.
     * Everything sits inside product?.run, so nothing is built when no product was passed. The
     * lint suppression covers the designer-price format string.
     */
    @SuppressLint("StringFormatInvalid")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        selectedTheme = null
        product?.run {
            productSlug = slug
            productDetails = readProductDetails(slug)
            productDetails?.run {
                binding.header.tvTitle.text = template?.name
                // The category row appears only with at least two categories. For example, three
                // categories give a four-entry list, with "All Stickers" first and selected. With
                // zero or one category, categoriesList stays empty and no row is added.
                if (!category.isNullOrEmpty() && category!!.isNotEmpty() && category!!.size > 1) {
                    categoriesList.clear()
                    category!!.forEach {
                        categoriesList.add(Category.clone(it))
                    }
                    val allStickersCategory = Category()
                    allStickersCategory.apply {
                        categoryid = "All Stickers"
                        categoryname = "All Stickers"
                        // The synthetic entry borrows the first image of the first real category,
                        // so that category must have a non-empty image list.
                        categoryimages = arrayListOf(categoriesList[0].categoryimages!![0])
                        isSelected = true
                    }
                    categoriesList.add(0, allStickersCategory)

                    val parentBinding = ViewItemsListBinding.inflate(
                        LayoutInflater.from(mActivity), binding.llParent, false
                    )
                    parentBinding.tvCategory.text =
                        resources.getString(StringResources.select_category1)
                    parentBinding.rvItems.layoutManager =
                        LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

                    val categoryAdapter = CategoryAdapter()
                    parentBinding.rvItems.adapter = categoryAdapter
                    binding.llParent.addView(parentBinding.root)

                    // The runnable is posted to the current looper, so it runs after this method
                    // has finished. By then allThemesList and themeAdapter have been set further
                    // down. It mirrors a category tap: it clears every flag, filters the themes,
                    // hides ibNext and scrolls to the matching category.
                    if (!TextUtils.isEmpty(selectedCategoryID)) {
                        Handler(Looper.myLooper()!!).postDelayed({
                            selectedThemePos = -1
                            categoriesList.forEach { it.isSelected = false }
                            allThemesList.forEach { it.isSelected = false }
                            // "All Stickers" reuses the allThemesList instance itself, and any
                            // other id gets a filtered copy. When no category matches the id, none
                            // stays selected.
                            selectedCategoryThemesList = if (selectedCategoryID == "All Stickers")
                                allThemesList
                            else ArrayList(allThemesList.filter { it.categoryid == selectedCategoryID })
                            if (binding.ibNext.visibility == View.VISIBLE) {
                                binding.ibNext.visibility = View.GONE
                            }
                            categoriesList.forEachIndexed { index, category ->
                                if (category.categoryid == selectedCategoryID) {
                                    category.isSelected = true
                                    parentBinding.rvItems.smoothScrollToPosition(index)
                                }
                            }
                            categoryAdapter.notifyDataSetChanged()
                            themeAdapter.notifyDataSetChanged()
                        }, 500)
                    }
                }

                // Framed-print and photo-frame products keep every theme. Other products, when
                // product.colorId is not blank, keep only themes whose color equals it; for
                // example, a colorId of "red" drops every theme whose color is anything else.
                if (theme.isNotEmpty()) {
                    allThemesList = if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(productSlug)) {
                        theme
                    } else {
                        if (StringUtils.isNotBlank(product!!.colorId)) {
                            ArrayList(theme.filter { theme -> theme.color == product!!.colorId })
                        } else theme
                    }

                    // The simple/designer toggle row stays hidden unless at least one theme has
                    // themeType "simple" or "designer". Any exception during the check leaves the
                    // row hidden as well.
                    binding.llDesiThemeBottun.visibility = View.GONE
                    selectedCategoryThemesList = allThemesList
                    try {
                        for (theme in selectedCategoryThemesList) {
                            if (theme.themeType == "simple"
                                || theme.themeType == "designer"
                            ) {
                                binding.llDesiThemeBottun.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        binding.llDesiThemeBottun.visibility = View.GONE
                    }
                }

                // The theme grid is added even when the product has no themes; it then just shows
                // no items.
                val parentThemeBinding = ViewItemsListBinding.inflate(
                    LayoutInflater.from(mActivity), binding.llParentTheme, false
                )
                parentThemeBinding.tvCategory.visibility = View.GONE
                // The designer surcharge hint appears only when designerThemePrice is positive.
                // The price is converted to a string and passed through StringUtils.formatPrice
                // before it goes into the template string.
                if (product!!.designerThemePrice > 0) {
                    parentThemeBinding.tvDesignerThemePriceInstruction.text =
                        (resources.getString(
                            StringResources.designer_theme_price_instruction,
                            StringUtils.formatPrice(
                                product!!.designerThemePrice.toString()
                            )
                        ))
                    parentThemeBinding.tvDesignerThemePriceInstruction.visibility = View.VISIBLE
                }
                // With nested scrolling turned off, the grid does not send nested scroll events to
                // its parent.
                parentThemeBinding.rvItems.isNestedScrollingEnabled = false
                parentThemeBinding.rvItems.layoutManager =
                    GridLayoutManager(mActivity, 2)
                // The span count of 2 matches the GridLayoutManager above, and ThemeAdapter also
                // uses it to size each image as screen width divided by 2.
                themeAdapter = ThemeAdapter(2)
                parentThemeBinding.rvItems.adapter = themeAdapter
                binding.llParentTheme.addView(parentThemeBinding.root)

                // Theme-id preselection flags the matching theme in the unfiltered details list
                // and then takes the first flagged theme found there. Unless that theme is a
                // notebook or personalized item, control passes to a photo-chooser fragment; a
                // photobook whose cover has photo placeholders goes to OptionPhotoChooserFragment
                // instead. Nothing happens if no theme is flagged.
                if (!TextUtils.isEmpty(themeDetailedID)) {
                    val selectedTheme = theme!!.find { it.themeid == themeDetailedID }
                    selectedTheme?.isSelected = true

                    CategoryAndThemeChooserFragment.selectedTheme = theme!!.find { it.isSelected }
                    CategoryAndThemeChooserFragment.selectedTheme?.run {
                        // Marks this screen as already passed, so that when the user comes back to
                        // it, onHiddenChanged sends them straight back past it.
                        isThisScreenToBeSkipped = true
                        logProductCategory(
                            CategoryAndThemeChooserFragment.selectedTheme!!.themeid,
                            mActivity.userName
                        )
                        if (ProductCatalog.notebookProducts.contains(productSlug) ||
                            ProductCatalog.personalizedItemProducts.contains(productSlug)
                        ) {
                            showFragmentWithOptions(
                                mActivity,
                                NotebooksFragment.newInstance(
                                    product,
                                    CategoryAndThemeChooserFragment.selectedTheme
                                ),
                                true,
                                false,
                                AnimationType.RightInZoomOut
                            )
                        } else if (ProductCatalog.digitalPhotobookProducts.contains(productSlug)
                            || ProductCatalog.allBookProducts.contains(productSlug)
                        ) {
                            // Inside run the receiver is the selected Theme, so cover is that
                            // theme's cover. The code requires at least one cover page.
                            val allImagesList =
                                cover[0].placeholders.filter { it.type == "photo" }
                            if (allImagesList.isNotEmpty()) {
                                showFragmentWithOptions(
                                    mActivity,
                                    OptionPhotoChooserFragment.newInstance(product!!),
                                    true,
                                    false,
                                    AnimationType.RightInZoomOut
                                )
                            } else {
                                showFragmentWithOptions(
                                    mActivity,
                                    ChoosePhotoOtherPhotobookFragment.newInstance(
                                        product!!
                                    ),
                                    true,
                                    false,
                                    AnimationType.RightInZoomOut
                                )
                            }
                        } else {
                            showFragmentWithOptions(
                                mActivity, ChoosePhotoOtherPhotobookFragment.newInstance(
                                    product!!
                                ),
                                true,
                                false,
                                AnimationType.RightInZoomOut
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each value is read only when its key is present, and the !! means a key stored with a null
     * value would throw. The product goes into the companion field and replaces any earlier one.
     */
    private fun getBundle() {
        arguments?.run {
            if (containsKey("product")) {
                product = getParcelable("product")!!
            }
            if (containsKey("categoryid")) {
                selectedCategoryID = getString("categoryid")!!
            }
            if (containsKey("themeID")) {
                themeDetailedID = getString("themeID")!!
            }
            if (containsKey("productBackScreen")) {
                isBackToPrevious = getBoolean("productBackScreen")
            }
        }
    }

    /**
     * The when in onClick has no branch for the back icon, so only super.onClick handles that
     * click.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
    }

    /**
     * Fires when this fragment is shown again after being hidden. If the screen was skipped by a
     * preselected theme, it shows dummyView and then calls onBackPressed 10 ms later on the main
     * looper, so the user passes back over this screen instead of landing on it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isAdded && !isHidden && !hidden && isThisScreenToBeSkipped) {
            binding.dummyView.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({ onBackPressed() }, 10)
        }
    }

    /**
     * With isBackToPrevious, it just pops the back stack. Otherwise it opens ThemeDetailsFragment
     * when ProductCatalog is enabled and has both a locale code and a region code, and
     * ProductDetailsFragment for the current slug in every other case.
     */
    fun onBackPressed() {
        if (isBackToPrevious) {
            mActivity.popBackStack()
        } else {
            if (ProductCatalog.isEnabled && TextUtils.isEmpty(ProductCatalog.localeCode).not() &&
                TextUtils.isEmpty(ProductCatalog.regionCode).not()
            ) {
                showFragmentAnimated(
                    mActivity, ThemeDetailsFragment.newInstance(
                        null,
                        null, false, false, null, ProductCatalog.localeCode,
                        ProductCatalog.regionCode, ProductCatalog.currencyCode, null
                    ), true,
                    AnimationType.RightInZoomOut
                )
            } else {
                showFragmentAnimated(
                    mActivity,
                    ProductDetailsFragment.newInstance(null, productSlug, true, false, null),
                    true, AnimationType.RightInZoomOut
                )
            }
        }
    }

    /**
     * Returns true at the first entry with an empty captionValue. With no entries it returns
     * false, so dialogs without questions go straight on. A null captionValue throws at the !!.
     */
    private fun isAnyTextMissing(): Boolean {
        finalMultiTextData.forEach {
            if (it.captionValue!!.isEmpty()) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog holds views and a listener from this fragment, so it is dismissed here as
        // well as in onDestroyView.
        previewDialog?.dismiss()
        SignInStatusNotifier.removeListener(this)
    }

    override fun onDestroyView() {
        // Runs whenever the view is torn down, even while the fragment instance itself stays in
        // the back stack. After this, a sign-in change no longer reaches callAddToCartAPI.
        super.onDestroyView()
        previewDialog?.dismiss()
        SignInStatusNotifier.removeListener(this)
    }

    /**
     * Handles the two filter toggles and the next button. Each toggle acts as a tri-state: tapping
     * the active one alone turns both off and shows the whole current category; tapping otherwise
     * activates it and filters by its themeType. Both branches then clear the theme selection and
     * hide ibNext, because the flagged theme may no longer be in the list.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.btnsimple -> {
                // This is the "turn off" case: simple was active and designer was not. Both
                // selections are cleared, both labels go black, and the filter falls back to the
                // category alone.
                if (binding.btnsimple.isSelected && !binding.btndesigner.isSelected) {
                    binding.btnsimple.isSelected = false
                    binding.btndesigner.isSelected = false
                    binding.btnsimple.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.black
                        )
                    )
                    binding.btndesigner.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.black
                        )
                    )
                    // Reads the flagged category; orEmpty gives an empty string when none is
                    // flagged, for example when no category row exists.
                    val selectedCategory = categoriesList
                        .lastOrNull { it.isSelected }
                        ?.categoryid.orEmpty()
                    selectedCategoryThemesList =
                        if (selectedCategory == "All Stickers") {
                            allThemesList
                        } else {
                            ArrayList(
                                allThemesList.filter { it.categoryid == selectedCategory }
                            )
                        }
                } else {
                    // Activates simple and deactivates designer. The active button gets white text
                    // and the other gets black.
                    binding.btnsimple.isSelected = true
                    binding.btndesigner.isSelected = false
                    binding.btnsimple.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.white
                        )
                    )
                    binding.btndesigner.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.black
                        )
                    )
                    val selectedCategory = categoriesList
                        .lastOrNull { it.isSelected }
                        ?.categoryid.orEmpty()
                    // For example, with "All Stickers" selected, only themes of type "simple" are
                    // kept. With a real category selected, a theme must match both the category id
                    // and the type.
                    selectedCategoryThemesList =
                        if (selectedCategory == "All Stickers") {
                            ArrayList(
                                allThemesList.filter { it.themeType == "simple" }
                            )
                        } else {
                            ArrayList(
                                allThemesList.filter {
                                    it.categoryid == selectedCategory &&
                                            it.themeType == "simple"
                                }
                            )
                        }
                }
                // Flags are cleared on allThemesList, which holds the same Theme objects as the
                // new list, so no stale selection survives in either list.
                selectedThemePos = -1
                allThemesList.forEach { it.isSelected = false }
                if (binding.ibNext.visibility == View.VISIBLE) {
                    binding.ibNext.visibility = View.GONE
                }
                themeAdapter.notifyDataSetChanged()
            }

            ViewIds.btndesigner -> {
                // Mirrors the simple branch with the roles swapped: tapping designer while it
                // alone is active turns both toggles off.
                if (binding.btndesigner.isSelected && !binding.btnsimple.isSelected) {
                    binding.btnsimple.isSelected = false
                    binding.btndesigner.isSelected = false
                    binding.btnsimple.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.black
                        )
                    )
                    binding.btndesigner.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.black
                        )
                    )
                    val selectedCategory = categoriesList
                        .lastOrNull { it.isSelected }
                        ?.categoryid.orEmpty()
                    selectedCategoryThemesList =
                        if (selectedCategory == "All Stickers") {
                            allThemesList
                        } else {
                            ArrayList(
                                allThemesList.filter { it.categoryid == selectedCategory }
                            )
                        }
                } else {
                    // Activates designer and deactivates simple, and colours the labels to match.
                    binding.btnsimple.isSelected = false
                    binding.btndesigner.isSelected = true
                    binding.btnsimple.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.black
                        )
                    )
                    binding.btndesigner.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            ColorResources.white
                        )
                    )
                    val selectedCategory = categoriesList
                        .lastOrNull { it.isSelected }
                        ?.categoryid.orEmpty()
                    // Keeps only themes of type "designer", further narrowed to the selected
                    // category unless that category is "All Stickers".
                    selectedCategoryThemesList =
                        if (selectedCategory == "All Stickers") {
                            ArrayList(
                                allThemesList.filter {
                                    it.themeType == "designer"
                                }
                            )
                        } else {
                            ArrayList(
                                allThemesList.filter {
                                    it.categoryid == selectedCategory &&
                                            it.themeType == "designer"
                                }
                            )
                        }
                }
                selectedThemePos = -1
                allThemesList.forEach { it.isSelected = false }
                if (binding.ibNext.visibility == View.VISIBLE) {
                    binding.ibNext.visibility = View.GONE
                }
                themeAdapter.notifyDataSetChanged()
            }

            ViewIds.ibNext -> {
                // The flagged theme from the visible list becomes the companion selectedTheme; if
                // none is flagged, the click does nothing. Notebook and personalized-item products
                // go straight to NotebooksFragment; every other product opens the photo picker
                // first.
                selectedTheme = selectedCategoryThemesList.find { it.isSelected }
                selectedTheme?.run {
                    logProductCategory(selectedTheme!!.themeid, mActivity.userName)
                    if (ProductCatalog.notebookProducts.contains(productSlug) ||
                        ProductCatalog.personalizedItemProducts.contains(productSlug)
                    ) {
                        // Inside run the receiver is a Theme, so the fully qualified names make
                        // these refer to the companion fields.
                        showFragmentWithOptions(
                            mActivity,
                            NotebooksFragment.newInstance(
                                com.dordetro.main.home.CategoryAndThemeChooserFragment.product,
                                com.dordetro.main.home.CategoryAndThemeChooserFragment.selectedTheme
                            ),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )
                    } else {
                        openFilestackPicker(1001)
                    }
                }
            }
        }
    }

    /**
     * Launches PhotoPickerActivity for images only, passing the required pixel size for the
     * template's print. It adds photo-count limits depending on the request code; an unknown code
     * starts the picker with no limits. The code is also the request code, so onActivityResult can
     * route on it.
     */
    private fun openFilestackPicker(
        actionCode: Int,
        noOfCoverPics: Int = 0
    ) {
        val intent = Intent(mActivity, PhotoPickerActivity::class.java)
        val config = Config("")
        intent.putExtra("config", config)
        val mimeTypes = arrayOf("image/*")
        intent.putExtra("mimeTypes", mimeTypes)
        val printSize =
            AppUtils.getPrintSizePixels(productDetails?.template)
        intent.putIntegerArrayListExtra(
            "required_image_width_height",
            printSize
        )
        when (actionCode) {
            1001 -> {
                // Limits for request 1001 on non-book products, from weakest to strongest source.
                // numberOfPhotos fixes both limits, a template min/max pair overrides them, and a
                // selected theme's min/max pair overrides again. For example, numberOfPhotos 4,
                // template range 2–6 and theme range 1–3 give 1 to 3. A source is used only when
                // both of its bounds are non-null.
                var minimumPics = 0
                var maximumPics = 0
                val items =
                    productSlug in ProductCatalog.digitalPhotobookProducts ||
                            productSlug in ProductCatalog.allBookProducts
                if (!items) {
                    minimumPics = productDetails!!.template?.numberOfPhotos ?: 0
                    maximumPics = productDetails!!.template?.numberOfPhotos ?: 0
                    if (productDetails!!.template?.minimumNumberOfPhotos != null &&
                        productDetails!!.template?.maximumNumberOfPhotos != null
                    ) {
                        minimumPics = productDetails!!.template!!.minimumNumberOfPhotos!!
                        maximumPics = productDetails!!.template!!.maximumNumberOfPhotos!!
                    }
                    val selectedTheme = selectedCategoryThemesList.find { it.isSelected }
                    selectedTheme?.let {
                        if (selectedTheme.minimumNumberOfPhotos != null &&
                            selectedTheme.maximumNumberOfPhotos != null
                        ) {
                            minimumPics = selectedTheme.minimumNumberOfPhotos!!
                            maximumPics = selectedTheme.maximumNumberOfPhotos!!
                        }
                    }
                } else {
                    // Books take both limits from the template's minimumNumberOfPhotos, so the
                    // picker asks for exactly that many, or 0 when it is unset.
                    minimumPics = productDetails!!.template?.minimumNumberOfPhotos ?: 0
                    maximumPics = productDetails!!.template?.minimumNumberOfPhotos ?: 0
                }
                intent.putExtra("min_limit", minimumPics)
                intent.putExtra("max_limit", maximumPics)
            }
            // The cover request fixes both limits to the number of cover photo placeholders, so
            // the picker returns exactly one photo per slot.
            1003 -> {
                intent.putExtra("min_limit", noOfCoverPics)
                intent.putExtra("max_limit", noOfCoverPics)
            }
        }
        startActivityForResult(intent, actionCode)
    }

    /**
     * Only successful results that carry data are handled. 1001 carries the main photo pick, 1002
     * the login screen's return and 1003 the cover photos for a photobook.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                1001 -> {
                    // The picker's list replaces the companion selection. The source is logged
                    // once on its own and once together with the photo count.
                    selection = data.getSerializableExtra("selectionList") as ArrayList<Selection>
                    val source = data.getStringExtra("selected_source")
                    source?.run {
                        logPhotoSource(source, mActivity.userName)
                    }
                    source?.run {
                        logPhotoUpload(source, selection.size, mActivity.userName)
                    }
                    // The placeholder filling below appears in five branches. It walks every
                    // layout page and its placeholders in order, giving each "photo" placeholder
                    // the next selected photo, with imageId counting from 1. Photos left over are
                    // ignored, and placeholders left over keep their current content. For example,
                    // three photo slots and two photos fill the first two, with imageIds 1 and 2.
                    // These changes are made in place on the selectedTheme that the next fragment
                    // receives.
                    if (ProductCatalog.bagTagProducts.contains(productSlug)) {
                        var selectionIndex = 0
                        selectedTheme!!.layouts.forEach { pages ->
                            pages.placeholders.forEach {
                                if (it.type == "photo") {
                                    if (selectionIndex < selection.size) {
                                        val selectedPhoto = SelectedPhotos().apply {
                                            id = it.id
                                            imageId = selectionIndex + 1
                                            actualImageUrl = selection[selectionIndex].fileStackUrl
                                            processedImageUrl =
                                                FrescoImageUtils.wrapWithRotation(
                                                    selection[selectionIndex].fileStackUrl, mActivity
                                                )
                                            originalImageUrl = selection[selectionIndex].path
                                            imageProvider = selection[selectionIndex].provider
                                        }
                                        it.selectedPhoto = selectedPhoto
                                        ++selectionIndex
                                    }
                                }
                            }
                        }
                        showFragmentWithOptions(
                            mActivity,
                            BagtagFragment.newInstance(product, selectedTheme),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )
                    } else if (ProductCatalog.calendarAndWallMountProducts.contains(productSlug)) {
                        // Calendars and wall-mounts skip the placeholder filling. Their fragment
                        // gets the theme id in CalenderDetails together with the raw selection
                        // list.
                        val details = CalenderDetails().apply {
                            themeId = selectedTheme!!.themeid
                        }
                        showFragmentWithOptions(
                            mActivity,
                            CalendarsWithDragAndDropFragment.newInstance(
                                product,
                                details,
                                selection
                            ),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )
                    } else if (ProductCatalog.magnetAndPosterCalendarProducts.contains(productSlug)) {
                        // Same in-order filling of photo placeholders as in the bag-tag branch,
                        // before opening SinglePrintCalendarsFragment.
                        var selectionIndex = 0
                        selectedTheme!!.layouts.forEach { pages ->
                            pages.placeholders.forEach {
                                if (it.type == "photo") {
                                    if (selectionIndex < selection.size) {
                                        val selectedPhoto = SelectedPhotos().apply {
                                            id = it.id
                                            imageId = selectionIndex + 1
                                            actualImageUrl = selection[selectionIndex].fileStackUrl
                                            processedImageUrl =
                                                FrescoImageUtils.wrapWithRotation(
                                                    selection[selectionIndex].fileStackUrl, mActivity
                                                )
                                            originalImageUrl = selection[selectionIndex].path
                                            imageProvider = selection[selectionIndex].provider
                                        }
                                        it.selectedPhoto = selectedPhoto
                                        ++selectionIndex
                                    }
                                }
                            }
                        }
                        showFragmentWithOptions(
                            mActivity,
                            SinglePrintCalendarsFragment.newInstance(
                                product,
                                selectedTheme
                            ),
                            true, false, AnimationType.RightInZoomOut
                        )
                    } else if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(productSlug)
                        || ProductCatalog.frameDesignerMatProducts.contains(productSlug)
                    ) {
                        // Same filling for framed prints, photo frames and designer-mat frames,
                        // followed by ThemedFramedPrintsFragment.
                        var selectionIndex = 0
                        selectedTheme!!.layouts.forEach { pages ->
                            pages.placeholders.forEach {
                                if (it.type == "photo") {
                                    if (selectionIndex < selection.size) {
                                        val selectedPhoto = SelectedPhotos().apply {
                                            id = it.id
                                            imageId = selectionIndex + 1
                                            actualImageUrl = selection[selectionIndex].fileStackUrl
                                            processedImageUrl =
                                                FrescoImageUtils.wrapWithRotation(
                                                    selection[selectionIndex].fileStackUrl, mActivity
                                                )
                                            originalImageUrl = selection[selectionIndex].path
                                            imageProvider = selection[selectionIndex].provider
                                        }
                                        it.selectedPhoto = selectedPhoto
                                        ++selectionIndex
                                    }
                                }
                            }
                        }
                        showFragmentWithOptions(
                            mActivity,
                            ThemedFramedPrintsFragment.newInstance(product, selectedTheme),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )
                    } else if (ProductCatalog.personalizedItemProducts.contains(productSlug) ||
                        ProductCatalog.posterCanvasMetalAcrylicProducts.contains(productSlug)
                    ) {
                        // Same filling for personalized items and poster, canvas, metal or acrylic
                        // products, followed by GiftsFragment.
                        var selectionIndex = 0
                        selectedTheme!!.layouts.forEach { pages ->
                            pages.placeholders.forEach {
                                if (it.type == "photo") {
                                    if (selectionIndex < selection.size) {
                                        val selectedPhoto = SelectedPhotos().apply {
                                            id = it.id
                                            imageId = selectionIndex + 1
                                            actualImageUrl = selection[selectionIndex].fileStackUrl
                                            processedImageUrl =
                                                FrescoImageUtils.wrapWithRotation(
                                                    selection[selectionIndex].fileStackUrl, mActivity
                                                )
                                            originalImageUrl = selection[selectionIndex].path
                                            imageProvider = selection[selectionIndex].provider
                                        }
                                        it.selectedPhoto = selectedPhoto
                                        ++selectionIndex
                                    }
                                }
                            }
                        }
                        showFragmentWithOptions(
                            mActivity,
                            GiftsFragment.newInstance(product, selectedTheme),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )
                    } else if (ProductCatalog.mugProducts.contains(productSlug)) {
                        // Same filling for mugs, followed by MugFragment.
                        var selectionIndex = 0
                        selectedTheme!!.layouts.forEach { pages ->
                            pages.placeholders.forEach {
                                if (it.type == "photo") {
                                    if (selectionIndex < selection.size) {
                                        val selectedPhoto = SelectedPhotos().apply {
                                            id = it.id
                                            imageId = selectionIndex + 1
                                            actualImageUrl = selection[selectionIndex].fileStackUrl
                                            processedImageUrl =
                                                FrescoImageUtils.wrapWithRotation(
                                                    selection[selectionIndex].fileStackUrl, mActivity
                                                )
                                            originalImageUrl = selection[selectionIndex].path
                                            imageProvider = selection[selectionIndex].provider
                                        }
                                        it.selectedPhoto = selectedPhoto
                                        ++selectionIndex
                                    }
                                }
                            }
                        }
                        val images = ArrayList<SelectedPhotos>()
                        for (i in selection.indices) {
                            val selectedPhoto = SelectedPhotos().apply {
                                imageId = i + 1
                                actualImageUrl = selection[i].fileStackUrl
                                processedImageUrl =
                                    FrescoImageUtils.wrapWithRotation(
                                        selection[i].fileStackUrl, mActivity
                                    )
                                originalImageUrl = selection[i].path
                                imageProvider = selection[i].provider
                            }
                            images.add(selectedPhoto)
                        }
                        showFragmentWithOptions(
                            mActivity,
                            MugFragment.newInstance(product, selectedTheme),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )
                    } else if (ProductCatalog.digitalPhotobookProducts.contains(productSlug) ||
                        ProductCatalog.allBookProducts.contains(productSlug)
                    ) {
                        // For photobooks, the number of photo placeholders on the first cover page
                        // decides the next step. If there are any, a dialog asks for cover photos
                        // and its action starts request 1003 for exactly that many. Otherwise the
                        // book editor opens at once with the current selection.
                        val allImagesList =
                            selectedTheme!!.cover[0].placeholders.filter { it.type == "photo" }
                        val noOfCoverPics = allImagesList.size
                        if (noOfCoverPics > 0) {
                            showActionDialog(
                                mActivity, getString(StringResources.select_cover_photo)
                            ) {
                                openFilestackPicker(1003, noOfCoverPics)
                            }
                        } else {
                            showFragmentWithOptions(
                                mActivity,
                                PhotoBookWithDragAndDropFragment.newInstance(
                                    product,
                                    PhotoBookDetails().apply {
                                        themeId = selectedTheme!!.themeid
                                    },
                                    selection
                                ),
                                true,
                                false,
                                AnimationType.RightInZoomOut
                            )
                        }
                    }
                }

                1002 -> {
                    // The login screen's return is passed to the notifier. Its listeners,
                    // including this fragment's onSignInStatusChanged, can then go ahead with the
                    // pending cart add.
                    SignInStatusNotifier.notifySignInStatusChanged()
                }

                1003 -> {
                    // Cover photos are inserted one by one at the front of selection, keeping
                    // their order. For example, two cover photos before ten earlier photos put the
                    // covers at indexes 0 and 1 and shift the rest to 2 through 11. coverSelection
                    // must hold at least as many items as there are cover photo placeholders.
                    val coverSelection =
                        data.getSerializableExtra("selectionList") as ArrayList<Selection>
                    val coverImagesList =
                        selectedTheme!!.cover[0].placeholders.filter { it.type == "photo" }
                    for (i in coverImagesList.indices) {
                        selection.add(i, coverSelection[i])
                    }
                    showFragmentWithOptions(
                        mActivity,
                        PhotoBookWithDragAndDropFragment.newInstance(
                            product,
                            PhotoBookDetails().apply {
                                themeId = selectedTheme!!.themeid
                            },
                            selection
                        ),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }
            }
        }
    }

    /**
     * Draws categoriesList directly, so any change to that list or to its flags needs a
     * notifyDataSetChanged call here.
     */
    inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(
                RowCategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            holder.bindCategory(position)
        }

        override fun getItemCount(): Int {
            return categoriesList.size
        }

        inner class CategoryViewHolder(val binding: RowCategoryBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * The image height is scaled from the row's layout width and the image view's aspect
             * ratio. The isSelected flag drives both the row's selected state and the label's
             * checked state.
             */
            fun bindCategory(position: Int) {
                val categories = categoriesList[position]
                FrescoImageUtils.loadScaledHeightImage(
                    binding.sdvCategory, categories.categoryimages!![0],
                    binding.llCategoryParent.layoutParams.width,
                    binding.sdvCategory.aspectRatio
                )
                binding.ctvCategory.text = categories.categoryname
                binding.llCategoryParent.isSelected = categories.isSelected
                binding.ctvCategory.isChecked = categories.isSelected

                // Every tap clears the selected state of both toggle buttons, but leaves their
                // text colours as they were. Only a tap on a category that is not already selected
                // changes anything else: it moves the flag, rebuilds the theme list, drops the
                // theme selection, hides ibNext and refreshes both grids.
                binding.root.setOnClickListener {
                    val fragmentBinding = this@CategoryAndThemeChooserFragment.binding
                    fragmentBinding.btnsimple.isSelected = false
                    fragmentBinding.btndesigner.isSelected = false
                    if (!categories.isSelected) {
                        selectedThemePos = -1
                        categoriesList.forEach { it.isSelected = false }
                        categories.isSelected = true
                        allThemesList.forEach { it.isSelected = false }
                        selectedCategoryThemesList =
                            if (categories.categoryid == "All Stickers") {
                                allThemesList
                            } else {
                                ArrayList(
                                    allThemesList.filter { it.categoryid == categories.categoryid }
                                )
                            }
                        if (fragmentBinding.ibNext.visibility == View.VISIBLE) {
                            fragmentBinding.ibNext.visibility = View.GONE
                        }
                        notifyDataSetChanged()
                        themeAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Draws selectedCategoryThemesList. spanCount must match the grid's span count, because it
     * sets the width used to scale each image.
     */
    inner class ThemeAdapter(private val spanCount: Int) :
        RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
            return ThemeViewHolder(
                RowThemeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
            holder.bindTheme(position)
        }

        override fun getItemCount(): Int {
            return selectedCategoryThemesList.size
        }

        inner class ThemeViewHolder(val binding: RowThemeBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * The displayed price adds the designer surcharge to designer themes. For example,
             * price 300 with designerThemePrice 100 shows the formatted "400", and other themes
             * show 300.
             */
            fun bindTheme(position: Int) {
                val theme = selectedCategoryThemesList[position]
                FrescoImageUtils.loadScaledHeightImage(
                    binding.sdvTheme, theme.themeimages!![0],
                    AppUtils.getScreenWidth(mActivity) / spanCount,
                    binding.sdvTheme.aspectRatio
                )
                binding.tvTheme.text = theme.themeLabel
                if (theme.themeType == "designer") {
                    binding.tvThemePrice.text = StringUtils.formatPrice(
                        (product!!.price + product!!.designerThemePrice).toString()
                    )
                } else {
                    binding.tvThemePrice.text = StringUtils.formatPrice(
                        product!!.price.toString()
                    )
                }
                binding.llThemeParent.isSelected = theme.isSelected

                // The preview label keeps a single selection through selectedThemePos: it unflags
                // and redraws the previous row, then flags and redraws this one, and shows ibNext.
                // If this theme is already selected, that step is skipped. Either way it opens the
                // no-preview dialog for keychain and clock products and the image preview for all
                // others.
                binding.tvPreview.setOnClickListener {
                    if (!theme.isSelected) {
                        if (selectedThemePos != -1) {
                            selectedCategoryThemesList[selectedThemePos].isSelected = false
                            notifyItemChanged(selectedThemePos)
                        }
                        theme.isSelected = true
                        // adapterPosition gives the holder's current place in the list, which can
                        // differ from the position captured when the row was bound.
                        selectedThemePos = adapterPosition
                        val fragmentBinding = this@CategoryAndThemeChooserFragment.binding
                        if (fragmentBinding.ibNext.visibility == View.GONE) {
                            fragmentBinding.ibNext.visibility = View.VISIBLE
                        }
                        notifyItemChanged(selectedThemePos)
                    }
                    if (ProductCatalog.keychainAndClockProducts.contains(productSlug)) {
                        showPreviewDialogNoPreview(
                            theme.themeLabel, theme.themeimages!!, theme.questions,
                            theme.layouts
                        )
                    } else {
                        showPreviewDialog(theme.themeLabel, theme.themeimages!!)
                    }
                }
                // Tapping the row clears every flag in the visible list instead of relying on
                // selectedThemePos, flags this theme and opens the same dialog as the preview
                // label. Unlike the preview label, it leaves ibNext's visibility unchanged.
                binding.llThemeParent.setOnClickListener {
                    selectedCategoryThemesList.forEach { theme -> theme.isSelected = false }
                    theme.isSelected = true
                    selectedThemePos = adapterPosition
                    if (ProductCatalog.keychainAndClockProducts.contains(productSlug)) {
                        showPreviewDialogNoPreview(
                            name = theme.themeLabel, images = theme.themeimages!!,
                            questions = theme.questions, layoutsList = theme.layouts
                        )
                    } else {
                        showPreviewDialog(theme.themeLabel, theme.themeimages!!)
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Creates a new dialog on every call and stores it in previewDialog. It pages through the
     * theme images with an indicator, and the arrows move the pager one page at a time. Its start
     * button repeats the routing of the theme-id preselection path, using the theme flagged in the
     * visible list.
     */
    private fun showPreviewDialog(name: String?, images: ArrayList<String>) {
        previewDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val previewDialogBinding = DialogPreviewBinding.inflate(
            LayoutInflater.from(mActivity), null,
            false
        )
        val adapter = BannerRecylerAdapter(
            mActivity, Layout.row_theme_preview,
            bannerUrls = images, enabled = true
        )
        previewDialogBinding.vpPreview.adapter = adapter
        val pagerIndicator = previewDialogBinding.pagerIndicator
        val fragmentResources = this@CategoryAndThemeChooserFragment.resources
        pagerIndicator.apply {
            setSliderColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.unselected_indicator
                ),
                ContextCompat.getColor(requireContext(), ColorResources.orange)
            )
            setSliderGap(fragmentResources.getDimension(DimensionResources.space_xs))
            setSliderWidth(fragmentResources.getDimension(DimensionResources.space_xm))
            setSliderHeight(fragmentResources.getDimension(DimensionResources.space_xxs))
            // The style value 0 and the slide mode value 2 go straight to the indicator view as
            // given.
            setIndicatorStyle(0); setSlideMode(2)
            setupWithViewPager(previewDialogBinding.vpPreview)
        }
        previewDialogBinding.tvName.text = name
        previewDialogBinding.ivClose.setOnClickListener {
            previewDialog?.let { previewDialog!!.dismiss() }
        }
        previewDialogBinding.ivPrevious.setOnClickListener {
            previewDialogBinding.vpPreview.apply {
                setCurrentItem(currentItem - 1, true)
            }
        }
        previewDialogBinding.ivNext.setOnClickListener {
            previewDialogBinding.vpPreview.apply {
                setCurrentItem(currentItem + 1, true)
            }
        }
        previewDialogBinding.llStart.setOnClickListener {
            previewDialog?.let { previewDialog!!.dismiss() }
            // Nothing is routed when no theme is flagged; the dialog is still dismissed.
            selectedTheme = selectedCategoryThemesList.find { it.isSelected }
            selectedTheme?.run {
                logProductCategory(selectedTheme!!.themeid, mActivity.userName)
                if (ProductCatalog.notebookProducts.contains(productSlug) ||
                    ProductCatalog.personalizedItemProducts.contains(productSlug)
                ) {
                    showFragmentWithOptions(
                        mActivity,
                        NotebooksFragment.newInstance(
                            product,
                            selectedTheme
                        ),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )
                } else if (ProductCatalog.digitalPhotobookProducts.contains(productSlug)
                    || ProductCatalog.allBookProducts.contains(productSlug)
                ) {
                    // As in onActivityCreated, cover here is the flagged theme's cover because the
                    // run receiver is that Theme.
                    val allImagesList =
                        cover[0].placeholders.filter { it.type == "photo" }
                    if (allImagesList.isNotEmpty()) {
                        showFragmentWithOptions(
                            mActivity,
                            OptionPhotoChooserFragment.newInstance(product!!),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )
                    } else {
                        showFragmentWithOptions(
                            mActivity,
                            ChoosePhotoOtherPhotobookFragment.newInstance(
                                product!!
                            ),
                            true,
                            false,
                            AnimationType.RightInZoomOut
                        )
                    }
                } else {
                    showFragmentWithOptions(
                        mActivity, ChoosePhotoOtherPhotobookFragment.newInstance(
                            product!!
                        ),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )
                }
            }
        }
        // The content view is set just before show, after every listener has been wired.
        previewDialog?.setView(previewDialogBinding.root)
        previewDialog?.show()
    }

    /**
     * Shows the theme images together with text fields for the theme's questions, and adds the
     * item to the cart directly instead of opening an editor. selectedTheme is set while the
     * dialog opens, because cartItem later dereferences it with !!.
     */
    private fun showPreviewDialogNoPreview(
        name: String?, images: ArrayList<String>?,
        questions: Map<String, String>?, layoutsList: ArrayList<ProductDetailsPages>
    ) {
        previewDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val previewDialogBinding = DialogPreviewNoPreviewBinding.inflate(
            LayoutInflater.from(mActivity), null,
            false
        )
        val adapter = BannerRecylerAdapter(
            mActivity, Layout.row_theme_preview,
            bannerUrls = images, enabled = true
        )
        previewDialogBinding.previewPager.adapter = adapter

        val fragmentResources = this@CategoryAndThemeChooserFragment.resources
        previewDialogBinding.pagerIndicator.apply {
            setSliderColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorResources.unselected_indicator
                ),
                ContextCompat.getColor(requireContext(), ColorResources.orange)
            )
            setSliderGap(fragmentResources.getDimension(DimensionResources.space_xs))
            setSliderWidth(fragmentResources.getDimension(DimensionResources.space_xm))
            setSliderHeight(fragmentResources.getDimension(DimensionResources.space_xxs))
            setIndicatorStyle(0); setSlideMode(2)
            setupWithViewPager(previewDialogBinding.previewPager)
        }
        selectedTheme = selectedCategoryThemesList.find { it.isSelected }
        // The page arrows appear only when there is more than one image; a single image or a null
        // list hides both.
        if (images != null && images.size > 1) {
            previewDialogBinding.previousImageView.visibility = View.VISIBLE
            previewDialogBinding.nextImageView.visibility = View.VISIBLE
        } else {
            previewDialogBinding.previousImageView.visibility = View.GONE
            previewDialogBinding.nextImageView.visibility = View.GONE
        }
        // Builds one MultiTextData for each "text" placeholder across all layout pages, in page
        // order. Each entry gets the question whose key equals the placeholder id, or null if
        // there is none, along with the placeholder's input type, its caption and a character
        // limit that defaults to 20. For example, text slots "t1" and "t2" with questions for "t1"
        // only give two entries, and the second has a null question.
        if (questions != null && questions.isNotEmpty()) {
            previewDialogBinding.enterDetailTextView.visibility = View.VISIBLE
            previewDialogBinding.multiTextRecyclerView.visibility =
                View.VISIBLE
            finalMultiTextData.clear()
            for (i in layoutsList.indices) {
                // Pages whose placeholder list is null or empty contribute nothing.
                if (layoutsList[i].placeholders == null || layoutsList[i].placeholders.isEmpty())
                    continue
                for (j in layoutsList[i].placeholders.indices) {
                    val place = layoutsList[i].placeholders[j]
                    when (place.type) {
                        "text" -> {
                            val questionsMap: MutableMap<String, String> = LinkedHashMap()
                            for ((key, value) in questions) {
                                if (key == place.id) {
                                    questionsMap[key] = value
                                }
                            }
                            finalMultiTextData.add(
                                MultiTextData(
                                    place.id,
                                    questionsMap[place.id],
                                    place.inputType,
                                    place.captionText,
                                    place.maxCharacterLimit ?: 20
                                )
                            )
                        }
                    }
                }
            }
            previewDialogBinding.multiTextRecyclerView.layoutManager =
                LinearLayoutManager(mActivity)
            // The adapter receives the activity as its context, which its DatePickerDialog needs.
            previewDialogBinding.multiTextRecyclerView.adapter = MultiTextAdapter(mActivity)
        } else {
            // Clearing the list makes isAnyTextMissing return false, so a theme without questions
            // can go to the cart at once.
            finalMultiTextData.clear()
            previewDialogBinding.enterDetailTextView.visibility = View.GONE
            previewDialogBinding.multiTextRecyclerView.visibility = View.GONE
        }

        previewDialogBinding.nameTextView.text = name
        previewDialogBinding.closeImageView.setOnClickListener {
            previewDialog?.let { previewDialog!!.dismiss() }
        }
        previewDialogBinding.previousImageView.setOnClickListener {
            previewDialogBinding.previewPager.apply {
                setCurrentItem(currentItem - 1, true)
            }
        }
        previewDialogBinding.nextImageView.setOnClickListener {
            previewDialogBinding.previewPager.apply {
                setCurrentItem(currentItem + 1, true)
            }
        }

        // The values are copied into the placeholders before validation. A failed check therefore
        // still leaves the typed text in the theme, and a later attempt starts from that text.
        previewDialogBinding.addToCartButton.setOnClickListener {
            if (questions != null && questions.isNotEmpty()) {
                for (i in layoutsList.indices) {
                    if (layoutsList[i].placeholders == null || layoutsList[i].placeholders.isEmpty())
                        continue
                    for (j in layoutsList[i].placeholders.indices) {
                        if (layoutsList[i].placeholders[j].type == "text") {
                            val place = layoutsList[i].placeholders[j]
                            // Typed values are copied back into the theme's own text placeholders,
                            // so the cart item built next carries them. If no entry matches the
                            // placeholder id, the placeholder keeps its caption.
                            place.captionText =
                                finalMultiTextData
                                    .find { it.captionID == place.id }
                                    ?.captionValue
                                    ?.toString() ?: place.captionText
                        }
                    }
                }
            }
            moveToCartIfValid()
        }
        previewDialog?.setView(previewDialogBinding.root)
        previewDialog?.show()
    }

    /**
     * Binds one editable row per finalMultiTextData entry. calendar is read once when the adapter
     * is created, so each date picker opens on that moment's date.
     */
    inner class MultiTextAdapter(private val context: Context) :
        RecyclerView.Adapter<MultiTextAdapter.TextFieldViewHolder>() {

        private val calendar = Calendar.getInstance()

        inner class TextFieldViewHolder(val binding: ItemLayoutMultiTextDialogNoPreviewBinding) :
            RecyclerView.ViewHolder(binding.root) {
            var textWatcher: TextWatcher? = null
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TextFieldViewHolder {
            val binding = ItemLayoutMultiTextDialogNoPreviewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return TextFieldViewHolder(binding)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: TextFieldViewHolder, position: Int) {
            val binding = holder.binding
            // A space and an asterisk are appended to the hint, and only the asterisk is coloured
            // red. For example, the hint "Name" becomes "Name *", with the span covering index 5
            // to 6.
            val hintText = "${finalMultiTextData[position].captionHint} *"
            val spannableHint = SpannableString(hintText).apply {
                setSpan(
                    ForegroundColorSpan(Color.RED),
                    hintText.length - 1,
                    hintText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // A recycled holder still has the watcher of the row it showed before. Removing it
            // before setText keeps that watcher from writing this row's text into the other row's
            // entry.
            holder.textWatcher?.let { binding.etMultiTextTitle.removeTextChangedListener(it) }
            binding.etMultiTextTitle.apply {
                hint = spannableHint
                isSelected = true
                setText(finalMultiTextData[position].captionValue)
            }

            // The counter shows the current length against the entry's limit, for example "7/20".
            val characterCount =
                "${binding.etMultiTextTitle.text.length}/${finalMultiTextData[position].captionCharLimit}"
            binding.txtMultiTextCount.text = characterCount

            // Only fields whose input type is "date" react to a click, by opening a date picker.
            // The chosen date is written as day-month-year with the month plus one, because
            // Calendar months start at 0; a month2 of 2 is written as 3. setText fires the new
            // watcher, so the chosen date also reaches captionValue.
            binding.etMultiTextTitle.setOnClickListener {
                if (finalMultiTextData[position].captionInput.equals(
                        "date",
                        ignoreCase = true
                    )
                ) {
                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    val datePicker =
                        DatePickerDialog(context, { _, year2, month2, day2 ->
                            binding.etMultiTextTitle.setText("$day2-${month2 + 1}-$year2")
                        }, year, month, day)
                    datePicker.show()
                }
            }

            // Only "text" and "number" (in any letter case) choose a keyboard. Every other value,
            // "date" included, falls back to plain text input.
            binding.etMultiTextTitle.inputType = when {
                finalMultiTextData[position].captionInput.equals(
                    "text", ignoreCase = true
                ) -> InputType.TYPE_CLASS_TEXT

                finalMultiTextData[position].captionInput.equals(
                    "number", ignoreCase = true
                ) -> InputType.TYPE_CLASS_NUMBER

                else -> InputType.TYPE_CLASS_TEXT
            }

            // Every field except the last offers a Next action, and the last one offers Done.
            binding.etMultiTextTitle.imeOptions =
                if (position < finalMultiTextData.size - 1) {
                    EditorInfo.IME_ACTION_NEXT
                } else {
                    EditorInfo.IME_ACTION_DONE
                }
            // The new watcher is tied to this bind's position and kept on the holder so that the
            // next bind can remove it.
            holder.textWatcher = MultiTextWatcher(
                binding,
                this@CategoryAndThemeChooserFragment,
                position
            )
            binding.etMultiTextTitle.addTextChangedListener(holder.textWatcher)
        }

        override fun getItemCount(): Int {
            return finalMultiTextData.size
        }
    }

    /**
     * Shows a message dialog if any field is empty. Otherwise it goes on to the sign-in check and
     * the cart call.
     */
    private fun moveToCartIfValid() {
        if (isAnyTextMissing()) {
            val message = mActivity.resources.getString(StringResources.missed_text_no_preview)
            mActivity.showMessageDialog(message)
        } else {
            continueToNextStep()
        }
    }

    /**
     * When no user is signed in, it starts the login screen with request 1002. The cart add then
     * resumes from onActivityResult through the sign-in notifier, not from here.
     */
    private fun continueToNextStep() {
        if (mActivity.user == null) {
            startActivityForResult(Intent(mActivity, LRFActivity::class.java), 1002)
        } else {
            callAddToCartAPI()
        }
    }

    /**
     * Dismisses the dialog and sends a request holding one freshly built CartItem. Inside the
     * callback, the add-to-cart event is logged only for a new item (cartItemId of -1), with the
     * current time formatted by the given pattern, and then the cart is opened after a delay.
     */
    private fun callAddToCartAPI() {
        previewDialog?.dismiss()
        val cartRequest = CartRequest().apply {
            products.add(cartItem)
        }
        ApiUtil.callAddEditCartAPI(mActivity, cartRequest, true) {
            if (cartItemId == -1L) {
                logAddToCart(
                    product!!.name,
                    product!!.price,
                    formatTimestamp(
                        System.currentTimeMillis().toString(),
                        "EEE MMM dd HH:mm:ss yyyy"
                    )
                )
            }
            mActivity.openCartAfterDelay()
        }
    }

    /**
     * Runs only while this fragment is added and visible, so a hidden instance that is still
     * registered does not send its own cart item.
     */
    override fun onSignInStatusChanged() {
        if (isAdded && !isHidden) {
            callAddToCartAPI()
        }
    }

    /**
     * Recomputed on every read. It turns the selected theme's layouts into OrderJson pages,
     * keeping each placeholder's id and type and, for text placeholders, the caption that now
     * holds the typed value. It requires a selected theme and a template, because both are
     * dereferenced with !!.
     */
    private val cartItem: CartItem
        get() {
            val item = CartItem()
            // The cover image is the theme's first image, and the product's image is used only
            // when no theme is selected or the theme has no image list.
            item.coverImage = selectedTheme?.run { themeimages?.get(0) }
                ?: AppUtils.findImageUrl(product!!.productImageUrls)
            val orderJson = OrderJson()
            val orderJsonPages = ArrayList<OrderJsonPages>()
            selectedTheme?.layouts?.forEach {
                val orderJsonPage = OrderJsonPages()
                orderJsonPage.id = it.id
                orderJsonPage.insidePageStyle = it.insidePageStyle
                val orderJsonPlaceHolders = ArrayList<OrderJsonPlaceHolder>()
                it.placeholders.forEach { place ->
                    val orderJsonPlaceHolder = OrderJsonPlaceHolder()
                    orderJsonPlaceHolder.id = place.id
                    orderJsonPlaceHolder.type = place.type
                    when (place.type) {
                        "text" -> orderJsonPlaceHolder.text = place.captionText
                    }
                    orderJsonPlaceHolders.add(orderJsonPlaceHolder)
                }
                orderJsonPage.placeholders = orderJsonPlaceHolders
                orderJsonPages.add(orderJsonPage)
                // Each new page's stickers list is checked, and any non-empty one marks the whole
                // order as "designer".
                if (orderJson.themeType != "designer" && orderJsonPage.stickers.size > 0) {
                    orderJson.themeType = "designer"
                }
            }
            orderJson.pages = orderJsonPages
            orderJson.id = productDetails!!.template!!.id
            orderJson.version = productDetails!!.template!!.version
            orderJson.themeid = selectedTheme!!.themeid

            // Personalized items are filed under the "bags" category, and all other products use
            // the template's category. Any exception here is swallowed, and the category is then
            // simply not set.
            try {
                product?.let {
                    if (ProductCatalog.personalizedItemProducts.contains(it.slug)) {
                        orderJson.category = "bags"
                    } else {
                        orderJson.category = productDetails!!.template!!.category
                    }
                }
            } catch (e: Exception) {
            }
            item.productId = product!!.id
            item.productName = product!!.name
            // Designer themes are charged the base price plus the surcharge; for example, 300 +
            // 100 gives 400. The surcharge is also stored on the order whenever it is positive,
            // whatever the theme type.
            item.productPrice = if (selectedTheme!!.themeType == "designer") {
                product!!.price + product!!.designerThemePrice
            } else {
                product!!.price
            }
            if (product!!.designerThemePrice > 0) {
                orderJson.designerThemePrice = product!!.designerThemePrice
            }
            item.orderJson = orderJson
            // Only a new item gets an explicit quantity of 1.
            if (cartItemId == -1L) {
                item.quantity = 1
            }
            item.localId = creationLocalId
            if (null != creationsItem) {
                item.creationId = creationsItem!!.creationId
            }
            return item
        }

    /**
     * Tied to one row position. It updates that row's counter and stores the typed text into the
     * matching finalMultiTextData entry, so the list always holds the latest input even after the
     * row scrolls away.
     */
    class MultiTextWatcher(
        private val binding: ItemLayoutMultiTextDialogNoPreviewBinding,
        private val fragment: CategoryAndThemeChooserFragment,
        private val position: Int
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Both the counter and the stored value update only after each edit is complete; for
            // example, typing a third character with a limit of 20 shows "3/20".
            binding.txtMultiTextCount.text = "${s!!.length}/" +
                    "${fragment.finalMultiTextData[position].captionCharLimit}"
            fragment.finalMultiTextData[position].captionValue = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
