/*
 * Lets the user review and reorder the photos chosen for a photo book, then lays them out into
 * pages. Once the theme named by the book details is found, each photo's pixel size is fetched one
 * request at a time, and the photo is appended to a two-column grid as its result arrives. Drag
 * reordering is enabled only after every fetch has completed. Tapping a photo moves it to the
 * first slot and marks it as the cover, which the continue button requires when the cover has
 * photo placeholders. Continue splits the ordered photos across the cover and the template's
 * minimum page count, picks theme layouts by photo count or orientation, fills their placeholders
 * in order and opens the page editor with the result.
 */
package com.dordetro.main.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dordetro.draganddrop.DragDropCallback
import com.dordetro.draganddrop.DragDropListener
import com.dordetro.itemdecoration.StaggeredSpacingDecoration
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.PhotoBookDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.ProductDetailsPlaceHolder
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.AppUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.ProductCatalog
import com.dordetro.utils.StringUtils
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragment
import com.dordetro.utils.showMessageDialog
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.ViewIds
import com.dordetro.zoominphotoprints.databinding.PhotoBookBinding
import com.dordetro.zoominphotoprints.databinding.RowGridImageDragBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Random
import kotlin.math.max

class PhotoBookWithDragAndDropFragment : BaseMainFragment() {

    private lateinit var binding: PhotoBookBinding
    private lateinit var photoBookAdapter: PhotoBookAdapter
    /**
     * Set once the user taps a grid photo to make it the cover; onClick refuses to continue
     * without it when the cover has photo placeholders, and the grid shows the cover badge only
     * while it is true.
     */
    var coverClick: Boolean = false
    private var selectedTheme: Theme? = null
    private var product: Product? = null
    private var photoBookDetails: PhotoBookDetails? = null
    private var productDetails: ProductDetails? = null
    /**
     * Photos as received in the arguments; the size fetch in initializePages walks this list.
     */
    private var photoList: ArrayList<Selection> = ArrayList()
    private var productSlug = ""
    /**
     * Photos whose size has been fetched, in grid order; drag moves and cover taps reorder it, and
     * methodbtnContinue assigns photos to placeholders by index into it.
     */
    private var selectedPhotoList: ArrayList<Selection> = ArrayList()

    /**
     * Set by methodbtnContinue; decides whether going back needs a confirmation.
     */
    private var isContinueClicked: Boolean = false
    /**
     * Cover at index 0, then one entry per template page; cleared and rebuilt on each continue.
     */
    private var photoBookPages: ArrayList<ProductDetailsPages> = ArrayList()

    private var layoutManager: StaggeredGridLayoutManager? = null

    private var disposable: Disposable? = null

    /**
     * Theme layouts whose id is full-bleed; the theme must already be resolved.
     */
    private fun getFullBleedLayout(): List<ProductDetailsPages> {
        return selectedTheme!!.layouts.filter { it.id == "full-bleed" }
    }

    /**
     * Layouts with exactly one photo placeholder, used when a planned per-page photo count has no
     * matching layout.
     */
    private fun getLayoutsWith1Photo(): List<ProductDetailsPages> {
        return selectedTheme!!.layouts.filter { it.placeholders.count { placeholder -> placeholder.type == "photo" } == 1 }
    }

    private fun initializePages() {

        try {
            // concatMap waits for each size request to finish before starting the next, so photos
            // reach selectedPhotoList in their original order; the subscription is kept so the
            // fragment can dispose it.
            disposable = Observable.fromIterable(photoList)
                .concatMap { selectedPhoto ->
                    this.callFilestackImageSizeAPI(selectedPhoto)
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ selectedPhoto ->
                    selectedPhotoList.add(
                        selectedPhoto
                    )
                    // The grid is created when the first four results, or all of them if there are
                    // fewer, have arrived; the list grows by one per result, so this equality
                    // holds once per run. With six photos: results one to three do nothing, the
                    // fourth builds the grid and shows the loading view, and the fifth and sixth
                    // take the insertion branch.
                    if (selectedPhotoList.size == (if (photoList.size > 4) 4 else photoList.size)) {

                        setSelectedPhotosPreview()
                        if (photoList.size > 4) {
                            binding.rlLoadingView.visibility = View.VISIBLE
                        }

                    } else if (selectedPhotoList.size > 4) {

                        // Two entries are read because the grid has two spans; both are -1 when no
                        // item is visible, and then no scroll is attempted.
                        lastVisibleItem =
                            layoutManager?.findLastVisibleItemPositions(IntArray(layoutManager!!.spanCount))
                        if (!(lastVisibleItem!![0] == -1 && lastVisibleItem!![1] == -1)) {
                            binding.rvPreview.smoothScrollToPosition(
                                max(
                                    lastVisibleItem!![0],
                                    lastVisibleItem!![1]
                                )
                            )
                        }

                        // The adapter takes its count from selectedPhotoList, so announcing the
                        // new last position is enough to show it.
                        photoBookAdapter.notifyItemInserted((selectedPhotoList.size - 1))
                    }
                    // A full refresh once the last result arrives; for four or fewer photos this
                    // follows the grid setup in the same call.
                    if (selectedPhotoList.size == this.photoList.size) {

                        photoBookAdapter.notifyDataSetChanged()
                    }

                }, {

                }, {
                    // The instructions open automatically only while this preference flag is
                    // unset, and the flag is set right after.
                    if (!PreferanceUtil.getBoolean2("pref_drag_and_drop_photbook")) {
                        mActivity.showMessageDialog(
                            resources.getString(
                                StringResources.drag_and_drop_instruction
                            )
                        )
                        PreferanceUtil.putBoolean("pref_drag_and_drop_photbook", true)
                    }
                    binding.rlLoadingView.visibility = View.GONE

                    binding.tbContinue.visibility = View.VISIBLE

                    // Dragging is attached only after loading, so items cannot be dragged while
                    // results are still being appended. With an empty photo list the adapter was
                    // never created, reading it throws, and the catch swallows that.
                    try {
                        val dragDropCallback = DragDropCallback(photoBookAdapter, false)
                        val touchHelper = ItemTouchHelper(dragDropCallback)
                        touchHelper.attachToRecyclerView(binding.rvPreview)
                    } catch (e: Exception) {
                    }


                })

        } catch (ignored: Exception) {

        }
    }

    /**
     * Fetches the pixel size of one photo, writes it into that same Selection and emits it.
     * PhotoPickerConstants.mode 0 calls getFilestackImageSizeAPI and any other value the Live
     * variant; the key sent is derived from the photo's fileStackUrl.
     */
    private fun callFilestackImageSizeAPI(selectedPhoto: Selection): Observable<Selection> {

        val liveOrOld = if (PhotoPickerConstants.mode == 0) {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPI(
                FrescoImageUtils.getImageKey(
                    selectedPhoto.fileStackUrl,
                    mActivity
                ), true
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {

            WebApiClient.webApiForFilestack().getFilestackImageSizeAPILive(
                FrescoImageUtils.getImageKey(
                    selectedPhoto.fileStackUrl,
                    mActivity
                ), true
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        return liveOrOld
            .map { filestackImageSizeResponse ->
                if (filestackImageSizeResponse.isSuccessful && filestackImageSizeResponse.body() != null) {
                    filestackImageSizeResponse.body()!!.run {
                        // The width is stored in modifiedAt and the height in size; attachPhoto
                        // later copies them into imageActualWidth and imageActualHeight.
                        selectedPhoto.modifiedAt = width
                        selectedPhoto.size = height
                        // For 4000 by 3000 this gives ratio 4000:3000 and orientation landscape;
                        // equal sides give square.
                        selectedPhoto.ratio = String.format("%d:%d", width, height)
                        selectedPhoto.orientation =
                            if (width > height) "landscape" else if (width < height) "portrait" else "square"

                    }
                } else {
                    // An unsuccessful response or empty body gives 1:1 square and leaves the size
                    // fields unchanged.
                    selectedPhoto.ratio = String.format("%d:%d", 1, 1)
                    selectedPhoto.orientation = "square"
                }

                selectedPhoto
            }
            .onErrorReturn {
                // A failed request also falls back to square, so the stream still completes.
                selectedPhoto.ratio = String.format("%d:%d", 1, 1)
                selectedPhoto.orientation = "square"
                selectedPhoto
            }
    }

    companion object {

        /**
         * Packs the arguments that getBundle reads back under the same keys.
         */
        fun newInstance(
            product: Product?,
            photoBookDetails: PhotoBookDetails?,
            selectedPhotoList: ArrayList<Selection>
        ): PhotoBookWithDragAndDropFragment {
            val fragment = PhotoBookWithDragAndDropFragment()
            val bundle = Bundle()
            bundle.putParcelable("product", product)
            bundle.putParcelable("photoBookDetails", photoBookDetails)
            bundle.putParcelableArrayList("selectedPhotoList", selectedPhotoList)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar stays until the grid is built, and continue stays hidden until every
        // size request completes.
        binding.progressBar.visibility = View.VISIBLE
        binding.tbContinue.visibility = View.GONE
        coverClick = false
        // Runs before onActivityCreated, so product, details and photos are loaded before the
        // fetch starts there.
        getBundle()
        setHeader()
        binding.llMain.visibility = View.VISIBLE

        binding.btnContinue.setOnClickListener(this)
        try {
            binding.header.ivInfo.visibility = View.VISIBLE
            // This replaces the listener setHeader just set on the info icon, so a tap shows the
            // drag-and-drop instructions instead of reaching onClick.
            binding.header.ivInfo.setOnClickListener {
                try {
                    mActivity.showMessageDialog(resources.getString(StringResources.drag_and_drop_instruction))
                } catch (ignored: Exception) { }
            }
        } catch (ignored: Exception) { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        product?.let {
            productSlug = it.slug
            val details = readProductDetails(it.slug)
            productDetails = details
            if (details != null) {
                // The theme is matched by themeId; if none matches, or the product or its details
                // are missing, no photos are loaded and the continue button never appears.
                selectedTheme = details.theme.firstOrNull { theme -> theme.themeid == photoBookDetails?.themeId }
                selectedTheme?.run { initializePages() }
            }
        }
    }

    /**
     * Picks a layout for the photo at index i of selectedPhotoList by comparing frame entries 2
     * and 3 of each layout's first photo placeholder: landscape wants entry 2 greater, portrait
     * smaller, square equal. The first match in list order is taken. It is only called when more
     * than one layout is available, so the random fallback always has a range.
     */
    private fun findLayoutAsPerOrientation(
        availableLayout: List<ProductDetailsPages>,
        i: Int
    ): ProductDetailsPages {

        val orientation = selectedPhotoList[i].orientation
        val currentLayout: ProductDetailsPages
        // Falls back to a random layout when no layout matches the photo's orientation
        currentLayout = when {
            orientation.equals(
                "landscape",
                ignoreCase = true
            ) -> if (availableLayout.any { it.photoFrame(2) > it.photoFrame(3) })
                availableLayout.find { it.photoFrame(2) > it.photoFrame(3) }!!
            else availableLayout[Random().nextInt(availableLayout.size)]

            orientation.equals(
                "portrait",
                ignoreCase = true
            ) -> if (availableLayout.any { it.photoFrame(2) < it.photoFrame(3) })
                availableLayout.find { it.photoFrame(2) < it.photoFrame(3) }!!
            else availableLayout[Random().nextInt(availableLayout.size)]

            orientation.equals(
                "square",
                ignoreCase = true
            ) -> if (availableLayout.any { it.photoFrame(2) == it.photoFrame(3) })
                availableLayout.find { it.photoFrame(2) == it.photoFrame(3) }!!
            else availableLayout[Random().nextInt(availableLayout.size)]

            else -> availableLayout[Random().nextInt(availableLayout.size)]
        }

        return currentLayout
    }

    /**
     * Missing keys keep the defaults; a present but null product fails the non-null assertion.
     */
    private fun getBundle() {
        arguments?.apply {
            if (containsKey("product")) product = getParcelable<Product>("product")!!
            if (containsKey("photoBookDetails")) photoBookDetails = getParcelable("photoBookDetails")
            if (containsKey("selectedPhotoList")) {
                photoList = getParcelableArrayList("selectedPhotoList") ?: ArrayList()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing again after onDestroyView has no further effect.
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending size results from touching the binding once the view is torn down.
        disposable?.dispose()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ViewIds.btnContinue -> try {
                // When the cover has photo placeholders the user must first pick a cover photo by
                // tapping one; any exception while checking, such as a theme with no cover entry,
                // skips the check and continues.
                if (selectedTheme!!.cover[0].placeholders.filter { it.type == "photo" }.size > 0) {
                    if (coverClick) methodbtnContinue() else {
                        mActivity.showMessageDialog(
                            resources.getString(StringResources.select_cover_photo)
                        )
                    }
                } else methodbtnContinue()
            } catch (ignore: Exception) {
                methodbtnContinue()
            }
        }
    }

    /**
     * Reads one frame entry of the layout's first photo placeholder; a layout without a photo
     * placeholder fails the non-null assertion.
     */
    private fun ProductDetailsPages.photoFrame(index: Int): Double {
        return placeholders.find { it.type == "photo" }!!.frame[index].toDouble()
    }

    private fun methodbtnContinue() {
        isContinueClicked = true

        photoBookPages.clear()
        // With N photos, c cover photos and P minimum pages: i is the photo count of the fuller
        // pages, j how many pages get i photos, k how many get i - 1. For N = 25, c = 1, P = 20: i
        // = 2, j = 4, k = 16, and 4 × 2 + 16 × 1 = 24 places every non-cover photo. For N = 21 it
        // gives j = 0 and twenty one-photo pages.
        val i =
            (selectedPhotoList.size - selectedTheme!!.cover[0].numberOfPhotos) / (productDetails!!.template!!.minimumNumberOfPages) + 1

        val j =
            (selectedPhotoList.size - selectedTheme!!.cover[0].numberOfPhotos) % productDetails!!.template!!.minimumNumberOfPages
        // While N is at least c, j lies between 0 and P - 1, so k is at least 1 and the alternate
        // layouts are computed.
        val k = (productDetails!!.template!!.minimumNumberOfPages) - j

        val availableLayouts: List<ProductDetailsPages> = selectedTheme!!.layouts.filter {
            it.placeholders.count { placeholder -> placeholder.type == "photo" } == i
        }
        val alternateLayouts: List<ProductDetailsPages> = if (k > 0) selectedTheme!!.layouts.filter {
            it.placeholders.count { placeholder -> placeholder.type == "photo" } == (i - 1)
        } else ArrayList()

        // Full-bleed wins for the listed products, then the one-photo layouts when either planned
        // photo count has no layout; otherwise exactly P layouts, the first j drawn at random from
        // the i-photo layouts and the rest from the i - 1 photo layouts.
        val layouts: List<ProductDetailsPages> = when {

            // These products use only full-bleed layouts
            ProductCatalog.photobook55Products.contains(productSlug) -> getFullBleedLayout()
            j > 0 && availableLayouts.isEmpty() -> getLayoutsWith1Photo()
            k > 0 && alternateLayouts.isEmpty() -> getLayoutsWith1Photo()
            else -> {
                val finalLayoutList = ArrayList<ProductDetailsPages>()
                for (x in 0 until (productDetails!!.template!!.minimumNumberOfPages)) {

                    finalLayoutList.add(
                        when {
                            x < j -> availableLayouts[Random().nextInt(availableLayouts.size)]
                            else -> alternateLayouts[Random().nextInt(alternateLayouts.size)]
                        }
                    )
                }
                finalLayoutList.toList()
            }
        }

        // The cover takes the theme cover's id, offset and placeholders with pageId 0; its photo
        // placeholders receive photos from index 0 onward, so the photo moved to the first grid
        // slot lands on the cover.
        val pages =
            ProductDetailsPages()
        var photoCount = 0
        pages.id =
            selectedTheme!!.cover[0].id
        pages.pageId = 0
        pages.displayTruncatingOffset =
            selectedTheme!!.cover[0].displayTruncatingOffset
        pages.placeholders =
            selectedTheme!!.cover[0].placeholders
        if (selectedTheme!!.cover[0].numberOfPhotos == 0) {
            photoBookPages.add(pages)
        } else {
            for (placeholder in pages.placeholders) {
                if (placeholder.type == "photo") {
                    attachPhoto(
                        placeholder,
                        photoCount
                    )
                    photoCount++
                }
            }
            photoBookPages.add(pages)
        }

        val totalPages = productDetails!!.template!!.minimumNumberOfPages


        var layoutIndex = 0
        // One page per minimum page; with the cover at index 0, index o is the page just added.
        for (o in 1..totalPages) {

            // Listed products with photos remaining pick by the next photo's orientation;
            // otherwise layouts are taken round-robin, wrapping to the start. For the mixed list
            // of exactly P entries each is used once in order, so the planned i-photo pages come
            // first.
            val currentPage = if (layouts.size > 1) {
                if (ProductCatalog.photobook55Products.contains(productSlug) && photoCount < selectedPhotoList.size) {
                    findLayoutAsPerOrientation(layouts, photoCount)
                } else {
                    if (layoutIndex == layouts.size) layoutIndex = 0

                    layouts[layoutIndex++]
                }
            } else layouts[0]

            // pageId is photoCount + 1, one above the photos placed so far: with one cover photo
            // the first inner page gets 2.
            val newPage = ProductDetailsPages.CREATOR.clone(currentPage).apply {
                pageId = (photoCount + 1)
            }

            photoBookPages.add(newPage)

            for (photo in photoBookPages[o].placeholders) {
                if (photo.type == "photo") {
                    if (photoCount < selectedPhotoList.size) {
                        attachPhoto(
                            photo,
                            photoCount
                        )
                    }
                    // The count advances even for placeholders left empty once photos run out, so
                    // later pageIds keep rising with placeholder count.
                    photoCount++
                }
            }
        }

        photoBookDetails!!.pages = photoBookPages

        // Opens the page editor with the product and a CREATOR.clone of the details that now hold
        // the built pages.
        mActivity.showFragment(
            PhotoBookEditPageFragment.newInstance(
                product!!, PhotoBookDetails.CREATOR.clone(photoBookDetails!!), true
            ), true, animationType = AnimationType.RightInRightOut
        )
    }

    /**
     * Fills one placeholder with the photo at index in selectedPhotoList; imageId is the 1-based
     * position, so the first photo gets 1, and the size fields come from the earlier size fetch.
     */
    private fun attachPhoto(
        photo: ProductDetailsPlaceHolder,
        index: Int
    ) {
        val selectedPhoto = selectedPhotoList[index]

        photo.selectedPhoto =
            SelectedPhotos().apply {
                id = photo.id
                imageId = (index + 1)
                actualImageUrl = selectedPhoto.fileStackUrl
                processedImageUrl = FrescoImageUtils.wrapWithRotation(selectedPhoto.fileStackUrl, mActivity)
                orientation = selectedPhoto.orientation
                imageActualWidth =
                    (selectedPhoto.modifiedAt)
                imageActualHeight =
                    (selectedPhoto.size)
                originalImageUrl = selectedPhoto.path
                imageProvider = selectedPhoto.provider
            }
    }

    /**
     * Both icons are routed to onClick here; onViewCreated then replaces the info icon's listener.
     */
    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text =
            resources.getString(StringResources.selected_photo)

        binding.header.ivInfo.visibility = View.VISIBLE
        binding.header.ivInfo.setOnClickListener(this)
    }

    /**
     * Before continue has been pressed, leaving asks for confirmation and pops only on OK;
     * afterwards it pops directly.
     */
    fun onBackPressed() {
        if (!isContinueClicked) {
            showDialogWithPositiveButton(
                mActivity,
                resources.getString(
                    StringResources.erase_all_work
                ),
                resources.getString(
                    StringResources.are_you_sure
                ),
                resources.getString(
                    StringResources.ok
                ),
                true,
                true
            ) {
                mActivity.popBackStack()
            }
        } else mActivity.popBackStack()
    }

    private fun setSelectedPhotosPreview() {
        // Two spans, matching the adapter's span count and the two positions read while scrolling
        // during loading.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS)
        }

        binding.rvPreview.layoutManager = layoutManager
        binding.rvPreview.addItemDecoration(
            StaggeredSpacingDecoration(
                AppUtils.dpToPx(
                    mActivity,
                    20f
                ).toInt(), 2
            )
        )
        photoBookAdapter = PhotoBookAdapter(2)
        binding.rvPreview.adapter = photoBookAdapter

        // State 0 is SCROLL_STATE_IDLE; decorations are recomputed when scrolling stops so spacing
        // follows items the gap strategy moved between spans.
        binding.rvPreview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == 0) binding.rvPreview?.invalidateItemDecorations()
            }
        })

        binding.progressBar.visibility = View.GONE
        binding.llMain.visibility = View.VISIBLE
    }

    private var lastVisibleItem: IntArray? = null

    /**
     * Shows selectedPhotoList directly, so reordering that list and notifying the adapter is the
     * whole model change; drag events arrive through DragDropListener.
     */
    inner class PhotoBookAdapter(private val spanCount: Int) :
        RecyclerView.Adapter<PhotoBookAdapter.PhotoBookViewHolder>(), DragDropListener {


        inner class PhotoBookViewHolder(val binding: RowGridImageDragBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Posting defers the full refresh until the current drag callback has returned; the
         * refresh rebinds every row so each click handler captures its new position.
         */
        override fun onItemDropped(toPosition: Int) {
            binding.rvPreview.post {
                notifyDataSetChanged()
            }
        }

        /**
         * Moves one item by adjacent swaps so the others keep their order: from 2 to 0 swaps
         * positions 2 and 1, then 1 and 0, leaving the dragged photo first. Returning true accepts
         * every move.
         */
        override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {

            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(selectedPhotoList, i, i + 1)

                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(selectedPhotoList, i, i - 1)

                }
            }
            notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun getItemCount() = selectedPhotoList.size

        override fun onCreateViewHolder(list: ViewGroup, variable: Int): PhotoBookViewHolder {

            val rowBinding = RowGridImageDragBinding.inflate(LayoutInflater.from(list.context), list, false)
            return PhotoBookViewHolder(
                rowBinding
            )
        }

        override fun onBindViewHolder(holder: PhotoBookViewHolder, position: Int) {
            bindItem(holder, position)


        }


        // Binds the data to the ViewHolder
        fun bindItem(holder: PhotoBookViewHolder, position: Int) {

            val selectedPhoto = selectedPhotoList[position]

            with(holder.binding) {
                val cs = ConstraintSet()
                cs.clone(rootLayout)
                // ConstraintLayout reads the W:H string directly, so the cell's shape follows the
                // fetched size.
                cs.setDimensionRatio(constraintPreview.id, selectedPhoto.ratio)
                cs.applyTo(rootLayout)

                // With two spans each column is half the screen width, and the image is requested
                // at that width.
                val fragmentWidth = AppUtils.getScreenWidth(mActivity) / spanCount

                try {
                    sdvBg.let {
                        FrescoImageUtils.loadScaledHeightImage(
                            it, FrescoImageUtils.appendWidth(
                                FrescoImageUtils.wrapWithRotation(selectedPhoto.fileStackUrl, mActivity),
                                mActivity,
                                fragmentWidth
                            ),
                            fragmentWidth,
                            if (StringUtils.isNotBlank(selectedPhoto.ratio)) {
                                if (selectedPhoto.ratio.contains(
                                        ":"
                                    ) && selectedPhoto.ratio.split(
                                        ":"
                                    ).size == 2
                                )
                                    // The aspect passed to the loader is width over height, so
                                    // 4000:3000 gives about 1.33; a blank ratio or one without
                                    // exactly one colon gives 1. A non-numeric part throws and the
                                    // catch leaves the image unloaded.
                                    run {
                                        val values: List<String> =
                                            selectedPhoto.ratio.split(":")
                                        values[0].toFloat() / values[1].toFloat()
                                    }
                                else 1f
                            } else 1f
                        )
                    }
                } catch (ignored: Exception) {

                }

                // The cover badge marks only the first slot, and only after a cover has been
                // picked.
                coverView.visibility = if (position == 0 && coverClick) View.VISIBLE else View.GONE
                // Tapping any photo makes it the cover: it moves to position 0, the grid refreshes
                // and scrolls to the top. position is the value captured at bind time, which the
                // full refreshes after each move keep current.
                sdvBg.setOnClickListener {
                    coverClick = true
                    onItemMoved(position, 0)
                    onItemDropped(0)
                    binding.rvPreview.smoothScrollToPosition(0)
                    notifyDataSetChanged()
                }

            }
        }

    }
}
