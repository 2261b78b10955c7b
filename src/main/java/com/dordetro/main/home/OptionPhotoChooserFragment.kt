/*
 * Lets the user pick photos for a product template chosen on the category-and-theme screen, then
 * sends them to the editor screen for that product family. The state it needs (theme list, product
 * details, slug, current selection) comes from static fields of CategoryAndThemeChooserFragment
 * when the view is created, and the product comes from the fragment arguments. Tapping the add row
 * either opens the notebook editor straight away or launches PhotoPickerActivity with photo-count
 * limits. The picker returns a selection list, which onActivityResult places into the selected
 * theme's photo placeholders or hands over as a list, depending on which ProductCatalog group
 * holds the slug.
 */
package com.dordetro.main.home

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrenor.muthootandroidapp.accountscreen.adapter.PhotoTrackerAdapter
import com.calrenor.muthootandroidapp.accountscreen.model.PhotoTrackerModelProvider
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
import com.dordetro.model.Cover
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.photopicker.Config
import com.dordetro.photopicker.PhotoPickerActivity
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.getPrintSizePixels
import com.dordetro.utils.logPhotoSource
import com.dordetro.utils.logPhotoUpload
import com.dordetro.utils.logProductCategory
import com.dordetro.utils.showAlertMessage
import com.dordetro.utils.showFragmentAnimated
import com.dordetro.utils.showFragmentWithOptions
import com.dordetro.utils.wrapWithRotation
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.databinding.FragmentOptionPhotoSelectionBinding
import com.dordetro.zoominphotoprints.databinding.RowAddPhotoItemBinding
import java.util.ArrayList

class OptionPhotoChooserFragment : BaseMainFragment() {

    /**
     * Template data for the chosen product, read from CategoryAndThemeChooserFragment in
     * onViewCreated. method_add_photo and the 1001 picker branch dereference it with !!, so it
     * must be set before either runs.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Filled by getBundle from the "product" argument written by newInstance, and passed on to
     * every editor screen this fragment opens.
     */
    var product: Product? = null
    /**
     * Copied from CategoryAndThemeChooserFragment.selectedTheme by init. The result branches write
     * picked photos into this theme's layout placeholders and read its cover and themeid.
     */
    var selectedTheme: Theme? = null
    /**
     * The selected category's themes. The picker limits read the first entry whose isSelected flag
     * is set.
     */
    var selectedCategoryThemesList: ArrayList<Theme> = ArrayList()
    /**
     * Product key matched against the ProductCatalog groups. It chooses the picker limits, the
     * prompt text and the screen opened after picking.
     */
    private var productSlug: String = ""
    /**
     * Photos picked so far, in pick order. The picker result replaces it, and the preview handler
     * rearranges it in place.
     */
    private var selection: ArrayList<Selection> = arrayListOf()
    /**
     * Adapter for the horizontal step tracker, created in photoStatus.
     */
    private var morderAdapter: PhotoTrackerAdapter? = null

    private lateinit var binding: FragmentOptionPhotoSelectionBinding
    /**
     * Cover photo used by the preview handler. While it is null, tapping preview does nothing.
     */
    var dataModel1: Selection? = null


    /**
     * Reads the product passed by newInstance. If the argument is absent, product stays as it is,
     * but a key that holds null throws because of the !!.
     */
    private fun getBundle() {
        if (arguments != null && requireArguments().containsKey("product")) {
            product = requireArguments().getParcelable<Product>("product")!!
        }
    }

    /**
     * Called in onViewCreated and again for each successful picker result. The add-row click
     * rewrites the shared selectedTheme just before launching the picker, so the later call picks
     * up that choice.
     */
    private fun init() {
        selectedTheme = CategoryAndThemeChooserFragment.selectedTheme
    }


    /**
     * Rebuilds the add-photo row from scratch so that repeated calls never stack more than one row
     * in llPhotoPicker. It sets the prompt from the template minimum and wires the tap that starts
     * photo selection.
     */
    private fun method_add_photo() {
        binding.llPhotoPicker.removeAllViews()
        val row = RowAddPhotoItemBinding.inflate(LayoutInflater.from(mActivity), binding.llPhotoPicker, false)
        // A missing or zero minimum is shown as zero. Any other value is shown one higher, matching
        // the +1 limits sent to the picker, so 20 becomes "Please pick 21 photos".
        var unlimited = productDetails!!.template?.minimumNumberOfPhotos ?: 0
        if (unlimited != 0) {
            unlimited = unlimited!! + 1
        }
        // Softcover 55 books get a prompt without "add more photos", so the wording differs only
        // by product group.
        if (ProductCatalog.softcover55BookProducts.contains(productSlug)) {
            row.uploadText.text =
                "Please pick $unlimited photos. The first $unlimited photos which you select will be uploaded. You can change the layout, add text & stickers on the next screen."
        } else {
            row.uploadText.text =
                "Please pick $unlimited photos. The first $unlimited photos which you select will be" +
                        " uploaded. You can change the layout and add more photos," +
                        " text & stickers on the next screen"
        }

        // The selected theme is looked up again on every tap, so a theme chosen after the row was
        // built is still used. When no theme is selected, run is skipped and the tap does nothing.
        row.llAdd.setOnClickListener {
            CategoryAndThemeChooserFragment.selectedTheme =
                CategoryAndThemeChooserFragment.selectedCategoryThemesList.firstOrNull { it.isSelected }
            CategoryAndThemeChooserFragment.selectedTheme?.run {
                // Inside run, this is the selected Theme, so its themeid is what gets logged and
                // what is passed to NotebooksFragment.
                logProductCategory(themeid, mActivity.userName)

                when {
                    // Notebook products skip the photo picker entirely and open their own editor
                    // with the theme.
                    ProductCatalog.notebookProducts.contains(productSlug) -> {
                        mActivity.showFragmentWithOptions(
                            NotebooksFragment.newInstance(
                                CategoryAndThemeChooserFragment.product,
                                this
                            ),
                            addToStack = true,
                            animationType = AnimationType.RightInZoomOut
                        )
                    }
                    else -> {
                        openFilestackPicker(1001)
                    }
                }
            }
        }

        binding.llPhotoPicker.addView(row.root)
    }


    /**
     * Launches PhotoPickerActivity for images only, along with the pixel size that
     * getPrintSizePixels derives from the template. The result comes back to onActivityResult
     * under the same requestCode. maxLimit is read only by request 1003, which sets it as both the
     * minimum and the maximum.
     */
    private fun openFilestackPicker(
        requestCode: Int,
        maxLimit: Int = 0
    ) {
        val intent = Intent(mActivity, PhotoPickerActivity::class.java)

        intent.putExtra("config", Config(""))
        intent.putExtra("mimeTypes", arrayOf("image/*"))

        intent.putIntegerArrayListExtra(
            "required_image_width_height",
            getPrintSizePixels(productDetails?.template)
        )

        when (requestCode) {
            1001 -> {
                // These locals shadow the maxLimit parameter, so request 1001 ignores any value
                // the caller passes.
                var maxLimit = 0
                var minLimit = 0
                // Books ask for an exact count, minimumNumberOfPhotos + 1, or 1 if it is missing.
                if (ProductCatalog.digitalPhotobookProducts.contains(productSlug) ||
                    ProductCatalog.allBookProducts.contains(productSlug)
                ) {
                    minLimit = ((productDetails!!.template?.minimumNumberOfPhotos ?: 0) + 1)
                    maxLimit = ((productDetails!!.template?.minimumNumberOfPhotos ?: 0) + 1)
                } else {
                    // For other products, each later rule overrides the earlier one: fixed
                    // numberOfPhotos, then the template min/max pair, then the selected theme's
                    // min/max pair. With numberOfPhotos 4, template 2..10 and theme 3..5, the
                    // limits end up as 4..6. With none of them set, both stay 0.
                    if (productDetails!!.template?.numberOfPhotos != null) {
                        minLimit = (productDetails!!.template!!.numberOfPhotos!! + 1)
                        maxLimit = (productDetails!!.template!!.numberOfPhotos!! + 1)
                    }
                    if (productDetails!!.template?.minimumNumberOfPhotos != null &&
                        productDetails!!.template?.maximumNumberOfPhotos != null
                    ) {
                        minLimit = (productDetails!!.template!!.minimumNumberOfPhotos!! + 1)
                        maxLimit = (productDetails!!.template!!.maximumNumberOfPhotos!! + 1)
                    }
                    val obj = selectedCategoryThemesList.firstOrNull { it.isSelected }
                    if (obj != null) {
                        if (obj.minimumNumberOfPhotos != null && obj.maximumNumberOfPhotos != null) {
                            minLimit = (obj.minimumNumberOfPhotos!! + 1)
                            maxLimit = (obj.maximumNumberOfPhotos!! + 1)
                        }
                    }

                }
                intent.putExtra("min_limit", minLimit)
                intent.putExtra("max_limit", maxLimit)
            }
            1003 -> {
                intent.putExtra("min_limit", maxLimit)
                intent.putExtra("max_limit", maxLimit)
            }
        }

        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode)

    }




    /**
     * Sets up the horizontal step tracker from PhotoTrackerModelProvider's step list, with
     * orderStatus as the current step. onViewCreated passes 0.
     */
    private fun photoStatus(orderStatus: Int) {
        val layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        binding.rvOrderStatus.setLayoutManager(layoutManager)
        val provider = PhotoTrackerModelProvider()
        morderAdapter = PhotoTrackerAdapter(mActivity, provider.photoOrderSteps, orderStatus)
        binding.rvOrderStatus.setAdapter(morderAdapter)
    }

    /**
     * Handles only RESULT_OK with non-null data. Request 1001 updates the selection, logs the
     * photo source and upload count, and opens the editor for the product family.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            data?.run {
                // Refreshes selectedTheme, because the add-row click may have changed the shared
                // theme since onViewCreated.
                init()
                when (requestCode) {
                    1001 -> {

                        try {
                            val serialized = getSerializableExtra("selectionList")
                            selection = (serialized as ArrayList<Selection>?)!!
                        } catch (e: Exception) {
                            // keeps the current selection if the extra is missing
                        }
                        // Both log calls are skipped when the picker reports no source.
                        val photoSource = getStringExtra("selected_source")
                        photoSource?.let { logPhotoSource(it, mActivity.userName) }
                        photoSource?.let { logPhotoUpload(it, selection.size, mActivity.userName) }

                        // Only the first ProductCatalog group that contains the slug is handled. A
                        // slug found in none of them opens no screen.
                        when (productSlug) {

                            in ProductCatalog.bagTagProducts -> {
                                // Fills photo placeholders in layout order, one picked photo each,
                                // with imageId starting at 1 and selection[count - 1] as the
                                // matching photo. Once the photos run out, break leaves only the
                                // current layout's loop, so in each later layout it stops at the
                                // first photo placeholder. For example, with two layouts of two
                                // photo placeholders each and three photos, the first layout gets
                                // photos 1 and 2 and the second gets photo 3 in its first slot.
                                // Placeholders of other types are skipped and use up no photo.
                                var count = 0
                                for (layout in selectedTheme!!.layouts) {
                                    for (placeholder in layout.placeholders) {
                                        if (placeholder.type == "photo") {
                                            if (count < selection.size) {
                                                val selectedPhotos = SelectedPhotos()
                                                selectedPhotos.id = placeholder.id
                                                selectedPhotos.imageId = ++count
                                                selectedPhotos.actualImageUrl = selection[count - 1].fileStackUrl
                                                // processedImageUrl is the picked URL passed through
                                                // wrapWithRotation, while actualImageUrl keeps the
                                                // unwrapped one.
                                                selectedPhotos.processedImageUrl = selection[count - 1].fileStackUrl.wrapWithRotation(mActivity)
                                                selectedPhotos.originalImageUrl = selection[count - 1].path
                                                selectedPhotos.imageProvider = selection[count - 1].provider
                                                placeholder.selectedPhoto = selectedPhotos
                                            } else {
                                                break
                                            }
                                        }
                                    }
                                }
                                mActivity.showFragmentWithOptions(
                                    BagtagFragment.newInstance( product, selectedTheme ), true, animationType = AnimationType.RightInZoomOut
                                )
                            }

                            in ProductCatalog.calendarAndWallMountProducts -> {
                                // Calendars and wall mounts do not fill placeholders here. The
                                // whole selection goes to the drag-and-drop editor, along with a
                                // CalenderDetails that carries only the theme id.
                                mActivity.showFragmentWithOptions(
                                    CalendarsWithDragAndDropFragment.newInstance(product, CalenderDetails().apply { this.themeId = selectedTheme!!.themeid }, selection), true, animationType = AnimationType.RightInZoomOut
                                )
                            }


                            in ProductCatalog.magnetAndPosterCalendarProducts -> {
                                // Same in-order placeholder filling as the bag tag branch, which
                                // the single-print calendar screen then reads from the theme.
                                var count = 0
                                for (layout in selectedTheme!!.layouts) {
                                    for (placeholder in layout.placeholders) {
                                        if (placeholder.type == "photo") {
                                            if (count < selection.size) {
                                                val selectedPhotos = SelectedPhotos()
                                                selectedPhotos.id = placeholder.id
                                                selectedPhotos.imageId = ++count
                                                selectedPhotos.actualImageUrl = selection[count - 1].fileStackUrl
                                                selectedPhotos.processedImageUrl = selection[count - 1].fileStackUrl.wrapWithRotation(mActivity)
                                                selectedPhotos.originalImageUrl = selection[count - 1].path
                                                selectedPhotos.imageProvider = selection[count - 1].provider
                                                placeholder.selectedPhoto = selectedPhotos
                                            } else {
                                                break
                                            }
                                        }
                                    }
                                }

                                mActivity.showFragmentWithOptions(
                                    SinglePrintCalendarsFragment.newInstance(
                                        product, selectedTheme
                                    ), true, animationType = AnimationType.RightInZoomOut
                                )
                            }

                            in ProductCatalog.framedPrintAndPhotoFrameProducts, in ProductCatalog.frameDesignerMatProducts -> {
                                // Framed prints and designer-mat frames share this branch and fill
                                // the theme placeholders in the same order before opening the
                                // themed framed-print editor.
                                var count = 0
                                for (layout in selectedTheme!!.layouts) {
                                    for (placeholder in layout.placeholders) {
                                        if (placeholder.type == "photo") {
                                            if (count < selection.size) {
                                                val selectedPhotos = SelectedPhotos()
                                                selectedPhotos.id = placeholder.id
                                                selectedPhotos.imageId = ++count
                                                selectedPhotos.actualImageUrl = selection[count - 1].fileStackUrl
                                                selectedPhotos.processedImageUrl = selection[count - 1].fileStackUrl.wrapWithRotation(mActivity)
                                                selectedPhotos.originalImageUrl = selection[count - 1].path
                                                selectedPhotos.imageProvider = selection[count - 1].provider
                                                placeholder.selectedPhoto = selectedPhotos
                                            } else {
                                                break
                                            }
                                        }
                                    }
                                }

                                mActivity.showFragmentWithOptions(
                                    ThemedFramedPrintsFragment.newInstance(
                                        product, selectedTheme
                                    ), true, animationType = AnimationType.RightInZoomOut
                                )
                            }


                            in ProductCatalog.posterCanvasMetalAcrylicProducts -> {
                                // Poster, canvas, metal and acrylic products fill the placeholders
                                // the same way and open GiftsFragment with the filled theme.
                                var count = 0
                                for (layout in selectedTheme!!.layouts) {
                                    for (placeholder in layout.placeholders) {
                                        if (placeholder.type == "photo") {
                                            if (count < selection.size) {
                                                val selectedPhotos = SelectedPhotos()
                                                selectedPhotos.id = placeholder.id
                                                selectedPhotos.imageId = ++count
                                                selectedPhotos.actualImageUrl = selection[count - 1].fileStackUrl
                                                selectedPhotos.processedImageUrl = selection[count - 1].fileStackUrl.wrapWithRotation(mActivity)
                                                selectedPhotos.originalImageUrl = selection[count - 1].path
                                                selectedPhotos.imageProvider = selection[count - 1].provider
                                                placeholder.selectedPhoto = selectedPhotos
                                            } else {
                                                break
                                            }
                                        }
                                    }
                                }

                                mActivity.showFragmentWithOptions(
                                    GiftsFragment.newInstance(
                                        product, selectedTheme
                                    ), true, animationType = AnimationType.RightInZoomOut
                                )
                            }

                            in ProductCatalog.mugProducts -> {
                                // Mugs fill the theme placeholders the same way before opening
                                // MugFragment.
                                var count = 0
                                for (layout in selectedTheme!!.layouts) {
                                    for (placeholder in layout.placeholders) {
                                        if (placeholder.type == "photo") {
                                            if (count < selection.size) {
                                                val selectedPhotos = SelectedPhotos()
                                                selectedPhotos.id = placeholder.id
                                                selectedPhotos.imageId = ++count
                                                selectedPhotos.actualImageUrl = selection[count - 1].fileStackUrl
                                                selectedPhotos.processedImageUrl = selection[count - 1].fileStackUrl.wrapWithRotation(mActivity)
                                                selectedPhotos.originalImageUrl = selection[count - 1].path
                                                selectedPhotos.imageProvider = selection[count - 1].provider
                                                placeholder.selectedPhoto = selectedPhotos
                                            } else {
                                                break
                                            }
                                        }
                                    }
                                }

                                // Builds a flat list in selection order, with imageId running from
                                // 1 to the selection size and no placeholder id.
                                val selectedPhotosList = arrayListOf<SelectedPhotos>()
                                for (index in selection.indices) {
                                    val selectedPhotos = SelectedPhotos()
                                    selectedPhotos.imageId = index + 1
                                    selectedPhotos.actualImageUrl = selection[index].fileStackUrl
                                    selectedPhotos.processedImageUrl = selection[index].fileStackUrl.wrapWithRotation(mActivity)
                                    selectedPhotos.originalImageUrl = selection[index].path
                                    selectedPhotos.imageProvider = selection[index].provider
                                    selectedPhotosList.add(selectedPhotos)
                                }

                                mActivity.showFragmentWithOptions(
                                    MugFragment.newInstance(
                                        product, selectedTheme
                                    ), true, animationType = AnimationType.RightInZoomOut
                                )
                            }

                            in ProductCatalog.digitalPhotobookProducts, in ProductCatalog.allBookProducts -> {

                                // Books open the drag-and-drop editor only when the first cover
                                // has at least one photo placeholder. Any exception, such as an
                                // empty cover list or a null theme, is caught and no screen opens.
                                try {
                                    // Collect the photo placeholders of the cover
                                    val photoPlaceHolders: ArrayList<ProductDetailsPlaceHolder?> = ArrayList<ProductDetailsPlaceHolder?>()
                                    val cover: Cover = selectedTheme!!.cover[0]

                                    for (placeholder in cover.placeholders) {
                                        if (placeholder.type == "photo") {
                                            photoPlaceHolders += placeholder
                                        }
                                    }

                                    if (photoPlaceHolders.isNotEmpty()) {
                                        mActivity.showFragmentWithOptions(
                                            PhotoBookWithDragAndDropFragment.newInstance( product, PhotoBookDetails().apply { this.themeId = selectedTheme!!.themeid }, selection ),
                                            true, animationType = AnimationType.RightInZoomOut
                                        )
                                    }
                                } catch (ex: Exception) {

                                }

                            }

                        }



                    }
                }
            }
        }
    }


    /**
     * Inflates the view binding. The later setup code reads binding, so it must already be
     * assigned when onViewCreated runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOptionPhotoSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Loads the product and the shared chooser state before building the UI. method_add_photo runs
     * last because it dereferences productDetails and reads productSlug.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        init()
        selectedCategoryThemesList = CategoryAndThemeChooserFragment.selectedCategoryThemesList
        productDetails = CategoryAndThemeChooserFragment.productDetails
        selection = CategoryAndThemeChooserFragment.selection
        productSlug = CategoryAndThemeChooserFragment.productSlug
        photoStatus(0)

        // This view is the preview button's disabled state. Tapping it only shows a hint and never
        // opens the editor.
        binding.llNotClickPreview.setOnClickListener {
            mActivity.showAlertMessage("Please select your cover photo before preview.")

        }

        // Moves the chosen cover photo to the front of the selection before opening the photo book
        // editor.
        binding.llPreview.setOnClickListener {
            if (dataModel1 != null) {

                // Step 1: Find the matching data model and remove it
                for (i in selection.indices) {
                    val model = selection[i]
                    // Only the first entry with the same fileStackUrl is removed, and only when
                    // that URL is non-empty. A photo with a null or empty URL is never removed, so
                    // it stays in the list beside the copies inserted below.
                    if (model.fileStackUrl == dataModel1!!.fileStackUrl) {
                        if (model.fileStackUrl != null && model.fileStackUrl != "") {
                            selection.removeAt(i)
                            break // Exit the loop once the matching model is found and removed
                        }
                    }
                }

                // Throws if selectedTheme is null, or if the theme has no cover entries.
                val cover: Cover = selectedTheme?.cover!![0]
                val photoPlaceHolders: ArrayList<ProductDetailsPlaceHolder?> = ArrayList<ProductDetailsPlaceHolder?>()

                for (placeholder in cover.placeholders) {
                    if (placeholder.type == "photo") {
                        photoPlaceHolders += placeholder
                    }
                }

                // Step 2: Add the chosen model once for each photo placeholder of the cover
                for (x in 0 until photoPlaceHolders.size) {

                    selection.add(0, dataModel1!!) // Add it at the first position
                }


                // Receives the rearranged selection together with a PhotoBookDetails that carries
                // the selected theme id.
                mActivity.showFragmentWithOptions(
                    PhotoBookWithDragAndDropFragment.newInstance( product, PhotoBookDetails().apply { this.themeId = selectedTheme!!.themeid }, selection ),
                    true, animationType = AnimationType.RightInZoomOut
                )
            }


        }

        method_add_photo()
    }


    /**
     * Not an override, so it runs only when the host activity calls it. If the catalog is disabled
     * or the locale or region code is empty, it shows a new category-and-theme chooser for the
     * product (which must be non-null). Otherwise it pops the back stack.
     */
    fun onBackPressed() {
        if (!ProductCatalog.isEnabled || TextUtils.isEmpty(ProductCatalog.localeCode) ||
            TextUtils.isEmpty(ProductCatalog.regionCode)
        ) {
            mActivity.showFragmentAnimated(
                CategoryAndThemeChooserFragment.newInstance(product!!),
                true, animationType = AnimationType.RightInZoomOut
            )
        } else {
            mActivity.popBackStack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * The product stored here under "product" is what getBundle reads back in onViewCreated.
         */
        fun newInstance(product: Product) =
            OptionPhotoChooserFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("product", product)
                }
            }
    }
}
