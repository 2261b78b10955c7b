/*
 * Shows picked photos as a list of rows, loading each image with Fresco, and reports the tapped
 * photo as a cover choice. Binding loads the photo for the holder's position and shows the row's
 * indicator only for selectedPosition. A tap runs handleItemClick, which records the position,
 * passes the Selection to PhotoListItemClickListener and rebinds all rows so only the tapped row
 * is marked. Loading a photo needs a non-null context and a non-null fileStackUrl on the
 * Selection.
 */
package com.dordetro.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.R
import com.dordetro.photopicker.Selection
import com.dordetro.utils.getScreenWidth
import com.dordetro.utils.loadFrescoImageAccordingToWidthAndRatio

class PhotoListItemAdapter(context: Context, selections: ArrayList<Selection>, listener: PhotoListItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * selectedPosition starts at -1, which matches no row, so no photo is marked until the first
     * tap.
     */
    var context: Context?
    var eselectionlist: ArrayList<Selection>?
    var selectedPosition = -1
    var listener: PhotoListItemClickListener?

    private fun handleItemClick(position: Int, accountView: View) {
        selectedPosition = position
        val dataModel = eselectionlist!![position]
        listener!!.onCoverPhotoItemClick(dataModel)
        // The rebind moves the marker; e.g. with row 1 selected, tapping row 4 hides row 1's view
        // and shows row 4's.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return eselectionlist!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.configureItems()
        if (selectedPosition == position) {
            viewHolder.view!!.visibility = View.VISIBLE
        } else {
            viewHolder.view!!.visibility = View.GONE
        }
        // The click lambda keeps the position from this bind and is set again on every bind.
        viewHolder.ll_product_click!!.setOnClickListener { view -> handleItemClick(position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_photo_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var photo: SimpleDraweeView? = itemView.findViewById(R.id.img_photo_picker)
        var ll_product_click: LinearLayout? = itemView.findViewById(R.id.ll_product_click)
        /**
         * The view under this id must be a LinearLayout, since findViewById is called with that
         * type here.
         */
        var view: LinearLayout? = itemView.findViewById(R.id.view)

        fun configureItems() {
            // An invalid adapter position leaves the drawee showing whatever a recycled row loaded
            // before.
            currentSelection()?.let(::loadPhoto)
        }

        override fun onClick(v: View?) {
            currentSelection()
            val viewId: Int? = v?.id
            if (viewId != null) when (viewId) {
            }

        }

        // Selection bound to this holder's position, or null when the holder has no valid position
        private fun currentSelection(): Selection? {
            if (adapterPosition >= 0 && adapterPosition < eselectionlist!!.size) {
                return eselectionlist!![adapterPosition]
            }
            return null
        }

        private fun loadPhoto(model: Selection) {
            // Requests the image sized to the full screen width and the drawee's own aspect ratio;
            // a null fileStackUrl or context throws here.
            photo!!.loadFrescoImageAccordingToWidthAndRatio(model.fileStackUrl!!, context!!.getScreenWidth(), photo!!.aspectRatio)
        }

    }

    interface PhotoListItemClickListener {
        fun onCoverPhotoItemClick(dataModel: Selection)
    }

    init {
        this.context = context
        this.eselectionlist = selections
        this.listener = listener
    }
}
