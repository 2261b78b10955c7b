/*
 * Shows media items as a grid of thumbnails, with an optional header cell in front, and turns taps
 * into selection changes. These changes are recorded both in the SelectableAdapter lists and in
 * FilePicker. Each thumbnail is loaded through Glide as a center-cropped square sized from the
 * screen width. If a load fails with a root cause that contains a fixed marker string, the
 * matching Media is flagged invalid and corrupted, and CorruptPhotoListener is told. Taps on the
 * cell, overlay or checkbox all go through toggleSelection, which flips the SmoothCheckBox, and
 * MediaCheckListener reacts to that checked change. Invalid media get a dialog instead of a
 * selection change.
 */
package com.dordetro.mipicker.filepicker.adapters

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dordetro.mipicker.MipDrawableRes
import com.dordetro.mipicker.MipStringRes
import com.dordetro.mipicker.MipStyleRes
import com.dordetro.mipicker.databinding.ItemMediaBinding
import com.dordetro.mipicker.filepicker.FilePicker
import com.dordetro.mipicker.filepicker.models.Media
import com.dordetro.mipicker.filepicker.utils.LifecycleChecker
import com.dordetro.mipicker.filepicker.views.SmoothCheckBox

/**
 * medias is passed to SelectableAdapter as its items, so flags written by markCorrupted are seen
 * on the next bind. When showHeader is true, every media position is shifted by one.
 */
class MediaAdapter(
    private val context: Context,
    private val glide: RequestManager,
    private val medias: ArrayList<Media>,
    selectedPaths: ArrayList<String>,
    previousSelectedPaths: ArrayList<String>,
    private val showHeader: Boolean,
    private val listener: ItemDragListener?,
    private val selectionListener: CorruptPhotoListener?,
    private val dragStatusListener: DragStatusListener,
    private val mediaActionListener: MediaActionListener?
) : SelectableAdapter(medias, selectedPaths, dragStatusListener, previousSelectedPaths) {

    /**
     * The square size in pixels that Glide decodes thumbnails to, set once in init. For example, a
     * 1080 px wide display gives 1080 / 3 = 360.
     */
    private var itemWidth: Int = 0
    /**
     * Stays null until setOnHeaderClickListener is called, and the header cell gets whatever value
     * it holds when it is bound.
     */
    private var headerClickListener: View.OnClickListener? = null

    fun setOnHeaderClickListener(onClickListener: View.OnClickListener) {
        headerClickListener = onClickListener
    }

    /**
     * Taps on previously selected media do nothing. In selection mode 1 the path is selected
     * directly and the checkbox is not touched. Otherwise the checkbox flips, and unchecking is
     * always allowed while checking also needs FilePicker.canSelectMore(). The drag-selection list
     * is then made to match the new checked state, so isSelected agrees with the box.
     */
    private fun toggleSelection(holder: MediaViewHolder, media: Media) {
        if (!isPreviouslySelected(media)) {
            if (!media.isValid) {
                showLowResolutionDialog(media.isCorrupted)
                return
            }
            val mSelectionMode = FilePicker.selectionMode()
            if (mSelectionMode == 1) {
                FilePicker.selectPath(media.path, 1)
                listener?.onItemSelected()
            } else {
                if (holder.binding.checkbox.isChecked || FilePicker.canSelectMore()) {
                    holder.binding.checkbox.isChecked = !holder.binding.checkbox.isChecked
                    if (holder.binding.checkbox.isChecked) {
                        updateDragSelection(media, true)
                    } else {
                        updateDragSelection(media, false)
                    }
                }
            }
        }
    }

    /**
     * indexOf searches medias by equality, so the index is a list index and not an adapter
     * position. With a header it is one less than the position, and it is -1 if the media is not
     * found.
     */
    private fun notifyLongPress(media: Media) {
        mediaActionListener?.onImageLongClick(medias.indexOf(media))
    }


    /**
     * Runs after itemWidth's initializer, so the computed width replaces the 0.
     */
    init {
        computeItemWidth(context, 3)
    }

    /**
     * Integer division truncates, so a display 1081 px wide still gives 360.
     */
    private fun computeItemWidth(context: Context, numColumns: Int) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        itemWidth = displayMetrics.widthPixels / numColumns
    }

    /**
     * The corrupted message wins over the low-resolution one. Any exception thrown while building
     * or showing the dialog is logged and not rethrown.
     */
    private fun showLowResolutionDialog(corrupted: Boolean) {
        try {
            var message =
                context.resources.getString(MipStringRes.mip__low_resolution_message)
            if (corrupted) {
                message = context.resources.getString(MipStringRes.mip__corrupted_message)
            }
            AlertDialog.Builder(context, MipStyleRes.NewDialog).setMessage(message)
                .setPositiveButton(
                    context.resources.getString(MipStringRes.mip__ok),
                    { dialog: DialogInterface, which: Int -> dialog.dismiss() }).show()
        } catch (ex: Exception) {
            ex.message?.let { Log.e("showLowResolutionDialog", it) }
        }
    }


    /**
     * Every entry whose path matches is checked, but only entries that are still valid are changed
     * and reported. A later failure for the same path therefore does not notify the listener
     * again. The adapter is not notified here, so the invalid overlay only appears when the item
     * is bound again.
     */
    private fun markCorrupted(path: String) {
        try {
            for (i in 0 until medias.size) {
                if (medias[i].path == path) {
                    if (medias[i].isValid) {
                        medias[i].isValid = false
                        medias[i].isCorrupted = true
                        selectionListener?.onCorruptPhotoDetected(path, i)
                    }
                }
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("CorruptedImageView", it) }
        }
    }

    /**
     * Serves both view types: a header position gets the placeholder cell, and every other
     * position is mapped to a Media and fully rebound.
     */
    fun bindMediaItem(holder: MediaViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_MEDIA) {
            // With a header, adapter position 1 maps to items[0].
            val media = items[if (showHeader) position - 1 else position] as Media
            if (media.isValid) {
                holder.binding.invalidOverlay.visibility = View.GONE
            } else {
                holder.binding.invalidOverlay.visibility = View.VISIBLE
            }
            if (LifecycleChecker.isAlive(holder.binding.thumbnail.context)) {
                // Loads a half-size thumbnail first, then the full request at itemWidth ×
                // itemWidth.
                glide.load(media.path)
                    .apply(RequestOptions.centerCropTransform().override(itemWidth, itemWidth)
                        .placeholder(MipDrawableRes.mip__image_placeholder))
                    .thumbnail(0.5f)
                    .listener(object : RequestListener<Drawable?> {
                        // Only the first root cause is inspected. model is the requested path, so
                        // markCorrupted can match on it. Returning false leaves the failure
                        // handling to Glide.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            try {
                                if (e != null) {
                                    val error: String? =
                                        e.rootCauses?.get(0)?.message
                                    // toString() turns a null message into the text "null", so a
                                    // missing message simply fails the check.
                                    if (error.toString().contains("0x80000000"))
                                        markCorrupted(model.toString())
                                }
                            } catch (ex: Exception) {
                                ex.message?.let { Log.e("error", it) }
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the drawable into the target as
                            // usual.
                            return false
                        }
                    })
                    .into(holder.binding.thumbnail)
            }
            // Only mediaType 3 shows the video icon.
            if (media.mediaType == 3) {
                holder.binding.videoIcon.visibility = View.VISIBLE
            } else {
                holder.binding.videoIcon.visibility = View.GONE
            }
            holder.itemView.setOnClickListener { toggleSelection(holder, media) }
            holder.binding.selectedOverlay.setOnClickListener { toggleSelection(holder, media) }
            holder.itemView.setOnLongClickListener {
                notifyLongPress(media)
                true
            }
            // Resets state a recycled holder may carry over from its previous item, before this
            // item's state is applied.
            holder.binding.checkbox.visibility = View.GONE
            holder.binding.selectedOverlay.visibility = View.GONE


            // The listener is removed so that setting the bound checked state below cannot reach a
            // MediaCheckListener left over from the item this holder showed before.
            holder.binding.checkbox.setOnCheckedChangeListener(null)
            holder.binding.checkbox.setOnClickListener { toggleSelection(holder, media) }

            holder.binding.checkbox.isChecked = isItemSelected(media)
            holder.binding.checkbox.visibility = if (isItemSelected(media)) View.VISIBLE else View.GONE
            holder.binding.selectedOverlay.visibility = if (isItemSelected(media)) View.VISIBLE else View.GONE


            // Attached last, so only user-driven changes after binding reach it, tied to this
            // media and holder.
            holder.binding.checkbox.setOnCheckedChangeListener(
                MediaCheckListener(
                    media,
                    this,
                    holder
                )
            )
        } else  // header item
        {
            // The header cell reuses the media layout, showing FilePicker's placeholder image and
            // the header click listener.
            holder.binding.thumbnail.setImageResource(FilePicker.placeholderRes())
            holder.binding.checkbox.visibility = View.GONE
            holder.binding.root.setOnClickListener(headerClickListener)
            holder.binding.videoIcon.visibility = View.GONE
            holder.binding.selectedOverlay.visibility = View.GONE
        }
    }


    /**
     * One layout serves both view types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val itemBinding =
            ItemMediaBinding.inflate(LayoutInflater.from(context), parent, false)
        return MediaViewHolder(itemBinding)
    }

    inner class MediaViewHolder(val binding: ItemMediaBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * Applies a checked change: it updates the adapter's selection, shows or hides the overlay and
     * checkbox, and records the path in FilePicker.
     */
    class MediaCheckListener(
        private val media: Media,
        private val adapter: MediaAdapter,
        private val holder: MediaViewHolder
    ) : SmoothCheckBox.OnCheckedChangeListener {

        /**
         * For valid media, toggleItem flips membership whatever the value of isChecked, and then
         * FilePicker is updated from isChecked. For invalid media only the dialog is shown, and
         * the checkbox is left as it is.
         */
        override fun onCheckedChanged(checkBox: SmoothCheckBox, isChecked: Boolean) {

            if (media.isValid) {
                adapter.toggleItem(media)
                if (isChecked) {
                    holder.binding.checkbox.visibility = View.VISIBLE
                    holder.binding.selectedOverlay.visibility = View.VISIBLE
                    FilePicker.selectPath(media.path, 1)
                } else {
                    holder.binding.checkbox.visibility = View.GONE
                    holder.binding.selectedOverlay.visibility = View.GONE
                    FilePicker.unselectPath(media.path, 1)
                }
                adapter.listener?.onItemSelected()

            } else {
                adapter.showLowResolutionDialog(media.isCorrupted)
            }
        }
    }

    /**
     * Works like toggleSelection but skips the previously-selected check and does not update the
     * drag-selection list. Exceptions are logged and not rethrown.
     */
    fun updateSelectionValue(media: Media, holder: MediaViewHolder) {
        try {
            if (!media.isValid) {
                showLowResolutionDialog(media.isCorrupted)
                return
            }
            val mSelectionMode = FilePicker.selectionMode()
            if (mSelectionMode == 1) {
                FilePicker.selectPath(media.path, 1)
                listener?.onItemSelected()
            } else {
                // The flipped checked state is what MediaCheckListener receives, if it fires.
                if (holder.binding.checkbox.isChecked || FilePicker.canSelectMore())
                    holder.binding.checkbox.isChecked = !holder.binding.checkbox.isChecked
                return
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("updateSelectionValue", it) }
        }


    }

    /**
     * The header adds one position in front of the items.
     */
    override fun getItemCount(): Int {
        return if (showHeader) {
            items.size + 1
        } else {
            items.size
        }
    }

    /**
     * Position 0 is the header only when showHeader is true.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showHeader) if (position == 0) TYPE_HEADER else TYPE_MEDIA else TYPE_MEDIA
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MediaViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMediaItem(holder as MediaViewHolder, position)
    }


    /**
     * These are only compared with each other, so only their being distinct matters.
     */
    companion object {
        private const val TYPE_HEADER: Int = 100
        private const val TYPE_MEDIA: Int = 101
    }
}
