/*
 * Shows one add-photo row that tells the user how many photos to pick. Tapping it opens the
 * notebook editor directly or starts PhotoPickerActivity, and the picker's result is then routed
 * to an editor for the product type. Most working state (product details, theme list, chosen
 * theme, earlier selection and product slug) is read from static members of
 * CategoryAndThemeChooserFragment in onViewCreated and again in init, so that chooser must have
 * filled them before this view is created. method_add_photo and openFilestackPicker resolve the
 * photo count by the same precedence: template numberOfPhotos, then template limits, then selected
 * theme limits. On a successful result, onActivityResult matches the slug against ProductCatalog
 * groups in a fixed order, fills the theme's photo placeholders where the target editor needs
 * them, and pushes that editor onto the back stack.
 */
package com.dordetro.main.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dordetro.main.BaseMainFragment
import com.dordetro.main.products.BagtagFragment
import com.dordetro.main.products.CalendarsWithDragAndDropFragment
import com.dordetro.main.products.GiftsFragment
import com.dordetro.main.products.MugFragment
import com.dordetro.main.products.NotebooksFragment
import com.dordetro.main.products.PhotoBookWithDragAndDropFragment
import com.dordetro.main.products.SinglePrintCalendarsFragment
import com.dordetro.main.products.ThemedFramedPrintsFragment
import com.dordetro.model.CalenderDetails
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.logPhotoSource
import com.dordetro.utils.logPhotoUpload
import com.dordetro.utils.logProductCategory
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.FragmentOptionPhotoSelectionBinding
import com.dordetro.zoominphotoprints.databinding.RowAddPhotoItemBinding

/**
 * Should be built through newInstance so the product argument exists; onBackPressed is a plain
 * public method, so the host activity must call it itself.
 */
class ChoosePhotoOtherPhotobookFragment: BaseMainFragment() {

    private lateinit var binding: FragmentOptionPhotoSelectionBinding
    /**
     * Set from the "product" argument in getBundle; onBackPressed dereferences it with !!, so the
     * fragment must carry that argument.
     */
    var product: Product? = null
    /**
     * Copied from CategoryAndThemeChooserFragment in onViewCreated; method_add_photo and the
     * picker limit code dereference it with !!, so a null value there crashes this screen.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Refreshed from the chooser's static selectedTheme by init, both when the view is created and
     * again before each picker result is handled; the result branches write photos into this
     * theme's placeholders.
     */
    var selectedTheme: Theme? = null
    /**
     * Themes of the chosen category, taken from the chooser in onViewCreated; the entry with
     * isSelected set supplies the theme-level photo limits.
     */
    var selectedCategoryThemesList: ArrayList<Theme> = ArrayList()
    /**
     * Checked against ProductCatalog groups to choose between notebook editor and picker, between
     * the two picker limit rules, and between result editors; it stays empty until onViewCreated
     * copies it.
     */
    private var productSlug: String = ""
    /**
     * Starts as the chooser's selection and is replaced by the picker's selectionList on a
     * successful result; every placement loop indexes into it.
     */
    private var selection = ArrayList<Selection>()

    /**
     * Leaves product untouched when the key is absent; a present key holding null throws because
     * of the !!.
     */
    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("product")) {
                product = it.getParcelable<Product>("product")!!
            }
        }
    }

    /**
     * Runs on view creation and before each picker result, so selectedTheme always reflects the
     * chooser's current choice at those moments.
     */
    private fun init() {
        selectedTheme = CategoryAndThemeChooserFragment.selectedTheme
    }

    /**
     * Rebuilds the picker area from scratch; removing existing children first keeps a repeated
     * call from stacking several add rows.
     */
    private fun method_add_photo() {
        binding.llPhotoPicker.removeAllViews()
        val inflater = LayoutInflater.from(mActivity)
        val itemBinding = RowAddPhotoItemBinding.inflate(inflater, binding.llPhotoPicker, false)
        // Precedence, lowest to highest: template numberOfPhotos, then the template minimum (only
        // when the template maximum is also set), then the selected theme's minimum (only when the
        // theme has both limits). Example: template numberOfPhotos 4, minimum 2, maximum 10, and a
        // theme with minimum 3 and maximum 6, gives 3. With nothing set the text asks for 0
        // photos.
        var numberOfPhotos = 0
        if (productDetails!!.template?.numberOfPhotos != null) {
            numberOfPhotos = productDetails!!.template?.numberOfPhotos!!
        }
        if (productDetails!!.template?.minimumNumberOfPhotos != null) {
            if (productDetails!!.template?.maximumNumberOfPhotos != null) {
                numberOfPhotos = productDetails!!.template?.minimumNumberOfPhotos!!
            }
        }
        val selectedTheme = selectedCategoryThemesList.find { it.isSelected }
        if (selectedTheme != null && selectedTheme.minimumNumberOfPhotos != null && selectedTheme.maximumNumberOfPhotos != null) {
            numberOfPhotos = selectedTheme.minimumNumberOfPhotos!!
        }

        // Exactly one photo gets the singular wording; every other count, including 0, uses the
        // plural text.
        if (numberOfPhotos == 1) {
            itemBinding.uploadText.text = "Please pick $numberOfPhotos photo. The first photo which you select will be uploaded. You can edit your creation further on the next screen. "
        } else {
            itemBinding.uploadText.text = "Please pick $numberOfPhotos  photos. The first $numberOfPhotos photos which you select will be uploaded. You can edit your creation further on the next screen. "
        }


        // Each tap recomputes the chooser's selected theme from the chooser's own list; if no
        // theme there is marked selected, the let body is skipped and the tap does nothing.
        itemBinding.llAdd.setOnClickListener {

            CategoryAndThemeChooserFragment.selectedTheme = CategoryAndThemeChooserFragment.selectedCategoryThemesList.find { it.isSelected }

            CategoryAndThemeChooserFragment.selectedTheme?.let {
                logProductCategory(it.themeid, mActivity.userName)
                // Notebook products skip the picker entirely and pass the chooser's product and
                // theme straight to the notebook editor.
                if (ProductCatalog.notebookProducts.contains(productSlug)) {
                    mActivity.showFragmentWithOptions(
                        NotebooksFragment.newInstance(
                            CategoryAndThemeChooserFragment.product,
                            CategoryAndThemeChooserFragment.selectedTheme
                        ),
                        addToStack = true,
                        animationType = AnimationType.RightInZoomOut
                    )
                } else {
                    // Request code 1001 is the code onActivityResult acts on, so the picker's
                    // answer comes back to the routing logic there.
                    openFilestackPicker(1001)
                }
            }
        }
        binding.llPhotoPicker.addView(itemBinding.root)
    }

    /**
     * Packs picker settings into the intent and starts it for a result, so the answer arrives in
     * onActivityResult under the same request code.
     */
    private fun openFilestackPicker(requestCode: Int, imageLimit: Int = 0) {
        val intent = Intent(mActivity, PhotoPickerActivity::class.java)
        val config = Config("")
        intent.putExtra("config", config)
        val mimeTypeList = arrayOf("image/*")
        intent.putExtra("mimeTypes", mimeTypeList)
        // Passes the pixel size derived from the template; productDetails is read null-safely
        // here, unlike the limit code below, which uses !!.
        intent.putIntegerArrayListExtra(
            "required_image_width_height",
            AppUtils.getPrintSizePixels(productDetails?.template)
        )
        // Only 1001 and 1003 add limit extras; any other code starts the picker without min_limit
        // or max_limit.
        when (requestCode) {
            1001 -> {
                var minimumNumberOfPhotos = 0
                var maximumNumberOfPhotos = 0
                // Non-book products use the same precedence as method_add_photo but send a range.
                // With template minimum 2 and maximum 10 plus theme limits 3 and 6, the picker
                // gets min 3 and max 6. With only numberOfPhotos 4 set, both limits are 4. With
                // nothing set, both stay 0.
                if (!ProductCatalog.digitalPhotobookProducts.contains(productSlug) && !ProductCatalog.allBookProducts.contains(
                        productSlug
                    )
                ) {

                    if (productDetails!!.template?.numberOfPhotos != null) {
                        minimumNumberOfPhotos = productDetails!!.template?.numberOfPhotos!!
                        maximumNumberOfPhotos = productDetails!!.template?.numberOfPhotos!!
                    }

                    if (productDetails!!.template?.minimumNumberOfPhotos != null) {
                        if (productDetails!!.template?.maximumNumberOfPhotos != null) {
                            minimumNumberOfPhotos = productDetails!!.template?.minimumNumberOfPhotos!!
                            maximumNumberOfPhotos = productDetails!!.template?.maximumNumberOfPhotos!!
                        }
                    }

                    val selectedTheme = selectedCategoryThemesList.find { it.isSelected }
                    if (selectedTheme != null && selectedTheme.minimumNumberOfPhotos != null && selectedTheme.maximumNumberOfPhotos != null) {
                        minimumNumberOfPhotos = selectedTheme.minimumNumberOfPhotos!!
                        maximumNumberOfPhotos = selectedTheme.maximumNumberOfPhotos!!
                    }

                    intent.putExtra(
                        "min_limit",
                        minimumNumberOfPhotos
                    )
                    intent.putExtra(
                        "max_limit",
                        maximumNumberOfPhotos
                    )
                } else {
                    // Digital photobooks and other book products put the template minimum into
                    // both extras and ignore theme limits; the !! throws if the template or its
                    // minimum is missing.
                    intent.putExtra(
                        "min_limit",
                        productDetails!!.template?.minimumNumberOfPhotos!!
                    )
                    intent.putExtra(
                        "max_limit",
                        productDetails!!.template?.minimumNumberOfPhotos!!
                    )
                }
            }
            // Both limits equal imageLimit, which is 0 when the caller omits it.
            1003 -> {
                intent.putExtra("min_limit", imageLimit)
                intent.putExtra("max_limit", imageLimit)
            }
        }
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            init()
            // Only request code 1001 is handled; every other code falls into the empty else
            // branch.
            when (requestCode) {
                1001 -> {
                    // A missing or wrongly typed extra is swallowed, leaving selection as it was,
                    // so the count and placement below then use the earlier list.
                    try {
                        selection =
                            data.getSerializableExtra("selectionList")
                                    as ArrayList<Selection>

                    } catch (e: Exception) {
                    }

                    // Both analytics calls run only when the picker reported a source; the upload
                    // count is the size of selection after the cast above.
                    val selectedSource = data.getStringExtra("selected_source")
                    selectedSource?.let {
                        logPhotoSource(it, mActivity.userName)
                    }
                    selectedSource?.let {
                        logPhotoUpload(it, selection.size, mActivity.userName)
                    }
                    // Slug groups are tested in this order and only the first match runs; a slug
                    // in none of them leaves the user on this screen with nothing opened.
                    if (ProductCatalog.bagTagProducts.contains(productSlug)) {
                        // Photos are placed in reading order across all layouts: each "photo"
                        // placeholder takes the next selection entry, and count serves both as the
                        // 1-based imageId and, minus one, as the list index. With 2 picked photos
                        // and 3 photo placeholders, the first two get imageIds 1 and 2 and the
                        // third keeps its earlier selectedPhoto. return@forEach skips only the
                        // current placeholder, but once count reaches the selection size every
                        // later photo placeholder takes that path too.
                        var count = 0
                        // Unlike the later branches, this dereference sits outside any try, so a
                        // null theme throws here instead of being swallowed.
                        selectedTheme!!.let {
                            it.layouts.forEach { ph ->
                                ph.placeholders.forEach { p ->
                                    if (p.type == "photo") {
                                        if (count < selection.size) {
                                            val selectedPhoto = SelectedPhotos()
                                            selectedPhoto.id = p.id
                                            selectedPhoto.imageId = ++count
                                            selectedPhoto.actualImageUrl = selection[count-1].fileStackUrl
                                            selectedPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                                                selection[count - 1].fileStackUrl, mActivity
                                            )
                                            selectedPhoto.originalImageUrl =
                                                selection[count - 1].path
                                            selectedPhoto.imageProvider =
                                                selection[count - 1].provider
                                            p.selectedPhoto = selectedPhoto
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }
                            }
                        }
                        // The theme object filled above is handed to the editor as is, so the
                        // placeholder assignments reach BagtagFragment through it.
                        mActivity.showFragmentWithOptions(
                            BagtagFragment.newInstance(
                                product,
                                selectedTheme
                            ), addToStack = true,
                            animationType = AnimationType.RightInZoomOut
                        )
                    } else if (ProductCatalog.calendarAndWallMountProducts.contains(productSlug)) {
                        // Calendars get the raw selection and only the theme id, leaving placement
                        // to the calendar editor; any exception, including a null theme, is
                        // swallowed and no navigation happens.
                        try {
                            mActivity.showFragmentWithOptions(
                                CalendarsWithDragAndDropFragment.newInstance(
                                    product,
                                    CalenderDetails().apply {
                                        themeId = selectedTheme!!.themeid
                                    },
                                    selection
                                ),
                                addToStack = true,
                                animationType = AnimationType.RightInZoomOut
                            )
                        } catch (e: Exception) {
                        }
                    } else if (ProductCatalog.magnetAndPosterCalendarProducts.contains(productSlug)) {
                        try {
                            // With no selected theme neither placement nor navigation runs, and an
                            // exception during placement also skips navigation, so the user stays
                            // here either way.
                            selectedTheme?.let {
                                var count = 0
                                it.layouts.forEach { ph ->
                                    ph.placeholders.forEach { p ->
                                        if (p.type == "photo") {
                                            if (count < selection.size) {
                                                val selectedPhoto = SelectedPhotos()
                                                selectedPhoto.id = p.id
                                                selectedPhoto.imageId = ++count
                                                selectedPhoto.actualImageUrl =
                                                    selection[count - 1].fileStackUrl

                                                selectedPhoto.processedImageUrl =
                                                    FrescoImageUtils.wrapWithRotation(
                                                        selection[count - 1].fileStackUrl, mActivity
                                                    )
                                                selectedPhoto.originalImageUrl =
                                                    selection[count - 1].path
                                                selectedPhoto.imageProvider =
                                                    selection[count - 1].provider
                                                p.selectedPhoto = selectedPhoto
                                            } else {
                                                return@forEach
                                            }
                                        }
                                    }
                                }
                                mActivity.showFragmentWithOptions(
                                    SinglePrintCalendarsFragment.newInstance(product, it),
                                    addToStack = true,
                                    animationType = AnimationType.RightInZoomOut
                                )
                            }
                        } catch (e: Exception) {
                        }
                    } else if (ProductCatalog.framedPrintAndPhotoFrameProducts.contains(productSlug) || ProductCatalog.frameDesignerMatProducts.contains(
                            productSlug
                        )
                    ) {
                        // Same placement rule as the bag tag branch, but a failure while building
                        // the rotated URL falls back per photo instead of ending the branch; only
                        // failures elsewhere skip opening ThemedFramedPrintsFragment.
                        try {
                            selectedTheme?.let {
                                var count = 0
                                it.layouts.forEach { ph ->
                                    ph.placeholders.forEach { p ->
                                        if (p.type == "photo") {
                                            if (count < selection.size) {
                                                val selectedPhoto = SelectedPhotos()
                                                selectedPhoto.id = p.id
                                                selectedPhoto.imageId = ++count
                                                selectedPhoto.actualImageUrl =
                                                    selection[count - 1].fileStackUrl

                                                // Fall back to the local path, then to an empty URL
                                                try {
                                                    selectedPhoto.processedImageUrl =
                                                        FrescoImageUtils.wrapWithRotation(
                                                            selection[count - 1].fileStackUrl,mActivity
                                                        )
                                                } catch (e: Exception) {
                                                    try {
                                                        selectedPhoto.processedImageUrl =
                                                            selection[count - 1].path
                                                    } catch (e: Exception) {
                                                        try {
                                                            selectedPhoto.processedImageUrl = ""
                                                        } catch (e: Exception) {
                                                        }
                                                    }
                                                }

                                                // These two fields are set outside the fallback
                                                // chain, so an exception here ends the whole branch
                                                // through the outer catch.
                                                selectedPhoto.originalImageUrl =
                                                    selection[count - 1].path
                                                selectedPhoto.imageProvider =
                                                    selection[count - 1].provider

                                                p.selectedPhoto = selectedPhoto
                                            } else {
                                                return@forEach
                                            }
                                        }
                                    }
                                }
                                mActivity.showFragmentWithOptions(
                                    ThemedFramedPrintsFragment.newInstance(product, it),
                                    addToStack = true,
                                    animationType = AnimationType.RightInZoomOut
                                )
                            }
                        } catch (e: Exception) {
                        }

                    } else if (ProductCatalog.posterCanvasMetalAcrylicProducts.contains(
                            productSlug
                        )
                    ) {
                        // Navigation sits outside this let, so GiftsFragment opens even when no
                        // theme is selected, then receiving a null theme and no filled
                        // placeholders.
                        selectedTheme?.let {
                            var count = 0
                            it.layouts?.forEach { ph ->
                                ph.placeholders.forEach { p ->
                                    if (p.type == "photo") {
                                        if (count < selection.size) {
                                            val selectedPhoto = SelectedPhotos()
                                            selectedPhoto.id = p.id
                                            selectedPhoto.imageId = ++count
                                            selectedPhoto.actualImageUrl = selection[count - 1].fileStackUrl
                                            selectedPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                                                selection[count - 1].fileStackUrl, mActivity
                                            )
                                            selectedPhoto.originalImageUrl =
                                                selection[count - 1].path
                                            selectedPhoto.imageProvider =
                                                selection[count - 1].provider
                                            p.selectedPhoto = selectedPhoto
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }
                            }
                        }
                        mActivity.showFragmentWithOptions(
                            GiftsFragment.newInstance(
                                product,
                                selectedTheme
                            ), addToStack = true,
                            animationType = AnimationType.RightInZoomOut
                        )
                    } else if (ProductCatalog.mugProducts.contains(productSlug)) {
                        // Placement errors are swallowed but navigation still follows, so
                        // MugFragment may open with only the placeholders filled before the
                        // failure.
                        try {
                            selectedTheme?.let {
                                var count = 0
                                it.layouts.forEach { ph ->
                                    ph.placeholders.forEach { p ->
                                        if (p.type == "photo") {
                                            if (count < selection.size) {
                                                val selectedPhoto = SelectedPhotos()
                                                selectedPhoto.id = p.id
                                                selectedPhoto.imageId = ++count
                                                selectedPhoto.actualImageUrl =
                                                    selection[count - 1].fileStackUrl
                                                selectedPhoto.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                                                    selection[count - 1].fileStackUrl, mActivity
                                                )
                                                selectedPhoto.originalImageUrl =
                                                    selection[count - 1].path
                                                selectedPhoto.imageProvider =
                                                    selection[count - 1].provider
                                                p.selectedPhoto = selectedPhoto
                                            } else {
                                                return@forEach
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                        val selectedPhotos = ArrayList<SelectedPhotos>()
                        var count = 0
                        selection.forEach { s ->
                            val selectedPhoto = SelectedPhotos()
                            selectedPhoto.imageId = ++count
                            selectedPhoto.actualImageUrl = s.fileStackUrl
                            selectedPhoto.processedImageUrl =
                                FrescoImageUtils.wrapWithRotation(s.fileStackUrl, mActivity)
                            selectedPhoto.originalImageUrl = s.path
                            selectedPhoto.imageProvider = s.provider
                            selectedPhotos.add(selectedPhoto)
                        }
                        // MugFragment receives only the product and the theme; the photos reach it
                        // through the theme's placeholders filled above.
                        mActivity.showFragmentWithOptions(
                            MugFragment.newInstance(product, selectedTheme),
                            addToStack = true,
                            animationType = AnimationType.RightInZoomOut
                        )

                    } else if (ProductCatalog.digitalPhotobookProducts.contains(
                            productSlug
                        ) || ProductCatalog.allBookProducts.contains(productSlug)
                    ) {
                        // Only the first cover entry is checked; an empty cover list or a null
                        // theme throws, is swallowed, and nothing opens.
                        try {
                            var coverPlaceholders =
                                selectedTheme!!.cover[0].placeholders
                            // Holds the cover's photo placeholders themselves; only their count is
                            // used by the check below.
                            var photoPlaceholdersCount =
                                coverPlaceholders.filter { it.type == "photo" }
                            // Only covers without photo placeholders go straight to the photobook editor
                            if (photoPlaceholdersCount.size <= 0) {
                                // The raw selection goes to the photobook editor with just the
                                // theme id; when the cover does have photo placeholders this
                                // branch does nothing and the user stays here.
                                mActivity.showFragmentWithOptions(
                                    PhotoBookWithDragAndDropFragment.newInstance(
                                        product,
                                        PhotoBookDetails().apply {
                                            themeId = selectedTheme!!.themeid
                                        },
                                        selection
                                    ),
                                    addToStack = true,
                                    animationType = AnimationType.RightInZoomOut
                                )
                            }
                        } catch (e: Exception) {
                        }


                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Only inflates the layout; all setup waits for onViewCreated, which relies on binding having
     * been assigned here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOptionPhotoSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: getBundle and init run first, then the chooser's state is copied, and
        // method_add_photo comes last because it dereferences productDetails and reads the theme
        // list copied just before.
        getBundle()
        init()
        selectedCategoryThemesList = CategoryAndThemeChooserFragment.selectedCategoryThemesList
        productDetails = CategoryAndThemeChooserFragment.productDetails
        selection = CategoryAndThemeChooserFragment.selection
        productSlug = CategoryAndThemeChooserFragment.productSlug
        method_add_photo()
    }


    /**
     * When the catalog is enabled and both the locale and region codes are non-empty, it simply
     * pops the back stack; otherwise it pushes a fresh CategoryAndThemeChooserFragment, which
     * requires product to be non-null.
     */
    fun onBackPressed() {
        Log.e("KAYUNISHKIYA", "VALUE : ${ProductCatalog.isEnabled}")
        if (ProductCatalog.isEnabled && !TextUtils.isEmpty(ProductCatalog.localeCode) && !TextUtils.isEmpty(
                ProductCatalog.regionCode
            )
        ) {
            mActivity.popBackStack()
        } else {
            mActivity.showFragmentWithOptions(
                CategoryAndThemeChooserFragment.newInstance(
                    product!!
                ), addToStack = true, animationType =
                AnimationType.RightInZoomOut
            )
        }
    }

    companion object {

        /**
         * Stores the product under the same "product" key that getBundle reads; it is the only
         * argument this fragment uses.
         */
        fun newInstance(
            product: Product,
        ): ChoosePhotoOtherPhotobookFragment {
            val fragment = ChoosePhotoOtherPhotobookFragment()
            val bundle = Bundle().apply {
                putParcelable("product", product)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
