/*
 * newInstance puts the page, its candidate layouts and the page size into the arguments, while the
 * listener goes into the companion. onViewCreated reads them into fields. page is the working copy
 * that the fit/fill button and applyLayout change, and showPage rebuilds the photo views from it
 * after every change. LayoutAdapter lists the layouts and calls applyLayout on a tap. Continue
 * passes the current page to the listener and pops the back stack.
 */
package com.dordetro.main.editors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.dordetro.interfaces.LayoutChangeListener
import com.dordetro.main.BaseMainFragment
import com.dordetro.model.ProductDetailsPages
import com.dordetro.utils.loadImageResource
import com.dordetro.zoominphotoprints.DrawableResources
import com.dordetro.zoominphotoprints.LayoutResources
import com.dordetro.zoominphotoprints.Style2
import com.dordetro.zoominphotoprints.databinding.FragmentEditPageBinding
import com.dordetro.zoominphotoprints.databinding.InstructionRowBinding
import com.dordetro.zoominphotoprints.databinding.InstructionsDialogBinding
import com.dordetro.zoominphotoprints.databinding.RowGridImageBinding

/**
 * Edits one page: its photos drawn at their placeholder frames over the page, the layouts to switch to listed below,
 * the content mode (fit or fill) toggled for every photo; Continue hands the page back to the editor that opened it.
 */
class EditPageFragment : BaseMainFragment() {

    private lateinit var binding: FragmentEditPageBinding
    private var page: ProductDetailsPages? = null
    private var layouts = ArrayList<ProductDetailsPages>()
    /** The page's width and height in template units, to scale the placeholder frames. */
    private var pageSize = ArrayList<Double>()

    companion object {
        // Kept in the companion rather than in the Bundle, so every instance shares it and the
        // latest newInstance call sets it; it is not restored from the arguments.
        private var layoutChangeListener: LayoutChangeListener? = null

        fun newInstance(
            page: ProductDetailsPages, layouts: ArrayList<ProductDetailsPages>, pageSize: ArrayList<Double>,
            listener: LayoutChangeListener?
        ): EditPageFragment = EditPageFragment().apply {
            layoutChangeListener = listener
            arguments = Bundle().apply {
                putParcelable("page", page)
                putParcelableArrayList("layouts", layouts)
                putSerializable("pageSize", pageSize)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            page = it.getParcelable("page")
            // Missing entries become empty lists, which give an empty layout list and a scale of
            // 1.0 in showPage.
            layouts = it.getParcelableArrayList("layouts") ?: ArrayList()
            pageSize = it.getSerializable("pageSize") as? ArrayList<Double> ?: ArrayList()
        }
        binding.header.ivBack.setOnClickListener(this)
        binding.header.ivInfo.visibility = View.VISIBLE
        binding.header.ivInfo.setOnClickListener { showInstructionDialog() }
        // Each photo placeholder flips on its own: aspectFill becomes aspectFit, any other mode
        // becomes aspectFill, and then the page is redrawn.
        binding.fabContentMode.setOnClickListener {
            page?.placeholders?.filter { it.type == "photo" }?.forEach {
                it.contentMode = if (it.contentMode == "aspectFill") "aspectFit" else "aspectFill"
            }
            showPage()
        }
        binding.btnContinue.setOnClickListener {
            // The listener gets the edited page before the pop; with no page or no listener, only
            // the pop happens.
            page?.let { layoutChangeListener?.onLayoutChange(it) }
            onBackPressed()
        }
        binding.rvPages.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPages.adapter = LayoutAdapter()
        // Posted so that the preview has been laid out; before layout its width is 0 and every
        // photo view would get size 0.
        binding.constraintPreview.post { showPage() }
    }

    /** Moves the page's photos, in order, into the photo placeholders of [layout]. */
    private fun applyLayout(layout: ProductDetailsPages) {
        // Only photo placeholders that already hold a photo are kept, in placeholder order; empty
        // ones are skipped, so the photos close up.
        val photos = page?.placeholders?.filter { it.type == "photo" }?.mapNotNull { it.selectedPhoto } ?: listOf()
        // The new page is a clone, so the entries in layouts stay untouched; it keeps the current
        // page's id and pageId and falls back to the layout's own when they are null.
        page = ProductDetailsPages.clone(layout).apply {
            id = page?.id ?: id
            pageId = page?.pageId ?: pageId
        }
        var index = 0
        // Photos fill the photo placeholders in order until they run out: 3 photos in a layout
        // with 2 photo slots keep the first two, and 1 photo leaves the second slot empty.
        page!!.placeholders.forEach { if (it.type == "photo" && index < photos.size) it.selectedPhoto = photos[index++] }
        showPage()
    }

    private fun showPage() {
        val page = page ?: return
        binding.flLayoutsPhotos.removeAllViews()
        val width = binding.constraintPreview.width.toDouble()
        // Template units become pixels by dividing the preview width by the page width, e.g. 1080
        // px over 12 units gives 90, so frame [1, 2, 4, 3] becomes a 360 by 270 view at x 90, y
        // 180. Without a positive page width, frame values are used as pixels.
        val scale = if (pageSize.isNotEmpty() && pageSize[0] > 0) width / pageSize[0] else 1.0
        // frame is read as x, y, width and height, so placeholders with fewer than four values are
        // skipped.
        page.placeholders.filter { it.type == "photo" && it.frame.size > 3 }.forEach { placeholder ->
            val photoView = SimpleDraweeView(mActivity)
            photoView.layoutParams = FrameLayout.LayoutParams((placeholder.frame[2] * scale).toInt(), (placeholder.frame[3] * scale).toInt())
            photoView.x = (placeholder.frame[0] * scale).toFloat()
            photoView.y = (placeholder.frame[1] * scale).toFloat()
            photoView.hierarchy.setActualImageScaleType(
                if (placeholder.contentMode == "aspectFill") com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP
                else com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER
            )
            // The processed image is preferred; the original URL is used when it is empty.
            placeholder.selectedPhoto?.let { photoView.setImageURI(it.processedImageUrl.ifEmpty { it.actualImageUrl }) }
            binding.flLayoutsPhotos.addView(photoView)
        }
    }

    fun onBackPressed() {
        mActivity.supportFragmentManager.popBackStack()
    }

    private fun showInstructionDialog() {
        val instructions = mActivity.resources.getStringArray(LayoutResources.edit_page_instructions)
        val alertDialog = AlertDialog.Builder(mActivity, Style2.NewDialog).create()
        val dialogBinding = InstructionsDialogBinding.inflate(LayoutInflater.from(mActivity), null, false)
        dialogBinding.vpInstruction.adapter = InstructionPagerAdapter()
        dialogBinding.tvInstruction.text = instructions[0]
        dialogBinding.ivClose.setOnClickListener { alertDialog.dismiss() }
        dialogBinding.tvPrev.setOnClickListener {
            dialogBinding.vpInstruction.setCurrentItem(dialogBinding.vpInstruction.currentItem - 1, true)
        }
        dialogBinding.tvNext.setOnClickListener {
            // Next on the last instruction closes the dialog instead of moving on.
            if (dialogBinding.vpInstruction.currentItem == instructions.size - 1) alertDialog.dismiss()
            else dialogBinding.vpInstruction.setCurrentItem(dialogBinding.vpInstruction.currentItem + 1, true)
        }
        dialogBinding.vpInstruction.registerOnPageChangeCallback(EditPageChangeListener(dialogBinding, this, instructions))
        alertDialog.setView(dialogBinding.root)
        alertDialog.show()
    }

    inner class InstructionPagerAdapter : RecyclerView.Adapter<InstructionPagerAdapter.InstructionViewHolder>() {
        private val tutorialImages = arrayListOf(
            DrawableResources.edit_page_tutorial1, DrawableResources.edit_page_tutorial2, DrawableResources.edit_page_tutorial3
        )

        inner class InstructionViewHolder(val binding: InstructionRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            InstructionViewHolder(InstructionRowBinding.inflate(LayoutInflater.from(mActivity), parent, false))

        override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
            holder.binding.sdvBanner.setAspectRatio(1.0f)
            holder.binding.sdvBanner.loadImageResource(mActivity, tutorialImages[position])
        }

        override fun getItemCount() = tutorialImages.size
    }

    /** The layouts the page can take; the chosen one is marked. */
    inner class LayoutAdapter : RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder>() {
        inner class LayoutViewHolder(val binding: RowGridImageBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LayoutViewHolder(RowGridImageBinding.inflate(LayoutInflater.from(mActivity), parent, false))

        override fun getItemCount() = layouts.size

        override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
            val layout = layouts[position]
            // Layouts with an empty layout name are labelled with their id.
            holder.binding.tvEmptyPage.text = layout.layout.ifEmpty { layout.id }
            // A row is marked when its layout name matches the current page's, which after
            // applyLayout is the tapped one.
            holder.binding.root.isSelected = layout.layout == page?.layout
            holder.binding.root.setOnClickListener {
                applyLayout(layout)
                // The whole list is rebound so that the mark moves from the old row to the new
                // one.
                notifyDataSetChanged()
            }
        }
    }
}
