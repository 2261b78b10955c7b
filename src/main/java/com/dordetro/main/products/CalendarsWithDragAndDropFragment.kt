/*
 * Shows a two-column drag-and-drop preview of the photos picked for a calendar. On continue, it
 * builds up to twelve months of calendar pages filled with those photos in the order the user
 * arranged. onViewCreated reads the arguments. onActivityCreated then loads the product details
 * and the matching theme, and only when a theme is found does it fetch each photo's pixel size,
 * one at a time. Each result is added to selectedPhotoList, which the inner adapter displays and
 * reorders during drags, so the continue handler reads the user's final order when it assigns
 * photos to placeholders and opens the page editor.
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
import com.dordetro.model.CalenderDetails
import com.dordetro.model.Product
import com.dordetro.model.ProductDetails
import com.dordetro.model.ProductDetailsPages
import com.dordetro.model.Theme
import com.dordetro.photopicker.PhotoPickerConstants
import com.dordetro.photopicker.Selection
import com.dordetro.utils.AnimationType
import com.dordetro.utils.AppUtils
import com.dordetro.utils.FrescoImageUtils
import com.dordetro.utils.PreferanceUtil
import com.dordetro.utils.getMonthLabelsBetween
import com.dordetro.utils.getMonthsBetween
import com.dordetro.utils.isNotNullOrEmpty
import com.dordetro.utils.reformatDate
import com.dordetro.utils.readProductDetails
import com.dordetro.utils.showDialogWithPositiveButton
import com.dordetro.utils.showFragmentInStack
import com.dordetro.utils.showInstructionDialog
import com.dordetro.webservices.WebApiClient
import com.dordetro.webservices.request.SelectedPhotos
import com.dordetro.zoominphotoprints.R
import com.dordetro.zoominphotoprints.databinding.PhotoBookBinding
import com.dordetro.zoominphotoprints.databinding.RowGridImageDragBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale

class CalendarsWithDragAndDropFragment : BaseMainFragment() {

    companion object {
        /**
         * Packs the three inputs into the arguments bundle under the same keys getBundle reads
         * back; a null photo list is read back as an empty list.
         */
        fun newInstance(
            product: Product?, calenderDetails: CalenderDetails?,
            selectedPhotoList: ArrayList<Selection>?
        ): CalendarsWithDragAndDropFragment {
            val fragment = CalendarsWithDragAndDropFragment()

            val bundle = Bundle()
            bundle.putParcelable("product", product)
            bundle.putParcelable("calenderDetails", calenderDetails)
            bundle.putParcelableArrayList("selectedPhotoList", selectedPhotoList)
            fragment.arguments = bundle

            return fragment
        }
    }

    private lateinit var binding: PhotoBookBinding
    private lateinit var imageAdapter: ImageAdapter
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var product: Product? = null
    private var calenderDetails: CalenderDetails? = null
    private var productDetails: ProductDetails? = null
    private var selectedTheme: Theme? = null
    /**
     * Photos received as arguments, in picked order; they are the source for the size lookups and
     * set how many results onPhotoSelected waits for.
     */
    private var photoList = arrayListOf<Selection>()
    /**
     * Photos whose size lookup has finished, first in arrival order; this is the adapter's backing
     * list, reordered in place by drags, and its order decides which placeholder each photo fills.
     */
    private var selectedPhotoList = arrayListOf<Selection>()
    private var productSlug = ""
    /**
     * Subscription for the size lookups, disposed when the view or the fragment is destroyed.
     */
    private var disposable: Disposable? = null

    /**
     * Last visible position per span, used to auto-scroll while later photos are inserted.
     */
    private var lastVisibleItem: IntArray? = null

    /**
     * Once set, back navigation skips the erase confirmation.
     */
    private var isContinueClicked = false

    /**
     * Month keys spanning the template's sequence, compared against yyyy-MM strings and against
     * each theme page's month.
     */
    private var allMonths = arrayListOf<String>()
    /**
     * Display labels for the same span, searched for the current month in uppercase MMM yyyy form.
     */
    private var selectableMonths = arrayListOf<String>()
    /**
     * Position in allMonths where the twelve-month window starts.
     */
    private var selectedPageIndex = 0
    /**
     * Cloned theme pages for the window, cleared and rebuilt on each continue click.
     */
    private var calendarPagesList = arrayListOf<ProductDetailsPages>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onViewCreated, so getBundle has already set product and calenderDetails. Loading
     * starts only when a theme with the calendar's themeId exists; otherwise the progress bar
     * shown in onViewCreated stays visible.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        product?.let {
            productSlug = it.slug
            productDetails = it.slug.readProductDetails()

            productDetails?.let { details ->
                selectedTheme = details.theme.find {
                    it.themeid == calenderDetails?.themeId
                }

                selectedTheme?.let {
                    initializePages()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress bar stays until the preview is first built, and the continue bar appears
        // only after every size lookup has completed.
        binding.progressBar.visibility = View.VISIBLE
        binding.tbContinue.visibility = View.GONE

        getBundle()
        setHeader()
        binding.btnContinue.setOnClickListener(this)

        binding.header.ivInfo.setOnClickListener(this)
    }

    private fun getBundle() {
        arguments?.let {
            if (it.containsKey("product")) {
                // The !! makes a present but null product fail here rather than later.
                product = it.getParcelable<Product>("product")!!
            }

            if (it.containsKey("calenderDetails")) {
                calenderDetails = it.getParcelable("calenderDetails")
            }

            if (it.containsKey("selectedPhotoList")) {
                photoList = it.getParcelableArrayList("selectedPhotoList") ?: arrayListOf()
            }
        }
    }

    private fun initializePages() {
        // concatMap subscribes to one lookup at a time, so photos arrive in their original order
        // and the preview starts in picked order. Each inner lookup maps its own errors to a 1:1
        // ratio, so one failing photo does not end the stream.
        disposable = Observable.fromIterable(photoList)
            .concatMap { photo -> callFilestackImageSizeAPI(photo) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onPhotoSelected(it)
            }, {
            }) {
                // The instruction dialog appears only the first time, tracked by a stored flag.
                if (!PreferanceUtil.getBoolean2("pref_drag_and_drop_calendar")) {
                    mActivity.showInstructionDialog(
                        resources.getString(R.string.drag_and_drop_instruction)
                    )

                    PreferanceUtil.putBoolean("pref_drag_and_drop_calendar", true)
                }

                // Hides the overlay that onPhotoSelected shows once the first four photos are on
                // screen.
                binding.rlLoadingView.visibility = View.GONE
                binding.tbContinue.visibility = View.VISIBLE

                // Dragging is attached only on completion, after every insert. With an empty photo
                // list the adapter was never created, and the resulting exception is swallowed
                // here.
                try {
                    val callback = DragDropCallback(imageAdapter, false)
                    val touchHelper = ItemTouchHelper(callback)
                    touchHelper.attachToRecyclerView(binding.rvPreview)
                } catch (e: Exception) {
                }
            }
    }

    // The preview is shown once the first four photos (or all, if fewer) are loaded;
    // later photos are inserted one by one.
    private fun onPhotoSelected(photo: Selection) {
        selectedPhotoList.add(photo)
        // Example with six photos: the fourth builds the preview with four items and shows the
        // loading overlay, and the fifth and sixth are each inserted at the end, the sixth also
        // triggering the full refresh below. With four or fewer photos, nothing shows until the
        // last one arrives.
        if (photoList.size > 4) {
            if (selectedPhotoList.size == 4) {
                setSelectedPhotosPreview()
                binding.rlLoadingView.visibility = View.VISIBLE
            } else {
                if (selectedPhotoList.size > 4) {
                    layoutManager?.let {
                        // Positions are taken for every span but only the first two are read,
                        // matching the two-column layout. When both are -1, nothing is laid out
                        // yet and no scroll happens.
                        lastVisibleItem = it.findLastVisibleItemPositions(IntArray(it.spanCount))
                        if (!(lastVisibleItem!![0] == -1 && lastVisibleItem!![1] == -1)) {
                            binding.rvPreview.smoothScrollToPosition(
                                maxOf(lastVisibleItem!![0], lastVisibleItem!![1])
                            )
                        }
                    }

                    // The adapter reads selectedPhotoList directly, so the photo is already
                    // present; this only announces the new last position.
                    imageAdapter.notifyItemInserted(selectedPhotoList.size - 1)
                }
            }
        } else {
            if (selectedPhotoList.size == photoList.size) {
                setSelectedPhotosPreview()
            }
        }

        if (selectedPhotoList.size == photoList.size) {
            // Full rebind once the last photo arrives, in either branch.
            imageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Looks up one photo's pixel size from the Filestack endpoint chosen by
     * PhotoPickerConstants.mode, writes it into that same Selection and emits it. Width goes into
     * modifiedAt and height into size, which the continue handler later copies as the image's
     * actual width and height.
     */
    private fun callFilestackImageSizeAPI(selectedPhoto: Selection): Observable<Selection> {
        return if (PhotoPickerConstants.mode == 0) {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPI(
                FrescoImageUtils.getImageKey(
                    selectedPhoto.fileStackUrl,
                    mActivity
                ), true
            )
        } else {
            WebApiClient.webApiForFilestack().getFilestackImageSizeAPILive(
                FrescoImageUtils.getImageKey(
                    selectedPhoto.fileStackUrl,
                    mActivity
                ), true
            )
        }.run {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    if (it.isSuccessful && it.body() != null) {
                        selectedPhoto.modifiedAt = it.body()!!.width
                        selectedPhoto.size = it.body()!!.height

                        // A 4000 by 3000 image gives "4000:3000", the form both ConstraintSet and
                        // onBindViewHolder read.
                        selectedPhoto.ratio =
                            String.format("%d:%d", it.body()!!.width, it.body()!!.height)
                    } else {
                        // Unsuccessful responses here, and errors below, fall back to a square
                        // ratio and leave modifiedAt and size unchanged.
                        selectedPhoto.ratio = String.format("%d:%d", 1, 1)
                    }

                    selectedPhoto
                }
                .onErrorReturn {
                    selectedPhoto.ratio = String.format("%d:%d", 1, 1)
                    selectedPhoto
                }
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        binding.header.ivInfo.visibility = View.VISIBLE
        binding.header.tvTitle.text = resources.getString(R.string.preview)
    }

    /**
     * Before continue is pressed, leaving asks the user to confirm that the arranged work will be
     * lost; afterwards it goes back at once.
     */
    fun onBackPressed() {
        if (!isContinueClicked) {
            showDialogWithPositiveButton(
                mActivity,
                resources.getString(R.string.erase_all_work),
                resources.getString(R.string.are_you_sure),
                resources.getString(R.string.ok),
                true,
                true
            ) {
                mActivity.popBackStack()
            }
        } else {
            mActivity.popBackStack()
        }
    }

    /**
     * Called from onPhotoSelected when the first batch is ready; it creates the adapter that later
     * inserts and drags rely on.
     */
    private fun setSelectedPhotosPreview() {
        binding.progressBar.visibility = View.GONE
        binding.llMain.visibility = View.VISIBLE

        layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        layoutManager?.gapStrategy = 2
        binding.rvPreview.layoutManager = layoutManager
        binding.rvPreview.addItemDecoration(
            StaggeredSpacingDecoration(
                AppUtils.dpToPx(mActivity, 16f).toInt(),
                2
            )
        )

        // The column count must match the layout manager's span count, because onBindViewHolder
        // sizes each image to the screen width divided by it.
        imageAdapter = ImageAdapter(2)
        binding.rvPreview.adapter = imageAdapter

        binding.rvPreview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Recomputes the item spacing once scrolling settles, so it follows the items'
                    // current positions.
                    binding.rvPreview.invalidateItemDecorations()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.btnContinue -> {
                isContinueClicked = true

                // Both lists come from the template's initial and end keys; each !! means a
                // missing template or sequence key stops here.
                allMonths =
                    getMonthsBetween(
                        productDetails!!.template!!.pagesSequenceKey!!.initialKey,
                        productDetails!!.template!!.pagesSequenceKey!!.endKey
                    )

                selectableMonths =
                    getMonthLabelsBetween(
                        productDetails!!.template!!.pagesSequenceKey!!.initialKey,
                        productDetails!!.template!!.pagesSequenceKey!!.endKey
                    )

                // After the 15th the calendar starts with the next month
                val calendar = Calendar.getInstance()
                // Example: on day 16 or later the window starts at next month; on day 15 or
                // earlier it starts at this month.
                if (calendar[Calendar.DAY_OF_MONTH] > 15) {
                    calendar.add(Calendar.MONTH, 1)
                }

                // The label is uppercased to match selectableMonths; if it is not found, the
                // window starts at the first selectable month, index 0.
                val currentMonth = SimpleDateFormat("MMM yyyy").format(calendar.time)
                    .uppercase(Locale.getDefault())

                var currentMonthIndex = 0
                if (currentMonth.isNotNullOrEmpty() && selectableMonths.contains(currentMonth)) {
                    currentMonthIndex = selectableMonths.indexOf(currentMonth)
                }

                // The label is converted back to yyyy-MM to locate it in allMonths; indexOfFirst
                // gives -1 when it is absent.
                selectedPageIndex = allMonths.indexOfFirst {
                    it == reformatDate(
                        selectableMonths[currentMonthIndex],
                        "MMM yyyy",
                        "yyyy-MM"
                    )
                }

                calendarPagesList.clear()

                var pageId = 0

                // Twelve consecutive months from the start index, so allMonths must hold twelve
                // entries from there on. Months without a theme page are skipped without using a
                // pageId, so ids run 1, 2, 3 and so on over the pages actually added.
                for (monthIndex in selectedPageIndex..selectedPageIndex + 11) {
                    val selectedPages =
                        selectedTheme!!.pages.find { it.month == allMonths[monthIndex] }

                    if (selectedPages != null) {
                        // Cloning leaves the theme's own pages unchanged while the photos are
                        // assigned below.
                        val tempPage = ProductDetailsPages.clone(selectedPages)
                        tempPage.pageId = ++pageId
                        calendarPagesList.add(tempPage)
                    }
                }

                var index = 0

                // One running index fills photo placeholders across all pages in page order, so
                // the Nth photo placeholder receives the Nth photo in the dragged order. With
                // fewer photos than placeholders, the later placeholders get no photo; photos
                // beyond the last placeholder are not used.
                calendarPagesList.forEach { pages ->
                    pages.placeholders.forEach { placeHolder ->
                        if (placeHolder.type == "photo") {
                            if (index < selectedPhotoList.size) {
                                val selectedPhoto = selectedPhotoList[index]
                                val photo = SelectedPhotos()
                                // imageId is 1-based.
                                photo.imageId = index + 1
                                photo.actualImageUrl = selectedPhoto.fileStackUrl
                                photo.processedImageUrl = FrescoImageUtils.wrapWithRotation(
                                    selectedPhoto.fileStackUrl,
                                    mActivity
                                )
                                photo.imageActualWidth = selectedPhoto.modifiedAt
                                photo.imageActualHeight = selectedPhoto.size
                                photo.originalImageUrl = selectedPhoto.path
                                photo.imageProvider = selectedPhoto.provider

                                placeHolder.selectedPhoto = photo
                            }

                            index++
                        }
                    }
                }

                calenderDetails!!.pages = calendarPagesList

                // The pages are stored on calenderDetails, and the editor receives a clone of it.
                mActivity.showFragmentInStack(
                    CalendarEditPageFragment.newInstance(
                        product!!, CalenderDetails.clone(calenderDetails!!), true
                    ), true, false, AnimationType.RightInRightOut
                )
            }

            R.id.ivInfo -> {
                mActivity.showInstructionDialog(
                    resources.getString(R.string.drag_and_drop_instruction)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * Disposing here stops pending lookups from reaching binding after the view is gone; onDestroy
     * disposes again, which an RxJava Disposable ignores.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    /**
     * Grid adapter over selectedPhotoList that also receives drag callbacks from DragDropCallback
     * and moves photos within that same list.
     */
    inner class ImageAdapter(private val columnCount: Int) :
        RecyclerView.Adapter<ImageAdapter.ImageViewHolder>(), DragDropListener {

        inner class ImageViewHolder(val binding: RowGridImageDragBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Rebinds every item after a drop, posted so it runs after the current RecyclerView pass
         * instead of during it.
         */
        override fun onItemDropped(toPosition: Int) {
            binding.rvPreview.post {
                notifyDataSetChanged()
            }
        }

        /**
         * Moves the photo one step at a time through adjacent swaps. Example: moving position 1 to
         * 3 in [A, B, C, D] gives [A, C, B, D] and then [A, C, D, B], the same as a remove
         * followed by an insert.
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

        override fun getItemCount(): Int {
            return selectedPhotoList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ImageViewHolder {
            val selectedPhoto =
                RowGridImageDragBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ImageViewHolder(selectedPhoto)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Applies the photo's "width:height" string as the preview container's dimension
            // ratio, so each cell takes the photo's shape.
            ConstraintSet().apply {
                clone(holder.binding.rootLayout)
                setDimensionRatio(
                    holder.binding.constraintPreview.id,
                    selectedPhotoList[position].ratio
                )
            }.applyTo(holder.binding.rootLayout)

            holder.binding.sdvBg.hierarchy.setPlaceholderImage(R.drawable.placeholder)

            val width = AppUtils.getScreenWidth(mActivity)
            val totalRatio = selectedPhotoList[position].ratio

            // Example: a 1080-pixel screen with two columns gives w = 540, and "4000:3000" gives a
            // ratio of about 1.33; a missing or malformed ratio leaves it at 1.
            val w = width / columnCount
            var ratio = 1f

            // Ratio is stored as "width:height"
            if (totalRatio.isNotNullOrEmpty() && totalRatio.contains(":")
                && totalRatio.split(":").size == 2
            ) {
                val wr = totalRatio.split(":")[0].toFloat()
                val hr = totalRatio.split(":")[1].toFloat()
                ratio = wr / hr
            }

            // Requests the rotation-wrapped image at the column width and scales its height by the
            // ratio.
            FrescoImageUtils.loadScaledHeightImage(
                holder.binding.sdvBg,
                FrescoImageUtils.appendWidth(
                    FrescoImageUtils.wrapWithRotation(
                        selectedPhotoList[position].fileStackUrl, mActivity
                    ), mActivity, w
                ), w, ratio
            )
        }
    }
}
