/*
 * Lets the user place, move and save stickers on a preview of either a photo's page or a
 * photo-book page, chosen by the fragment arguments. Once the preview has been laid out, its
 * measured pixel size is used to scale template-unit frames into pixels. That scaling draws the
 * page background, the photo and text placeholders, and any stickers already saved on the page. A
 * bottom drawer holds a category strip, a filterable three-column sticker grid and a variant
 * dialog; all of them end in addStickerView, which loads the image with Glide and adds it to the
 * StickerView. On update, each sticker's position, size and angle are scaled back to template
 * units and handed to a listener held in the companion object, and then the fragment pops itself
 * off the back stack.
 */
package com.dordetro.main.editors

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
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView
import com.dordetro.ZoomIn
import com.dordetro.database.ZoominPreferences
import com.dordetro.interfaces.StickersListListener
import com.dordetro.interfaces.StickersSelectedListener
import com.dordetro.itemdecoration.EdgeSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.main.products.PhotoBookEditPageFragment
import com.dordetro.model.Category
import com.dordetro.model.CordsData
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.StickerData
import com.dordetro.model.Theme
import com.dordetro.utils.AppUtils
import com.dordetro.utils.DebugLog
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.GlideUtils
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.applyFontFile
import com.dordetro.utils.downloadFonts
import com.dordetro.utils.findFontFile
import com.dordetro.utils.getFontsFolderName
import com.dordetro.utils.getPagePngPath
import com.dordetro.utils.getStickerImagePath
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showMessageDialog
import com.dordetro.utils.showStickersInstructionDialog
import com.dordetro.utils.showTwoButtonDialog
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.CategoryStickerRowBinding
import com.dordetro.zoominphotoprints.databinding.FragmentAddNewStickerBinding
import com.dordetro.zoominphotoprints.databinding.ItemHiddenBinding
import com.dordetro.zoominphotoprints.databinding.StickerRowBinding2
import com.dordetro.zoominphotoprints.databinding.StickerVariantRowBinding
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddNewStickerFragment : BaseMainFragment(), View.OnClickListener {

    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException, which
     * is why every view access here happens in onViewCreated, onActivityCreated or later
     * callbacks.
     */
    lateinit var binding: FragmentAddNewStickerBinding
    /**
     * Template-unit width and height of the card after the orientation swap in onActivityCreated.
     * Both stay 0 until a template size is found, and previewRatio divides by the width.
     */
    private var suggestedCardWidth = 0.0
    private var suggestedCardHeight = 0.0
    /**
     * Pixel size of backgroundImage, captured in the one-shot global layout callback. Every
     * template-to-pixel conversion and the reverse one at save time use these values, so they read
     * 0 before that first layout.
     */
    private var actualCardHeight = 0
    private var actualCardWidth = 0
    /**
     * Position and size of backgroundImage at its first layout. Only the width and height are
     * copied into actualCardWidth and actualCardHeight.
     */
    private var cordsDataBaseFrame: CordsData? = null
    // sticker
    private var product: Product? = null
    /**
     * Its orientation decides the axis order on the photo-book path and at save time. Its themeid
     * drives the "Theme Stickers" category.
     */
    private var selectedTheme: Theme? = null
    /**
     * When this and product are both present, the fragment edits this photo's page, using its
     * orientation and stickers. At save time it also takes priority over productDetailsPages.
     */
    private var selectedPhoto: SelectedPhotos? = null

    // easy book
    private var productDetailsPages: ProductDetailsPages? = null
    /**
     * Set from the product slug in onActivityCreated. Only setPhotoBookPreview reads it, to decide
     * whether a page's backgroundId selects the background png.
     */
    private var isEasyBookProduct: Boolean = false
    private var isForEdit = false
    /**
     * One-shot flag: addStickerView shows the instruction dialog on the first sticker added and
     * then clears the flag.
     */
    private var needToShowStickerInstruction: Boolean = false
    /**
     * Raised by a touch down, click or double tap on a sticker, by the bring-to-front and delete
     * buttons, and by addStickerView. Nothing in this class lowers it again.
     */
    private var isManualUpdate: Boolean = false
    /**
     * Copies isManualUpdate whenever a sticker is added, deleted, brought to front, flipped,
     * dragged or zoomed. When it is true, onBackPressed asks before leaving instead of popping
     * straight away.
     */
    private var isAnythingUpdate: Boolean = false

    /**
     * Product catalog entry read for the product slug. Its template is dereferenced with !! by the
     * preview, placement and save code, so those paths need both the entry and its template
     * present.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Catalog entry read under "sticker"; it is the only source of the category strip and of the
     * sticker grid.
     */
    private var stickerDetails: ProductDetails? = null
    /**
     * Created in setUpNewStickerUIList. A filterData call before that fails inside its try block
     * and is only printed, but onCategoryClick would throw.
     */
    private lateinit var stickersAdapter: StickersAdapter
    /**
     * Replaced with a new adapter, view and RecyclerView each time showChooseVariantPopup runs.
     */
    private var variantsAdapter: VariantsAdapter? = null
    private var chooseVariantView: View? = null
    private var rvVariant: RecyclerView? = null

    /**
     * The most recent variant dialog; it is dismissed by its cancel icon or when a variant is
     * picked.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * After setup, index 0 holds the synthetic "All Stickers" entry and index 1 may hold "Theme
     * Stickers", followed by the catalog categories.
     */
    private var categoriesList: ArrayList<Category> = ArrayList() // all sticker categories list
    private var allStickersList: ArrayList<ProductDetailsPages> = ArrayList() // entire sticker list


    /**
     * Backing list of the sticker grid. For "All Stickers" it is the very same object as
     * allStickersList, so visibleItem flags set through it change the shared items.
     */
    private var selectedCategoryStickersList: ArrayList<ProductDetailsPages> =
        ArrayList() // all sticker list of the category selected

    private lateinit var categoryAdapter: CategoryAdapter
    private var stickerId: String = ""

    /**
     * Adapter view types: a visible sticker gets an image row and one grid column, while a hidden
     * one gets the hidden row layout and a full grid row.
     */
    private val VIEW_TYPE_VISIBLE = 1
    private val VIEW_TYPE_HIDDEN = 2
    /**
     * Clearing the text fires the search TextWatcher, which runs filterData with an empty query.
     * Every id contains the empty string, so all stickers of the current list become visible
     * again. Focus is then dropped and the keyboard hidden.
     */
    private  fun clearSearchData()
    {
       binding.searchEditText.text?.clear()
       binding.searchEditText.clearFocus()
       hideKeyboard(binding.searchEditText)
    }

    /**
     * Uses the field's window token, so it only has an effect while the field is attached to a
     * window; the flags value 0 requests no special hide behaviour.
     */
    private fun hideKeyboard(editText: EditText)
    {
        val inputMethodManager = mActivity.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * For example, the query "sta" makes an item with id "Star1" visible and one with id "moon"
     * hidden, while an empty query shows everything. Items are never removed, only flagged. Any
     * exception, such as the adapter not yet being created, is printed and ignored.
     */
    private fun filterData(query: String) {
        // Marks the stickers of the selected category whose id matches the query as visible
        try {
            for (data in selectedCategoryStickersList) {
                data.visibleItem = data.id.contains(query, true) // Case-insensitive search
            }
            // A full refresh is needed because a changed flag changes the item's view type, and
            // with it its holder class and span size.
            stickersAdapter.notifyDataSetChanged()
        }catch (e: Exception){
           e.printStackTrace()
        }
    }


    /**
     * One row per entry of selectedCategoryStickersList. Filtering switches a row's holder type
     * instead of removing it, so adapter positions always equal list indices.
     */
    inner class StickersAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return selectedCategoryStickersList.size
        }


            /**
             * Also consulted by the grid's SpanSizeLookup, so a row's width follows the same
             * visibleItem flag.
             */
            override fun getItemViewType(position: Int): Int {
                val item = selectedCategoryStickersList[position]
                return if (item.visibleItem) {
                    VIEW_TYPE_VISIBLE
                } else {
                    VIEW_TYPE_HIDDEN
                }
            }
            /**
             * Reads the item by position from the live list. After selectedCategoryStickersList is
             * reassigned, notifyDataSetChanged must run before the next bind.
             */
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = selectedCategoryStickersList[position]
                if (holder is VisibleStickerViewHolder) {
                    // Bind data to the visible item holder
                    FrescoImageUtils.loadImage(holder.binding.sdvSticker,getStickerImagePath(item.id))
                    // A sticker with variants opens the chooser; any other sticker is added at
                    // once, and the drawer stays open, unlike after a variant pick.
                    holder.binding.root.setOnClickListener {
                        if (item.variant.isNotEmpty())
                            showChooseVariantPopup(item.variant)
                        else
                            addStickerView(item.id)
                    }
                } else if (holder is StickerViewHolder) {
                    // Bind data to the hidden item holder
                    holder.binding.root.setOnClickListener {
                        if (item.variant.isNotEmpty())
                            showChooseVariantPopup(item.variant)
                        else
                            addStickerView(item.id)
                    }
                }
            }


        /**
         * Any view type other than VIEW_TYPE_VISIBLE falls through to the hidden row binding.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_VISIBLE) {
                VisibleStickerViewHolder(
                    StickerRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            } else {
                StickerViewHolder(
                    ItemHiddenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }

        inner class VisibleStickerViewHolder(val binding: StickerRowBinding2): RecyclerView.ViewHolder(binding.root)


        inner class StickerViewHolder(val binding: ItemHiddenBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Horizontal category strip whose selection lives in each Category's isSelected flag. After a
     * click, exactly one category is marked selected.
     */
    inner class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        override fun getItemCount(): Int {
            return categoriesList.size
        }


        inner class CategoryViewHolder( val binding: CategoryStickerRowBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * The selection is mirrored on both the row container and the checkable text, so both
             * change style together.
             */
            fun bind(categoryListData: Category) {
                with(binding) {
                    ctvCategory.text = categoryListData.categoryname
                    llCategoryParent.isSelected = categoryListData.isSelected
                    ctvCategory.isChecked = categoryListData.isSelected
                    root.setOnClickListener {
                        onCategoryClick(categoryListData)
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AddNewStickerFragment.CategoryAdapter.CategoryViewHolder {
            return CategoryViewHolder(
                CategoryStickerRowBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(
            holder: AddNewStickerFragment.CategoryAdapter.CategoryViewHolder, position: Int
        ) {
            val categoryListData=categoriesList[position]
            holder.bind(categoryListData)
        }

        /**
         * Tapping the category that is already selected does nothing. Otherwise the search is
         * cleared first, so the watcher resets the visibleItem flags of the outgoing list before
         * the grid switches to the new one.
         */
        private fun onCategoryClick(categoryListData: Category) {

            if (!categoryListData.isSelected) {

                clearSearchData()

                // Radio-style selection: every entry is cleared before the tapped one is marked.
                categoriesList.forEach {
                    it.isSelected = false
                }

                categoryListData.isSelected = true
                // Clears the isSelected flag on every sticker in the full catalog list.
                allStickersList.forEach {
                    it.isSelected = false
                }

                // The ids "All Stickers" and "Theme Stickers" are the synthetic entries inserted
                // by setUpNewStickerUIList. "All Stickers" reuses the full list object itself,
                // while the other two branches build fresh lists.
                selectedCategoryStickersList = if (categoryListData.categoryid == "All Stickers") {
                    allStickersList
                } else if (categoryListData.categoryid == "Theme Stickers") {
                    val mStickerCategoryList: ArrayList<ProductDetailsPages> = ArrayList()
                    for (pages in allStickersList) {
                        // Keeps stickers whose themeid contains the current theme's id. When
                        // selectedTheme is null, the argument passed to contains is null.
                        if (pages.themeid.contains(selectedTheme?.themeid)) {
                            mStickerCategoryList.add(pages)
                        }
                    }
                    mStickerCategoryList
                } else {
                    val mStickerCategoryList: ArrayList<ProductDetailsPages> = ArrayList()
                    for (pages in allStickersList) {
                        if (pages.categoryid == categoryListData.categoryid) {
                            mStickerCategoryList.add(pages)
                        }
                    }
                    mStickerCategoryList
                }
                // Both adapters need a refresh: the strip to redraw the selection and the grid
                // because its backing list changed.
                notifyDataSetChanged()
                stickersAdapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Reads only the keys that are present, so missing ones keep their field defaults. It runs
     * from onViewCreated, so these fields are set before onActivityCreated. newInstance never
     * stores selectedPhoto or IS_FOR_EDIT, so instances built by it take the photo-book path.
     */
    private fun getBundle(){
        arguments?.let {
            if (it.containsKey("product")) {
                product = it.getParcelable("product")
            }

            if (it.containsKey("selectedTheme")) {
                selectedTheme = it.getParcelable("selectedTheme")
            }

            if (it.containsKey("selectedPhoto")) {
                selectedPhoto = it.getParcelable("selectedPhoto")
            }

            if (it.containsKey("productDetailsPages")) {
                productDetailsPages =
                    it.getParcelable("productDetailsPages")
            }

            if (it.containsKey("needToShowStickerInstruction")) {
                needToShowStickerInstruction = it.getBoolean("needToShowStickerInstruction")
            }

            if (it.containsKey("IS_FOR_EDIT")) {
                isForEdit = it.getBoolean("IS_FOR_EDIT")
            }

            if (it.containsKey("stickerId")) {
                // The !! throws if the key is present but maps to null. newInstance always stores
                // this key, so its instances start a sticker load here, before the preview has
                // been measured.
                stickerId = it.getString("stickerId")!!
                addStickerView(stickerId)
            }

        }
    }

    /**
     * Runs from onActivityCreated after getBundle, so selectedTheme is already known. When the
     * "sticker" catalog entry cannot be read, neither adapter nor the grid layout manager is set
     * up.
     */
    private fun setUpNewStickerUIList(){
        stickerDetails = readProductDetails("sticker")
        if (stickerDetails!=null) {
        // categories list
            if (stickerDetails!!.category.isNotEmpty()) {
                // The synthetic entries are only inserted when the catalog has categories. For
                // catalog categories [A, B] the strip becomes [All Stickers, Theme Stickers, A,
                // B], with All Stickers starting selected.
                categoriesList.clear()
                stickerDetails!!.category.forEach {
                    categoriesList.add(Category.CREATOR.clone(it))
                }
                categoriesList.add(0, Category().apply {
                    categoryid = "All Stickers"
                    categoryname = "All Stickers"
                    isSelected = true
                })

                categoriesList.add(1, Category().apply {
                    categoryid = "Theme Stickers"
                    categoryname = "Theme Stickers"
                    isSelected = false
                })
            }

            if (stickerDetails!!.pages.isNotEmpty()) {
                // Plain assignment, so allStickersList refers to the catalog's own pages list.
                allStickersList = stickerDetails!!.pages

                // Collects the stickers for the current theme only to decide whether the Theme
                // Stickers entry is kept; the grid itself starts on the full list below.
                selectedCategoryStickersList = ArrayList()
                allStickersList.forEach {
                    if(it.themeid.contains(selectedTheme?.themeid)){
                        selectedCategoryStickersList.add(it)
                    }
                }

                // Index 1 is the Theme Stickers entry inserted above. For example, if no sticker
                // carries the theme id, the strip shrinks to [All Stickers, A, B]. The size check
                // avoids removing from a list that has no synthetic entries.
                if (selectedCategoryStickersList.size <= 0 && categoriesList.size > 1) {
                    categoriesList.remove(categoriesList[1])
                }

                // Matches the initially selected All Stickers entry, and again shares the list
                // object with allStickersList.
                selectedCategoryStickersList = allStickersList

            }
            binding.recyclerviewEcategory.apply {
                layoutManager = LinearLayoutManager(this@AddNewStickerFragment.context, LinearLayoutManager.HORIZONTAL, false)
                categoryAdapter = CategoryAdapter()
                adapter = categoryAdapter
            }

            stickersAdapter = StickersAdapter()
            binding.stickerRecycler.adapter = stickersAdapter

            // Three vertical columns for the sticker grid.
            val layoutManager =GridLayoutManager(mActivity,3, GridLayoutManager.VERTICAL,false)
            // A visible sticker takes one of the three columns and a hidden one takes all three,
            // so a hidden row never shares a line with visible cells. Any other view type falls
            // back to one column.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = stickersAdapter.getItemViewType(position)
                    return if (viewType == VIEW_TYPE_VISIBLE) {
                        1
                    } else if (viewType == VIEW_TYPE_HIDDEN) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }

            binding.stickerRecycler.layoutManager =layoutManager
        }
    }

/**
 * Reached from getBundle, from grid clicks on stickers without variants and from variant picks; it
 * adds the named sticker at the StickerView's default placement.
 */
private fun addStickerView(stickerName:String){
    if (needToShowStickerInstruction) {
        needToShowStickerInstruction = false
        showStickersInstructionDialog(mActivity)
    }
    // Raised before the load so that the resulting onStickerAdded callback records an unsaved
    // change in isAnythingUpdate.
    isManualUpdate = true
    // submit() starts the load without a view target, so the image reaches the screen only through
    // the listener below. The loading indicator and the error drawable belong to the request and
    // are never shown in a view.
    GlideUtils.requestManager(mActivity).asDrawable().load(getStickerImagePath(stickerName))
        .placeholder(AppUtils.createLoadingIndicator(mActivity)).error(
            ContextCompat.getDrawable(
                mActivity,
                DrawableResources.placeholder
            )
        ).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                // Posts to the UI thread before touching views. The isAdded and !isHidden check
                // drops a result that arrives after the fragment was detached or hidden. The
                // sticker is created with the given name as its id, which the save step writes
                // back.
                mActivity.runOnUiThread(Runnable {
                    if (isAdded && !isHidden) {
                        binding.stickerView.addSticker(
                            DrawableSticker(
                                resource,
                                stickerName
                            )
                        )
                    }
                })

                // Returning false lets Glide finish the request normally.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                // On failure nothing is added and no message is shown.
                return false
            }
        })
        .submit()
}

    // places a loaded sticker on the preview, scaled from template size to the card size
    private fun placeStickerOnCard(resource: Drawable, stickers: ArrayList<StickerData>, index: Int) {
        // Example for a portrait card: with a template size of [200, 300], a card of 600 × 900 px
        // and a stored frame of [20, 30, 50, 60], the sticker is placed at 60, 90 with a size of
        // 150 × 180 px.
        if (isAdded && !isHidden) {
            val sticker = DrawableSticker(resource, stickers[index].id)
            binding.stickerView.addSticker(sticker)
            // A stored frame with any count other than four values leaves the sticker where
            // addSticker put it.
            if (stickers[index].frame.size == 4) {
                // The display size takes precedence over the print size when present; btnUpdate
                // uses the same choice, so a save and a later load agree on units.
                val size: ArrayList<Double> = if (!productDetails!!.template!!.displaySize.isNullOrEmpty()) {
                    productDetails!!.template!!.displaySize
                } else {
                    productDetails!!.template!!.size
                }
                val frame = stickers[index].frame
                // A landscape card swaps the axes: its width is measured against size[1] and its
                // height against size[0]. For example, with size [200, 300] and a 900 px wide
                // card, x = 900 * frame[0] / 300.
                if (selectedTheme?.orientation == "landscape") {
                    binding.stickerView.placeSticker(
                        sticker,
                        (actualCardWidth * frame[0] / size[1]).toFloat(),
                        (actualCardHeight * frame[1] / size[0]).toFloat(),
                        actualCardWidth * frame[2] / size[1],
                        actualCardHeight * frame[3] / size[0],
                        stickers[index].degrees
                    )
                    return
                }
                binding.stickerView.placeSticker(
                    sticker,
                    (actualCardWidth * frame[0] / size[0]).toFloat(),
                    (actualCardHeight * frame[1] / size[1]).toFloat(),
                    actualCardWidth * frame[2] / size[0],
                    actualCardHeight * frame[3] / size[1],
                    stickers[index].degrees
                )
            }
        }
    }

    // same as placeStickerOnCard, but takes the orientation from the selected photo's page
    private fun placeStickerOnCardUpdated(resource: Drawable, stickers: ArrayList<StickerData>, index: Int) {
        // Called only from showUpdatedPage, where selectedPhoto is set. Both selectedPhoto and its
        // page are dereferenced with !!.
        if (isAdded && !isHidden) {
            val sticker = DrawableSticker(resource, stickers[index].id)
            binding.stickerView.addSticker(sticker)
            if (stickers[index].frame.size == 4) {
                val size: ArrayList<Double> = if (!productDetails!!.template!!.displaySize.isNullOrEmpty()) {
                    productDetails!!.template!!.displaySize
                } else {
                    productDetails!!.template!!.size
                }
                val frame = stickers[index].frame
                if (selectedPhoto!!.page!!.orientation == "landscape") {
                    binding.stickerView.placeSticker(
                        sticker,
                        (actualCardWidth * frame[0] / size[1]).toFloat(),
                        (actualCardHeight * frame[1] / size[0]).toFloat(),
                        actualCardWidth * frame[2] / size[1],
                        actualCardHeight * frame[3] / size[0],
                        stickers[index].degrees
                    )
                    return
                }
                binding.stickerView.placeSticker(
                    sticker,
                    (actualCardWidth * frame[0] / size[0]).toFloat(),
                    (actualCardHeight * frame[1] / size[1]).toFloat(),
                    actualCardWidth * frame[2] / size[0],
                    actualCardHeight * frame[3] / size[1],
                    stickers[index].degrees
                )
            }
        }
    }

    /**
     * Locks on the fragment instance, the same monitor that showUpdatedPage uses. It runs from the
     * global layout callback, so the card pixel sizes are already measured.
     */
    @Synchronized
    private fun setPhotoBookPreview() {
        val pages = productDetailsPages
        if (pages != null) {

            // For easy-book products, a page with a real backgroundId draws that background's png.
            // If no path exists for it, the page's own png is used instead.
            if (pages.backgroundId.isNotEmpty() && pages.backgroundId != "default" && isEasyBookProduct) {
                if (getPagePngPath(productDetails!!.template!!.id, pages.backgroundId) != null) {
                    getPagePngPath(productDetails!!.template!!.id, pages.backgroundId)?.let {
                        FrescoImageUtils.loadImageSized(
                            binding.backgroundImage,
                            it,
                            actualCardWidth,
                            actualCardHeight
                        )
                    }
                } else {
                    getPagePngPath(productDetails!!.template!!.id, pages.id)?.let {
                        FrescoImageUtils.loadImageSized(
                            binding.backgroundImage,
                            it,
                            actualCardWidth,
                            actualCardHeight
                        )
                    }

                }
            } else {
                // set page background for preview
                val pagePngPath =
                    getPagePngPath(productDetails!!.template!!.id, pages.id)
                pagePngPath?.let {
                    // Products in the wall-mount landscape set decode the png on the IO dispatcher
                    // and show it in bgImage, which is made visible. Other products load it
                    // through Fresco into backgroundImage, sized to the card.
                    if (ProductCatalog.getWallMountLandscapeProducts().contains(product?.slug)) {
                        binding.bgImage.visibility = View.VISIBLE
                        try {
                            if (!TextUtils.isEmpty(pagePngPath)) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    // Use withContext to switch to the background thread
                                    val bitmap = withContext(Dispatchers.IO) {
                                        StringUtils.getBitmap(pagePngPath)
                                    }
                                    if (bitmap != null) {
                                        binding.bgImage.setImageBitmap(bitmap)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        FrescoImageUtils.loadImageSized(
                            binding.backgroundImage,
                            it,
                            actualCardWidth,
                            actualCardHeight
                        )
                    }
                }
            }

            // Each placeholder with a non-blank id becomes a view positioned inside
            // constraintPreview; placeholders of any other type are skipped.
            if (pages.placeholders.isNotEmpty()) {
                for (index in pages.placeholders.indices) {
                    val templatePlaceHolder = pages.placeholders[index]
                    if (StringUtils.isNotBlank(templatePlaceHolder.id)) {
                        // Pixels per template unit; for example, a 600 px card on a 200-unit
                        // template gives 3.0. Both left and top use this width ratio, which
                        // assumes the preview keeps the template's aspect ratio, as set in
                        // onActivityCreated.
                        val previewRatio = actualCardWidth / suggestedCardWidth
                        if (templatePlaceHolder.type == "photo") {
                            // displayFrame overrides frame when it is non-empty. An empty result
                            // places no view.
                            val frame =
                                if (!templatePlaceHolder.displayFrame.isNullOrEmpty()) templatePlaceHolder.displayFrame
                                else templatePlaceHolder.frame

                            if (frame.isNotEmpty()) {
                                val left: Double
                                val top: Double
                                // The origin shift comes from the page offset if it has one,
                                // otherwise from the placeholder's own offset, otherwise there is
                                // none. For example, a frame starting at 10, 20 with offset [2, 4,
                                // …] and a ratio of 3 gives left 24 and top 48.
                                if (pages.displayTruncatingOffset.isNotEmpty()) {
                                    left =
                                        (frame[0] - pages.displayTruncatingOffset[0]) * previewRatio
                                    top =
                                        (frame[1] - pages.displayTruncatingOffset[1]) * previewRatio
                                } else if (templatePlaceHolder.displayTruncatingOffset.isEmpty()) {
                                    left = frame[0] * previewRatio
                                    top = frame[1] * previewRatio
                                } else {
                                    left =
                                        (frame[0] - templatePlaceHolder.displayTruncatingOffset[0]) * previewRatio
                                    top =
                                        (frame[1] - templatePlaceHolder.displayTruncatingOffset[1]) * previewRatio
                                }

                                // The view id is the placeholder index, which ConstraintSet uses
                                // to find the view. The tag keeps the placeholder id.
                                val photoFrame = SimpleDraweeView(mActivity)
                                photoFrame.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                // The scale type is only set for small book and print products:
                                // "aspectFill" maps to CENTER_CROP and anything else to
                                // FIT_CENTER.
                                if (ProductCatalog.getSmallBookAndPrintProducts().contains(product?.slug)) {
                                    photoFrame.hierarchy.setActualImageScaleType(
                                        if (templatePlaceHolder.contentMode == "aspectFill")
                                            ScalingUtils.ScaleType.CENTER_CROP else ScalingUtils.ScaleType.FIT_CENTER
                                    )
                                }
                                photoFrame.id = index
                                photoFrame.tag = templatePlaceHolder.id
                                // A placeholder without a chosen photo keeps only the placeholder
                                // drawable.
                                if (templatePlaceHolder.selectedPhoto != null) {

                                    // Unlike left and top, the size only subtracts the
                                    // placeholder's own offset, never the page's. For example, a
                                    // width of 50 with offset[2] of 6 and a ratio of 3 gives (50 -
                                    // 6) * 3 = 132 px.
                                    val width: Int
                                    if (templatePlaceHolder.displayTruncatingOffset.isNotEmpty()) {
                                        width =
                                            ((frame[2] - templatePlaceHolder.displayTruncatingOffset[2]) * previewRatio).roundToInt()
                                    } else {
                                        width = (frame[2] * previewRatio).roundToInt()
                                    }

                                    val height: Int
                                    if (templatePlaceHolder.displayTruncatingOffset.isNotEmpty()) {
                                        height =
                                            ((frame[3] - templatePlaceHolder.displayTruncatingOffset[3]) * previewRatio).roundToInt()
                                    } else {
                                        height = (frame[3] * previewRatio).roundToInt()
                                    }

                                    // The URL is requested at the larger of the two sides, so one
                                    // width parameter covers both dimensions.
                                    FrescoImageUtils.loadImageWithCrop(
                                        photoFrame,
                                        FrescoImageUtils.appendWidth(
                                            templatePlaceHolder.selectedPhoto!!.processedImageUrl,
                                            mActivity,
                                            if (width > height) width else height
                                        ),
                                        width,
                                        height
                                    )
                                }
                                // The view must be added before its layoutParams are read: addView
                                // assigns ConstraintLayout.LayoutParams, which the cast below
                                // relies on, and ConstraintSet.clone only copies children already
                                // present.
                                binding.constraintPreview.addView(photoFrame)

                                // set size
                                val params = photoFrame.layoutParams as ConstraintLayout.LayoutParams
                                if (templatePlaceHolder.displayTruncatingOffset.isNotEmpty()) {
                                    params.width =
                                        ((frame[2] - templatePlaceHolder.displayTruncatingOffset[2]) * previewRatio).roundToInt()
                                    params.height =
                                        ((frame[3] - templatePlaceHolder.displayTruncatingOffset[3]) * previewRatio).roundToInt()
                                } else {
                                    params.width =
                                        (frame[2] * previewRatio).roundToInt()
                                    params.height =
                                        (frame[3] * previewRatio).roundToInt()
                                }
                                photoFrame.layoutParams = params

                                // set frame
                                val set = ConstraintSet()
                                // The clone captures the constraints of all current children, and
                                // applyTo writes them back together with the new top and start
                                // margins in pixels, measured from the preview's top-left corner.
                                set.clone(binding.constraintPreview)
                                set.connect(
                                    photoFrame.id,
                                    ConstraintSet.TOP,
                                    binding.constraintPreview.id,
                                    ConstraintSet.TOP,
                                    top.toInt()
                                )
                                set.connect(
                                    photoFrame.id,
                                    ConstraintSet.START,
                                    binding.constraintPreview.id,
                                    ConstraintSet.START,
                                    left.toInt()
                                )
                                set.applyTo(binding.constraintPreview)

                            }
                        } else if (templatePlaceHolder.type == "text") {
                            // The same frame and offset rules as for photos decide the caption's
                            // position.
                            val frame =
                                if (!templatePlaceHolder.displayFrame.isNullOrEmpty()) templatePlaceHolder.displayFrame
                                else templatePlaceHolder.frame
                            if (frame.isNotEmpty()) {
                                val left: Double
                                val top: Double
                                if (pages.displayTruncatingOffset.isNotEmpty()) {
                                    left =
                                        (frame[0] - pages.displayTruncatingOffset[0]) * previewRatio
                                    top =
                                        (frame[1] - pages.displayTruncatingOffset[1]) * previewRatio
                                } else if (templatePlaceHolder.displayTruncatingOffset.isEmpty()) {
                                    left = frame[0] * previewRatio
                                    top = frame[1] * previewRatio
                                } else {
                                    left =
                                        (frame[0] - templatePlaceHolder.displayTruncatingOffset[0]) * previewRatio
                                    top =
                                        (frame[1] - templatePlaceHolder.displayTruncatingOffset[1]) * previewRatio
                                }

                                val caption = AppCompatTextView(mActivity)
                                // Text sizes truncate with toInt, while photo sizes round. For
                                // example, 44.6 px becomes 44 here but 45 for a photo.
                                val width =
                                    if (templatePlaceHolder.displayTruncatingOffset.isNotEmpty()) {
                                        ((frame[2] - templatePlaceHolder.displayTruncatingOffset[2]) * previewRatio).toInt()
                                    } else {
                                        (frame[2] * previewRatio).toInt()
                                    }
                                val height =
                                    if (templatePlaceHolder.displayTruncatingOffset.isNotEmpty()) {
                                        ((frame[3] - templatePlaceHolder.displayTruncatingOffset[3]) * previewRatio).toInt()
                                    } else {
                                        (frame[3] * previewRatio).toInt()
                                    }

                                caption.layoutParams = ConstraintLayout.LayoutParams(width, height)
                                caption.id = index
                                caption.tag = templatePlaceHolder.id
                                // When the placeholder has no caption text, the hint string is
                                // shown instead.
                                caption.text =
                                    if (StringUtils.isNotBlank(templatePlaceHolder.captionText)) templatePlaceHolder.captionText
                                    else resources.getString(StringResources.caption_hint)
                                caption.maxLines = templatePlaceHolder.numberOfLines
                                // Receives both the caption height in pixels and the template-unit
                                // height frame[3], together with the min and max font sizes and
                                // the line count.
                                AppUtils.setAutoSizeText(
                                    mActivity,
                                    caption,
                                    height,
                                    templatePlaceHolder.minFontSize,
                                    templatePlaceHolder.fontSize,
                                    templatePlaceHolder.numberOfLines,
                                    frame[3].toInt()
                                )

                                // Color.parseColor throws IllegalArgumentException for an
                                // unrecognised string; it is caught, and the caption keeps its
                                // default colors.
                                if (!(templatePlaceHolder.color.isNullOrBlank())) {
                                    try {
                                        caption.setTextColor(Color.parseColor(templatePlaceHolder.color))
                                        caption.setHintTextColor(Color.parseColor(templatePlaceHolder.color))
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // A font already on disk for this template is applied at once.
                                // Otherwise it is downloaded, and the caption is handed to
                                // NewStickerFileCallback.
                                val fontFile = findFontFile(
                                    productDetails!!.template!!.id, templatePlaceHolder.fontName
                                )
                                if (fontFile != null) {
                                    applyFontFile(fontFile, caption)

                                } else {
                                    val prfs = ZoominPreferences.getInstance(ZoomIn.context)
                                    // The URL is built from the preference stored under the
                                    // template id by replacing "template.json" with the fonts
                                    // folder path plus the font name and ".ttf". When the
                                    // preference or its value is missing, fontURL is null.
                                    val fontURL =
                                        prfs?.getString(productDetails!!.template!!.id)?.replace(
                                            "template.json",
                                            getFontsFolderName() + File.separator + templatePlaceHolder.fontName + ".ttf"
                                        )
                                    downloadFonts(
                                        fontURL,
                                        productDetails!!.template!!.id,
                                        templatePlaceHolder.fontName,
                                        mActivity,
                                        NewStickerFileCallback(caption)
                                    )
                                }

                                // "all" turns caps on; any other non-blank value turns it off, and
                                // a blank value leaves the default.
                                if (StringUtils.isNotBlank(templatePlaceHolder.textCapitalization)) {
                                    caption.isAllCaps =
                                        templatePlaceHolder.textCapitalization == "all"
                                }

                                // Only "center", "left" and "right" change the gravity; any other
                                // value keeps the default.
                                if (StringUtils.isNotBlank(templatePlaceHolder.textalign)) {
                                    when (templatePlaceHolder.textalign) {
                                        "center" -> {
                                            caption.gravity = Gravity.CENTER
                                        }
                                        "left" -> {
                                            caption.gravity = Gravity.START
                                        }
                                        "right" -> {
                                            caption.gravity = Gravity.END
                                        }
                                    }
                                }

                                // Added before the constraint set is cloned, for the same reason
                                // as the photo frames.
                                binding.constraintPreview.addView(caption)

                                // set frame
                                val set = ConstraintSet()
                                set.clone(binding.constraintPreview)
                                set.connect(
                                    caption.id,
                                    ConstraintSet.TOP,
                                    binding.constraintPreview.id,
                                    ConstraintSet.TOP,
                                    top.toInt()
                                )
                                set.connect(
                                    caption.id,
                                    ConstraintSet.START,
                                    binding.constraintPreview.id,
                                    ConstraintSet.START,
                                    left.toInt()
                                )
                                set.applyTo(binding.constraintPreview)
                                pages.placeholders[index].captionText =
                                    templatePlaceHolder.captionText
                            }
                        }
                    }
                }
            }
        }
        // Stickers saved on the photo-book page are reloaded and placed at their stored frames.
        if(productDetailsPages != null) {

            if (productDetailsPages?.stickers != null && productDetailsPages!!.stickers!!.isNotEmpty()) {
                val stickers = productDetailsPages!!.stickers!!

                // Each loop iteration captures its own c, so every callback places the sticker at
                // its own index. The loads finish independently, so stickers reach the view in
                // completion order.
                for (c in stickers.indices) {

                    GlideUtils.requestManager(mActivity).asDrawable()
                        .load(getStickerImagePath(stickers[c].id))
                        .placeholder(AppUtils.createLoadingIndicator(mActivity))
                        .error(
                            ContextCompat.getDrawable(
                                mActivity,
                                DrawableResources.placeholder
                            )
                        )
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                            ): Boolean {
                                mActivity.runOnUiThread(
                                    Runnable{
                                        placeStickerOnCard(resource, stickers , c)
                                    }
                                )
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .submit()
                }
            }
        }
    }
    /**
     * Any exception while building or showing the dialog is printed and the dialog is skipped.
     */
    private fun showChooseVariantPopup(variantList: ArrayList<String>) {
        try {
            // A new dialog is built on every call, replacing the previous reference.
            alertDialog = AlertDialog.Builder(mActivity,
                Style2.NewStickerDialog).create()
            val inflater = LayoutInflater.from(mActivity)
            chooseVariantView = inflater.inflate(Layout.dialog_choose_variant, null, false)
            rvVariant = chooseVariantView?.findViewById(ViewIds.rvVariant)
            val imgCancelSticker = chooseVariantView?.findViewById<ImageView>(ViewIds.imgCancelSticker)
            // Adds 5 dp of spacing around the items, converted to pixels.
            rvVariant?.addItemDecoration(EdgeSpacingDecoration(AppUtils.dpToPx(mActivity, 5f).toInt(), true))
            variantsAdapter = VariantsAdapter(variantList)
            rvVariant?.adapter = variantsAdapter
            alertDialog?.setView(chooseVariantView)
            alertDialog?.show()
            imgCancelSticker?.setOnClickListener {
                alertDialog?.dismiss()
            }
            // Bottom gravity, full width and a transparent background are applied to the dialog
            // window after show().
            alertDialog?.window?.setGravity(Gravity.BOTTOM)
            alertDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Lists the variant ids of one sticker; each row loads its image by variant id.
     */
    inner class VariantsAdapter(private var variants: ArrayList<String>): RecyclerView.Adapter<VariantsAdapter.VariantViewHolder>() {

        override fun getItemCount(): Int = variants.size

        override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
            val variantData = variants[position]
            with(holder.binding){
                FrescoImageUtils.loadImage(stickerImage,getStickerImagePath(variantData))
                // Picking a variant adds it, closes the dialog, clears the search and hides the
                // whole sticker drawer.
                root.setOnClickListener {
                    addStickerView(variantData)
                    alertDialog?.dismiss()
                    clearSearchData()
                    binding.recyclerviewEcategoryContainer.visibility=View.GONE
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
            return VariantViewHolder(
                StickerVariantRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        inner class VariantViewHolder(val binding: StickerVariantRowBinding): RecyclerView.ViewHolder(binding.root) {
            init {

                val layoutParams = binding.root.layoutParams
                // Each row is a third of the screen width minus 64 dp. For example, a 1080 px
                // screen at density 3 gives (1080 - 192) / 3 = 296 px.
                layoutParams.width = ((AppUtils.getScreenWidth(mActivity) - AppUtils.dpToPx(mActivity,64f))/3).roundToInt()
                binding.root.layoutParams = layoutParams
            }

        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =FragmentAddNewStickerBinding.inflate(inflater, container , false)
        return binding.root
    }

    /**
     * getBundle runs first so the fields are set before onActivityCreated. The four buttons all
     * route to onClick, which dispatches on the view id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        binding.addImage.setOnClickListener(this)
        binding.bringToFrontImage.setOnClickListener(this)
        binding.deleteImage.setOnClickListener(this)
        binding.updateButton.setOnClickListener(this)
    }

    /**
     * Only one branch runs: with a selected photo the page comes from that photo, otherwise from
     * the photo-book page. Without a product, neither branch runs and no preview is drawn.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (selectedPhoto != null && product != null) {
            // Selects the easy-book background rule used by setPhotoBookPreview.
            isEasyBookProduct = ProductCatalog.getPhotobook55Products().contains(product!!.slug)

            productDetails = readProductDetails(product!!.slug)
            productDetails?.let {
                if(it.template != null){
                    // Display size wins over print size, matching the placement and save code.
                    val size: List<Double> = if ((!it.template!!.displaySize.isNullOrEmpty())) {
                        it.template!!.displaySize
                    } else {
                        it.template!!.size
                    }
                    if (!size.isNullOrEmpty()) {

                        // The photo page's orientation decides the axis order. For example, a size
                        // of [200, 300] gives "200.00:300.00" in portrait and "300.00:200.00" in
                        // landscape. Locale.US keeps a dot as the decimal mark, which the ratio
                        // string needs.
                        val aspectRatio: String
                        if (selectedPhoto!!.page!!.orientation == "landscape") {
                            suggestedCardWidth = size[1]
                            suggestedCardHeight = size[0]
                            aspectRatio = "%.02f:%.02f".format(Locale.US, size[1], size[0])
                        } else {
                            suggestedCardWidth = size[0]
                            suggestedCardHeight = size[1]
                            aspectRatio = "%.02f:%.02f".format(Locale.US, size[0], size[1])
                        }

                        // Sets the preview's width-to-height ratio inside constraintFrame, so the
                        // measured card keeps the template's proportions.
                        val set = ConstraintSet()
                        set.clone(binding.constraintFrame)
                        set.setDimensionRatio(binding.constraintPreview.id, aspectRatio)
                        set.applyTo(binding.constraintFrame)
                    }
                }

                // The listener removes itself on its first call, so it runs once, after layout,
                // when backgroundImage has real pixel dimensions instead of 0.
                binding.backgroundImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.backgroundImage.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        cordsDataBaseFrame = CordsData()
                        cordsDataBaseFrame?.x = binding.backgroundImage.x.toDouble()
                        cordsDataBaseFrame?.y = binding.backgroundImage.y.toDouble()
                        cordsDataBaseFrame?.width = binding.backgroundImage.width.toDouble()
                        cordsDataBaseFrame?.height = binding.backgroundImage.height.toDouble()

                        // The pixel sizes are truncated to whole pixels before any frame is
                        // scaled.
                        actualCardWidth = cordsDataBaseFrame!!.width.toInt()
                        actualCardHeight = cordsDataBaseFrame!!.height.toInt()

                        // Runs only after the card size is known, because every placeholder and
                        // sticker position depends on it.
                        showUpdatedPage()
                    }
                })
            }
        }
        else if (productDetailsPages != null && product != null){
            // This branch takes the orientation from selectedTheme; a null theme counts as
            // portrait.
            isEasyBookProduct = ProductCatalog.getPhotobook55Products().contains(product!!.slug)

            productDetails = readProductDetails(product!!.slug)
            productDetails?.let {
                if(it.template != null) {
                    val size: List<Double> = if ((!it.template!!.displaySize.isNullOrEmpty())) {
                        it.template!!.displaySize
                    } else {
                        it.template!!.size
                    }

                    if (!size.isNullOrEmpty()) {

                        val aspectRatio: String
                        if (selectedTheme?.orientation == "landscape") {
                            suggestedCardWidth = size[1]
                            suggestedCardHeight = size[0]
                            aspectRatio = "%.02f:%.02f".format(Locale.US, size[1], size[0])
                        } else {
                            suggestedCardWidth = size[0]
                            suggestedCardHeight = size[1]
                            aspectRatio = "%.02f:%.02f".format(Locale.US, size[0], size[1])
                        }

                        val set = ConstraintSet()
                        set.clone(binding.constraintFrame)
                        set.setDimensionRatio(binding.constraintPreview.id, aspectRatio)
                        set.applyTo(binding.constraintFrame)
                    }
                }

                binding.backgroundImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.backgroundImage.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            cordsDataBaseFrame = CordsData()
                            cordsDataBaseFrame?.x = binding.backgroundImage.x.toDouble()
                            cordsDataBaseFrame?.y = binding.backgroundImage.y.toDouble()
                            cordsDataBaseFrame?.width = binding.backgroundImage.width.toDouble()
                            cordsDataBaseFrame?.height = binding.backgroundImage.height.toDouble()

                            actualCardWidth = cordsDataBaseFrame!!.width.toInt()
                            actualCardHeight = cordsDataBaseFrame!!.height.toInt()

                            // Draws the photo-book page once the card has been measured.
                            setPhotoBookPreview()
                        }
                    })
            }
        }

        // sticker operation listener
        binding.stickerView.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            // Structural changes (add, delete, bring to front, flip, drag end, zoom end) copy
            // isManualUpdate into isAnythingUpdate. Click, double tap and touch down only raise
            // isManualUpdate, so a change counts as unsaved only after one of those raising events
            // has happened.
            override fun onStickerAdded(sticker: Sticker) {
                DebugLog.log("sticker: added")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerDeleted(sticker: Sticker) {
                DebugLog.log("sticker: deleted")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerBringToFront(sticker: Sticker) {
                DebugLog.log("sticker: bring to front")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerFlipped(sticker: Sticker) {
                DebugLog.log("sticker: flipped")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerClicked(sticker: Sticker) {
                DebugLog.log("sticker: click")
                isManualUpdate = true
            }

            override fun onStickerDoubleTapped(sticker: Sticker) {
                DebugLog.log("sticker: double tapped")
                isManualUpdate = true
            }

            override fun onStickerDragFinished(sticker: Sticker) {
                DebugLog.log("sticker: drag")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerZoomFinished(sticker: Sticker) {
                DebugLog.log("sticker: zoom")
                isAnythingUpdate = isManualUpdate
            }

            override fun onStickerTouchedDown(sticker: Sticker) {
                DebugLog.log("sticker: touch down")
                isManualUpdate = true
            }
        })

        // Needs the binding and the selectedTheme read by getBundle, both available at this point.
        setUpNewStickerUIList()


        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Perform filtering immediately while typing
                val typedText = s.toString()
                // Filters on every keystroke against the currently selected category's list.
                filterData(typedText)

            }

            override fun afterTextChanged(s: Editable?) {
                // No-op
            }
        })

        // The end icon clears the text, which through the watcher shows all stickers again.
        binding.searchInputLayout.setEndIconOnClickListener {
           clearSearchData()
        }

        // Next and Done hide the keyboard and filter once more. Returning true consumes every
        // editor action, including the others.
        binding.searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE) {
                binding.searchEditText.clearFocus()
                hideKeyboard(binding.searchEditText)
                filterData(binding.searchEditText.text.toString())
            }
            true
        }

        // Closes the drawer with the search reset, keeping any stickers already added.
        binding.cancelStickerDrawerImage.setOnClickListener {
           clearSearchData()
            binding.recyclerviewEcategoryContainer.visibility=View.GONE
        }
    }

    /**
     * Shares the fragment lock with setPhotoBookPreview and is reached from the one-shot layout
     * callback.
     */
    @Synchronized
    private fun showUpdatedPage() {

        // The template page is matched by the selected photo's page id. With no match, neither
        // background nor placeholders are drawn, but the saved stickers below are still loaded.
        if (!productDetails!!.pages.isNullOrEmpty()) {
            val page =
                productDetails!!.pages.firstOrNull { it.id == selectedPhoto!!.page!!.id }
            page?.let {
                getPagePngPath(productDetails!!.template!!.id, it.id)?.let {
                    if (ProductCatalog.getWallMountLandscapeProducts().contains(product?.slug)) {
                        binding.bgImage.visibility = View.VISIBLE
                        try {
                            if (!TextUtils.isEmpty(it)) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    // Use withContext to switch to the background thread
                                    val bitmap = withContext(Dispatchers.IO) {
                                        StringUtils.getBitmap(it)
                                    }
                                    if (bitmap != null) {
                                        binding.bgImage.setImageBitmap(bitmap)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        FrescoImageUtils.loadImageSized(
                            binding.backgroundImage,
                            it,
                            actualCardWidth,
                            actualCardHeight
                        )
                    }
                }

                if (page.placeholders.isNotEmpty()) {
                    // The scale type reads the i-th placeholder of the selected photo's page, so
                    // that page needs at least as many placeholders, in the same order, as the
                    // template page.
                    for (i in page.placeholders.indices) {
                        val templatePlaceHolder = page.placeholders[i]
                        if (StringUtils.isNotBlank(templatePlaceHolder.id)) {
                            val previewRatio = actualCardWidth / suggestedCardWidth
                            if (templatePlaceHolder.type == "photo") {
                                val frame: List<Double> =
                                    if (!templatePlaceHolder.displayFrame.isNullOrEmpty()) templatePlaceHolder.displayFrame else templatePlaceHolder.frame
                                if (frame.isNotEmpty()) {
                                    // No truncating offsets apply on this path; the margins are
                                    // simply the frame origin times previewRatio.
                                    val marginStart = frame[0] * previewRatio
                                    val marginTop = frame[1] * previewRatio

                                    val photoFrame = SimpleDraweeView(mActivity)
                                    photoFrame.hierarchy.setPlaceholderImage(DrawableResources.placeholder)
                                    if (ProductCatalog.getSmallBookAndPrintProducts()
                                            .contains(product?.slug)
                                    ) {
                                        photoFrame.hierarchy.setActualImageScaleType(
                                            if (selectedPhoto!!.page!!.placeholders[i].contentMode == "aspectFill")
                                                ScalingUtils.ScaleType.CENTER_CROP else ScalingUtils.ScaleType.FIT_CENTER
                                        )
                                    }
                                    photoFrame.id = i
                                    photoFrame.tag = templatePlaceHolder.id

                                    // Every photo placeholder on this page shows the same selected
                                    // photo, requested at the larger of its two sides.
                                    val widthInPixels = (frame[2] * previewRatio).roundToInt()
                                    val heightInPixels = (frame[3] * previewRatio).roundToInt()
                                    FrescoImageUtils.loadImageWithCrop(
                                        photoFrame,
                                        FrescoImageUtils.appendWidth(
                                            selectedPhoto!!.processedImageUrl,
                                            mActivity,
                                            if (widthInPixels > heightInPixels) widthInPixels else heightInPixels
                                        ),
                                        widthInPixels,
                                        heightInPixels
                                    )
                                    binding.constraintPreview.addView(photoFrame)

                                    // set size
                                    val params =
                                        photoFrame.layoutParams as ConstraintLayout.LayoutParams
                                    params.width =
                                        (frame[2] * previewRatio).roundToInt()
                                    params.height =
                                        (frame[3] * previewRatio).roundToInt()
                                    photoFrame.layoutParams = params

                                    // set frame
                                    val set = ConstraintSet()
                                    set.clone(binding.constraintPreview)
                                    set.connect(
                                        photoFrame.id,
                                        ConstraintSet.TOP,
                                        binding.constraintPreview.id,
                                        ConstraintSet.TOP,
                                        marginTop.toInt()
                                    )
                                    set.connect(
                                        photoFrame.id,
                                        ConstraintSet.START,
                                        binding.constraintPreview.id,
                                        ConstraintSet.START,
                                        marginStart.toInt()
                                    )
                                    set.applyTo(binding.constraintPreview)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The selected photo page's own stickers are reloaded and placed using its orientation.
        selectedPhoto?.let { selected ->
            selected.page?.let {

                if (it.stickers != null && it.stickers!!.isNotEmpty()) {
                    val stickers = it.stickers!!

                    for (c in stickers.indices) {

                        GlideUtils.requestManager(mActivity).asDrawable()
                            .load(getStickerImagePath(stickers[c].id))
                            .placeholder(AppUtils.createLoadingIndicator(mActivity))
                            .error(
                                ContextCompat.getDrawable(
                                    mActivity,
                                    DrawableResources.placeholder
                                )
                            )
                            .listener(object : RequestListener<Drawable> {
                                override fun onResourceReady(
                                    resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                                ): Boolean {
                                    mActivity.runOnUiThread(
                                        Runnable{
                                            placeStickerOnCardUpdated(resource, stickers, c)
                                        }
                                    )
                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }
                            })
                            .submit()
                    }
                }
            }
        }
    }

    /**
     * Back first closes an open sticker drawer. Otherwise, unsaved edits bring up a save-or-leave
     * dialog, and with none the fragment simply pops.
     */
    fun onBackPressed(){
        if(binding.recyclerviewEcategoryContainer.visibility== View.VISIBLE){
            clearSearchData()
            binding.recyclerviewEcategoryContainer.visibility=View.GONE
        }else {
            if (isAnythingUpdate) {
                showTwoButtonDialog(
                    mActivity,
                    getString(StringResources.erase_all_work),
                    getString(StringResources.are_you_sure),
                    getString(StringResources.save_changes),
                    getString(StringResources.go_back),
                    true,
                    {
                        // Triggers the btnUpdate path in onClick, which saves and then pops.
                        binding.updateButton.performClick()
                    }, {
                        mActivity.popBackStack()
                    })
            } else {
                mActivity.popBackStack()
            }
        }
    }

    /**
     * The base class handles the view first, then the fragment reacts to its own view ids.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {

            ViewIds.ivInfo -> {
                showStickersInstructionDialog(mActivity)

            }
            // Opens the sticker drawer with an empty search, so all stickers of the current
            // category show.
            ViewIds.ivAdd -> {
                clearSearchData()
                binding.recyclerviewEcategoryContainer.visibility=View.VISIBLE
            }
            ViewIds.ivBringToFront -> {
                if (binding.stickerView.currentSticker != null) {
                    // Raised before the action so the resulting listener callback records it as an
                    // unsaved change. With no current sticker, a message is shown instead.
                    isManualUpdate = true
                    binding.stickerView.bringCurrentStickerToFront()
                } else {
                    showMessageDialog(
                        mActivity,
                        getString(StringResources.sticker_bring_to_front)
                    )
                }
            }

            ViewIds.ivDelete -> {
                if (binding.stickerView.currentSticker != null) {
                    isManualUpdate = true
                    binding.stickerView.removeCurrentSticker()
                } else {
                    showMessageDialog(
                        mActivity,
                        getString(StringResources.sticker_delete)
                    )
                }
            }


            // Converts each sticker on the view back into template units, the inverse of
            // placeStickerOnCard. For example, with a size of [200, 300] and a 600 px wide
            // portrait card, a left edge at 60 px becomes 200 * 60 / 600 = 20.
            ViewIds.btnUpdate -> {
                val stickerInfoList = ArrayList<StickerData>()
                // The same size choice as the placement code, so stickers saved here reload at the
                // same spot.
                val size: ArrayList<Double> = if ((!productDetails!!.template!!.displaySize.isNullOrEmpty())) {
                    productDetails!!.template!!.displaySize
                } else {
                    productDetails!!.template!!.size
                }

                for (i in 0 until binding.stickerView.stickers.size) {
                    val stickerInfo = StickerData()
                    val id = binding.stickerView.stickers[i].stickerID
                    stickerInfo.id = id
                    // The axes are swapped if either the photo page or the theme is landscape.
                    val list = if ((selectedPhoto?.page?.orientation == "landscape") || (selectedTheme?.orientation == "landscape")){
                      arrayListOf(
                            (size[1]) * binding.stickerView.stickers[i].getLeftTop().x / actualCardWidth,
                            (size[0]) * binding.stickerView.stickers[i].getLeftTop().y / actualCardHeight,
                            (size[1]) * binding.stickerView.stickers[i].getCurrentWidth() / actualCardWidth,
                            (size[0]) * binding.stickerView.stickers[i].getCurrentHeight() / actualCardHeight
                        )
                    } else{
                      arrayListOf(
                          (size[0]) * binding.stickerView.stickers[i].getLeftTop().x / actualCardWidth,
                          (size[1]) * binding.stickerView.stickers[i].getLeftTop().y / actualCardHeight,
                          (size[0]) * binding.stickerView.stickers[i].getCurrentWidth() / actualCardWidth,
                          (size[1]) * binding.stickerView.stickers[i].getCurrentHeight() / actualCardHeight
                      )
                    }
                    stickerInfo.frame = list
                    // The angle is saved as reported by the StickerView and is passed back as
                    // degrees on the next placement.
                    stickerInfo.degrees = binding.stickerView.stickers[i].getCurrentAngle()

                    stickerInfoList.add(stickerInfo)

                }
                // A selected photo takes priority: its page receives the list and
                // updateStickersList is notified. Otherwise the photo-book page is updated and its
                // listener notified.
                if (selectedPhoto != null) {
                    selectedPhoto?.page?.stickers = stickerInfoList
                    updateStickersList?.onUpdateStickersList(selectedPhoto!!)
                } else if (productDetailsPages != null) {
                    productDetailsPages?.stickers = stickerInfoList
                    updatePhotoBookStickersList?.onUpdateStickersList(productDetailsPages!!)
                    }
                // The fragment leaves after every update, whether or not a listener was
                // registered.
                mActivity.popBackStack()
            }

        }
    }

    /**
     * These listeners live in the companion object, so all instances share them, and the most
     * recently registered one receives updates.
     */
    companion object {

        private var updatePhotoBookStickersList: StickersListListener? = null
        private var updateStickersList: StickersSelectedListener? = null

        fun setUpdatePhotoBookStickersList(element: StickersListListener?) {
            updatePhotoBookStickersList = element
        }

        /**
         * Puts the product, theme, page, instruction flag and stickerId into the arguments, and
         * registers the given page-edit fragment as the photo-book listener. It never sets
         * selectedPhoto, so the fragment takes the photo-book branch.
         */
        fun newInstance(
            product: Product,
            theme: Theme?,
            productDetailsPages: ProductDetailsPages,
            updatePhotoBookStickersList:PhotoBookEditPageFragment,
            needToShowStickerInstruction: Boolean,
            stickerId:String
        ): AddNewStickerFragment {
            val fragment = AddNewStickerFragment()
            val args = Bundle()
            args.putParcelable("product", product)
            args.putParcelable("selectedTheme", theme)
            args.putParcelable("productDetailsPages", productDetailsPages)
            setUpdatePhotoBookStickersList(updatePhotoBookStickersList)
            args.putBoolean(
                "needToShowStickerInstruction",
                needToShowStickerInstruction
            )
            args.putString("stickerId",stickerId)
            fragment.arguments = args
            return fragment
        }
    }
}
