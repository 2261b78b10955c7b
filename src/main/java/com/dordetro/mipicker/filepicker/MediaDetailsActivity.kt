/*
 * Shows the media of one folder, passed in the launching intent, as a three-column staggered grid
 * where items are picked by tap or by long-press drag, and returns RESULT_OK or RESULT_CANCELED to
 * the caller. onCreate builds the views from the intent. Each onResume asks SelectionManager for
 * that bucket, and displayMediaList merges the result, sorts it newest first and shows it. The
 * adapter and drag listener are created on the first non-empty load; later loads only swap the
 * items. Selection state lives in FilePicker, which is handed to the adapter and read by the
 * title, the Next button and the confirmation dialog.
 */
package com.dordetro.mipicker.filepicker

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import com.afollestad.dragselectrecyclerview.Mode
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dordetro.mipicker.R
import com.dordetro.mipicker.databinding.ActivityMediaDetailsBinding
import com.dordetro.mipicker.databinding.DialogCustomBinding
import com.dordetro.mipicker.filepicker.adapters.CorruptPhotoListener
import com.dordetro.mipicker.filepicker.adapters.DragStatusListener
import com.dordetro.mipicker.filepicker.adapters.ItemDragListener
import com.dordetro.mipicker.filepicker.adapters.MediaActionListener
import com.dordetro.mipicker.filepicker.adapters.MediaAdapter
import com.dordetro.mipicker.filepicker.cursors.loadercallbacks.MediaLoadCallback
import com.dordetro.mipicker.filepicker.models.Media
import com.dordetro.mipicker.filepicker.models.PhotoDirectory
import com.dordetro.mipicker.filepicker.utils.LifecycleChecker
import com.dordetro.mipicker.filepicker.utils.SelectionManager
import com.dordetro.mipicker.util.debounceClick
import kotlin.math.abs

class MediaDetailsActivity : AppCompatActivity(),
    ItemDragListener,View.OnClickListener,
    CorruptPhotoListener, MediaActionListener,DragStatusListener {

    /**
     * Stays null until the first non-empty load, and that null check decides whether to create the
     * adapter or replace its items.
     */
    private var photoAdapter: MediaAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    private var selectAllMenuItem: MenuItem? = null
    /**
     * Taken from the intent (default 1) and forwarded unchanged to the loader arguments.
     */
    private var fileType = 0
    /**
     * Null when the intent carries no PhotoDirectory extra. In that case the grid is not set up
     * and loads are requested with a null bucket id.
     */
    private var photoDirectory: PhotoDirectory? = null
    /**
     * Assigned only in initializeDragListener. A long press before that throws on access, which
     * onImageLongClick catches and logs.
     */
    private lateinit var touchListener: DragSelectTouchListener
    private lateinit var binding: ActivityMediaDetailsBinding
    private lateinit var glideRequestManager: RequestManager
    /**
     * Refers to the same adapter object as photoAdapter; it is passed to the drag listener.
     */
    private lateinit var dragSelectAdapter: MediaAdapter



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Reloading on every resume refreshes the grid when the user returns to the screen. Because
     * onResume follows onCreate, the first load also happens here.
     */
    override fun onResume() {
        super.onResume()
        loadPhotosForBucket(photoDirectory?.bucketId)
    }

    /**
     * Shows the folder name and count against FilePicker.maxCount in the header.
     */
    override fun setTitle(count: Int) {
        binding.titleText.text = photoDirectory?.name
        binding.imageCountText.text = String.format(getString(R.string.mip__attachments_title_text), count, FilePicker.maxCount)
        // Next is shown only while the count is inside minCount..maxCount, both ends inclusive.
        // For example, with 1..10 a count of 0 hides it and 10 shows it. A maxCount of -1 has no
        // upper end.
        if (count >= FilePicker.minCount && (FilePicker.maxCount == -1 || count <= FilePicker.maxCount)) {
            binding.nextButton.visibility = View.VISIBLE
        } else {
            binding.nextButton.visibility = View.GONE
        }
    }


    private fun setupViews() {
        binding.backButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        glideRequestManager = Glide.with(this)
        intent?.let { intent ->
            fileType = intent.getIntExtra("EXTRA_FILE_TYPE", 1)
            photoDirectory = intent.getParcelableExtra(PhotoDirectory::class.java.simpleName)
            photoDirectory?.let {
                setupRecyclerView()
                setTitle(FilePicker.currentCount)
            }
        }
    }



    /**
     * Flattens the medias of every returned directory into one list.
     */
    private fun displayMediaList(photoDirectories: List<PhotoDirectory>) {
        val items = ArrayList<Media>()
        for (i in photoDirectories.indices) {
            items.addAll(photoDirectories[i].medias)
        }
        // The comparator orders items by dateAdded with the newest first.
        items.sortWith { media1, media2 -> compareByDateDesc(media1, media2) }

        if (items.isNotEmpty()) {
            emptyView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE

            // Created once with FilePicker's shared selectedPaths and selectedItems, so selections
            // made here change those collections directly. This activity fills all four listener
            // parameters.
            if (photoAdapter == null) {
                photoAdapter = MediaAdapter(
                    this,
                    glideRequestManager,
                    items,
                    FilePicker.selectedPaths,
                    FilePicker.selectedItems,
                    false,
                    this,
                    this,
                    this,
                    this
                )
                recyclerView?.adapter = photoAdapter

                // Runs only in this first-creation branch, so repeated resumes do not stack extra
                // touch listeners on the grid.
                initializeDragListener()
            } else {
                // Later loads reuse the adapter and redraw the whole list.
                photoAdapter?.items = items
                photoAdapter?.notifyDataSetChanged()
            }

            // -1 means there is no upper limit on the selection
            if (FilePicker.maxCount == -1) {
                // When every item is already selected, the select-all menu item is marked checked,
                // but only if that item has been set.
                if (photoAdapter?.getItemCount() == photoAdapter?.selectedCount && selectAllMenuItem != null) {
                    selectAllMenuItem?.setIcon(R.drawable.mip__ic_select_all)
                    selectAllMenuItem?.isChecked = true
                }
                setTitle(FilePicker.currentCount)
            }
        } else {
            // An empty result hides the grid and shows the empty view. An existing adapter keeps
            // its old items.
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        }
    }

    /**
     * A positive result places media1 after media2. For example, media1 at 100 and media2 at 200
     * gives 100, so the newer media2 comes first.
     */
    private fun compareByDateDesc(media1: Media, media2: Media): Int {
        return (media2.dateAdded - media1.dateAdded).toInt()
    }




    private fun loadPhotosForBucket(bucketId: String?) {
        // GIFs are excluded, and the bucket id and fileType narrow the query. The callback hands
        // the loaded directories to displayMediaList.
        val args = Bundle().apply {
            putBoolean("SHOW_GIF", false)
            putString("EXTRA_BUCKET_ID", bucketId)
            putInt("EXTRA_FILE_TYPE", fileType)
        }

        SelectionManager.getDirectories(contentResolver, args, object : MediaLoadCallback {
            override fun onResultCallback(files: List<PhotoDirectory>) {
                displayMediaList(files.toMutableList())
            }
        })
    }


    /**
     * Builds a DragSelectTouchListener in PATH mode with a hotspot height taken from resources and
     * zero offsets, then attaches it to the grid. Any failure is logged, and touchListener then
     * stays unset.
     */
    private fun initializeDragListener() {
        try {
            photoAdapter?.also { adapter ->
                dragSelectAdapter = adapter
                touchListener = DragSelectTouchListener.create(this,
                    dragSelectAdapter) {
                    mode = Mode.PATH
                    hotspotHeight = resources.getDimensionPixelSize(R.dimen.mip__scroll)
                    hotspotOffsetTop = 0
                    hotspotOffsetBottom = 0
                    // auto-scroll state changes are not used
                    autoScrollListener = { }
                }.also {
                    recyclerView?.addOnItemTouchListener(it)
                }
            }
        } catch (ex: Exception) {
            Log.e("initializeDragListener", ex.message!!)
        }
    }

    /**
     * Rebinds the single item at position so the adapter can redraw it.
     */
    private fun notifyPhotoChanged(position: Int) {
        try {
            photoAdapter?.notifyItemChanged(position)
        } catch (ex: Exception) {
            Log.e("onCorruptPhotoDetected", ex.message!!)
        }
    }

    /**
     * Resumes Glide request to load images
     */
    private fun resumeGlideRequests() {
        // Returns early when LifecycleChecker reports that images cannot be loaded for this
        // activity.
        if (!LifecycleChecker.canLoadImage(this)) return
        glideRequestManager.resumeRequests()
    }


    /**
     * Initializes and setup the recyclerview
     */
    private fun setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview)
        emptyView = findViewById(R.id.empty_view)

        // Three spans with the vertical orientation (1).
        val mLayoutManager: StaggeredGridLayoutManager = StaggeredGridLayoutManager(3, 1)
        mLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        recyclerView?.setLayoutManager(mLayoutManager)

        try {
            recyclerView?.setItemAnimator(DefaultItemAnimator())
        } catch (e: Exception) {
            // failures while setting the item animator are ignored
        }
        // Glide is paused during fast scrolls to avoid loading images that scroll by, and resumed
        // when the scroll slows or stops.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeGlideRequests()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, a dy of 45 pauses requests, while a dy of 10 resumes them.
                if (abs(dy) > scrollThreshold) {
                    glideRequestManager.pauseRequests()
                } else {
                    resumeGlideRequests()
                }
            }
        })
    }




    override fun onClick(v: View?) {
        // Dispatches by view id. Ids that match neither branch are ignored.
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.btnNext -> {
                showUploadDialog()
            }

        }
    }


    override fun onItemSelected() {
        // With a single-item limit, one pick finishes the activity with RESULT_OK at once.
        // setTitle still runs afterwards because finish() returns normally.
        if (FilePicker.maxCount == 1) {
            setResult(Activity.RESULT_OK, null)
            finish()
        }
        setTitle(FilePicker.currentCount)
    }


    fun onDragChangeStatus(modifiedItem: Media, isSelected: Boolean, position: Int) {
        try {
            // The cast throws when no holder is bound at that position, for example when it is off
            // screen. That drag change is then logged and skipped.
            val holder = recyclerView?.findViewHolderForAdapterPosition(position) as MediaAdapter.MediaViewHolder
            photoAdapter?.updateSelectionValue(modifiedItem, holder)
        } catch (ex: Exception) {
            ex.message?.let { Log.e("onDragChangeStatus", it) }
        }
    }

    override fun onItemDragChanged(modifiedItem: Any, isSelected: Boolean, position: Int){
        // Narrows the drag listener's untyped item to Media for onDragChangeStatus.
        onDragChangeStatus(modifiedItem as Media, isSelected, position)
    }

    /**
     * Fired when corrupt/broken photo is detected
     * @param imagePath
     * @param position
     */
    override fun onCorruptPhotoDetected(imagePath: String, position: Int) {
        try {
            // Posting to the next animation frame keeps notifyItemChanged out of any layout or
            // bind pass that is running, because RecyclerView rejects changes notified during
            // layout.
            recyclerView!!.postOnAnimation {
                notifyPhotoChanged(position)
            }
        } catch (ex: Exception) {
            Log.e("onCorruptPhotoDetected", ex.message!!)
        }
    }

    override fun onImageLongClick(position: Int) {
        try {
            // Starts drag selection from the long-pressed position.
            touchListener.setIsActive(true, position)
        } catch (ex: Exception) {
            Log.e("onImageLongClick", ex.message!!)
        }
    }


    override fun onBackPressed() {
        // Reports cancellation and closes. The FilePicker selection is not changed here.
        setResult(Activity.RESULT_CANCELED, null)
        finish()

    }


    private fun showUploadDialog() {
        // Inflate layout using view binding
        val dialogBinding = DialogCustomBinding.inflate(layoutInflater, null, false)

        // Counts above 1 use plural text. For example, 3 gives "3 FILES SELECTED", while 1 and 0
        // both use the singular form.
        if (FilePicker.currentCount > 1) {
            dialogBinding.dialogTitle.setText(String.format ("%s FILES SELECTED" , FilePicker.currentCount))
            dialogBinding.positiveButton.setText(String.format ("UPLOAD %s PHOTOS" , FilePicker.currentCount))

        } else {
            dialogBinding.dialogTitle.setText(String.format ("%s FILE SELECTED" , FilePicker.currentCount))
            dialogBinding.positiveButton.setText(String.format ("UPLOAD %s PHOTO" , FilePicker.currentCount))

        }
        // Set up RecyclerView
        dialogBinding.recyclerView?.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        // The preview shows FilePicker.selectedPaths, so it reflects every current selection.
        val imagePreviewAdapter = ImagePreviewAdapter(this, FilePicker.selectedPaths)
        dialogBinding.recyclerView?.adapter = imagePreviewAdapter

        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .create()

        // Set up button click listeners
        dialogBinding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.positiveButton.setOnClickListener {
            // Confirming dismisses the dialog before returning RESULT_OK and finishing.
            dialog.dismiss()
            debounceClick(it)
            setResult(Activity.RESULT_OK, null)
            finish()
        }
        // Show the dialog
        dialog.show()
    }

    companion object {
        /**
         * Scroll distance per callback, in pixels, above which Glide requests are paused.
         */
        private val scrollThreshold = 30
    }






}
