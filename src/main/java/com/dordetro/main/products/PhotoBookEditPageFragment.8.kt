package com.dordetro.main.products

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordetro.ZoomIn
import com.dordetro.adapters.ToolsAdapter
import com.dordetro.interfaces.CreationItemDetailsListener
import com.dordetro.interfaces.CreationSavedListener
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.interfaces.SignInStatusListener
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.ZoomRotateListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.editors.AddNewStickerFragment
import com.dordetro.main.editors.ZoomAndRotationPhotobookEditFragment
import com.dordetro.main.editors.ZoomAndRotationWithFitCenterFragment
import com.dordetro.model.FilterViewModel
import com.dordetro.model.ItemsViewModel
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.utils.AnimationType
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.addFragment
import com.dordetro.utils.readProductDetails
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.databinding.PhotoBookEditPageBinding

/**
 * Page editor for a photo book. Tool clicks prepare a working copy of the current pager page, and
 * the editors and strips opened from here report back through the listener interfaces.
 */
class PhotoBookEditPageFragment : BaseMainFragment(), SignInStatusListener, CreationItemDetailsListener,
    ZoomRotateListener, LayoutChangeListener, StickersListListener, CreationSavedListener,
    ToolsAdapter.ItemClickListener {

    private var adapterUpgradeType: ToolsAdapter? = null
    private lateinit var backgroundAdapter: BackgroundAdapter
    private lateinit var binding: PhotoBookEditPageBinding
    private var filterHorizontalAdapter: FilterHorizontalAdapter? = null
    private var isEasyBookProduct: Boolean = false
    private var needToShowStickerInstruction: Boolean = false
    private lateinit var pagesAdapter: PagesAdapter
    var product: Product? = null

    private var productDetails: ProductDetails? = null
    lateinit var selectedPhoto: SelectedPhotos
    private var selectedTheme: Theme? = null
    private var themeAdapter: ThemeAdapter? = null
    /**
     * Working copy of the page shown in vpPhotoBook. Tools edit this copy rather than the entry in
     * photoBookPagesList.
     */
    private var updatedPage: ProductDetailsPages? = null

    private var filterPhotoList: ArrayList<FilterViewModel> = ArrayList()
    /**
     * -1 means this page is not tied to a cart item.
     */
    private var cartItemId: Long = -1L
    /**
     * -1 means this page is not tied to a locally saved creation.
     */
    private var creationLocalId: Long = -1L
    private var productSlug: String = ""
    private var selectedPhotoList: ArrayList<SelectedPhotos> = ArrayList()

    /**
     * Holds the current photo's contentMode, either taken from its placeholder or
     * "aspectFit"/"aspectFill" by product.
     */
    private var contentMode: String = "aspectFit"
    private var addedCaptionList: ArrayList<String> = ArrayList()
    /**
     * Indexed by vpPhotoBook.currentItem, so positions in this list must line up with pager
     * positions.
     */
    var photoBookPagesList: ArrayList<ProductDetailsPages> = ArrayList()
    private var selectedCategoryBackgroundsList: ArrayList<String> = ArrayList()

    // Handles a tool click: prepares a copy of the current page and its photos,
    // then shows the matching panel (edit, themes, layouts, backgrounds, stickers or filters).
    override fun onItemClick(dataModel: ItemsViewModel) {
        // Only the photo list is reset on each click. addedCaptionList is never cleared in this
        // method, so captions from earlier clicks stay in it and later clicks add more.
        this.selectedPhotoList = ArrayList()
        try {
            val productDetailsPages =
                this.photoBookPagesList[this.binding.vpPhotoBook.currentItem]
            if (productDetailsPages.placeholders.isNotEmpty()) {
                val it = this.photoBookPagesList[this.binding.vpPhotoBook.currentItem].placeholders.iterator()
                while (it.hasNext()) {
                    val productDetailsPlaceHolder = it.next()
                    // Changes the live page in photoBookPagesList, not a copy. A photo matching
                    // the current selectedPhoto by imageId, and with an empty uploaderImageUrl,
                    // gets its actualImageUrl copied in. Accessing the lateinit selectedPhoto
                    // before it is assigned throws. The catch then skips this whole pass.
                    if (productDetailsPlaceHolder.type == "photo" && productDetailsPlaceHolder.selectedPhoto != null && productDetailsPlaceHolder.selectedPhoto!!.imageId == this.selectedPhoto.imageId && productDetailsPlaceHolder.selectedPhoto!!.uploaderImageUrl == "") {
                        productDetailsPlaceHolder.selectedPhoto!!.uploaderImageUrl = productDetailsPlaceHolder.selectedPhoto!!.actualImageUrl
                    }
                }
            }
            Log.e("PREF_UPLOADERURL processedImageUrl >>>", "uploader_url")
        } catch (e: Exception) {
        }
        // Tool labels are matched case-insensitively. A label matching no branch skips straight to
        // saving the label below.
        if (dataModel.text.equals("Edit", ignoreCase = true)) {
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventClick.visibility = View.GONE
            try {
                val productDetailsPages2 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                // Flags exactly one layout of the selected theme as selected: the one whose id
                // equals the current page's id. A null selectedTheme throws here, and the catch
                // skips the remaining steps.
                for (productDetailsPages3 in this.selectedTheme!!.layouts) {
                    productDetailsPages3.isSelected =
                        productDetailsPages3.id == productDetailsPages2!!.id
                }
                // The clone result is nullable, which is why the loop below is guarded.
                val notNullOrEmpty = ProductDetailsPages.CREATOR.clone(productDetailsPages2)
                // updatedPage changes only when both clones succeed. If an earlier step throws (a
                // null selectedTheme, or currentItem outside photoBookPagesList), the catch leaves
                // updatedPage holding the page from a previous click.
                this.updatedPage = notNullOrEmpty
                // Collects the copy's filled photos and non-blank captions. Blank captions and
                // empty photo slots are skipped.
                if (notNullOrEmpty != null) {
                    for (productDetailsPlaceHolder2 in notNullOrEmpty.placeholders) {
                        if (productDetailsPlaceHolder2.type == "photo" && productDetailsPlaceHolder2.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder2.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder2.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder2.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder2.captionText)
                        }
                    }
                }
            } catch (e2: Exception) {
            }
            try {
                var i = 0
                for (it2 in updatedPage!!.placeholders) {
                    if (it2.type == "photo") {
                        // The count can only go negative after it wraps past Int.MAX_VALUE. This
                        // is the same guard that Kotlin's count() applies.
                        i++
                        if (i < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                }
                // Zero or one photo placeholder opens the single-photo editor directly. Two or
                // more show the "edit" popup. With zero placeholders, firstOrNull below returns
                // null and nothing opens.
                if (i <= 1) {
                    val productDetailsPlaceHolder3 =
                        photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.firstOrNull {
                            it.type == "photo"
                        }
                    if (productDetailsPlaceHolder3 != null) {
                        // A photo placeholder with no photo yet opens the picker instead of the
                        // editor.
                        if (productDetailsPlaceHolder3.selectedPhoto == null) {
                            openFilestackPicker()
                        } else {
                            // Builds the frame's width:height ratio from frame[2] and frame[3]
                            // with two decimals. A frame of [0, 0, 4, 6] gives "4.00:6.00".
                            // String.format uses the device's default locale, so the decimal
                            // separator can differ between devices. The frame must have at least
                            // four entries, or the catch below swallows the error and no editor
                            // opens.
                            val format = String.format(
                                "%.02f:%.02f",
                                productDetailsPlaceHolder3.frame[2].toDouble(),
                                productDetailsPlaceHolder3.frame[3].toDouble()
                            )
                            val arrayList2 = ArrayList<SelectedPhotos>()
                            // The editor receives a copy marked as selected, so the placeholder's
                            // own photo object is not the one handed over. The same list is passed
                            // for both photo arguments.
                            val notNullOrEmpty2 =
                                SelectedPhotos.CREATOR.clone(productDetailsPlaceHolder3.selectedPhoto!!)
                            notNullOrEmpty2.isSelected = true
                            arrayList2.add(notNullOrEmpty2)
                            var z3: Boolean
                            // -1 is the "none" value for both ids. The flag is true when this page
                            // belongs to an existing cart item or a locally saved creation.
                            if (cartItemId != -1L || creationLocalId != -1L) {
                                z3 = true
                            } else {
                                z3 = false
                            }
                            addFragment(
                                getMActivity(),
                                if (ProductCatalog.smallBookAndPrintProducts
                                        .contains(productSlug) && productDetailsPlaceHolder3.contentMode == "aspectFit"
                                ) ZoomAndRotationWithFitCenterFragment.newInstance(
                                    arrayList2,
                                    arrayList2,
                                    productSlug,
                                    this,
                                    format,
                                    z3
                                ) else ZoomAndRotationPhotobookEditFragment.newInstance(
                                    arrayList2,
                                    arrayList2,
                                    productSlug,
                                    this,
                                    format,
                                    z3
                                ),
                                true,
                                false,
                                AnimationType.RightInZoomOut
                            )
                        }
                    }
                } else {
                    showonclickPopup("edit")
                }
            } catch (e3: Exception) {
            }
            // Clears the highlighted tool after Edit, so the tool can be tapped again once the
            // editor closes.
            this.adapterUpgradeType?.clearSelection()
        } else if (dataModel.text.equals("Change Theme", ignoreCase = true)) {
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventClick.visibility = View.VISIBLE
            try {
                val productDetailsPages4 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                // Here the first clone is forced non-null. A null clone throws and is swallowed,
                // and no theme strip is set up.
                val notNullOrEmpty3 = ProductDetailsPages.CREATOR.clone(productDetailsPages4!!)
                this.updatedPage = notNullOrEmpty3
                if (notNullOrEmpty3 != null) {
                    for (productDetailsPlaceHolder4 in notNullOrEmpty3.placeholders) {
                        if (productDetailsPlaceHolder4.type == "photo" && productDetailsPlaceHolder4.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder4.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder4.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder4.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder4.captionText)
                        }
                    }
                }
                // A new ThemeAdapter is created on every click, so any scroll or selection state
                // in the strip starts fresh.
                this.themeAdapter = ThemeAdapter()
                this.binding.recyclerviewEventClick.layoutManager =
                    LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                this.binding.recyclerviewEventClick.adapter = this.themeAdapter
                val themeAdapter = this.themeAdapter
                themeAdapter?.notifyDataSetChanged()
            } catch (e4: Exception) {
            }
        } else if (dataModel.text.equals("Layout", ignoreCase = true)) {
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventClick.visibility = View.VISIBLE
            try {
                Log.e("currentItem >>", "" + this.binding.vpPhotoBook.currentItem)
                // Any page other than position 0 always gets the layout strip. Page 0 gets it only
                // when its placeholders list is non-empty. Otherwise the strip is shown empty of a
                // new adapter.
                if (this.binding.vpPhotoBook.currentItem != 0) {
                    val productDetailsPages5 =
                        ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                    for (productDetailsPages6 in this.selectedTheme!!.layouts) {
                        productDetailsPages6.isSelected =
                            productDetailsPages6.id == productDetailsPages5!!.id
                    }
                    if (ProductCatalog.smallBookAndPrintProducts.contains(productSlug)) {
                        val notNullOrEmpty4 = ProductDetailsPages.CREATOR.clone(productDetailsPages5!!)
                        this.updatedPage = notNullOrEmpty4
                        // Uses the first photo placeholder's contentMode when it has one.
                        // Otherwise it falls back by product: "aspectFit" for small book and print
                        // products, "aspectFill" for the rest. In this small-book branch the
                        // fallback always resolves to "aspectFit".
                        this.contentMode = if ((
                                    notNullOrEmpty4?.placeholders?.firstOrNull {
                                        it.type == "photo"
                                    }
                                        ?.contentMode
                                    ) != null
                        ) {
                            notNullOrEmpty4?.placeholders?.firstOrNull {
                                it.type == "photo"
                            }?.contentMode ?: ""
                        } else if (ProductCatalog.smallBookAndPrintProducts.contains(
                                productSlug
                            )
                        ) "aspectFit" else "aspectFill"
                        val productDetailsPages7 = this.updatedPage
                        if (productDetailsPages7 != null) {
                            for (productDetailsPlaceHolder5 in productDetailsPages7.placeholders) {
                                if (productDetailsPlaceHolder5.type == "photo" && productDetailsPlaceHolder5.selectedPhoto != null) {
                                    this.selectedPhotoList.add(productDetailsPlaceHolder5.selectedPhoto!!)
                                }
                                if (productDetailsPlaceHolder5.type == "text" && StringUtils.isNotBlank(
                                        productDetailsPlaceHolder5.captionText
                                    )
                                ) {
                                    this.addedCaptionList.add(productDetailsPlaceHolder5.captionText)
                                }
                            }
                        }
                        // Re-reads the product details and swaps selectedTheme for the theme with
                        // the same themeid from that fresh data. The isSelected flags set on the
                        // old theme's layouts above are therefore not carried over, and only the
                        // layout whose id matches updatedPage is flagged. If no theme matches,
                        // selectedTheme becomes null, and later tool clicks that use
                        // selectedTheme!! stop inside their try blocks.
                        this.productDetails = readProductDetails(this.productSlug)
                        // True only when the slug is in the photobook55 list. It is recalculated
                        // on every Layout click.
                        this.isEasyBookProduct =
                            ProductCatalog.photobook55Products.contains(this.productSlug)
                        if (this.productDetails != null) {
                            val themes = this.productDetails!!.theme
                            val themeObj = themes?.firstOrNull { it.themeid == this.selectedTheme!!.themeid }
                            this.selectedTheme = themeObj
                            if (themeObj != null) {
                                val firstOrNull = themeObj.layouts.firstOrNull {
                                    it.id == updatedPage?.id
                                }
                                if (firstOrNull != null) {
                                    firstOrNull.isSelected = true
                                }
                                this.binding.recyclerviewEventClick.layoutManager =
                                    LinearLayoutManager(
                                        getMActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                this.pagesAdapter = PagesAdapter()
                                this.binding.recyclerviewEventClick.adapter = this.pagesAdapter
                            }
                        }
                    } else {
                        val notNullOrEmpty5 = ProductDetailsPages.CREATOR.clone(productDetailsPages5!!)
                        this.updatedPage = notNullOrEmpty5
                        this.contentMode = if ((
                                    notNullOrEmpty5?.placeholders?.firstOrNull {
                                        it.type == "photo"
                                    }
                                        ?.contentMode
                                    ) != null
                        ) {
                            notNullOrEmpty5?.placeholders?.firstOrNull {
                                it.type == "photo"
                            }?.contentMode ?: ""
                        } else if (ProductCatalog.smallBookAndPrintProducts.contains(
                                productSlug
                            )
                        ) "aspectFit" else "aspectFill"
                        val productDetailsPages8 = this.updatedPage
                        if (productDetailsPages8 != null) {
                            for (productDetailsPlaceHolder6 in productDetailsPages8.placeholders) {
                                if (productDetailsPlaceHolder6.type == "photo" && productDetailsPlaceHolder6.selectedPhoto != null) {
                                    this.selectedPhotoList.add(productDetailsPlaceHolder6.selectedPhoto!!)
                                }
                                if (productDetailsPlaceHolder6.type == "text" && StringUtils.isNotBlank(
                                        productDetailsPlaceHolder6.captionText
                                    )
                                ) {
                                    this.addedCaptionList.add(productDetailsPlaceHolder6.captionText)
                                }
                            }
                        }
                        this.productDetails = readProductDetails(this.productSlug)
                        this.isEasyBookProduct =
                            ProductCatalog.photobook55Products.contains(this.productSlug)
                        if (this.productDetails != null) {
                            val themes2 = this.productDetails!!.theme
                            val themeObj2 = themes2?.firstOrNull { it.themeid == this.selectedTheme!!.themeid }
                            this.selectedTheme = themeObj2
                            if (themeObj2 != null) {
                                val firstOrNull2 = themeObj2.layouts.firstOrNull {
                                    it.id == updatedPage?.id
                                }
                                if (firstOrNull2 != null) {
                                    firstOrNull2.isSelected = true
                                }
                                this.binding.recyclerviewEventClick.layoutManager =
                                    LinearLayoutManager(
                                        getMActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                this.pagesAdapter = PagesAdapter()
                                this.binding.recyclerviewEventClick.adapter = this.pagesAdapter
                            }
                        }
                    }
                } else if (this.photoBookPagesList[this.binding.vpPhotoBook.currentItem].placeholders.isNotEmpty()) {
                    val productDetailsPages9 =
                        ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                    for (productDetailsPages10 in this.selectedTheme!!.layouts) {
                        productDetailsPages10.isSelected =
                            productDetailsPages10.id == productDetailsPages9!!.id
                    }
                    if (ProductCatalog.smallBookAndPrintProducts.contains(productSlug)) {
                        val notNullOrEmpty6 = ProductDetailsPages.CREATOR.clone(productDetailsPages9)
                        this.updatedPage = notNullOrEmpty6
                        this.contentMode = if ((
                                    notNullOrEmpty6?.placeholders?.firstOrNull {
                                        it.type == "photo"
                                    }
                                        ?.contentMode
                                    ) != null
                        ) {
                            notNullOrEmpty6?.placeholders?.firstOrNull {
                                it.type == "photo"
                            }?.contentMode ?: ""
                        } else if (ProductCatalog.smallBookAndPrintProducts.contains(
                                productSlug
                            )
                        ) "aspectFit" else "aspectFill"
                        val productDetailsPages11 = this.updatedPage
                        if (productDetailsPages11 != null) {
                            for (productDetailsPlaceHolder7 in productDetailsPages11.placeholders) {
                                if (productDetailsPlaceHolder7.type == "photo" && productDetailsPlaceHolder7.selectedPhoto != null) {
                                    this.selectedPhotoList.add(productDetailsPlaceHolder7.selectedPhoto!!)
                                }
                                if (productDetailsPlaceHolder7.type == "text" && StringUtils.isNotBlank(
                                        productDetailsPlaceHolder7.captionText
                                    )
                                ) {
                                    this.addedCaptionList.add(productDetailsPlaceHolder7.captionText)
                                }
                            }
                        }
                        this.productDetails = readProductDetails(this.productSlug)
                        this.isEasyBookProduct =
                            ProductCatalog.photobook55Products.contains(this.productSlug)
                        if (this.productDetails != null) {
                            val themes3 = this.productDetails!!.theme
                            val themeObj3 = themes3?.firstOrNull { it.themeid == this.selectedTheme!!.themeid }
                            this.selectedTheme = themeObj3
                            if (themeObj3 != null) {
                                val firstOrNull3 = themeObj3.layouts.firstOrNull {
                                    it.id == updatedPage?.id
                                }
                                if (firstOrNull3 != null) {
                                    firstOrNull3.isSelected = true
                                }
                                this.binding.recyclerviewEventClick.layoutManager =
                                    LinearLayoutManager(
                                        getMActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                this.pagesAdapter = PagesAdapter()
                                this.binding.recyclerviewEventClick.adapter = this.pagesAdapter
                            }
                        }
                    } else {
                        val notNullOrEmpty7 = ProductDetailsPages.CREATOR.clone(productDetailsPages9!!)
                        this.updatedPage = notNullOrEmpty7
                        this.contentMode = if ((
                                    notNullOrEmpty7?.placeholders?.firstOrNull {
                                        it.type == "photo"
                                    }
                                        ?.contentMode
                                    ) != null
                        ) {
                            notNullOrEmpty7?.placeholders?.firstOrNull {
                                it.type == "photo"
                            }?.contentMode ?: ""
                        } else if (ProductCatalog.smallBookAndPrintProducts.contains(
                                productSlug
                            )
                        ) "aspectFit" else "aspectFill"
                        val productDetailsPages12 = this.updatedPage
                        if (productDetailsPages12 != null) {
                            for (productDetailsPlaceHolder8 in productDetailsPages12.placeholders) {
                                if (productDetailsPlaceHolder8.type == "photo" && productDetailsPlaceHolder8.selectedPhoto != null) {
                                    this.selectedPhotoList.add(productDetailsPlaceHolder8.selectedPhoto!!)
                                }
                                if (productDetailsPlaceHolder8.type == "text" && StringUtils.isNotBlank(
                                        productDetailsPlaceHolder8.captionText
                                    )
                                ) {
                                    this.addedCaptionList.add(productDetailsPlaceHolder8.captionText)
                                }
                            }
                        }
                        this.productDetails = readProductDetails(this.productSlug)
                        this.isEasyBookProduct =
                            ProductCatalog.photobook55Products.contains(this.productSlug)
                        if (this.productDetails != null) {
                            val themes4 = this.productDetails!!.theme
                            val themeObj4 = themes4?.firstOrNull { it.themeid == this.selectedTheme!!.themeid }
                            this.selectedTheme = themeObj4
                            if (themeObj4 != null) {
                                val firstOrNull4 = themeObj4.layouts.firstOrNull {
                                    it.id == updatedPage?.id
                                }
                                if (firstOrNull4 != null) {
                                    firstOrNull4.isSelected = true
                                }
                                this.binding.recyclerviewEventClick.layoutManager =
                                    LinearLayoutManager(
                                        getMActivity(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                this.pagesAdapter = PagesAdapter()
                                this.binding.recyclerviewEventClick.adapter = this.pagesAdapter
                            }
                        }
                    }
                }
            } catch (e5: Exception) {
            }
        } else if (dataModel.text.equals("Backgrounds", ignoreCase = true)) {
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventClick.visibility = View.VISIBLE
            if (this.selectedTheme != null) {
                // Fills the list the background strip reads from, using the selected theme's
                // backgrounds. Nothing is shown when no theme is selected.
                this.selectedCategoryBackgroundsList = this.selectedTheme?.backgrounds!!
                this.binding.recyclerviewEventClick.isNestedScrollingEnabled = false
                this.binding.recyclerviewEventClick.layoutManager =
                    LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                this.backgroundAdapter = BackgroundAdapter()
                this.binding.recyclerviewEventClick.adapter = this.backgroundAdapter
            }
        } else if (dataModel.text.equals("Stickers", ignoreCase = true)) {
            try {
                val productDetailsPages20 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                for (productDetailsPages30 in this.selectedTheme!!.layouts) {
                    productDetailsPages30.isSelected =
                        productDetailsPages30.id == productDetailsPages20!!.id
                }
                val notNullOrEmpty10 = ProductDetailsPages.CREATOR.clone(productDetailsPages20)
                this.updatedPage = notNullOrEmpty10
                if (notNullOrEmpty10 != null) {
                    for (productDetailsPlaceHolder15 in notNullOrEmpty10.placeholders) {
                        if (productDetailsPlaceHolder15.type == "photo" && productDetailsPlaceHolder15.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder15.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder15.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder15.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder15.captionText)
                        }
                    }
                }
            } catch (e10: Exception) {
            }
            try {
                // A page that already carries stickers opens the sticker editor on a copy of the
                // page. A page without stickers shows the sticker category list instead.
                if (this.photoBookPagesList[this.binding.vpPhotoBook.currentItem].stickers.isNotEmpty()) {
                    this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
                    this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
                    this.binding.recyclerviewEventClick.visibility = View.GONE
                    addFragment(
                        getMActivity(),
                        AddNewStickerFragment.newInstance(
                            product!!,
                            selectedTheme,
                            ProductDetailsPages.CREATOR.clone(photoBookPagesList[binding.vpPhotoBook.currentItem]),
                            this,
                            needToShowStickerInstruction,
                            ""
                        ),
                        true,
                        false,
                        AnimationType.RightInZoomOut
                    )
                    // Clears the tool highlight only when the sticker editor is opened, not when
                    // the category list is shown.
                    this.adapterUpgradeType?.clearSelection()
                } else {
                    this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
                    this.binding.recyclerviewEcategoryContainer.visibility = View.VISIBLE
                    this.binding.recyclerviewEventClick.visibility = View.GONE
                    setUpStickersList()
                }
            } catch (e11: Exception) {
            }
        } else if (dataModel.text.equals("Filters", ignoreCase = true)) {
            try {
                val productDetailsPages21 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                for (productDetailsPages31 in this.selectedTheme!!.layouts) {
                    productDetailsPages31.isSelected =
                        productDetailsPages31.id == productDetailsPages21!!.id
                }
                val notNullOrEmpty11 = ProductDetailsPages.CREATOR.clone(productDetailsPages21)
                this.updatedPage = notNullOrEmpty11
                if (notNullOrEmpty11 != null) {
                    for (productDetailsPlaceHolder16 in notNullOrEmpty11.placeholders) {
                        if (productDetailsPlaceHolder16.type == "photo" && productDetailsPlaceHolder16.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder16.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder16.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder16.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder16.captionText)
                        }
                    }
                }
            } catch (e12: Exception) {
            }
            var i2 = 0
            for (it6 in updatedPage!!.placeholders) {
                if (it6.type == "photo") {
                    i2++
                    if (i2 < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
            }
            // Same split as Edit: more than one photo placeholder shows the "apply filter" popup.
            // Zero or one shows the filter strip.
            if (i2 > 1) {
                this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
                this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
                this.binding.recyclerviewEventClick.visibility = View.GONE
                showonclickPopup("apply filter")
            } else {
                this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
                this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
                this.binding.recyclerviewEventClick.visibility = View.VISIBLE
                try {
                    // Copies the current page a second time and replaces updatedPage again, along
                    // with another pass that adds to selectedPhotoList and addedCaptionList.
                    val productDetailsPages22 =
                        ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                    for (productDetailsPages32 in this.selectedTheme!!.layouts) {
                        productDetailsPages32.isSelected =
                            productDetailsPages32.id == productDetailsPages22!!.id
                    }
                    val notNullOrEmpty12 = ProductDetailsPages.CREATOR.clone(productDetailsPages22)
                    this.updatedPage = notNullOrEmpty12
                    if (notNullOrEmpty12 != null) {
                        for (productDetailsPlaceHolder17 in notNullOrEmpty12.placeholders) {
                            if (productDetailsPlaceHolder17.type == "photo" && productDetailsPlaceHolder17.selectedPhoto != null) {
                                this.selectedPhotoList.add(productDetailsPlaceHolder17.selectedPhoto!!)
                            }
                            if (productDetailsPlaceHolder17.type == "text" && StringUtils.isNotBlank(
                                    productDetailsPlaceHolder17.captionText
                                )
                            ) {
                                this.addedCaptionList.add(productDetailsPlaceHolder17.captionText)
                            }
                        }
                    }
                } catch (e13: Exception) {
                }
                try {
                    val productDetailsPlaceHolder18 =
                        photoBookPagesList[binding.vpPhotoBook.currentItem].placeholders.firstOrNull {
                            it.type == "photo"
                        }
                    // The strip is filled only when the page has a photo placeholder that already
                    // holds a photo. Otherwise the strip is made visible but its adapter is left
                    // unchanged.
                    if (productDetailsPlaceHolder18 != null && productDetailsPlaceHolder18.selectedPhoto != null) {
                        productDetailsPlaceHolder18.frame[2].toDouble()
                        productDetailsPlaceHolder18.frame[3].toDouble()
                        val arrayList7 = ArrayList<SelectedPhotos>()
                        val notNullOrEmpty13 =
                            SelectedPhotos.CREATOR.clone(productDetailsPlaceHolder18.selectedPhoto!!)
                        notNullOrEmpty13.isSelected = true
                        arrayList7.add(notNullOrEmpty13)
                        // From here selectedPhoto points to a copy of the first photo
                        // placeholder's photo, not to the object stored in the page.
                        this.selectedPhoto = notNullOrEmpty13
                        // Entries appear in the strip in this order. Each pairs a drawable with
                        // its integer id.
                        this.filterPhotoList = arrayListOf(
                            FilterViewModel(DrawableResources.none_filter, 0),
                            FilterViewModel(DrawableResources.image_filter_14, 14),
                            FilterViewModel(DrawableResources.image_filter_13, 13),
                            FilterViewModel(DrawableResources.image_filter_11, 11),
                            FilterViewModel(DrawableResources.image_filter_10, 10),
                            FilterViewModel(DrawableResources.image_filter_9, 9),
                            FilterViewModel(DrawableResources.image_filter_8, 8),
                            FilterViewModel(DrawableResources.image_filter_7, 7),
                            FilterViewModel(DrawableResources.image_filter_6, 6),
                            FilterViewModel(DrawableResources.image_filter_5, 5),
                            FilterViewModel(DrawableResources.image_filter_3, 3),
                            FilterViewModel(DrawableResources.image_filter_2, 2),
                            FilterViewModel(DrawableResources.image_filter_1, 1)
                        )
                        this.filterHorizontalAdapter = FilterHorizontalAdapter()
                        this.binding.recyclerviewEventClick.layoutManager =
                            LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                        this.binding.recyclerviewEventClick.adapter = this.filterHorizontalAdapter
                        val filterHorizontalAdapter = this.filterHorizontalAdapter
                        filterHorizontalAdapter?.notifyDataSetChanged()
                    }
                } catch (e14: Exception) {
                }
            }
        } else if (dataModel.text.equals("", ignoreCase = true)) {
            this.binding.recyclerviewEventContainer.visibility = View.VISIBLE
            this.binding.recyclerviewEcategoryContainer.visibility = View.GONE
            this.binding.recyclerviewEventClick.visibility = View.GONE
            try {
                val productDetailsPages23 =
                    ProductDetailsPages.CREATOR.clone(this.photoBookPagesList[this.binding.vpPhotoBook.currentItem])
                for (productDetailsPages33 in this.selectedTheme!!.layouts) {
                    productDetailsPages33.isSelected =
                        productDetailsPages33.id == productDetailsPages23!!.id
                }
                val notNullOrEmpty14 = ProductDetailsPages.CREATOR.clone(productDetailsPages23)
                this.updatedPage = notNullOrEmpty14
                if (notNullOrEmpty14 != null) {
                    for (productDetailsPlaceHolder19 in notNullOrEmpty14.placeholders) {
                        if (productDetailsPlaceHolder19.type == "photo" && productDetailsPlaceHolder19.selectedPhoto != null) {
                            this.selectedPhotoList.add(productDetailsPlaceHolder19.selectedPhoto!!)
                        }
                        if (productDetailsPlaceHolder19.type == "text" && StringUtils.isNotBlank(
                                productDetailsPlaceHolder19.captionText
                            )
                        ) {
                            this.addedCaptionList.add(productDetailsPlaceHolder19.captionText)
                        }
                    }
                }
            } catch (e15: Exception) {
            }
        }
        // Runs after every click, including labels that match no branch. Mode 0 keeps the file
        // private to the app.
        val edit = ZoomIn.getInstance().getSharedPreferences(
            PreferanceUtil.preferenceFileName,
            0
        ).edit()
        edit.putString("ItemsViewModel", dataModel.text)
        // commit() writes synchronously on the calling thread. Its success result is ignored.
        edit.commit()
    }

}
